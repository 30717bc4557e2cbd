/*
 * Runs one SQL statement, picked by an integer selector, against tables for audio tracks,
 * playlists, downloads, login entries and NAS records, using a connection given at call time. The
 * constructor only stores the selector and two strings. invoke() casts its argument to
 * SQLiteConnection, prepares the chosen SQL and binds the strings to its placeholders. It then
 * steps the statement and closes it in a finally block. Reads turn rows into AudioInfoEntity,
 * NasInfoEntity or NasLoginInfoEntity objects; writes return Unit or a changed-row count. Any
 * throwable leaves through a helper that rethrows the same object without declaring it.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of seventeen fixed SQL statements against the connection passed to invoke(). The statement
 * is chosen by opType and fed the two strings. The instance holds only final fields, so one object
 * always runs the same statement with the same arguments each time invoke() is called.
 */
public final class DbOperation implements Function1 {

    // Selects which statement invoke() runs.
    public final int opType;
    /**
     * Bound to the first placeholder that is not a constant, and the column it fills depends on
     * the case. It is album in 0 to 2 and 5, and the new playlist name in 3 and 4. It is
     * accessTime, fileName or downloadLength in 6 to 8. It is account in 9, 13 and 16, and hostId
     * in 10 to 12, 14, 15 and the default.
     */
    public final java.lang.String firstValue;
    /**
     * Bound to the next placeholder. It is artist in 0 and 1, genre in 2 and 5, the old playlist
     * name in 3 and 4, and uId in 6 to 8. It is hostId in 9, 13 and 16, and account in 10 to 12,
     * 14, 15 and the default. The two fields swap roles between those groups. A caller that passes
     * them in the other group's order matches different rows, usually none, and no error is
     * raised.
     */
    public final java.lang.String secondValue;

