package unnamed;

import android.os.Environment;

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
}
