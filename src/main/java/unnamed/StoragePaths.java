package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

/** Where the older version kept its songs (AiMusic at the storage root) and where they go now (Music/AiMusic). */
public final class StoragePaths {
    private StoragePaths() {
    }

    public static String externalRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The relative_path of a song of the old AiMusic folder once moved, e.g. "AiMusic/a/" gives "Music/AiMusic/a/". */
    public static String relativePathOf(String relativePath) {
        return Environment.DIRECTORY_MUSIC + "/" + relativePath;
    }

    /**
     * The library's path of the song that a LIKE pattern of a file path's end ("%/AiMusic/a.mp3")
     * finds: below API 30 the library keeps file paths, so the pattern itself; from API 30 it keeps
     * MediaStore's content URI of the song in the music folder, as AudioLibrary lists it (the
     * pattern when there is none).
     */
    public static String libraryPath(Context context, String pattern) {
        if (Build.VERSION.SDK_INT < 30) {
            return pattern;
        }
        Uri songs = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        try (Cursor cursor = context.getContentResolver().query(songs, new String[] {MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.RELATIVE_PATH + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " LIKE ?",
                new String[] {AudioUtils.toRelativePath("%"), pattern}, null)) {
            return cursor != null && cursor.moveToFirst() ? ContentUris.withAppendedId(songs, cursor.getLong(0)).toString() : pattern;
        }
    }
}
