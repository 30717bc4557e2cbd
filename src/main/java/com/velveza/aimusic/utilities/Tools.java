/*
 * Keeps a single shared instance that syncs a local song database with the device's MediaStore
 * audio and serves that database to callers. loadMediaStore walks every audio row and pulls ID3v2
 * lyrics and the first genre. For each path not yet stored, it writes a file row and a folder row.
 * Their play statistics are restored from the "reserve_data" preferences that saveReservedData
 * fills. updateDatabase then deletes stored files whose path did not turn up in that scan, using
 * the mLoadedMediaPath text the scan built. The remaining public methods turn order flags into
 * "ASC"/"DESC" or pass booleans through to DBHelper, format durations, and tint views from the
 * Global playback flags.
 */
package com.velveza.aimusic.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Genres;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.database.DBHelper;
import com.velveza.aimusics.R;

import java.io.File;
import java.util.ArrayList;

import org.farng.mp3.MP3File;

/**
 * 工具类，整個應用程序中所有可能使用到且較為封閉的方法，均放置於此
 */
public class Tools {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built Tools.
     */
    private static volatile Tools instance = null;
    private DBHelper mDbHelper;// 資料庫的對象
    /**
     * Every path seen by loadMediaStore is appended here with no separator; updateDatabase tests
     * stored paths against it by substring and then resets it to "".
     */
    private String mLoadedMediaPath = "";
    private MediaMetadataRetriever mMediaMetadataRetriever;

    private Tools(Context context) {
        mDbHelper = new DBHelper(context);
        mMediaMetadataRetriever = new MediaMetadataRetriever();
    }

    /**
     * Only the context passed on the very first call builds the DBHelper; contexts passed to later
     * calls are ignored.
     */
    public static Tools getInstance(Context context) {
        if (instance == null) {
            synchronized (Tools.class) {
                if (instance == null) {
                    instance = new Tools(context);
                }
            }
        }
        return instance;
    }

