package com.velveza.aimusics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.AudioDatabase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LoginFragment;
import unnamed.MainControllerFragment;
import unnamed.NasNetworkHelper;

@RunWith(RobolectricTestRunner.class)
/** Job 3: the one-time migration of the older version's database (built with the older version, issue 17). */
public class OlderVersionMigrationTest {
    private final Application app = RuntimeEnvironment.getApplication();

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
        return app.getSharedPreferences(app.getPackageName(), 0).getBoolean("isShowUpdateMessage", true);
    }

    @Test
    public void firstStartAfterTheOlderVersionCarriesItsPlaylistsOverOnce() throws Exception {
        // The older version's database, with one playlist.
        new com.velveza.aimusic.database.DBHelper(app).getWritableDatabase()
                .execSQL("INSERT INTO table_playlist (_title, _path) VALUES (?, ?)", new Object[]{"Road", "/sdcard/AiMusic/a.mp3"});
        shadowOf(app).grantPermissions(AiMusicApplication.getStoragePermissions());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.requestRequiredPermissions();
        waitFor(() -> AudioDatabase.getInstance(app).audioDao().findPlaylist("Road") != null);

        // The next start does not carry anything over again.
        new com.velveza.aimusic.database.DBHelper(app).getWritableDatabase()
                .execSQL("INSERT INTO table_playlist (_title, _path) VALUES (?, ?)", new Object[]{"Lake", "/sdcard/AiMusic/b.mp3"});
        activity.requestRequiredPermissions();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AudioDatabase.getInstance(app).audioDao().findPlaylist("Lake"));
    }

}
