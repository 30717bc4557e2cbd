/*
 * Fills the older version's SQLite database and a test media store with three songs and two
 * playlists, then starts MainActivity with storage already granted. The test accepts the move
 * dialog and Android's consent, then waits for AudioDao to hold the playlists and the favorite,
 * rank and play count of each song. A playlist added to the old database afterwards must not be
 * imported, which shows the migration runs only once.
 */
package com.velveza.aimusics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AudioDao;
import unnamed.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
/** Job 3: the one-time migration of the older version's songs and database. */
public class OlderVersionMigrationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Up to 100 rounds of a 50 ms sleep plus 100 ms of looper time, then asserts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private boolean updateMessagePending() {
        // Absent means true, so the flag counts as pending until something writes false.
        return app.getSharedPreferences(app.getPackageName(), 0).getBoolean("isShowUpdateMessage", true);
    }

    /** A song the older version kept in AiMusic at the storage root, and its row of table_file. */
    private String oldSong(SQLiteDatabase old, String title, int favorite, int rank, int plays) {
        // Registers the title in the test media store under the relative folder AiMusic/.
        TestMediaStore.addSong(app, title, "Ona", "Tides", "Ona", "Ambient", "AiMusic/");
        // The path must match the file the media store entry stands for, for example
        // <root>/AiMusic/Dawn.mp3, because playlists in the old table refer to songs by this path.
        String path = Environment.getExternalStorageDirectory().getPath() + "/AiMusic/" + title + ".mp3";
        old.execSQL("INSERT INTO table_file (_title, _path, _lyrics, _is_favorite, _rank, _click_counting, _last_play) VALUES (?, ?, '', ?, ?, ?, 1000)",
                new Object[]{title, path, favorite, rank, plays});
        return path;
    }

    @Test
    public void firstStartAfterTheOlderVersionMovesItsSongsAndCarriesTheirPlaylistsAndStatsOverOnce() throws Exception {
        // The media store must be installed before oldSong adds entries to it.
        TestMediaStore.install();
        // Opening the older DBHelper writable creates its table_file and table_playlist.
        SQLiteDatabase old = new com.velveza.aimusic.database.DBHelper(app).getWritableDatabase();
        String dawn = oldSong(old, "Dawn", 1, 4, 7), dusk = oldSong(old, "Dusk", 0, 0, 0), noon = oldSong(old, "Noon", 0, 0, 0);
        // Old playlists list their song paths joined by "_,_": Sunday Drive holds Dawn and Dusk
        // (2) and Night Shift holds Noon (1), as asserted below.
        old.execSQL("INSERT INTO table_playlist (_title, _path) VALUES (?, ?), (?, ?)", new Object[]{"Sunday Drive", dawn + "_,_" + dusk, "Night Shift", noon});
        shadowOf(app).grantPermissions(AiMusicApplication.getStoragePermissions());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.requestRequiredPermissions();
        // Asked to move them into Music/AiMusic: allowed, and Android's consent given.
        String question = app.getString(R.string.warning_alert_change_audio_path);
        // Waits for this exact question, since the dialog shown first may be a different one.
        waitFor(() -> latestDialog() != null && question.equals(String.valueOf(((TextView) latestDialog().findViewById(android.R.id.message)).getText())));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Android's consent to the move comes back as an activity result for the IntentSender
        // request the move started; RESULT_OK grants it.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        AudioDao dao = AudioDatabase.getInstance(app).audioDao();
        // The import runs off the main thread, so the test waits until Night Shift has its one
        // song.
        waitFor(() -> dao.findPlaylist("Night Shift") != null && dao.getPlaylistRelations("Night Shift").size() == 1);
        assertEquals(2, dao.getPlaylistRelations("Sunday Drive").size());
        AudioInfoEntity song = dao.getAllAudio().stream().filter(a -> a.getTitle().equals("Dawn")).findFirst().get();
        // Favorite, rank and play count are compared as one string, here 1, 4 and 7 from oldSong.
        assertEquals("1 4 7", song.getIsFavorite() + " " + song.getRank() + " " + song.getClickCount());

        // The next start does not carry anything over again.
        old.execSQL("INSERT INTO table_playlist (_title, _path) VALUES (?, ?)", new Object[]{"Lake", noon});
        activity.requestRequiredPermissions();
        // Real time for any background import, since the expected outcome is an absence that
        // waitFor cannot wait for.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dao.findPlaylist("Lake"));
    }
}
