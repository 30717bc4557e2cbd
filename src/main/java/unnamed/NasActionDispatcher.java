/*
 * Singleton listener that turns NAS status action strings into app-wide reactions. Most actions
 * cancel a pending job held by a lazily created SessionRenewer, stop the play queue and open a
 * status screen as the only activity of a fresh task. INTERRUPT shows a toast, clears session data
 * and unwinds the activity stack down to MainActivity, which is asked to log out. DISCONNECT only
 * asks LoginManager to fetch server info again. The static application field must be assigned
 * before any recognised action arrives, because every branch that uses it throws when it is still
 * null; unrecognised strings do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.nasstatus.ui.NasCertificateInvalidActivity;
import com.velveza.aimusics.nasstatus.ui.NasFirmwareUpdateActivity;
import com.velveza.aimusics.nasstatus.ui.NasRebootActivity;
import com.velveza.aimusics.nasstatus.ui.NasRemoveVolumeActivity;
import com.velveza.aimusics.nasstatus.ui.NasShutDownActivity;
import com.velveza.aimusics.nasstatus.ui.NasSuspendActivity;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

public final class NasActionDispatcher implements NasActionListener {
    /**
     * Application context used for every intent, toast and session call; it has to be set from
     * outside before handleAction runs.
     */
    public static AiMusicApplication application;
    public static final NasActionDispatcher INSTANCE = new NasActionDispatcher();
    /**
     * Built on the first getValue call by the NasStatusProvider given here and then reused;
     * dismissPending casts the value to SessionRenewer.
     */
    public static final Lazy lazyStatus = LazyKt.lazy(new NasStatusProvider(0));

    /**
     * Cancels the renewer's pending job if one exists, with no cause given; the first call also
     * creates the lazy value. A null job is simply skipped.
     */
    public static void dismissPending() {
        Job pendingJob = ((SessionRenewer) lazyStatus.getValue()).pendingJob;
        if (pendingJob != null) {
            pendingJob.cancel(null);
        }
    }

    @Override
    public final void handleAction(String action) {
        // Dispatches on the string's hash first and then confirms with equals, because different
        // strings can share a hash; a failed equals breaks out of the switch and nothing happens.
        // A null action throws NullPointerException here.
        switch (action.hashCode()) {
            case -1881609307: {
                if (!action.equals("REBOOT")) {
                    break;
                }
                // Pending work is cancelled first, then playback is stopped, then the screen is
                // replaced, for every branch that opens a status activity.
                dismissPending();
                PlayQueueManager.getInstance().stop();
                AiMusicApplication o = application;
                if (o == null) {
                    // throwUninitializedPropertyAccessException always throws, so the following
                    // throw null is never reached; it only ends the path.
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                Intent intent = new Intent((Context)o, NasRebootActivity.class);
                // NEW_TASK is required because the intent is started from an application context
                // rather than an activity; CLEAR_TASK removes the existing task's activities so
                // the reboot screen stands alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                o.startActivity(intent);
                return;
            }
            // Same sequence as REBOOT, but opens the volume-removal screen.
            case -1414951115: {
                if (!action.equals("REMOVE_VOLUME")) {
                    break;
                }
                dismissPending();
                PlayQueueManager.getInstance().stop();
                AiMusicApplication o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                Intent intent = new Intent((Context)o, NasRemoveVolumeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                o.startActivity(intent);
                return;
            }
            // Same sequence as REBOOT, but opens the suspend screen.
            case -1134023652: {
                if (!action.equals("SUSPEND")) {
                    break;
                }
                dismissPending();
                PlayQueueManager.getInstance().stop();
                AiMusicApplication o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                Intent intent = new Intent((Context)o, NasSuspendActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                o.startActivity(intent);
                return;
            }
            // Unlike the screen-changing actions, this branch does not stop the play queue; it
            // reports the lost connection and unwinds the existing activities instead.
            case -1005371837: {
                if (!action.equals("INTERRUPT")) {
                    break;
                }
                dismissPending();
                AiMusicApplication o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText((Context)o, R.string.error_connect_lost_please_try_again, 0).show();
                o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                // Session data is cleared before any activity is finished or logged out.
                SessionCleaner.clear((Context)o);
                MultiRoleHandler handler = MultiRoleHandler.getInstance();
                ArrayList target = (ArrayList) handler.target;
                // Works on a copy of the handler's activity list, so changes to handler.target
                // while activities finish cannot affect this loop.
                ArrayList list = new ArrayList<Activity>(target);
                // Finish activities from the top until the main screen is reached
                int i = list.size() - 1;
                while (true) {
                    // If no MainActivity is in the list, every activity is finished and the method
                    // returns once the index goes below zero.
                    if (!(i >= 0)) return;
                    Activity activity = (Activity) list.get(i);
                    // Example: for a list of MainActivity, A, B, the loop finishes B, then A, then
                    // calls handleLogout on MainActivity and stops; activities below MainActivity
                    // are left open.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).handleLogout(null);
                        return;
                    } else {
                        activity.finish();
                    }
                    --i;
                }
            }
            // Same sequence as REBOOT, but opens the firmware update screen.
            case -560931298: {
                if (!action.equals("ADM_UPDATE")) {
                    break;
                }
                dismissPending();
                PlayQueueManager.getInstance().stop();
                AiMusicApplication o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                Intent intent = new Intent((Context)o, NasFirmwareUpdateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                o.startActivity(intent);
                return;
            }
            // A NONE action leaves everything as it is.
            case 2402104: {
                action.equals("NONE");
                return;
            }
            // Cancels pending work and opens the certificate screen, but leaves playback running,
            // unlike the other screen-changing actions.
            case 721982223: {
                if (!action.equals("CERTIFICATE_INVALID")) {
                    break;
                }
                dismissPending();
                AiMusicApplication o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                Intent intent = new Intent((Context)o, NasCertificateInvalidActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                o.startActivity(intent);
                return;
            }
            case 1015497884: {
                if (!action.equals("DISCONNECT")) {
                    break;
                }
                dismissPending();
                // No screen change and no playback stop here: the shared LoginManager instance is
                // asked to fetch server info using the application context.
                LoginManager loginManager = LoginManager.lock.getInstance();
                AiMusicApplication o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                loginManager.fetchServerInfo((Context)o);
                return;
            }
            // Same sequence as REBOOT, but opens the shut-down screen.
            case 1856516685: {
                if (!action.equals("SHUT_DOWN")) {
                    break;
                }
                dismissPending();
                PlayQueueManager.getInstance().stop();
                AiMusicApplication o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                Intent intent = new Intent((Context)o, NasShutDownActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                o = application;
                if (o == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                o.startActivity(intent);
                return;
            }
            default:
                break;
        }
    }
}
