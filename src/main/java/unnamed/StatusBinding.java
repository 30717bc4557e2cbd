/*
 * Inflates the NAS status layout without a parent and looks up its six child views once, so
 * screens use these fields instead of calling findViewById again. The field names differ from the
 * layout ids: icon is illustration, loginProgress is circular_progress and actionButton is
 * button_login.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.velveza.aimusics.R;

/** The views of the NAS status screen (activity_nas_status) under the reboot and update screens' names. */
public final class StatusBinding {
    public final View root;
    public final View icon;
    public final View titleText;
    public final View messageText;
    public final View progressBar;
    public final View loginProgress;
    public final View actionButton;

    private StatusBinding(View root) {
        this.root = root;
        this.icon = root.findViewById(R.id.illustration);
        this.titleText = root.findViewById(R.id.title);
        this.messageText = root.findViewById(R.id.message);
        this.progressBar = root.findViewById(R.id.flat_progress);
        this.loginProgress = root.findViewById(R.id.circular_progress);
        this.actionButton = root.findViewById(R.id.button_login);
    }

    public static StatusBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root, which
        // the caller must set as its content.
        return new StatusBinding(inflater.inflate(R.layout.activity_nas_status, null, false));
    }
}
