/*
 * Drives MainActivity under Robolectric through start-up, the storage-permission dialogs, the
 * migration flag and a network callback, and checks what the user would see. Each test builds its
 * own activity. The tests watch the migration only through the "isShowUpdateMessage" preference.
 * answer() feeds the activity a permission result through the same Activity method the system
 * uses, so the activity's own handling decides which dialog follows.
 */
package com.velveza.aimusics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.AudioDatabase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppConfig;
import unnamed.LoginFragment;
import unnamed.MainControllerFragment;
import unnamed.NasNetworkHelper;

/** Jobs 1, 2, 3 and 26: the start, the storage permission, the one-time migration, the network coming back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new process: no NAS session is left over from another test in this JVM. */
    @Before
    public void freshStart() {
        AppConfig.loginInfo = null;
    }

    /**
     * Polls up to 100 times, each round sleeping 50 ms of real time so background threads can
     * progress and then advancing the main looper by 100 ms. That gives roughly 5 s real time at
     * most before the final assert fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Null when no dialog has been shown yet, and a ClassCastException if the latest dialog is not
     * an androidx AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A missing key reads as true, so "pending" means the flag was never cleared.
     */
    private boolean updateMessagePending() {
        return app.getSharedPreferences(app.getPackageName(), 0).getBoolean("isShowUpdateMessage", true);
    }

    @Test
    public void startShowsTheTabsTheLoginAndTheMiniPlayer() throws Exception {
        // setup() takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Block Store fails without Play services; the NAS tab then shows the login.
        waitFor(() -> activity.currentFragment != null);
        assertTrue(activity.currentFragment instanceof LoginFragment);
        assertEquals(2, activity.bottomNavigation.getMenu().size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.player_fragment) instanceof MainControllerFragment);
    }

    /**
     * Android's answer to the app's request, as the system delivers it: denied (interrupted when no
     * result is given), and whether the app may still explain why it asks.
     */
    private static void answer(MainActivity activity, boolean mayExplain, int... results) {
        // This is null, and the next lines throw, if the activity has made no permission request
        // since it was built.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With no results, the names array is empty too. Activity treats empty arrays as an
        // interrupted request; for example, answer(activity, false) sends {} and {}.
        String[] asked = results.length == 0 ? new String[0] : request.requestedPermissions;
        // The rationale flag must be set before dispatch, because the result handler checks it to
        // choose between explaining again and sending the user to settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[0], mayExplain);
        // Calls Activity's non-public dispatch by reflection so the result reaches the request
        // code's handler exactly as a system delivery would.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)));
        // Runs whatever the handler posted, such as the next dialog, before the caller looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The explanation's Continue, then Android's answer. */
    private static void continueAndAnswer(MainActivity activity, boolean mayExplain, int... results) {
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is assumed to be the explanation; Continue is what makes the activity
        // issue the system request.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer(activity, mayExplain, results);
    }

    @Test
    public void refusedPermissionExplainsOffersTheSettingsWhenRefusedForGoodAndGrantedRunsTheMigration() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first pass denies with the rationale allowed and the second without it, which
        // Android reports as refused for good.
        for (boolean mayExplain : new boolean[] {true, false}) {
            // Leaving for the NAS tab and returning to songs is what triggers a new permission
            // request here.
            activity.bottomNavigation.setSelectedItemId(R.id.main_nav_nas);
            activity.bottomNavigation.setSelectedItemId(R.id.main_nav_songs);
            continueAndAnswer(activity, mayExplain, PackageManager.PERMISSION_DENIED);
        }
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.permissions_msg_go_to_settings, app.getString(R.string.app_name)), message.getText().toString());
        // A request that the user leaves unanswered grants nothing.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The request is answered with nothing, and the flag staying set shows the migration did
        // not start.
        activity.requestRequiredPermissions();
        continueAndAnswer(activity, false);
        assertTrue(updateMessagePending());

        // Once granted, the request needs no dialog, and one looper idle lets the migration clear
        // the flag.
        shadowOf(app).grantPermissions(AiMusicApplication.getStoragePermissions());
        activity.requestRequiredPermissions();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(updateMessagePending());
    }

    @Test
    public void networkBackChecksThePermissionsOfTheResumedMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The activity registers itself with the NasNetworkHelper singleton's listeners.
        assertTrue(NasNetworkHelper.getInstance().listeners.contains(activity));
        // Calls every registered callback as if a network came up; since permissions are still
        // refused, a dialog must appear.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestDialog().isShowing());
    }
}