    /**
     * Scans every external audio row in title order. A path already known to DBHelper is skipped,
     * so existing rows are never overwritten here. Each new path gets a file row of value type 4
     * and a folder row of value type 3, and a prune step follows the scan.
     */
    public void loadMediaStore(Context context) {
        Uri mUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String mOrder = "title ASC";
        String[] genres_projection = {Genres.NAME, Genres._ID};
        ContentResolver mContentResolver = context.getContentResolver();
        // A null projection returns all columns, so any AudioColumns field can be read below.
        Cursor mCursor = mContentResolver.query(mUri, null, null, null, mOrder);
        if (mCursor != null) {
            // The loop runs getCount times and advances with moveToNext at its end, so each row is
            // visited once.
            mCursor.moveToFirst();
            for (int i = 0; i < mCursor.getCount(); i++) {
                String mAddDate = mCursor.getString(mCursor.getColumnIndex(AudioColumns.DATE_ADDED));
                String mPath = mCursor.getString(mCursor.getColumnIndex(AudioColumns.DATA));
                String mTime = mCursor.getString(mCursor.getColumnIndex(AudioColumns.DATE_MODIFIED));
                String mTitle = mCursor.getString(mCursor.getColumnIndex(AudioColumns.TITLE));
                // This runs before the null check below, so a null path is appended as the text
                // "null".
                mLoadedMediaPath += mPath;
                // The match is case-sensitive, so only a lowercase "unknown" in the title blanks
                // it; the artist and album checks work the same way.
                if (mTitle == null || mTitle.contains("unknown"))
                    mTitle = "";
                String mArtist = mCursor.getString(mCursor.getColumnIndex(AudioColumns.ARTIST));
                if (mArtist == null || mArtist.contains("unknown"))
                    mArtist = "";
                String mDuration = mCursor.getString(mCursor.getColumnIndex(AudioColumns.DURATION));
                // A missing duration becomes "0" so the stored value can still be parsed by
                // convertDuration.
                if (mDuration == null)
                    mDuration = "0";
                String mYear = mCursor.getString(mCursor.getColumnIndex(AudioColumns.YEAR));
                String mAlbum = mCursor.getString(mCursor.getColumnIndex(AudioColumns.ALBUM));
                if (mAlbum == null || mAlbum.contains("unknown"))
                    mAlbum = "";
                String mGenre = null;
                String mLyrics = "";

                if (mPath != null) {
                    // Lyrics are read only for files under the external storage root; other paths
                    // keep an empty lyrics string.
                    if (mPath.startsWith(Environment.getExternalStorageDirectory().toString())
                            ) {
                        // Any exception while opening or parsing the tag is printed and skipped,
                        // leaving mLyrics as "" for this song.
                        try {
                            File mFile = new File(mPath);
                            MP3File mp3file = new MP3File();
                            mp3file.setMp3file(mFile);
                            if (mp3file != null) {
                                if (mp3file.hasID3v2Tag()) {
                                    mLyrics = mp3file.getID3v2Tag().getSongLyric();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mLyrics = "";
                    }

                    try {
                        // A non-numeric _ID or a rejected genre URI is caught below, leaving
                        // mGenre null until the fallback to "".
                        int ID = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex(Media._ID)));
                        Uri genresUri = Genres.getContentUriForAudioId("external", ID);
                        Cursor genresCursor = context.getContentResolver().query(genresUri, genres_projection,
                                null, null, null);
                        if (genresCursor != null) {
                            // Only the first genre row is used when a song has several; zero rows
                            // gives "".
                            if (genresCursor.getCount() > 0) {
                                int genre_column_index = genresCursor.getColumnIndexOrThrow(Genres.NAME);
                                genresCursor.moveToFirst();
                                mGenre = genresCursor.getString(genre_column_index);
                            } else {
                                mGenre = "";
                            }
                            genresCursor.close();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // Covers a null genre cursor, a caught exception, and a null genre name, so
                    // the stored genre is never null.
                    if (mGenre == null) {
                        mGenre = "";
                    }
                    String mTrack = mCursor.getString(mCursor.getColumnIndex(AudioColumns.TRACK));
                    // 如果數據庫中已經存在該文件的信息，則不寫入
                    if (!mDbHelper.checkFileExist(mPath)) {
                        // The statistics come from the "reserve_data" preferences keyed by path,
                        // so a path that is deleted and later rescanned gets back the values
                        // saveReservedData last wrote, or "0" if none were written.
                        ItemFile item = new ItemFile();
                        item.setTitle(mTitle);
                        // The artist is used for both album artist and artist.
                        item.setAlbumArtist(mArtist);
                        item.setArtist(mArtist);
                        item.setGenre(mGenre);
                        item.setAlbum(mAlbum);
                        item.setDuration(mDuration);
                        // Artwork is set to the audio file path itself.
                        item.setArtwork(mPath);
                        item.setPath(mPath);
                        item.setTrack(mTrack == null ? "0" : mTrack);
                        // The year goes into the amount field, with "0" when the column is null.
                        item.setAmount(mYear == null ? "0" : mYear);
                        item.setValueType(String.valueOf(4));
                        item.setIsExist("1");
                        item.setLastUserd(getLastUse(context, mPath));
                        item.setClickCounting(getClickCount(context, mPath));
                        item.setLastPlay(getLastPlay(context, mPath));
                        item.setRank(getRank(context, mPath));
                        item.setLyrics(mLyrics);
                        item.setAddDate(mAddDate);
                        item.setFavorite(getFavorite(context, mPath));

                        // Folder row derived from the file path. For example,
                        // "/storage/emulated/0/Music/a.mp3" gives title "a.mp3", and both album
                        // and path become "/storage/emulated/0/Music". Its last-used field takes
                        // DATE_MODIFIED.
                        ItemFile item_album = new ItemFile();
                        item_album.setTitle(item.getPath().substring(item.getPath().lastIndexOf("/") + 1));
                        item_album.setAlbumArtist(item.getArtist());
                        item_album.setArtist(item.getArtist());
                        item_album.setGenre("");
                        item_album.setAlbum(item.getPath().substring(0, item.getPath().lastIndexOf("/")));
                        item_album.setDuration("");
                        item_album.setArtwork(item.getPath());
                        item_album.setPath(item.getPath().substring(0, item.getPath().lastIndexOf("/")));
                        item_album.setTrack("");
                        item_album.setAmount("");
                        item_album.setValueType(String.valueOf(3));
                        item_album.setIsExist("");
                        item_album.setLastUserd(mTime);
                        item_album.setClickCounting("0");
                        item_album.setLastPlay("0");
                        item_album.setRank("0");
                        item_album.setLyrics("");
                        item_album.setAddDate(mAddDate);

                        // Every new file in the same folder also submits a folder row with the
                        // same path.
                        mDbHelper.saveFileInfo(item);
                        mDbHelper.saveAlbumInfo(item_album);
                    }
                }
                mCursor.moveToNext();
            }
            // Called once after the whole scan, before the cursor is closed.
            mDbHelper.startTransaction();
            mCursor.close();
            // Runs only when the query returned a cursor, so a failed query keeps stored rows.
            updateDatabase();
        }
    }

    /**
     * An order of "0" (any case) sorts ascending; any other value sorts descending. A null mOrder
     * throws NullPointerException.
     */
    public ArrayList<ItemFile> getAllFile(String mSort, String mOrder) {
        String mSortDrc;
        if (mOrder.equalsIgnoreCase("0")) {
            mSortDrc = "ASC";
        } else {
            mSortDrc = "DESC";
        }
        return mDbHelper.getAllFile(mSort, mSortDrc);
    }

    /**
     * Same ASC/DESC rule as getAllFile, with results limited to mGenre.
     */
    public ArrayList<ItemFile> getAllFileWithGenre(String mSort, String mOrder, String mGenre) {
        String mSortDrc;
        if (mOrder.equalsIgnoreCase("0")) {
            mSortDrc = "ASC";
        } else {
            mSortDrc = "DESC";
        }
        return mDbHelper.getAllFileWithGenre(mSort, mSortDrc, mGenre);
    }

    public ArrayList<ItemFile> getRankedList() {
        return mDbHelper.getRankedList();
    }

    public String getArtPath(String key, String value) {
        return mDbHelper.getArtPath(key, value);
    }

    /**
     * 根據排名獲得列表中所有文件
     */
    public ArrayList<ItemFile> getRankedFiles(int mRank, String mSort, String mOrder) {
        // Order "0" gives ASC; any other value gives DESC, as in getAllFile.
        return mDbHelper.getRankedFiles(String.valueOf(mRank), mSort, mOrder.equalsIgnoreCase("0") ? "ASC" : "DESC");
    }

    public ArrayList<ItemFile> getRecentlyPlay() {
        return mDbHelper.getRecentlyPlay();
    }

    public ArrayList<ItemFile> getRecentlyAdd() {
        return mDbHelper.getRecentlyAdd();
    }

    public ArrayList<ItemFile> getMostlyPlay() {
        return mDbHelper.getMostlyPlay();
    }

    public ArrayList<ItemFile> getRandom() {
        return mDbHelper.getRandom();
    }

    public ArrayList<ItemFile> getPlaylist(String order, boolean orderByAsc) {
        return mDbHelper.getAllPlayList(order, orderByAsc);
    }

    public ArrayList<ItemFile> getAlbum(String order, boolean orderByAsc) {
        // "_album" is the column handed to DBHelper for grouping or sorting.
        return mDbHelper.getAlbum(order, "_album", orderByAsc);
    }

    public ArrayList<ItemFile> getAlbumFiles(String mAlbumName) {
        return mDbHelper.getAlbumFiles(mAlbumName);
    }

    public ArrayList<ItemFile> getArtist(String mOrder, boolean orderByAsc) {
        // "_artist" plays the same role here as "_album" does in getAlbum.
        return mDbHelper.getArtist(mOrder, "_artist", orderByAsc);
    }

    public ArrayList<ItemFile> getArtistFiles(String mArtistName) {
        return mDbHelper.getArtistFiles(mArtistName);
    }

    public ArrayList<ItemFile> getFormatedArtistFiles(String mTitle, boolean orderByAsc) {
        return mDbHelper.getFormatedArtistFiles(mTitle, orderByAsc);
    }

    /**
     * Each single save is followed by a startTransaction call.
     */
    public void saveFile(ItemFile file) {
        mDbHelper.saveFileInfo(file);
        startDatabaseTransaction();
    }

    public ArrayList<ItemFile> getGenre(String order) {
        return mDbHelper.getGenre(order);
    }

    public ArrayList<ItemFile> getGenreAlbum(String order, String genre, boolean orderByAsc) {
        return mDbHelper.getGenreAlbum(order, genre, "_album", orderByAsc);
    }

    public ArrayList<ItemFile> getSearchList(String keyword) {
        return mDbHelper.getFormatedSearchList(keyword);
    }

    public ArrayList<ItemFile> getPlaylistSongs(String pName, String songOrder, boolean orderByAsc) {
        // "Favorite" (any case) is served from the favorite flag with an ASC/DESC string. Every
        // other name is treated as a stored playlist and gets the boolean order directly.
        if (pName.equalsIgnoreCase("Favorite")) {
            return mDbHelper.getFavoriteSongs(songOrder, orderByAsc ? "ASC" : "DESC");
        } else {
            return mDbHelper.getPlaylistSongs(pName, songOrder, orderByAsc);
        }
    }

    public void savePlaylist(ItemFile mItem) {
        // A playlist titled "Favorite" (any case) is never written, because favorites are read
        // from the favorite flag instead.
        if (!mItem.getPTitle().equalsIgnoreCase("Favorite"))
            mDbHelper.savePlayListInfo(mItem);
    }

    public void deletePlaylist(ItemFile mItem) {
        mDbHelper.deletePlaylist(mItem.getPTitle());
    }

    public void startDatabaseTransaction() {
        mDbHelper.startTransaction();
    }

    public void reloadMediaStore(Context context) {
        // Since getInstance always returns the one shared instance, this has the same effect as
        // calling loadMediaStore on it.
        getInstance(context).loadMediaStore(context);
    }

    /**
     * Prunes rows after a scan. It reads every stored file, then deletes each one whose path does
     * not occur in mLoadedMediaPath. startTransaction runs only if the scan recorded anything. The
     * buffer is cleared on every path through, so the next scan starts empty.
     */
    private void updateDatabase() {
        ArrayList<ItemFile> list = getAllFile("_title", "0");
        if (list == null) {
            mLoadedMediaPath = "";
        } else {
            for (ItemFile mItem : list) {
                // The test is a substring search in the concatenation. A stored path survives if
                // its exact text appears anywhere in the joined scanned paths.
                if (!mLoadedMediaPath.contains(mItem.getPath())) {
                    mDbHelper.deleteFileInfo(mItem.getPath());
                }
            }
            if (!mLoadedMediaPath.equalsIgnoreCase("")) {
                mDbHelper.startTransaction();
            }
            mLoadedMediaPath = "";
        }
    }

    /**
     * Drops the album table and then the file table through a separate DBHelper, and closes both
     * the database and that helper.
     */
    @SuppressWarnings("unused")
    private void dropTable(Context context) {
        final String DB_TABLE_FILE = "table_file";
        final String DB_TABLE_ALBUM = "table_album";
        String SQL_DELETE_FILE;
        String SQL_DELETE_ALBUM;
        DBHelper mDBHelper = new DBHelper(context);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        SQL_DELETE_ALBUM = "DROP TABLE IF EXISTS " + DB_TABLE_ALBUM + ";";
        SQL_DELETE_FILE = "DROP TABLE IF EXISTS " + DB_TABLE_FILE + ";";
        db.execSQL(SQL_DELETE_ALBUM);
        db.execSQL(SQL_DELETE_FILE);
        db.close();
        mDBHelper.close();
    }

    @SuppressWarnings("unused")
    private void createTable(Context context) {
        final String DB_TABLE_FILE = "table_file";
        final String DB_TABLE_ALBUM = "table_album";
        String TABLE_FILES;
        String TABLE_ALBUM;
        DBHelper mDBHelper = new DBHelper(context);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // UNIQUE(_path) ON CONFLICT REPLACE makes an insert with an existing path replace the old
        // row. The album table below uses the same columns and rule.
        TABLE_FILES = "CREATE TABLE IF NOT EXISTS " + DB_TABLE_FILE + "("
                + " _ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "_title TEXT," + "_album_artist TEXT," + "_artist TEXT," + "_genre TEXT," + "_album TEXT,"
                + "_duration TEXT," + "_artwork TEXT," + "_path TEXT," + "_track TEXT," + "_amount TEXT,"
                + "_value_type TEXT," + "_file_id TEXT," + "_is_exist TEXT," + "_last_userd TEXT,"
                + "_click_counting TEXT," + "_last_play TEXT," + "_rank TEXT," + "_lyrics TEXT,"
                + "_add_date TEXT," + "_is_favorite TEXT, UNIQUE(_path) ON CONFLICT REPLACE);";
        db.execSQL(TABLE_FILES);
        TABLE_ALBUM = "CREATE TABLE IF NOT EXISTS " + DB_TABLE_ALBUM + "("
                + " _ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "_title TEXT,"
                + "_album_artist TEXT," + "_artist TEXT," + "_genre TEXT," + "_album TEXT,"
                + "_duration TEXT," + "_artwork TEXT," + "_path TEXT," + "_track TEXT," + "_amount TEXT,"
                + "_value_type TEXT," + "_file_id TEXT," + "_is_exist TEXT," + "_last_userd TEXT,"
                + "_click_counting TEXT," + "_last_play TEXT," + "_rank TEXT," + "_lyrics TEXT,"
                + "_add_date TEXT," + "_is_favorite TEXT, UNIQUE(_path) ON CONFLICT REPLACE);";
        db.execSQL(TABLE_ALBUM);
        db.close();
        mDBHelper.close();
    }

    /**
     * Each key is a prefix followed by the full path, such as "rank" +
     * "/storage/emulated/0/Music/a.mp3". commit writes synchronously, so the getters below see the
     * values right away.
     */
    public void saveReservedData(Context context, ItemFile item) {
        SharedPreferences pref = context.getSharedPreferences("reserve_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("last_play" + item.getPath(), item.getLastPlay());
        editor.putString("last_used" + item.getPath(), item.getLastUserd());
        editor.putString("click_count" + item.getPath(), item.getClickCounting());
        editor.putString("rank" + item.getPath(), item.getRank());
        editor.putString("favorite" + item.getPath(), item.getFavorite());
        editor.commit();
    }

    /**
     * Returns "0" for a path that has never been saved; the four getters below follow the same
     * rule with their own prefix.
     */
    public String getRank(Context context, String path) {
        SharedPreferences pref = context.getSharedPreferences("reserve_data", Context.MODE_PRIVATE);
        return pref.getString("rank" + path, "0");
    }

    public String getLastPlay(Context context, String path) {
        SharedPreferences pref = context.getSharedPreferences("reserve_data", Context.MODE_PRIVATE);
        return pref.getString("last_play" + path, "0");
    }

    public String getLastUse(Context context, String path) {
        SharedPreferences pref = context.getSharedPreferences("reserve_data", Context.MODE_PRIVATE);
        return pref.getString("last_used" + path, "0");
    }

    public String getClickCount(Context context, String path) {
        SharedPreferences pref = context.getSharedPreferences("reserve_data", Context.MODE_PRIVATE);
        return pref.getString("click_count" + path, "0");
    }

    public String getFavorite(Context context, String path) {
        SharedPreferences pref = context.getSharedPreferences("reserve_data", Context.MODE_PRIVATE);
        return pref.getString("favorite" + path, "0");
    }

    /**
     * Integer division truncates. With "3725000" and isMS true, dur becomes 3725 s and 3725/3600
     * is 1, giving "1:02:05". With "245000" the hour part is 0, giving "04:05". Values under one
     * hour in milliseconds, such as "999", give "00:00". Non-numeric input throws
     * NumberFormatException.
     */
    public String convertDuration(String duration, boolean isMS) {
        long dur = Long.parseLong(duration);
        if (isMS)
            dur = dur / 1000;
        String mResult = "";

        if (dur / 3600 == 0) {
            mResult = String.format("%02d:%02d", (dur % 3600) / 60, (dur % 60));
        } else {
            mResult = String.format("%d:%02d:%02d", dur / 3600, (dur % 3600) / 60, (dur % 60));
        }
        return mResult;

    }

    /**
     * With isDefaultColor set, the view gets list_title. Otherwise it gets color_localplay when
     * online and playing locally, color_streaming when online and not local, and color_offline
     * when offline. TextViews get a text color, ImageViews a color filter, and any other view is
     * left unchanged.
     */
    public void setViewColorAccordingToPlayType(Context context, View view, boolean isDefaultColor) {
        if (isDefaultColor) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(context.getResources().getColor(R.color.list_title));
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(context.getResources().getColor(R.color.list_title));
            }
        } else {
            if (Global.isOnline) {
                if (Global.isLocalPlay) {
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(context.getResources().getColor(R.color.color_localplay));
                    }
                    if (view instanceof ImageView) {
                        ((ImageView) view).setColorFilter(context.getResources().getColor(R.color.color_localplay));
                    }
                } else {
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(context.getResources().getColor(R.color.color_streaming));
                    }
                    if (view instanceof ImageView) {
                        ((ImageView) view).setColorFilter(context.getResources().getColor(R.color.color_streaming));
                    }
                }
            } else {
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(context.getResources().getColor(R.color.color_offline));
                }
                if (view instanceof ImageView) {
                    ((ImageView) view).setColorFilter(context.getResources().getColor(R.color.color_offline));

                }
            }
        }
    }
}
