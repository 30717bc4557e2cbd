/*
 * Looks up the settings screen's toolbar, two switches and change-passcode text once in the root,
 * so callers use fields instead of findViewById; inflate builds the layout detached and wraps its
 * root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.velveza.aimusics.R;

/** View binding of the passcode settings (layout activity_locked_setting). */
public final class LockedSettingBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final SwitchCompat passcodeSwitch;
    public final TextView changePasscode;
    public final SwitchCompat biometricSwitch;

    public LockedSettingBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        passcodeSwitch = root.findViewById(R.id.passcode_switch);
        changePasscode = root.findViewById(R.id.change_passcode);
        biometricSwitch = root.findViewById(R.id.biometric_switch);
    }

    public static LockedSettingBinding inflate(LayoutInflater inflater) {
        // The view is not attached to any parent; the cast requires the layout's top element to be
        // a LinearLayout.
        return new LockedSettingBinding((LinearLayout) inflater.inflate(R.layout.activity_locked_setting, null, false));
    }
}
