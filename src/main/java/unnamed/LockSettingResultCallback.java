/*
 * Handles results from passcode-lock screens launched by LockedSettingActivity, and kind picks the
 * behaviour. Kind 0 ignores the result and starts a lock-entrance task through a shared
 * LockEntranceManager. That manager is created on first use and stored in its static instance
 * field. Any other kind reads a status string from the returned intent and shows the matching
 * confirmation message on the activity.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velveza.aimusics.R;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LockSettingResultCallback implements ActivityResultCallback {
    /**
     * Picks the branch in onActivityResult: 0 runs the lock-entrance task, and any other value
     * shows a status message.
     */
    public final int kind;
    public final LockedSettingActivity activity;

    public LockSettingResultCallback(LockedSettingActivity activity, int code) {
        this.kind = code;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0:
                LockedSettingActivity activity = this.activity;
                ActivityResult activityResult = (ActivityResult) result;
                int i = LockedSettingActivity.state;
                // The manager is created lazily so that later callbacks reuse the same instance.
                LockEntranceManager manager = LockEntranceManager.instance;
                if (manager == null) {
                    manager = new LockEntranceManager();
                    LockEntranceManager.instance = manager;
                }
                manager.run(new LockEntranceTask(manager, activity, 1));
                return;
            default:
                LockedSettingActivity activity2 = this.activity;
                ActivityResult activityResult2 = (ActivityResult) result;
                int i2 = LockedSettingActivity.state;
                // The code acts only on a result code of -1 (Activity.RESULT_OK) that carries a
                // data intent. A null result, any other result code or a missing extra returns
                // without showing a message.
                if (activityResult2 != null && activityResult2.getResultCode() == -1) {
                    Intent intent = activityResult2.getData();
                    String localStringExtra = intent != null ? intent.getStringExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE") : null;
                    if (localStringExtra != null) {
                        // Switching on hashCode narrows the candidates, and the equals check in
                        // each case confirms the exact string, because different strings can share
                        // a hash. An unknown status shows nothing.
                        switch (localStringExtra.hashCode()) {
                            case -831090313:
                                // RESET shows the passcode-updated label, ENABLE shows the
                                // set-successfully label and REVOKE shows the passcode-deleted
                                // label.
                                if (localStringExtra.equals("LOCK_ENTRANCE_STATUS_RESET")) {
                                    String string = activity2.getString(R.string.lib_passcode_lock_label_passcode_updated);
                                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                    activity2.showMessage(string);
                                    return;
                                }
                                return;
                            case -358402501:
                                if (localStringExtra.equals("LOCK_ENTRANCE_STATUS_ENABLE")) {
                                    String string2 = activity2.getString(R.string.lib_passcode_lock_label_set_passcode_successfully);
                                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                                    activity2.showMessage(string2);
                                    return;
                                }
                                return;
                            case 6102846:
                                if (localStringExtra.equals("LOCK_ENTRANCE_STATUS_REVOKE")) {
                                    String string3 = activity2.getString(R.string.lib_passcode_lock_label_passcode_deleted);
                                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                                    activity2.showMessage(string3);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
