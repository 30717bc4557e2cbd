/*
 * Stores a music library in a local SQLite database with three tables, one for songs, one for
 * albums and one for playlists, and turns query results into ItemFile lists for the screens. The
 * save and delete methods do not write anything themselves: they build SQL text and queue it in
 * mStatement, and startTransaction later runs the whole queue in one transaction. The read methods
 * build SQL by string concatenation. Values pass through escape, while sort columns and sort
 * directions are inserted as given. Many readers share buildSongList, which drops rows whose file
 * is no longer on disk. Other readers merge rows into one entry per album, artist or genre, or add
 * synthetic header, footer, "All Songs", "Favorite" and rating entries tagged through the value
 * type field.
 */
package com.velveza.aimusic.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusics.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Each instance has its own pending-statement queue. Statements queued through one DBHelper are
 * only run by startTransaction on that same instance, and the queue has no locking, so it belongs
 * to a single thread.
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * VERSION goes to SQLiteOpenHelper. onUpgrade is empty, so raising it runs no migration, and
	 * the tables keep the schema built by onCreate.
	 */
	private static final String DB_NAME = "AiMusic_Database.db";
	private static final int VERSION = 1;
	private Context context;
	/**
	 * The table names are public static non-final strings and are read each time a query is built.
	 * Changing one at run time redirects every later query and queued statement that names it.
	 */
	public static String DB_TABLE_FILE = "table_file";
	public static String DB_TABLE_ALBUM = "table_album";
	public static String DB_TABLE_PLAYLIST = "table_playlist";

	/**
	 * These column names serve both as SQL identifiers and as sort keys that callers pass back in.
	 * Several queries write _genre, _artist, _album, _path and _ID literally, so changing a value
	 * here changes only part of the SQL.
	 */
	public String _title = "_title";
	public String _album_artist = "_album_artist";
	public String _artist = "_artist";
	public String _genre = "_genre";
	public String _album = "_album";
	public String _duration = "_duration";
	public String _artwork = "_artwork";
	public String _path = "_path";
	public String _track = "_track";
	public String _amount = "_amount";
    public String _value_type = "_value_type";
    public String _file_id = "_file_id";
    public String _is_exist = "_is_exist";
    public String _last_userd = "_last_userd";
    public String _click_counting = "_click_counting";
    public String _last_play = "_last_play";
    public String _rank = "_rank";
    public String _ID = "_ID";
    public String _lyrics = "_lyrics";
    public String _pos = "_pos";
    public String _add_date = "_add_date";
    public String _playlist_type = "_playlist_type";
    public String _user = "_user";
    public String _share_type = "_share_type";
    public String _smart_rule = "_smart_rule";
    public String _is_favorite = "_is_favorite";

	// Pending SQL statements, executed together by startTransaction()
	private ArrayList<String> mStatement = new ArrayList<String>();

	/**
	 * Opens the default database file at VERSION. The context is kept because the header, footer
	 * and rating entries take their titles from string resources.
	 */
	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	/**
	 * Full constructor; the other constructors delegate to it so the database file name or version
	 * can be chosen.
	 */
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	public DBHelper(Context context, String name) {
		this(context, name, null, VERSION);
		this.context = context;
	}

	public DBHelper(Context context, String name, int version) {
		this(context, name, null, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        // Every song column is TEXT, including rank, click count, play time and dates, which is
        // why the queries cast columns to INTEGER before sorting. UNIQUE(_path) ON CONFLICT
        // REPLACE makes an insert with an existing path delete the old row and insert the new one,
        // which also gives the row a new _ID.
        String TABLE_FILES = "CREATE TABLE IF NOT EXISTS " + DB_TABLE_FILE
                + "( _ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + _title + " TEXT,"
                + _album_artist + " TEXT,"
                + _artist + " TEXT,"
                + _genre + " TEXT,"
                + _album + " TEXT,"
                + _duration + " TEXT,"
                + _artwork + " TEXT,"
                + _path + " TEXT,"
                + _track + " TEXT,"
                + _amount + " TEXT,"
                + _value_type + " TEXT,"
                + _file_id + " TEXT,"
                + _is_exist + " TEXT,"
                + _last_userd + " TEXT,"
                + _click_counting + " TEXT,"
                + _last_play + " TEXT,"
                + _rank + " TEXT,"
                + _lyrics + " TEXT,"
                + _add_date + " TEXT,"
                + _is_favorite + " TEXT,"
                + " UNIQUE(_path) ON CONFLICT REPLACE);";
        db.execSQL(TABLE_FILES);
        // The album table repeats the song table's columns and its path uniqueness. saveAlbumInfo
        // never writes _is_favorite, so that column stays NULL in this table.
        String TABLE_ALBUM = "CREATE TABLE IF NOT EXISTS " + DB_TABLE_ALBUM
                + "( _ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + _title + " TEXT,"
                + _album_artist + " TEXT,"
                + _artist + " TEXT,"
                + _genre + " TEXT,"
                + _album + " TEXT,"
                + _duration + " TEXT,"
                + _artwork + " TEXT,"
                + _path + " TEXT,"
                + _track + " TEXT,"
                + _amount + " TEXT,"
                + _value_type + " TEXT,"
                + _file_id + " TEXT,"
                + _is_exist + " TEXT,"
                + _last_userd + " TEXT,"
                + _click_counting + " TEXT,"
                + _last_play + " TEXT,"
                + _rank + " TEXT,"
                + _lyrics + " TEXT,"
                + _add_date + " TEXT,"
                + _is_favorite + " TEXT,"
                + " UNIQUE(_path) ON CONFLICT REPLACE);";
        db.execSQL(TABLE_ALBUM);
        // A playlist is one row keyed by its title. Because of REPLACE on the title, saving a
        // playlist under an existing name overwrites it, and its song paths live joined together
        // in the _path column.
        String TABLE_PLAYLISTS = "CREATE TABLE IF NOT EXISTS " + DB_TABLE_PLAYLIST
                + "( _ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + _title + " TEXT,"
                + _playlist_type + " TEXT,"
                + _user + " TEXT,"
                + _share_type + " TEXT,"
                + _smart_rule + " TEXT,"
                + _amount + " TEXT,"
                + _value_type + " TEXT,"
                + _path + " TEXT,"
                + "UNIQUE(" + _title + ") ON CONFLICT REPLACE);";
        db.execSQL(TABLE_PLAYLISTS);
	}

	/**
	 * No migration is done; a database that already exists keeps its tables whatever the version
	 * says.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	/**
	 * Runs the queued statements in the order they were added, inside one transaction, then
	 * commits and empties the queue. Queued inserts and deletes stay invisible to every read
	 * method until this runs. With an empty queue the transaction commits nothing.
	 */
	public void startTransaction() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		for (int i = 0; i < mStatement.size(); i++) {
			db.execSQL(mStatement.get(i));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		mStatement.clear();
	}
	
	/**
	 * Doubles each single quote so the value stays inside a '...' SQL literal, for example Don't
	 * Stop becomes Don''t Stop. A null comes back as null, and Java concatenation then writes the
	 * four letters null into the statement as text.
	 */
	private String escape(String str) {
		String result = str;
		if (result != null && result.contains("'")) result = result.replace("'", "''");
		return result;
	}
	
	/**
	 * Only queues the insert. Because titles are unique with REPLACE, saving a playlist with an
	 * existing title replaces that playlist once startTransaction runs.
	 */
	public void savePlayListInfo(ItemFile mPlayList) {
		String statement = "INSERT INTO "
				+ DB_TABLE_PLAYLIST
				+ " ("
				+ _title + ", "
                + _playlist_type + ", "
                + _user + ", "
                + _share_type + ", "
                + _smart_rule + ", "
                + _amount + ", "
                + _value_type + ", "
                + _path
				+ ") Values ('"
				+ escape(mPlayList.getPTitle()) + "', '"
                + escape(mPlayList.getPPlayListType()) + "', '"
                + escape(mPlayList.getPUser()) + "', '"
                + escape(mPlayList.getPShareType()) + "', '"
                + escape(mPlayList.getPSmartRule()) + "', '"
                + escape(mPlayList.getPAmount()) + "', '"
                + escape(mPlayList.getPValueType()) + "', '"
				+ escape(mPlayList.getPPaths()) + "');";
		mStatement.add(statement);
	}

	/**
	 * Queues one song insert. The column list and the value list must stay in the same order,
	 * including _is_favorite before _add_date; the item's id is stored as _file_id. A song with an
	 * existing path replaces the old row, along with its counts and rank.
	 */
	public void saveFileInfo(ItemFile mFile) {
		String statement = "INSERT INTO "
				+ DB_TABLE_FILE
				+ " ("
				+ _title + ", " 
				+ _album_artist + ", "
				+ _artist + ", "
				+ _genre + ", "
				+ _album + ", "
				+ _duration + ", "
				+ _artwork + ", "
				+ _path + ", "
				+ _track + ", "
				+ _amount + ", "
				+ _value_type + ", "
				+ _file_id + ", "
				+ _is_exist + ", "
				+ _last_userd + ", "
				+ _click_counting + ", "
				+ _last_play + ", "
				+ _rank + ", "
				+ _lyrics + ", "
                + _is_favorite + ", "
				+ _add_date
				+ ") Values ('"
				+ escape(mFile.getTitle()) + "', '" 
				+ escape(mFile.getAlbumArtist()) + "', '"
				+ escape(mFile.getArtist()) + "', '"
				+ escape(mFile.getGenre()) + "', '" 
				+ escape(mFile.getAlbum()) + "', '"
				+ escape(mFile.getDuration()) + "', '"
				+ escape(mFile.getArtwork()) + "', '"
				+ escape(mFile.getPath()) + "', '"
				+ escape(mFile.getTrack()) + "', '"
				+ escape(mFile.getAmount()) + "', '"
				+ escape(mFile.getValueType()) + "', '"
				+ escape(mFile.getId()) + "', '"
				+ escape(mFile.getIsExist()) + "', '"
				+ escape(mFile.getLastUserd()) + "', '"
				+ escape(mFile.getClickCounting()) + "', '"
				+ escape(mFile.getLastPlay()) + "', '"
				+ escape(mFile.getRank()) + "', '"
				+ escape(mFile.getLyrics()) + "', '"
                + escape(mFile.getFavorite()) + "', '"
				+ escape(mFile.getAddDate()) + "');";
		mStatement.add(statement);
	}

	/**
	 * Same as saveFileInfo but for the album table and without _is_favorite. Album rows are also
	 * unique by _path.
	 */
	public void saveAlbumInfo(ItemFile mFile) {
		String statement = "INSERT INTO "
				+ DB_TABLE_ALBUM
				+ " ("
				+ _title + ", " 
				+ _album_artist + ", "
				+ _artist + ", "
				+ _genre + ", "
				+ _album + ", "
				+ _duration + ", "
				+ _artwork + ", "
				+ _path + ", "
				+ _track + ", "
				+ _amount + ", "
				+ _value_type + ", "
				+ _file_id + ", "
				+ _is_exist + ", "
				+ _last_userd + ", "
				+ _click_counting + ", "
				+ _last_play + ", "
				+ _rank + ", "
				+ _lyrics + ", "
				+ _add_date 
				+ ") Values ('"
				+ escape(mFile.getTitle()) + "', '" 
				+ escape(mFile.getAlbumArtist()) + "', '"
				+ escape(mFile.getArtist()) + "', '"
				+ escape(mFile.getGenre()) + "', '" 
				+ escape(mFile.getAlbum()) + "', '"
				+ escape(mFile.getDuration()) + "', '"
				+ escape(mFile.getArtwork()) + "', '"
				+ escape(mFile.getPath()) + "', '"
				+ escape(mFile.getTrack()) + "', '"
				+ escape(mFile.getAmount()) + "', '"
				+ escape(mFile.getValueType()) + "', '"
				+ escape(mFile.getId()) + "', '"
				+ escape(mFile.getIsExist()) + "', '"
				+ escape(mFile.getLastUserd()) + "', '"
				+ escape(mFile.getClickCounting()) + "', '"
				+ escape(mFile.getLastPlay()) + "', '"
				+ escape(mFile.getRank()) + "', '"
				+ escape(mFile.getLyrics()) + "', '"
				+ escape(mFile.getAddDate()) + "');";
		mStatement.add(statement);
	}

	/**
	 * Shared row-to-ItemFile mapper for song and album rows. It keeps only rows whose _path exists
	 * on disk and closes the cursor. It returns null when the cursor has no rows or when anything
	 * throws. When rows exist but none are on disk, it returns an empty list instead. Example: 3
	 * rows with one file deleted gives a list of 2.
	 */
	public ArrayList<ItemFile> buildSongList(Cursor cursor) {
		try {
			int rows_num = cursor.getCount();

			if (rows_num > 0) {
				ArrayList<ItemFile> list = new ArrayList<ItemFile>();

				cursor.moveToFirst();
				for (int i = 0; i < rows_num; i++) {
					ItemFile item = new ItemFile();
					item.setTitle(cursor.getString(cursor.getColumnIndex(_title)));
					item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
					item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
					item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
					item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
					item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
					item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
					item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
					item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
					item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
					item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
					item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
					item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
					item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
					item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
					item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
					item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
					item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
					item.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
                    item.setFavorite(cursor.getString(cursor.getColumnIndex(_is_favorite)));

					// A NULL _path makes the File constructor throw NullPointerException. The
					// outer catch takes it, so the whole call returns null rather than skipping
					// one row.
					if(new File(item.getPath()).exists()) list.add(item);

					cursor.moveToNext();
				}
				cursor.close();

				return list;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached on an empty cursor or after an exception, so the cursor is closed on these paths
		// as well as on the success path.
		cursor.close();
		return null;
	}

    /**
     * Finds the playlist row by exact title and reads its _path text. It splits that text into
     * song paths and looks each path up in the song table, so songs come back in playlist order.
     * Unlike buildSongList, there is no on-disk check here. An unknown playlist gives null, and a
     * playlist with an empty path list gives an empty list.
     */
    public ArrayList<ItemFile> getPlaylistSongs(String playlist, String mSongOrder, boolean asc) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The ORDER BY CAST(col AS INTEGER), col pattern recurs throughout. SQLite casts text
            // without leading digits to 0, the cast key is always ascending, and ASC or DESC
            // applies only to the second key. Example: titles 10, 9 and Abc cast to 10, 9 and 0,
            // so the order is Abc, 9, 10 either way.
            Cursor cursor = db.rawQuery("select * from " + DB_TABLE_PLAYLIST
                    + " WHERE " + _title + " = '" + escape(playlist)
                    + "' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " " + (asc ? "ASC":"DESC"), null);
            int rows_num = cursor.getCount();
            
            if (rows_num > 0) {
                ArrayList<ItemFile> list = new ArrayList<ItemFile>();
                cursor.moveToFirst();
                // Titles are unique, so the first row is the only one.
                String mPaths = cursor.getString(cursor.getColumnIndex(_path));
                cursor.close();
                
                // A null _path throws here and the catch returns null for the whole call.
                if(mPaths.length() > 0) {
                    // The playlist stores its song paths joined by "_,_"
                    String []mPathsArray = mPaths.split("_,_");
                    for (int i = 0; i < mPathsArray.length; i++) {
                        // The order clause has no visible effect on the result, because each query
                        // targets a single path.
                        Cursor mSongCursor = db.rawQuery("select * from " + DB_TABLE_FILE + 
                                  " WHERE " + _path + " = '" + 
                                  escape(mPathsArray[i]) + 
                                  "' ORDER BY CAST(" + mSongOrder + " AS INTEGER), " + mSongOrder + " " + (asc ? "ASC":"DESC"), null);
                        // _path is unique in the song table, so this cursor holds at most one row
                        // and the loop body runs at most once per path. A path listed twice in the
                        // playlist yields the song twice.
                        if(mSongCursor.getCount() > 0){
                            mSongCursor.moveToFirst();
                            for (int j = 0; j < mSongCursor.getCount(); j++) {
                                ItemFile item = new ItemFile();
                                item.setTitle(mSongCursor.getString(mSongCursor.getColumnIndex(_title)));
                                item.setAlbumArtist(mSongCursor.getString(mSongCursor.getColumnIndex(_album_artist)));
                                item.setArtist(mSongCursor.getString(mSongCursor.getColumnIndex(_artist)));
                                item.setGenre(mSongCursor.getString(mSongCursor.getColumnIndex(_genre)));
                                item.setAlbum(mSongCursor.getString(mSongCursor.getColumnIndex(_album)));
                                item.setDuration(mSongCursor.getString(mSongCursor.getColumnIndex(_duration)));
                                item.setArtwork(mSongCursor.getString(mSongCursor.getColumnIndex(_artwork)));
                                item.setPath(mSongCursor.getString(mSongCursor.getColumnIndex(_path)));
                                item.setTrack(mSongCursor.getString(mSongCursor.getColumnIndex(_track)));
                                item.setAmount(mSongCursor.getString(mSongCursor.getColumnIndex(_amount)));
                                item.setValueType(mSongCursor.getString(mSongCursor.getColumnIndex(_value_type)));
                                item.setId(mSongCursor.getString(mSongCursor.getColumnIndex(_file_id)));
                                item.setIsExist(mSongCursor.getString(mSongCursor.getColumnIndex(_is_exist)));
                                item.setLastUserd(mSongCursor.getString(mSongCursor.getColumnIndex(_last_userd)));
                                item.setClickCounting(mSongCursor.getString(mSongCursor.getColumnIndex(_click_counting)));
                                item.setLastPlay(mSongCursor.getString(mSongCursor.getColumnIndex(_last_play)));
                                item.setRank(mSongCursor.getString(mSongCursor.getColumnIndex(_rank)));
                                item.setLyrics(mSongCursor.getString(mSongCursor.getColumnIndex(_lyrics)));
                                item.setAddDate(mSongCursor.getString(mSongCursor.getColumnIndex(_add_date)));
                                item.setFavorite(mSongCursor.getString(mSongCursor.getColumnIndex(_is_favorite)));
                                
                                list.add(item);
                            }
                        }
                        mSongCursor.close();
                    }
                }
                
                return list;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Favorites are rows whose _is_favorite text is exactly 1. The list comes from buildSongList,
     * so it is null when no favorite matches and holds only files still on disk.
     */
    public ArrayList<ItemFile> getFavoriteSongs(String mSort, String mOrder) {
        ArrayList<ItemFile> list = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor;   
            // _rank, _click_counting and _last_play are ordered by their value as an integer
            // only. Every other column uses the cast-then-text order.
            if(mSort.equalsIgnoreCase(_rank) 
                    || mSort.equalsIgnoreCase(_click_counting) 
                    || mSort.equalsIgnoreCase(_last_play)) {
                cursor = db.rawQuery("select * from " + DB_TABLE_FILE + 
                          " WHERE "+ _is_favorite +" ='1'" + 
                          " ORDER BY CAST(" + mSort + " AS INTEGER) " + mOrder , null);
                list = buildSongList(cursor);
            } else {
                cursor = db.rawQuery("select * from " + DB_TABLE_FILE +
                          " WHERE "+ _is_favorite +" ='1'" +
                          " ORDER BY CAST(" + mSort + " AS INTEGER), " + mSort + " " + mOrder , null);
                list = buildSongList(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

	/**
	 * An empty keyword lists every playlist; otherwise titles containing the keyword anywhere
	 * match. The result always starts with a synthetic Favorite entry when that entry can be
	 * built. If an exception reaches the outer catch, the call returns null.
	 */
	public ArrayList<ItemFile> getAllPlayList(String keyword, boolean asc) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			if (keyword.equalsIgnoreCase("")) {
                cursor = db.rawQuery("select * from " + DB_TABLE_PLAYLIST +
                        " ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " " + (asc ? "ASC" : "DESC"), null);
		    } else {
		        cursor = db.rawQuery("select * from " + DB_TABLE_PLAYLIST + 
                        " WHERE " + _title + " LIKE '%" + escape(keyword) +
                        "%' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " " + (asc ? "ASC" : "DESC"), null);
		    }
			
			ArrayList<ItemFile> list = new ArrayList<ItemFile>();
            try {
                // The synthetic Favorite entry has no stored row. Its playlist fields are empty
                // and its type is favorite, so callers can tell it apart from saved playlists.
                ItemFile mFavItem = new ItemFile();
                mFavItem.setPTitle("Favorite");
                mFavItem.setPPlayListType("favorite");
                mFavItem.setPUser("");
                mFavItem.setPShareType("private");
                mFavItem.setPSmartRule("");
                mFavItem.setPAmount("");
                mFavItem.setPValueType("");
                mFavItem.setPPaths("");
                // The count comes from a full favorites query. With no favorites, getFavoriteSongs
                // returns null and size() throws; the inner catch then leaves the Favorite entry
                // out, and the stored playlists are still listed.
                mFavItem.setAmount(String.valueOf(getFavoriteSongs(_title, "ASC").size()));
                list.add(mFavItem);
            } catch (Exception e) {
                Log.v("============", "Favorite Exception");
                e.printStackTrace();
            }
			int rows_num = cursor.getCount();
			if (rows_num > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < rows_num; i++) {
					ItemFile item = new ItemFile();
					// Amount holds the number of matched playlist rows, the same value on every
					// entry. The playlist's own stored amount goes to PAmount.
					item.setAmount(String.valueOf(rows_num));
					item.setPTitle(cursor.getString(cursor.getColumnIndex(_title)));
                    item.setPPlayListType(cursor.getString(cursor.getColumnIndex(_playlist_type)));
                    item.setPUser(cursor.getString(cursor.getColumnIndex(_user)));
                    item.setPShareType(cursor.getString(cursor.getColumnIndex(_share_type)));
                    item.setPSmartRule(cursor.getString(cursor.getColumnIndex(_smart_rule)));
                    item.setPAmount(cursor.getString(cursor.getColumnIndex(_amount)));
                    item.setPValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
                    item.setPPaths(cursor.getString(cursor.getColumnIndex(_path)));
                    list.add(item);
                    cursor.moveToNext();
				}
			}
			cursor.close();

			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Matches the title exactly, and titles are unique, so the list has at most one entry. It
	 * returns null when no playlist has that name or when a query fails.
	 */
	public ArrayList<ItemFile> getPlayList(String listName, boolean asc) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = null;
            cursor = db.rawQuery("select * from " + DB_TABLE_PLAYLIST 
                    + " WHERE " + _title + " = '" + escape(listName) 
                    + "' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " " + (asc ? "ASC":"DESC"), null);
            
            int rows_num = cursor.getCount();
            if (rows_num > 0) {
                ArrayList<ItemFile> list = new ArrayList<ItemFile>();
                cursor.moveToFirst();
                for (int i = 0; i < rows_num; i++) {
                    ItemFile item = new ItemFile();
                    item.setPTitle(cursor.getString(cursor.getColumnIndex(_title)));
                    item.setPPlayListType(cursor.getString(cursor.getColumnIndex(_playlist_type)));
                    item.setPUser(cursor.getString(cursor.getColumnIndex(_user)));
                    item.setPShareType(cursor.getString(cursor.getColumnIndex(_share_type)));
                    item.setPSmartRule(cursor.getString(cursor.getColumnIndex(_smart_rule)));
                    item.setPAmount(cursor.getString(cursor.getColumnIndex(_amount)));
                    item.setPValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
                    item.setPPaths(cursor.getString(cursor.getColumnIndex(_path)));
                    list.add(item);
                    cursor.moveToNext();
                }
                cursor.close();

                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

	/**
	 * Songs whose _album equals the keyword exactly, in track order with numeric tracks compared
	 * as numbers. The result is null when none match or none are on disk, since it goes through
	 * buildSongList.
	 */
	public ArrayList<ItemFile> getAlbumFiles(String keyword) {
		ArrayList<ItemFile> list = null;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
		    cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _album + " = '" + escape(keyword) + "' ORDER BY CAST(" + _track + " AS INTEGER), " + _track + " ASC", null);
			
			list = buildSongList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one entry per album name, compared without case. The first row met in the chosen sort
	 * order supplies the entry's fields, and the album name becomes its title. Example: rows from
	 * albums Blue, blue and Red give two entries, Blue and Red, if both still have files on disk.
	 */
	public ArrayList<ItemFile> getAlbum(String keyword, String sortType, boolean asc) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			if (keyword.equalsIgnoreCase("")) {
				cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			} else {
				cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _album + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			}

			int rows_num = cursor.getCount();
			if (rows_num > 0) {
				ArrayList<ItemFile> list = new ArrayList<ItemFile>();
				cursor.moveToFirst();
				for (int i = 0; i < rows_num; i++) {
					boolean isFound =  false;
					// Each row is compared against every entry already kept, so the work grows
					// with rows times distinct albums.
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).getAlbum().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(_album)))) isFound = true;
					}
					if (!isFound) {
						ItemFile item = new ItemFile();
						item.setTitle(cursor.getString(cursor.getColumnIndex(_album)));
						item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
						item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
						item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
						item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
						item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
						item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
						item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
						item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
						item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
						item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
						item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
						item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
						item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
						item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
						item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
						item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
						item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
						item.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
						// One extra query per new album. The entry is kept only when at least one
						// of its songs still exists on disk.
						if(getAlbumFiles(item.getAlbum()).size()  > 0) list.add(item);
					}
					cursor.moveToNext();
				}
				cursor.close();

				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Like getAlbum but limited to one exact genre, optionally narrowed by album name. It puts an
	 * "All Songs" entry first and does not check files on disk.
	 */
	public ArrayList<ItemFile> getGenreAlbum(String keyword, String mGenre, String sortType, boolean asc) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			if (keyword.equalsIgnoreCase("")) {
				cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE _genre = '" + escape(mGenre) + "' ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			} else {
				cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _album + " LIKE '%" + escape(keyword) + "%' AND _genre = '" + escape(mGenre) + "' ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			}

			int rows_num = cursor.getCount();
			if (rows_num > 0) {
				ArrayList<ItemFile> list = new ArrayList<ItemFile>();
				cursor.moveToFirst();
				
				// The "All Songs" entry has value type 3 and carries the genre. Deduplication
				// compares against every entry including this one, so a real album named All Songs
				// in any letter case is folded into it.
				ItemFile itemAll = new ItemFile();
				itemAll.setTitle("All Songs");
				itemAll.setAlbumArtist("");
				itemAll.setArtist("");
				itemAll.setGenre(mGenre);
				itemAll.setAlbum("All Songs");
				itemAll.setDuration("");
				itemAll.setArtwork("");
				itemAll.setPath("");
				itemAll.setTrack("0");
				itemAll.setAmount("");
				itemAll.setValueType(String.valueOf(3));
				itemAll.setId("");
				itemAll.setIsExist("1");
				itemAll.setLastUserd("0");
				itemAll.setClickCounting("0");
				itemAll.setLastPlay("0");
				itemAll.setRank("0");
				itemAll.setLyrics("");
				itemAll.setAddDate("0");
				list.add(itemAll);
				
				for (int i = 0; i < rows_num; i++) {
					boolean isFound =  false;
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).getAlbum().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(_album)))) isFound = true;
					}
					if (!isFound) {
						ItemFile item = new ItemFile();
						item.setTitle(cursor.getString(cursor.getColumnIndex(_album)));
						item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
						item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
						item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
						item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
						item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
						item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
						item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
						item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
						item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
						item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
						item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
						item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
						item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
						item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
						item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
						item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
						item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
						item.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
						list.add(item);
					}
					cursor.moveToNext();
				}
				cursor.close();

				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * key is used directly as a column name. It scans the songs where that column equals value, in
	 * cast-then-text order of key. It returns the path of the first song that has an embedded
	 * picture or a cover.jpg beside it, which is the song's path and not the image's. It returns
	 * null when no song qualifies or when an error is caught.
	 */
	public String getArtPath(String key, String value) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + key + " ='" + escape(value) + "' ORDER BY CAST(" + key + " AS INTEGER), " + key + " ASC", null);
			int rows_num = cursor.getCount();
			String artPath = null;
			if (rows_num > 0) {
				cursor.moveToFirst();
				MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
				// The retriever is released in the finally block, whether the scan breaks,
				// finishes or throws.
				try {
				for (int i = 0; i < rows_num; i++) {
					File file = new File(cursor.getString(cursor.getColumnIndex(_path)));
					FileInputStream fis;
					fis = new FileInputStream(file);
					try {
						// The stream is closed as soon as setDataSource returns, since the
						// retriever has what it needs by then and one descriptor per song would
						// otherwise stay open.
						metaRetriver.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}
					// Embedded art is checked first; the folder image is only looked for when the
					// file has none.
					if (metaRetriver.getEmbeddedPicture() != null) {
						artPath = cursor.getString(cursor.getColumnIndex(_path));
						break;
					} else {
						File mParent = file.getParentFile();
						// Looks for cover.jpg in the song's own folder. A match again returns the
						// song's path, so callers load the art from that song.
						File thumb = new File(mParent.getPath() + "/cover.jpg");
						if (thumb.exists()) {
							artPath = cursor.getString(cursor.getColumnIndex(_path));
							break;
						}
					}
					cursor.moveToNext();
				}
				} finally {
					metaRetriver.release();
				}
				cursor.close();
			}
			return artPath;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private String getGenreArtPath(String mGenre) {
		return getArtPath(_genre, mGenre);
	}

	/**
	 * Builds one entry per genre, compared without case, titled with the genre name. Each new
	 * genre triggers getArtPath, which may open several audio files. When art is found, the
	 * entry's path points to the song that has it, and otherwise it keeps the first row's path.
	 */
	public ArrayList<ItemFile> getGenre(String keyword) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			if (keyword.equalsIgnoreCase("")) {
				cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " ORDER BY CAST(" + _genre + " AS INTEGER), " + _genre + " ASC", null);
			} else {
				cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _genre + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + _genre + " AS INTEGER), " + _genre + " ASC", null);
			}
			int rows_num = cursor.getCount();
			if (rows_num > 0) {
				ArrayList<ItemFile> list = new ArrayList<ItemFile>();
				cursor.moveToFirst();
				for (int i = 0; i < rows_num; i++) {
					boolean isFound =  false;
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).getGenre().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(_genre)))) isFound = true;
					}
					if (!isFound) {
						ItemFile item = new ItemFile();
						item.setTitle(cursor.getString(cursor.getColumnIndex(_genre)));
						item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
						item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
						item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
						item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
						item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
						item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
						item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
						item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
						item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
						item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
						item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
						item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
						item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
						item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
						item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
						item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
						item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
						item.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
						// Example: for genre Jazz, if its first song has no art but its second
						// song's folder has cover.jpg, the entry's path becomes the second song's
						// path.
						String mGenreArtPath = getGenreArtPath(item.getGenre());
						if(mGenreArtPath != null) {
							item.setPath(mGenreArtPath);
						}
						list.add(item);
					}
					cursor.moveToNext();
				}
				cursor.close();
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Makes a section marker for the search list. mType uses the same codes as the items: 4 songs,
     * 3 albums, 1 artists, 7 genres. Amount holds the section's total, and the title pairs a
     * section label with a count phrase from resources.
     */
    private ItemFile buildListItemHeaderFooter(boolean isHeader, int mType, int mAmount) {
        ItemFile item = new ItemFile();
        item.setId("");
        // Header items are typed "11", footer items "12_<type>"
        item.setValueType(String.valueOf(isHeader == true ? 11 : "12_" + mType));
        item.setDuration("");
        item.setAmount(String.valueOf(mAmount));
        item.setTrack("");
        item.setRank("");
        item.setClickCounting("");
        item.setLastPlay("");
        
        // Only the four known section codes get a title; any other mType leaves the title unset.
        switch (mType) {
        case 4:
            item.setTitle(context.getString(R.string.SONG) + " : " + context.getString(R.string.N_SONGS, mAmount));
            break;
        case 3:
            item.setTitle(context.getString(R.string.DRAWER_ALBUM) + " : " + context.getString(R.string.N_ALBUMS, mAmount));
            break;
        case 1:
            item.setTitle(context.getString(R.string.ARTIST) + " : " + context.getString(R.string.N_ARTISTS, mAmount));
            break;
        case 7:
            item.setTitle(context.getString(R.string.TYPE) + " : " + context.getString(R.string.N_GENRES, mAmount));
            break;
        }
        
        item.setAlbumArtist("");
        item.setArtist("");
        item.setAlbum("");
        item.setGenre("");
        item.setArtwork("");
        item.setPath("");
        item.setPIsExisted("");
        item.setPItemIndex("");
        
        return item;
    }
    
	/**
	 * Searches the keyword in titles, albums, artists and genres and lays the results out as
	 * sections in that order. Each section has a header with the total, at most four items, and a
	 * footer when more than four exist. Example: 6 songs and 2 albums give header(6), 4 songs,
	 * footer(6), header(2), 2 albums. If an exception is caught, the part built so far is
	 * returned.
	 */
	public ArrayList<ItemFile> getFormatedSearchList(String keyword) {
        ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
        
	    try {
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursorSong = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _title + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " ASC", null);
	        Cursor cursorAlbum = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _album + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + _album + " AS INTEGER), " + _album + " ASC", null);
	        Cursor cursorArtist = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _artist + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + _artist + " AS INTEGER), " + _artist + " ASC", null);
	        Cursor cursorGenre = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _genre + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + _genre + " AS INTEGER), " + _genre + " ASC", null);
	        int numSong = cursorSong.getCount();
	        int numAlbum = cursorAlbum.getCount();
	        int numArtist = cursorArtist.getCount();
	        int numGenre = cursorGenre.getCount();
	        // Empty cursors are closed here because their sections are skipped. The others are
	        // closed by buildSongList or at the end of their own section.
	        if(numSong == 0) cursorSong.close();
	        if(numAlbum == 0) cursorAlbum.close();
	        if(numArtist == 0) cursorArtist.close();
	        if(numGenre == 0) cursorGenre.close();
	        
	        if(numSong > 0){
	            ArrayList<ItemFile> mSongs = buildSongList(cursorSong);
	            // The song total is counted after buildSongList drops missing files, so the header
	            // and footer show only songs still on disk.
	            numSong = mSongs.size();
	            if(numSong > 0){
                    mList.add(buildListItemHeaderFooter(true, 4, numSong));
    	            
    	            for (int i = 0; i < mSongs.size(); i++) {
    	                mList.add(mSongs.get(i));
    	                // Breaking after index 3 shows four items at most; the footer tells the
    	                // screen there are more.
    	                if(i == 3) break;
    	            }
    	            // The footer appears only when the total is more than the four shown, for
    	            // example 5 or more.
    	            if(numSong > 4) mList.add(buildListItemHeaderFooter(false, 4, numSong));
	            }
	        }
	        
            if(numAlbum > 0){
                // Albums are counted by distinct name without case, not by matching rows, and are
                // not checked on disk. Each album entry gets value type 3.
                ArrayList<ItemFile> mAlbums = new ArrayList<ItemFile>();
                cursorAlbum.moveToFirst();
                for (int i = 0; i < numAlbum; i++) {
                    boolean isFound =  false;
                    for (int j = 0; j < mAlbums.size(); j++) {
                        if (mAlbums.get(j).getAlbum().equalsIgnoreCase(cursorAlbum.getString(cursorAlbum.getColumnIndex(_album)))) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        ItemFile item = new ItemFile();
                        item.setTitle(cursorAlbum.getString(cursorAlbum.getColumnIndex(_album)));
                        item.setAlbumArtist(cursorAlbum.getString(cursorAlbum.getColumnIndex(_album_artist)));
                        item.setArtist(cursorAlbum.getString(cursorAlbum.getColumnIndex(_artist)));
                        item.setGenre(cursorAlbum.getString(cursorAlbum.getColumnIndex(_genre)));
                        item.setAlbum(cursorAlbum.getString(cursorAlbum.getColumnIndex(_album)));
                        item.setDuration(cursorAlbum.getString(cursorAlbum.getColumnIndex(_duration)));
                        item.setArtwork(cursorAlbum.getString(cursorAlbum.getColumnIndex(_artwork)));
                        item.setPath(cursorAlbum.getString(cursorAlbum.getColumnIndex(_path)));
                        item.setTrack(cursorAlbum.getString(cursorAlbum.getColumnIndex(_track)));
                        item.setAmount(cursorAlbum.getString(cursorAlbum.getColumnIndex(_amount)));
                        item.setValueType(String.valueOf(3));
                        item.setId(cursorAlbum.getString(cursorAlbum.getColumnIndex(_file_id)));
                        item.setIsExist(cursorAlbum.getString(cursorAlbum.getColumnIndex(_is_exist)));
                        item.setLastUserd(cursorAlbum.getString(cursorAlbum.getColumnIndex(_last_userd)));
                        item.setClickCounting(cursorAlbum.getString(cursorAlbum.getColumnIndex(_click_counting)));
                        item.setLastPlay(cursorAlbum.getString(cursorAlbum.getColumnIndex(_last_play)));
                        item.setRank(cursorAlbum.getString(cursorAlbum.getColumnIndex(_rank)));
                        item.setLyrics(cursorAlbum.getString(cursorAlbum.getColumnIndex(_lyrics)));
                        item.setAddDate(cursorAlbum.getString(cursorAlbum.getColumnIndex(_add_date)));
                        mAlbums.add(item);
                    }
                    cursorAlbum.moveToNext();
                }
                cursorAlbum.close();
                
                numAlbum = mAlbums.size();
                if(numAlbum > 0){
                    mList.add(buildListItemHeaderFooter(true, 3, numAlbum));
                    
                    for (int i = 0; i < mAlbums.size(); i++) {
                        mList.add(mAlbums.get(i));
                        if(i == 3) break;
                    }
                    if(numAlbum > 4) mList.add(buildListItemHeaderFooter(false, 3, numAlbum));
                }
            } 
	        
            if(numArtist > 0){
                ArrayList<ItemFile> mArtists = new ArrayList<ItemFile>();
                cursorArtist.moveToFirst();
                for (int i = 0; i < numArtist; i++) {
                    boolean isFound =  false;
                    for (int j = 0; j < mArtists.size(); j++) {
                        if (mArtists.get(j).getArtist().equalsIgnoreCase(cursorArtist.getString(cursorArtist.getColumnIndex(_artist)))) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        // For each new artist, a second query reads all of that artist's songs to
                        // count them and to count their distinct albums without case.
                        Cursor cursorArtistCount = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _artist + " ='" + escape(cursorArtist.getString(cursorArtist.getColumnIndex(_artist))) + "' ORDER BY CAST(" + _artist + " AS INTEGER), " + _artist + " ASC", null);
                        cursorArtistCount.moveToFirst();
                        ArrayList<ItemFile> mArtistAlbumList = new ArrayList<ItemFile>();
                        for (int j = 0; j < cursorArtistCount.getCount(); j++) {
                            boolean isFoundArtistAlbum =  false;
                            for (int k = 0; k < mArtistAlbumList.size(); k++) {
                                if(cursorArtistCount.getString(cursorArtistCount.getColumnIndex(_album)).equalsIgnoreCase(mArtistAlbumList.get(k).getAlbum())) {
                                    isFoundArtistAlbum = true;
                                    break;
                                }
                            }
                            if(!isFoundArtistAlbum) {
                                ItemFile itemArtistAlbum = new ItemFile();
                                itemArtistAlbum.setAlbum(cursorArtistCount.getString(cursorArtistCount.getColumnIndex(_album)));
                                mArtistAlbumList.add(itemArtistAlbum);
                            }
                            cursorArtistCount.moveToNext();
                        }
                        cursorArtistCount.close();
                        
                        ItemFile item = new ItemFile();
                        item.setTitle(cursorArtist.getString(cursorArtist.getColumnIndex(_artist)));
                        item.setAlbumArtist(cursorArtist.getString(cursorArtist.getColumnIndex(_album_artist)));
                        item.setArtist(cursorArtist.getString(cursorArtist.getColumnIndex(_artist)));
                        item.setGenre(cursorArtist.getString(cursorArtist.getColumnIndex(_genre)));
                        item.setAlbum(cursorArtist.getString(cursorArtist.getColumnIndex(_album)));
                        item.setDuration(cursorArtist.getString(cursorArtist.getColumnIndex(_duration)));
                        item.setArtwork(cursorArtist.getString(cursorArtist.getColumnIndex(_artwork)));
                        item.setPath(cursorArtist.getString(cursorArtist.getColumnIndex(_path)));
                        item.setTrack(cursorArtist.getString(cursorArtist.getColumnIndex(_track)));
                        // Song count and album count, joined by "_,_"
                        item.setAmount(String.valueOf(cursorArtistCount.getCount()) + "_,_" + String.valueOf(mArtistAlbumList.size()));
                        item.setValueType(String.valueOf(1));
                        item.setId(cursorArtist.getString(cursorArtist.getColumnIndex(_file_id)));
                        item.setIsExist(cursorArtist.getString(cursorArtist.getColumnIndex(_is_exist)));
                        item.setLastUserd(cursorArtist.getString(cursorArtist.getColumnIndex(_last_userd)));
                        item.setClickCounting(cursorArtist.getString(cursorArtist.getColumnIndex(_click_counting)));
                        item.setLastPlay(cursorArtist.getString(cursorArtist.getColumnIndex(_last_play)));
                        item.setRank(cursorArtist.getString(cursorArtist.getColumnIndex(_rank)));
                        item.setLyrics(cursorArtist.getString(cursorArtist.getColumnIndex(_lyrics)));
                        item.setAddDate(cursorArtist.getString(cursorArtist.getColumnIndex(_add_date)));
                        mArtists.add(item);
                    }
                    cursorArtist.moveToNext();
                }
                cursorArtist.close();
                
                numArtist = mArtists.size();
                if(numArtist > 0){
                    mList.add(buildListItemHeaderFooter(true, 1, numArtist));
                    
                    for (int i = 0; i < mArtists.size(); i++) {
                        mList.add(mArtists.get(i));
                        if(i == 3) break;
                    }
                    if(numArtist > 4) mList.add(buildListItemHeaderFooter(false, 1, numArtist));
                }
            } 
            
            // Genres are deduplicated without case like albums, and each entry gets value type 7
            // so the screen treats it as a genre.
            if(numGenre > 0){
                ArrayList<ItemFile> mGenres = new ArrayList<ItemFile>();
                cursorGenre.moveToFirst();
                for (int i = 0; i < numGenre; i++) {
                    boolean isFound =  false;
                    for (int j = 0; j < mGenres.size(); j++) {
                        if (mGenres.get(j).getGenre().equalsIgnoreCase(cursorGenre.getString(cursorGenre.getColumnIndex(_genre)))) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        ItemFile item = new ItemFile();
                        item.setTitle(cursorGenre.getString(cursorGenre.getColumnIndex(_genre)));
                        item.setAlbumArtist(cursorGenre.getString(cursorGenre.getColumnIndex(_album_artist)));
                        item.setArtist(cursorGenre.getString(cursorGenre.getColumnIndex(_artist)));
                        item.setGenre(cursorGenre.getString(cursorGenre.getColumnIndex(_genre)));
                        item.setAlbum(cursorGenre.getString(cursorGenre.getColumnIndex(_album)));
                        item.setDuration(cursorGenre.getString(cursorGenre.getColumnIndex(_duration)));
                        item.setArtwork(cursorGenre.getString(cursorGenre.getColumnIndex(_artwork)));
                        item.setPath(cursorGenre.getString(cursorGenre.getColumnIndex(_path)));
                        item.setTrack(cursorGenre.getString(cursorGenre.getColumnIndex(_track)));
                        item.setAmount(cursorGenre.getString(cursorGenre.getColumnIndex(_amount)));
                        item.setValueType(String.valueOf(7));
                        item.setId(cursorGenre.getString(cursorGenre.getColumnIndex(_file_id)));
                        item.setIsExist(cursorGenre.getString(cursorGenre.getColumnIndex(_is_exist)));
                        item.setLastUserd(cursorGenre.getString(cursorGenre.getColumnIndex(_last_userd)));
                        item.setClickCounting(cursorGenre.getString(cursorGenre.getColumnIndex(_click_counting)));
                        item.setLastPlay(cursorGenre.getString(cursorGenre.getColumnIndex(_last_play)));
                        item.setRank(cursorGenre.getString(cursorGenre.getColumnIndex(_rank)));
                        item.setLyrics(cursorGenre.getString(cursorGenre.getColumnIndex(_lyrics)));
                        item.setAddDate(cursorGenre.getString(cursorGenre.getColumnIndex(_add_date)));
                        mGenres.add(item);
                    }
                    cursorGenre.moveToNext();
                }
                cursorGenre.close();
                
                numGenre = mGenres.size();
                if(numGenre > 0){
                    mList.add(buildListItemHeaderFooter(true, 7, numGenre));
                    
                    for (int i = 0; i < mGenres.size(); i++) {
                        mList.add(mGenres.get(i));
                        if(i == 3) break;
                    }
                    if(numGenre > 4) mList.add(buildListItemHeaderFooter(false, 7, numGenre));
                }
            }
	        
            return mList;
            
	    } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
	}
	
	/**
	 * Returns one artist's songs, each preceded by an album entry the first time its album
	 * appears. The inner query orders by album and the outer query by track, so the outer order
	 * decides the final sequence. Album entries have value type 3 and songs value type 4. Example:
	 * tracks A1, B1, A2 give A header, A1, B header, B1, A2.
	 */
	public ArrayList<ItemFile> getFormatedArtistFiles(String keyword, boolean asc) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = null;
            cursor = db.rawQuery("select * from (select * from " + DB_TABLE_FILE + " WHERE " + _artist + " = '" + escape(keyword) + "' ORDER BY CAST(" + _album + " AS INTEGER), " + _album + " " + (asc ? "ASC" : "DESC") + ")" + " ORDER BY CAST(" + _track + " AS INTEGER), " + _track + " ASC", null);
            int rows_num = cursor.getCount();
            if (rows_num > 0) {
                ArrayList<ItemFile> list = new ArrayList<ItemFile>();
                cursor.moveToFirst();
                for (int i = 0; i < rows_num; i++) {
                    boolean isFound =  false;
                    // The album check compares only against entries already in the list. Song
                    // entries carry their album too, so they also count as seen.
                    for (int j = 0; j < list.size(); j++) {
                        if(list.get(j).getAlbum().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(_album)))) isFound = true;
                    }
                    if(!isFound) {
                        ItemFile itemAlbum = new ItemFile();
                        itemAlbum.setTitle(cursor.getString(cursor.getColumnIndex(_album)));
                        itemAlbum.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
                        itemAlbum.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
                        itemAlbum.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
                        itemAlbum.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
                        itemAlbum.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
                        itemAlbum.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
                        itemAlbum.setPath(cursor.getString(cursor.getColumnIndex(_path)));
                        itemAlbum.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
                        itemAlbum.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
                        itemAlbum.setValueType(String.valueOf(3));
                        itemAlbum.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
                        itemAlbum.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
                        itemAlbum.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
                        itemAlbum.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
                        itemAlbum.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
                        itemAlbum.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
                        itemAlbum.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
                        itemAlbum.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
                        list.add(itemAlbum);
                    }
                    
                    ItemFile item = new ItemFile();
                    item.setTitle(cursor.getString(cursor.getColumnIndex(_title)));
                    item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
                    item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
                    item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
                    item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
                    item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
                    item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
                    item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
                    item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
                    item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
                    item.setValueType(String.valueOf(4));
                    item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
                    item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
                    item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
                    item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
                    item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
                    item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
                    item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
                    item.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
                    list.add(item); 
                    
                    cursor.moveToNext();
                }
                cursor.close();
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
	
	/**
	 * Songs by one exact artist, in cast-then-text title order. Null comes back when none match or
	 * none are on disk.
	 */
	public ArrayList<ItemFile> getArtistFiles(String keyword) {
		ArrayList<ItemFile> list = null;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
		    cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _artist +
		    		" = '" + escape(keyword) + "' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " ASC", null);
			list = buildSongList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * GROUP BY _artist returns one row per exact artist string, so unlike the other grouping
	 * methods, letter case separates artists. For each artist, two more queries count its songs
	 * and its distinct albums. Example: 12 songs on 3 albums give Amount 12 and AlbumAmount 3.
	 */
	public ArrayList<ItemFile> getArtist(String keyword, String sortType, boolean asc) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			if (keyword.equalsIgnoreCase("")) {
				cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " GROUP BY _artist ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			} else {
				cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _artist + " LIKE '%" + escape(keyword) + "%' GROUP BY _artist ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			}

			int rows_num = cursor.getCount();
			if (rows_num > 0) {
				ArrayList<ItemFile> list = new ArrayList<ItemFile>();
				cursor.moveToFirst();
				for (int i = 0; i < rows_num; i++) {
				    String mArtist = cursor.getString(cursor.getColumnIndex(_artist));
				    Cursor cursorArtist = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _artist + " ='" + escape(mArtist) + "' ORDER BY CAST(" + _artist + " AS INTEGER), " + _artist + " " + (asc ? "ASC" : "DESC"), null);
				    // DISTINCT counts exact album strings, so Blue and blue count as two albums
				    // here.
				    Cursor cursorArtistAlbum = db.rawQuery("select DISTINCT _album from " + DB_TABLE_FILE + " WHERE " + _artist + " ='" + escape(mArtist) + "' ORDER BY CAST(" + _album + " AS INTEGER), " + _album + " " + (asc ? "ASC" : "DESC"), null);
					ItemFile item = new ItemFile();
					item.setTitle(cursor.getString(cursor.getColumnIndex(_artist)));
					item.setAlbumArtist(cursor.getString(cursor
							.getColumnIndex(_album_artist)));
					item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
					item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
					item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
					item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
					item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
					item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
					item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
					item.setAmount(String.valueOf(cursorArtist.getCount()));
					item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
					item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
					item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
					item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
					item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
					item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
					item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
					item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
					item.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
					if(cursorArtistAlbum != null) {
						item.setAlbumAmount(String.valueOf(cursorArtistAlbum.getCount()));
					} else {
						item.setAlbumAmount("0");
					}
					list.add(item);
					cursorArtistAlbum.close();
					cursorArtist.close();
					cursor.moveToNext();
				}
				cursor.close();

				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the album table, filtered to rows whose artist or genre, as chosen by the flag, equals
	 * mTypeName. An optional keyword is matched anywhere in the title. buildSongList drops rows
	 * whose _path no longer exists.
	 */
	public ArrayList<ItemFile> getTypedAlbum(String keyword, boolean isTypeArtist, String mTypeName, String sortType, boolean asc) {
		ArrayList<ItemFile> list = null;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			if (keyword.equalsIgnoreCase("")) {
				cursor = db.rawQuery("select * from " + DB_TABLE_ALBUM + " WHERE " + (isTypeArtist ? _artist : _genre) + "=\'" + escape(mTypeName) + "\' ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			} else {
				cursor = db.rawQuery("select * from " + DB_TABLE_ALBUM + " WHERE " + (isTypeArtist ? _artist : _genre) + "=\'" + escape(mTypeName) + "\'" + " AND "+ _title + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			}
			list = buildSongList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Matches albumName against the album table's _path column. An empty name returns every album
	 * row in the chosen order.
	 */
	public ArrayList<ItemFile> getSpecificAlbum(String albumName, String sortType, boolean asc) {
		ArrayList<ItemFile> list = null;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			if (albumName.equalsIgnoreCase("")) {
				cursor = db.rawQuery("select * from " + DB_TABLE_ALBUM + " ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			} else {
				cursor = db.rawQuery("select * from " + DB_TABLE_ALBUM + " WHERE " + _path + " = '" + escape(albumName) + "' ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			}
			list = buildSongList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * albumPath is compared with the _album column of songs. The optional keyword filters titles,
	 * and results pass through buildSongList.
	 */
	public ArrayList<ItemFile> getFile(String albumPath, String keyword, String sortType, boolean asc) {
		ArrayList<ItemFile> list = null;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			if (keyword.equalsIgnoreCase("")) {
                cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _album + " ='" + escape(albumPath) + "' ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
		    } else {
		        cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _album + " ='" + escape(albumPath) + "' AND " + _title + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
		    }
			cursor.getCount();
			list = buildSongList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Title substring search over all songs, sorted by sortType with the cast-then-text rule.
	 */
	public ArrayList<ItemFile> getSearchFile(String keyword, String sortType, boolean asc) {
		ArrayList<ItemFile> list = null;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _title + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + sortType + " AS INTEGER), " + sortType + " " + (asc ? "ASC" : "DESC"), null);
			list = buildSongList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * For _rank, _click_counting and _last_play this ignores Global.mKeyword and sorts by the
	 * value as an integer. For other columns it applies Global.mKeyword as a title filter when it
	 * is not empty.
	 */
	public ArrayList<ItemFile> getAllFile(String mSort, String mOrder) {
		ArrayList<ItemFile> list = null;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor;   
			if(mSort.equalsIgnoreCase(_rank) 
					|| mSort.equalsIgnoreCase(_click_counting) 
					|| mSort.equalsIgnoreCase(_last_play)) {
				cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " ORDER BY CAST(" + mSort + " AS INTEGER) " + mOrder , null);
				list = buildSongList(cursor);
			} else {
			    // Global.mKeyword is read from static state when the call runs, so the filter
			    // follows whatever was stored there last.
			    if(Global.mKeyword.equalsIgnoreCase("")){
			        cursor = db.rawQuery("select * from " + DB_TABLE_FILE +
                          " ORDER BY CAST(" + mSort + " AS INTEGER), " + mSort + " " + mOrder , null);
			    } else {
			        cursor = db.rawQuery("select * from " + DB_TABLE_FILE +
			                          " WHERE " + _title + " LIKE '%"+ escape(Global.mKeyword) + "%'" + 
			                          " ORDER BY CAST(" + mSort + " AS INTEGER), " + mSort + " " + mOrder , null);
			    }
				list = buildSongList(cursor);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Songs of one exact genre. In this method the rank, click and play-time columns are sorted as
	 * stored text without a cast, so ascending click counts put 10 before 9.
	 */
	public ArrayList<ItemFile> getAllFileWithGenre(String mSort, String mOrder, String mGenre) {
        ArrayList<ItemFile> list = null;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor;   
            if(mSort.equalsIgnoreCase(_rank) 
                    || mSort.equalsIgnoreCase(_click_counting) 
                    || mSort.equalsIgnoreCase(_last_play)) {
                cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE _genre ='" + escape(mGenre) + "' ORDER BY " + mSort + " " + mOrder , null);
                list = buildSongList(cursor);
            } else {
                cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE _genre ='" + escape(mGenre) + "' ORDER BY CAST(" + mSort + " AS INTEGER), " + mSort + " " + mOrder , null);
                list = buildSongList(cursor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
	
	/**
	 * All songs of one exact album, ordered by the given column with the cast-then-text rule.
	 */
	public ArrayList<ItemFile> getAllFileFromAlbum(String album, String order, boolean isAsc) {
        ArrayList<ItemFile> list = null;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from " + DB_TABLE_FILE +
                                        " WHERE " + _album + " = \'" + escape(album) + "\'" + 
                                        " ORDER BY CAST(" + order + " AS INTEGER), " + order + (isAsc == true ? " ASC" : " DESC"), null);
            list = buildSongList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Orders by _last_play text, newest first. It keeps songs still on disk with a click count
     * above 0 and stops at 300 kept songs. It returns null when the table is empty or when any
     * click count is not an integer.
     */
    public ArrayList<ItemFile> getRecentlyPlay() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = null;
            cursor = db.rawQuery("select * from " + DB_TABLE_FILE +
                                 " ORDER BY " + _last_play + " DESC", null);

            int rows_num = cursor.getCount();
            if (rows_num > 0) {
                ArrayList<ItemFile> list = new ArrayList<ItemFile>();
                cursor.moveToFirst();
                for (int i = 0; i < rows_num; i++) {
                    ItemFile item = new ItemFile();
                    item.setTitle(cursor.getString(cursor.getColumnIndex(_title)));
                    item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
                    item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
                    item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
                    item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
                    item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
                    item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
                    item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
                    item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
                    item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
                    item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
                    item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
                    item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
                    item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
                    item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
                    item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
                    item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
                    item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
                    item.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
                    item.setFavorite(cursor.getString(cursor.getColumnIndex(_is_favorite)));
                    if(new File(item.getPath()).exists()){
                        // The limit is checked before adding, so the list holds at most 300.
                        // Skipped rows, missing files and zero counts do not use up the limit.
                        if(list.size() >= 300) break;
                        if(Integer.parseInt(item.getClickCounting()) > 0) list.add(item);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds six summary entries, rating 5 down to 0, each with the number of songs at that rating
     * in Amount and value type 10. Ranks outside 0 to 5 are not counted, and a non-integer rank
     * makes the call return null. Example: ranks 5, 5, 3, 0 give amounts 2, 0, 1, 0, 0, 1.
     */
    public ArrayList<ItemFile> getRankedList() {
        ArrayList<ItemFile> list = null;
        int mCount5 = 0;
        int mCount4 = 0;
        int mCount3 = 0;
        int mCount2 = 0;
        int mCount1 = 0;
        int mCount0 = 0;
        
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = null;
            cursor = db.rawQuery("select * from " + DB_TABLE_FILE
                    + " ORDER BY CAST(" + _title + " AS INTEGER), " + _title + "  ASC", null);

            int rows_num = cursor.getCount();
            list = new ArrayList<ItemFile>();
            if (rows_num > 0) {
                // Number of songs for each rating 0..5
                int[] mRankArray = new int[6];
                cursor.moveToFirst();
                for (int i = 0; i < rows_num; i++) {
                    // parseInt throws on a NULL or non-numeric rank. The catch then sets the whole
                    // result to null.
                    int rank = Integer.parseInt(cursor.getString(cursor.getColumnIndex(_rank)));
                    switch (rank) {
                    case 0:
                        mCount0++;
                        mRankArray[0] = mCount0;
                        break;
                    case 1:
                        mCount1++;
                        mRankArray[1] = mCount1;
                        break;
                    case 2:
                        mCount2++;
                        mRankArray[2] = mCount2;
                        break;
                    case 3:
                        mCount3++;
                        mRankArray[3] = mCount3;
                        break;
                    case 4:
                        mCount4++;
                        mRankArray[4] = mCount4;
                        break;
                    case 5:
                        mCount5++;
                        mRankArray[5] = mCount5;
                        break;
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                
                // Walking the array backwards puts rating 5 first. AvgRank is set only in this
                // branch, not for an empty table.
                for (int i = mRankArray.length - 1; i >= 0; i--) {
                    ItemFile item = new ItemFile();
                    item.setTitle(context.getString(R.string.RATING, i));
                    item.setAlbumArtist("");
                    item.setArtist("");
                    item.setGenre("");
                    item.setAlbum("");
                    item.setDuration("");
                    item.setArtwork("");
                    item.setPath("");
                    item.setTrack("");
                    item.setAmount(String.valueOf(mRankArray[i]));
                    item.setValueType(String.valueOf(10));
                    item.setId("0");
                    item.setIsExist("1");
                    item.setLastUserd("0");
                    item.setClickCounting("0");
                    item.setLastPlay("0");
                    item.setRank(String.valueOf(i));
                    item.setLyrics("0");
                    item.setAddDate("0");
                    item.setFavorite("0");
                    item.setAvgRank(String.valueOf(i));
                    list.add(item);
                }
            } else {
                // With no songs, six zero-count entries are still returned, so the rating screen
                // always has its rows.
                cursor.close();
                for (int i = 5; i >= 0; i--) {
                    ItemFile item = new ItemFile();
                    item.setTitle(context.getString(R.string.RATING, i));
                    item.setAlbumArtist("");
                    item.setArtist("");
                    item.setGenre("");
                    item.setAlbum("");
                    item.setDuration("");
                    item.setArtwork("");
                    item.setPath("");
                    item.setTrack("");
                    item.setAmount("0");
                    item.setValueType(String.valueOf(10));
                    item.setId("0");
                    item.setIsExist("1");
                    item.setLastUserd("0");
                    item.setClickCounting("0");
                    item.setLastPlay("0");
                    item.setRank(String.valueOf(i));
                    item.setLyrics("0");
                    item.setAddDate("0");
                    item.setFavorite("0");
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

	/**
	 * Matches the rank text exactly, so 3 matches but 03 does not. mSort is used without a cast,
	 * so numbers stored as text sort as text.
	 */
	public ArrayList<ItemFile> getRankedFiles(String mRank, String mSort, String mOrder) {
        ArrayList<ItemFile> list = null;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor;
            cursor = db.rawQuery("select * from " + DB_TABLE_FILE +
                                 " WHERE " + _rank + " ='" + escape(mRank) + "'" +
                                 " ORDER BY " + mSort + " " + mOrder, null);
            
            list = buildSongList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Orders by _add_date text, newest first, and keeps at most 300 songs still on disk. It
     * returns null when the table is empty or on error.
     */
    public ArrayList<ItemFile> getRecentlyAdd() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = null;
            cursor = db.rawQuery("select * from " + DB_TABLE_FILE +
                                 " ORDER BY " + _add_date + " DESC", null);

            int rows_num = cursor.getCount();
            if (rows_num > 0) {
                ArrayList<ItemFile> list = new ArrayList<ItemFile>();
                cursor.moveToFirst();
                for (int i = 0; i < rows_num; i++) {
                    ItemFile item = new ItemFile();
                    item.setTitle(cursor.getString(cursor.getColumnIndex(_title)));
                    item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
                    item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
                    item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
                    item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
                    item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
                    item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
                    item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
                    item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
                    item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
                    item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
                    item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
                    item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
                    item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
                    item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
                    item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
                    item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
                    item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
                    item.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
                    item.setFavorite(cursor.getString(cursor.getColumnIndex(_is_favorite)));
                    if(new File(item.getPath()).exists()){
                        if(list.size() >= 300) break;
                        list.add(item);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Songs by _click_counting as an integer, highest first. Keeps at most 300 on disk with a count above
     * 0; a non-integer count makes the call return null.
     */
    public ArrayList<ItemFile> getMostlyPlay() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = null;
            cursor = db.rawQuery("select * from " + DB_TABLE_FILE +
                                 " ORDER BY CAST(" + _click_counting + " AS INTEGER) DESC", null);
            
            int rows_num = cursor.getCount();
            if (rows_num > 0) {
                ArrayList<ItemFile> list = new ArrayList<ItemFile>();
                cursor.moveToFirst();
                for (int i = 0; i < rows_num; i++) {
                    ItemFile item = new ItemFile();
                    item.setTitle(cursor.getString(cursor.getColumnIndex(_title)));
                    item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
                    item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
                    item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
                    item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
                    item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
                    item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
                    item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
                    item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
                    item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
                    item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
                    item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
                    item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
                    item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
                    item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
                    item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
                    item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
                    item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
                    item.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
                    item.setFavorite(cursor.getString(cursor.getColumnIndex(_is_favorite)));
                    if(new File(item.getPath()).exists()){
                        if(list.size() >= 300) break;
                        if(Integer.parseInt(item.getClickCounting()) > 0) list.add(item);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Takes up to the first 100 songs still on disk, in title order, and returns them in random
	 * order. An empty table gives null; rows that all point to missing files give an empty list.
	 */
	public ArrayList<ItemFile> getRandom() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " DESC", null);
			
			int rows_num = cursor.getCount();
			if (rows_num > 0) {
				ArrayList<ItemFile> list = new ArrayList<ItemFile>();
				cursor.moveToFirst();

				for (int i = 0; i < rows_num; i++) {
					ItemFile item = new ItemFile();
					item.setTitle(cursor.getString(cursor.getColumnIndex(_title)));
					item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
					item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
					item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
					item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
					item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
					item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
					item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
					item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
					item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
					item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
					item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
					item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
					item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
					item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
					item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
					item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
					item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
					item.setAddDate(cursor.getString(cursor.getColumnIndex(_add_date)));
					item.setFavorite(cursor.getString(cursor.getColumnIndex(_is_favorite)));
					if(new File(item.getPath()).exists()){
                        // Stopping at 100 means only the first 100 on-disk songs in this order can
                        // ever be chosen.
                        if(list.size() >= 100) break;
                        list.add(item);
					}
					
					cursor.moveToNext();
				}
				cursor.close();

				Random rnd = new Random();
				// array marks indexes already drawn, with 1 meaning taken, so no song is picked
				// twice.
				int array[] = new int[list.size()];
				int count = 0;
				// The list is already capped at 100, so count always equals its size, and the loop
				// draws every item exactly once. Picks are redrawn until an unmarked index comes
				// up, so the last of 100 picks needs about 100 tries on average.
				if (list.size() < 100) {
					count = list.size();
				} else {
					count = 100;
				}
				ArrayList<ItemFile> list1 = new ArrayList<ItemFile>();
				for (int i = 0; i < count; i++) {
					int index = rnd.nextInt(list.size());
					while (array[index] == 1) {
						index = rnd.nextInt(list.size());
					}
					array[index] = 1;

					list1.add(list.get(index));
				}
				return list1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every album, sorted by title ascending.
	 */
	public ArrayList<ItemFile> getAlbum() {
		return getAlbum("", _title, true);
	}

	/**
	 * All songs of one album in title order, through getFile with no keyword.
	 */
	public ArrayList<ItemFile> getPhoto(String albumPath) {
		return getFile(albumPath, "", _title, true);
	}

	/**
	 * Counts matching song rows directly, without the on-disk check, so the number can be higher
	 * than the lists built by buildSongList. Exceptions are not caught here.
	 */
	public int getAlbumSize(String albumPath, String keyword) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		if (keyword.equalsIgnoreCase("")) {
            cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _album + " ='" + escape(albumPath) + "' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " ASC", null);
        } else {
            cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _album + " ='" + escape(albumPath) + "' AND " + _title + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " ASC", null);
        }
		int row = cursor.getCount();
		cursor.close();
		return row;
	}

	/**
	 * Songs whose _album starts with root, optionally filtered by title. Files are not checked on
	 * disk and add dates are not read. It returns null when nothing matches, and exceptions reach
	 * the caller.
	 */
	public ArrayList<ItemFile> getTree(String root, String keyword) {
		ArrayList<ItemFile> list = null;

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = null;
		if (keyword.equalsIgnoreCase("")) {
			cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _album + " LIKE '" + escape(root) + "%' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " ASC", null);
        } else {
			cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _album + " LIKE '" + escape(root) + "%' AND " + _title + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " ASC", null);
        }

		int rows_num = cursor.getCount();
		if (rows_num > 0) {
			list = new ArrayList<ItemFile>();
			cursor.moveToFirst();
			for (int i = 0; i < rows_num; i++) {
				ItemFile item = new ItemFile();
				item.setTitle(cursor.getString(cursor.getColumnIndex(_title)));
				item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
				item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
				item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
				item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
				item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
				item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
				item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
				item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
				item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
				item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
				item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
				item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
				item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
				item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
				item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
				item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
				item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
                item.setFavorite(cursor.getString(cursor.getColumnIndex(_is_favorite)));
				list.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Like getTree but over the album table, which has no favorite flag to read.
	 */
	public ArrayList<ItemFile> getTreeAlbum(String root, String keyword) {
		ArrayList<ItemFile> list = null;

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = null;
		if (keyword.equalsIgnoreCase("")) {
			cursor = db.rawQuery("select * from " + DB_TABLE_ALBUM + " WHERE " + _album + " LIKE '" + escape(root) + "%' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " ASC", null);
        } else {
			cursor = db.rawQuery("select * from " + DB_TABLE_ALBUM + " WHERE " + _album + " LIKE '" + escape(root) + "%' AND " + _title + " LIKE '%" + escape(keyword) + "%' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " ASC", null);
        }

		int rows_num = cursor.getCount();
		if (rows_num > 0) {
			list = new ArrayList<ItemFile>();
			cursor.moveToFirst();
			for (int i = 0; i < rows_num; i++) {
				ItemFile item = new ItemFile();
				item.setTitle(cursor.getString(cursor.getColumnIndex(_title)));
				item.setAlbumArtist(cursor.getString(cursor.getColumnIndex(_album_artist)));
				item.setArtist(cursor.getString(cursor.getColumnIndex(_artist)));
				item.setGenre(cursor.getString(cursor.getColumnIndex(_genre)));
				item.setAlbum(cursor.getString(cursor.getColumnIndex(_album)));
				item.setDuration(cursor.getString(cursor.getColumnIndex(_duration)));
				item.setArtwork(cursor.getString(cursor.getColumnIndex(_artwork)));
				item.setPath(cursor.getString(cursor.getColumnIndex(_path)));
				item.setTrack(cursor.getString(cursor.getColumnIndex(_track)));
				item.setAmount(cursor.getString(cursor.getColumnIndex(_amount)));
				item.setValueType(cursor.getString(cursor.getColumnIndex(_value_type)));
				item.setId(cursor.getString(cursor.getColumnIndex(_file_id)));
				item.setIsExist(cursor.getString(cursor.getColumnIndex(_is_exist)));
				item.setLastUserd(cursor.getString(cursor.getColumnIndex(_last_userd)));
				item.setClickCounting(cursor.getString(cursor.getColumnIndex(_click_counting)));
				item.setLastPlay(cursor.getString(cursor.getColumnIndex(_last_play)));
				item.setRank(cursor.getString(cursor.getColumnIndex(_rank)));
				item.setLyrics(cursor.getString(cursor.getColumnIndex(_lyrics)));
				list.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns true when at least one song row has a _title equal to the given string. A miss or a
	 * caught error gives false.
	 */
	public boolean checkFileExist(String path) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from " + DB_TABLE_FILE + " WHERE " + _title + " = '" + escape(path) + "' ORDER BY CAST(" + _title + " AS INTEGER), " + _title + " ASC", null);
			int rows_num = cursor.getCount();
			cursor.close();
			if (rows_num > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Queues removal of the song row with this exact path; the row stays until startTransaction
	 * runs.
	 */
	public void deleteFileInfo(String file_path) {
		String statement = "DELETE FROM " + DB_TABLE_FILE + " WHERE " + _path + " ='" + escape(file_path) + "';";
		mStatement.add(statement);
	}

	/**
	 * Queues removal of every album-table row whose _album equals the given text, not a single
	 * row.
	 */
	public void deleteAlbumInfo(String album_path) {
		String statement = "DELETE FROM " + DB_TABLE_ALBUM + " WHERE " + _album + " ='" + escape(album_path) + "';";
		mStatement.add(statement);
	}
	
	/**
	 * Queues removal of the playlist row with this exact title; titles are unique, so at most one
	 * row goes.
	 */
	public void deletePlaylist(String mPlaylistName) {
	    String statement = "DELETE FROM " + DB_TABLE_PLAYLIST + " WHERE " + _title + " ='" + escape(mPlaylistName) + "';";
        mStatement.add(statement);
	}
}
