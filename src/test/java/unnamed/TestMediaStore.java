/*
 * Serves MediaStore's audio Uris from an in-memory SQLite table so app code using a
 * ContentResolver runs in Robolectric tests. install registers the provider, which creates an
 * empty table; addSong inserts through the resolver and insert fills path, album id and date
 * added. query picks a table from the Uri's path, and call with allow plays the consent flow for
 * deletes that delete refuses while othersSongs is set.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * A MediaStore for tests (authority "media"): audio rows the test inserts, and the genre and album
 * views of them that the app queries (the genre of a song, the artist of an album).
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Static so the static allow and the provider share one table; each onCreate replaces it with
     * a new empty in-memory database.
     */
    private static SQLiteDatabase db;
    /** The songs are another app's: the app deletes them only with the user's consent. */
    public static boolean othersSongs;

    public static void install() {
        othersSongs = false;
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(TestMediaStore.class).create(info);
    }

    /** Inserts a song as MediaStore lists a music file (folder such as "AiMusic/Folk/"). */
    public static Uri addSong(Context context, String title, String artist, String album, String albumArtist,
                              String genre, String folder) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.ALBUM_ARTIST, albumArtist);
        values.put(MediaStore.Audio.Media.GENRE, genre);
        // The folder must end in a slash: insert appends the display name directly, so
        // "AiMusic/Folk/" and title "Reel" give /storage/emulated/0/AiMusic/Folk/Reel.mp3.
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.DURATION, 180000);
        return context.getContentResolver().insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Columns a test does not set take defaults: track 0, volume external_primary, is_music 1
        // and _size 1000.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, album_id INTEGER,"
                + " album_artist TEXT, genre TEXT, duration INTEGER, track INTEGER DEFAULT 0, date_added INTEGER,"
                + " _data TEXT, _display_name TEXT, relative_path TEXT, volume_name TEXT DEFAULT 'external_primary',"
                + " is_music INTEGER DEFAULT 1, _size INTEGER DEFAULT 1000)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values.put("_data", "/storage/emulated/0/" + values.getAsString("relative_path") + values.getAsString("_display_name"));
        // A song reuses the album_id of an earlier row with the same album; a new album gets the
        // count of distinct albums plus one. Example: the first song of album A gets 1, a second
        // song of A also 1, the first of B gets 2.
        Cursor album = db.rawQuery("SELECT IFNULL((SELECT album_id FROM audio WHERE album = ?), (SELECT COUNT(DISTINCT album) + 1 FROM audio))",
                new String[]{String.valueOf(values.getAsString("album"))});
        album.moveToFirst();
        values.put("album_id", album.getLong(0));
        album.close();
        // Adding the count of stored rows to the time in seconds gives each insert a later
        // date_added than the one before, even within one second; the third song gets now + 2.
        values.put("date_added", System.currentTimeMillis() / 1000 + db.compileStatement("SELECT COUNT(*) FROM audio").simpleQueryForLong());
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // A per-song genres Uri has five segments, such as external/audio/media/12/genres; segment
        // 3 is the song id, and parseLong throws on anything non-numeric, so only a number reaches
        // the SQL.
        if (path.size() == 5 && path.get(4).equals("genres")) {
            builder.setTables("(SELECT _id, genre AS name FROM audio WHERE _id = " + Long.parseLong(path.get(3)) + ")");
        } else if (path.get(path.size() - 1).equals("albums")) {
            builder.setTables("(SELECT album_id AS _id, album_id, album, album_artist AS artist FROM audio GROUP BY album_id)");
        } else {
            builder.setTables("audio");
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** The sound of song id: the file id.flac of the app's files, where a test put one. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The file opens read-only whatever mode is asked; with no such file,
        // ParcelFileDescriptor.open throws FileNotFoundException.
        return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment() + ".flac"), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** MediaStore.createDeleteRequest, createWriteRequest: the consent screen's intent, holding the songs' Uris. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name becomes the intent's action, so delete and write requests can be told
        // apart.
        Intent consent = new Intent(method);
        consent.setClipData(extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, consent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The user allows the consent screen's request: Android deletes its songs. */
    public static void allow(Intent consent) {
        for (int i = 0; i < consent.getClipData().getItemCount(); i++) {
            // Rows are removed straight from the table, bypassing delete, so consent removes songs
            // even while othersSongs makes resolver deletes throw.
            db.delete("audio", "_id = ?", new String[]{consent.getClipData().getItemAt(i).getUri().getLastPathSegment()});
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (othersSongs) {
            throw new SecurityException(uri + " is another app's");
        }
        // An item Uri ending in a numeric id removes that one row; otherwise the selection
        // applies, and a null selection deletes every row.
        if (uri.getLastPathSegment().matches("\\d+")) {
            return db.delete("audio", "_id = ?", new String[]{uri.getLastPathSegment()});
        }
        return db.delete("audio", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The Uri does not narrow the update: rows are chosen by selection alone, so a null
        // selection updates every row.
        return db.update("audio", values, selection, selectionArgs);
    }
}
