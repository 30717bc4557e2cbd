/*
 * Base screen that stays in LoginManager's current observer list from onCreate to onDestroy,
 * leaves the resumed list on pause and reports itself through onActivityResumed on resume. Its
 * permission helpers check each requested permission and report one outcome to a
 * PermissionCallback, or show confirm dialogs wired to that callback. onStatusChanged turns status
 * codes into session work: codes 2 and 5 renew the stored NAS login and code 3 ends the session,
 * with isSessionExpiring keeping MainActivity from handling one timeout twice.
 */
package com.velveza.aimusics;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.velveza.library.PermissionHelperActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import unnamed.DialogCancelListener;
import unnamed.PermissionCallback;
import unnamed.AudioUtils;
import unnamed.SessionRenewer;
import unnamed.DialogClickHandler;
import unnamed.NasActionDispatcher;
import unnamed.VisibilityAware;
import unnamed.LoginManager;
import unnamed.StatusListener;
import unnamed.EventRunnable;
import unnamed.AlertHelper;
import unnamed.ActivityDialogAction;
import unnamed.AppConfig;
import unnamed.PermissionResultRelay;
import unnamed.DialogDeclineListener;

public class BaseActivity extends PermissionHelperActivity implements StatusListener, VisibilityAware {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set only on a timeout (status 3); other screens clear it right after finishing, so only in
     * MainActivity can it stay true after onStatusChanged returns.
     */
    public boolean isSessionExpiring = false;
    public PermissionCallback pendingPermissionCallback = null;
    public final ActivityResultLauncher permissionLauncher;

    public BaseActivity() {
        ActivityResultContracts.StartActivityForResult intentInputs = new ActivityResultContracts.StartActivityForResult();
        // Registered during construction, before the activity reaches STARTED, which the Activity
        // Result API requires of registerForActivityResult.
        this.permissionLauncher = registerForActivityResult(intentInputs, new EventRunnable(7, this));
    }

    /**
     * Stops at the first permission that is not granted (0 is PackageManager.PERMISSION_GRANTED),
     * so later entries go unchecked; an empty array reports 0. Example: A granted, then B denied
     * with no rationale gives deliver(1) for B and nothing more.
     */
    public final void checkPermissions(String[] permissions, PermissionCallback callback) {
        PermissionResultRelay helper = new PermissionResultRelay(callback, 0);
        // 0: all granted, 1: denied, 2: rationale should be shown
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != 0) {
                if (shouldShowRequestPermissionRationale(perm)) {
                    helper.deliver(2);
                    return;
                } else {
                    helper.deliver(1);
                    return;
                }
            }
        }
        helper.deliver(0);
    }

    public final void showSettingsRationale(PermissionCallback callback) {
        // The callback is kept in pendingPermissionCallback before the dialog opens; nothing in
        // this class clears it.
        this.pendingPermissionCallback = callback;
        // Decline and cancel listeners here carry tag 0, where showPermissionRationale uses tag 1;
        // the positive button runs ActivityDialogAction with tag 1.
        AudioUtils.showConfirmDialog(this,
                getString(R.string.permissions_title_permission),
                getString(R.string.permissions_msg_go_to_settings, getString(R.string.app_name)),
                getString(R.string.permissions_label_not_now),
                getString(R.string.permissions_label_go_to_settings),
                new DialogDeclineListener(callback, 0),
                new ActivityDialogAction(this, 1),
                new DialogCancelListener(callback, 0));
    }

    public final void showPermissionRationale(PermissionCallback callback) {
        AudioUtils.showConfirmDialog(this,
                getString(R.string.permissions_title_permission),
                getString(R.string.permissions_msg_rationale,
                        getString(R.string.app_name),
                        getString(R.string.permissions_label_files)),
                getString(R.string.permissions_label_not_now),
                getString(R.string.permissions_label_continue),
                new DialogDeclineListener(callback, 1),
                new DialogClickHandler(2, this, callback),
                new DialogCancelListener(callback, 1));
    }

    /**
     * Empty hook; subclasses override it to react to the value onVisibilityChanged forwards.
     */
    @Override
    public void onSessionStateChanged(boolean isExpired) {

    }

    /** LoginManager's relay notice (VisibilityAware) reaches the screens as onSessionStateChanged. */
    @Override
    public void onVisibilityChanged(boolean visible) {
        onSessionStateChanged(visible);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Lazy observers = LoginManager.lock.current().observers;
        // Membership is checked first so the list never gains a second entry for this screen.
        if (!((List) observers.getValue()).contains(this)) {
            ((List) observers.getValue()).add(this);
        }
    }

    /**
     * Leaves the observer list before super.onDestroy runs, mirroring the add in onCreate.
     */
    @Override
    public void onDestroy() {
        ((List) LoginManager.lock.current().observers.getValue()).remove(this);
        super.onDestroy();
    }

    /**
     * Leaving resumedActivities here pairs with the onActivityResumed call in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((ArrayList) LoginManager.lock.current().resumedActivities.getValue()).remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginManager.lock.current().onActivityResumed(this);
    }

    @Override
    public void onStatusChanged(int visibility) {
        // Codes 2 and 5 renew the session only when AppConfig.loginInfo holds a login; with null
        // nothing is renewed.
        if (visibility == 2 || visibility == 5) {
            NasActionDispatcher dispatcher = NasActionDispatcher.INSTANCE;
            NasLoginInfoEntity loginInfo = AppConfig.loginInfo;
            if (loginInfo != null) {
                ((SessionRenewer) NasActionDispatcher.lazyStatus.getValue()).renew(loginInfo, dispatcher);
            }
        }
        // 3: the session has timed out
        if (visibility == 3) {
            // Pending dispatcher work is dismissed on every timeout, even one that arrives while
            // an earlier timeout is still flagged.
            NasActionDispatcher.dismissPending();
            if (!isSessionExpiring) {
                isSessionExpiring = true;
                // MainActivity keeps the flag set and shows the timeout message with
                // ActivityDialogAction tag 0; any other screen finishes and clears the flag at
                // once, so its next timeout is handled again.
                if (this instanceof MainActivity) {
                    AlertHelper.showMessage(this, "",
                            getString(R.string.error_session_timeout),
                            new ActivityDialogAction(this, 0));
                } else {
                    finish();
                    isSessionExpiring = false;
                }
            }
        }
    }
}
