package unnamed;

import android.content.Context;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Writes lists of saved NAS logins (NasLoginInfoEntity) to the NAS login database, each list in
 * one transaction (DispatchRunnable 9's sync from the older login table). An empty list writes
 * nothing.
 */
public final class LoginDbUtil {
    private LoginDbUtil() {
    }

    /** Forgets the logins (by host id and account). */
    public static void deleteAll(Context context, List entities) {
        if (entities.isEmpty()) {
            return;
        }
        NasLoginInfoDao dao = LoginDatabaseKt.getInstance(context).nasLoginInfoDao();
        DBUtil.performBlocking(dao.db, false, true,
                (Function1<SQLiteConnection, Integer>) connection -> dao.deleteAdapter.handleMultiple(connection, entities));
    }

    /** Saves the logins; one already saved (same host id and account) is left as it is. */
    public static void insertAll(Context context, List entities) {
        if (entities.isEmpty()) {
            return;
        }
        LoginDatabaseKt.getInstance(context).nasLoginInfoDao().insert(entities);
    }

    /** Writes the logins over the saved rows of the same host id and account. */
    public static void updateAll(Context context, List entities) {
        if (entities.isEmpty()) {
            return;
        }
        NasLoginInfoDao dao = LoginDatabaseKt.getInstance(context).nasLoginInfoDao();
        DBUtil.performBlocking(dao.db, false, true,
                (Function1<SQLiteConnection, Integer>) connection -> dao.updateAdapter.handleMultiple(connection, entities));
    }
}
