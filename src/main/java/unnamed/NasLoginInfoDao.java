package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.List;

/**
 * The DAO of the saved NAS logins (table_nas_login_info of LoginDatabaseKt, key hostId and
 * account). db and database name the same database.
 */
public final class NasLoginInfoDao {
    public final RoomDatabase db;
    public final RoomDatabase database;
    public final AppDataHelpers insertAdapter = new AppDataHelpers(8);
    public final EntityBindingAdapter deleteAdapter = new EntityBindingAdapter(9);
    public final EntityBindingAdapter updateAdapter = new EntityBindingAdapter(10);

    public NasLoginInfoDao(RoomDatabase db) {
        this.db = db;
        this.database = db;
    }

    /** The saved login of this account on this NAS, or null. */
    public NasLoginInfoEntity find(String hostId, String account) {
        return (NasLoginInfoEntity) DBUtil.performBlocking(db, true, false, new DbOperation(14, hostId, account));
    }

    public NasLoginInfoEntity getLoginInfo(String hostId, String account) {
        return find(hostId, account);
    }

    public NasLoginInfoEntity findByHostIdAndAccount(String hostId, String account) {
        return find(hostId, account);
    }

    /** Every saved login, the most recently used first. */
    public List<NasLoginInfoEntity> getAll() {
        return (List<NasLoginInfoEntity>) DBUtil.performBlocking(db, true, false, new DbQueryTask(15));
    }

    /** Inserts the logins not saved yet and returns their row ids (-1 for one already saved). */
    public long[] insert(List<NasLoginInfoEntity> entities) {
        return (long[]) DBUtil.performBlocking(db, false, true, new NasLoginInfoInsertTask(this, entities, 1));
    }

    /** Returns the number of rows changed. */
    public int update(NasLoginInfoEntity entity) {
        return (Integer) DBUtil.performBlocking(db, false, true, new ListUpdateTask(11, this, entity));
    }
}
