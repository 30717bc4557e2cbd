package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NasTestSupport.await;
import static unnamed.NasTestSupport.row;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 4: the device tab lists the music MediaStore holds, opens an album and plays a song of it and, by itself, the next. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTransportControls.class, ShadowSessionBridge.Session.class, ShadowSessionBridge.Controller.class})
public class DeviceTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** A new process: no NAS session, library, queue or player left over from another test in this JVM. */
    @Before
    public void freshStart() {
        AppConfig.loginInfo = null;
        AudioDatabase.instance = null;
        ShadowSessionBridge.controllers.clear();
        ShadowSessionBridge.metadata = null;
        NasTestSupport.freshPlayer(app);
        TestMediaStore.install();
        shadowOf(app).grantPermissions(AiMusicApplication.getStoragePermissions());
    }

    /** Starts the app and chooses the device tab in the bottom navigation. */
    private DownloadedFragment deviceTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.main_nav_songs);
        return await(() -> shown(DownloadedFragment.class));
    }

    private <T extends Fragment> T shown(Class<T> type) {
        Fragment fragment = activity.fragmentManager.findFragmentById(R.id.main_fragment);
        return type.isInstance(fragment) && fragment.getView() != null ? type.cast(fragment) : null;
    }

    private static String titles(List<AudioInfoEntity> items, boolean albums) {
        StringBuilder s = new StringBuilder();
        for (AudioInfoEntity item : items) {
            s.append(albums ? item.getAlbum() : item.getTitle()).append(';');
        }
        return s.toString();
    }

    @Test
    public void listsTheAlbumsOpensOneAndPlaysASong() throws Exception {
        TestMediaStore.addSong(app, "Carey", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/");
        TestMediaStore.addSong(app, "Both Sides", "Judy", "Hits", "Various", "Folk", "Music/AiMusic/Mix/");
        TestMediaStore.addSong(app, "Dreams", "Fleetwood", "Hits", "Various", "Rock", "Music/AiMusic/Mix/");
        // The sound of Both Sides and Dreams (MediaStore ids 2 and 3).
        PlayerScreensTest.song(app, 2, "Anna Berg/Blue Sky/01 Morning Light.flac", "Both Sides");
        PlayerScreensTest.song(app, 3, "Anna Berg/Blue Sky/02 River Song.flac", "Dreams");
        DownloadedFragment tab = deviceTab();
        // The library is brought up to date with MediaStore: the home rows and the categories show.
        await(() -> tab.recentlyAddedAdapter.items.size() == 3 && tab.layoutRecentlyAdded.isShown());
        assertEquals(View.VISIBLE, ((View) tab.albumCategory.getParent()).getVisibility());
        assertEquals(View.GONE, tab.emptyView.getVisibility());
        assertEquals(app.getString(R.string.title_category_album), ((TextView) tab.albumCategory.findViewById(R.id.text_view)).getText().toString());

        tab.albumCategory.performClick();
        CategoryListFragment albums = await(() -> shown(CategoryListFragment.class));
        await(() -> titles(albums.adapter.getItems(), true).equals("Blue;Hits;"));
        row(albums.recyclerView, 1).performClick();
        AlbumContentFragment album = await(() -> shown(AlbumContentFragment.class));
        await(() -> titles(album.contentAdapter.getItems(), false).equals("Both Sides;Dreams;"));

        row(album.mediaContentList, 0).performClick();
        assertEquals("Both Sides", PlayQueueManager.getInstance().getItem(PlayQueueManager.getInstance().getCurrentIndex()).getTitle());
        assertEquals("Both Sides", PlayerManager.getInstance().currentAudio.getTitle());
        // The player goes on to the album's next song by itself.
        ExoPlayer player = (ExoPlayer) PlayerSession.instance.exoPlayer;
        await(player::isPlaying);
        player.seekTo(player.getDuration() - 300);
        await(() -> "Dreams".equals(PlayerManager.getInstance().currentAudio.getTitle()) && player.isPlaying());
        player.release();
        // Both plays are recorded, each once: back on the tab, the recently and most played rows show the songs.
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        DownloadedFragment back = await(() -> shown(DownloadedFragment.class));
        await(() -> back.layoutRecentlyPlayed.isShown() && back.layoutMostPlayed.isShown());
        assertEquals("Dreams;Both Sides;", titles(back.recentlyPlayedAdapter.items, false));
        assertEquals(2, back.mostPlayedAdapter.items.size());
        for (Object song : back.mostPlayedAdapter.items) {
            assertEquals(1, ((AudioInfoEntity) song).getClickCount());
        }
    }

    @Test
    public void anEmptyDeviceShowsTheEmptyView() throws Exception {
        DownloadedFragment tab = deviceTab();
        await(() -> tab.emptyView.isShown());
        assertEquals(View.GONE, ((View) tab.albumCategory.getParent()).getVisibility());
    }
}
