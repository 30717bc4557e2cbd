/*
 * Exercises the passcode lock under Robolectric. enable() turns the lock on through the settings
 * switch and the edit screen, entering 1234 twice, and then hands the edit screen's result back to
 * the settings activity by hand. The tests check three things. When MainActivity returns to the
 * foreground it starts the verify screen. A change asks for the old code first. Switching the lock
 * off needs the current code. LockEntranceManager is a shared singleton, and the providers are
 * started before each test as at a process start.
 */
package com.velveza.aimusics.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.Start;
import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.LockEntranceManager;

/** Job 21: a passcode, once set, is asked for when the app returns, and a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeLockTest {
    /**
     * The shared lock manager, used to check which key is stored and whether the lock is on.
     */
    LockEntranceManager manager;

    @Before
    public void startTheProcess() throws Exception {
        Start.startProviders();
        manager = LockEntranceManager.getInstance();
    }

    /**
     * Presses the keypad key tagged with each digit, then advances the main looper one second.
     * This lets delayed work after the last digit run, such as a new prompt or the screen
     * finishing.
     */
    static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(R.id.keypad).findViewWithTag(String.valueOf(c)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String prompt(Activity activity) {
        return ((TextView) activity.findViewById(R.id.prompt_text)).getText().toString();
    }

    /** Sets 1234 from the passcode settings, as its switch does. */
    ActivityController<LockedSettingActivity> enable() {
        ActivityController<LockedSettingActivity> controller = Robolectric.buildActivity(LockedSettingActivity.class).setup();
        LockedSettingActivity settings = controller.get();
        settings.getBinding().passcodeSwitch.performClick();
        // The switch starts the edit screen for a result, and its intent carries the state asking
        // for the lock to be enabled.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("LOCK_ENTRANCE_STATUS_ENABLE", request.intent.getStringExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE"));
        ActivityController<LockedEditActivity> editor = Robolectric.buildActivity(LockedEditActivity.class, request.intent).setup();
        LockedEditActivity edit = editor.get();
        type(edit, "1234");
        // The first entry only asks for the code again; the second, matching entry finishes with
        // RESULT_OK.
        assertEquals("Please type in your passcode again", prompt(edit));
        type(edit, "1234");
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The editor is taken down before its result is passed on, as when it closes.
        editor.pause().stop().destroy();
        // Robolectric does not route the result back on its own, so it is delivered to the
        // settings activity here.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        controller.pause().resume(); // the settings show again
        assertEquals("The passcode is set.", ShadowToast.getTextOfLatestToast());
        return controller;
    }

    @Test
    public void passcodeIsAskedForOnReturnAndAWrongOneIsRefused() throws Exception {
        // MainActivity is already running before the lock is set, so its later return is what
        // triggers the check.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<LockedSettingActivity> settings = enable();
        assertTrue(settings.get().getBinding().passcodeSwitch.isChecked());
        settings.pause().stop().destroy();

        main.pause().stop(); // the user leaves the app
        // Lets a second pass while the app is in the background, before the return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clears the activities started so far, so the next one read is the one started on return.
        shadowOf(main.get()).clearNextStartedActivities();
        main.restart().start().resume(); // and comes back
        Intent check = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LockedVerifyActivity.class.getName(), check.getComponent().getClassName());
        LockedVerifyActivity verify = Robolectric.buildActivity(LockedVerifyActivity.class, check).setup().get();
        type(verify, "0000");
        // A wrong code keeps the verify screen open with the error prompt; the right code closes
        // it.
        assertFalse(verify.isFinishing());
        assertEquals("Incorrect passcode", prompt(verify));
        type(verify, "1234");
        assertTrue(verify.isFinishing());
    }

    @Test
    public void changeNeedsTheOldPasscodeAndDisableForgetsIt() {
        LockedSettingActivity settings = enable().get();
        settings.getBinding().changePasscode.performClick();
        // Change opens the edit screen in a mode that asks for the old code first. The wrong 9999
        // is refused, 1234 is accepted, and then 5678 is entered twice.
        Intent reset = shadowOf(settings).getNextStartedActivityForResult().intent;
        LockedEditActivity edit = Robolectric.buildActivity(LockedEditActivity.class, reset).setup().get();
        assertEquals("Enter your old passcode", prompt(edit));
        type(edit, "9999");
        assertEquals("Incorrect passcode", prompt(edit));
        type(edit, "1234");
        type(edit, "5678");
        type(edit, "5678");
        assertTrue(edit.isFinishing());
        assertTrue(manager.verifyTheKeyChainIsTheSameKey("5678"));

        settings.getBinding().passcodeSwitch.performClick();
        Intent revoke = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("LOCK_ENTRANCE_STATUS_REVOKE", revoke.getStringExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE"));
        // Typing the current code on the revoke screen turns the lock off.
        type(Robolectric.buildActivity(LockedEditActivity.class, revoke).setup().get(), "5678");
        assertFalse(manager.isLockEntranceEnabled());
        shadowOf(settings).clearNextStartedActivities();
        // With the lock off, onStart starts no verify screen.
        manager.onStart(settings);
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }
}
