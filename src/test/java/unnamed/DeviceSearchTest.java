/*
 * Starts MainActivity on a fresh in-test MediaStore holding three songs and opens the device tab.
 * It then searches the keyword "an" from the toolbar, checks the grouped result rows, and taps a
 * song. Each screen is reached by waiting on the main fragment container until a fragment of the
 * wanted class has a view, so no step runs before the previous navigation has shown. The recently
 * added row reaching three songs shows the library was brought up to date before the search.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NasTestSupport.await;
import static unnamed.NasTestSupport.row;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.AudioDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11 from the device tab's toolbar: the device's songs, albums and artists of a keyword; a song plays. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the test itself; shown reads it, so shown may only be called after the activity is
     * built.
     */
    private MainActivity activity;

    /** A new process, as DeviceTabTest starts one. */
    @Before
    public void freshStart() {
        AppConfig.loginInfo = null;
        AudioDatabase.instance = null;
        NasTestSupport.freshPlayer(app);
        TestMediaStore.install();
        // Grants the storage permissions the app asks for, so it holds them from the first start.
        shadowOf(app).grantPermissions(AiMusicApplication.getStoragePermissions());
    }

    private <T extends Fragment> T shown(Class<T> type) throws InterruptedException {
        // Gives await null while the fragment is missing, is of another class or has no view yet,
        // and the typed fragment once it is ready.
        return await(() -> {
            Fragment fragment = activity.fragmentManager.findFragmentById(R.id.main_fragment);
            return type.isInstance(fragment) && fragment.getView() != null ? type.cast(fragment) : null;
        });
    }

    @Test
    public void findsTheDevicesSongsAlbumsAndArtistsAndPlaysASong() throws Exception {
        TestMediaStore.addSong(app, "River Song", "Anna Berg", "Night Drive", "Anna Berg", "Pop", "Music/AiMusic/Pop/");
        TestMediaStore.addSong(app, "Dance", "Joni", "Blue Canyon", "Joni", "Folk", "Music/AiMusic/Folk/");
        TestMediaStore.addSong(app, "Dreams", "Fleetwood", "Rumours", "Fleetwood", "Rock", "Music/AiMusic/Rock/");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.main_nav_songs);
        DownloadedFragment tab = shown(DownloadedFragment.class);
        // All three songs in recently added show the library holds them before the search.
        await(() -> tab.recentlyAddedAdapter.items.size() == 3);
        shadowOf(activity).clickMenuItem(R.id.menu_item_search);
        SearchFragment search = shown(SearchFragment.class);
        // "an" matches the titles Dance and River Song, the album Blue Canyon and one artist's
        // name, which starts with a capital A. Dreams, Rumours and the other names have no match.
        search.searchInput.setText("an");
        // Sending the search editor action submits the keyword, as the keyboard's search key
        // would.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchResultFragment results = shown(SearchResultFragment.class);
        // Seven rows: three headers and four results.
        await(() -> results.adapter.getItemCount() == 7);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Header rows have type -1 and show their text in text_title; result rows show it in
            // text_content.
            rows.add(String.valueOf(((TextView) row(results.recyclerView, i).findViewById(results.adapter.items.get(i).type == -1 ? R.id.text_title : R.id.text_content)).getText()));
        }
        assertEquals(List.of(app.getString(R.string.title_category_song) + " (2)", "Dance", "River Song",
                app.getString(R.string.title_category_album) + " (1)", "Blue Canyon",
                app.getString(R.string.title_category_artist) + " (1)", "Anna Berg"), rows);

        // Row 1 is the first song under the song header.
        row(results.recyclerView, 1).performClick();
        // The tapped song must be both the queue's current item and the player manager's current
        // song.
        assertEquals("Dance", PlayQueueManager.getInstance().getItem(PlayQueueManager.getInstance().getCurrentIndex()).getTitle());
        assertEquals("Dance", PlayerManager.getInstance().currentAudio.getTitle());
    }
}
