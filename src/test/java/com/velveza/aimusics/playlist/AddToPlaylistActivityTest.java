/*
 * Checks the add-to-playlist screen in two modes: on the device with a Room-backed library, and on
 * a stub NAS. A new playlist takes the songs handed in, and a second playlist of the same name is
 * refused with the common error message. Picking the playlist then adds the songs and closes the
 * screen. Songs reach the screen through the static PlaylistSelection.songs, the mode through the
 * kIsNasData extra, and the shown list is read from the adapter's snapshot.
 */
package com.velveza.aimusics.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.NasTestSupport.ask;
import static unnamed.NasTestSupport.await;
import static unnamed.NasTestSupport.row;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.room.util.DBUtil;

import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.nas.NasServer;
import unnamed.AudioDao;
import unnamed.AudioDaoCall;
import unnamed.AudioLibrary;
import unnamed.NasTestSupport;
import unnamed.PlaylistSelection;
import unnamed.TestMediaStore;

/** Job 9: a new playlist made in the add-to-playlist screen takes the songs handed to it; a taken name is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddToPlaylistActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private AddToPlaylistActivity open(boolean nas, ArrayList songs) {
        // The screen reads its songs from this static, so it is set before each launch.
        PlaylistSelection.songs = songs;
        Intent intent = new Intent(app, AddToPlaylistActivity.class).putExtra("kIsNasData", nas);
        // recreate runs the activity's destroy and re-create path, so everything checked
        // afterwards is what survives it.
        return Robolectric.buildActivity(AddToPlaylistActivity.class, intent).setup().recreate().get(); // turned on its side first
    }

    /** Types name in the new-playlist dialog and confirms it. */
    private static void create(AddToPlaylistActivity screen, String name) {
        screen.addSongsLayout.performClick();
        // The form is the first child of the dialog's content; child 0 is the name field and child
        // 2 the confirm control, so these indexes follow the dialog's layout.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.errorDialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(2).performClick();
    }

    private static String names(AddToPlaylistActivity screen) {
        StringBuilder s = new StringBuilder();
        // Joins names with ';', so a single playlist 'Road trip' gives 'Road trip;'.
        for (Object p : screen.playlistAdapter.snapshot()) {
            s.append(((PlaylistInfoEntity) p).getPlaylistName()).append(';');
        }
        return s.toString();
    }

    private static String shownError() {
        // Reads the message view of the most recently shown dialog.
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    @Test
    public void onTheDevice() throws Exception {
        // Dropped so that this test opens its own database.
        AudioDatabase.instance = null;
        AudioDao dao = AudioDatabase.getInstance(app).audioDao();
        // Two songs from one album are added to the test media store and then written into the
        // database, so the library holds them before the screen opens.
        TestMediaStore.install();
        TestMediaStore.addSong(app, "Carey", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/");
        TestMediaStore.addSong(app, "River", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/");
        ArrayList<AudioInfoEntity> songs = AudioLibrary.queryAudioByRelativePath(app, null, true);
        for (AudioInfoEntity song : songs) {
            DBUtil.performBlocking(dao.db, false, true, new AudioDaoCall(dao, song, 2));
        }
        AddToPlaylistActivity screen = open(false, songs);
        create(screen, "Road trip");
        await(() -> names(screen).equals("Road trip;"));
        // A second playlist with the same name is refused, and the common error message is shown.
        create(screen, "Road trip");
        assertEquals(screen.getString(com.velveza.aimusics.R.string.error_common_message), shownError());

        // On the device, clicking the playlist row adds both songs and closes the screen at once;
        // on the NAS the close has to be awaited.
        row(screen.contentList, 0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(2, dao.getPlaylistRelations("Road trip").size());
        AddToPlaylistActivity again = open(false, songs);
        // A fresh screen shows the playlist with an amount of 2.
        await(() -> names(again).equals("Road trip;") && amount(again) == 2);
        // A song gone from the library no longer counts: the list and the stored count say 1.
        dao.deleteAudio(songs.get(1));
        AddToPlaylistActivity later = open(false, songs);
        await(() -> names(later).equals("Road trip;") && amount(later) == 1);
        assertEquals(1, dao.findPlaylist("Road trip").getAmount());
    }

    private static int amount(AddToPlaylistActivity screen) {
        // Reads the amount of the first shown playlist; it is only called while a single playlist
        // is listed.
        return ((PlaylistInfoEntity) screen.playlistAdapter.snapshot().get(0)).getAmount();
    }

    @Test
    public void onTheNas() throws Exception {
        NasServer nas = NasTestSupport.startAndLogin();
        try {
            // Takes the first two songs by title from the server, and each JSON object builds an
            // AudioInfoEntity.
            JSONArray all = ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&acttype=all&sort=title&list=0&start=0&limit=10").getJSONArray("data");
            ArrayList<AudioInfoEntity> songs = new ArrayList<>();
            songs.add(new AudioInfoEntity(all.getJSONObject(0)));
            songs.add(new AudioInfoEntity(all.getJSONObject(1)));
            AddToPlaylistActivity screen = open(true, songs);
            create(screen, "Road trip");
            await(() -> names(screen).equals("Road trip;"));
            create(screen, "Road trip");
            // On the NAS the refusal arrives later, so the test waits for a dialog other than the
            // name dialog before reading its message.
            await(() -> ShadowDialog.getLatestDialog() != screen.errorDialog);
            assertEquals(screen.getString(com.velveza.aimusics.R.string.error_common_message), shownError());

            row(screen.contentList, 0).performClick();
            await(screen::isFinishing);
            // The server's playlist for owner admin holds both songs, with the first song handed
            // in listed first.
            JSONArray inList = ask(nas, "/apps/soundsgood/playlistmanager.cgi", "act=list_songs&owner=admin&playlist=Road%20trip&start=0&limit=10").getJSONArray("data");
            assertEquals(2, inList.length());
            assertEquals(songs.get(0).getTitle(), inList.getJSONObject(0).getString("title"));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running for
            // later tests.
            nas.stop();
        }
    }
}
