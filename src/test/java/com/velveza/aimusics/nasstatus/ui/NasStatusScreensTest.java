/*
 * Checks that each NAS system event raised on a stub server brings up its own status screen, and
 * that those screens log in again. Before each test the shared view-model factory is reset and
 * both the event-connection and session-renewal intervals drop to 50 ms so events arrive quickly.
 * After each test the renewer is reset and the intervals go back to 60 000 and 5000 ms, since
 * these are static settings. Started activities are read from the application's shadow, so each
 * screen is found as the next intent the app starts.
 */
package com.velveza.aimusics.nasstatus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NasTestSupport.await;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.nas.NasServer;
import unnamed.AppConfig;
import unnamed.EventConnection;
import unnamed.NasActionDispatcher;
import unnamed.NasTestSupport;
import unnamed.SessionRenewer;

/** Job 18: a system event of the NAS replaces the app with its status screen, which logs in again. */
@RunWith(RobolectricTestRunner.class)
public class NasStatusScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NasServer nas;

    /** As the app's start does, the dispatcher hears the events of every session renewal. */
    private static SessionRenewer renewer() {
        // The cast holds only while the lazy value is a SessionRenewer; the tests change its
        // interval and reset it through this handle.
        return (SessionRenewer) NasActionDispatcher.lazyStatus.getValue();
    }

    @Before
    public void start() throws Exception {
        NasTestSupport.resetViewModelFactory();
        // Both intervals are set before startAndLogin, so the renewal the login starts already
        // runs at the short interval.
        EventConnection.intervalMillis = 50;
        renewer().intervalMs = 50;
        nas = NasTestSupport.startAndLogin();
    }

    @After
    public void stop() {
        // Reset and restored so the fast timing and any renewal state do not carry over through
        // these statics into other tests.
        renewer().reset();
        renewer().intervalMs = 60_000;
        EventConnection.intervalMillis = 5000;
        nas.stop();
    }

    /** The event happens on the NAS; the app hears of it at the next renewal of its session (which the login started). */
    private Intent screenFor(String event) throws Exception {
        nas.triggerEvent(event);
        // Waits for the next started intent, which is the status screen for the event.
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    private Intent loggedIn() throws Exception {
        // A login made again shows up as the app starting MainActivity.
        Intent main = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void eachSystemEventOpensItsScreen() throws Exception {
        Object[][] screens = {{NasServer.REBOOT, NasRebootActivity.class}, {NasServer.SHUT_DOWN, NasShutDownActivity.class},
                {NasServer.SUSPEND, NasSuspendActivity.class}, {NasServer.REMOVE_VOLUME, NasRemoveVolumeActivity.class},
                {NasServer.ADM_UPDATE, NasFirmwareUpdateActivity.class}};
        for (Object[] screen : screens) {
            assertEquals(((Class<?>) screen[1]).getName(), screenFor((String) screen[0]).getComponent().getClassName());
            // Logs in again on the port of the current login before the next event, so each event
            // starts from a logged-in app.
            NasTestSupport.login(Integer.parseInt(AppConfig.loginInfo.getPort()));
        }
    }

    @Test
    public void rebootScreenAndLoginButtonLogInAgain() throws Exception {
        String before = AppConfig.getSessionId();
        // Opening the reboot screen alone leads to a new login, and the new session id differs
        // from the old one.
        Robolectric.buildActivity(NasRebootActivity.class, screenFor(NasServer.REBOOT)).setup();
        loggedIn();
        assertNotEquals(before, AppConfig.getSessionId());

        NasShutDownActivity shutDown = Robolectric.buildActivity(NasShutDownActivity.class, screenFor(NasServer.SHUT_DOWN)).setup().get();
        ((View) shutDown.binding.buttonLogin).performClick();
        loggedIn();
    }

    @Test
    public void failedFirmwareUpdateShowsItsMessage() throws Exception {
        Intent screen = screenFor(NasServer.ADM_UPDATE);
        // The failure is armed after the event but before the screen opens; the screen's dialog is
        // then awaited and its message compared with the string resource.
        nas.failFirmwareUpdate(5043);
        Robolectric.buildActivity(NasFirmwareUpdateActivity.class, screen).setup();
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.error_the_destination_volume_is_full), message.getText().toString());
    }
}
