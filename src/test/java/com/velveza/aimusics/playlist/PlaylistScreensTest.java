/*
 * Drives the playlist, playlist-content and favourites screens of MainActivity under Robolectric,
 * once with songs put on the device and once against the stub NAS server. Both tests seed the same
 * data: two songs, the playlists Morning (empty) and Road trip (both songs), and the second song
 * as a favourite. They then run renameDeleteAndRate, ratingShown and favourites in that order, and
 * each step expects the state the step before it left. The helpers act on the latest dialog and on
 * list rows. Because the screens load and save off the main thread, the tests use await until
 * adapters, database rows or NAS replies reach the expected values.
 */
package com.velveza.aimusics.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.NasTestSupport.ask;
import static unnamed.NasTestSupport.await;
import static unnamed.NasTestSupport.row;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.room.util.DBUtil;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubs.nas.NasServer;
import unnamed.AppConfig;
import unnamed.AudioDao;
import unnamed.AudioDaoCall;
import unnamed.AudioLibrary;
import unnamed.AudioLibraryViewModel;
import unnamed.NasTestSupport;
import unnamed.PlaylistContentFragment;
import unnamed.PlaylistListFragment;
import unnamed.SongListFragment;
import unnamed.TestMediaStore;

/**
 * Jobs 9 and 10 on the playlist screens: a playlist shows its songs, is renamed (a blank or taken
 * name refused) and deleted; the favourites show and lose a song; a song's rating (from a playlist's
 * or the list of all songs' row menu) is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreensTest {
    /**
     * The application context Robolectric built; string resources and the database are reached
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Swaps the fragment into the main container with commitNow, so its views exist when the call
     * returns; activity must already be built.
     */
    private <T extends Fragment> T show(T fragment) {
        activity.fragmentManager.beginTransaction().replace(R.id.main_fragment, fragment).commitNow();
        return fragment;
    }

    /**
     * Turns adapter items into one string that can be compared. A playlist gives name:amount; and
     * a song gives its title;, so Morning with 0 songs and Road trip with 2 read "Morning:0;Road
     * trip:2;". An item of any other type fails the cast.
     */
    private static String names(List items) {
        StringBuilder s = new StringBuilder();
        for (Object item : items) {
            s.append(item instanceof PlaylistInfoEntity ? ((PlaylistInfoEntity) item).getPlaylistName() + ":" + ((PlaylistInfoEntity) item).getAmount()
                    : ((AudioInfoEntity) item).getTitle()).append(';');
        }
        return s.toString();
    }

    private static AlertDialog dialog() {
        // The dialog most recently shown; the cast expects every menu, rename and confirm dialog
        // used here to be an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the more icon of row i and the action at index in its menu. */
    private static void action(androidx.recyclerview.widget.RecyclerView list, int i, int index) {
        // The more icon opens the row's menu as a dialog, so the item click goes to that dialog's
        // list. The index is the menu position: 4 is rename on a playlist row and rating on a song
        // row, as the dialogs opened after them show.
        row(list, i).findViewById(R.id.image_more_icon).performClick();
        dialog().getListView().performItemClick(null, index, 0);
    }

    private static void rename(PlaylistListFragment list, String name) {
        // Always row 0, which the waits before each call show to be Morning, then Evening.
        action(list.recyclerView, 0, 4);
        ((EditText) dialog().findViewById(R.id.edit_text_rename)).setText(name);
        // The name is saved through the positive button, which the blank-name case finds disabled.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String message() {
        TextView message = dialog().findViewById(android.R.id.message);
        // Gives an empty result when the dialog has no message view, so the wait on the error text
        // keeps polling instead of failing on null.
        return message == null ? "" : String.valueOf(message.getText());
    }

    /** The playlists Morning (empty) and Road trip (songs a, b) are listed; gives Road trip's screen after the rating of a. */
    private PlaylistContentFragment renameDeleteAndRate(PlaylistListFragment list, String a, String b) throws Exception {
        await(() -> names(list.playlistAdapter.snapshot()).equals("Morning:0;Road trip:2;"));
        // A name made only of a space leaves the positive button disabled, so nothing is saved and
        // the dialog is closed by hand.
        rename(list, " ");
        assertFalse(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog().dismiss();
        // Renaming to the name another playlist already has shows the common error message instead
        // of renaming.
        rename(list, "Road trip");
        await(() -> message().equals(app.getString(R.string.error_common_message)));
        dialog().dismiss();
        rename(list, "Evening");
        await(() -> names(list.playlistAdapter.snapshot()).equals("Evening:0;Road trip:2;"));

        action(list.recyclerView, 0, 6);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // In the device run the flag is false, so the wait lasts until the Evening playlist is
        // gone from the local store; in the NAS run the flag was set true and the wait passes at
        // once.
        await(() -> AiMusicApplication.initialized || AudioLibraryViewModel.getPlaylist(app, "Evening") == null);
        // The list is reloaded by hand after the delete, and then only Road trip is expected.
        list.refreshData();
        await(() -> names(list.playlistAdapter.snapshot()).equals("Road trip:2;"));

        row(list.recyclerView, 0).performClick();
        // Tapping a playlist row replaces the main fragment asynchronously, so the content
        // fragment is awaited before it is read.
        await(() -> activity.fragmentManager.findFragmentById(R.id.main_fragment) instanceof PlaylistContentFragment);
        PlaylistContentFragment content = (PlaylistContentFragment) activity.fragmentManager.findFragmentById(R.id.main_fragment);
        await(() -> names(content.songAdapter.snapshot()).equals(a + ";" + b + ";"));
        // The toolbar subtitle counts the playlist's songs, two here.
        await(() -> "2 songs".equals(String.valueOf(content.toolbar.getSubtitle())));
        // Rates the first song at 4 stars; the save is not awaited here, because each caller waits
        // on the database or the NAS.
        action(content.contentList, 0, 4);
        ((RatingBar) dialog().findViewById(R.id.rating_bar)).setRating(4);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return content;
    }

    /** After a reload from where songs are kept, the rating dialog of the first song starts at 4 stars. */
    private static void ratingShown(PlaylistContentFragment content) throws Exception {
        // Reloads the songs from storage, so the rating checked is the saved one and not the one
        // already in the adapter.
        content.loadPlaylistSongs();
        await(() -> !content.songAdapter.snapshot().isEmpty() && ((AudioInfoEntity) content.songAdapter.snapshot().get(0)).getRank() == 4);
        action(content.contentList, 0, 4);
        assertEquals(4f, ((RatingBar) dialog().findViewById(R.id.rating_bar)).getRating(), 0f);
        dialog().dismiss();
    }

    /** The favourites: the song marked shows, and leaves the list when taken out. */
    private void favourites(String title) throws Exception {
        // The favourites screen is built directly with arguments from
        // SongListFragment.createArguments; the wait for a single marked title shows that these
        // arguments select the favourites.
        PlaylistContentFragment favourites = new PlaylistContentFragment();
        favourites.setArguments(SongListFragment.createArguments(4, null, false));
        show(favourites);
        await(() -> names(favourites.songAdapter.snapshot()).equals(title + ";"));
        // The long click selects the row, so the remove-from-favourites menu item acts on it, and
        // the confirmation then removes it.
        row(favourites.contentList, 0).performLongClick();
        favourites.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_remove_from_favorite));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> favourites.songAdapter.snapshot().isEmpty());
    }

    @Test
    public void onTheDevice() throws Exception {
        AppConfig.loginInfo = null; // a new process: no NAS session left over from another test in this JVM
        // Clearing the singleton makes getInstance open the audio database again for this test.
        AudioDatabase.instance = null;
        AudioDao dao = AudioDatabase.getInstance(app).audioDao();
        // Songs enter through the test media store, and queryAudioByRelativePath reads them back
        // as entities with their paths.
        TestMediaStore.install();
        TestMediaStore.addSong(app, "Carey", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/");
        TestMediaStore.addSong(app, "River", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/");
        ArrayList<AudioInfoEntity> songs = AudioLibrary.queryAudioByRelativePath(app, null, true);
        for (AudioInfoEntity song : songs) {
            // Each song is written into the audio database by a blocking call on dao.db, so it is
            // stored before the playlists refer to it.
            DBUtil.performBlocking(dao.db, false, true, new AudioDaoCall(dao, song, 2));
        }
        for (String name : new String[]{"Road trip", "Morning"}) {
            dao.insertPlaylist(new PlaylistInfoEntity("general", name, "localOwner", "private", "", 0, ""));
        }
        // Road trip gets both songs; Favorite gets only the second one, River, through subList(1,
        // 2) copied into a new list.
        AudioLibraryViewModel.addAudiosToPlaylist(app, "Road trip", songs);
        AudioLibraryViewModel.addAudiosToPlaylist(app, "Favorite", new ArrayList<>(songs.subList(1, 2)));
        AiMusicApplication.initialized = false;
        // The activity is built only after all the seeding, so its first load already sees the
        // songs and playlists.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistListFragment list = show(new PlaylistListFragment());
        // A device playlist's Download queues nothing: its songs are on the device.
        await(() -> names(list.playlistAdapter.snapshot()).equals("Morning:0;Road trip:2;"));
        // Menu entry 5 on row 1, Road trip. When pendingAction is back at -1 the action has
        // finished, and no download task may be left waiting.
        action(list.recyclerView, 1, 5);
        await(() -> list.pendingAction == -1);
        assertEquals(0, FileAccessDatabase.getInstance(app).downloadTaskDao().countByStatus("wait"));
        PlaylistContentFragment content = renameDeleteAndRate(list, "Carey", "River");
        // The rating set in renameDeleteAndRate must reach the first song's stored row before
        // ratingShown reloads.
        await(() -> dao.getAudioByPath(songs.get(0).getPath()).getRank() == 4);
        ratingShown(content);
        // The row menu of the list of all songs rates too.
        NasTestSupport.action(NasTestSupport.allSongs(activity, R.id.main_nav_songs), 1, 4);
        ((RatingBar) dialog().findViewById(R.id.rating_bar)).setRating(2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> dao.getAudioByPath(songs.get(1).getPath()).getRank() == 2);
        favourites("River");
        // After the removal from favourites, the second song's stored isFavorite reads 0.
        assertEquals(0, dao.getAudioByPath(songs.get(1).getPath()).getIsFavorite());
    }

    /**
     * Asks the NAS for one song, the first by title, and returns its rank. Any failure becomes an
     * AssertionError, so the method needs no throws clause and a bad reply fails the test.
     */
    private static int firstRank(NasServer nas) {
        try {
            return ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&acttype=all&sort=title&list=0&start=0&limit=1")
                    .getJSONArray("data").getJSONObject(0).getInt("rank");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void onTheNas() throws Exception {
        NasServer nas = NasTestSupport.startAndLogin();
        try {
            // The first two songs by title become a and b, the order in which the content screen
            // is expected to list them.
            JSONArray all = ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&acttype=all&sort=title&list=0&start=0&limit=10").getJSONArray("data");
            int first = all.getJSONObject(0).getInt("id");
            int second = all.getJSONObject(1).getInt("id");
            // The playlist's songs are sent as ids joined by "///"; Morning is created with no
            // songs.
            ask(nas, "/apps/soundsgood/playlistmanager.cgi", "act=playlist_create&playlist=Road%20trip&type=private&songs=" + first + "///" + second);
            ask(nas, "/apps/soundsgood/playlistmanager.cgi", "act=playlist_create&playlist=Morning&type=private");
            // Marks the second song as a favourite on the NAS, matching the device run.
            ask(nas, "/apps/soundsgood/media.cgi", "act=my_favorite&value=1&id=" + second);
            // Set to true before the activity is built; the device run sets it to false.
            AiMusicApplication.initialized = true;
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            String a = all.getJSONObject(0).getString("title");
            String b = all.getJSONObject(1).getString("title");
            PlaylistContentFragment content = renameDeleteAndRate(show(new PlaylistListFragment()), a, b);
            // The rating made in the app must show on the NAS for the first song by title before
            // the reload.
            await(() -> firstRank(nas) == 4);
            ratingShown(content);
            favourites(b);
            // The NAS's Favorite playlist must be empty after the removal made in the app.
            assertEquals(0, ask(nas, "/apps/soundsgood/playlistmanager.cgi", "act=list_songs&owner=admin&playlist=Favorite&start=0&limit=10")
                    .getJSONArray("data").length());
        } finally {
            // Stops the server even when a step fails.
            nas.stop();
        }
    }
}
