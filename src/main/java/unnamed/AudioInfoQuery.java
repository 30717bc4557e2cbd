/*
 * Runs one of four fixed SQLite queries on the connection it is given and turns every result row
 * into an entity object. The int picks the query: tracks grouped by artist, tracks grouped by
 * album, all playlists, or tracks grouped by genre for any other value. The boolean picks the sort
 * direction of the grouping column. Each branch prepares a statement, binds the direction, looks
 * up column positions by name, steps through the rows into a new list, and closes the statement
 * before returning. Any failure leaves invoke exactly as it was thrown, through sneakyThrow.
 */
package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Implements a one-argument function so it can be passed to code that supplies a SQLiteConnection.
 * Both inputs are fixed in the constructor, so an instance runs the same query with the same
 * direction each time it is invoked.
 */
public final class AudioInfoQuery implements Function1 {
   /**
    * 0 groups tracks by artist, 1 by album, and 2 lists playlists; every other value, such as 3 or
    * -1, falls to the genre query.
    */
   public final int queryType;
   /**
    * Turned into 1 or 0 and bound into the ORDER BY clause, so the sort direction is a query
    * parameter and not separate SQL text.
    */
   public final boolean ascending;

   public AudioInfoQuery(int queryType, boolean ascending) {
      this.queryType = queryType;
      this.ascending = ascending;
   }

