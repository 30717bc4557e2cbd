/*
 * Runs one of five parameterized reads against table_audioInfo on the SQLiteConnection passed to
 * invoke, and turns each result row into an AudioInfoEntity collected in an ArrayList. The
 * constructors fix queryType, the bound argument and the ascending flag. invoke dispatches on
 * queryType, sending type 3 to queryAlbumsLike and any value outside 0 to 3 to the artist LIKE
 * search. Each branch prepares a statement, binds its placeholders, resolves column indexes by
 * name, steps through the rows and closes the statement in finally. Between calls the instance
 * holds no connection or statement, only its three final fields.
 */
package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * All three fields are final and set only in the constructors, so invoking the same instance twice
 * re-runs identical SQL with identical bindings against whatever connection is passed.
 */
public final class AudioKeywordQuery implements Function1 {
    /**
     * Bound as 1 for true and 0 for false into the ORDER BY CASE tests. In types 0, 1, 3 and the
     * default it chooses ascending or descending name order; in type 2 it matters only when
     * argument is 'title'.
     */
    public final boolean ascending;
    /**
     * Its role depends on queryType: the exact artist (0) or genre (1) to match, the sort key name
     * (2), or a LIKE pattern for album (3) or artist (any other value). A null is bound as SQL
     * NULL, which matches no row in the = and LIKE filters and in type 2 leaves every sort key
     * NULL.
     */
    public final String argument;
    /**
     * Chooses the SQL in invoke: 0 to 3 have dedicated queries, and every other int, negatives
     * included, runs the artist LIKE search.
     */
    public final int queryType;

    /**
     * i becomes queryType and z the ascending flag. For example, ("%rock%", 3, true) returns
     * managed tracks grouped per album whose album name contains rock, sorted by album ascending.
     */
    public AudioKeywordQuery(String argument, int i, boolean z) {
        this.queryType = i;
        this.argument = argument;
        this.ascending = z;
    }

    /**
     * Always builds type 2, where argument names the ORDER BY key ('title', 'click_counting',
     * 'rank' or 'last_play') instead of a filter value.
     */
    public AudioKeywordQuery(boolean z, String argument) {
        this.queryType = 2;
        this.ascending = z;
        this.argument = argument;
    }

