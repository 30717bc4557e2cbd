package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.utilities.Define;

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
    /** Android Auto's browse ids (roots and menus) and the group its album list was opened from (1 album, 2 artist, 3 genre). */
    public static final String VELVEZA_AUTO_ROOT = Define.AUTO_ROOT;
    public static final String VELVEZA_AUTO_NULL = Define.AUTO_NULL;
    public static final String VELVEZA_AUTO_MORE = Define.AUTO_MORE;
    public static final String VELVEZA_AUTO_RECENTLY_PLAYED = Define.AUTO_RECENTLY_PLAYED;
    public static final String VELVEZA_AUTO_MOST_PLAYED = Define.AUTO_MOST_PLAYED;
    public static final String VELVEZA_AUTO_RECENTLY_ADDED = Define.AUTO_RECENTLY_ADDED;
    public static final String VELVEZA_AUTO_PLAYLIST = Define.AUTO_PLAYLIST;
    public static final String VELVEZA_AUTO_FAVORITE = Define.AUTO_FAVORITE;
    public static final String VELVEZA_AUTO_ALBUM = Define.AUTO_ALBUM;
    public static final String VELVEZA_AUTO_GENRE = Define.AUTO_GENRE;
    public static final String VELVEZA_AUTO_ARTIST = Define.AUTO_ARTIST;
    public static final String VELVEZA_AUTO_ALL_SONG = Define.AUTO_ALL_SONG;
    public static int categoryMode = 1;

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