   /**
    * Returns a List of AudioInfoEntity for types 0, 1 and the default, but a List of
    * PlaylistInfoEntity for type 2, so a caller must cast according to the query type it built.
    */
   @Override
   public final Object invoke(Object connection) {
      // Wraps every branch so that any exception, checked or not, reaches the caller as the
      // original Throwable and is not wrapped in another.
      try {
         // The argument must be a SQLiteConnection; anything else throws ClassCastException, which
         // is rethrown like any other failure.
         SQLiteConnection _connection = (SQLiteConnection) connection;
         switch (this.queryType) {
         case 0: {
            // With GROUP BY artist, SQLite returns one row per distinct artist, and the bare
            // columns in SELECT * take their values from one row of that group. The direction
            // works with two CASE terms: when 1 is bound, the first term yields artist and the
            // second yields NULL for every row, so the order is ascending; when 0 is bound, the
            // terms swap and the order is descending.
            SQLiteStatement _stmt = _connection.prepare(
               "SELECT *, COUNT(*) AS total, (SELECT COUNT(*) FROM table_audioInfo GROUP BY album) AS totalAlbum FROM table_audioInfo GROUP BY artist ORDER BY CASE WHEN ? = 1 THEN artist END ASC, CASE WHEN ? = 0 THEN artist END DESC");
            // Converts the flag to a number because the SQL compares each placeholder with the
            // literals 1 and 0.
            long asc = this.ascending ? 1 : 0;
            List<AudioInfoEntity> _result;
            try {
               // The same value goes into both placeholders, so exactly one CASE term is active,
               // as worked through in the query above.
               _stmt.bindLong(1, asc);
               _stmt.bindLong(2, asc);
               // Column positions are found once by name, before the loop, so the column order of
               // SELECT * does not matter; a missing column throws here, and the finally block
               // still closes the statement.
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
               // An empty table gives an empty list and never null, because the loop below simply
               // does not run.
               _result = new ArrayList<>();

               // step moves to the next row and returns false after the last one, which ends the
               // loop.
               while (_stmt.step()) {
                  // id, title and path go to the constructor; title and path are read without an
                  // isNull check, unlike the optional text columns set after this.
                  AudioInfoEntity item = new AudioInfoEntity((int) _stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfPath));
                  // Each optional text column is checked with isNull first, so a SQL NULL becomes
                  // a Java null on the entity.
                  item.setGenre(_stmt.isNull(_columnIndexOfGenre) ? null : _stmt.getText(_columnIndexOfGenre));
                  item.setArtist(_stmt.isNull(_columnIndexOfArtist) ? null : _stmt.getText(_columnIndexOfArtist));
                  item.setAlbumArtist(_stmt.isNull(_columnIndexOfAlbumArtist) ? null : _stmt.getText(_columnIndexOfAlbumArtist));
                  item.setAlbum(_stmt.isNull(_columnIndexOfAlbum) ? null : _stmt.getText(_columnIndexOfAlbum));
                  // Integer columns are read as long and narrowed to int; a stored value outside
                  // the int range would wrap when cast.
                  item.setDuration((int) _stmt.getLong(_columnIndexOfDuration));
                  item.setTrack((int) _stmt.getLong(_columnIndexOfTrack));
                  item.setArtwork(_stmt.isNull(_columnIndexOfArtwork) ? null : _stmt.getText(_columnIndexOfArtwork));
                  item.setRank((int) _stmt.getLong(_columnIndexOfRank));
                  item.setIsFavorite((int) _stmt.getLong(_columnIndexOfIsFavorite));
                  item.setClickCount((int) _stmt.getLong(_columnIndexOfClickCount));
                  // The two time columns are kept as long, with no narrowing, unlike the other
                  // numeric fields.
                  item.setLastPlayedTime(_stmt.getLong(_columnIndexOfLastPlayedTime));
                  item.setAddedDateTime(_stmt.getLong(_columnIndexOfAddedDateTime));
                  item.setLyric(_stmt.isNull(_columnIndexOfLyric) ? null : _stmt.getText(_columnIndexOfLyric));
                  item.setDisplayName(_stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName));
                  item.setIsDBManaged((int) _stmt.getLong(_columnIndexOfIsDBManaged));
                  item.setIsLoadFromDevice((int) _stmt.getLong(_columnIndexOfIsLoadFromDevice));
                  _result.add(item);
               }
            } finally {
               // Closing in finally releases the prepared statement on both the normal path and
               // the throwing path.
               _stmt.close();
            }

            return _result;
         }
         case 1: {
            // Same shape as the artist query, but grouped and sorted by album, so one row comes
            // back per distinct album.
            SQLiteStatement _stmt = _connection.prepare(
               "SELECT *, COUNT(*) AS total, (SELECT COUNT(*) FROM table_audioInfo GROUP BY album) AS totalAlbum FROM table_audioInfo GROUP BY album ORDER BY CASE WHEN ? = 1 THEN album END ASC, CASE WHEN ? = 0 THEN album END DESC");
            long asc = this.ascending ? 1 : 0;
            List<AudioInfoEntity> _result;
            try {
               _stmt.bindLong(1, asc);
               _stmt.bindLong(2, asc);
               // The column mapping from here to the end of the loop is the same as in the artist
               // branch; keep the three track branches in step when the entity changes.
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
               _result = new ArrayList<>();

               while (_stmt.step()) {
                  AudioInfoEntity item = new AudioInfoEntity((int) _stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfPath));
                  item.setGenre(_stmt.isNull(_columnIndexOfGenre) ? null : _stmt.getText(_columnIndexOfGenre));
                  item.setArtist(_stmt.isNull(_columnIndexOfArtist) ? null : _stmt.getText(_columnIndexOfArtist));
                  item.setAlbumArtist(_stmt.isNull(_columnIndexOfAlbumArtist) ? null : _stmt.getText(_columnIndexOfAlbumArtist));
                  item.setAlbum(_stmt.isNull(_columnIndexOfAlbum) ? null : _stmt.getText(_columnIndexOfAlbum));
                  item.setDuration((int) _stmt.getLong(_columnIndexOfDuration));
                  item.setTrack((int) _stmt.getLong(_columnIndexOfTrack));
                  item.setArtwork(_stmt.isNull(_columnIndexOfArtwork) ? null : _stmt.getText(_columnIndexOfArtwork));
                  item.setRank((int) _stmt.getLong(_columnIndexOfRank));
                  item.setIsFavorite((int) _stmt.getLong(_columnIndexOfIsFavorite));
                  item.setClickCount((int) _stmt.getLong(_columnIndexOfClickCount));
                  item.setLastPlayedTime(_stmt.getLong(_columnIndexOfLastPlayedTime));
                  item.setAddedDateTime(_stmt.getLong(_columnIndexOfAddedDateTime));
                  item.setLyric(_stmt.isNull(_columnIndexOfLyric) ? null : _stmt.getText(_columnIndexOfLyric));
                  item.setDisplayName(_stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName));
                  item.setIsDBManaged((int) _stmt.getLong(_columnIndexOfIsDBManaged));
                  item.setIsLoadFromDevice((int) _stmt.getLong(_columnIndexOfIsLoadFromDevice));
                  _result.add(item);
               }
            } finally {
               _stmt.close();
            }