    /**
     * Type 3, called only from invoke: keeps tracks with isDBManaged = 1 whose album matches the
     * LIKE pattern, and returns one entity per distinct album and artist pair, ordered by album
     * name.
     */
    private final Object queryAlbumsLike(Object _connection) {
        SQLiteConnection _connection2 = (SQLiteConnection) _connection;
        // A cast of null succeeds, so this check is what rejects a null connection, with an
        // exception naming the _connection parameter.
        Intrinsics.checkNotNull(_connection2, "_connection");
        // With SELECT * and GROUP BY, SQLite takes the non-grouped columns of each output row from
        // one track of the group, so id, title and path describe a single member track rather than
        // the album as a whole.
        SQLiteStatement _stmt = _connection2.prepare("SELECT * FROM table_audioInfo WHERE album LIKE ? AND isDBManaged = 1  GROUP BY album, artist ORDER BY CASE WHEN ? = 1 THEN album END ASC, CASE WHEN ? = 0 THEN album END DESC");
        try {
            // The argument is bound unchanged, so any wildcards must already be in it: "%love%"
            // matches any album containing love, while "love" alone matches only that name,
            // ignoring ASCII case.
            String str = this.argument;
            // album LIKE NULL evaluates to NULL, never true, so a null argument yields an empty
            // list instead of an error.
            if (str == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, str);
            }
            // The flag fills two placeholders because each CASE has its own. With true (1) the
            // first key is album and the second is NULL on every row, so rows sort by album
            // ascending. With false (0) the first key is NULL everywhere and the DESC key alone
            // decides, so albums B, A, C come back as C, B, A.
            long j = this.ascending ? 1L : 0L;
            _stmt.bindLong(2, j);
            _stmt.bindLong(3, j);
            // Every column index is resolved by name once, before the first step, so the row loop
            // reads by position. A result lacking any of these columns throws here, before any
            // entity is built.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
            int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genre");
            int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "artist");
            int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumArtist");
            int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
            int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "track");
            int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "artwork");
            int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rank");
            int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickCount");
            int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedTime");
            int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addedDateTime");
            int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lyric");
            int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
            int _columnIndexOfIsDBManaged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDBManaged");
            int _columnIndexOfIsLoadFromDevice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLoadFromDevice");
            // Created empty before stepping, so a query with no matching rows gives an empty list,
            // never null.
            ArrayList _result = new ArrayList();
            // step() moves to the next result row and returns false after the last one. Rows are
            // appended in the order SQLite returns them, which is the ORDER BY order.
            while (_stmt.step()) {
                // id is narrowed from long to int, keeping its low 32 bits. title and path are
                // read directly, without the isNull test that the optional text columns get.
                AudioInfoEntity _item = new AudioInfoEntity((int) _stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfPath));
                // Nullable text columns are checked with isNull first so that SQL NULL reaches the
                // entity as a Java null.
                _item.setGenre(_stmt.isNull(_columnIndexOfGenre) ? null : _stmt.getText(_columnIndexOfGenre));
                _item.setArtist(_stmt.isNull(_columnIndexOfArtist) ? null : _stmt.getText(_columnIndexOfArtist));
                _item.setAlbumArtist(_stmt.isNull(_columnIndexOfAlbumArtist) ? null : _stmt.getText(_columnIndexOfAlbumArtist));
                _item.setAlbum(_stmt.isNull(_columnIndexOfAlbum) ? null : _stmt.getText(_columnIndexOfAlbum));
                // Numeric flags and counters are read as long and cast to int, keeping the low 32
                // bits; lastPlayedTime and addedDateTime keep the full long.
                _item.setDuration((int) _stmt.getLong(_columnIndexOfDuration));
                _item.setTrack((int) _stmt.getLong(_columnIndexOfTrack));
                _item.setArtwork(_stmt.isNull(_columnIndexOfArtwork) ? null : _stmt.getText(_columnIndexOfArtwork));
                _item.setRank((int) _stmt.getLong(_columnIndexOfRank));
                _item.setIsFavorite((int) _stmt.getLong(_columnIndexOfIsFavorite));
                _item.setClickCount((int) _stmt.getLong(_columnIndexOfClickCount));
                _item.setLastPlayedTime(_stmt.getLong(_columnIndexOfLastPlayedTime));
                _item.setAddedDateTime(_stmt.getLong(_columnIndexOfAddedDateTime));
                _item.setLyric(_stmt.isNull(_columnIndexOfLyric) ? null : _stmt.getText(_columnIndexOfLyric));
                _item.setDisplayName(_stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName));
                _item.setIsDBManaged((int) _stmt.getLong(_columnIndexOfIsDBManaged));
                _item.setIsLoadFromDevice((int) _stmt.getLong(_columnIndexOfIsLoadFromDevice));
                _result.add(_item);
            }
            // The return value is taken before finally runs, so the statement is already closed
            // when the caller gets the list.
            return _result;
        } finally {
            // Runs on success and on any exception from binding, column lookup or row mapping, so
            // the prepared statement is always released.
            _stmt.close();
        }
    }

    @Override
    public final Object invoke(Object _connection) {
        // Each case prepares, uses and closes its own statement within this call, so calls share
        // nothing but the three final fields. Case 3 is the only one delegated to a method.
        switch (this.queryType) {
            // Type 0: tracks whose artist equals argument, one row per album and artist group,
            // ordered by album name.
            case 0:
                SQLiteConnection _connection2 = (SQLiteConnection) _connection;
                Intrinsics.checkNotNull(_connection2, "_connection");
                // Unlike types 2, 3 and the default, this query has no isDBManaged condition, so
                // tracks with any isDBManaged value count. COUNT(*) AS total counts each group's
                // tracks: an album with three rows by this artist gives total 3.
                SQLiteStatement _stmt = _connection2.prepare("SELECT *, COUNT(*) AS total, (SELECT COUNT(*) FROM table_audioInfo GROUP BY album) AS totalAlbum FROM table_audioInfo WHERE artist = ? GROUP BY album, artist ORDER BY CASE WHEN ? = 1 THEN album END ASC, CASE WHEN ? = 0 THEN album END DESC");
                try {
                    // Compared with =, so no wildcards apply; a null argument equals nothing and
                    // the list comes back empty.
                    String str = this.argument;
                    if (str == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, str);
                    }
                    // Positions 2 and 3 carry the same 1/0 flag for the ASC and DESC CASE keys on
                    // album, exactly as in queryAlbumsLike.
                    long j = this.ascending ? 1L : 0L;
                    _stmt.bindLong(2, j);
                    _stmt.bindLong(3, j);
                    // Column lookup and row mapping here match queryAlbumsLike field for field, so
                    // a schema change to AudioInfoEntity has to be applied to each branch.
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                    int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
                    int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
                    int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genre");
                    int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "artist");
                    int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumArtist");
                    int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album");
                    int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
                    int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "track");
                    int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "artwork");
                    int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rank");
                    int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
                    int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickCount");
                    int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedTime");
                    int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "addedDateTime");
                    int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lyric");
                    int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
                    int _columnIndexOfIsDBManaged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDBManaged");
                    int _columnIndexOfIsLoadFromDevice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLoadFromDevice");
                    ArrayList _result = new ArrayList();
                    // Rows arrive already grouped and sorted; the loop copies them in that order
                    // without filtering of its own.
                    while (_stmt.step()) {
                        AudioInfoEntity _item = new AudioInfoEntity((int) _stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfPath));
                        _item.setGenre(_stmt.isNull(_columnIndexOfGenre) ? null : _stmt.getText(_columnIndexOfGenre));
                        _item.setArtist(_stmt.isNull(_columnIndexOfArtist) ? null : _stmt.getText(_columnIndexOfArtist));
                        _item.setAlbumArtist(_stmt.isNull(_columnIndexOfAlbumArtist) ? null : _stmt.getText(_columnIndexOfAlbumArtist));
                        _item.setAlbum(_stmt.isNull(_columnIndexOfAlbum) ? null : _stmt.getText(_columnIndexOfAlbum));
                        _item.setDuration((int) _stmt.getLong(_columnIndexOfDuration));
                        _item.setTrack((int) _stmt.getLong(_columnIndexOfTrack));
                        _item.setArtwork(_stmt.isNull(_columnIndexOfArtwork) ? null : _stmt.getText(_columnIndexOfArtwork));
                        _item.setRank((int) _stmt.getLong(_columnIndexOfRank));
                        _item.setIsFavorite((int) _stmt.getLong(_columnIndexOfIsFavorite));
                        _item.setClickCount((int) _stmt.getLong(_columnIndexOfClickCount));
                        _item.setLastPlayedTime(_stmt.getLong(_columnIndexOfLastPlayedTime));
                        _item.setAddedDateTime(_stmt.getLong(_columnIndexOfAddedDateTime));
                        _item.setLyric(_stmt.isNull(_columnIndexOfLyric) ? null : _stmt.getText(_columnIndexOfLyric));
                        _item.setDisplayName(_stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName));
                        _item.setIsDBManaged((int) _stmt.getLong(_columnIndexOfIsDBManaged));
                        _item.setIsLoadFromDevice((int) _stmt.getLong(_columnIndexOfIsLoadFromDevice));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _stmt.close();
                }
            // Type 1 uses the type 0 query shape with genre in place of artist, grouped by album
            // and genre. Since the filter fixes genre, each album with tracks in that genre gives
            // one row.
            case 1:
                SQLiteConnection _connection3 = (SQLiteConnection) _connection;
                Intrinsics.checkNotNull(_connection3, "_connection");
                // Ordering still uses album, not genre. As in type 0, there is no isDBManaged
                // condition.
                SQLiteStatement _stmt2 = _connection3.prepare("SELECT *, COUNT(*) AS total, (SELECT COUNT(*) FROM table_audioInfo GROUP BY album) AS totalAlbum FROM table_audioInfo WHERE genre = ? GROUP BY album, genre ORDER BY CASE WHEN ? = 1 THEN album END ASC, CASE WHEN ? = 0 THEN album END DESC");
                try {
                    // A genre stored with different spelling or spacing will not match, because
                    // the filter is an exact = comparison.
                    String str2 = this.argument;
                    if (str2 == null) {
                        _stmt2.bindNull(1);
                    } else {
                        _stmt2.bindText(1, str2);
                    }
                    long j2 = this.ascending ? 1L : 0L;
                    _stmt2.bindLong(2, j2);
                    _stmt2.bindLong(3, j2);
                    int _columnIndexOfId2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "id");
                    int _columnIndexOfTitle2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "title");
                    int _columnIndexOfPath2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "path");
                    int _columnIndexOfGenre2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "genre");
                    int _columnIndexOfArtist2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "artist");
                    int _columnIndexOfAlbumArtist2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "albumArtist");
                    int _columnIndexOfAlbum2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "album");
                    int _columnIndexOfDuration2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "duration");
                    int _columnIndexOfTrack2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "track");
                    int _columnIndexOfArtwork2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "artwork");
                    int _columnIndexOfRank2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "rank");
                    int _columnIndexOfIsFavorite2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "isFavorite");
                    int _columnIndexOfClickCount2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "clickCount");
                    int _columnIndexOfLastPlayedTime2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "lastPlayedTime");
                    int _columnIndexOfAddedDateTime2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "addedDateTime");
                    int _columnIndexOfLyric2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "lyric");
                    int _columnIndexOfDisplayName2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "displayName");
                    int _columnIndexOfIsDBManaged2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "isDBManaged");
                    int _columnIndexOfIsLoadFromDevice2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "isLoadFromDevice");
                    ArrayList _result2 = new ArrayList();
                    while (_stmt2.step()) {
                        AudioInfoEntity _item2 = new AudioInfoEntity((int) _stmt2.getLong(_columnIndexOfId2), _stmt2.getText(_columnIndexOfTitle2), _stmt2.getText(_columnIndexOfPath2));
                        _item2.setGenre(_stmt2.isNull(_columnIndexOfGenre2) ? null : _stmt2.getText(_columnIndexOfGenre2));
                        _item2.setArtist(_stmt2.isNull(_columnIndexOfArtist2) ? null : _stmt2.getText(_columnIndexOfArtist2));
                        _item2.setAlbumArtist(_stmt2.isNull(_columnIndexOfAlbumArtist2) ? null : _stmt2.getText(_columnIndexOfAlbumArtist2));
                        _item2.setAlbum(_stmt2.isNull(_columnIndexOfAlbum2) ? null : _stmt2.getText(_columnIndexOfAlbum2));
                        _item2.setDuration((int) _stmt2.getLong(_columnIndexOfDuration2));
                        _item2.setTrack((int) _stmt2.getLong(_columnIndexOfTrack2));
                        _item2.setArtwork(_stmt2.isNull(_columnIndexOfArtwork2) ? null : _stmt2.getText(_columnIndexOfArtwork2));
                        _item2.setRank((int) _stmt2.getLong(_columnIndexOfRank2));
                        _item2.setIsFavorite((int) _stmt2.getLong(_columnIndexOfIsFavorite2));
                        _item2.setClickCount((int) _stmt2.getLong(_columnIndexOfClickCount2));
                        _item2.setLastPlayedTime(_stmt2.getLong(_columnIndexOfLastPlayedTime2));
                        _item2.setAddedDateTime(_stmt2.getLong(_columnIndexOfAddedDateTime2));
                        _item2.setLyric(_stmt2.isNull(_columnIndexOfLyric2) ? null : _stmt2.getText(_columnIndexOfLyric2));
                        _item2.setDisplayName(_stmt2.isNull(_columnIndexOfDisplayName2) ? null : _stmt2.getText(_columnIndexOfDisplayName2));
                        _item2.setIsDBManaged((int) _stmt2.getLong(_columnIndexOfIsDBManaged2));
                        _item2.setIsLoadFromDevice((int) _stmt2.getLong(_columnIndexOfIsLoadFromDevice2));
                        _result2.add(_item2);
                    }
                    return _result2;
                } finally {
                    _stmt2.close();
                }
            // Type 2: every track with isDBManaged = 1, with no text filter and no grouping;
            // argument selects which ORDER BY key is active.
            case 2:
                SQLiteConnection _connection4 = (SQLiteConnection) _connection;
                Intrinsics.checkNotNull(_connection4, "_connection");
                // Each of the five CASE keys is NULL unless its test holds, and one argument value
                // satisfies at most one test, so at most one key orders the rows. For argument
                // 'click_counting' with ascending true, the first key fails and clickCount DESC
                // decides. Only 'title' honours ascending; 'click_counting', 'rank' and
                // 'last_play' always sort descending. Any other value leaves all keys NULL, so
                // SQLite imposes no particular order.
                SQLiteStatement _stmt3 = _connection4.prepare("SELECT * FROM table_audioInfo WHERE isDBManaged = 1 ORDER BY CASE WHEN ? = 1 AND ? = 'title' THEN title END ASC, CASE WHEN ? = 0 AND ? = 'title' THEN title END DESC, CASE WHEN ? = 'click_counting' THEN clickCount END DESC, CASE WHEN ? = 'rank' THEN rank END DESC, CASE WHEN ? = 'last_play' THEN lastPlayedTime END DESC");
                try {
                    // There are seven placeholders in text order: 1 and 3 take the direction flag,
                    // and 2, 4, 5, 6 and 7 take argument. Any edit to the SQL must keep these
                    // binds in step.
                    long j3 = this.ascending ? 1L : 0L;
                    _stmt3.bindLong(1, j3);
                    // argument is read once into a local and reused for all five text
                    // placeholders, so each one sees the same value.
                    String str3 = this.argument;
                    if (str3 == null) {
                        _stmt3.bindNull(2);
                    } else {
                        _stmt3.bindText(2, str3);
                    }
                    // Placeholder 3 is the direction test of the DESC title key. Reusing j3 keeps
                    // the two title keys mutually exclusive.
                    _stmt3.bindLong(3, j3);
                    // Placeholder 4 pairs with 'title' in the DESC title key; 5, 6 and 7 below
                    // feed the click_counting, rank and last_play keys in that order.
                    if (str3 == null) {
                        _stmt3.bindNull(4);
                    } else {
                        _stmt3.bindText(4, str3);
                    }
                    if (str3 == null) {
                        _stmt3.bindNull(5);
                    } else {
                        _stmt3.bindText(5, str3);
                    }
                    if (str3 == null) {
                        _stmt3.bindNull(6);
                    } else {
                        _stmt3.bindText(6, str3);
                    }
                    if (str3 == null) {
                        _stmt3.bindNull(7);
                    } else {
                        _stmt3.bindText(7, str3);
                    }
                    // Without GROUP BY, each matching row of the table yields exactly one entity.
                    int _columnIndexOfId3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "id");
                    int _columnIndexOfTitle3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "title");
                    int _columnIndexOfPath3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "path");
                    int _columnIndexOfGenre3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "genre");
                    int _columnIndexOfArtist3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "artist");
                    int _columnIndexOfAlbumArtist3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "albumArtist");
                    int _columnIndexOfAlbum3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "album");
                    int _columnIndexOfDuration3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "duration");
                    int _columnIndexOfTrack3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "track");
                    int _columnIndexOfArtwork3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "artwork");
                    int _columnIndexOfRank3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "rank");
                    int _columnIndexOfIsFavorite3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "isFavorite");
                    int _columnIndexOfClickCount3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "clickCount");
                    int _columnIndexOfLastPlayedTime3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "lastPlayedTime");
                    int _columnIndexOfAddedDateTime3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "addedDateTime");
                    int _columnIndexOfLyric3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "lyric");
                    int _columnIndexOfDisplayName3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "displayName");
                    int _columnIndexOfIsDBManaged3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "isDBManaged");
                    int _columnIndexOfIsLoadFromDevice3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "isLoadFromDevice");
                    ArrayList _result3 = new ArrayList();
                    while (_stmt3.step()) {
                        AudioInfoEntity _item3 = new AudioInfoEntity((int) _stmt3.getLong(_columnIndexOfId3), _stmt3.getText(_columnIndexOfTitle3), _stmt3.getText(_columnIndexOfPath3));
                        _item3.setGenre(_stmt3.isNull(_columnIndexOfGenre3) ? null : _stmt3.getText(_columnIndexOfGenre3));
                        _item3.setArtist(_stmt3.isNull(_columnIndexOfArtist3) ? null : _stmt3.getText(_columnIndexOfArtist3));
                        _item3.setAlbumArtist(_stmt3.isNull(_columnIndexOfAlbumArtist3) ? null : _stmt3.getText(_columnIndexOfAlbumArtist3));
                        _item3.setAlbum(_stmt3.isNull(_columnIndexOfAlbum3) ? null : _stmt3.getText(_columnIndexOfAlbum3));
                        _item3.setDuration((int) _stmt3.getLong(_columnIndexOfDuration3));
                        _item3.setTrack((int) _stmt3.getLong(_columnIndexOfTrack3));
                        _item3.setArtwork(_stmt3.isNull(_columnIndexOfArtwork3) ? null : _stmt3.getText(_columnIndexOfArtwork3));
                        _item3.setRank((int) _stmt3.getLong(_columnIndexOfRank3));
                        _item3.setIsFavorite((int) _stmt3.getLong(_columnIndexOfIsFavorite3));
                        _item3.setClickCount((int) _stmt3.getLong(_columnIndexOfClickCount3));
                        _item3.setLastPlayedTime(_stmt3.getLong(_columnIndexOfLastPlayedTime3));
                        _item3.setAddedDateTime(_stmt3.getLong(_columnIndexOfAddedDateTime3));
                        _item3.setLyric(_stmt3.isNull(_columnIndexOfLyric3) ? null : _stmt3.getText(_columnIndexOfLyric3));
                        _item3.setDisplayName(_stmt3.isNull(_columnIndexOfDisplayName3) ? null : _stmt3.getText(_columnIndexOfDisplayName3));
                        _item3.setIsDBManaged((int) _stmt3.getLong(_columnIndexOfIsDBManaged3));
                        _item3.setIsLoadFromDevice((int) _stmt3.getLong(_columnIndexOfIsLoadFromDevice3));
                        _result3.add(_item3);
                    }
                    return _result3;
                } finally {
                    _stmt3.close();
                }
            // Type 3 runs in queryAlbumsLike, which follows the same prepare, bind, map and close
            // sequence as the inline cases.
            case 3:
                return queryAlbumsLike(_connection);
            // Reached by every queryType other than 0 to 3, negative values included: an artist
            // LIKE search over tracks with isDBManaged = 1.
            default:
                SQLiteConnection _connection5 = (SQLiteConnection) _connection;
                Intrinsics.checkNotNull(_connection5, "_connection");
                // Grouped by artist alone, so each artist appears once, with album, title and the
                // rest taken from one of that artist's tracks. Rows are sorted by artist name in
                // the direction the flag selects.
                SQLiteStatement _stmt4 = _connection5.prepare("SELECT * FROM table_audioInfo WHERE artist LIKE ? AND isDBManaged = 1 GROUP BY artist ORDER BY CASE WHEN ? = 1 THEN artist END ASC, CASE WHEN ? = 0 THEN artist END DESC");
                try {
                    // As in the album search, the pattern is bound as given: "%jazz%" matches any
                    // artist name containing jazz, and a null matches nothing.
                    String str4 = this.argument;
                    if (str4 == null) {
                        _stmt4.bindNull(1);
                    } else {
                        _stmt4.bindText(1, str4);
                    }
                    long j4 = this.ascending ? 1L : 0L;
                    _stmt4.bindLong(2, j4);
                    _stmt4.bindLong(3, j4);
                    int _columnIndexOfId4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "id");
                    int _columnIndexOfTitle4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "title");
                    int _columnIndexOfPath4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "path");
                    int _columnIndexOfGenre4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "genre");
                    int _columnIndexOfArtist4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "artist");
                    int _columnIndexOfAlbumArtist4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "albumArtist");
                    int _columnIndexOfAlbum4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "album");
                    int _columnIndexOfDuration4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "duration");
                    int _columnIndexOfTrack4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "track");
                    int _columnIndexOfArtwork4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "artwork");
                    int _columnIndexOfRank4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "rank");
                    int _columnIndexOfIsFavorite4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "isFavorite");
                    int _columnIndexOfClickCount4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "clickCount");
                    int _columnIndexOfLastPlayedTime4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "lastPlayedTime");
                    int _columnIndexOfAddedDateTime4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "addedDateTime");
                    int _columnIndexOfLyric4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "lyric");
                    int _columnIndexOfDisplayName4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "displayName");
                    int _columnIndexOfIsDBManaged4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "isDBManaged");
                    int _columnIndexOfIsLoadFromDevice4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "isLoadFromDevice");
                    ArrayList _result4 = new ArrayList();
                    // One entity per artist group, added in ORDER BY order.
                    while (_stmt4.step()) {
                        AudioInfoEntity _item4 = new AudioInfoEntity((int) _stmt4.getLong(_columnIndexOfId4), _stmt4.getText(_columnIndexOfTitle4), _stmt4.getText(_columnIndexOfPath4));
                        _item4.setGenre(_stmt4.isNull(_columnIndexOfGenre4) ? null : _stmt4.getText(_columnIndexOfGenre4));
                        _item4.setArtist(_stmt4.isNull(_columnIndexOfArtist4) ? null : _stmt4.getText(_columnIndexOfArtist4));
                        _item4.setAlbumArtist(_stmt4.isNull(_columnIndexOfAlbumArtist4) ? null : _stmt4.getText(_columnIndexOfAlbumArtist4));
                        _item4.setAlbum(_stmt4.isNull(_columnIndexOfAlbum4) ? null : _stmt4.getText(_columnIndexOfAlbum4));
                        _item4.setDuration((int) _stmt4.getLong(_columnIndexOfDuration4));
                        _item4.setTrack((int) _stmt4.getLong(_columnIndexOfTrack4));
                        _item4.setArtwork(_stmt4.isNull(_columnIndexOfArtwork4) ? null : _stmt4.getText(_columnIndexOfArtwork4));
                        _item4.setRank((int) _stmt4.getLong(_columnIndexOfRank4));
                        _item4.setIsFavorite((int) _stmt4.getLong(_columnIndexOfIsFavorite4));
                        _item4.setClickCount((int) _stmt4.getLong(_columnIndexOfClickCount4));
                        _item4.setLastPlayedTime(_stmt4.getLong(_columnIndexOfLastPlayedTime4));
                        _item4.setAddedDateTime(_stmt4.getLong(_columnIndexOfAddedDateTime4));
                        _item4.setLyric(_stmt4.isNull(_columnIndexOfLyric4) ? null : _stmt4.getText(_columnIndexOfLyric4));
                        _item4.setDisplayName(_stmt4.isNull(_columnIndexOfDisplayName4) ? null : _stmt4.getText(_columnIndexOfDisplayName4));
                        _item4.setIsDBManaged((int) _stmt4.getLong(_columnIndexOfIsDBManaged4));
                        _item4.setIsLoadFromDevice((int) _stmt4.getLong(_columnIndexOfIsLoadFromDevice4));
                        _result4.add(_item4);
                    }
                    // Empty, not null, when no artist matches.
                    return _result4;
                } finally {
                    // Closes this branch's statement on both normal return and exception.
                    _stmt4.close();
                }
        }
    }
}
