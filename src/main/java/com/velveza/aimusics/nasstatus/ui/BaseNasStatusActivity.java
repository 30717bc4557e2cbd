/*
 * Base for the full-screen NAS status screens: it sends the user back to MainActivity when no
 * login is stored, stops the back key from closing the screen, and turns numeric NAS error codes
 * into dialogs. showError first maps a code to a message, then acts only if it can take a shared
 * error lock; while another caller holds that lock, a call shows nothing. onLoggedIn and logout
 * both end by restarting MainActivity in a fresh task, and subclasses may override
 * shouldCheckLogin to open without a stored login.
 */
package com.velveza.aimusics.nasstatus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.concurrent.locks.ReentrantLock;

import unnamed.AppConfig;
import unnamed.Action;
import unnamed.ActivityHelper;
import unnamed.DialogUtils;
import unnamed.ErrorButtonListener;
import unnamed.ErrorLocks;
import kotlin.Lazy;
import unnamed.LoadingDialog;
import unnamed.LoginManager;
import unnamed.SessionRenewer;
import unnamed.NasActionDispatcher;

public abstract class BaseNasStatusActivity extends AppCompatActivity {
    public static final int REQUEST_NONE = 0;
    public LoadingDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored login and a subclass that requires one, the screen is abandoned for
        // MainActivity in a new, cleared task; finish() only marks the activity to close, so a
        // subclass's onCreate still runs its own setup after this returns.
        if (shouldCheckLogin() && AppConfig.loginInfo == null) {
            ActivityHelper.clearTasks(this);
            Intent mainIntent = new Intent();
            mainIntent.setClass(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Hook for subclasses; returning false lets the screen open while AppConfig.loginInfo is still
     * null.
     */
    public boolean shouldCheckLogin() {
        return true;
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // before super.onDestroy().
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is consumed, so the back key cannot leave the
        // screen; held-key repeats (count above 0) fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showError(int errorCode, Action routine) {
        String errorMessage;
        // Several codes share a message, e.g. 6200, 6201, 6202, 6210 and 6214 all give the
        // firmware-not-compatible text; any code not listed, including those handled in the second
        // switch, gets the common message.
        switch (errorCode) {
            case 5021:
                errorMessage = getString(R.string.error_common_message);
                break;
            case 5037:
                errorMessage = getString(R.string.error_common_message);
                break;
            case 5040:
                errorMessage = getString(R.string.error_unable_to_download_adm_firmware);
                break;
            case 5043:
                errorMessage = getString(R.string.error_the_destination_volume_is_full);
                break;
            case 6210:
                errorMessage = getString(R.string.error_firmware_not_compatible_or_format_is_incorrect);
                break;
            case 6220:
                errorMessage = getString(R.string.error_uploaded_version_is_older_than_current);
                break;
            case 5051:
                errorMessage = getString(R.string.error_hdd_bad_block);
                break;
            case 5052:
                errorMessage = getString(R.string.error_common_message);
                break;
            case 6217:
                errorMessage = getString(R.string.error_patch_file_version_is_incorrect);
                break;
            case 6218:
                errorMessage = getString(R.string.error_patch_file_version_is_incorrect);
                break;
            case 6200:
                errorMessage = getString(R.string.error_firmware_not_compatible_or_format_is_incorrect);
                break;
            case 6201:
                errorMessage = getString(R.string.error_firmware_not_compatible_or_format_is_incorrect);
                break;
            case 6202:
                errorMessage = getString(R.string.error_firmware_not_compatible_or_format_is_incorrect);
                break;
            case 6204:
                errorMessage = getString(R.string.error_unable_to_unpack_firmware);
                break;
            case 6205:
                errorMessage = getString(R.string.error_unable_to_update_firmware_to_disk);
                break;
            case 6206:
                errorMessage = getString(R.string.error_unable_to_update_firmware_to_flash_memory);
                break;
            case 6207:
                errorMessage = getString(R.string.error_unable_to_upload_adm_firmware);
                break;
            case 6212:
                errorMessage = getString(R.string.error_common_message);
                break;
            case 6213:
                errorMessage = getString(R.string.error_common_message);
                break;
            case 6214:
                errorMessage = getString(R.string.error_firmware_not_compatible_or_format_is_incorrect);
                break;
            case 6215:
                errorMessage = getString(R.string.error_same_as_the_current_version);
                break;
            default:
                errorMessage = getString(R.string.error_common_message);
                break;
        }
        if (errorMessage == null) {
            errorMessage = "";
        }

        // 保证锁已被获取
        Lazy errorLock = ErrorLocks.lock;
        // tryLock does not wait: if the lock is already held elsewhere, the call returns without
        // showing anything.
        if (((ReentrantLock) errorLock.getValue()).tryLock()) {
            switch (errorCode) {
                // These codes show no dialog; they ask LoginManager to fetch the server info again
                // and release the lock at once.
                case 5000:
                case 8888:
                case 9999:
                case 9013:
                case 9000:
                    LoginManager.Companion.getInstance().fetchServerInfo(this);
                    ((ReentrantLock) errorLock.getValue()).unlock();
                    return;
                case 9014:
                    return;
                // 9001 and 9002 show the common message whatever the mapping gave, titled with the
                // code, e.g. title "9001".
                case 9001:
                case 9002:
                    String commonMessage = getString(R.string.error_common_message);
                    DialogUtils.showDialog(this, String.valueOf(errorCode), commonMessage, new ErrorButtonListener(0, routine));
                    return;
                default:
                    // Other codes use the code as the title and the text from the first switch,
                    // e.g. 6215 shows title "6215" with the same-as-current-version message.
                    String title = String.valueOf(errorCode);
                    DialogUtils.showDialog(this,
                            title,
                            errorMessage,
                            new ErrorButtonListener(1, routine)
                    );
            }
        }
    }

    public final void onLoggedIn(NasLoginInfoEntity loginInfo) {
        // A null result is handled as a logout with isUserLogout set to true.
        if (loginInfo == null) {
            logout(true);
            return;
        }

        NasActionDispatcher dispatcher = NasActionDispatcher.INSTANCE;
        NasLoginInfoEntity currentLogin = AppConfig.loginInfo;
        // The renewal uses the login stored in AppConfig.loginInfo, not the argument, which only
        // decides between logout and continuing; it is skipped when nothing is stored.
        if (currentLogin != null) {
            ((SessionRenewer) NasActionDispatcher.lazyStatus.getValue()).renew(currentLogin, dispatcher);
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public final void logout(boolean isUserLogout) {
        // Clears the task stack and logs out through LoginManager before restarting MainActivity,
        // which gets isUserLogout as the user_logout extra.
        ActivityHelper.clearTasks(this);
        LoginManager.Companion.getInstance().logout();

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("user_logout", isUserLogout);
        startActivity(intent);
        finish();
    }
}
