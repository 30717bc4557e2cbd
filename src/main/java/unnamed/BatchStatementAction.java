/*
 * Packs a DAO and a list of ids into a one-argument function: given a SQLiteConnection, it passes
 * the connection and the ids to the DAO adapter's bindAll and returns Unit, so the binding runs
 * whenever a caller later supplies the connection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BatchStatementAction implements Function1 {
    public final int variant;
    public final StatementProvider dao;
    public final List ids;

    /**
     * The ids list is held by reference, so bindAll sees any change made to it before invoke.
     */
    public BatchStatementAction(StatementProvider dao, List ids, int index) {
        this.variant = index;
        this.dao = dao;
        this.ids = ids;
    }

    /**
     * Every variant runs the same binding and returns unit. The argument must be a SQLiteConnection or
     * the cast throws.
     */
    @Override
    public final Object invoke(Object _connection) {
        switch (this.variant) {
            case 0 -> {
                SQLiteConnection connection = (SQLiteConnection) _connection;
                dao.adapter.bindAll(connection, ids);
                return Unit.INSTANCE;
            }
            default -> {
                SQLiteConnection connection = (SQLiteConnection) _connection;
                dao.adapter.bindAll(connection, ids);
                return Unit.INSTANCE;
            }
        }
    }
}
