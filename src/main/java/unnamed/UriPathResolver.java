package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns the content Uri of a song on the device (from API 30 the songs' paths are Uris) back into
 * the file path that the device's folders use, e.g. /storage/emulated/0/Music/Pop/a.mp3.
 */
public final class UriPathResolver {
    public static volatile UriPathResolver instance;

    public static UriPathResolver getInstance() {
        if (instance == null) {
            instance = new UriPathResolver();
        }
        return instance;
    }

    /** The file path of uri from its relative_path and display name, or "" when they cannot be read. */
    public String getGrantedAuthorityPath(ContentResolver resolver, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DISPLAY_NAME};
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst() || cursor.getString(0) == null) {
                return "";
            }
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + cursor.getString(0) + cursor.getString(1);
        }
    }
}
