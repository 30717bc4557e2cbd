package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;

import java.util.List;

/**
 * The DAO of the download tasks (table_download of FileAccessDatabase, key uId). Status values are
 * the text the download controller stores ("wait", "pause", "success", ...).
 */
public final class DownloadTaskDao {
    public final RoomDatabase database;
    public final AppDataHelpers insertAdapter = new AppDataHelpers(5);
    public final EntityBindingAdapter deleteAdapter = new EntityBindingAdapter(4);
    public final EntityBindingAdapter updateAdapter = new EntityBindingAdapter(5);

    public DownloadTaskDao(RoomDatabase database) {
        this.database = database;
    }

    public void insert(DownloadTaskEntity task) {
        DBUtil.performBlocking(database, false, true, new ListUpdateTask(13, this, task));
    }

    public int delete(DownloadTaskEntity task) {
        return (Integer) DBUtil.performBlocking(database, false, true, new ListUpdateTask(14, this, task));
    }

    public int update(DownloadTaskEntity task) {
        return (Integer) DBUtil.performBlocking(database, false, true, new ListUpdateTask(15, this, task));
    }

    /** The tasks of this status, the earliest accessTime first. */
    public List<DownloadTaskEntity> getTasksByStatus(String status) {
        return (List<DownloadTaskEntity>) DBUtil.performBlocking(database, true, false, new DatabaseQueryTask(status, 16));
    }

    /** The task of this status with the earliest accessTime, or null. */
    public DownloadTaskEntity getFirstTaskByStatus(String status) {
        return (DownloadTaskEntity) DBUtil.performBlocking(database, true, false, new DatabaseQueryTask(status, 17));
    }

    public long countByStatus(String status) {
        return ((Number) DBUtil.performBlocking(database, true, false, new DatabaseQueryTask(status, 15))).longValue();
    }

    public void deleteByStatus(String status) {
        DBUtil.performBlocking(database, false, true, new DatabaseQueryTask(status, 18));
    }

    /** Puts the task back in the queue ("wait") with a new accessTime. Each update returns the number of rows changed. */
    public int requeue(String uId, String accessTime) {
        return ((Number) DBUtil.performBlocking(database, false, true, new DbOperation(6, accessTime, uId))).intValue();
    }

    public int updateFileName(String uId, String fileName) {
        return ((Number) DBUtil.performBlocking(database, false, true, new DbOperation(7, fileName, uId))).intValue();
    }

    public int updateDownloadLength(String uId, String downloadLength) {
        return ((Number) DBUtil.performBlocking(database, false, true, new DbOperation(8, downloadLength, uId))).intValue();
    }
}
