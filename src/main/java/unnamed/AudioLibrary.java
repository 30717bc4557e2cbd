/*
 * AudioLibrary reads music tracks from Android's MediaStore through a ContentResolver and turns
 * each row into an AudioInfoEntity. The two list methods run one main query on the Audio.Media
 * table, filtered by a path prefix and sorted by title. For each row they run two more queries:
 * one for the first genre and one for the album's artist. Every cursor is closed before moving on.
 * The smaller helpers map a content Uri to its _data path, look up a track's content Uri by folder
 * and file name, and ask the media scanner to rescan a file. All of these methods are static, so
 * none of them needs the singleton.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.io.File;
import java.util.ArrayList;

public final class AudioLibrary {
    /**
     * Set on the first getInstance call and returned on later calls. The class has no instance
     * fields, so this object holds no state that the static methods use.
     */
    public static volatile AudioLibrary instance = null;

    public static AudioLibrary getInstance() {
        if (instance == null) {
            instance = new AudioLibrary();
        }
        return instance;
    }


    /**
     * Reads the _data column of the first row the Uri returns. It returns an empty string, never
     * null, when the query yields no cursor or no rows.
     */
    public static String getFilePath(ContentResolver contentResolver, Uri contentUri) {
        String[] projection = {"_data"};
        Cursor cursor = contentResolver.query(contentUri, projection, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
            return filePath;
        }
        // Reached when the query returned a cursor with zero rows. That cursor still has to be
        // closed before the empty string is returned.
        if (cursor != null) {
            cursor.close();
        }
        return "";
    }

    /**
     * Finds the id of the row on the external_primary volume whose relative_path and _display_name
     * match exactly. It returns the id as a content Uri, or null when there is no match or the
     * query throws.
     */
    public static Uri findAudioUri(Context context, String relative_path, String display_name) {
        // -1 means no matching row was found
        long i = -1;
        Uri contentUri = null;
        String[] projection = {"_id"};
        // MediaStore keeps relative_path with a trailing slash, so "Music/Pop" is matched as
        // "Music/Pop/". A caller that already passes the slash gets "Music/Pop//", and that
        // matches nothing.
        String[] args = {relative_path + "/", display_name};
        Uri uri = MediaStore.Audio.Media.getContentUri("external_primary");
        try {
            Cursor cursor = null;

            try
            {
                ContentResolver contentResolver = context.getContentResolver();
                String exp = "relative_path=? AND _display_name=?";

                cursor = contentResolver.query(uri, projection, exp, args, null);
                if ((cursor != null) && (cursor.getCount() > 0))
                {
                    int columnIndex = cursor.getColumnIndex("_id");
                    // If several rows match, only the first row's id is used.
                    cursor.moveToFirst();
                    i = cursor.getLong(columnIndex);
                }
            }
            finally
            {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Resets the sentinel so that any failure, including one thrown while closing the
            // cursor after the id was read, yields a null result.
            i = -1;
        }

        if (i != -1) {

            Uri appendUri = MediaStore.Audio.Media.getContentUri("external_primary");

            contentUri = ContentUris.withAppendedId(appendUri, i);
        }

        return contentUri;
    }
    /**
     * Builds one entity per music row whose _data path starts with the given path, or with the
     * storage root when path is null. It returns null only when the storage path is null. A query
     * error gives an empty list, or the entities gathered before the error.
     */
    public static ArrayList<AudioInfoEntity>queryAudioByDataPath(Context context, String path, boolean ascending) {
        ArrayList<AudioInfoEntity> dataList = new ArrayList();

        ContentResolver contentResolver = context.getContentResolver();

        String external_path = AudioUtils.getStoragePath();

        if (external_path == null) {
            return null;
        }

        Uri contentUri1 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "title", "_data", "artist", "album", "duration", "track", "date_added", "album_id", "_display_name", "is_music", "_size"};
        // sqlEscapeString quotes the prefix and doubles any single quote inside it, so a prefix of
        // Rock'n gives 'Rock''n%'. The parentheses inside the string pair with the ones the
        // provider puts around the whole selection, giving (is_music=1 ) AND (_data LIKE '...%').
        String selection = "is_music=1 ) AND (_data LIKE " + DatabaseUtils.sqlEscapeString(external_path + '%');

        if (path != null) {
            selection = "is_music=1 ) AND (_data LIKE " + DatabaseUtils.sqlEscapeString(path + '%');
        }

        // For example, ascending=false gives "title DESC". Rows are compared on the title column
        // only.
        String sortOrder = "title" + (ascending ? " ASC" : " DESC");
        Cursor audioCursor = null;
        try
        {
            try
            {
                audioCursor = contentResolver.query(contentUri1, projection, selection, null, sortOrder);
                if ((audioCursor != null) && (audioCursor.moveToFirst()))
                {
                    do
                    {
                        int dataID = audioCursor.getInt(audioCursor.getColumnIndex("_id"));
                        String dataTitle = audioCursor.getString(audioCursor.getColumnIndex("title"));
                        String dataArtist = audioCursor.getString(audioCursor.getColumnIndex("artist"));
                        String dataAlbum = audioCursor.getString(audioCursor.getColumnIndex("album"));
                        int dataDuration = audioCursor.getInt(audioCursor.getColumnIndex("duration"));
                        int dataTrack = audioCursor.getInt(audioCursor.getColumnIndex("track"));
                        long datadateAdded = audioCursor.getLong(audioCursor.getColumnIndex("date_added"));
                        String dataPath = audioCursor.getString(audioCursor.getColumnIndex("_data"));
                        String dataDisplayName = audioCursor.getString(audioCursor.getColumnIndex("_display_name"));
                        // MediaStore reports missing tags as <unknown>, and these are stored as
                        // empty strings. A null artist or album is stored as an empty string too.
                        if (dataArtist == null || dataArtist.equals("<unknown>")) {
                            dataArtist = "";
                        }
                        if (dataAlbum == null || dataAlbum.equals("<unknown>")) {
                            dataAlbum = "";
                        }
                        // getInt reads the size column, so a size above Integer.MAX_VALUE bytes
                        // does not fit in this int.
                        int file_size = audioCursor.getInt(audioCursor.getColumnIndex("_size"));

                        try
                        {
                            new File(dataPath);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        String dataGenre = "";
                        Cursor genreCursor = null;
                        try
                        {
                            // This genre query is made for every track on the "external" volume.
                            // Only the first genre row is read, so a track with several genres
                            // keeps just one.
                            genreCursor = contentResolver.query(MediaStore.Audio.Genres.getContentUriForAudioId("external", dataID), new String[] { "name" }, null, null, null);

                            if ((genreCursor != null) && (genreCursor.moveToFirst()))
                            {
                                dataGenre = genreCursor.getString(genreCursor.getColumnIndexOrThrow("name"));
                                // A null genre name makes equals throw, and the catch below turns
                                // that into an empty genre instead of ending the scan.
                                if (dataGenre.equals("<unknown>")) {
                                    dataGenre = "";
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            dataGenre = "";
                        }
                        finally
                        {
                            if (genreCursor != null)
                            {
                                genreCursor.close();
                                // Closing in finally releases this cursor on every track, even
                                // when the lookup throws.
                                genreCursor = null;
                            }
                        }

                        String dataAlbum_artist = "";
                        Cursor albumCursor = null;
                        try
                        {
                            Uri uri2 = MediaStore.Audio.Albums.getContentUri("external");
                            int album_ID = audioCursor.getInt(audioCursor.getColumnIndex("album_id"));
                            // The selection variable is reused here. The main query has already
                            // run with its old value, so overwriting it changes only this album
                            // lookup.
                            selection = "_id=" + album_ID;

                            albumCursor = contentResolver.query(uri2, new String[] { "_id", "artist" }, selection, null, null);
                            if ((albumCursor != null) && (albumCursor.moveToFirst()))
                            {
                                dataAlbum_artist = albumCursor.getString(albumCursor.getColumnIndex("artist"));
                                // A null album artist makes equals throw. The catch then stores an
                                // empty string for this track, and the loop goes on.
                                if (dataAlbum_artist.equals("<unknown>")) {
                                    dataAlbum_artist = "";
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            dataAlbum_artist = "";
                        }
                        finally
                        {
                            if (albumCursor != null)
                            {
                                albumCursor.close();
                                albumCursor = null;
                            }
                        }

                        // The entity's path is the absolute _data file path, and artwork is set to
                        // that same path. Play statistics, favourite flag, rank and lyric start at
                        // zero or empty, and every item is marked as a local, database-managed
                        // file.
                        AudioInfoEntity item = new AudioInfoEntity(dataID, dataTitle, dataPath);
                        item.setGenre(dataGenre);
                        item.setArtist(dataArtist);
                        item.setAlbumArtist(dataAlbum_artist);
                        item.setAlbum(dataAlbum);
                        item.setArtwork(dataPath);
                        item.setRank(0);
                        item.setDuration(dataDuration);
                        item.setTrack(dataTrack);
                        item.setIsFavorite(0);
                        item.setClickCount(0);
                        item.setLastPlayedTime(0L);
                        item.setAddedDateTime(datadateAdded);
                        item.setDisplayName(dataDisplayName);
                        item.setLyric("");
                        item.setIsLocalFile(1);
                        item.setFileSize(file_size);
                        item.setIsDBManaged(1);
                        dataList.add(item);

                    } while (audioCursor.moveToNext());

                }
            }
            catch (Exception e)
            {
                // An exception from the main cursor stops the loop. Items already added stay in
                // the list that is returned.
                e.printStackTrace();
            }
        }
        finally
        {
            if (audioCursor != null) {
                audioCursor.close();
            }
        }
        return dataList;
    }


    /**
     * Same per-row build as queryAudioByDataPath, but it filters on relative_path on the
     * external_primary volume. Each entity's path is its content Uri string, not a file path. A
     * null storage path still returns null, even though that path is not part of this query.
     */
    public static ArrayList<AudioInfoEntity>queryAudioByRelativePath(Context context, String relative_path, boolean ascending)
    {
        ArrayList<AudioInfoEntity> dataList = new ArrayList();

        ContentResolver contentResolver = context.getContentResolver();

        String external_path = AudioUtils.getStoragePath();

        if (external_path == null) {
            return null;
        }

        Uri contentUri1 = MediaStore.Audio.Media.getContentUri("external_primary");

        String[] projection = {"_id", "title", "artist", "album", "duration", "track", "date_added", "volume_name", "album_id", "_display_name", "relative_path", "is_music", "_size" };


        // With no folder given, the prefix is whatever AudioUtils.toRelativePath builds around the
        // "%" wildcard.
        String selection = "is_music=1  AND relative_path LIKE " + DatabaseUtils.sqlEscapeString(AudioUtils.toRelativePath("%"));

        if (relative_path != null) {
            // Strips the external storage root and separator so an absolute folder becomes
            // relative. For example, /storage/emulated/0/Music/Pop becomes Music/Pop, and the
            // query then matches Music/Pop/ and any deeper folder. A path outside that root is
            // used unchanged.
            String rel_path = relative_path.replace(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator, "");
            selection = "is_music=1 ) AND (relative_path LIKE " + DatabaseUtils.sqlEscapeString(rel_path + '%');
        }

        String sortOrder = "title" + (ascending ? " ASC" : " DESC");

        Cursor audioCursor = null;
        try
        {
            try
            {
                audioCursor = contentResolver.query(contentUri1, projection, selection, null, sortOrder);
                if ((audioCursor != null) && (audioCursor.moveToFirst()))
                {
                    do
                    {
                        int dataID = audioCursor.getInt(audioCursor.getColumnIndex("_id"));
                        String dataTitle = audioCursor.getString(audioCursor.getColumnIndex("title"));
                        String dataArtist = audioCursor.getString(audioCursor.getColumnIndex("artist"));
                        String dataAlbum = audioCursor.getString(audioCursor.getColumnIndex("album"));
                        int dataDuration = audioCursor.getInt(audioCursor.getColumnIndex("duration"));
                        int dataTrack = audioCursor.getInt(audioCursor.getColumnIndex("track"));
                        long datadateAdded = audioCursor.getLong(audioCursor.getColumnIndex("date_added"));
                        String volume_name = audioCursor.getString(audioCursor.getColumnIndex("volume_name"));
                        String relativePath = audioCursor.getString(audioCursor.getColumnIndex("relative_path"));
                        String dataDisplayName = audioCursor.getString(audioCursor.getColumnIndex("_display_name"));

                        int file_size = audioCursor.getInt(audioCursor.getColumnIndex("_size"));
                        if (dataArtist == null || dataArtist.equals("<unknown>")) {
                            dataArtist = "";
                        }
                        if (dataAlbum == null || dataAlbum.equals("<unknown>")) {
                            dataAlbum = "";
                        }

                        String content_uri = ContentUris.withAppendedId(contentUri1, dataID).toString();
                        // Built from the row's own volume_name. For a track on external_primary
                        // this equals content_uri; on another volume the volume segment differs.
                        String artwork = MediaStore.Audio.Media.getContentUri(volume_name).buildUpon().appendPath(String.valueOf(dataID)).build().toString();

                        try
                        {
                            new File(artwork);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        String dataGenre = "";
                        Cursor genreCursor = null;
                        try
                        {
                            // The genre Uri uses the track's own volume rather than a fixed one.
                            Uri uri2 = MediaStore.Audio.Genres.getContentUriForAudioId(volume_name, dataID);

                            genreCursor = contentResolver.query(uri2, new String[] { "name" }, null, null, null);

                            if ((genreCursor != null) && (genreCursor.moveToFirst()))
                            {
                                dataGenre = genreCursor.getString(genreCursor.getColumnIndexOrThrow("name"));
                                if (dataGenre.equals("<unknown>")) {
                                    dataGenre = "";
                                }
                            }
                        }
                        catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                            dataGenre = "";
                        }
                        finally
                        {
                            if (genreCursor != null)
                            {
                                genreCursor.close();
                                genreCursor = null;
                            }
                        }

                        String dataAlbum_artist = "";
                        Cursor localCursor = null;
                        try
                        {
                            Uri uri3 = MediaStore.Audio.Albums.getContentUri(volume_name);

                            int album_ID = audioCursor.getInt(audioCursor.getColumnIndex("album_id"));
                            // Unlike queryAudioByDataPath, the album row is found by its album_id
                            // column, not by _id.
                            selection = "album_id=" + album_ID;

                            localCursor = contentResolver.query(uri3, new String[] { "album_id", "artist" }, selection, null, null);
                            if ((localCursor != null) && (localCursor.moveToFirst()))
                            {
                                dataAlbum_artist = localCursor.getString(localCursor.getColumnIndex("artist"));
                                // As in the genre step, a null artist makes equals throw, and the
                                // catch below turns it into an empty album artist.
                                if (dataAlbum_artist.equals("<unknown>")) {
                                    dataAlbum_artist = "";
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            dataAlbum_artist = "";
                        }
                        finally
                        {
                            if (localCursor != null)
                            {
                                localCursor.close();
                                localCursor = null;
                            }
                        }

                        // The path handed to the entity is the content Uri string, so consumers of
                        // these items open them through the ContentResolver rather than by file
                        // path.
                        AudioInfoEntity localTDRCItem = new AudioInfoEntity(dataID, dataTitle, content_uri);
                        localTDRCItem.setGenre(dataGenre);
                        localTDRCItem.setArtist(dataArtist);
                        localTDRCItem.setAlbumArtist(dataAlbum_artist);
                        localTDRCItem.setAlbum(dataAlbum);
                        localTDRCItem.setArtwork(artwork);
                        localTDRCItem.setRank(0);
                        localTDRCItem.setDuration(dataDuration);
                        localTDRCItem.setTrack(dataTrack);
                        localTDRCItem.setIsFavorite(0);
                        localTDRCItem.setClickCount(0);
                        localTDRCItem.setLastPlayedTime(0L);
                        localTDRCItem.setAddedDateTime(datadateAdded);
                        localTDRCItem.setDisplayName(dataDisplayName);
                        localTDRCItem.setLyric("");
                        localTDRCItem.setIsLocalFile(1);
                        localTDRCItem.setFileSize(file_size);
                        // Apart from path and artwork, the fields are set the same way as in
                        // queryAudioByDataPath, so items from both methods carry the same
                        // defaults.
                        localTDRCItem.setIsDBManaged(1);
                        dataList.add(localTDRCItem);

                    } while (audioCursor.moveToNext());

                }
            }
            catch (Exception e)
            {
                // As in queryAudioByDataPath, an error from the main cursor keeps the items
                // already collected. The cursor is still closed in finally.
                e.printStackTrace();
            }
        }
        finally
        {
            if (audioCursor != null) {
                audioCursor.close();
            }

        }
        return dataList;
    }
    /**
     * Asks the media scanner to index one file with a MEDIA_SCANNER_SCAN_FILE broadcast. A null
     * entity returns without sending anything.
     */
    public static void scanMediaFile(Context context, AudioInfoEntity file) {
        String scanFilePath;
        if (file == null)
            return;

         scanFilePath = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + file.getPath();

        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(scanFilePath)));
    }
}
