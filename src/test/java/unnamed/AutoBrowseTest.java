/*
 * Drives the Android Auto browsing helper and the app's media browser service under Robolectric.
 * The first three tests call the helper's loadChildren straight through a blocking coroutine, one
 * menu id at a time. The last two bind a MediaBrowserCompat under a caller package name and
 * subscribe to ids as Auto would. Songs come either from an in-test MediaStore copied into the
 * Room library, or from a stub NAS that the test starts and logs in to. Menu choices are stored in
 * shared preferences, which saveMenus writes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.room.util.DBUtil;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.gson.Gson;
import com.velveza.aimusics.R;
import com.velveza.aimusics.Start;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.player.auto.AutoAlbumArtContentProvider;
import com.velveza.aimusics.settings.DefaultAutoMenuSettingActivity;
import com.velveza.aimusics.settings.data.DefaultAutoMenuData;
import com.velveza.aimusics.settings.data.MenuData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.nas.NasServer;

/**
 * What Android Auto lists under each menu (AutoMediaHelper), from the device library and the NAS, and the covers it loads;
 * Auto bound to MusicService as a media browser: its root, playing a song, the menu setting, and the roots of others.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTransportControls.class)
public class AutoBrowseTest {
    /**
     * The Robolectric application; the helper, the preferences and the media controller are all
     * reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Static state outlives a test in the same JVM, so the view model factory, login,
        // database, player session and queue are dropped, and nothing left by an earlier test
        // shows in this one.
        NasTestSupport.resetViewModelFactory();
        AppConfig.loginInfo = null;
        AudioDatabase.instance = null;
        PlayerSession.instance = null;
        PlayQueueManager.instance = null;
    }

    @SuppressWarnings("unchecked")
    private List<MediaItem> children(String id) throws InterruptedException {
        // Runs the suspending loadChildren on the calling thread with runBlocking. The lambda
        // passes the continuation c as the last argument, the way Java calls a Kotlin suspend
        // function, and the untyped result is cast to the item list.
        return (List<MediaItem>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> AutoMediaHelper.INSTANCE.loadChildren(app, id, c));
    }

    /**
     * Media ids in list order, so the assertions check order as well as content.
     */
    private List<String> ids(List<MediaItem> items) {
        List<String> ids = new ArrayList<>();
        for (MediaItem item : items) {
            ids.add(item.getMediaId());
        }
        return ids;
    }

    /**
     * String.valueOf turns a missing title into the text "null" instead of throwing, so such an
     * item fails the comparison rather than the helper.
     */
    private List<String> titles(List<MediaItem> items) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : items) {
            titles.add(String.valueOf(item.getDescription().getTitle()));
        }
        return titles;
    }

    /**
     * Builds the default menu list and enables exactly the given ids, keeping the list's own order
     * whatever the argument order. With no ids every menu is off.
     */
    static void saveMenus(Application app, String... enabled) {
        DefaultAutoMenuData data = new DefaultAutoMenuData();
        for (MenuData menu : data.getList()) {
            menu.setEnabled(Arrays.asList(enabled).contains(menu.getId()));
        }
        // commit writes synchronously, so the very next read sees the new list; mode 0 is
        // MODE_PRIVATE.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("PREF_AUTO_MENU_LIST", new Gson().toJson(data)).commit();
    }

    @Test
    public void menusFollowTheSavedListAndMoreHoldsTheRest() throws Exception {
        // Before any save the defaults give nine ids: three on the root and six under more, as the
        // next assertion counts.
        assertEquals(9, AutoMenuSongs.INSTANCE.getAutoMenuIds(app).size());
        // The root shows three menus and "more", which lists the menus from the fourth on.
        assertEquals(Arrays.asList("VELVEZA_AUTO_PLAYLIST", "VELVEZA_AUTO_FAVORITE", "VELVEZA_AUTO_ALBUM", "VELVEZA_AUTO_GENRE",
                "VELVEZA_AUTO_ARTIST", "VELVEZA_AUTO_ALL_SONG"), ids(children("VELVEZA_AUTO_MORE")));
        // Artist is passed first, yet the saved order below puts recently played first, because
        // the list's own order wins.
        saveMenus(app, "VELVEZA_AUTO_ARTIST", "VELVEZA_AUTO_RECENTLY_PLAYED");
        assertEquals(Arrays.asList("VELVEZA_AUTO_RECENTLY_PLAYED", "VELVEZA_AUTO_ARTIST"), AutoMenuSongs.INSTANCE.getAutoMenuIds(app));
        // Only two menus are on and both fit on the root, so more is empty.
        assertEquals(0, children("VELVEZA_AUTO_MORE").size());
        // With every menu off, all songs are offered.
        saveMenus(app);
        assertEquals(Arrays.asList("VELVEZA_AUTO_ALL_SONG"), AutoMenuSongs.INSTANCE.getAutoMenuIds(app));
    }

    @Test
    public void listsTheDeviceLibrary() throws Exception {
        // Replaces MediaStore with the in-test one before songs are added, so the queries see only
        // these two.
        TestMediaStore.install();
        TestMediaStore.addSong(app, "Carey", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/");
        TestMediaStore.addSong(app, "Dreams", "Fleetwood", "Rumours", "Fleetwood", "Rock", "Music/AiMusic/Rock/");
        AudioDao dao = AudioDatabase.getInstance(app).audioDao();
        // Copies each song MediaStore returns into the Room library, each in a blocking write
        // transaction, so the library holds them before Auto lists them.
        for (AudioInfoEntity song : AudioLibrary.queryAudioByRelativePath(app, null, true)) {
            DBUtil.performBlocking(dao.db, false, true, new AudioDaoCall(dao, song, 2));
        }
        List<MediaItem> songs = children("VELVEZA_AUTO_ALL_SONG");
        assertEquals(Arrays.asList("Carey", "Dreams"), titles(songs));
        assertTrue(songs.get(0).isPlayable());
        // A device song is known by its path, the one it is played by.
        assertEquals(AutoMediaHelper.INSTANCE.getCachedSongs().get(1).getPath(), songs.get(1).getMediaId());
        List<MediaItem> albums = children("VELVEZA_AUTO_ALBUM");
        // An album id is the album menu id, then ://, then the album and its album artist joined
        // by |||.
        assertEquals(Arrays.asList("VELVEZA_AUTO_ALBUM://Blue|||Joni", "VELVEZA_AUTO_ALBUM://Rumours|||Fleetwood"), ids(albums));
        assertTrue(albums.get(0).isBrowsable());
        assertEquals(Arrays.asList("Carey"), titles(children(albums.get(0).getMediaId())));
        // Albums listed under a genre carry the genre.
        assertEquals(Arrays.asList("VELVEZA_AUTO_GENRE://Folk", "VELVEZA_AUTO_GENRE://Rock"), ids(children("VELVEZA_AUTO_GENRE")));
        // Under the Rock genre the album id ends in the genre, Rumours|||Rock, where the album
        // menu would end it in the album artist.
        assertEquals(Arrays.asList("VELVEZA_AUTO_ALBUM://Rumours|||Rock"), ids(children("VELVEZA_AUTO_GENRE://Rock")));
    }

    @Test
    public void listsTheNasAndLoadsItsCovers() throws Exception {
        // No MediaStore songs are installed here, so the four songs listed are the NAS's.
        NasServer nas = NasTestSupport.startAndLogin();
        try {
            List<MediaItem> songs = children("VELVEZA_AUTO_ALL_SONG");
            assertEquals(4, songs.size());
            assertTrue(songs.get(0).isPlayable());
            // A NAS song is known by its numeric id as text, where a device song uses its path.
            assertEquals(String.valueOf(AutoMediaHelper.INSTANCE.getCachedSongs().get(0).getId()), songs.get(0).getMediaId());
            assertTrue(ids(children("VELVEZA_AUTO_ARTIST")).containsAll(Arrays.asList("VELVEZA_AUTO_ARTIST://Anna Berg", "VELVEZA_AUTO_ARTIST://The Lamps")));
            assertEquals(Arrays.asList("VELVEZA_AUTO_ALBUM://Blue Sky|||Anna Berg"), ids(children("VELVEZA_AUTO_ARTIST://Anna Berg")));
            assertTrue(titles(children("VELVEZA_AUTO_ALBUM://Blue Sky|||Anna Berg")).containsAll(Arrays.asList("Morning Light", "River Song")));
            // Builds the provider that the content icon URIs point at, so openFile can be called
            // on it directly.
            AutoAlbumArtContentProvider provider = Robolectric.setupContentProvider(AutoAlbumArtContentProvider.class);
            for (MediaItem song : songs) {
                Uri cover = song.getDescription().getIconUri();
                assertEquals("content", cover.getScheme());
                // As Auto asks, off the main thread (a NAS cover is fetched); left open: Robolectric cannot close it on this JDK.
                FutureTask<Long> size = new FutureTask<>(() -> provider.openFile(cover, "r").getStatSize());
                new Thread(size).start();
                // Waits at most 20 seconds per cover; a positive stat size shows the file has
                // bytes.
                assertTrue(size.get(20, TimeUnit.SECONDS) > 0);
            }
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running into the
            // next test.
            nas.stop();
        }
    }

    @Test
    public void autoPlaysAChosenSongAndGetsTheMenusTheSettingSaves() throws Exception {
        NasServer nas = NasTestSupport.startAndLogin();
        try {
            // The caller's package name decides the root; the last test binds other names and gets
            // the empty root or locked menus.
            MediaBrowserCompat auto = Start.bindAsHost("com.google.android.projection.gearhead");
            assertEquals("VELVEZA_AUTO_ROOT", auto.getRoot());
            // Each delivery to the subscription is appended to the returned list, so the reload
            // after the save shows up as root.get(1).
            List<List<MediaItem>> root = Start.subscribe(auto, auto.getRoot());
            assertEquals(Arrays.asList("VELVEZA_AUTO_RECENTLY_PLAYED", "VELVEZA_AUTO_MOST_PLAYED", "VELVEZA_AUTO_RECENTLY_ADDED",
                    "VELVEZA_AUTO_MORE"), ids(root.get(0)));
            // The first menu unticked on the settings screen and saved: Auto is told, and its root changes.
            DefaultAutoMenuSettingActivity screen = Robolectric.buildActivity(DefaultAutoMenuSettingActivity.class).setup().get();
            // Row 0 is recently played. With it off, most played and recently added move up and
            // playlist takes the third place on the root.
            NasTestSupport.row(screen.getBinding().recyclerView, 0).findViewById(R.id.checkbox).performClick();
            screen.getBinding().bottomLayout.saveButton.performClick();
            // The root is reloaded without a new subscribe, so the test waits for that second
            // delivery.
            NasTestSupport.await(() -> root.size() > 1);
            assertEquals(Arrays.asList("VELVEZA_AUTO_MOST_PLAYED", "VELVEZA_AUTO_RECENTLY_ADDED", "VELVEZA_AUTO_PLAYLIST",
                    "VELVEZA_AUTO_MORE"), ids(root.get(1)));
            // A song chosen in a menu plays, through the app's media session, with its menu as the queue.
            List<MediaItem> songs = Start.subscribe(auto, "VELVEZA_AUTO_ALL_SONG").get(0);
            // Plays the third song by its media id through the service's session token, as Auto
            // does.
            new MediaControllerCompat(app, auto.getSessionToken()).getTransportControls().playFromMediaId(songs.get(2).getMediaId(), new Bundle());
            ExoPlayer player = (ExoPlayer) PlayerSession.instance.exoPlayer;
            NasTestSupport.await(() -> player.isPlaying());
            // The whole menu becomes the queue and the chosen song keeps its place: index 2 of
            // songs.size() items.
            assertEquals(2, player.getCurrentMediaItemIndex());
            assertEquals(songs.size(), player.getMediaItemCount());
            assertEquals(String.valueOf(songs.get(2).getDescription().getTitle()), PlayQueueManager.getInstance().getItem(2).getTitle());
            // Released so playback does not go on into the next test.
            player.release();
        } finally {
            nas.stop();
        }
    }

    @Test
    public void otherClientsGetTheEmptyRootAndTheLockHidesEveryMenu() throws Exception {
        // A package that is not an Auto host gets the empty root, which has no children.
        MediaBrowserCompat other = Start.bindAsHost("com.example.player");
        assertEquals("VELVEZA_AUTO_NULL", other.getRoot());
        assertEquals(0, Start.subscribe(other, other.getRoot()).get(0).size());
        // With the passcode lock on, a menu holds only the "AUTO_LOCKED" notice, which holds nothing.
        LockEntranceManager.getInstance().setLockEntranceStatusKey("1234");
        LockEntranceManager.getInstance().setLockEntranceStatusWithSaveKeyChain(true);
        // A second client, bound after the lock is turned on, so its menus are built locked.
        MediaBrowserCompat google = Start.bindAsHost("com.google.android.googlequicksearchbox");
        List<MediaItem> locked = Start.subscribe(google, "VELVEZA_AUTO_ALBUM").get(0);
        assertEquals(Arrays.asList("AUTO_LOCKED"), ids(locked));
        // The notice is browsable, so choosing it opens the empty list below rather than playing
        // anything.
        assertTrue(locked.get(0).isBrowsable());
        assertEquals(0, Start.subscribe(google, "AUTO_LOCKED").get(0).size());
    }
}
