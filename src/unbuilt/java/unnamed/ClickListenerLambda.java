package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velveza.aimusics.R;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;

/**
 * R8 lambda group of click listeners. AddToPlaylistActivity: 0 the toolbar's back, 1 the relay
 * notice (expands or folds its details), 2 "new playlist": a dialog for the name (and, on the NAS,
 * who may see it) whose button creates it (SpinnerClickListener 1).
 */
public final class ClickListenerLambda implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListenerLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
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
