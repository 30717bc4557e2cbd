package unnamed;

import java.util.List;

public final class BatchStatementAction implements Action {
    public final int variant;
    public final StatementProvider dao;
    public final List ids;

    public BatchStatementAction(StatementProvider dao, List ids, int index) {
        this.variant = index;
        this.dao = dao;
        this.ids = ids;
    }

    /**
     * Every variant runs the same binding and returns unit. The argument must be a DbConnection or
     * the cast throws.
     */
    @Override
    public final Object invoke(Object _connection) {
        switch (this.variant) {
            case 0 -> {
                DbConnection connection = (DbConnection) _connection;
                dao.adapter.bindAll(connection, ids);
                return UnitValue.INSTANCE;
            }
            default -> {
                DbConnection connection = (DbConnection) _connection;
                dao.adapter.bindAll(connection, ids);
                return UnitValue.INSTANCE;
            }
        }
    }
}
