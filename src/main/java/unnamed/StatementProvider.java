package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.velveza.libraryasustorlogin.login.database.NasInfoEntity;

import java.util.List;

/**
 * The DAO of what each NAS reported at login (table_nas_info of LoginDatabaseKt, key hostId and
 * account); adapter inserts or replaces rows. db and database name the same database.
 */
public final class StatementProvider {
    public final RoomDatabase db;
    public final RoomDatabase database;
    public final AppDataHelpers adapter = new AppDataHelpers(7);
    public final EntityBindingAdapter updateAdapter = new EntityBindingAdapter(8);

    public StatementProvider(RoomDatabase db) {
        this.db = db;
        this.database = db;
    }

    /** The number of rows of this account on this NAS (0 or 1). */
    public int count(String hostId, String account) {
        return ((Number) DBUtil.performBlocking(db, true, false, new DbOperation(12, hostId, account))).intValue();
    }

    public void insert(List<NasInfoEntity> entities) {
        DBUtil.performBlocking(db, false, true, new BatchStatementAction(this, entities, 0));
    }

    public int update(NasInfoEntity entity) {
        return (Integer) DBUtil.performBlocking(db, false, true, new ListUpdateTask(12, this, entity));
    }
}
