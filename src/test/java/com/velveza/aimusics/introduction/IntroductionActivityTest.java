/*
 * Checks the introduction screen in two ways. Opened from settings, it labels its button Close,
 * turns through two pages and closes on the last. Opened by the first start of the main screen, it
 * labels the button Start and is launched only once. Page turns are driven by the one button and
 * by the back dispatcher, and the page index is read from the view pager.
 */
package com.velveza.aimusics.introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Job 23: the first start shows the introduction, whose pages turn and which closes. */
@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {
    @Test
    public void pagesTurnAndClose() {
        // As the settings' instructions row opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroductionActivity.class)
                .putExtra("isFromLauncher", false);
        // With isFromLauncher false the button reads 'Close'; the start from MainActivity below
        // gets 'Start'.
        ActivityController<IntroductionActivity> controller = Robolectric.buildActivity(IntroductionActivity.class, intent).setup();
        IntroductionActivity activity = controller.get();
        Button button = activity.findViewById(R.id.intro_start);
        assertEquals("Close", button.getText().toString());
        assertEquals(2, activity.tabLayout.getTabCount());
        // The main looper is idled so the pager has built its first page before that page's title
        // is looked up.
        ShadowLooper.idleMainLooper();
        TextView title = activity.viewPager.findViewById(R.id.text_title);
        assertEquals("Browse your music", title.getText().toString());

        // On page 0 the button moves forward to page 1, and back then returns to page 0 instead of
        // closing.
        button.performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        // From page 0 it takes two clicks to close: the first only turns to page 1, and the
        // second, on the last page, finishes.
        button.performClick();
        assertFalse(activity.isFinishing());
        button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartShowsTheIntroductionOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first MainActivity starts the introduction as its next activity.
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        IntroductionActivity activity = Robolectric.buildActivity(IntroductionActivity.class, intro).setup().get();
        assertEquals("Start", ((Button) activity.findViewById(R.id.intro_start)).getText().toString());

        // After the record is cleared, a second MainActivity starts nothing, so the introduction
        // is shown only once.
        shadowOf(main).clearNextStartedActivities();
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
    }
}
