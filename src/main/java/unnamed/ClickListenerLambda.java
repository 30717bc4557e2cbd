package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velveza.aimusics.R;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;

/**
 * R8 lambda group of click listeners. AddToPlaylistActivity: 0 the toolbar's back, 1 the relay
 * notice (expands or folds its details), 2 "new playlist": a dialog for the name (and, on the NAS,
 * who may see it) whose button creates it (SpinnerClickListener 1).
 */
public final class ClickListenerLambda implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object extra;

    public ClickListenerLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.extra = null;
    }

    /**
     * The login screen's dialog buttons: 5 (target the failed login's event, extra the context) the
     * expired password's OK opens the NAS's ADM in the browser to change it; 13 (target the
     * context, extra the dialog's view) the two-step dialog's Cancel hides the keyboard.
     */
    public ClickListenerLambda(int kind, Object target, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 5) {
            NasLoginInfoEntity entity = ((LoginStatusEvent.LoginFailed) target).getLoginInfoEntity();
            if (entity != null && !entity.getIpUrl().isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getIpUrl()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) extra).startActivity(intent);
            }
        } else if (kind == 13) {
            InputMethodManager imm = (InputMethodManager) ((Context) target).getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(((View) extra).getWindowToken(), 0);
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((AddToPlaylistActivity) target).finish();
                return;
            case 1:
                NotificationState.enabled = !NotificationState.enabled;
                ((AddToPlaylistActivity) target).relayNotificationLayout.setActive(NotificationState.enabled);
                return;
            case 2: {
                AddToPlaylistActivity activity = (AddToPlaylistActivity) target;
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(48, 24, 48, 24);
                EditText editText = new EditText(activity);
                layout.addView(editText);
                // The NAS's playlist types in SpinnerClickListener's order: public, shared, private.
                Spinner spinner = new Spinner(activity);
                spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item,
                        new String[]{activity.getString(R.string.media_source_privilege_public), "Shared",
                                activity.getString(R.string.media_source_privilege_private)}));
                spinner.setVisibility(activity.isNasData ? View.VISIBLE : View.GONE);
                layout.addView(spinner);
                Button confirm = new Button(activity);
                confirm.setText(R.string.title_confirm);
                confirm.setOnClickListener(new SpinnerClickListener(activity, spinner, editText, 1));
                layout.addView(confirm);
                activity.errorDialog = new LoadingDialog(activity);
                activity.errorDialog.setTitle(R.string.title_add_to_playlist);
                activity.errorDialog.setContentView(layout);
                activity.errorDialog.show();
                return;
            }
            default:
                return;
        }
    }
}
