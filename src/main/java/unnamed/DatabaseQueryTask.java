/*
 * Maps a small integer operation code to one fixed SQL statement against the audio, playlist or
 * download-task tables, and runs it with the single string in argument as its text parameter. A
 * caller builds the object with an argument and an id, then calls invoke, which switches on
 * queryId and hands raw to one private method; ids 0 to 18 treat raw as a SQLiteConnection, and
 * any other id treats it as a line of text to prefix. Each database method prepares its statement,
 * binds argument, turns the rows into entities or a count, and closes the statement in a finally
 * block. Checked exceptions from those methods leave invoke unwrapped through rethrowUnchecked.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Runs one of several database queries selected by {@code queryId}, using {@code argument}
 * as the bound parameter. The default case prepends {@code argument} to a text line.
 */
public final class DatabaseQueryTask implements Function1 {

    /**
     * Selects which operation invoke runs. It is fixed at construction, so one instance always
     * runs the same statement whatever connection it is given. Values 0 to 18 pick a database
     * method, and every other value, negative ones included, falls to the line-prefix branch.
     */
    public final int queryId;
    /**
     * The one text value every operation uses: a search key, LIKE pattern, status, name or path
     * for the database methods, and the prefix for the line branch. Several methods bind a null
     * value as SQL NULL, and since column = NULL is never true in SQL, those lookups match no row
     * and their counts come out 0.
     */
    public final String argument;

    /**
     * Takes argument first and queryId second, the reverse of the field order, so callers pass
     * them in this order. Both are stored as given, with no checking.
     */
    public DatabaseQueryTask(String argument, int queryId) {
        this.queryId = queryId;
        this.argument = argument;
    }

