/*
 * Drives the sort sheet inside a Robolectric activity and checks the orders its rules give. The
 * first test seeds the songs' rule in the SORT_RULE preferences, opens sheets for three kinds
 * through show, reads and clicks rows through row, then recreates the activity while a sheet is
 * open. The second test writes three songs through the Room DAO and compares the title order of
 * getSortedAudio for each column and direction, and of TrackComparator for names and tracks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.utilities.Define;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The sort sheet (its rules per kind of list, the SORT_RULE preference) and the orders the rules give. */
@RunWith(RobolectricTestRunner.class)
public class SortRulesTest {

    /**
     * The list is measured and laid out at an exact 1080 by 4000 before each lookup so its rows
     * get bound holders; findViewHolderForAdapterPosition returns null for a row without one, and
     * reading itemView would then throw.
     */
    private static CheckedTextView row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return (CheckedTextView) list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RecyclerView show(AppCompatActivity activity, SortSheetFragment sheet) {
        sheet.show(activity.getSupportFragmentManager(), "sort");
        // show commits the fragment transaction asynchronously; idling the main looper runs it, so
        // the sheet's views and binding exist before getMBinding is read.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.getMBinding().getRecyclerView();
    }

    @Test
    public void theSheetOffersTheRulesOfTheListAndRemembersThePickedOne() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // The SortSettings instance is shared across tests, so its prefs field is cleared before
        // the rule is seeded.
        SortSettings.instance.prefs = null;
        // commit writes synchronously, so rule 3 is stored before the sheet opens, which is why
        // row 3 starts checked.
        activity.getSharedPreferences(Define.SORT_RULE_PREF, 0).edit().putInt(SortSettings.sortKey(Define.SORT_KIND_SONG), 3).commit();

        // A one-slot array lets the lambda record the picked type; -1 remains if the listener is
        // never called.
        int[] told = {-1};
        SortSheetFragment songs = new SortSheetFragment(Define.SORT_KIND_SONG);
        songs.setListener(type -> told[0] = type);
        RecyclerView list = show(activity, songs);
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(row(list, 3).isChecked());
        assertFalse(row(list, 5).isChecked());
        row(list, 5).performClick();
        assertEquals(Define.SORT_TYPE_PLAY_TIMES_DESC, told[0]);
        assertEquals(5, SortSettings.getSortMode(Define.SORT_KIND_SONG));

        // Folders sort by name or by track; albums only by name; each kind keeps its own rule.
        RecyclerView folders = show(activity, new SortSheetFragment(Define.SORT_KIND_FOLDER));
        assertEquals(4, folders.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.action_menu_sort_by_track_desc), row(folders, 3).getText().toString());
        row(folders, 3).performClick();
        assertEquals(Define.SORT_TYPE_TRACK_DESC, SortSettings.getSortMode(Define.SORT_KIND_FOLDER));
        assertEquals(2, show(activity, new SortSheetFragment(Define.SORT_KIND_GROUP)).getAdapter().getItemCount());
        assertEquals(5, SortSettings.getSortMode(Define.SORT_KIND_SONG));
        // Turned on its side while open: the screen comes back and the sheet closes.
        controller.recreate();
        // Idling lets the recreation finish; controller.get() then returns the new activity, whose
        // fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("sort"));
    }

    /**
     * Each song gets a path built from its id, e.g. id 2 gives /music/2.mp3; track, clicks, rank
     * and lastPlayed are the keys the orders below are traced from.
     */
    private static AudioInfoEntity song(int id, String title, int track, int clicks, int rank, long lastPlayed) {
        AudioInfoEntity song = new AudioInfoEntity(id, title, "/music/" + id + ".mp3");
        song.setTrack(track);
        song.setClickCount(clicks);
        song.setRank(rank);
        song.setLastPlayedTime(lastPlayed);
        song.setIsDBManaged(1);
        return song;
    }

    private static List<String> titles(List<?> songs) {
        List<String> titles = new ArrayList<>();
        for (Object song : songs) {
            titles.add(((AudioInfoEntity) song).getTitle());
        }
        return titles;
    }

    @Test
    public void eachRuleOrdersTheSongs() {
        Application app = RuntimeEnvironment.getApplication();
        AudioDatabase.instance = null;
        AudioDao dao = AudioDatabase.getInstance(app).audioDao();
        List<AudioInfoEntity> songs = Arrays.asList(song(1, "Song 10", 2, 5, 1, 300), song(2, "Song 9", 3, 9, 4, 100), song(3, "Intro", 1, 1, 5, 200));
        for (AudioInfoEntity song : songs) {
            // Each insert runs blocking through Room's DBUtil, not read-only and inside a
            // transaction, so all three rows exist before the first query.
            DBUtil.performBlocking(dao.db, false, true, new AudioDaoCall(dao, song, 2));
        }
        // The device library: name either way; play count, rating and last played most first.
        assertEquals(Arrays.asList("Intro", "Song 10", "Song 9"), titles(dao.getSortedAudio(true, "title")));
        assertEquals(Arrays.asList("Song 9", "Song 10", "Intro"), titles(dao.getSortedAudio(false, "title")));
        assertEquals(Arrays.asList("Song 9", "Song 10", "Intro"), titles(dao.getSortedAudio(false, "click_counting")));
        assertEquals(Arrays.asList("Intro", "Song 9", "Song 10"), titles(dao.getSortedAudio(false, "rank")));
        // Here the flag is true yet the order runs 300, 200, 100, newest first.
        assertEquals(Arrays.asList("Song 10", "Intro", "Song 9"), titles(dao.getSortedAudio(true, "last_play")));

        // Names compare numbers by value and case aside; tracks by number; descending reverses.
        ArrayList<AudioInfoEntity> list = new ArrayList<>(songs);
        list.sort(new TrackComparator("title", true));
        // Natural order reads 9 and 10 as numbers, so "Song 9" now comes before "Song 10".
        assertEquals(Arrays.asList("Intro", "Song 9", "Song 10"), titles(list));
        list.sort(new TrackComparator("title", false));
        assertEquals(Arrays.asList("Song 10", "Song 9", "Intro"), titles(list));
        list.sort(new TrackComparator("track", true));
        // Tracks 1, 2, 3 belong to Intro, Song 10 and Song 9.
        assertEquals(Arrays.asList("Intro", "Song 10", "Song 9"), titles(list));
        list.sort(new TrackComparator("track", false));
        assertEquals(Arrays.asList("Song 9", "Song 10", "Intro"), titles(list));
        assertTrue(TrackComparator.naturalCompare("track", "Track1") < 0);
        // Decimals compare by value: 1.5 is greater than 1.25, although the digit run 5 is smaller
        // than 25.
        assertTrue(TrackComparator.naturalCompare("v1.5", "v1.25") > 0);
        // 10 is greater than 9.5, although "1" sorts before "9" as text.
        assertTrue(TrackComparator.naturalCompare("10", "9.5") > 0);
    }
}
