package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Copies a song's play statistics (rank, favourite flag, play count, last play time, lyric) onto the
 * stored songs whose path matches pathPattern (a LIKE pattern), on the connection it is invoked
 * with; returns the number of rows changed.
 */
public final class AudioStatsUpdate implements Function1 {
    public final int rank;
    public final int isFavorite;
    public final int clickCount;
    public final long lastPlayedTime;
    public final String lyric;
    public final String pathPattern;

    public AudioStatsUpdate(int rank, int isFavorite, int clickCount, long lastPlayedTime, String lyric, String pathPattern) {
        this.rank = rank;
        this.isFavorite = isFavorite;
        this.clickCount = clickCount;
        this.lastPlayedTime = lastPlayedTime;
        this.lyric = lyric;
        this.pathPattern = pathPattern;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteConnection _connection = (SQLiteConnection) connection;
        SQLiteStatement _stmt = _connection.prepare("UPDATE table_audioInfo SET rank = ?, isFavorite = ?, clickCount = ?, lastPlayedTime = ?, lyric = ? WHERE path LIKE ?");
        try {
            _stmt.bindLong(1, this.rank);
            _stmt.bindLong(2, this.isFavorite);
            _stmt.bindLong(3, this.clickCount);
            _stmt.bindLong(4, this.lastPlayedTime);
            if (this.lyric == null) {
                _stmt.bindNull(5);
            } else {
                _stmt.bindText(5, this.lyric);
            }
            _stmt.bindText(6, this.pathPattern);
            _stmt.step();
            return SQLiteConnectionUtil.getTotalChangedRows(_connection);
        } finally {
            _stmt.close();
        }
    }
}
