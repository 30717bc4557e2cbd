package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Sets one number of a stored row on the connection it is invoked with and returns the number of
 * rows changed: kind 0 the favourite flag (1 or 0) of the song at key (its path), 1 its rank, 2 the
 * song count of the playlist named key.
 */
public final class AudioFavoriteTask implements Function1 {
    public final String key;
    public final int value;
    public final int kind;

    public AudioFavoriteTask(String key, int value, int kind) {
        this.key = key;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteConnection _connection = (SQLiteConnection) connection;
        String sql;
        switch (this.kind) {
            case 0:
                sql = "UPDATE table_audioInfo SET isFavorite = ? WHERE path = ?";
                break;
            case 1:
                sql = "UPDATE table_audioInfo SET rank = ? WHERE path = ?";
                break;
            default:
                sql = "UPDATE table_playlistInfo SET amount = ? WHERE playlistName = ?";
                break;
        }
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            _stmt.bindLong(1, this.value);
            if (this.key == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindText(2, this.key);
            }
            _stmt.step();
            return SQLiteConnectionUtil.getTotalChangedRows(_connection);
        } finally {
            _stmt.close();
        }
    }
}
