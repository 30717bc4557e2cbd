/*
 * Runs the share, download and delete flows of the all-songs list, either on the stub NAS or on
 * the device's music through TestMediaStore. freshStart resets the login, the library singleton
 * and the file-access tables, adds an external directory and grants storage permission. stop halts
 * the download controller, clears the tables again and stops the server if one was started.
 * allSongs() picks the tab, starts MainActivity and keeps its controller, which the device delete
 * test pauses and resumes around a consent. Every result is awaited, because requests, downloads
 * and list reloads finish asynchronously.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NasTestSupport.ask;
import static unnamed.NasTestSupport.await;
import static unnamed.NasTestSupport.action;
import static unnamed.NasTestSupport.row;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.share.ShareLinkActivity;
import com.velveza.aimusics.task.TaskMonitorActivity;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.nas.NasServer;

/** Jobs 13, 14 and 15 from the all-songs list: a share link, downloads in the task monitor, deleting songs. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndTasksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NasServer nas;
    /**
     * Kept so a test can drive the activity's lifecycle after setup.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** A new process: no session, library or download task left over from another test in this JVM. */
    @Before
    public void freshStart() {
        AppConfig.loginInfo = null;
        AudioDatabase.instance = null;
        // Cleared before and after each test so no download task from another test shows in the
        // monitor.
        FileAccessDatabase.getInstance(app).clearAllTables();
        ShadowEnvironment.addExternalDir("storage");
        TestMediaStore.install();
        shadowOf(app).grantPermissions(AiMusicApplication.getStoragePermissions());
    }

    @After
    public void stop() {
        DownloadController.getInstance().stop();
        FileAccessDatabase.getInstance(app).clearAllTables();
        if (nas != null) {
            nas.stop();
        }
    }

    /** Starts the app on its NAS tab (logged in) or device tab and opens the list of all songs. */
    private MediaContentFragment allSongs(boolean onTheNas) throws Exception {
        // nas stays null for the device tab, which the null check in stop relies on.
        nas = onTheNas ? NasTestSupport.startAndLogin() : null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return NasTestSupport.allSongs(activity, onTheNas ? R.id.main_nav_nas : R.id.main_nav_songs);
    }

    @Test
    public void aSongsLinkIsMadeShownAndSharedAndTheSheetOffersTheApps() throws Exception {
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.SendActivity");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("audio/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, send);
        MediaContentFragment songs = allSongs(true);
        action(songs, 0, 5);
        // The sheet is a dialog fragment tagged with the share-options title; await polls until it
        // is added.
        ShareSheetDialog sheet = await(() -> (ShareSheetDialog) activity.getSupportFragmentManager().findFragmentByTag(app.getString(R.string.title_share_options)));
        assertEquals(chat.getClassName(), ((ShareTargetAdapter) sheet.shareRecyclerView.getAdapter()).targets.get(0).activityInfo.name);

        sheet.shareLinkView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ShareLinkActivity screen = Robolectric.buildActivity(ShareLinkActivity.class, open).setup().get();
        // Waits for the view model to publish its first state before touching the switch.
        await(() -> screen.viewModel.getStateLiveData().getValue() != null);
        // Marked pressed before the click, as a finger would leave it.
        screen.shareSwitch.setPressed(true);
        screen.shareSwitch.performClick();
        // currentUrl stays empty until the link has been made.
        await(() -> !screen.currentUrl.isEmpty());
        assertEquals(screen.currentUrl, screen.linkText.getText().toString());
        screen.shareImage.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text is the link itself.
        assertEquals(screen.currentUrl, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        try (InputStream in = new URL(screen.currentUrl).openStream()) {
            // Fetching the link returns the whole song file: its byte count equals the size in the
            // list.
            assertEquals(songs.songAdapter.getItems().get(0).getFileSize(), in.readAllBytes().length);
        }
        // The link is kept: the screen shows it again.
        ShareLinkActivity again = Robolectric.buildActivity(ShareLinkActivity.class, open).setup().get();
        // A second screen from the same intent must come to show the same link.
        await(() -> screen.currentUrl.equals(again.currentUrl));
    }

    /** The task monitor's list of status, as the settings open it, once it has count rows. */
    private TasksFragment monitor(String status, int count) throws Exception {
        // Opens the monitor with the status extra the settings use, then waits until exactly count
        // rows are listed.
        Intent intent = new Intent(app, TaskMonitorActivity.class).putExtra("task_status", status);
        TasksFragment tasks = Robolectric.buildActivity(TaskMonitorActivity.class, intent).setup().get().tasksFragment;
        await(() -> tasks.adapter.getItemCount() == count);
        return tasks;
    }

    /** The list's title, then each row's file and state. */
    private static String rows(TasksFragment tasks) {
        // Shaped as title, then ";file state" for each row, e.g. for two tasks "<title> (2);<a>
        // 0%;<b> <wait text>".
        StringBuilder s = new StringBuilder(tasks.toolbar.getTitle());
        for (int i = 0; i < tasks.adapter.getItemCount(); i++) {
            View task = row(tasks.recyclerView, i);
            s.append(';').append(((TextView) task.findViewById(R.id.item_tasks_file)).getText()).append(' ')
                    .append(((TextView) task.findViewById(R.id.item_tasks_explain)).getText());
        }
        return s.toString();
    }

    @Test
    public void downloadsWaitThenLandOnTheDeviceOrFail() throws Exception {
        MediaContentFragment songs = allSongs(true);
        AudioInfoEntity song = songs.songAdapter.getItems().get(0);
        AudioInfoEntity gone = songs.songAdapter.getItems().get(1);
        // Another client removes the second song from the NAS, and the device is offline.
        ask(nas, "/apps/soundsgood/media.cgi", "act=delete&audio=" + gone.getId());
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // Kept so the same network can be restored later; a null active network is how the app
        // sees the device as offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        action(songs, 0, 6);
        action(songs, 1, 6);
        // The file name is the last segment of each NAS path, as the task rows show it.
        String a = song.getPath().substring(song.getPath().lastIndexOf('/') + 1);
        String b = gone.getPath().substring(gone.getPath().lastIndexOf('/') + 1);
        TasksFragment waiting = monitor("wait", 2);
        // Offline, the first task shows 0% and the second shows waiting, both under the
        // downloading title with a count of two.
        assertEquals(app.getString(R.string.tasks_downloading) + " (2);" + a + " 0%;" + b + " " + app.getString(R.string.tasks_wait), rows(waiting));

        // Online again: the retry downloads them while the list follows.
        shadowOf(network).setActiveNetworkInfo(online);
        // Advances the main looper's clock five seconds so the delayed retry runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> waiting.adapter.getItemCount() == 0);
        // The success row's state text is empty, hence the trailing space.
        assertEquals(app.getString(R.string.tasks_download_success) + " (1);" + a + " ", rows(monitor("success", 1)));
        String failed = app.getString(R.string.tasks_download_failed);
        // The deleted song fails with code 5301, and the expected text is built from
        // ChangeCounter's message for that code.
        assertEquals(failed + " (1);" + b + " " + failed + " (5301)  - " + ChangeCounter.getErrorMessage(app, 5301), rows(monitor("fail", 1)));
        // In the library, as the device's music (MediaStore) lists it.
        await(() -> AudioDatabase.getInstance(app).audioDao().getAllAudio().stream()
                .anyMatch(s -> s.getTitle().equals(song.getTitle()) && s.getPath().startsWith("content://media/external_primary/audio/media/")));
    }

    private static String titles(List<AudioInfoEntity> songs) {
        StringBuilder s = new StringBuilder();
        songs.forEach(song -> s.append(song.getTitle()).append(';'));
        return s.toString();
    }

    /** Deletes the first song of the list, confirmed, and waits for the list to show left. */
    private static void deleteFirst(MediaContentFragment songs, String left) throws Exception {
        action(songs, 0, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> titles(songs.songAdapter.getItems()).equals(left));
    }

    @Test
    public void aSongDeletedOnTheDeviceIsGoneFromMediaStoreAndTheList() throws Exception {
        // Three songs in one folder, Carey first in the list, so the first delete leaves
        // River;Shore.
        TestMediaStore.addSong(app, "Carey", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/");
        TestMediaStore.addSong(app, "River", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/");
        TestMediaStore.addSong(app, "Shore", "Joni", "Blue", "Joni", "Folk", "Music/AiMusic/Folk/");
        MediaContentFragment songs = allSongs(false);
        deleteFirst(songs, "River;Shore;");
        // Another app's song: Android asks the user, who allows; the list, read again on return, lacks it.
        TestMediaStore.othersSongs = true;
        action(songs, 0, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Earlier started activities, such as the first start's introduction, are skipped; the
        // consent request is the one carrying ClipData.
        Intent consent = await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity(); // after the first start's introduction
            return started != null && started.getClipData() != null ? started : null;
        });
        // The activity is paused while the consent is up and resumed after the result, which makes
        // the list read again.
        controller.pause();
        // Grants the consent in the fake MediaStore before the result is delivered.
        TestMediaStore.allow(consent);
        // Delivers RESULT_OK under the request code of the last IntentSender launch, as the system
        // does when the user allows.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        controller.resume();
        await(() -> titles(songs.songAdapter.getItems()).equals("Shore;"));
        // MediaStore itself, queried directly, holds only Shore too.
        assertEquals("Shore;", titles(AudioLibrary.queryAudioByRelativePath(app, null, true)));
    }

    @Test
    public void aSongDeletedOnTheNasIsGoneFromItAndTheList() throws Exception {
        MediaContentFragment songs = allSongs(true);
        String all = titles(songs.songAdapter.getItems());
        // The expected list is the current one minus its first title, e.g. "A;B;C;" becomes
        // "B;C;".
        deleteFirst(songs, all.substring(all.indexOf(';') + 1));
        // The NAS's own count of all songs must match the rows left.
        assertEquals(songs.songAdapter.getItemCount(), ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&acttype=all").getInt("total"));
    }
}
