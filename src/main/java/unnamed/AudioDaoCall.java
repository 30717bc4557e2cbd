package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One write of AudioDao on the connection it is invoked with: kind 0 stores a share link (replacing
 * the one of the same song), 1 deletes a share link, 2 inserts a song unless its path is stored.
 */
public final class AudioDaoCall implements Function1 {
    public final AudioDao dao;
    public final Object entity;
    public final int kind;

    public AudioDaoCall(AudioDao dao, Object entity, int kind) {
        this.dao = dao;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteConnection _connection = (SQLiteConnection) connection;
        switch (this.kind) {
            case 0:
                this.dao.sharelinkInsert.bindOne(_connection, this.entity);
                return Unit.INSTANCE;
            case 1:
                return this.dao.sharelinkDelete.handle(_connection, this.entity);
            default:
                this.dao.audioInsert.bindOne(_connection, this.entity);
                return Unit.INSTANCE;
        }
    }
}