            return _result;
         }
         case 2: {
            // A plain query with no GROUP BY, so each stored playlist gives one row, ordered by
            // playlistName with the same two-CASE direction switch.
            SQLiteStatement _stmt = _connection.prepare(
               "SELECT * FROM table_playlistInfo ORDER BY CASE WHEN ? = 1 THEN playlistName END ASC, CASE WHEN ? = 0 THEN playlistName END DESC");
            long asc = this.ascending ? 1 : 0;
            List<PlaylistInfoEntity> _result;
            try {
               _stmt.bindLong(1, asc);
               _stmt.bindLong(2, asc);
               // Playlist rows use their own seven columns; any of them missing throws before a
               // row is read.
               int _columnIndexOfPlaylistType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "playlistType");
               int _columnIndexOfPlaylistName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "playlistName");
               int _columnIndexOfOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner");
               int _columnIndexOfSharedType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sharedType");
               int _columnIndexOfSmartRule = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "smartRule");
               int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
               int _columnIndexOfSharedItem = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sharedItem");
               _result = new ArrayList<>();

               while (_stmt.step()) {
                  String playlistType = _stmt.isNull(_columnIndexOfPlaylistType) ? null : _stmt.getText(_columnIndexOfPlaylistType);
                  // playlistName is the only text column here read without an isNull check.
                  String playlistName = _stmt.getText(_columnIndexOfPlaylistName);
                  String owner = _stmt.isNull(_columnIndexOfOwner) ? null : _stmt.getText(_columnIndexOfOwner);
                  String sharedType = _stmt.isNull(_columnIndexOfSharedType) ? null : _stmt.getText(_columnIndexOfSharedType);
                  String smartRule = _stmt.isNull(_columnIndexOfSmartRule) ? null : _stmt.getText(_columnIndexOfSmartRule);
                  // amount is read as long and narrowed to int, in the same way as the track
                  // counters.
                  int amount = (int) _stmt.getLong(_columnIndexOfAmount);
                  String sharedItem = _stmt.isNull(_columnIndexOfSharedItem) ? null : _stmt.getText(_columnIndexOfSharedItem);
                  // A playlist entity is built in a single constructor call with all seven values,
                  // not through setters as the track entities are.
                  _result.add(new PlaylistInfoEntity(playlistType, playlistName, owner, sharedType, smartRule, amount, sharedItem));
               }
            } finally {
               _stmt.close();
            }

            return _result;
         }
         default: {
            // Any type other than 0, 1 or 2 runs this genre query, grouped and ordered by genre
            // with the same direction binding.
            SQLiteStatement _stmt = _connection.prepare(
               "SELECT *, COUNT(*) AS total, (SELECT COUNT(*) FROM table_audioInfo GROUP BY album) AS totalAlbum FROM table_audioInfo GROUP BY genre ORDER BY CASE WHEN ? = 1 THEN genre END ASC, CASE WHEN ? = 0 THEN genre END DESC");
            long asc = this.ascending ? 1 : 0;
            List<AudioInfoEntity> _result;
            try {
               _stmt.bindLong(1, asc);
               _stmt.bindLong(2, asc);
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
               // A fresh list per call, so results from separate invocations never share storage.
               _result = new ArrayList<>();

               while (_stmt.step()) {
                  // The row-to-entity mapping matches the other two track branches field for
                  // field.
                  AudioInfoEntity item = new AudioInfoEntity((int) _stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfPath));
                  item.setGenre(_stmt.isNull(_columnIndexOfGenre) ? null : _stmt.getText(_columnIndexOfGenre));
                  item.setArtist(_stmt.isNull(_columnIndexOfArtist) ? null : _stmt.getText(_columnIndexOfArtist));
                  item.setAlbumArtist(_stmt.isNull(_columnIndexOfAlbumArtist) ? null : _stmt.getText(_columnIndexOfAlbumArtist));
                  item.setAlbum(_stmt.isNull(_columnIndexOfAlbum) ? null : _stmt.getText(_columnIndexOfAlbum));
                  item.setDuration((int) _stmt.getLong(_columnIndexOfDuration));
                  item.setTrack((int) _stmt.getLong(_columnIndexOfTrack));
                  item.setArtwork(_stmt.isNull(_columnIndexOfArtwork) ? null : _stmt.getText(_columnIndexOfArtwork));
                  item.setRank((int) _stmt.getLong(_columnIndexOfRank));
                  item.setIsFavorite((int) _stmt.getLong(_columnIndexOfIsFavorite));
                  item.setClickCount((int) _stmt.getLong(_columnIndexOfClickCount));
                  item.setLastPlayedTime(_stmt.getLong(_columnIndexOfLastPlayedTime));
                  item.setAddedDateTime(_stmt.getLong(_columnIndexOfAddedDateTime));
                  item.setLyric(_stmt.isNull(_columnIndexOfLyric) ? null : _stmt.getText(_columnIndexOfLyric));
                  item.setDisplayName(_stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName));
                  item.setIsDBManaged((int) _stmt.getLong(_columnIndexOfIsDBManaged));
                  item.setIsLoadFromDevice((int) _stmt.getLong(_columnIndexOfIsLoadFromDevice));
                  _result.add(item);
               }
            } finally {
               _stmt.close();
            }

            // Returns once the statement is closed, so the caller never holds an open statement.
            return _result;
         }
         }
      } catch (Throwable thrown) {
         // Hands the caught Throwable to sneakyThrow; the "throw" keyword tells the compiler this
         // branch ends here.
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased at run time, so the original object is thrown as it
      // is; the RuntimeException return type exists only so callers can write throw.
      throw (T) thrown;
   }
}
