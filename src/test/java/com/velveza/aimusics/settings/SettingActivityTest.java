/*
 * Covers the settings screen. Each row must start its own activity, and that activity must stay
 * open when built from the intent it was sent. The relay notice must stay tappable, and the sleep
 * timer must stop playback. The Config shadows replace the media transport controls and session
 * classes, so the player can run under Robolectric. The timer test plays one local song with a
 * fresh player, sets a one-minute timer through the Material time picker and lets the clock run
 * past it.
 */
package com.velveza.aimusics.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.introduction.IntroductionActivity;
import com.velveza.aimusics.settings.help.PrivacyActivity;
import com.velveza.aimusics.settings.help.SupportActivity;
import com.velveza.aimusics.settings.help.TermOfUseActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.NasTestSupport;
import unnamed.NotificationState;
import unnamed.PlayQueueManager;
import unnamed.PlayerManager;
import unnamed.ShadowSessionBridge;
import unnamed.ShadowTransportControls;

/** Job 20 and the rows of jobs 21, 23, 24, 25: the settings screen's rows and its sleep timer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTransportControls.class, ShadowSessionBridge.Session.class, ShadowSessionBridge.Controller.class})
public class SettingActivityTest {
    @Test
    public void eachRowOpensItsScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rows and screens are parallel arrays: the row at each index must open the screen at the
        // same index, so both must keep the same length and order.
        int[] rows = {R.id.text_passcode, R.id.textView_instructions, R.id.textView_privacyStatement, R.id.textView_termsOfUse,
                R.id.textView_contactSupport, R.id.text_open_source_license, R.id.layout_default_auto_menu};
        Class<?>[] screens = {LockedSettingActivity.class, IntroductionActivity.class, PrivacyActivity.class, TermOfUseActivity.class,
                SupportActivity.class, AboutLibrariesActivity.class, DefaultAutoMenuSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The started screen is built from the very intent that was sent, and it must not
            // finish at once, which would mean it turned that intent away.
            assertFalse(Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), started).setup().get().isFinishing());
        }
        // Through the relay, a tap on its notice opens or closes the details, and the notice stays to be tapped again.
        activity.onVisibilityChanged(true);
        for (int tap = 0; tap < 2; tap++) {
            activity.relayNotificationLayout.performClick();
            assertEquals(View.VISIBLE, activity.relayNotificationLayout.getVisibility());
            // On both taps the detail view follows NotificationState.enabled: shown when it is on,
            // hidden when it is off.
            assertEquals(NotificationState.enabled ? View.VISIBLE : View.GONE, activity.relayNotificationLayout.getDetailView().getVisibility());
        }
    }

    @Test
    public void sleepTimerStopsThePlayer() throws Exception {
        // A local file from the test stubs, marked as local, with an empty artwork value.
        AudioInfoEntity song = new AudioInfoEntity(1, "Late Call", new File("stubs/music/Music/Demos/Late Call.flac").getAbsolutePath());
        song.setIsLocalFile(1);
        song.setArtwork("");
        // A fresh session and queue, as a new process has them (earlier tests' players are released or remote).
        PlayerManager manager = NasTestSupport.freshPlayer(RuntimeEnvironment.getApplication());
        manager.setRepeatMode(1);
        // The index is set before the queue is handed over, so playback starts at the only song.
        PlayQueueManager.getInstance().currentIndex = 0;
        PlayQueueManager.getInstance().setQueue(new ArrayList<>(java.util.List.of(song)));
        // The timer is set only once the player is actually playing.
        NasTestSupport.await(manager::isPlaying);

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.timerSwitch.performClick();
        assertEquals(View.VISIBLE, activity.timerLayout.getVisibility());
        // The switch shows the timer row, and tapping that row opens a time picker fragment tagged
        // timePicker, found once the main looper has idled.
        activity.timerLayout.performClick();
        ShadowLooper.idleMainLooper();
        MaterialTimePicker picker = (MaterialTimePicker) activity.getSupportFragmentManager().findFragmentByTag("timePicker");
        picker.setHour(0);
        picker.setMinute(1);
        picker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        // 0 hours and 1 minute reads as 1 followed by the minute unit.
        assertEquals("1 " + activity.getString(R.string.settings_timer_unit_minute), activity.timerText.getText().toString());

        // The clock jumps close to the minute (the song starts over); then it runs in small steps.
        ShadowLooper.idleMainLooper(55, TimeUnit.SECONDS);
        // 55 seconds is short of the minute, so the switch is still on and music still plays.
        assertTrue(activity.timerSwitch.isChecked());
        NasTestSupport.await(manager::isPlaying);
        // Past the minute the timer switches itself off, pauses the session and stores isUseTimer
        // as false. The read defaults to true, so the check fails if the key was never written.
        NasTestSupport.await(() -> !activity.timerSwitch.isChecked());
        NasTestSupport.await(() -> manager.mediaController.sessionHolder.getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED);
        assertFalse(activity.prefs.getBoolean("isUseTimer", true));
    }
}
