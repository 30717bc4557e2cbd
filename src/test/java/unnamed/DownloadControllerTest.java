/*
 * Runs the download controller against a stub NAS that the test logs in to, with tasks written
 * straight into the file access database as the download menu would queue them. A listener records
 * the callbacks as short strings, so one assertion checks their order. The saved file is then
 * compared byte for byte with what the NAS serves for the same song. The second test leaves half a
 * file and an expired session behind, then advances the main looper so the controller's delayed
 * new login runs. Each test starts and ends with an empty task table and a stopped controller.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.NasTestSupport.ask;
import static unnamed.NasTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.nas.NasServer;

/** Job 14: NAS songs queued for download land in the device's music folder, or fail with the NAS's code. */
@RunWith(RobolectricTestRunner.class)
public class DownloadControllerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Started and logged in before each test and stopped after it.
     */
    private NasServer nas;

    @Before
    public void start() throws Exception {
        nas = NasTestSupport.startAndLogin();
        // the database outlives one test: start each from an empty task table
        FileAccessDatabase.getInstance(app).clearAllTables();
        // The device's shared storage, which Environment.isExternalStorageManager looks at.
        ShadowEnvironment.addExternalDir("storage");
    }

    @After
    public void stop() {
        DownloadController.getInstance().stop();
        // the next test's application start must not find this test's tasks
        FileAccessDatabase.getInstance(app).clearAllTables();
        nas.stop();
    }

    /** A waiting task of the song, as the download menu queues it. */
    private static DownloadTaskEntity task(JSONObject song, long order) throws Exception {
        DownloadTaskEntity task = new DownloadTaskEntity();
        // Host and account come from the test's login, so the task belongs to the logged-in NAS.
        task.hostId = AppConfig.loginInfo.getHostId();
        task.account = AppConfig.loginInfo.getAccount();
        task.path = song.getString("path");
        // The target is an AiMusic folder on external storage.
        task.targetPath = new File(Environment.getExternalStorageDirectory(), "AiMusic").getPath();
        // The file name is the last part of the NAS path.
        task.fileName = new File(task.path).getName();
        // The song's whole JSON goes into fileInfo, so a task can be told apart by the id in it,
        // as the listener does.
        task.fileInfo = new JSONObject().put("DOWNLOAD_ENTITY", song.toString()).put("download_id", order).toString();
        task.fileSize = song.getString("filesize");
        // Starts at 0 and ends equal to fileSize once the file is saved, as the first test checks.
        task.downloadLength = "0";
        task.status = "wait";
        // Taken from order. The missing song is queued with 1 and the real one with 2, and the
        // events show the missing one starting first.
        task.accessTime = String.valueOf(order);
        return task;
    }

    @Test
    public void downloadsTheQueueAndFailsASongTheNasLacks() throws Exception {
        // Asks the NAS for its first song by title: one item from the start of the list.
        JSONObject song = ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&acttype=all&sort=title&list=0&start=0&limit=1")
                .getJSONArray("data").getJSONObject(0);
        DownloadTaskDao dao = FileAccessDatabase.getInstance(app).downloadTaskDao();
        // A copy of the song with an id the NAS does not have.
        dao.insert(task(new JSONObject(song.toString()).put("id", 99999), 1));
        dao.insert(task(song, 2));
        assertEquals(2, dao.countByStatus("wait"));
        List<String> events = new ArrayList<>();
        DownloadController controller = DownloadController.getInstance();
        controller.addListener(new DownloadListener() {
            public void onStart(int id, DownloadTaskEntity task) {
                // A start with no task marks the queue starting and is logged as "start " with
                // nothing after.
                events.add("start " + (task == null ? "" : task.fileInfo.contains("99999") ? "missing" : "song"));
            }

            public void onError(int id, DownloadTaskEntity task, Exception error) {
                events.add("error " + id);
            }

            public void onProgress(int id, DownloadTaskEntity task, int progress) {
            }

            public void onFinish(int id, DownloadTaskEntity task) {
                // A null task marks the end of the whole queue; a task marks one saved file.
                events.add(task == null ? "done" : "saved");
            }

            public void onCancel(int id, DownloadTaskEntity task) {
                events.add("cancel " + id);
            }
        });

        controller.start(app, new ScopedTransferStrategy());
        // done comes only after both tasks have settled.
        await(() -> events.contains("done"));

        // The queue starts, then the missing song starts and fails with the NAS's code 5301, then
        // the real song starts and is saved, then the queue ends; progress is not logged.
        assertEquals("[start , start missing, error 5301, start song, saved, done]", events.toString());
        assertEquals("5301", dao.getTasksByStatus("fail").get(0).errorCode);
        DownloadTaskEntity saved = dao.getTasksByStatus("success").get(0);
        byte[] onNas;
        // Fetches the song straight from the NAS with the current session, to compare it with the
        // saved file.
        try (InputStream in = new URL(nas.baseUrl() + "/apps/soundsgood/mediasender.cgi?act=download&sid="
                + AppConfig.getSessionId() + "&id=" + song.getInt("id")).openStream()) {
            onNas = in.readAllBytes();
        }
        assertArrayEquals(onNas, Files.readAllBytes(new File(saved.targetPath, saved.fileName).toPath()));
        // Both are strings, and the full length equals the size.
        assertEquals(saved.fileSize, saved.downloadLength);
    }

    @Test
    public void resumesAPartDownloadWithANewSessionOnceTheOldOneExpired() throws Exception {
        JSONObject song = ask(nas, "/apps/soundsgood/media.cgi", "act=media_list&acttype=all&sort=title&list=0&start=0&limit=1")
                .getJSONArray("data").getJSONObject(0);
        byte[] onNas;
        try (InputStream in = new URL(nas.baseUrl() + "/apps/soundsgood/mediasender.cgi?act=download&sid="
                + AppConfig.getSessionId() + "&id=" + song.getInt("id")).openStream()) {
            onNas = in.readAllBytes();
        }
        DownloadTaskEntity part = task(song, 1);
        // Half the song is already on disk and recorded as downloaded, so the controller must add
        // only the rest.
        part.downloadLength = String.valueOf(onNas.length / 2);
        File file = new File(part.targetPath, part.fileName);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.copyOf(onNas, onNas.length / 2));
        DownloadTaskDao dao = FileAccessDatabase.getInstance(app).downloadTaskDao();
        dao.insert(part);
        DownloadController controller = DownloadController.getInstance();
        // The controller gets a copy of the login, so the sid it obtains by logging in again can
        // be told apart from AppConfig's.
        controller.setLoginInfo(AppConfig.loginInfo.clone());
        // Every session issued so far becomes invalid on the NAS.
        nas.expireSessions();

        controller.start(app, new ScopedTransferStrategy());
        // The NAS refuses the old session (5000): the controller logs in again 5 s later.
        await(() -> dao.countByStatus("wait") == 1 && !controller.getLoginInfo().getSid().equals(AppConfig.getSessionId()));
        // Robolectric's main looper does not run delayed work on its own, so the 5 s wait passes
        // only when the test advances the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> dao.countByStatus("success") == 1);
        // The finished file equals the whole NAS file, so the second half was added to the part
        // already there.
        assertArrayEquals(onNas, Files.readAllBytes(file.toPath()));
    }
}
