/*
 * Checks against a stub NAS that removing the library's shared-folder sources empties the song
 * list, and that adding a subfolder as a source brings its songs back. A logged-in stub server is
 * started before each test and stopped after it. Songs are counted by asking the server directly.
 * The media-source and add-source screens are driven by clicking rows, check boxes, a dialog
 * button and the apply button.
 */
package com.velveza.aimusics.home.mediasource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NasTestSupport.ask;
import static unnamed.NasTestSupport.await;
import static unnamed.NasTestSupport.row;
import static unnamed.NasTestSupport.withText;

import com.velveza.aimusics.R;
import com.velveza.aimusics.home.bean.FolderInfoModel;
import com.velveza.aimusics.home.bean.MediaSourceModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.nas.NasServer;
import unnamed.NasTestSupport;

/** Job 19: the media sources (shared folders) that make up the NAS library. */
@RunWith(RobolectricTestRunner.class)
public class MediaSourceActivityTest {
    private NasServer nas;

    @Before
    public void start() throws Exception {
        nas = NasTestSupport.startAndLogin();
    }

    @After
    public void stop() {
        nas.stop();
    }

    /**
     * Asks the server for the total across all media, so the count reflects the library as the
     * server holds it rather than what a screen shows.
     */
    private int songs() throws Exception {
        return ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&acttype=all&start=0&limit=100").getInt("total");
    }

    @Test
    public void removingAndAddingSourcesChangesTheLibrary() throws Exception {
        assertEquals(4, songs());
        MediaSourceActivity sources = Robolectric.buildActivity(MediaSourceActivity.class).setup().get();
        // The screen starts with two entries, the first being '/Music'.
        await(() -> sources.mediaSources != null && sources.mediaSources.size() == 2);
        assertEquals("/Music", ((MediaSourceModel) sources.mediaSources.get(0)).getPath());

        // After the remove menu item, row 0's check box selects '/Music'; applying leaves one
        // entry and no songs.
        shadowOf(sources).clickMenuItem(R.id.task_remove_all);
        row(sources.recyclerView, 0).findViewById(R.id.checkBox_check_source).performClick();
        sources.applyButton.performClick();
        await(() -> sources.mediaSources.size() == 1);
        assertEquals(0, songs());

        AddSourceActivity add = Robolectric.buildActivity(AddSourceActivity.class).setup().get();
        await(() -> add.folders != null && add.folders.size() == 1);
        // Clicking the only folder row opens it, giving three rows with 'Demos' second.
        row(add.recyclerView, 0).performClick();
        await(() -> add.folders.size() == 3 && "Demos".equals(((FolderInfoModel) add.folders.get(1)).getName()));
        row(add.recyclerView, 1).findViewById(R.id.checkBox_check_source).performClick();
        // Checking a folder raises a pending dialog that must be confirmed with OK before apply is
        // pressed.
        withText(add.pendingDialog.getWindow().getDecorView(), add.getString(R.string.ok)).performClick();
        add.applyButton.performClick();
        await(add::isFinishing);

        // Only the songs under Demos come back, one song, and the server now lists '/Music/Demos'
        // as a public library.
        assertEquals(1, songs());
        JSONObject lib = ask(nas, "/apps/soundsgood/setting.cgi", "act=get_lib_list").getJSONArray("libs").getJSONObject(0);
        assertEquals("/Music/Demos", lib.getString("path"));
        assertEquals("public", lib.getString("type"));
    }
}
