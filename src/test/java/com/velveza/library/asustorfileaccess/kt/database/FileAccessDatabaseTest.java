/*
 * Checks the download task queue in the file-access database. Tasks are inserted paused, and the
 * first one is picked by accessTime rather than by insertion order. requeue moves a task to wait
 * with a new time, and deletes by status empty the queue.
 */
package com.velveza.library.asustorfileaccess.kt.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DownloadTaskDao;

/** The download queue: tasks taken in accessTime order by status. */
@RunWith(RobolectricTestRunner.class)
public class FileAccessDatabaseTest {
    /**
     * A paused task with only its file name and access time set.
     */
    private static DownloadTaskEntity task(String fileName, String accessTime) {
        DownloadTaskEntity task = new DownloadTaskEntity();
        task.fileName = fileName;
        task.status = "pause";
        task.accessTime = accessTime;
        return task;
    }

    @Test
    public void queuesDownloads() {
        DownloadTaskDao dao = FileAccessDatabase.getInstance(RuntimeEnvironment.getApplication()).downloadTaskDao();
        dao.insert(task("late.mp3", "20"));
        // Inserted after late.mp3 but with the smaller accessTime, so it is the task returned
        // first.
        dao.insert(task("early.mp3", "10"));
        DownloadTaskEntity next = dao.getFirstTaskByStatus("pause");
        assertEquals("early.mp3", next.fileName);
        // The requeue changes exactly one row, which leaves late.mp3 as the only paused task.
        assertEquals(1, dao.requeue(String.valueOf(next.uId), "30"));
        assertEquals("early.mp3", dao.getTasksByStatus("wait").get(0).fileName);
        assertEquals(1, dao.countByStatus("pause"));
        dao.deleteByStatus("pause");
        assertNull(dao.getFirstTaskByStatus("pause"));
        // the database outlives the test: the next application start must find no queued download
        dao.deleteByStatus("wait");
    }
}
