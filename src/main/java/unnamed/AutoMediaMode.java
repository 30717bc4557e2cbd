package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

/**
 * What a list screen was opened for, set by the screen that opens it: the group (1 album, 2 artist,
 * 3 genre) and its entity, the data source, and whether the albums are picked for a playlist
 * (isAutoMode, with the playlist in keyword) or filtered by a given artist (enabled, artistName).
 */
public final class AutoMediaMode {
    public static int sourceType = 1;
    public static AudioInfoEntity sourceEntity;
    public static boolean isNasData;
    public static boolean isAutoMode;
    public static String keyword = "";
    public static boolean enabled;
    public static String artistName;

    public static void reset() {
        sourceType = 1;
        sourceEntity = null;
        isNasData = false;
        isAutoMode = false;
        keyword = "";
        enabled = false;
        artistName = null;
    }
}
