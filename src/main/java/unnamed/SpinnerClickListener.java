/*
 * One listener class does three jobs, chosen by kind. In onClick, kind 0 applies a spinner's
 * visibility choice to a folder on the add-source screen. Every other kind creates a playlist
 * named by an edit text, on the server or locally. onShow focuses the edit text held in extra and
 * asks for the keyboard. What activity, spinner and extra hold depends on the constructor, and
 * each use casts them to the types its path expects.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.home.bean.FolderInfoModel;
import com.velveza.aimusics.home.mediasource.AddSourceActivity;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;

import kotlin.jvm.internal.Ref;

public final class SpinnerClickListener implements View.OnClickListener, DialogInterface.OnShowListener {

    public final int kind;
    public final BaseActivity activity;
    public final Spinner spinner;
    public final Object extra;

    /**
     * For kind 0 the activity must be an AddSourceActivity and extra a FolderInfoModel. For any
     * other kind they must be an AddToPlaylistActivity and an EditText holding the new playlist
     * name.
     */
    public SpinnerClickListener(BaseActivity baseActivity, Spinner spinner, Object obj, int i) {
        this.kind = i;
        this.activity = baseActivity;
        this.spinner = spinner;
        this.extra = obj;
    }

    /**
     * The two-step verification dialog (kind 2): once shown, its code field (extra) gets the focus
     * and the keyboard; holder holds the action the typed code goes to.
     */
    public SpinnerClickListener(Ref.ObjectRef holder, AlertDialog dialog, EditText editText) {
        // Only the edit text is kept; holder and dialog are not stored in any field.
        this.kind = 2;
        this.activity = null;
        this.spinner = null;
        this.extra = editText;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The field takes focus first because the input method shows the keyboard for the focused
        // view.
        EditText editText = (EditText) extra;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then the field is focused but no keyboard is
        // requested.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public final void onClick(View view) {
        // "shared" is the visibility used unless a branch below replaces it.
        String str = "shared";
        int kind = this.kind;
        Object extra = this.extra;
        AdapterView spinner = this.spinner;
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0:
                AddSourceActivity addSourceActivity = (AddSourceActivity) baseActivity;
                FolderInfoModel folderInfoModel = (FolderInfoModel) extra;
                int flag = AddSourceActivity.DEFAULT_STATE;
                addSourceActivity.getClass();
                int selectedItemPosition = spinner.getSelectedItemPosition();
                // Position 0 maps to "public" and 1 keeps "shared". Position 2 or any higher
                // position gives "private".
                if (selectedItemPosition == 0) {
                    str = "public";
                } else if (selectedItemPosition != 1) {
                    str = "private";
                }
                // The model is changed in place before the activity refreshes its selection and
                // shows the footer.
                folderInfoModel.setMediaSourceType(str);
                addSourceActivity.updateSelection(folderInfoModel);
                addSourceActivity.setFooterVisible(true);
                return;
            default:
                AddToPlaylistActivity addToPlaylistActivity = (AddToPlaylistActivity) baseActivity;
                EditText editText = (EditText) extra;
                int value = AddToPlaylistActivity.DEFAULT_INT;
                int selectedItemPosition2 = spinner.getSelectedItemPosition();
                String name = editText.getText().toString();
                if (addToPlaylistActivity.isNasData) {
                    // This mapping differs from kind 0. Position 1 is "shared" and 2 is "private".
                    // Position 0 and any other position are "public".
                    String visibility = selectedItemPosition2 != 1
                            ? selectedItemPosition2 != 2 ? "public" : "private"
                            : str;
                    AutoMediaOwner autoMediaOwner = addToPlaylistActivity.nasViewModel;
                    autoMediaOwner.getClass();
                    // The client is built from the server store, and the store is loaded before
                    // the session id for the request is read.
                    ItemInfoApi itemInfoApi = (ItemInfoApi) ServiceFactory.create(AppConfig.serverStore, ItemInfoApi.class, null);
                    AppConfig.serverStore.ensureLoaded();
                    // The request is enqueued and runs asynchronously. OwnerCallback gets the view
                    // model and its state to receive the outcome.
                    itemInfoApi.createPlaylist("playlist_create", AppConfig.getSessionId(), name, visibility).enqueue(new OwnerCallback(autoMediaOwner, autoMediaOwner.state, 1));
                    return;
                } else if (addToPlaylistActivity.localViewModel.createPlaylist(addToPlaylistActivity, name)) {
                    addToPlaylistActivity.errorDialog.dismiss();
                    addToPlaylistActivity.reloadData();
                    return;
                } else {
                    addToPlaylistActivity.showError(5008, "");
                    return;
                }
        }
    }
}
