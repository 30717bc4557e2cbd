/*
 * Loads a single download record by its downloadId from table_downloadInfo and maps it into a
 * DownloadInfoEntity. An instance captures the id at construction. invoke is then called with an
 * open SQLiteConnection: it prepares the query, binds the id, resolves every column index by name
 * and reads at most the first matching row. The statement is closed before invoke returns or
 * throws, and the result is the entity, or null when no row matches.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.velveza.aimusics.database.bean.DownloadInfoEntity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadInfoLoader implements Function1 {
    /**
     * Key bound to the query's single parameter; it is fixed for the life of this loader, so a
     * lookup for another id needs a new instance.
     */
    public final long downloadId;

    public DownloadInfoLoader(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override // unnamed.Action
    public final Object invoke(Object connection) {
        String genre;
        String artist;
        SQLiteConnection innerConnection = (SQLiteConnection) connection;
        // Throws at once if the connection is null, before any statement is prepared.
        Intrinsics.checkNotNullParameter(innerConnection, "_connection");
        final SQLiteStatement _stmt = innerConnection.prepare("SELECT * FROM table_downloadInfo WHERE downloadId = ?");
        try {
            // SQLite parameter indexes start at 1, so this binds the one placeholder in the WHERE
            // clause.
            _stmt.bindLong(1, this.downloadId);
            // Each lookup throws if the named column is absent from the result set, so renaming or
            // dropping a column in the table makes this loader fail on the first call instead of
            // reading a wrong index.
            final int _columnIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadId");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
            final int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genre");
            final int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "artist");
            final int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumArtist");
            final int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album");
            final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
            final int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "track");
            final int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "artwork");
            final int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rank");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickCount");
            final int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedTime");
            final int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addedDateTime");
            final int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lyric");
            final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
            final int _columnIndexOfIsLocalFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocalFile");
            final int _columnIndexOfIsDBManaged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDBManaged");
            final int _columnIndexOfIsLoadFromDevice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLoadFromDevice");
            DownloadInfoEntity _result = null;
            // step is called once, so when several rows share a downloadId only the first one
            // returned is mapped; with no row the method returns null.
            if (_stmt.step()) {
                // Integer columns are read as long and narrowed with an int cast, which keeps only
                // the low 32 bits, so a stored 4294967297 would become 1.
                int _tmpId = (int) _stmt.getLong(_columnIndexOfId);
                // Title and path are read without an isNull check, unlike the optional text
                // columns below.
                String _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                String _tmpPath = _stmt.getText(_columnIndexOfPath);
                DownloadInfoEntity _tmp = new DownloadInfoEntity(_tmpId, _tmpTitle, _tmpPath);
                _tmp.downloadId = _stmt.getLong(_columnIndexOfDownloadId);
                // Nullable text columns are tested with isNull first, so a SQL NULL becomes a Java
                // null in the entity.
                if (_stmt.isNull(_columnIndexOfGenre)) {
                    genre = null;
                } else {
                    genre = _stmt.getText(_columnIndexOfGenre);
                }
                _tmp.setGenre(genre);
                if (_stmt.isNull(_columnIndexOfArtist)) {
                    artist = null;
                } else {
                    artist = _stmt.getText(_columnIndexOfArtist);
                }
                _tmp.setArtist(artist);
                _tmp.setAlbumArtist(_stmt.isNull(_columnIndexOfAlbumArtist) ? null : _stmt.getText(_columnIndexOfAlbumArtist));
                _tmp.setAlbum(_stmt.isNull(_columnIndexOfAlbum) ? null : _stmt.getText(_columnIndexOfAlbum));
                _tmp.setDuration((int) _stmt.getLong(_columnIndexOfDuration));
                _tmp.setTrack((int) _stmt.getLong(_columnIndexOfTrack));
                _tmp.setArtwork(_stmt.isNull(_columnIndexOfArtwork) ? null : _stmt.getText(_columnIndexOfArtwork));
                _tmp.setRank((int) _stmt.getLong(_columnIndexOfRank));
                _tmp.setIsFavorite((int) _stmt.getLong(_columnIndexOfIsFavorite));
                _tmp.setClickCount((int) _stmt.getLong(_columnIndexOfClickCount));
                // Both time columns keep the full long width, unlike the int fields around them.
                _tmp.setLastPlayedTime(_stmt.getLong(_columnIndexOfLastPlayedTime));
                _tmp.setAddedDateTime(_stmt.getLong(_columnIndexOfAddedDateTime));
                _tmp.setLyric(_stmt.isNull(_columnIndexOfLyric) ? null : _stmt.getText(_columnIndexOfLyric));
                _tmp.setDisplayName(_stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName));
                _tmp.setIsLocalFile((int) _stmt.getLong(_columnIndexOfIsLocalFile));
                _tmp.setIsDBManaged((int) _stmt.getLong(_columnIndexOfIsDBManaged));
                _tmp.setIsLoadFromDevice((int) _stmt.getLong(_columnIndexOfIsLoadFromDevice));
                _result = _tmp;
            }
            return _result;
        } finally {
            // Runs on every exit path, including a missing-column exception, so the prepared
            // statement is always released.
            _stmt.close();
        }
    }
}