    /**
     * Returns an ArrayList of AudioInfoEntity for every managed track whose path matches argument
     * as a LIKE pattern. The list may be empty but is never null. The pattern is used as given, so
     * any wildcards must already be in it: with argument "%/Music/%" a path "/sdcard/Music/a.mp3"
     * matches, while "/Music/" with no wildcards matches only a path equal to it, ignoring ASCII
     * case.
     */
    private Object queryAudioByPathPattern(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // Parameters 2 and 3 feed the two CASE sort keys. Both are bound to 1 below, so the first
        // key is artist for every row and the second is NULL for every row. The second key
        // therefore never separates rows, and the list comes out in ascending artist order, with
        // NULL artists first because SQLite sorts NULL lowest.
        SQLiteStatement stmt = connection.prepare("SELECT * FROM table_audioInfo WHERE path LIKE ? AND isDBManaged = 1  ORDER BY CASE WHEN ? = 1 THEN artist END ASC, CASE WHEN ? = 0 THEN artist END DESC");
        try {
            // A null argument is bound as SQL NULL rather than passed to bindText.
            if (argument == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, argument);
            }
            // Binding 1 to both sort parameters fixes this call to the ascending branch. Binding 0
            // to both would instead make the first key NULL and the second key artist, giving
            // descending artist order.
            stmt.bindLong(2, 1L);
            stmt.bindLong(3, 1L);
            // Column positions are looked up by name once, before the row loop. Each row is then
            // read by index, and the mapping does not depend on the column order that SELECT *
            // returns.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(stmt, "id");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndex(stmt, "title");
            int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(stmt, "path");
            int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndex(stmt, "genre");
            int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndex(stmt, "artist");
            int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndex(stmt, "albumArtist");
            int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndex(stmt, "album");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndex(stmt, "duration");
            int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndex(stmt, "track");
            int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndex(stmt, "artwork");
            int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndex(stmt, "rank");
            int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndex(stmt, "isFavorite");
            int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndex(stmt, "clickCount");
            int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndex(stmt, "lastPlayedTime");
            int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndex(stmt, "addedDateTime");
            int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndex(stmt, "lyric");
            int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(stmt, "displayName");
            int _columnIndexOfFileDBManaged = SQLiteStatementUtil.getColumnIndex(stmt, "isDBManaged");
            int _columnIndexOfFileLoadFromDevice = SQLiteStatementUtil.getColumnIndex(stmt, "isLoadFromDevice");
            // Rows accumulate here. When nothing matches, the loop body never runs and an empty
            // list is returned.
            ArrayList<AudioInfoEntity> _result = new ArrayList<AudioInfoEntity>();
            // step advances one row per call and returns false after the last row, which ends the
            // loop.
            while (stmt.step()) {
                final int _tmpId;
                // The id is read as a 64-bit value and narrowed with an int cast, which keeps only
                // the low 32 bits. The other int fields below are read the same way.
                _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                final String _tmpTitle;
                // title and path are read with no isNull check and passed straight to the
                // constructor. The optional text columns below are checked first and set to Java
                // null when they hold SQL NULL.
                _tmpTitle = stmt.getText(_columnIndexOfTitle);
                final String _tmpPath;
                _tmpPath = stmt.getText(_columnIndexOfPath);
                // The entity is built from id, title and path, and every other column is then
                // applied through a setter. A new column therefore needs both an index lookup
                // above and a setter call in this block.
                final AudioInfoEntity _item = new AudioInfoEntity(_tmpId, _tmpTitle, _tmpPath);
                final String _tmpGenre;
                if (stmt.isNull(_columnIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = stmt.getText(_columnIndexOfGenre);
                }
                _item.setGenre(_tmpGenre);
                final String _tmpArtist;
                if (stmt.isNull(_columnIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = stmt.getText(_columnIndexOfArtist);
                }
                _item.setArtist(_tmpArtist);
                final String _tmpAlbumArtist;
                if (stmt.isNull(_columnIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = stmt.getText(_columnIndexOfAlbumArtist);
                }
                _item.setAlbumArtist(_tmpAlbumArtist);
                final String _tmpAlbum;
                if (stmt.isNull(_columnIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = stmt.getText(_columnIndexOfAlbum);
                }
                _item.setAlbum(_tmpAlbum);
                final int _tmpDuration;
                _tmpDuration = (int) (stmt.getLong(_columnIndexOfDuration));
                _item.setDuration(_tmpDuration);
                final int _tmpTrack;
                _tmpTrack = (int) (stmt.getLong(_columnIndexOfTrack));
                _item.setTrack(_tmpTrack);
                final String _tmpArtwork;
                if (stmt.isNull(_columnIndexOfArtwork)) {
                    _tmpArtwork = null;
                } else {
                    _tmpArtwork = stmt.getText(_columnIndexOfArtwork);
                }
                _item.setArtwork(_tmpArtwork);
                final int _tmpRank;
                _tmpRank = (int) (stmt.getLong(_columnIndexOfRank));
                _item.setRank(_tmpRank);
                final int _tmpIsFavorite;
                // isFavorite is carried as an int, not a boolean, so callers compare it with
                // numbers.
                _tmpIsFavorite = (int) (stmt.getLong(_columnIndexOfFavorite));
                _item.setIsFavorite(_tmpIsFavorite);
                final int _tmpClickCount;
                _tmpClickCount = (int) (stmt.getLong(_columnIndexOfClickCount));
                _item.setClickCount(_tmpClickCount);
                final long _tmpLastPlayedTime;
                // lastPlayedTime and addedDateTime stay long with no cast, so they keep their full
                // 64-bit value.
                _tmpLastPlayedTime = stmt.getLong(_columnIndexOfLastPlayedTime);
                _item.setLastPlayedTime(_tmpLastPlayedTime);
                final long _tmpAddedDateTime;
                _tmpAddedDateTime = stmt.getLong(_columnIndexOfAddedDateTime);
                _item.setAddedDateTime(_tmpAddedDateTime);
                final String _tmpLyric;
                if (stmt.isNull(_columnIndexOfLyric)) {
                    _tmpLyric = null;
                } else {
                    _tmpLyric = stmt.getText(_columnIndexOfLyric);
                }
                _item.setLyric(_tmpLyric);
                final String _tmpDisplayName;
                if (stmt.isNull(_columnIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = stmt.getText(_columnIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final int _tmpIsDBManaged;
                // The WHERE clause admits only rows whose isDBManaged equals 1, so this field
                // reflects that filtered value.
                _tmpIsDBManaged = (int) (stmt.getLong(_columnIndexOfFileDBManaged));
                _item.setIsDBManaged(_tmpIsDBManaged);
                final int _tmpIsLoadFromDevice;
                _tmpIsLoadFromDevice = (int) (stmt.getLong(_columnIndexOfFileLoadFromDevice));
                _item.setIsLoadFromDevice(_tmpIsLoadFromDevice);
                _result.add(_item);
            }
            // The return happens inside try, so the finally below still closes the statement after
            // the list is complete. An exception while stepping also closes the statement and then
            // propagates.
            return _result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Lists managed tracks whose genre equals argument exactly, as an ArrayList of AudioInfoEntity
     * that may be empty. It uses = rather than LIKE, so a value such as "Rock" does not match
     * "Rock & Roll".
     */
    private Object queryAudioByGenre(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // With parameters 2 and 3 both bound to 1 below, the first CASE yields track and the
        // second yields NULL. Rows therefore come back ascending by track number: tracks 3, 1, 2
        // arrive as 1, 2, 3.
        SQLiteStatement stmt = connection.prepare("SELECT * FROM table_audioInfo WHERE genre = ? AND isDBManaged = 1  ORDER BY CASE WHEN ? = 1 THEN track END ASC, CASE WHEN ? = 0 THEN track END DESC");
        try {
            if (argument == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, argument);
            }
            // These two bindings select ascending order. The value compared in each CASE is the
            // same for every row, so it flips the whole list, not single rows.
            stmt.bindLong(2, 1L);
            stmt.bindLong(3, 1L);
            // This uses the same name-based column lookup as the other audio queries. The row
            // mapping below matches theirs field for field, so a schema change must be made in
            // each copy.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(stmt, "id");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndex(stmt, "title");
            int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(stmt, "path");
            int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndex(stmt, "genre");
            int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndex(stmt, "artist");
            int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndex(stmt, "albumArtist");
            int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndex(stmt, "album");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndex(stmt, "duration");
            int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndex(stmt, "track");
            int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndex(stmt, "artwork");
            int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndex(stmt, "rank");
            int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndex(stmt, "isFavorite");
            int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndex(stmt, "clickCount");
            int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndex(stmt, "lastPlayedTime");
            int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndex(stmt, "addedDateTime");
            int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndex(stmt, "lyric");
            int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(stmt, "displayName");
            int _columnIndexOfFileDBManaged = SQLiteStatementUtil.getColumnIndex(stmt, "isDBManaged");
            int _columnIndexOfFileLoadFromDevice = SQLiteStatementUtil.getColumnIndex(stmt, "isLoadFromDevice");
            // The list is empty when no managed track carries this genre, including when argument
            // is null.
            ArrayList<AudioInfoEntity> _result = new ArrayList<AudioInfoEntity>();
            while (stmt.step()) {
                final int _tmpId;
                // Narrowing casts apply to id, duration, track, rank, isFavorite, clickCount,
                // isDBManaged and isLoadFromDevice. For example, a stored duration of 2147483648
                // becomes -2147483648 after the int cast.
                _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                final String _tmpTitle;
                _tmpTitle = stmt.getText(_columnIndexOfTitle);
                final String _tmpPath;
                _tmpPath = stmt.getText(_columnIndexOfPath);
                final AudioInfoEntity _item = new AudioInfoEntity(_tmpId, _tmpTitle, _tmpPath);
                final String _tmpGenre;
                if (stmt.isNull(_columnIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = stmt.getText(_columnIndexOfGenre);
                }
                _item.setGenre(_tmpGenre);
                final String _tmpArtist;
                if (stmt.isNull(_columnIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = stmt.getText(_columnIndexOfArtist);
                }
                _item.setArtist(_tmpArtist);
                final String _tmpAlbumArtist;
                if (stmt.isNull(_columnIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = stmt.getText(_columnIndexOfAlbumArtist);
                }
                _item.setAlbumArtist(_tmpAlbumArtist);
                final String _tmpAlbum;
                if (stmt.isNull(_columnIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = stmt.getText(_columnIndexOfAlbum);
                }
                _item.setAlbum(_tmpAlbum);
                final int _tmpDuration;
                _tmpDuration = (int) (stmt.getLong(_columnIndexOfDuration));
                _item.setDuration(_tmpDuration);
                final int _tmpTrack;
                _tmpTrack = (int) (stmt.getLong(_columnIndexOfTrack));
                _item.setTrack(_tmpTrack);
                final String _tmpArtwork;
                if (stmt.isNull(_columnIndexOfArtwork)) {
                    _tmpArtwork = null;
                } else {
                    _tmpArtwork = stmt.getText(_columnIndexOfArtwork);
                }
                _item.setArtwork(_tmpArtwork);
                final int _tmpRank;
                _tmpRank = (int) (stmt.getLong(_columnIndexOfRank));
                _item.setRank(_tmpRank);
                final int _tmpIsFavorite;
                _tmpIsFavorite = (int) (stmt.getLong(_columnIndexOfFavorite));
                _item.setIsFavorite(_tmpIsFavorite);
                final int _tmpClickCount;
                _tmpClickCount = (int) (stmt.getLong(_columnIndexOfClickCount));
                _item.setClickCount(_tmpClickCount);
                final long _tmpLastPlayedTime;
                _tmpLastPlayedTime = stmt.getLong(_columnIndexOfLastPlayedTime);
                _item.setLastPlayedTime(_tmpLastPlayedTime);
                final long _tmpAddedDateTime;
                _tmpAddedDateTime = stmt.getLong(_columnIndexOfAddedDateTime);
                _item.setAddedDateTime(_tmpAddedDateTime);
                final String _tmpLyric;
                if (stmt.isNull(_columnIndexOfLyric)) {
                    _tmpLyric = null;
                } else {
                    _tmpLyric = stmt.getText(_columnIndexOfLyric);
                }
                _item.setLyric(_tmpLyric);
                final String _tmpDisplayName;
                if (stmt.isNull(_columnIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = stmt.getText(_columnIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final int _tmpIsDBManaged;
                _tmpIsDBManaged = (int) (stmt.getLong(_columnIndexOfFileDBManaged));
                _item.setIsDBManaged(_tmpIsDBManaged);
                final int _tmpIsLoadFromDevice;
                _tmpIsLoadFromDevice = (int) (stmt.getLong(_columnIndexOfFileLoadFromDevice));
                _item.setIsLoadFromDevice(_tmpIsLoadFromDevice);
                _result.add(_item);
            }
            // The finally block closes the statement on the normal return and on any exception.
            return _result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns every download task whose status equals argument, oldest accessTime first, as an
     * ArrayList of DownloadTaskEntity that may be empty. There is no managed-row filter and no
     * sort parameter to bind, so argument is the only binding.
     */
    private Object queryDownloadTasksByStatus(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // The single ? is the status. ORDER BY accessTime ASC puts the row with the smallest
        // accessTime first, and SQLite places rows with NULL accessTime before all others.
        SQLiteStatement stmt = connection.prepare("SELECT * FROM table_download WHERE status = ? ORDER BY accessTime ASC");
        try {
            if (argument == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, argument);
            }
            int _columnIndexOfUId = SQLiteStatementUtil.getColumnIndex(stmt, "uId");
            int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndex(stmt, "serverName");
            int _columnIndexOfHostId = SQLiteStatementUtil.getColumnIndex(stmt, "hostId");
            int _columnIndexOfAccount = SQLiteStatementUtil.getColumnIndex(stmt, "account");
            int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(stmt, "path");
            int _columnIndexOfTargetPath = SQLiteStatementUtil.getColumnIndex(stmt, "targetPath");
            int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndex(stmt, "fileName");
            int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndex(stmt, "fileType");
            int _columnIndexOfFileInfo = SQLiteStatementUtil.getColumnIndex(stmt, "fileInfo");
            int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndex(stmt, "fileSize");
            int _columnIndexOfFileModifyTime = SQLiteStatementUtil.getColumnIndex(stmt, "fileModifyTime");
            int _columnIndexOfDownloadLength = SQLiteStatementUtil.getColumnIndex(stmt, "downloadLength");
            int _columnIndexOfErrorCode = SQLiteStatementUtil.getColumnIndex(stmt, "errorCode");
            int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndex(stmt, "status");
            int _columnIndexOfCloudType = SQLiteStatementUtil.getColumnIndex(stmt, "cloudType");
            int _columnIndexOfAccessTime = SQLiteStatementUtil.getColumnIndex(stmt, "accessTime");
            int _columnIndexOfOverwrite = SQLiteStatementUtil.getColumnIndex(stmt, "overwrite");
            ArrayList<DownloadTaskEntity> _result = new ArrayList<DownloadTaskEntity>();
            while (stmt.step()) {
                // The entity is built with the no-argument constructor and filled by direct field
                // writes. AudioInfoEntity, by contrast, takes id, title and path in its
                // constructor.
                final DownloadTaskEntity _item = new DownloadTaskEntity();
                // uId is the only column read as a number, and it has no isNull check. Every other
                // field of the entity is text and becomes Java null when the column is SQL NULL.
                _item.uId = stmt.getLong(_columnIndexOfUId);
                if (stmt.isNull(_columnIndexOfServerName)) {
                    _item.serverName = null;
                } else {
                    _item.serverName = stmt.getText(_columnIndexOfServerName);
                }
                if (stmt.isNull(_columnIndexOfHostId)) {
                    _item.hostId = null;
                } else {
                    _item.hostId = stmt.getText(_columnIndexOfHostId);
                }
                if (stmt.isNull(_columnIndexOfAccount)) {
                    _item.account = null;
                } else {
                    _item.account = stmt.getText(_columnIndexOfAccount);
                }
                if (stmt.isNull(_columnIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = stmt.getText(_columnIndexOfPath);
                }
                if (stmt.isNull(_columnIndexOfTargetPath)) {
                    _item.targetPath = null;
                } else {
                    _item.targetPath = stmt.getText(_columnIndexOfTargetPath);
                }
                if (stmt.isNull(_columnIndexOfFileName)) {
                    _item.fileName = null;
                } else {
                    _item.fileName = stmt.getText(_columnIndexOfFileName);
                }
                if (stmt.isNull(_columnIndexOfFileType)) {
                    _item.fileType = null;
                } else {
                    _item.fileType = stmt.getText(_columnIndexOfFileType);
                }
                if (stmt.isNull(_columnIndexOfFileInfo)) {
                    _item.fileInfo = null;
                } else {
                    _item.fileInfo = stmt.getText(_columnIndexOfFileInfo);
                }
                // fileSize, fileModifyTime and downloadLength are read as text, so callers receive
                // strings and must parse them before doing arithmetic.
                if (stmt.isNull(_columnIndexOfFileSize)) {
                    _item.fileSize = null;
                } else {
                    _item.fileSize = stmt.getText(_columnIndexOfFileSize);
                }
                if (stmt.isNull(_columnIndexOfFileModifyTime)) {
                    _item.fileModifyTime = null;
                } else {
                    _item.fileModifyTime = stmt.getText(_columnIndexOfFileModifyTime);
                }
                if (stmt.isNull(_columnIndexOfDownloadLength)) {
                    _item.downloadLength = null;
                } else {
                    _item.downloadLength = stmt.getText(_columnIndexOfDownloadLength);
                }
                if (stmt.isNull(_columnIndexOfErrorCode)) {
                    _item.errorCode = null;
                } else {
                    _item.errorCode = stmt.getText(_columnIndexOfErrorCode);
                }
                if (stmt.isNull(_columnIndexOfStatus)) {
                    _item.status = null;
                } else {
                    _item.status = stmt.getText(_columnIndexOfStatus);
                }
                if (stmt.isNull(_columnIndexOfCloudType)) {
                    _item.cloudType = null;
                } else {
                    _item.cloudType = stmt.getText(_columnIndexOfCloudType);
                }
                if (stmt.isNull(_columnIndexOfAccessTime)) {
                    _item.accessTime = null;
                } else {
                    _item.accessTime = stmt.getText(_columnIndexOfAccessTime);
                }
                if (stmt.isNull(_columnIndexOfOverwrite)) {
                    _item.overwrite = null;
                } else {
                    _item.overwrite = stmt.getText(_columnIndexOfOverwrite);
                }
                // Each row gets its own entity instance, so entries in the list share no state.
                _result.add(_item);
            }
            // The result is an empty list, not null, when no task has this status.
            return _result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns the one download task with this status and the smallest accessTime, or null when no
     * task has that status. LIMIT 1 in the SQL makes a single step enough.
     */
    private Object queryFirstDownloadTaskByStatus(Object raw) throws Exception {
        // argument is copied into a local before the statement is prepared and is bound from that
        // local. The value is the same either way because the field is final.
        String _tmpStatus = argument;
        SQLiteConnection connection = (SQLiteConnection) raw;
        SQLiteStatement stmt = connection.prepare("SELECT * FROM table_download WHERE status = ? ORDER BY accessTime ASC LIMIT 1");
        try {
            // Unlike most methods here, argument goes straight to bindText with no null branch.
            stmt.bindText(1, _tmpStatus);
            int _columnIndexOfUId = SQLiteStatementUtil.getColumnIndex(stmt, "uId");
            int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndex(stmt, "serverName");
            int _columnIndexOfHostId = SQLiteStatementUtil.getColumnIndex(stmt, "hostId");
            int _columnIndexOfAccount = SQLiteStatementUtil.getColumnIndex(stmt, "account");
            int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(stmt, "path");
            int _columnIndexOfTargetPath = SQLiteStatementUtil.getColumnIndex(stmt, "targetPath");
            int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndex(stmt, "fileName");
            int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndex(stmt, "fileType");
            int _columnIndexOfFileInfo = SQLiteStatementUtil.getColumnIndex(stmt, "fileInfo");
            int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndex(stmt, "fileSize");
            int _columnIndexOfFileModifyTime = SQLiteStatementUtil.getColumnIndex(stmt, "fileModifyTime");
            int _columnIndexOfDownloadLength = SQLiteStatementUtil.getColumnIndex(stmt, "downloadLength");
            int _columnIndexOfErrorCode = SQLiteStatementUtil.getColumnIndex(stmt, "errorCode");
            int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndex(stmt, "status");
            int _columnIndexOfCloudType = SQLiteStatementUtil.getColumnIndex(stmt, "cloudType");
            int _columnIndexOfAccessTime = SQLiteStatementUtil.getColumnIndex(stmt, "accessTime");
            int _columnIndexOfOverwrite = SQLiteStatementUtil.getColumnIndex(stmt, "overwrite");
            // This stays null unless step finds a row, which is how an empty result reaches the
            // caller.
            DownloadTaskEntity _result = null;
            // An if is used instead of a while, so only the first row is read. With LIMIT 1 there
            // is at most one row.
            if (stmt.step()) {
                final DownloadTaskEntity _tmpResult = new DownloadTaskEntity();
                _tmpResult.uId = stmt.getLong(_columnIndexOfUId);
                if (stmt.isNull(_columnIndexOfServerName)) {
                    _tmpResult.serverName = null;
                } else {
                    _tmpResult.serverName = stmt.getText(_columnIndexOfServerName);
                }
                if (stmt.isNull(_columnIndexOfHostId)) {
                    _tmpResult.hostId = null;
                } else {
                    _tmpResult.hostId = stmt.getText(_columnIndexOfHostId);
                }
                if (stmt.isNull(_columnIndexOfAccount)) {
                    _tmpResult.account = null;
                } else {
                    _tmpResult.account = stmt.getText(_columnIndexOfAccount);
                }
                if (stmt.isNull(_columnIndexOfPath)) {
                    _tmpResult.path = null;
                } else {
                    _tmpResult.path = stmt.getText(_columnIndexOfPath);
                }
                if (stmt.isNull(_columnIndexOfTargetPath)) {
                    _tmpResult.targetPath = null;
                } else {
                    _tmpResult.targetPath = stmt.getText(_columnIndexOfTargetPath);
                }
                if (stmt.isNull(_columnIndexOfFileName)) {
                    _tmpResult.fileName = null;
                } else {
                    _tmpResult.fileName = stmt.getText(_columnIndexOfFileName);
                }
                if (stmt.isNull(_columnIndexOfFileType)) {
                    _tmpResult.fileType = null;
                } else {
                    _tmpResult.fileType = stmt.getText(_columnIndexOfFileType);
                }
                if (stmt.isNull(_columnIndexOfFileInfo)) {
                    _tmpResult.fileInfo = null;
                } else {
                    _tmpResult.fileInfo = stmt.getText(_columnIndexOfFileInfo);
                }
                if (stmt.isNull(_columnIndexOfFileSize)) {
                    _tmpResult.fileSize = null;
                } else {
                    _tmpResult.fileSize = stmt.getText(_columnIndexOfFileSize);
                }
                if (stmt.isNull(_columnIndexOfFileModifyTime)) {
                    _tmpResult.fileModifyTime = null;
                } else {
                    _tmpResult.fileModifyTime = stmt.getText(_columnIndexOfFileModifyTime);
                }
                if (stmt.isNull(_columnIndexOfDownloadLength)) {
                    _tmpResult.downloadLength = null;
                } else {
                    _tmpResult.downloadLength = stmt.getText(_columnIndexOfDownloadLength);
                }
                if (stmt.isNull(_columnIndexOfErrorCode)) {
                    _tmpResult.errorCode = null;
                } else {
                    _tmpResult.errorCode = stmt.getText(_columnIndexOfErrorCode);
                }
                if (stmt.isNull(_columnIndexOfStatus)) {
                    _tmpResult.status = null;
                } else {
                    _tmpResult.status = stmt.getText(_columnIndexOfStatus);
                }
                if (stmt.isNull(_columnIndexOfCloudType)) {
                    _tmpResult.cloudType = null;
                } else {
                    _tmpResult.cloudType = stmt.getText(_columnIndexOfCloudType);
                }
                if (stmt.isNull(_columnIndexOfAccessTime)) {
                    _tmpResult.accessTime = null;
                } else {
                    _tmpResult.accessTime = stmt.getText(_columnIndexOfAccessTime);
                }
                if (stmt.isNull(_columnIndexOfOverwrite)) {
                    _tmpResult.overwrite = null;
                } else {
                    _tmpResult.overwrite = stmt.getText(_columnIndexOfOverwrite);
                }
                // The result is assigned only after every field is filled, so this method never
                // returns a half-built entity.
                _result = _tmpResult;
            }
            return _result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Counts how many album groups the artist has across all audio rows and returns the count
     * boxed as an Integer. The inner query keeps one row per distinct album, and the outer
     * COUNT(*) counts those rows. Tracks on albums A, A and B plus one track with a NULL album
     * give 3, since NULL albums form their own group. There is no isDBManaged filter.
     */
    private Object queryAlbumCountByArtist(Object raw) throws Exception {
        String _tmpArtist = argument;
        SQLiteConnection connection = (SQLiteConnection) raw;
        // SELECT * in the inner query only supplies the groups. Its column values are never read;
        // only the number of groups is counted.
        SQLiteStatement _stmt = connection.prepare("SELECT COUNT(*) FROM (SELECT * FROM table_audioInfo WHERE artist = ? GROUP by album)");
        try {
            // argument goes to bindText with no null branch.
            _stmt.bindText(1, _tmpArtist);
            // COUNT(*) over a subquery yields exactly one row in SQLite, even when nothing
            // matches, so step returns true and getLong(0) reads the count. The 0 branch covers a
            // step that returns false.
            final int _result;
            if (_stmt.step()) {
                // Column 0 is the only column, and the cast narrows the long count to int.
                _result = (int) _stmt.getLong(0);
            } else {
                _result = 0;
            }
            // The int is boxed to Integer on return, because the method returns Object.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Lists managed tracks whose album equals argument, ascending by track number, as an ArrayList
     * of AudioInfoEntity. The row mapping is identical to the genre and artist queries; only the
     * WHERE column differs.
     */
    private Object queryAudioByAlbum(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // Both sort parameters are bound to 1 below. An album whose tracks are numbered 2, 10 and
        // 1 comes back as 1, 2, 10 when track holds integers.
        SQLiteStatement stmt = connection.prepare("SELECT * FROM table_audioInfo WHERE album = ? AND isDBManaged = 1  ORDER BY CASE WHEN ? = 1 THEN track END ASC, CASE WHEN ? = 0 THEN track END DESC");
        try {
            if (argument == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, argument);
            }
            // Binding 1 makes the ascending CASE return track and the descending CASE return NULL
            // for every row.
            stmt.bindLong(2, 1L);
            stmt.bindLong(3, 1L);
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(stmt, "id");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndex(stmt, "title");
            int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(stmt, "path");
            int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndex(stmt, "genre");
            int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndex(stmt, "artist");
            int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndex(stmt, "albumArtist");
            int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndex(stmt, "album");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndex(stmt, "duration");
            int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndex(stmt, "track");
            int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndex(stmt, "artwork");
            int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndex(stmt, "rank");
            int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndex(stmt, "isFavorite");
            int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndex(stmt, "clickCount");
            int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndex(stmt, "lastPlayedTime");
            int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndex(stmt, "addedDateTime");
            int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndex(stmt, "lyric");
            int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(stmt, "displayName");
            int _columnIndexOfFileDBManaged = SQLiteStatementUtil.getColumnIndex(stmt, "isDBManaged");
            int _columnIndexOfFileLoadFromDevice = SQLiteStatementUtil.getColumnIndex(stmt, "isLoadFromDevice");
            // The list stays empty when the album has no managed tracks.
            ArrayList<AudioInfoEntity> _result = new ArrayList<AudioInfoEntity>();
            while (stmt.step()) {
                final int _tmpId;
                _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                final String _tmpTitle;
                _tmpTitle = stmt.getText(_columnIndexOfTitle);
                final String _tmpPath;
                _tmpPath = stmt.getText(_columnIndexOfPath);
                final AudioInfoEntity _item = new AudioInfoEntity(_tmpId, _tmpTitle, _tmpPath);
                final String _tmpGenre;
                if (stmt.isNull(_columnIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = stmt.getText(_columnIndexOfGenre);
                }
                _item.setGenre(_tmpGenre);
                final String _tmpArtist;
                if (stmt.isNull(_columnIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = stmt.getText(_columnIndexOfArtist);
                }
                _item.setArtist(_tmpArtist);
                final String _tmpAlbumArtist;
                if (stmt.isNull(_columnIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = stmt.getText(_columnIndexOfAlbumArtist);
                }
                _item.setAlbumArtist(_tmpAlbumArtist);
                final String _tmpAlbum;
                if (stmt.isNull(_columnIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = stmt.getText(_columnIndexOfAlbum);
                }
                _item.setAlbum(_tmpAlbum);
                final int _tmpDuration;
                _tmpDuration = (int) (stmt.getLong(_columnIndexOfDuration));
                _item.setDuration(_tmpDuration);
                final int _tmpTrack;
                // track is stored on the entity through a setter. It is also the sort key, so on
                // return the list is already in this field's order.
                _tmpTrack = (int) (stmt.getLong(_columnIndexOfTrack));
                _item.setTrack(_tmpTrack);
                final String _tmpArtwork;
                if (stmt.isNull(_columnIndexOfArtwork)) {
                    _tmpArtwork = null;
                } else {
                    _tmpArtwork = stmt.getText(_columnIndexOfArtwork);
                }
                _item.setArtwork(_tmpArtwork);
                final int _tmpRank;
                _tmpRank = (int) (stmt.getLong(_columnIndexOfRank));
                _item.setRank(_tmpRank);
                final int _tmpIsFavorite;
                _tmpIsFavorite = (int) (stmt.getLong(_columnIndexOfFavorite));
                _item.setIsFavorite(_tmpIsFavorite);
                final int _tmpClickCount;
                _tmpClickCount = (int) (stmt.getLong(_columnIndexOfClickCount));
                _item.setClickCount(_tmpClickCount);
                final long _tmpLastPlayedTime;
                _tmpLastPlayedTime = stmt.getLong(_columnIndexOfLastPlayedTime);
                _item.setLastPlayedTime(_tmpLastPlayedTime);
                final long _tmpAddedDateTime;
                _tmpAddedDateTime = stmt.getLong(_columnIndexOfAddedDateTime);
                _item.setAddedDateTime(_tmpAddedDateTime);
                final String _tmpLyric;
                if (stmt.isNull(_columnIndexOfLyric)) {
                    _tmpLyric = null;
                } else {
                    _tmpLyric = stmt.getText(_columnIndexOfLyric);
                }
                _item.setLyric(_tmpLyric);
                final String _tmpDisplayName;
                if (stmt.isNull(_columnIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = stmt.getText(_columnIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final int _tmpIsDBManaged;
                _tmpIsDBManaged = (int) (stmt.getLong(_columnIndexOfFileDBManaged));
                _item.setIsDBManaged(_tmpIsDBManaged);
                final int _tmpIsLoadFromDevice;
                _tmpIsLoadFromDevice = (int) (stmt.getLong(_columnIndexOfFileLoadFromDevice));
                _item.setIsLoadFromDevice(_tmpIsLoadFromDevice);
                _result.add(_item);
            }
            return _result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Counts distinct artist groups on one album and returns the count boxed as an Integer. The
     * inner query keeps one row per artist value, and COUNT(*) counts those rows: tracks by X, X
     * and Y give 2. Unlike the album-by-artist count, a null argument is bound as SQL NULL, which
     * matches no row and gives 0.
     */
    private Object queryArtistCountByAlbum(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // There is no isDBManaged condition, so unmanaged rows are counted too, unlike the album
        // track listing.
        SQLiteStatement _stmt = connection.prepare("SELECT COUNT(*) FROM (SELECT * FROM table_audioInfo WHERE album =? GROUP by artist)");
        try {
            if (argument == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, argument);
            }
            final int _result;
            // COUNT(*) over an empty subquery still produces one row holding 0. An album with no
            // rows therefore gets its 0 from getLong, not from the else branch.
            if (_stmt.step()) {
                _result = (int) _stmt.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Looks up the managed track whose path equals argument and returns it as an AudioInfoEntity,
     * or null when there is none. Only the first row that step returns is read, so if several
     * managed rows share a path, the others are ignored. The SQL has no ORDER BY, so which row
     * comes first is not fixed.
     */
    private Object queryAudioByPath(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // This is an exact match on path together with isDBManaged = 1. A row with the same path
        // but a different isDBManaged value is not returned here, though countAudioByPath, which
        // has no such filter, does count it.
        SQLiteStatement stmt = connection.prepare("SELECT * FROM table_audioInfo WHERE path = ? AND isDBManaged = 1");
        try {
            if (argument == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, argument);
            }
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(stmt, "id");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndex(stmt, "title");
            int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(stmt, "path");
            int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndex(stmt, "genre");
            int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndex(stmt, "artist");
            int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndex(stmt, "albumArtist");
            int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndex(stmt, "album");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndex(stmt, "duration");
            int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndex(stmt, "track");
            int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndex(stmt, "artwork");
            int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndex(stmt, "rank");
            int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndex(stmt, "isFavorite");
            int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndex(stmt, "clickCount");
            int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndex(stmt, "lastPlayedTime");
            int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndex(stmt, "addedDateTime");
            int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndex(stmt, "lyric");
            int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(stmt, "displayName");
            int _columnIndexOfFileDBManaged = SQLiteStatementUtil.getColumnIndex(stmt, "isDBManaged");
            int _columnIndexOfFileLoadFromDevice = SQLiteStatementUtil.getColumnIndex(stmt, "isLoadFromDevice");
            // null is the not-found result, so callers must check for it before use.
            AudioInfoEntity _result = null;
            // A single step reads at most one row.
            if (stmt.step()) {
                final int _tmpId;
                _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                final String _tmpTitle;
                _tmpTitle = stmt.getText(_columnIndexOfTitle);
                final String _tmpPath;
                _tmpPath = stmt.getText(_columnIndexOfPath);
                // The entity is built the same way as in the list queries: id, title and path
                // first, then the other columns through setters.
                final AudioInfoEntity _tmpResult = new AudioInfoEntity(_tmpId, _tmpTitle, _tmpPath);
                final String _tmpGenre;
                if (stmt.isNull(_columnIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = stmt.getText(_columnIndexOfGenre);
                }
                _tmpResult.setGenre(_tmpGenre);
                final String _tmpArtist;
                if (stmt.isNull(_columnIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = stmt.getText(_columnIndexOfArtist);
                }
                _tmpResult.setArtist(_tmpArtist);
                final String _tmpAlbumArtist;
                if (stmt.isNull(_columnIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = stmt.getText(_columnIndexOfAlbumArtist);
                }
                _tmpResult.setAlbumArtist(_tmpAlbumArtist);
                final String _tmpAlbum;
                if (stmt.isNull(_columnIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = stmt.getText(_columnIndexOfAlbum);
                }
                _tmpResult.setAlbum(_tmpAlbum);
                final int _tmpDuration;
                _tmpDuration = (int) (stmt.getLong(_columnIndexOfDuration));
                _tmpResult.setDuration(_tmpDuration);
                final int _tmpTrack;
                _tmpTrack = (int) (stmt.getLong(_columnIndexOfTrack));
                _tmpResult.setTrack(_tmpTrack);
                final String _tmpArtwork;
                if (stmt.isNull(_columnIndexOfArtwork)) {
                    _tmpArtwork = null;
                } else {
                    _tmpArtwork = stmt.getText(_columnIndexOfArtwork);
                }
                _tmpResult.setArtwork(_tmpArtwork);
                final int _tmpRank;
                _tmpRank = (int) (stmt.getLong(_columnIndexOfRank));
                _tmpResult.setRank(_tmpRank);
                final int _tmpIsFavorite;
                _tmpIsFavorite = (int) (stmt.getLong(_columnIndexOfFavorite));
                _tmpResult.setIsFavorite(_tmpIsFavorite);
                final int _tmpClickCount;
                _tmpClickCount = (int) (stmt.getLong(_columnIndexOfClickCount));
                _tmpResult.setClickCount(_tmpClickCount);
                final long _tmpLastPlayedTime;
                _tmpLastPlayedTime = stmt.getLong(_columnIndexOfLastPlayedTime);
                _tmpResult.setLastPlayedTime(_tmpLastPlayedTime);
                final long _tmpAddedDateTime;
                _tmpAddedDateTime = stmt.getLong(_columnIndexOfAddedDateTime);
                _tmpResult.setAddedDateTime(_tmpAddedDateTime);
                final String _tmpLyric;
                if (stmt.isNull(_columnIndexOfLyric)) {
                    _tmpLyric = null;
                } else {
                    _tmpLyric = stmt.getText(_columnIndexOfLyric);
                }
                _tmpResult.setLyric(_tmpLyric);
                final String _tmpDisplayName;
                if (stmt.isNull(_columnIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = stmt.getText(_columnIndexOfDisplayName);
                }
                _tmpResult.setDisplayName(_tmpDisplayName);
                final int _tmpIsDBManaged;
                _tmpIsDBManaged = (int) (stmt.getLong(_columnIndexOfFileDBManaged));
                _tmpResult.setIsDBManaged(_tmpIsDBManaged);
                final int _tmpIsLoadFromDevice;
                _tmpIsLoadFromDevice = (int) (stmt.getLong(_columnIndexOfFileLoadFromDevice));
                _tmpResult.setIsLoadFromDevice(_tmpIsLoadFromDevice);
                // The result is set only once the entity is fully populated.
                _result = _tmpResult;
            }
            return _result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Searches managed tracks with one LIKE pattern applied to title, artist, album and genre,
     * returning matches ascending by title in an ArrayList that may be empty. A row is included if
     * any of the four columns matches. With argument "%rain%", a track titled "Rainy Day" and one
     * whose album is "Purple Rain" both qualify, because SQLite's LIKE ignores case for ASCII
     * letters by default.
     */
    private Object queryAudioByKeyword(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // There are six parameters: 1 to 4 carry the same pattern, and 5 and 6 drive the CASE sort
        // keys. A NULL genre makes genre LIKE ? evaluate to NULL, but the OR still succeeds if
        // another column matches.
        SQLiteStatement stmt = connection.prepare("SELECT * FROM table_audioInfo WHERE (title LIKE ? OR artist LIKE ? OR album LIKE ? OR genre LIKE ?) AND isDBManaged = 1 ORDER BY CASE WHEN ? = 1 THEN title END ASC, CASE WHEN ? = 0 THEN title END DESC");
        try {
            // The same null-or-text branch is repeated for each of the four pattern slots, so all
            // four always get the same value.
            if (argument == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, argument);
            }
            if (argument == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindText(2, argument);
            }
            if (argument == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindText(3, argument);
            }
            if (argument == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindText(4, argument);
            }
            // Both are set to 1, so the first CASE returns title and the second returns NULL for
            // every row, and titles sort ascending. For example, "Beta" and "Alpha" come back as
            // "Alpha", "Beta".
            stmt.bindLong(5, 1L);
            stmt.bindLong(6, 1L);
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(stmt, "id");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndex(stmt, "title");
            int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(stmt, "path");
            int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndex(stmt, "genre");
            int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndex(stmt, "artist");
            int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndex(stmt, "albumArtist");
            int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndex(stmt, "album");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndex(stmt, "duration");
            int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndex(stmt, "track");
            int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndex(stmt, "artwork");
            int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndex(stmt, "rank");
            int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndex(stmt, "isFavorite");
            int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndex(stmt, "clickCount");
            int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndex(stmt, "lastPlayedTime");
            int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndex(stmt, "addedDateTime");
            int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndex(stmt, "lyric");
            int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(stmt, "displayName");
            int _columnIndexOfFileDBManaged = SQLiteStatementUtil.getColumnIndex(stmt, "isDBManaged");
            int _columnIndexOfFileLoadFromDevice = SQLiteStatementUtil.getColumnIndex(stmt, "isLoadFromDevice");
            // One entity is created per matching row. Because the four tests are joined with OR in
            // a single WHERE, a row matching several columns is still added only once.
            ArrayList<AudioInfoEntity> _result = new ArrayList<AudioInfoEntity>();
            while (stmt.step()) {
                final int _tmpId;
                _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                final String _tmpTitle;
                _tmpTitle = stmt.getText(_columnIndexOfTitle);
                final String _tmpPath;
                _tmpPath = stmt.getText(_columnIndexOfPath);
                final AudioInfoEntity _item = new AudioInfoEntity(_tmpId, _tmpTitle, _tmpPath);
                final String _tmpGenre;
                if (stmt.isNull(_columnIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = stmt.getText(_columnIndexOfGenre);
                }
                _item.setGenre(_tmpGenre);
                final String _tmpArtist;
                if (stmt.isNull(_columnIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = stmt.getText(_columnIndexOfArtist);
                }
                _item.setArtist(_tmpArtist);
                final String _tmpAlbumArtist;
                if (stmt.isNull(_columnIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = stmt.getText(_columnIndexOfAlbumArtist);
                }
                _item.setAlbumArtist(_tmpAlbumArtist);
                final String _tmpAlbum;
                if (stmt.isNull(_columnIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = stmt.getText(_columnIndexOfAlbum);
                }
                _item.setAlbum(_tmpAlbum);
                final int _tmpDuration;
                _tmpDuration = (int) (stmt.getLong(_columnIndexOfDuration));
                _item.setDuration(_tmpDuration);
                final int _tmpTrack;
                _tmpTrack = (int) (stmt.getLong(_columnIndexOfTrack));
                _item.setTrack(_tmpTrack);
                final String _tmpArtwork;
                if (stmt.isNull(_columnIndexOfArtwork)) {
                    _tmpArtwork = null;
                } else {
                    _tmpArtwork = stmt.getText(_columnIndexOfArtwork);
                }
                _item.setArtwork(_tmpArtwork);
                final int _tmpRank;
                _tmpRank = (int) (stmt.getLong(_columnIndexOfRank));
                _item.setRank(_tmpRank);
                final int _tmpIsFavorite;
                _tmpIsFavorite = (int) (stmt.getLong(_columnIndexOfFavorite));
                _item.setIsFavorite(_tmpIsFavorite);
                final int _tmpClickCount;
                _tmpClickCount = (int) (stmt.getLong(_columnIndexOfClickCount));
                _item.setClickCount(_tmpClickCount);
                final long _tmpLastPlayedTime;
                _tmpLastPlayedTime = stmt.getLong(_columnIndexOfLastPlayedTime);
                _item.setLastPlayedTime(_tmpLastPlayedTime);
                final long _tmpAddedDateTime;
                _tmpAddedDateTime = stmt.getLong(_columnIndexOfAddedDateTime);
                _item.setAddedDateTime(_tmpAddedDateTime);
                final String _tmpLyric;
                if (stmt.isNull(_columnIndexOfLyric)) {
                    _tmpLyric = null;
                } else {
                    _tmpLyric = stmt.getText(_columnIndexOfLyric);
                }
                _item.setLyric(_tmpLyric);
                final String _tmpDisplayName;
                if (stmt.isNull(_columnIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = stmt.getText(_columnIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final int _tmpIsDBManaged;
                _tmpIsDBManaged = (int) (stmt.getLong(_columnIndexOfFileDBManaged));
                _item.setIsDBManaged(_tmpIsDBManaged);
                final int _tmpIsLoadFromDevice;
                _tmpIsLoadFromDevice = (int) (stmt.getLong(_columnIndexOfFileLoadFromDevice));
                _item.setIsLoadFromDevice(_tmpIsLoadFromDevice);
                _result.add(_item);
            }
            return _result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns the PlaylistInfoEntity whose playlistName equals argument, or null when no playlist
     * has that name. Only the first returned row is read.
     */
    private Object queryPlaylistByName(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // There is no ORDER BY, so if names are duplicated, SQLite decides which row is read
        // first.
        SQLiteStatement stmt = connection.prepare("SELECT * FROM table_playlistInfo WHERE playlistName = ?");
        try {
            if (argument == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, argument);
            }
            // Seven columns are resolved by name. The entity is built in a single constructor call
            // at the end, and these locals are read in the constructor's parameter order.
            int _columnIndexOfPlaylistType = SQLiteStatementUtil.getColumnIndex(stmt, "playlistType");
            int _columnIndexOfPlaylistName = SQLiteStatementUtil.getColumnIndex(stmt, "playlistName");
            int _columnIndexOfOwner = SQLiteStatementUtil.getColumnIndex(stmt, "owner");
            int _columnIndexOfSharedType = SQLiteStatementUtil.getColumnIndex(stmt, "sharedType");
            int _columnIndexOfSmartRule = SQLiteStatementUtil.getColumnIndex(stmt, "smartRule");
            int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndex(stmt, "amount");
            int _columnIndexOfSharedItem = SQLiteStatementUtil.getColumnIndex(stmt, "sharedItem");
            PlaylistInfoEntity _result = null;
            if (stmt.step()) {
                final String _tmpPlaylistType;
                if (stmt.isNull(_columnIndexOfPlaylistType)) {
                    _tmpPlaylistType = null;
                } else {
                    _tmpPlaylistType = stmt.getText(_columnIndexOfPlaylistType);
                }
                final String _tmpPlaylistName;
                // playlistName is read without an isNull check. The other text columns become null
                // when they hold SQL NULL.
                _tmpPlaylistName = stmt.getText(_columnIndexOfPlaylistName);
                final String _tmpOwner;
                if (stmt.isNull(_columnIndexOfOwner)) {
                    _tmpOwner = null;
                } else {
                    _tmpOwner = stmt.getText(_columnIndexOfOwner);
                }
                final String _tmpSharedType;
                if (stmt.isNull(_columnIndexOfSharedType)) {
                    _tmpSharedType = null;
                } else {
                    _tmpSharedType = stmt.getText(_columnIndexOfSharedType);
                }
                final String _tmpSmartRule;
                if (stmt.isNull(_columnIndexOfSmartRule)) {
                    _tmpSmartRule = null;
                } else {
                    _tmpSmartRule = stmt.getText(_columnIndexOfSmartRule);
                }
                final int _tmpAmount;
                // amount is the one numeric column, narrowed from long to int.
                _tmpAmount = (int) (stmt.getLong(_columnIndexOfAmount));
                final String _tmpSharedItem;
                if (stmt.isNull(_columnIndexOfSharedItem)) {
                    _tmpSharedItem = null;
                } else {
                    _tmpSharedItem = stmt.getText(_columnIndexOfSharedItem);
                }
                // The constructor arguments are, in order: type, name, owner, sharedType,
                // smartRule, amount and sharedItem. Swapping two String arguments would still
                // compile, so this order must be kept aligned with the entity by hand.
                _result = new PlaylistInfoEntity(_tmpPlaylistType, _tmpPlaylistName, _tmpOwner, _tmpSharedType, _tmpSmartRule, _tmpAmount, _tmpSharedItem);
            }
            return _result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Counts the distinct albums within one genre, one group per album, with NULL albums as one
     * group. Example: a genre with tracks on albums A, B and B gives 2. There is no isDBManaged
     * filter, and argument goes to bindText with no null branch.
     */
    private Object queryAlbumCountByGenre(Object raw) throws Exception {
        String _tmpGenre = argument;
        SQLiteConnection connection = (SQLiteConnection) raw;
        SQLiteStatement _stmt = connection.prepare("SELECT COUNT(*) FROM (SELECT * FROM table_audioInfo WHERE genre = ? GROUP by album)");
        try {
            _stmt.bindText(1, _tmpGenre);
            final int _result;
            // A genre with no rows still yields a single row holding 0 from COUNT(*).
            if (_stmt.step()) {
                // The count arrives as a long, is narrowed to int, and is then boxed to Integer by
                // the Object return.
                _result = (int) _stmt.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Lists managed tracks whose artist equals argument, as an ArrayList ordered by track number.
     * It matches artist, not albumArtist, so a track credited to X on an album by Y appears under
     * X only.
     */
    private Object queryAudioByArtist(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // Tracks from different albums are not grouped, because ordering uses track alone. Track 1
        // of every album therefore comes before any track 2.
        SQLiteStatement stmt = connection.prepare("SELECT * FROM table_audioInfo WHERE artist = ? AND isDBManaged = 1  ORDER BY CASE WHEN ? = 1 THEN track END ASC, CASE WHEN ? = 0 THEN track END DESC");
        try {
            if (argument == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, argument);
            }
            // Both CASE selectors are bound to 1, which gives ascending track order.
            stmt.bindLong(2, 1L);
            stmt.bindLong(3, 1L);
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(stmt, "id");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndex(stmt, "title");
            int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(stmt, "path");
            int _columnIndexOfGenre = SQLiteStatementUtil.getColumnIndex(stmt, "genre");
            int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndex(stmt, "artist");
            int _columnIndexOfAlbumArtist = SQLiteStatementUtil.getColumnIndex(stmt, "albumArtist");
            int _columnIndexOfAlbum = SQLiteStatementUtil.getColumnIndex(stmt, "album");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndex(stmt, "duration");
            int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndex(stmt, "track");
            int _columnIndexOfArtwork = SQLiteStatementUtil.getColumnIndex(stmt, "artwork");
            int _columnIndexOfRank = SQLiteStatementUtil.getColumnIndex(stmt, "rank");
            int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndex(stmt, "isFavorite");
            int _columnIndexOfClickCount = SQLiteStatementUtil.getColumnIndex(stmt, "clickCount");
            int _columnIndexOfLastPlayedTime = SQLiteStatementUtil.getColumnIndex(stmt, "lastPlayedTime");
            int _columnIndexOfAddedDateTime = SQLiteStatementUtil.getColumnIndex(stmt, "addedDateTime");
            int _columnIndexOfLyric = SQLiteStatementUtil.getColumnIndex(stmt, "lyric");
            int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(stmt, "displayName");
            int _columnIndexOfFileDBManaged = SQLiteStatementUtil.getColumnIndex(stmt, "isDBManaged");
            int _columnIndexOfFileLoadFromDevice = SQLiteStatementUtil.getColumnIndex(stmt, "isLoadFromDevice");
            // The list is empty when the artist has no managed tracks or argument is null.
            ArrayList<AudioInfoEntity> _result = new ArrayList<AudioInfoEntity>();
            while (stmt.step()) {
                final int _tmpId;
                _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                final String _tmpTitle;
                _tmpTitle = stmt.getText(_columnIndexOfTitle);
                final String _tmpPath;
                _tmpPath = stmt.getText(_columnIndexOfPath);
                final AudioInfoEntity _item = new AudioInfoEntity(_tmpId, _tmpTitle, _tmpPath);
                final String _tmpGenre;
                if (stmt.isNull(_columnIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = stmt.getText(_columnIndexOfGenre);
                }
                _item.setGenre(_tmpGenre);
                final String _tmpArtist;
                if (stmt.isNull(_columnIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = stmt.getText(_columnIndexOfArtist);
                }
                _item.setArtist(_tmpArtist);
                final String _tmpAlbumArtist;
                if (stmt.isNull(_columnIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = stmt.getText(_columnIndexOfAlbumArtist);
                }
                _item.setAlbumArtist(_tmpAlbumArtist);
                final String _tmpAlbum;
                if (stmt.isNull(_columnIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = stmt.getText(_columnIndexOfAlbum);
                }
                _item.setAlbum(_tmpAlbum);
                final int _tmpDuration;
                _tmpDuration = (int) (stmt.getLong(_columnIndexOfDuration));
                _item.setDuration(_tmpDuration);
                final int _tmpTrack;
                _tmpTrack = (int) (stmt.getLong(_columnIndexOfTrack));
                _item.setTrack(_tmpTrack);
                final String _tmpArtwork;
                if (stmt.isNull(_columnIndexOfArtwork)) {
                    _tmpArtwork = null;
                } else {
                    _tmpArtwork = stmt.getText(_columnIndexOfArtwork);
                }
                _item.setArtwork(_tmpArtwork);
                final int _tmpRank;
                _tmpRank = (int) (stmt.getLong(_columnIndexOfRank));
                _item.setRank(_tmpRank);
                final int _tmpIsFavorite;
                _tmpIsFavorite = (int) (stmt.getLong(_columnIndexOfFavorite));
                _item.setIsFavorite(_tmpIsFavorite);
                final int _tmpClickCount;
                _tmpClickCount = (int) (stmt.getLong(_columnIndexOfClickCount));
                _item.setClickCount(_tmpClickCount);
                final long _tmpLastPlayedTime;
                _tmpLastPlayedTime = stmt.getLong(_columnIndexOfLastPlayedTime);
                _item.setLastPlayedTime(_tmpLastPlayedTime);
                final long _tmpAddedDateTime;
                _tmpAddedDateTime = stmt.getLong(_columnIndexOfAddedDateTime);
                _item.setAddedDateTime(_tmpAddedDateTime);
                final String _tmpLyric;
                if (stmt.isNull(_columnIndexOfLyric)) {
                    _tmpLyric = null;
                } else {
                    _tmpLyric = stmt.getText(_columnIndexOfLyric);
                }
                _item.setLyric(_tmpLyric);
                final String _tmpDisplayName;
                if (stmt.isNull(_columnIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = stmt.getText(_columnIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final int _tmpIsDBManaged;
                _tmpIsDBManaged = (int) (stmt.getLong(_columnIndexOfFileDBManaged));
                _item.setIsDBManaged(_tmpIsDBManaged);
                final int _tmpIsLoadFromDevice;
                _tmpIsLoadFromDevice = (int) (stmt.getLong(_columnIndexOfFileLoadFromDevice));
                _item.setIsLoadFromDevice(_tmpIsLoadFromDevice);
                _result.add(_item);
            }
            return _result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns every relation row for the named playlist as PlaylistAudioRelationEntity objects in
     * ascending uId order, each pairing the playlist name with one audio path. The list is empty
     * when the playlist has no rows or argument is null.
     */
    private Object queryPlaylistAudioRelationsByName(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // ORDER BY uId ASC sets the list order the caller sees. For example, rows with uIds 7, 3
        // and 5 come back as 3, 5, 7.
        SQLiteStatement stmt = connection.prepare("SELECT * FROM table_playlist_audio_relationship WHERE playlistName = ? ORDER BY uId ASC");
        try {
            if (argument == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, argument);
            }
            int _columnIndexOfUId = SQLiteStatementUtil.getColumnIndex(stmt, "UId");
            int _columnIndexOfPlaylistName = SQLiteStatementUtil.getColumnIndex(stmt, "playlistName");
            int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndex(stmt, "path");
            ArrayList<PlaylistAudioRelationEntity> _result = new ArrayList<PlaylistAudioRelationEntity>();
            while (stmt.step()) {
                final String _tmpPlaylistName;
                _tmpPlaylistName = stmt.getText(_columnIndexOfPlaylistName);
                final String _tmpPath;
                _tmpPath = stmt.getText(_columnIndexOfPath);
                // The entity is built from playlistName and path. uId is not a constructor
                // argument and is set afterwards through setUId.
                final PlaylistAudioRelationEntity _item = new PlaylistAudioRelationEntity(_tmpPlaylistName, _tmpPath);
                final int _tmpUId;
                // uId is read as a long and narrowed to int before it is stored.
                _tmpUId = (int) (stmt.getLong(_columnIndexOfUId));
                _item.setUId(_tmpUId);
                _result.add(_item);
            }
            return _result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Counts download tasks with the given status and returns the count as a Long, not an Integer
     * like the other counts. Callers must therefore unbox it as long.
     */
    private Object queryDownloadTaskCountByStatus(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        // COUNT(uId) counts only rows whose uId is not NULL, unlike the COUNT(*) used elsewhere.
        SQLiteStatement _stmt = connection.prepare("SELECT COUNT(uId) FROM table_download WHERE status = ?");
        try {
            if (argument == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, argument);
            }
            // The count is kept as a long with no cast, so no narrowing applies here.
            final long _result;
            if (_stmt.step()) {
                _result = _stmt.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Counts every audio row with exactly this path, managed or not, and returns the count boxed
     * as an Integer. A result above 0 means at least one row, with any isDBManaged value, holds
     * the path, whereas queryAudioByPath finds only managed rows.
     */
    private Object countAudioByPath(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        SQLiteStatement _stmt = connection.prepare("SELECT COUNT(*) FROM table_audioInfo WHERE path = ?");
        try {
            if (argument == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, argument);
            }
            final int _result;
            if (_stmt.step()) {
                // COUNT(*) returns one row holding 0 even when nothing matches.
                _result = (int) _stmt.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Deletes every relation row for the named playlist and returns Unit.INSTANCE. A null
     * argument deletes nothing, since playlistName = NULL matches no row.
     */
    private Object deletePlaylistAudioRelationsByName(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        SQLiteStatement _stmt = connection.prepare("DELETE FROM table_playlist_audio_relationship WHERE playlistName = ? ");
        try {
            if (argument == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, argument);
            }
            // step runs the DELETE. Its boolean result is ignored, because a DELETE returns no
            // rows.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        // This line is reached only when the statement ran without throwing. On failure, the
        // exception leaves the method after finally has closed the statement.
        return Unit.INSTANCE;
    }

    /**
     * Deletes the playlistInfo rows whose playlistName equals argument and returns Unit.INSTANCE.
     * This statement touches table_playlistInfo only; relation rows for the same name are removed
     * by id 8.
     */
    private Object deletePlaylistByName(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        SQLiteStatement _stmt = connection.prepare("DELETE FROM table_playlistInfo WHERE playlistName = ? ");
        try {
            if (argument == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, argument);
            }
            // Every row with the name is deleted, not just one. With no match, the statement
            // changes nothing and raises no error.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Removes a path from every playlist at once by deleting each relation row that references it,
     * then returns Unit.INSTANCE. The audio and playlist rows are left untouched.
     */
    private Object deletePlaylistAudioRelationsByPath(Object raw) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) raw;
        SQLiteStatement _stmt = connection.prepare("DELETE FROM table_playlist_audio_relationship WHERE path = ?");
        try {
            if (argument == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, argument);
            }
            // One step executes the whole DELETE, however many rows match.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Deletes all download tasks with the given status. argument goes to bindText with no null
     * branch.
     */
    private Object deleteDownloadTasksByStatus(Object raw) throws Exception {
        String _tmpStatus = argument;
        SQLiteConnection connection = (SQLiteConnection) raw;
        SQLiteStatement _stmt = connection.prepare("DELETE FROM table_download WHERE status = ?");
        try {
            _stmt.bindText(1, _tmpStatus);
            // Every task with the status is removed in one statement. For example, with three
            // tasks in that status and two in another, two rows remain.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return Unit.INSTANCE;
    }

    // Prepends the argument to a line; blank lines are replaced by the argument when shorter than it.
    private Object prefixLine(Object raw) {
        String line = (String) raw;
        // Kotlin's isBlank is true for an empty string or one made only of whitespace, so "   "
        // takes the blank branch.
        boolean blank = StringsKt.isBlank(line);
        if (blank) {
            // With argument "> " (length 2), the blank line "" becomes "> ", but "   " (length 3)
            // is returned unchanged.
            if (line.length() < argument.length()) {
                line = argument;
            }
        } else {
            // The argument is joined in front with no separator: "> " and "abc" give "> abc".
            line = argument + line;
        }
        return line;
    }

    /**
     * Returns the operation's result as Object. That is an ArrayList for list queries, an entity
     * or null for single-row lookups, Integer or Long for counts, Unit.INSTANCE for deletes,
     * and a String for the default branch. raw is cast inside each method, so it must be a
     * SQLiteConnection for ids 0 to 18 and a String for any other id.
     */
    @Override
    public Object invoke(Object raw) {
        try {
            // Each case forwards raw unchanged, and the cast to SQLiteConnection or String happens
            // in the called method. A raw of the wrong type therefore throws ClassCastException
            // there, which the catch below rethrows as it is.
            switch (queryId) {
                case 0: return countAudioByPath(raw);
                case 1: return queryPlaylistByName(raw);
                case 2: return queryPlaylistAudioRelationsByName(raw);
                case 3: return queryArtistCountByAlbum(raw);
                case 4: return queryAudioByKeyword(raw);
                case 5: return queryAudioByPath(raw);
                case 6: return queryAudioByArtist(raw);
                case 7: return queryAlbumCountByGenre(raw);
                case 8: return deletePlaylistAudioRelationsByName(raw);
                case 9: return queryAudioByGenre(raw);
                case 10: return deletePlaylistByName(raw);
                case 11: return queryAlbumCountByArtist(raw);
                case 12: return deletePlaylistAudioRelationsByPath(raw);
                case 13: return queryAudioByPathPattern(raw);
                case 14: return queryAudioByAlbum(raw);
                case 15: return queryDownloadTaskCountByStatus(raw);
                case 16: return queryDownloadTasksByStatus(raw);
                case 17: return queryFirstDownloadTaskByStatus(raw);
                case 18: return deleteDownloadTasksByStatus(raw);
                // Any id outside 0 to 18 lands here, so an unknown id does not fail at dispatch;
                // it casts raw to String and runs the line branch.
                default: return prefixLine(raw);
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns. The throw in front of the call lets the compiler see
            // that this path ends, so invoke needs no return after the switch. The same Throwable
            // object escapes, not a wrapper, so callers see the SQLite or cast exception itself.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so any Throwable passes through the
        // throw. T is inferred as an unchecked type at the call site, so the compiler demands no
        // throws clause there.
        throw (T) thrown;
    }
}
