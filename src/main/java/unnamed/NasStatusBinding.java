/*
 * Inflates the NAS status layout and looks up its illustration, title, message, both progress
 * indicators and login button once. The screen can then read them as fields instead of searching
 * the view tree again. The private constructor makes inflate the only way to get one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.velveza.aimusics.R;

/** The views of the NAS status screen (activity_nas_status). */
public final class NasStatusBinding {
    public final View root;
    public final View illustration;
    public final View title;
    public final View message;
    public final View flatProgress;
    public final View circularProgress;
    public final View buttonLogin;

    /**
     * findViewById gives null for an id that is not in the inflated layout, and that null is
     * stored as it is.
     */
    private NasStatusBinding(View root) {
        this.root = root;
        this.illustration = root.findViewById(R.id.illustration);
        this.title = root.findViewById(R.id.title);
        this.message = root.findViewById(R.id.message);
        this.flatProgress = root.findViewById(R.id.flat_progress);
        this.circularProgress = root.findViewById(R.id.circular_progress);
        this.buttonLogin = root.findViewById(R.id.button_login);
    }

    public static NasStatusBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must still set root as the
        // content view.
        return new NasStatusBinding(inflater.inflate(R.layout.activity_nas_status, null, false));
    }
}
