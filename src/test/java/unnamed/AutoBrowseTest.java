package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.room.util.DBUtil;

import com.google.gson.Gson;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.player.auto.AutoAlbumArtContentProvider;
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

import stubs.nas.NasServer;

/** What Android Auto lists under each menu (AutoMediaHelper), from the device library and the NAS, and the covers it loads. */
@RunWith(RobolectricTestRunner.class)
public class AutoBrowseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppConfig.loginInfo = null;
        AudioDatabase.instance = null;
    }

    @SuppressWarnings("unchecked")
    private List<MediaItem> children(String id) throws InterruptedException {
        return (List<MediaItem>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> AutoMediaHelper.INSTANCE.loadChildren(app, id, c));
    }

    private List<String> ids(List<MediaItem> items) {
        List<String> ids = new ArrayList<>();
        for (MediaItem item : items) {
            ids.add(item.getMediaId());
        }
        return ids;
    }

    private List<String> titles(List<MediaItem> items) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : items) {
            titles.add(String.valueOf(item.getDescription().getTitle()));
        }
        return titles;
    }

    static void saveMenus(Application app, String... enabled) {
        DefaultAutoMenuData data = new DefaultAutoMenuData();
        for (MenuData menu : data.getList()) {
            menu.setEnabled(Arrays.asList(enabled).contains(menu.getId()));
        }
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("PREF_AUTO_MENU_LIST", new Gson().toJson(data)).commit();
    }

    @Test
    public void menusFollowTheSavedListAndMoreHoldsTheRest() throws Exception {
        assertEquals(9, AutoMenuSongs.INSTANCE.getAutoMenuIds(app).size());
        // The root shows three menus and "more", which lists the menus from the fourth on.
        assertEquals(Arrays.asList("VELVEZA_AUTO_PLAYLIST", "VELVEZA_AUTO_FAVORITE", "VELVEZA_AUTO_ALBUM", "VELVEZA_AUTO_GENRE",
                "VELVEZA_AUTO_ARTIST", "VELVEZA_AUTO_ALL_SONG"), ids(children("VELVEZA_AUTO_MORE")));
        saveMenus(app, "VELVEZA_AUTO_ARTIST", "VELVEZA_AUTO_RECENTLY_PLAYED");
        assertEquals(Arrays.asList("VELVEZA_AUTO_RECENTLY_PLAYED", "VELVEZA_AUTO_ARTIST"), AutoMenuSongs.INSTANCE.getAutoMenuIds(app));
        assertEquals(0, children("VELVEZA_AUTO_MORE").size());
        // With every menu off, all songs are offered.
        saveMenus(app);
        assertEquals(Arrays.asList("VELVEZA_AUTO_ALL_SONG"), AutoMenuSongs.INSTANCE.getAutoMenuIds(app));
    }

    @Test
    public void listsTheDeviceLibrary() throws Exception {
        TestMediaStore.install();
        TestMediaStore.addSong(app, "Carey", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/");
        TestMediaStore.addSong(app, "Dreams", "Fleetwood", "Rumours", "Fleetwood", "Rock", "Music/AiMusic/Rock/");
        AudioDao dao = AudioDatabase.getInstance(app).audioDao();
        for (AudioInfoEntity song : AudioLibrary.queryAudioByRelativePath(app, null, true)) {
            DBUtil.performBlocking(dao.db, false, true, new AudioDaoCall(dao, song, 2));
        }
        List<MediaItem> songs = children("VELVEZA_AUTO_ALL_SONG");
        assertEquals(Arrays.asList("Carey", "Dreams"), titles(songs));
        assertTrue(songs.get(0).isPlayable());
        // A device song is known by its path, the one it is played by.
        assertEquals(AutoMediaHelper.INSTANCE.getCachedSongs().get(1).getPath(), songs.get(1).getMediaId());
        List<MediaItem> albums = children("VELVEZA_AUTO_ALBUM");
        assertEquals(Arrays.asList("VELVEZA_AUTO_ALBUM://Blue|||Joni", "VELVEZA_AUTO_ALBUM://Rumours|||Fleetwood"), ids(albums));
        assertTrue(albums.get(0).isBrowsable());
        assertEquals(Arrays.asList("Carey"), titles(children(albums.get(0).getMediaId())));
        // Albums listed under a genre carry the genre.
        assertEquals(Arrays.asList("VELVEZA_AUTO_GENRE://Folk", "VELVEZA_AUTO_GENRE://Rock"), ids(children("VELVEZA_AUTO_GENRE")));
        assertEquals(Arrays.asList("VELVEZA_AUTO_ALBUM://Rumours|||Rock"), ids(children("VELVEZA_AUTO_GENRE://Rock")));
    }

    @Test
    public void listsTheNasAndLoadsItsCovers() throws Exception {
        NasServer nas = NasTestSupport.startAndLogin();
        try {
            List<MediaItem> songs = children("VELVEZA_AUTO_ALL_SONG");
            assertEquals(4, songs.size());
            assertTrue(songs.get(0).isPlayable());
            assertEquals(String.valueOf(AutoMediaHelper.INSTANCE.getCachedSongs().get(0).getId()), songs.get(0).getMediaId());
            assertTrue(ids(children("VELVEZA_AUTO_ARTIST")).containsAll(Arrays.asList("VELVEZA_AUTO_ARTIST://Anna Berg", "VELVEZA_AUTO_ARTIST://The Lamps")));
            assertEquals(Arrays.asList("VELVEZA_AUTO_ALBUM://Blue Sky|||Anna Berg"), ids(children("VELVEZA_AUTO_ARTIST://Anna Berg")));
            assertTrue(titles(children("VELVEZA_AUTO_ALBUM://Blue Sky|||Anna Berg")).containsAll(Arrays.asList("Morning Light", "River Song")));
            AutoAlbumArtContentProvider provider = Robolectric.setupContentProvider(AutoAlbumArtContentProvider.class);
            for (MediaItem song : songs) {
                Uri cover = song.getDescription().getIconUri();
                assertEquals("content", cover.getScheme());
                // As Auto asks, off the main thread (a NAS cover is fetched); left open: Robolectric cannot close it on this JDK.
                FutureTask<Long> size = new FutureTask<>(() -> provider.openFile(cover, "r").getStatSize());
                new Thread(size).start();
                assertTrue(size.get(20, TimeUnit.SECONDS) > 0);
            }
        } finally {
            nas.stop();
        }
    }
}
