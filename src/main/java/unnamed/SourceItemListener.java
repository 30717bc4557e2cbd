/*
 * Taps reach onItemClick together with the tapped view. A tap on the row's checkbox copies the
 * box's state into the folder, and any other tap on a folder with subfolders pushes its path and
 * starts a load behind a progress dialog. The type dialog is built in code rather than from a
 * layout and is kept on the activity as pendingDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.home.bean.FolderInfoModel;
import com.velveza.aimusics.home.mediasource.AddSourceActivity;

/**
 * Taps on the add-source screen's folders (kind 3). Checking a folder asks who may see its songs
 * (SpinnerClickListener takes the answer, DialogClickHandler type 0 the cancel); unchecking drops
 * it; a tap on a folder with subfolders opens it.
 */
public final class SourceItemListener implements OnItemClickListener {
    public final int kind;
    public final AddSourceActivity activity;

    public SourceItemListener(int kind, AddSourceActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, View view, Object item) {
        AddSourceActivity activity = this.activity;
        FolderInfoModel folder = (FolderInfoModel) item;
        if (view.getId() == R.id.checkBox_check_source) {
            folder.setChecked(((CheckBox) view).isChecked());
            // Checking returns right after opening the dialog, so the selection and footer are not
            // touched here.
            if (folder.isChecked()) {
                showTypeDialog(folder);
                return;
            }
            activity.updateSelection(folder);
            // The footer shows only while at least one folder stays selected, and a null list
            // counts as empty.
            activity.setFooterVisible(activity.selectedFolders != null && !activity.selectedFolders.isEmpty());
            return;
        }
        // A tap on a folder without subfolders does nothing.
        if (folder.isExistSubDir()) {
            if (activity.pathStack == null) {
                activity.pathStack = new java.util.Stack();
            }
            // The path is pushed before the request, so the stack already holds the folder being
            // loaded.
            activity.pathStack.push(folder.getFilePath());
            activity.progressDialog = DialogHelper.showProgressDialog(activity, activity.getString(R.string.msg_in_progress));
            activity.viewModel.load("share", folder.getFilePath());
        }
    }

    private void showTypeDialog(FolderInfoModel folder) {
        AddSourceActivity activity = this.activity;
        LoadingDialog dialog = new LoadingDialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // 24 dp converted to pixels: at density 2.0 the padding is 48 px, and the buttons get half
        // of it, 24 px, at top and bottom.
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText(folder.getName());
        content.addView(title);
        // Positions as SpinnerClickListener reads them: public, ADM users only, private.
        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, new String[]{
                activity.getString(R.string.media_source_privilege_public),
                activity.getString(R.string.media_source_privilege_adm_user_only),
                activity.getString(R.string.media_source_privilege_private)}));
        content.addView(spinner);
        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = new TextView(activity);
        cancel.setText(R.string.cancel);
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        TextView ok = new TextView(activity);
        ok.setText(R.string.ok);
        ok.setPadding(pad, pad / 2, pad, pad / 2);
        buttons.addView(cancel);
        buttons.addView(ok);
        content.addView(buttons);
        dialog.setContentView(content);
        // Back presses and outside taps can't close it, so the folder is not left checked without
        // an answer from one of the buttons.
        dialog.setCancelable(false);
        DialogInterface.OnClickListener uncheck = new DialogClickHandler(0, activity, folder);
        // Cancel closes the dialog first, then passes BUTTON_NEGATIVE to the type 0 handler along
        // with this dialog.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            uncheck.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        });
        ok.setOnClickListener(new SpinnerClickListener(activity, spinner, folder, 0));
        activity.pendingDialog = dialog;
        dialog.show();
    }
}
