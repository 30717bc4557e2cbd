/*
 * Starts a local NAS server over the test music folder, logs in through the login view model,
 * builds the main activity and walks the NAS tab: the user dialog, the album list checked against
 * the server's own album listing, a song played from the recently added row, and an error dialog
 * once the server stops. A second test serves a copy of the music tree plus an empty folder,
 * selects both folder rows, and expects the add-to-queue menu to grow the queue by the server's
 * song total. Static singletons are reset first because every Robolectric test here shares one
 * JVM. Each wait goes through await, which idles the main looper until its condition holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NasTestSupport.await;
import static unnamed.NasTestSupport.row;

import android.app.Application;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.TextView;


import com.google.android.exoplayer2.ExoPlayer;
import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.search.provider.SearchProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.nas.NasServer;

/** Job 5: the NAS tab, logged in to the NAS replacement, shows its library, plays its songs and tells of a lost connection. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTransportControls.class, ShadowSessionBridge.Session.class, ShadowSessionBridge.Controller.class})
public class NasTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Reads the TextView with the given id under view and turns its CharSequence into a String so
    // it can be compared with assertEquals.
    private static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    @Test
    public void nasTabShowsPlaysAndLosesTheNas() throws Exception {
        // A new process: no session, queue or player left over from another test in this JVM.
        NasTestSupport.resetViewModelFactory();
        // Clearing the login info lets login's wait for AppConfig.loginInfo to change detect the
        // new login.
        AppConfig.loginInfo = null;
        AudioDatabase.instance = null;
        SearchProvider.getInstance().keyword = ""; // a search left open in another test would filter the albums
        // freshPlayer nulls the session, registry, queue and connection singletons, then wires a
        // new media controller and the queue observer into the PlayerManager.
        PlayerManager manager = NasTestSupport.freshPlayer(app);
        // Mode 1 is Player.REPEAT_MODE_ONE, as the playback tests assert, so the song keeps
        // playing while isPlaying is polled.
        manager.setRepeatMode(1); // the test songs last a second
        // The server picks a free port (start(0)), and login returns only after a LoginSuccess
        // result and a changed AppConfig.loginInfo.
        NasServer nas = NasTestSupport.startAndLogin();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            // await returns the first non-null value, so this yields the fragment once the
            // activity has switched to a NasFragment.
            NasFragment home = (NasFragment) await(() -> activity.currentFragment instanceof NasFragment ? activity.currentFragment : null);
            // The recently added list must have rows, because row 0 is clicked later.
            await(() -> home.mainCategoryLayout.getVisibility() == View.VISIBLE && home.recentlyAddedAdapter.getItemCount() > 0);
            assertEquals(app.getString(R.string.title_category_album), text(home.albumCategory, R.id.text_view));
            // The user icon tells the account and the server.
            home.userIconView.performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The account and cloud id come from two text views in the latest dialog's window.
            assertEquals(List.of("admin", "nas-stand-in"), List.of(text(dialog, R.id.text_user_account), text(dialog, R.id.text_cloud_id)));
            ShadowDialog.getLatestDialog().dismiss();

            // The albums, as the NAS computed them from its folder.
            home.albumCategory.performClick();
            CategoryListFragment albums = (CategoryListFragment) await(() -> activity.currentFragment instanceof CategoryListFragment ? activity.currentFragment : null);
            // Asks the server directly, with the app's session id, for all albums sorted by album
            // name; "data" holds them in display order.
            JSONArray nasAlbums = NasTestSupport.ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&acttype=album&sort=album").getJSONArray("data");
            // On a timeout, the rethrown error reports how many rows were shown and the server's
            // full list.
            try { await(() -> albums.adapter.getItemCount() == nasAlbums.length()); } catch (AssertionError e) { throw new AssertionError("shown " + albums.adapter.getItemCount() + " of " + nasAlbums.length() + " " + nasAlbums, e); }
            List<String> expected = new ArrayList<>();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < nasAlbums.length(); i++) {
                expected.add(nasAlbums.getJSONObject(i).getString("title"));
                // row lays the list out at 1080x4000, so every holder up to i exists before its
                // title is read.
                shown.add(text(row(albums.recyclerView, i), R.id.text_content));
            }
            assertEquals(expected, shown);
            activity.getOnBackPressedDispatcher().onBackPressed();
            // Waits until the activity's current fragment is the same NasFragment instance again.
            await(() -> activity.currentFragment == home);

            // A song of the recently added row plays from the NAS's stream, or from the play cache filled from it.
            AudioInfoEntity song = (AudioInfoEntity) home.recentlyAddedAdapter.items.get(0);
            row(home.recentlyAddedList, 0).performClick();
            ExoPlayer player = (ExoPlayer) PlayerSession.instance.exoPlayer;
            await(player::isPlaying);
            String uri = player.getCurrentMediaItem().localConfiguration.uri.toString();
            // Either a stream URL for this song's id on the server or the local cache path is
            // accepted.
            assertTrue(uri, uri.startsWith(nas.baseUrl() + "/apps/soundsgood/mediasender.cgi") && uri.endsWith("&id=" + song.getId())
                    || uri.equals(AudioUtils.getCachePath(app, song)));
            // The session's metadata must name the same song the row held.
            assertEquals(song.getTitle(), ConnectionRegistry.instance.sessionHolder.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            player.release();

            // The NAS is gone: coming back to the app reloads the tab, and the app tells of the lost connection.
            nas.stop();
            // Pausing and resuming the activity triggers the reload, which now fails against the
            // stopped server.
            controller.pause().resume();
            // android.R.id.message is the message view of a standard dialog; the wait ends only
            // when a showing dialog carries the lost-connection text.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && app.getString(R.string.error_connect_lost_please_try_again).equals(
                            text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
        } finally {
            // Stops the server even when an assertion fails, so its port and thread do not outlive
            // the test.
            nas.stop();
        }
    }

    /** Media sources chosen together, one of them still without songs: the others' songs go to the queue. */
    @Test
    public void addsTheChosenFoldersToTheQueue() throws Exception {
        NasTestSupport.resetViewModelFactory();
        AppConfig.loginInfo = null;
        // The cached preference value and the stack behind lazyHolder are emptied so nothing from
        // an earlier test carries over.
        PrefsConstants.cachedValue = null;
        ((Stack) PrefsConstants.lazyHolder.getValue()).clear();
        Path music = Paths.get("stubs/music");
        Path root = Files.createTempDirectory("nas").resolve("root");
        // Files.walk visits parents before children, and the first path is music itself, which
        // relativizes to an empty path, so copying it creates root before any file inside it.
        try (Stream<Path> files = Files.walk(music)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, root.resolve(music.relativize(file).toString()));
            }
        }
        // An empty folder: the chosen source that has no songs.
        Files.createDirectory(root.resolve("Inbox"));
        NasServer nas = new NasServer(root.toFile(), "admin", "secret");
        NasTestSupport.login(nas.start(0));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            NasFragment home = (NasFragment) await(() -> activity.currentFragment instanceof NasFragment ? activity.currentFragment : null);
            await(() -> home.mainCategoryLayout.getVisibility() == View.VISIBLE);
            home.folderCategory.performClick();
            FolderListFragment folders = (FolderListFragment) await(() -> activity.currentFragment instanceof FolderListFragment ? activity.currentFragment : null);
            // With Inbox added, the copied tree is expected to list as exactly two folders.
            await(() -> folders.adapter.getItemCount() == 2);
            // A long press starts select mode, which loads the list again; then both rows are chosen.
            Object before = folders.adapter.getItems().get(0);
            row(folders.recyclerView, 0).performLongClick();
            await(() -> folders.adapter.getItemCount() == 2 && folders.adapter.getItems().get(0) != before);
            row(folders.recyclerView, 0).performClick();
            row(folders.recyclerView, 1).performClick();
            // Queue size is taken before the menu action, so only the added songs are counted.
            int queued = PlayQueueManager.getInstance().queue.size();
            shadowOf(activity).clickMenuItem(R.id.menu_item_add_to_queue);
            // Inbox adds no songs, so the server's total of all songs equals what the two chosen
            // folders should add.
            int songs = NasTestSupport.ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&acttype=all").getInt("total");
            await(() -> PlayQueueManager.getInstance().queue.size() == queued + songs);
        } finally {
            nas.stop();
        }
    }
}
