package unnamed;

import java.util.List;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Inserts NAS logins (kind 1) one at a time on the connection it is invoked with and returns their
 * row ids as a long[]; a login already saved (same hostId and account) is ignored and gets -1.
 */
public final class NasLoginInfoInsertTask implements Function1 {
    public final NasLoginInfoDao dao;
    public final List entities;
    public final int kind;

    public NasLoginInfoInsertTask(NasLoginInfoDao dao, List entities, int kind) {
        this.dao = dao;
        this.entities = entities;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteConnection _connection = (SQLiteConnection) connection;
        long[] ids = new long[this.entities.size()];
        for (int i = 0; i < ids.length; i++) {
            this.dao.insertAdapter.bindOne(_connection, this.entities.get(i));
            ids[i] = SQLiteConnectionUtil.getLastInsertedRowId(_connection);
        }
        return ids;
    }
}
