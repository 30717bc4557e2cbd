/*
 * Opens the licences activity and checks what it shows. The test walks the whole view tree to find
 * the title text and the ListView. It then reads each adapter item as a string and checks the list
 * for two expected entries. Finally it compares the row count with activity.libraries, so the
 * screen must show exactly one row per library.
 */
package com.velveza.aimusics.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 25: the licences screen lists the app's dependencies with their versions and licences. */
@RunWith(RobolectricTestRunner.class)
public class AboutLibrariesActivityTest {
    /**
     * Adds view and then every descendant, depth first, so the root is always in out.
     */
    static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void listsTheAppsDependencies() {
        AboutLibrariesActivity activity = Robolectric.buildActivity(AboutLibrariesActivity.class).setup().get();
        // Runs work posted during setup, so the list is filled before the tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        ListView list = null;
        boolean title = false;
        for (View view : views) {
            if (view instanceof ListView) {
                // If the tree held several ListViews, the last one found is kept.
                list = (ListView) view;
            } else if (view instanceof TextView && "Open source licenses".equals(((TextView) view).getText().toString())) {
                title = true;
            }
        }
        assertTrue(title);
        assertNotNull(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is expected to be a String: name and version, a line break, then
            // the licence.
            rows.add((String) list.getAdapter().getItem(i));
        }
        assertTrue(rows.contains("Gson 2.10.1\nApache License 2.0"));
        assertTrue(rows.contains("Retrofit 2.9.0\nApache License 2.0"));
        assertEquals(activity.libraries.size(), rows.size());
    }
}