    /**
     * Nothing is checked here. Any int is accepted, and a value outside 0 to 16 reaches the
     * default branch of invoke(), which writes to the database.
     */
    public DbOperation(int opType, java.lang.String firstValue, java.lang.String secondValue) {
        super();
        // The fields are final and set only here, so every later invoke() call sees the same three
        // values. The strings are stored by reference.
        this.opType = opType;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * The return type depends on opType. Cases 0, 5 and 15 return a list, which is never null.
     * Cases 1, 2 and 12 return a boxed int. Cases 11 and 14 return one entity or null. Cases 6 to
     * 8 return SQLiteConnectionUtil.getTotalChangedRows for the connection. Every other case returns Unit.INSTANCE. Anything
     * thrown, including a failed cast of the argument, passes to the caller unwrapped.
     */
    @java.lang.Override()
    public Object invoke(Object connection) {
        // The try spans the whole switch, so a failure in the cast, the null check, prepare, a
        // bind, step or close reaches the catch below. Each case returns from inside the switch,
        // so control never falls out of it.
        try {
            // Each case follows the same shape: cast the argument, null-check it, prepare one SQL
            // string, bind placeholders from index 1 upward, step, then close the statement in
            // finally. The cases differ only in the SQL, the bindings, and how rows become a
            // result.
            switch (this.opType) {
                case 0: {
                    // An argument of another type fails here with ClassCastException. A null
                    // argument passes the cast and is stopped on the next line instead.
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    // Throws on a null connection before any statement is prepared, so nothing
                    // needs closing on that path.
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Keeps rows whose album and artist equal the two bound strings and whose
                    // isDBManaged is 1. Placeholders 3 and 4 both get 1 below. The first CASE
                    // therefore yields track for each row, and the second yields NULL for each
                    // row, so the net order is track ascending. Tracks 3, 1, 2 come back as 1, 2,
                    // 3. The SQL does not order rows that share a track value.
                    final java.lang.String _sql = "SELECT * FROM table_audioInfo WHERE album = ? AND artist = ? AND isDBManaged = 1  ORDER BY CASE WHEN ? = 1 THEN track END ASC, CASE WHEN ? = 0 THEN track END DESC";
                    // The prepared statement is a resource this method owns. The try that follows
                    // exists so that close runs on every exit, including the return inside it.
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        // Placeholders are numbered from 1, so the first ? in the SQL takes index
                        // 1.
                        final int _argIndex = 1;
                        // A null album binds SQL NULL, and album = NULL is never true in SQLite. A
                        // null firstValue therefore yields an empty list, not the rows that have
                        // no album.
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        final int _argIndex_1 = 2;
                        // The same rule holds for artist: NULL equals nothing, so rows without an
                        // artist cannot be fetched through this case.
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex_1);
                        } else {
                            _stmt.bindText(_argIndex_1, this.secondValue);
                        }
                        final int _argIndex_2 = 3;
                        // Binding 1 to placeholder 3 makes ? = 1 true for every row, which turns
                        // on the ascending sort by track.
                        _stmt.bindLong(_argIndex_2, 1);
                        final int _argIndex_3 = 4;
                        // Placeholder 4 also gets 1, so ? = 0 is false for every row. The
                        // descending CASE then contributes only NULLs, which leave the order set
                        // by the first key unchanged.
                        _stmt.bindLong(_argIndex_3, 1);
                        // Column positions are resolved by name once per call, before the first
                        // step. The mapping below therefore does not depend on the column order of
                        // the table, and no lookup is repeated per row.
                        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndex(_stmt, "title");
                        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(_stmt, "path");
                        final int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndex(_stmt, "genre");
                        final int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndex(_stmt, "artist");
                        final int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndex(_stmt, "albumArtist");
                        final int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndex(_stmt, "album");
                        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndex(_stmt, "duration");
                        final int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndex(_stmt, "track");
                        final int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndex(_stmt, "artwork");
                        final int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndex(_stmt, "rank");
                        final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndex(_stmt, "isFavorite");
                        final int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndex(_stmt, "clickCount");
                        final int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndex(_stmt, "lastPlayedTime");
                        final int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndex(_stmt, "addedDateTime");
                        final int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndex(_stmt, "lyric");
                        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(_stmt, "displayName");
                        final int _columnIndexOfIsDBManaged = SQLiteStatementUtil.getColumnIndex(_stmt, "isDBManaged");
                        final int _columnIndexOfIsLoadFromDevice = SQLiteStatementUtil.getColumnIndex(_stmt, "isLoadFromDevice");
                        // Rows are appended in the order the query returns them, so the list keeps
                        // the track order set in the SQL.
                        final java.util.ArrayList<AudioInfoEntity> _result = new java.util.ArrayList<AudioInfoEntity>();
                        // step() moves to the next row and returns false when none remain. Each
                        // row is read in full inside the loop before the next step, because column
                        // reads refer to the current row.
                        while (_stmt.step()) {
                            final AudioInfoEntity _item;
                            final int _tmpId;
                            // Integer columns are read as long and narrowed to int. A stored value
                            // outside the int range wraps; for example, 4294967297 becomes 1.
                            _tmpId = ((int) (_stmt.getLong(_columnIndexOfId)));
                            final java.lang.String _tmpTitle;
                            // id, title and path are read without an isNull check and passed to
                            // the constructor. They are the only three values set that way; every
                            // other column goes through a setter afterwards.
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                            final java.lang.String _tmpPath;
                            _tmpPath = _stmt.getText(_columnIndexOfPath);
                            _item = new AudioInfoEntity(_tmpId, _tmpTitle, _tmpPath);
                            final java.lang.String _tmpGenre;
                            // Nullable text columns are tested with isNull first, so a SQL NULL
                            // becomes a Java null on the entity.
                            if (_stmt.isNull(_columnIndexOfGenre)) {
                                _tmpGenre = null;
                            } else {
                                _tmpGenre = _stmt.getText(_columnIndexOfGenre);
                            }
                            _item.setGenre(_tmpGenre);
                            final java.lang.String _tmpArtist;
                            if (_stmt.isNull(_columnIndexOfArtist)) {
                                _tmpArtist = null;
                            } else {
                                _tmpArtist = _stmt.getText(_columnIndexOfArtist);
                            }
                            _item.setArtist(_tmpArtist);
                            final java.lang.String _tmpAlbumArtist;
                            if (_stmt.isNull(_columnIndexOfAlbumArtist)) {
                                _tmpAlbumArtist = null;
                            } else {
                                _tmpAlbumArtist = _stmt.getText(_columnIndexOfAlbumArtist);
                            }
                            _item.setAlbumArtist(_tmpAlbumArtist);
                            final java.lang.String _tmpAlbum;
                            if (_stmt.isNull(_columnIndexOfAlbum)) {
                                _tmpAlbum = null;
                            } else {
                                _tmpAlbum = _stmt.getText(_columnIndexOfAlbum);
                            }
                            _item.setAlbum(_tmpAlbum);
                            final int _tmpDuration;
                            // duration narrows to int in the same way as id, so an out-of-range
                            // value wraps instead of raising an error.
                            _tmpDuration = ((int) (_stmt.getLong(_columnIndexOfDuration)));
                            _item.setDuration(_tmpDuration);
                            final int _tmpTrack;
                            // track is the column the query sorts on. Consecutive items therefore
                            // carry non-decreasing track values, as long as the stored values fit
                            // in an int.
                            _tmpTrack = ((int) (_stmt.getLong(_columnIndexOfTrack)));
                            _item.setTrack(_tmpTrack);
                            final java.lang.String _tmpArtwork;
                            if (_stmt.isNull(_columnIndexOfArtwork)) {
                                _tmpArtwork = null;
                            } else {
                                _tmpArtwork = _stmt.getText(_columnIndexOfArtwork);
                            }
                            _item.setArtwork(_tmpArtwork);
                            final int _tmpRank;
                            _tmpRank = ((int) (_stmt.getLong(_columnIndexOfRank)));
                            _item.setRank(_tmpRank);
                            final int _tmpIsFavorite;
                            // isFavorite, clickCount, isDBManaged and isLoadFromDevice keep their
                            // integer form on this entity. Only isUseHttps in the login cases is
                            // turned into a boolean.
                            _tmpIsFavorite = ((int) (_stmt.getLong(_columnIndexOfIsFavorite)));
                            _item.setIsFavorite(_tmpIsFavorite);
                            final int _tmpClickCount;
                            _tmpClickCount = ((int) (_stmt.getLong(_columnIndexOfClickCount)));
                            _item.setClickCount(_tmpClickCount);
                            final long _tmpLastPlayedTime;
                            // lastPlayedTime and addedDateTime stay long, unlike the other numeric
                            // columns, so values beyond the int range are kept whole.
                            _tmpLastPlayedTime = _stmt.getLong(_columnIndexOfLastPlayedTime);
                            _item.setLastPlayedTime(_tmpLastPlayedTime);
                            final long _tmpAddedDateTime;
                            _tmpAddedDateTime = _stmt.getLong(_columnIndexOfAddedDateTime);
                            _item.setAddedDateTime(_tmpAddedDateTime);
                            final java.lang.String _tmpLyric;
                            if (_stmt.isNull(_columnIndexOfLyric)) {
                                _tmpLyric = null;
                            } else {
                                _tmpLyric = _stmt.getText(_columnIndexOfLyric);
                            }
                            // lyric and displayName may be absent in the table, and a NULL reaches
                            // the entity as null.
                            _item.setLyric(_tmpLyric);
                            final java.lang.String _tmpDisplayName;
                            if (_stmt.isNull(_columnIndexOfDisplayName)) {
                                _tmpDisplayName = null;
                            } else {
                                _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
                            }
                            _item.setDisplayName(_tmpDisplayName);
                            final int _tmpIsDBManaged;
                            // The WHERE clause requires isDBManaged = 1, so this setter receives 1
                            // for every item returned by this case.
                            _tmpIsDBManaged = ((int) (_stmt.getLong(_columnIndexOfIsDBManaged)));
                            _item.setIsDBManaged(_tmpIsDBManaged);
                            final int _tmpIsLoadFromDevice;
                            _tmpIsLoadFromDevice = ((int) (_stmt.getLong(_columnIndexOfIsLoadFromDevice)));
                            _item.setIsLoadFromDevice(_tmpIsLoadFromDevice);
                            _result.add(_item);
                        }
                        // The return runs inside try, so finally closes the statement after the
                        // list is complete and before the caller gets it.
                        return _result;
                    } finally {
                        // Releases the compiled statement. Without it, each call would leave one
                        // more prepared statement open on the connection.
                        _stmt.close();
                    }
                }
                case 1: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // The inner query keeps rows matching both album and artist and groups them by
                    // artist. Every kept row has the same artist, so there is at most one group
                    // and the count is 0 or 1. Three rows for one album and artist form one group
                    // and give 1; no matching rows give 0.
                    final java.lang.String _sql = "SELECT COUNT(*) FROM (SELECT * FROM table_audioInfo WHERE album =? AND artist =? GROUP by artist)";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        final int _argIndex = 1;
                        // A null album or artist binds NULL, matches nothing and gives a count of
                        // 0 rather than an error.
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        final int _argIndex_1 = 2;
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex_1);
                        } else {
                            _stmt.bindText(_argIndex_1, this.secondValue);
                        }
                        final int _result;
                        // An aggregate query with no GROUP BY of its own returns exactly one row.
                        // step() is therefore true here, and the 0 branch only keeps the result
                        // defined.
                        if (_stmt.step()) {
                            // Column 0 is read by position because the query has a single unnamed
                            // column. The count is narrowed to int.
                            _result = ((int) (_stmt.getLong(0)));
                        } else {
                            _result = 0;
                        }
                        // The int is autoboxed to Integer because invoke returns Object.
                        return _result;
                    } finally {
                        _stmt.close();
                    }
                }
                case 2: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Filters on album and genre but still groups by artist, so the count is the
                    // number of distinct artists among those rows. All rows without an artist form
                    // one group. Artists A, A and B give 2, and adding a row with no artist gives
                    // 3.
                    final java.lang.String _sql = "SELECT COUNT(*) FROM (SELECT * FROM table_audioInfo WHERE album =? AND genre =? GROUP by artist)";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        final int _argIndex = 1;
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        final int _argIndex_1 = 2;
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex_1);
                        } else {
                            _stmt.bindText(_argIndex_1, this.secondValue);
                        }
                        final int _result;
                        if (_stmt.step()) {
                            _result = ((int) (_stmt.getLong(0)));
                        } else {
                            _result = 0;
                        }
                        return _result;
                    } finally {
                        _stmt.close();
                    }
                }
                case 3: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Renames every playlist row whose name equals secondValue to firstValue.
                    // Renaming Rock to Jazz means passing Jazz first and Rock second.
                    final java.lang.String _sql = "UPDATE table_playlistInfo SET playlistName = ? WHERE playlistName = ?";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        final int _argIndex = 1;
                        // No null branch picks bindNull here, unlike the reads above; both values
                        // go straight to bindText.
                        _stmt.bindText(_argIndex, this.firstValue);
                        final int _argIndex_1 = 2;
                        _stmt.bindText(_argIndex_1, this.secondValue);
                        // One step runs the whole UPDATE. The changed-row count is not read, so a
                        // rename that matches nothing still returns Unit.
                        _stmt.step();
                    } finally {
                        _stmt.close();
                    }
                    // This return comes after the finally block, so the statement is already
                    // closed when Unit is returned.
                    return Unit.INSTANCE;
                }
                case 4: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Applies the same rename to the relationship table. Case 3 changes only
                    // table_playlistInfo, so rows here keep the old name unless this case is also
                    // run with the same two values.
                    final java.lang.String _sql = "UPDATE table_playlist_audio_relationship SET playlistName = ? WHERE playlistName = ?";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        final int _argIndex = 1;
                        _stmt.bindText(_argIndex, this.firstValue);
                        final int _argIndex_1 = 2;
                        _stmt.bindText(_argIndex_1, this.secondValue);
                        // As in case 3, the single step finishes the update and its row count is
                        // discarded.
                        _stmt.step();
                    } finally {
                        _stmt.close();
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Same selection and sort as case 0, but filtered on genre instead of artist.
                    // With the constant bindings, the order is again track ascending.
                    final java.lang.String _sql = "SELECT * FROM table_audioInfo WHERE album = ? AND genre = ? AND isDBManaged = 1  ORDER BY CASE WHEN ? = 1 THEN track END ASC, CASE WHEN ? = 0 THEN track END DESC";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        final int _argIndex = 1;
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        final int _argIndex_1 = 2;
                        // A null genre binds NULL and matches no rows, because genre = NULL is
                        // never true.
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex_1);
                        } else {
                            _stmt.bindText(_argIndex_1, this.secondValue);
                        }
                        final int _argIndex_2 = 3;
                        // Placeholders 3 and 4 both get 1 here too, so only the ascending CASE
                        // takes effect.
                        _stmt.bindLong(_argIndex_2, 1);
                        final int _argIndex_3 = 4;
                        _stmt.bindLong(_argIndex_3, 1);
                        // The column lookups and the row mapping below repeat case 0 field for
                        // field. A change to table_audioInfo or AudioInfoEntity needs the same
                        // edit in both places.
                        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndex(_stmt, "title");
                        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(_stmt, "path");
                        final int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndex(_stmt, "genre");
                        final int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndex(_stmt, "artist");
                        final int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndex(_stmt, "albumArtist");
                        final int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndex(_stmt, "album");
                        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndex(_stmt, "duration");
                        final int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndex(_stmt, "track");
                        final int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndex(_stmt, "artwork");
                        final int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndex(_stmt, "rank");
                        final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndex(_stmt, "isFavorite");
                        final int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndex(_stmt, "clickCount");
                        final int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndex(_stmt, "lastPlayedTime");
                        final int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndex(_stmt, "addedDateTime");
                        final int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndex(_stmt, "lyric");
                        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(_stmt, "displayName");
                        final int _columnIndexOfIsDBManaged = SQLiteStatementUtil.getColumnIndex(_stmt, "isDBManaged");
                        final int _columnIndexOfIsLoadFromDevice = SQLiteStatementUtil.getColumnIndex(_stmt, "isLoadFromDevice");
                        final java.util.ArrayList<AudioInfoEntity> _result = new java.util.ArrayList<AudioInfoEntity>();
                        // An empty match leaves the loop at once and returns an empty list.
                        while (_stmt.step()) {
                            final AudioInfoEntity _item;
                            final int _tmpId;
                            _tmpId = ((int) (_stmt.getLong(_columnIndexOfId)));
                            final java.lang.String _tmpTitle;
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                            final java.lang.String _tmpPath;
                            _tmpPath = _stmt.getText(_columnIndexOfPath);
                            _item = new AudioInfoEntity(_tmpId, _tmpTitle, _tmpPath);
                            final java.lang.String _tmpGenre;
                            if (_stmt.isNull(_columnIndexOfGenre)) {
                                _tmpGenre = null;
                            } else {
                                _tmpGenre = _stmt.getText(_columnIndexOfGenre);
                            }
                            _item.setGenre(_tmpGenre);
                            final java.lang.String _tmpArtist;
                            if (_stmt.isNull(_columnIndexOfArtist)) {
                                _tmpArtist = null;
                            } else {
                                _tmpArtist = _stmt.getText(_columnIndexOfArtist);
                            }
                            _item.setArtist(_tmpArtist);
                            final java.lang.String _tmpAlbumArtist;
                            if (_stmt.isNull(_columnIndexOfAlbumArtist)) {
                                _tmpAlbumArtist = null;
                            } else {
                                _tmpAlbumArtist = _stmt.getText(_columnIndexOfAlbumArtist);
                            }
                            _item.setAlbumArtist(_tmpAlbumArtist);
                            final java.lang.String _tmpAlbum;
                            if (_stmt.isNull(_columnIndexOfAlbum)) {
                                _tmpAlbum = null;
                            } else {
                                _tmpAlbum = _stmt.getText(_columnIndexOfAlbum);
                            }
                            _item.setAlbum(_tmpAlbum);
                            final int _tmpDuration;
                            _tmpDuration = ((int) (_stmt.getLong(_columnIndexOfDuration)));
                            _item.setDuration(_tmpDuration);
                            final int _tmpTrack;
                            _tmpTrack = ((int) (_stmt.getLong(_columnIndexOfTrack)));
                            _item.setTrack(_tmpTrack);
                            final java.lang.String _tmpArtwork;
                            if (_stmt.isNull(_columnIndexOfArtwork)) {
                                _tmpArtwork = null;
                            } else {
                                _tmpArtwork = _stmt.getText(_columnIndexOfArtwork);
                            }
                            _item.setArtwork(_tmpArtwork);
                            final int _tmpRank;
                            _tmpRank = ((int) (_stmt.getLong(_columnIndexOfRank)));
                            _item.setRank(_tmpRank);
                            final int _tmpIsFavorite;
                            _tmpIsFavorite = ((int) (_stmt.getLong(_columnIndexOfIsFavorite)));
                            _item.setIsFavorite(_tmpIsFavorite);
                            final int _tmpClickCount;
                            _tmpClickCount = ((int) (_stmt.getLong(_columnIndexOfClickCount)));
                            _item.setClickCount(_tmpClickCount);
                            final long _tmpLastPlayedTime;
                            _tmpLastPlayedTime = _stmt.getLong(_columnIndexOfLastPlayedTime);
                            _item.setLastPlayedTime(_tmpLastPlayedTime);
                            final long _tmpAddedDateTime;
                            _tmpAddedDateTime = _stmt.getLong(_columnIndexOfAddedDateTime);
                            _item.setAddedDateTime(_tmpAddedDateTime);
                            final java.lang.String _tmpLyric;
                            if (_stmt.isNull(_columnIndexOfLyric)) {
                                _tmpLyric = null;
                            } else {
                                _tmpLyric = _stmt.getText(_columnIndexOfLyric);
                            }
                            _item.setLyric(_tmpLyric);
                            final java.lang.String _tmpDisplayName;
                            if (_stmt.isNull(_columnIndexOfDisplayName)) {
                                _tmpDisplayName = null;
                            } else {
                                _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
                            }
                            _item.setDisplayName(_tmpDisplayName);
                            final int _tmpIsDBManaged;
                            // Every item here also has isDBManaged 1, because the WHERE clause
                            // filters on it.
                            _tmpIsDBManaged = ((int) (_stmt.getLong(_columnIndexOfIsDBManaged)));
                            _item.setIsDBManaged(_tmpIsDBManaged);
                            final int _tmpIsLoadFromDevice;
                            _tmpIsLoadFromDevice = ((int) (_stmt.getLong(_columnIndexOfIsLoadFromDevice)));
                            _item.setIsLoadFromDevice(_tmpIsLoadFromDevice);
                            // Each row produces a new entity; no object is reused across
                            // iterations.
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        _stmt.close();
                    }
                }
                case 6: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Sets status to a constant and accessTime to firstValue for rows whose uId
                    // equals secondValue. Both values are bound as text, so an access time of
                    // 12345 arrives as the string 12345. The column's type affinity then decides
                    // how it is stored.
                    final java.lang.String _sql = "UPDATE table_download SET status = ?, accessTime = ? WHERE uId = ?";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        // The status value comes from the code, not from the fields; only the
                        // other two placeholders vary between calls.
                        _stmt.bindText(_argIndex, "wait");
                        _argIndex = 2;
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        _argIndex = 3;
                        // A null uId binds NULL, matches no row, and the changed-row result is
                        // then 0.
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.secondValue);
                        }
                        _stmt.step();
                        // The count is taken on the same connection right after this statement's
                        // step, inside the try, so it is read before the statement is closed. The
                        // int is autoboxed as the result.
                        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
                    } finally {
                        _stmt.close();
                    }
                }
                case 7: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Changes the stored file name of the download whose uId equals secondValue to
                    // firstValue.
                    final java.lang.String _sql = "UPDATE table_download SET fileName = ? WHERE uId = ?";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        // fileName has no null branch, so firstValue goes straight to bindText.
                        // The uId below still gets bindNull when it is null.
                        _stmt.bindText(_argIndex, this.firstValue);
                        _argIndex = 2;
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.secondValue);
                        }
                        _stmt.step();
                        // Returns 0 when no row has that uId, for example after the download row
                        // was removed.
                        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
                    } finally {
                        _stmt.close();
                    }
                }
                case 8: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // downloadLength takes firstValue as text. For a length of 2048 the caller
                    // passes the string 2048, and SQLite's type affinity for the column decides
                    // how it is stored.
                    final java.lang.String _sql = "UPDATE table_download SET downloadLength = ? WHERE uId = ?";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        _argIndex = 2;
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.secondValue);
                        }
                        _stmt.step();
                        // The changed-row count lets a caller tell whether the uId existed: 1 for
                        // a single matching row, 0 for none.
                        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
                    } finally {
                        _stmt.close();
                    }
                }
                case 9: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Account comes from firstValue and hostId from secondValue. This is the
                    // reverse of the updates and selects on the same pair of columns further down.
                    final java.lang.String _sql = "DELETE FROM table_loginInfo WHERE account = ? AND hostId = ?";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        _argIndex = 2;
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.secondValue);
                        }
                        // The DELETE runs in one step. The number of rows removed is not reported,
                        // and deleting an absent pair is not an error.
                        _stmt.step();
                    } finally {
                        _stmt.close();
                    }
                    return Unit.INSTANCE;
                }
                case 10: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Clears the passport of one login entry by writing an empty string, not NULL.
                    // Here hostId is firstValue and account is secondValue.
                    final java.lang.String _sql = "UPDATE table_loginInfo SET passport = ? WHERE (hostId = ? AND account = ?)";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        // The empty string is a constant bind, so after this update isNull on
                        // passport is false for the cleared rows.
                        _stmt.bindText(_argIndex, "");
                        _argIndex = 2;
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        _argIndex = 3;
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.secondValue);
                        }
                        // Returns Unit whether or not a row matched; nothing tells the caller if
                        // the entry existed.
                        _stmt.step();
                    } finally {
                        _stmt.close();
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Looks up one NAS info row by hostId and account. If several rows match, only
                    // the first one the query yields is mapped and the rest are ignored. With no
                    // ORDER BY, the SQL does not fix which row that is.
                    final java.lang.String _sql = "SELECT * FROM table_nas_info WHERE (hostId = ? AND account = ?)";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        // Both binds go straight to bindText with no null branch. Case 12 checks
                        // the same WHERE clause but binds NULL for null input.
                        _stmt.bindText(_argIndex, this.firstValue);
                        _argIndex = 2;
                        _stmt.bindText(_argIndex, this.secondValue);
                        final int _columnIndexOfHostId = SQLiteStatementUtil.getColumnIndex(_stmt, "hostId");
                        final int _columnIndexOfAccount = SQLiteStatementUtil.getColumnIndex(_stmt, "account");
                        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndex(_stmt, "version");
                        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndex(_stmt, "data");
                        final NasInfoEntity _result;
                        // A single step decides between one entity and null. No loop runs, so at
                        // most one row is read before the statement closes.
                        if (_stmt.step()) {
                            final java.lang.String _tmpHostId;
                            // hostId and account are read without isNull. The WHERE clause only
                            // matches rows where both equal a bound value, and NULL equals
                            // nothing, so a returned row cannot hold NULL in either column.
                            _tmpHostId = _stmt.getText(_columnIndexOfHostId);
                            final java.lang.String _tmpAccount;
                            _tmpAccount = _stmt.getText(_columnIndexOfAccount);
                            final java.lang.String _tmpVersion;
                            // version and data may be NULL and are passed on as null.
                            if (_stmt.isNull(_columnIndexOfVersion)) {
                                _tmpVersion = null;
                            } else {
                                _tmpVersion = _stmt.getText(_columnIndexOfVersion);
                            }
                            final java.lang.String _tmpData;
                            if (_stmt.isNull(_columnIndexOfData)) {
                                _tmpData = null;
                            } else {
                                _tmpData = _stmt.getText(_columnIndexOfData);
                            }
                            // Unlike the login entity in cases 14 and 15, this entity receives all
                            // four values through its constructor in one call.
                            _result = new com.velveza.libraryasustorlogin.login.database.NasInfoEntity(_tmpHostId,_tmpAccount,_tmpVersion,_tmpData);
                        } else {
                            // No matching row gives null, so the caller has to check the result
                            // before using it.
                            _result = null;
                        }
                        return _result;
                    } finally {
                        _stmt.close();
                    }
                }
                case 12: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Count(hostId) counts matching rows with a non-null hostId. Since hostId = ?
                    // already excludes NULL, this equals the number of matching rows. The result
                    // is 0 when the pair is absent and exceeds 1 only if the table stores the pair
                    // more than once.
                    final java.lang.String _sql = "SELECT Count(hostId) FROM table_nas_info WHERE (hostId = ? AND account = ?)";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        // A null hostId or account binds NULL and gives 0, so this case works as
                        // an existence check that does not throw on null input.
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        _argIndex = 2;
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.secondValue);
                        }
                        final int _result;
                        if (_stmt.step()) {
                            _result = ((int) (_stmt.getLong(0)));
                        } else {
                            _result = 0;
                        }
                        return _result;
                    } finally {
                        _stmt.close();
                    }
                }
                case 13: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Deletes NAS info rows. As in case 9, account is firstValue and hostId is
                    // secondValue.
                    final java.lang.String _sql = "DELETE FROM table_nas_info WHERE account = ? AND hostId = ?";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        _argIndex = 2;
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.secondValue);
                        }
                        // The step result and the number of deleted rows are not used.
                        _stmt.step();
                    } finally {
                        _stmt.close();
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Reads the full login record for one hostId and account, or null when there
                    // is none. Only the first matching row is mapped.
                    final java.lang.String _sql = "SELECT * FROM table_nas_login_info WHERE (hostId = ? AND account = ?)";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        _stmt.bindText(_argIndex, this.firstValue);
                        _argIndex = 2;
                        _stmt.bindText(_argIndex, this.secondValue);
                        // Twenty-seven column positions are resolved by name before the row is
                        // read. Some names differ from the setters: ipv6Local feeds
                        // setIpv6LocalArray and ipv6Global feeds setIpv6GlobalArray. A rename on
                        // either side must keep this pairing.
                        final int _columnIndexOfHostId = SQLiteStatementUtil.getColumnIndex(_stmt, "hostId");
                        final int _columnIndexOfAccount = SQLiteStatementUtil.getColumnIndex(_stmt, "account");
                        final int _columnIndexOfIpv6Local = SQLiteStatementUtil.getColumnIndex(_stmt, "ipv6Local");
                        final int _columnIndexOfIpv6Global = SQLiteStatementUtil.getColumnIndex(_stmt, "ipv6Global");
                        final int _columnIndexOfHost = SQLiteStatementUtil.getColumnIndex(_stmt, "host");
                        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndex(_stmt, "password");
                        final int _columnIndexOfPort = SQLiteStatementUtil.getColumnIndex(_stmt, "port");
                        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndex(_stmt, "description");
                        final int _columnIndexOfIsUseHttps = SQLiteStatementUtil.getColumnIndex(_stmt, "isUseHttps");
                        final int _columnIndexOfIdentifyMessage = SQLiteStatementUtil.getColumnIndex(_stmt, "identifyMessage");
                        final int _columnIndexOfIdentifyPassport = SQLiteStatementUtil.getColumnIndex(_stmt, "identifyPassport");
                        final int _columnIndexOfPassport = SQLiteStatementUtil.getColumnIndex(_stmt, "passport");
                        final int _columnIndexOfCloudId = SQLiteStatementUtil.getColumnIndex(_stmt, "cloudId");
                        final int _columnIndexOfDdns = SQLiteStatementUtil.getColumnIndex(_stmt, "ddns");
                        final int _columnIndexOfPortHttp = SQLiteStatementUtil.getColumnIndex(_stmt, "portHttp");
                        final int _columnIndexOfPortHttps = SQLiteStatementUtil.getColumnIndex(_stmt, "portHttps");
                        final int _columnIndexOfMacArray = SQLiteStatementUtil.getColumnIndex(_stmt, "macArray");
                        final int _columnIndexOfIpArray = SQLiteStatementUtil.getColumnIndex(_stmt, "ipArray");
                        final int _columnIndexOfWanIp = SQLiteStatementUtil.getColumnIndex(_stmt, "wanIp");
                        final int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndex(_stmt, "serverName");
                        final int _columnIndexOfSerial = SQLiteStatementUtil.getColumnIndex(_stmt, "serial");
                        final int _columnIndexOfWowUserName = SQLiteStatementUtil.getColumnIndex(_stmt, "wowUserName");
                        final int _columnIndexOfWowPwd = SQLiteStatementUtil.getColumnIndex(_stmt, "wowPwd");
                        final int _columnIndexOfWowDevices = SQLiteStatementUtil.getColumnIndex(_stmt, "wowDevices");
                        final int _columnIndexOfEnableWow = SQLiteStatementUtil.getColumnIndex(_stmt, "enableWow");
                        final int _columnIndexOfEnableWol = SQLiteStatementUtil.getColumnIndex(_stmt, "enableWol");
                        final int _columnIndexOfModifyTime = SQLiteStatementUtil.getColumnIndex(_stmt, "modifyTime");
                        final NasLoginInfoEntity _result;
                        if (_stmt.step()) {
                            final java.lang.String _tmpHostId;
                            // As in case 11, the equality filter on hostId and account ensures
                            // neither is NULL in a matched row, so no isNull test is made.
                            _tmpHostId = _stmt.getText(_columnIndexOfHostId);
                            final java.lang.String _tmpAccount;
                            _tmpAccount = _stmt.getText(_columnIndexOfAccount);
                            final java.lang.String _tmpIpv6LocalArray;
                            if (_stmt.isNull(_columnIndexOfIpv6Local)) {
                                _tmpIpv6LocalArray = null;
                            } else {
                                _tmpIpv6LocalArray = _stmt.getText(_columnIndexOfIpv6Local);
                            }
                            final java.lang.String _tmpIpv6GlobalArray;
                            if (_stmt.isNull(_columnIndexOfIpv6Global)) {
                                _tmpIpv6GlobalArray = null;
                            } else {
                                _tmpIpv6GlobalArray = _stmt.getText(_columnIndexOfIpv6Global);
                            }
                            final java.lang.String _tmpHost;
                            if (_stmt.isNull(_columnIndexOfHost)) {
                                _tmpHost = null;
                            } else {
                                _tmpHost = _stmt.getText(_columnIndexOfHost);
                            }
                            final java.lang.String _tmpPassword;
                            // The stored password text is copied unchanged into the entity;
                            // nothing in this method transforms it.
                            if (_stmt.isNull(_columnIndexOfPassword)) {
                                _tmpPassword = null;
                            } else {
                                _tmpPassword = _stmt.getText(_columnIndexOfPassword);
                            }
                            final java.lang.String _tmpPort;
                            if (_stmt.isNull(_columnIndexOfPort)) {
                                _tmpPort = null;
                            } else {
                                _tmpPort = _stmt.getText(_columnIndexOfPort);
                            }
                            final java.lang.String _tmpDescription;
                            if (_stmt.isNull(_columnIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                            }
                            final boolean _tmpIsUseHttps;
                            final int _tmp;
                            // isUseHttps is stored as an integer and becomes a boolean when it is
                            // not zero. Both 1 and 2 give true, and only 0 gives false. The
                            // narrowing comes first, so a stored 4294967296 becomes 0 and reads as
                            // false.
                            _tmp = ((int) (_stmt.getLong(_columnIndexOfIsUseHttps)));
                            _tmpIsUseHttps = _tmp != 0;
                            final java.lang.String _tmpIdentifyMessage;
                            if (_stmt.isNull(_columnIndexOfIdentifyMessage)) {
                                _tmpIdentifyMessage = null;
                            } else {
                                _tmpIdentifyMessage = _stmt.getText(_columnIndexOfIdentifyMessage);
                            }
                            final java.lang.String _tmpIdentifyPassport;
                            if (_stmt.isNull(_columnIndexOfIdentifyPassport)) {
                                _tmpIdentifyPassport = null;
                            } else {
                                _tmpIdentifyPassport = _stmt.getText(_columnIndexOfIdentifyPassport);
                            }
                            final java.lang.String _tmpPassport;
                            if (_stmt.isNull(_columnIndexOfPassport)) {
                                _tmpPassport = null;
                            } else {
                                _tmpPassport = _stmt.getText(_columnIndexOfPassport);
                            }
                            final java.lang.String _tmpCloudId;
                            if (_stmt.isNull(_columnIndexOfCloudId)) {
                                _tmpCloudId = null;
                            } else {
                                _tmpCloudId = _stmt.getText(_columnIndexOfCloudId);
                            }
                            final java.lang.String _tmpDdns;
                            if (_stmt.isNull(_columnIndexOfDdns)) {
                                _tmpDdns = null;
                            } else {
                                _tmpDdns = _stmt.getText(_columnIndexOfDdns);
                            }
                            final java.lang.String _tmpPortHttp;
                            if (_stmt.isNull(_columnIndexOfPortHttp)) {
                                _tmpPortHttp = null;
                            } else {
                                _tmpPortHttp = _stmt.getText(_columnIndexOfPortHttp);
                            }
                            final java.lang.String _tmpPortHttps;
                            if (_stmt.isNull(_columnIndexOfPortHttps)) {
                                _tmpPortHttps = null;
                            } else {
                                _tmpPortHttps = _stmt.getText(_columnIndexOfPortHttps);
                            }
                            final java.lang.String _tmpMacArray;
                            if (_stmt.isNull(_columnIndexOfMacArray)) {
                                _tmpMacArray = null;
                            } else {
                                _tmpMacArray = _stmt.getText(_columnIndexOfMacArray);
                            }
                            final java.lang.String _tmpIpArray;
                            if (_stmt.isNull(_columnIndexOfIpArray)) {
                                _tmpIpArray = null;
                            } else {
                                _tmpIpArray = _stmt.getText(_columnIndexOfIpArray);
                            }
                            final java.lang.String _tmpWanIp;
                            if (_stmt.isNull(_columnIndexOfWanIp)) {
                                _tmpWanIp = null;
                            } else {
                                _tmpWanIp = _stmt.getText(_columnIndexOfWanIp);
                            }
                            final java.lang.String _tmpServerName;
                            if (_stmt.isNull(_columnIndexOfServerName)) {
                                _tmpServerName = null;
                            } else {
                                _tmpServerName = _stmt.getText(_columnIndexOfServerName);
                            }
                            final java.lang.String _tmpSerial;
                            if (_stmt.isNull(_columnIndexOfSerial)) {
                                _tmpSerial = null;
                            } else {
                                _tmpSerial = _stmt.getText(_columnIndexOfSerial);
                            }
                            final java.lang.String _tmpWowUserName;
                            if (_stmt.isNull(_columnIndexOfWowUserName)) {
                                _tmpWowUserName = null;
                            } else {
                                _tmpWowUserName = _stmt.getText(_columnIndexOfWowUserName);
                            }
                            final java.lang.String _tmpWowPwd;
                            if (_stmt.isNull(_columnIndexOfWowPwd)) {
                                _tmpWowPwd = null;
                            } else {
                                _tmpWowPwd = _stmt.getText(_columnIndexOfWowPwd);
                            }
                            final java.lang.String _tmpWowDeviceArray;
                            if (_stmt.isNull(_columnIndexOfWowDevices)) {
                                _tmpWowDeviceArray = null;
                            } else {
                                _tmpWowDeviceArray = _stmt.getText(_columnIndexOfWowDevices);
                            }
                            final java.lang.String _tmpEnableWowArray;
                            if (_stmt.isNull(_columnIndexOfEnableWow)) {
                                _tmpEnableWowArray = null;
                            } else {
                                _tmpEnableWowArray = _stmt.getText(_columnIndexOfEnableWow);
                            }
                            final java.lang.String _tmpEnableWolArray;
                            _tmpEnableWolArray = _stmt.getText(_columnIndexOfEnableWol);
                            final java.lang.String _tmpModifyTime;
                            if (_stmt.isNull(_columnIndexOfModifyTime)) {
                                _tmpModifyTime = null;
                            } else {
                                _tmpModifyTime = _stmt.getText(_columnIndexOfModifyTime);
                            }
                            // Every constructor parameter is left at its default; the columns are set one by one.
                            _result = new NasLoginInfoEntity();
                            // Setters run only after every column has been read. If a read throws,
                            // the half-built entity is never returned to the caller.
                            _result.setHostId(_tmpHostId);
                            _result.setAccount(_tmpAccount);
                            _result.setIpv6LocalArray(_tmpIpv6LocalArray);
                            _result.setIpv6GlobalArray(_tmpIpv6GlobalArray);
                            _result.setHost(_tmpHost);
                            _result.setPassword(_tmpPassword);
                            _result.setPort(_tmpPort);
                            _result.setDescription(_tmpDescription);
                            // The setter for the boolean column is named setUseHttps, without the
                            // is prefix of the column.
                            _result.setUseHttps(_tmpIsUseHttps);
                            _result.setIdentifyMessage(_tmpIdentifyMessage);
                            _result.setIdentifyPassport(_tmpIdentifyPassport);
                            _result.setPassport(_tmpPassport);
                            _result.setCloudId(_tmpCloudId);
                            _result.setDdns(_tmpDdns);
                            _result.setPortHttp(_tmpPortHttp);
                            _result.setPortHttps(_tmpPortHttps);
                            _result.setMacArray(_tmpMacArray);
                            _result.setIpArray(_tmpIpArray);
                            _result.setWanIp(_tmpWanIp);
                            _result.setServerName(_tmpServerName);
                            _result.setSerial(_tmpSerial);
                            _result.setWowUserName(_tmpWowUserName);
                            _result.setWowPwd(_tmpWowPwd);
                            _result.setWowDevices(_tmpWowDeviceArray);
                            _result.setEnableWow(_tmpEnableWowArray);
                            _result.setEnableWol(_tmpEnableWolArray);
                            _result.setModifyTime(_tmpModifyTime);
                        } else {
                            // No row matched, so the caller gets null instead of an empty entity.
                            _result = null;
                        }
                        return _result;
                    } finally {
                        _stmt.close();
                    }
                }
                case 15: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Returns every login row except one matching both values, because a row is
                    // kept when either hostId or account differs. Take rows (h1,a1), (h1,a2) and
                    // (h2,a1) with arguments h1 and a1. The result holds (h1,a2) and (h2,a1), with
                    // the higher modifyTime first.
                    final java.lang.String _sql = "SELECT * FROM table_nas_login_info WHERE (hostId != ? OR account != ?) ORDER BY modifyTime DESC";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        // Both arguments go to bindText with no bindNull path, as in cases 11 and
                        // 14.
                        _stmt.bindText(_argIndex, this.firstValue);
                        _argIndex = 2;
                        _stmt.bindText(_argIndex, this.secondValue);
                        // The lookups and mapping below repeat case 14 exactly. Keep the two in
                        // step when the login table or entity changes.
                        final int _columnIndexOfHostId = SQLiteStatementUtil.getColumnIndex(_stmt, "hostId");
                        final int _columnIndexOfAccount = SQLiteStatementUtil.getColumnIndex(_stmt, "account");
                        final int _columnIndexOfIpv6Local = SQLiteStatementUtil.getColumnIndex(_stmt, "ipv6Local");
                        final int _columnIndexOfIpv6Global = SQLiteStatementUtil.getColumnIndex(_stmt, "ipv6Global");
                        final int _columnIndexOfHost = SQLiteStatementUtil.getColumnIndex(_stmt, "host");
                        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndex(_stmt, "password");
                        final int _columnIndexOfPort = SQLiteStatementUtil.getColumnIndex(_stmt, "port");
                        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndex(_stmt, "description");
                        final int _columnIndexOfIsUseHttps = SQLiteStatementUtil.getColumnIndex(_stmt, "isUseHttps");
                        final int _columnIndexOfIdentifyMessage = SQLiteStatementUtil.getColumnIndex(_stmt, "identifyMessage");
                        final int _columnIndexOfIdentifyPassport = SQLiteStatementUtil.getColumnIndex(_stmt, "identifyPassport");
                        final int _columnIndexOfPassport = SQLiteStatementUtil.getColumnIndex(_stmt, "passport");
                        final int _columnIndexOfCloudId = SQLiteStatementUtil.getColumnIndex(_stmt, "cloudId");
                        final int _columnIndexOfDdns = SQLiteStatementUtil.getColumnIndex(_stmt, "ddns");
                        final int _columnIndexOfPortHttp = SQLiteStatementUtil.getColumnIndex(_stmt, "portHttp");
                        final int _columnIndexOfPortHttps = SQLiteStatementUtil.getColumnIndex(_stmt, "portHttps");
                        final int _columnIndexOfMacArray = SQLiteStatementUtil.getColumnIndex(_stmt, "macArray");
                        final int _columnIndexOfIpArray = SQLiteStatementUtil.getColumnIndex(_stmt, "ipArray");
                        final int _columnIndexOfWanIp = SQLiteStatementUtil.getColumnIndex(_stmt, "wanIp");
                        final int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndex(_stmt, "serverName");
                        final int _columnIndexOfSerial = SQLiteStatementUtil.getColumnIndex(_stmt, "serial");
                        final int _columnIndexOfWowUserName = SQLiteStatementUtil.getColumnIndex(_stmt, "wowUserName");
                        final int _columnIndexOfWowPwd = SQLiteStatementUtil.getColumnIndex(_stmt, "wowPwd");
                        final int _columnIndexOfWowDevices = SQLiteStatementUtil.getColumnIndex(_stmt, "wowDevices");
                        final int _columnIndexOfEnableWow = SQLiteStatementUtil.getColumnIndex(_stmt, "enableWow");
                        final int _columnIndexOfEnableWol = SQLiteStatementUtil.getColumnIndex(_stmt, "enableWol");
                        final int _columnIndexOfModifyTime = SQLiteStatementUtil.getColumnIndex(_stmt, "modifyTime");
                        // Rows are appended in query order, so the list stays sorted by modifyTime
                        // descending. An empty table, or one holding only the excluded pair, gives
                        // an empty list.
                        final java.util.ArrayList<NasLoginInfoEntity> _result = new java.util.ArrayList<NasLoginInfoEntity>();
                        // Unlike case 14, this loop maps every remaining row, not just the first.
                        while (_stmt.step()) {
                            final com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity _item;
                            final java.lang.String _tmpHostId;
                            _tmpHostId = _stmt.getText(_columnIndexOfHostId);
                            final java.lang.String _tmpAccount;
                            _tmpAccount = _stmt.getText(_columnIndexOfAccount);
                            final java.lang.String _tmpIpv6LocalArray;
                            if (_stmt.isNull(_columnIndexOfIpv6Local)) {
                                _tmpIpv6LocalArray = null;
                            } else {
                                _tmpIpv6LocalArray = _stmt.getText(_columnIndexOfIpv6Local);
                            }
                            final java.lang.String _tmpIpv6GlobalArray;
                            if (_stmt.isNull(_columnIndexOfIpv6Global)) {
                                _tmpIpv6GlobalArray = null;
                            } else {
                                _tmpIpv6GlobalArray = _stmt.getText(_columnIndexOfIpv6Global);
                            }
                            final java.lang.String _tmpHost;
                            if (_stmt.isNull(_columnIndexOfHost)) {
                                _tmpHost = null;
                            } else {
                                _tmpHost = _stmt.getText(_columnIndexOfHost);
                            }
                            final java.lang.String _tmpPassword;
                            if (_stmt.isNull(_columnIndexOfPassword)) {
                                _tmpPassword = null;
                            } else {
                                _tmpPassword = _stmt.getText(_columnIndexOfPassword);
                            }
                            final java.lang.String _tmpPort;
                            if (_stmt.isNull(_columnIndexOfPort)) {
                                _tmpPort = null;
                            } else {
                                _tmpPort = _stmt.getText(_columnIndexOfPort);
                            }
                            final java.lang.String _tmpDescription;
                            if (_stmt.isNull(_columnIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                            }
                            final boolean _tmpIsUseHttps;
                            final int _tmp;
                            _tmp = ((int) (_stmt.getLong(_columnIndexOfIsUseHttps)));
                            // The same rule applies as in case 14: any nonzero value after
                            // narrowing becomes true.
                            _tmpIsUseHttps = _tmp != 0;
                            final java.lang.String _tmpIdentifyMessage;
                            if (_stmt.isNull(_columnIndexOfIdentifyMessage)) {
                                _tmpIdentifyMessage = null;
                            } else {
                                _tmpIdentifyMessage = _stmt.getText(_columnIndexOfIdentifyMessage);
                            }
                            final java.lang.String _tmpIdentifyPassport;
                            if (_stmt.isNull(_columnIndexOfIdentifyPassport)) {
                                _tmpIdentifyPassport = null;
                            } else {
                                _tmpIdentifyPassport = _stmt.getText(_columnIndexOfIdentifyPassport);
                            }
                            final java.lang.String _tmpPassport;
                            if (_stmt.isNull(_columnIndexOfPassport)) {
                                _tmpPassport = null;
                            } else {
                                _tmpPassport = _stmt.getText(_columnIndexOfPassport);
                            }
                            final java.lang.String _tmpCloudId;
                            if (_stmt.isNull(_columnIndexOfCloudId)) {
                                _tmpCloudId = null;
                            } else {
                                _tmpCloudId = _stmt.getText(_columnIndexOfCloudId);
                            }
                            final java.lang.String _tmpDdns;
                            if (_stmt.isNull(_columnIndexOfDdns)) {
                                _tmpDdns = null;
                            } else {
                                _tmpDdns = _stmt.getText(_columnIndexOfDdns);
                            }
                            final java.lang.String _tmpPortHttp;
                            if (_stmt.isNull(_columnIndexOfPortHttp)) {
                                _tmpPortHttp = null;
                            } else {
                                _tmpPortHttp = _stmt.getText(_columnIndexOfPortHttp);
                            }
                            final java.lang.String _tmpPortHttps;
                            if (_stmt.isNull(_columnIndexOfPortHttps)) {
                                _tmpPortHttps = null;
                            } else {
                                _tmpPortHttps = _stmt.getText(_columnIndexOfPortHttps);
                            }
                            final java.lang.String _tmpMacArray;
                            if (_stmt.isNull(_columnIndexOfMacArray)) {
                                _tmpMacArray = null;
                            } else {
                                _tmpMacArray = _stmt.getText(_columnIndexOfMacArray);
                            }
                            final java.lang.String _tmpIpArray;
                            if (_stmt.isNull(_columnIndexOfIpArray)) {
                                _tmpIpArray = null;
                            } else {
                                _tmpIpArray = _stmt.getText(_columnIndexOfIpArray);
                            }
                            final java.lang.String _tmpWanIp;
                            if (_stmt.isNull(_columnIndexOfWanIp)) {
                                _tmpWanIp = null;
                            } else {
                                _tmpWanIp = _stmt.getText(_columnIndexOfWanIp);
                            }
                            final java.lang.String _tmpServerName;
                            if (_stmt.isNull(_columnIndexOfServerName)) {
                                _tmpServerName = null;
                            } else {
                                _tmpServerName = _stmt.getText(_columnIndexOfServerName);
                            }
                            final java.lang.String _tmpSerial;
                            if (_stmt.isNull(_columnIndexOfSerial)) {
                                _tmpSerial = null;
                            } else {
                                _tmpSerial = _stmt.getText(_columnIndexOfSerial);
                            }
                            final java.lang.String _tmpWowUserName;
                            if (_stmt.isNull(_columnIndexOfWowUserName)) {
                                _tmpWowUserName = null;
                            } else {
                                _tmpWowUserName = _stmt.getText(_columnIndexOfWowUserName);
                            }
                            final java.lang.String _tmpWowPwd;
                            if (_stmt.isNull(_columnIndexOfWowPwd)) {
                                _tmpWowPwd = null;
                            } else {
                                _tmpWowPwd = _stmt.getText(_columnIndexOfWowPwd);
                            }
                            final java.lang.String _tmpWowDeviceArray;
                            if (_stmt.isNull(_columnIndexOfWowDevices)) {
                                _tmpWowDeviceArray = null;
                            } else {
                                _tmpWowDeviceArray = _stmt.getText(_columnIndexOfWowDevices);
                            }
                            final java.lang.String _tmpEnableWowArray;
                            if (_stmt.isNull(_columnIndexOfEnableWow)) {
                                _tmpEnableWowArray = null;
                            } else {
                                _tmpEnableWowArray = _stmt.getText(_columnIndexOfEnableWow);
                            }
                            final java.lang.String _tmpEnableWolArray;
                            _tmpEnableWolArray = _stmt.getText(_columnIndexOfEnableWol);
                            final java.lang.String _tmpModifyTime;
                            if (_stmt.isNull(_columnIndexOfModifyTime)) {
                                _tmpModifyTime = null;
                            } else {
                                _tmpModifyTime = _stmt.getText(_columnIndexOfModifyTime);
                            }
                            // A new entity is built for each row and filled by setters in the same
                            // order as case 14.
                            _item = new NasLoginInfoEntity();
                            _item.setHostId(_tmpHostId);
                            _item.setAccount(_tmpAccount);
                            _item.setIpv6LocalArray(_tmpIpv6LocalArray);
                            _item.setIpv6GlobalArray(_tmpIpv6GlobalArray);
                            _item.setHost(_tmpHost);
                            _item.setPassword(_tmpPassword);
                            _item.setPort(_tmpPort);
                            _item.setDescription(_tmpDescription);
                            _item.setUseHttps(_tmpIsUseHttps);
                            _item.setIdentifyMessage(_tmpIdentifyMessage);
                            _item.setIdentifyPassport(_tmpIdentifyPassport);
                            _item.setPassport(_tmpPassport);
                            _item.setCloudId(_tmpCloudId);
                            _item.setDdns(_tmpDdns);
                            _item.setPortHttp(_tmpPortHttp);
                            _item.setPortHttps(_tmpPortHttps);
                            _item.setMacArray(_tmpMacArray);
                            _item.setIpArray(_tmpIpArray);
                            _item.setWanIp(_tmpWanIp);
                            _item.setServerName(_tmpServerName);
                            _item.setSerial(_tmpSerial);
                            _item.setWowUserName(_tmpWowUserName);
                            _item.setWowPwd(_tmpWowPwd);
                            _item.setWowDevices(_tmpWowDeviceArray);
                            _item.setEnableWow(_tmpEnableWowArray);
                            _item.setEnableWol(_tmpEnableWolArray);
                            _item.setModifyTime(_tmpModifyTime);
                            _result.add(_item);
                        }
                        // The list is built in full before return, and finally then closes the
                        // statement.
                        return _result;
                    } finally {
                        _stmt.close();
                    }
                }
                case 16: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Deletes login records. account is firstValue and hostId is secondValue,
                    // which matches cases 9 and 13 rather than cases 14 and 15.
                    final java.lang.String _sql = "DELETE FROM table_nas_login_info WHERE account = ? AND hostId = ?";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        // A null account or hostId binds NULL and deletes nothing.
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        _argIndex = 2;
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.secondValue);
                        }
                        // As in the other deletes, the step result and the row count are ignored.
                        _stmt.step();
                    } finally {
                        _stmt.close();
                    }
                    return Unit.INSTANCE;
                }
                // Has the same SQL shape as case 10 but targets table_nas_login_info, with
                // firstValue as hostId and secondValue as account.
                default: {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    final java.lang.String _sql = "UPDATE table_nas_login_info SET passport = ? WHERE (hostId = ? AND account = ?)";
                    final SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        // As in case 10, the passport becomes an empty string, not NULL. A later
                        // case 14 read therefore maps it as a non-null value.
                        _stmt.bindText(_argIndex, "");
                        _argIndex = 2;
                        if (this.firstValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.firstValue);
                        }
                        _argIndex = 3;
                        if (this.secondValue == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, this.secondValue);
                        }
                        // The update is not checked for matched rows; an absent entry still
                        // returns Unit.
                        _stmt.step();
                    } finally {
                        _stmt.close();
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable exception) {
            // Nothing is wrapped here: rethrow throws the same object, so the caller sees the
            // original exception and its stack trace. The throw before the call lets the compiler
            // treat this path as ending, since rethrow never returns normally.
            throw rethrow(exception);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        // The cast to the type parameter is unchecked and erased, so it cannot fail at run time.
        // At the call site the compiler infers T as RuntimeException, which lets checked
        // exceptions leave invoke even though it declares none.
        throw (T) exception;
    }
}
