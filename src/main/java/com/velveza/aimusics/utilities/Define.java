/*
 * Holds only static final strings and ints shared across the app: preference and intent keys,
 * player states and playback actions, menu action codes, playlist and CGI search strings, Auto
 * library IDs and content types, sort types, share options and two version strings. The class has
 * no methods or instance state. Because these are compile-time constants, the compiler inlines
 * them into each class that uses them, so changing a value means recompiling every user, not just
 * this class.
 */
package com.velveza.aimusics.utilities;

public class Define {
    // Preference Name
    public static final String PREF_NAS_PLAYBACK_MODE = "nas_playback_mode";
    /**
     * Values do not always match the constant names in case or wording, for example
     * PREF_IS_SHOWN_UPDATE_MESSAGE holds isShowUpdateMessage, so search for the string value when
     * tracing stored data.
     */
    public static final String PREF_AUTO_MENU_LIST = "PREF_AUTO_MENU_LIST";
    public static final String PREF_ACCOUNT = "account";
    public static final String PREF_ONLINE = "online";
    public static final String PREF_LAST_PLAYLIST = "lastPlaylist";
    public static final String PREF_PROGRESS = "progress";
    public static final String PREF_IS_SHOWN_UPDATE_MESSAGE = "isShowUpdateMessage";
    public static final String PREF_IS_NEED_INTRO = "isNeedIntro";
    public static final String PREF_IS_USE_TIMER = "isUseTimer";
    public static final String PREF_STOP_AFTER = "stopAfter";
    public static final String PREF_SHUFFLE_MAP = "PREF_SHUFFLE_MAP";
    public static final String PREF_NAS_ID = "nas_id";

    // Shared Preference Name
    public static final String SHARED_PREFERENCE_NAME_LOGIN = "LoginLibrary";
    public static final String SORT_RULE_PREF = "SORT_RULE";

    // App Name
    public static final String ADM_APP_NAME_SOUNDSGOOD = "soundsgood";

    // Channel ID
    public static final String NOTIFICATION_CHANNEL_ID = "AiMusicNotification";

    // Intent Key
    public static final String KEY_OBJECT = "kObject";
    public static final String KEY_GROUP_TYPE = "kGroup";
    public static final String KEY_LIST = "kList";
    /**
     * TaskMonitorActivity writes its task status into the TasksFragment arguments under this key.
     */
    public static final String KEY_STATUS = "kStatus";
    /**
     * TaskMonitorActivity reads its task status from the launching intent under this key, which
     * differs from KEY_STATUS.
     */
    public static final String KEY_TASK_STATUS = "task_status";
    public static final String KEY_FLAG = "kFlag";
    public static final String KEY_KEYWORD = "kKeyword";
    public static final String KEY_IS_NAS_DATA = "kIsNasData";
    public static final String KEY_IS_USER_LOGOUT = "user_logout";
    public static final String KEY_STAY_SIGN_IN = "stay_sign_in";
    public static final String KEY_MEDIA_ID = "media_id";
    public static final String SEARCH_RESULT_PAGE_POSITION = "search_result_page_position";
    public static final String BUNDLE_KEY_IS_FROM_NOTIFICATION = "isFromNotification";

    // Player
    public static final String LOCAL_PLAY_STATUS_PLAYING = "playing";
    public static final String LOCAL_PLAY_STATUS_PAUSE = "pause";
    public static final String LOCAL_PLAY_STATUS_STOP = "stop";
    public static final String REPEAT_SETTING = "repeatSetting";
    public static final String SHUFFLE_SETTING = "shuffleSetting";
    public static final String BUNDLE_URL = "BUNDLE_URL";

    /**
     * The three repeat modes are the contiguous values 0 to 2, with REPEAT_NONE at 0.
     */
    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_ONE = 1;
    public static final int REPEAT_ALL = 2;

    public static final int NOTIFICATION_ID = 2021211;
    public static final String PLAYER_LAST_INDEX = "playerLastIndex";

    // Playback actions
    public static final String PLAYBACK_PLAY = "PLAYBACK_PLAYING";
    public static final String PLAYBACK_PAUSE = "PLAYBACK_PAUSE";
    public static final String PLAYBACK_NEXT = "PLAYBACK_NEXT";
    public static final String PLAYBACK_PREVIOUS = "PLAYBACK_PREVIOUS";
    public static final String PLAYBACK_RANDOM = "PLAYBACK_RANDOM";
    public static final String PLAYBACK_REPEAT = "PLAYBACK_REPEAT";
    public static final String PLAYBACK_HEADSETHOOK = "PLAYBACK_HEADSETHOOK";

    /**
     * An int flag rather than a boolean: 1 means local and 0 means not local.
     */
    public static final int VALUE_IS_LOCAL_FILE = 1;
    public static final int VALUE_IS_NOT_LOCAL_FILE = 0;

    // Sort
    public static final int SORT_KIND_SONG = 0;
    public static final int SORT_KIND_GROUP = 1;
    public static final int SORT_KIND_FOLDER = 2;

    // Choose Actions from Menu
    public static final int ACTION_MENU_EVENT_NONE = -1;
    /**
     * Real menu actions run contiguously from 0 to 8, nine in all, and ACTION_MENU_EVENT_NONE sits
     * outside that range at -1.
     */
    public static final int ACTION_MENU_EVENT_SAVE_TO_PLAYLIST = 0;
    public static final int ACTION_MENU_EVENT_DOWNLOAD = 1;
    public static final int ACTION_MENU_EVENT_PLAY_NEXT = 2;
    public static final int ACTION_MENU_EVENT_ADD_TO_QUEUE = 3;
    public static final int ACTION_MENU_EVENT_DELETE = 4;
    public static final int ACTION_MENU_EVENT_PLAY_NOW = 5;
    public static final int ACTION_MENU_EVENT_SHUFFLE = 6;
    public static final int ACTION_MENU_EVENT_PLAY = 7;
    public static final int ACTION_MENU_EVENT_SHARE = 8;

    // Actions of Audio Delete/Playlist Remove Notification
    public static final String ACTION_DELETE_AUDIO_FILES = "deleteAudioFiles";
    public static final String ACTION_DELETE_AUDIO_FROM_PLAYLIST = "deleteAudiosFromPlaylist";

    // Playlist owner
    public static final String PLAYLIST_OWNER_LOCAL = "localOwner";

    public static final String PLAYLIST_TYPE_GENERAL = "general";
    public static final String PLAYLIST_SHARE_TYPE_PRIVATE = "private";
    public static final String PLAYLIST_NAME_FAVORITE = "Favorite";

    public static final int CGI_NOT_MUSIC_FILE_ID = -1;
    /**
     * Joining the ids 12 and 34 with this gives 12///34, while the delete-from-playlist separator
     * below gives 12,34; the two formats are not interchangeable.
     */
    public static final String CGI_SONG_ID_COMBINE_SYMBOL = "///";
    public static final String CGI_SONG_ID_COMBINE_SYMBOL_DELETE_FROM_PLAYLIST = ",";
    /**
     * Three pipes, so a single pipe inside one search condition does not split it.
     */
    public static final String CGI_SEARCH_CONDITION_SPLIT_SYMBOL = "|||";
    public static final String CGI_SEARCH_CONDITION_ALL_SONGS = "All Songs";
    public static final String CGI_SEARCH_CONDITION_ALL_SONGS_FOR_GENRE = "aa_rl_tb_iu_sm_t";
    /**
     * A plain int count of 1000, compiled into each class that uses it.
     */
    public static final int CGI_SEARCH_DISPLAYED_AMOUNT_LIMIT = 1000;

    // Auto Library ID
    public static final String AUTO_ALL_SONG = "VELVEZA_AUTO_ALL_SONG";
    /**
     * Every library ID here is a distinct string, so they can serve as keys; AUTO_AUTO_LOGIN holds
     * AUTO twice in its value.
     */
    public static final String AUTO_PLAYLIST = "VELVEZA_AUTO_PLAYLIST";
    public static final String AUTO_NULL = "VELVEZA_AUTO_NULL";
    public static final String AUTO_ARTIST = "VELVEZA_AUTO_ARTIST";
    public static final String AUTO_ALBUM = "VELVEZA_AUTO_ALBUM";
    public static final String AUTO_GENRE = "VELVEZA_AUTO_GENRE";
    public static final String AUTO_MORE = "VELVEZA_AUTO_MORE";
    public static final String AUTO_ROOT = "VELVEZA_AUTO_ROOT";
    /**
     * Unlike the other IDs, this one has no VELVEZA_AUTO_ prefix, so matching by that prefix would
     * miss it.
     */
    public static final String AUTO_LOCKED = "AUTO_LOCKED";
    public static final String AUTO_RECENTLY_PLAYED = "VELVEZA_AUTO_RECENTLY_PLAYED";
    public static final String AUTO_MOST_PLAYED = "VELVEZA_AUTO_MOST_PLAYED";
    public static final String AUTO_FAVORITE = "VELVEZA_AUTO_FAVORITE";
    public static final String AUTO_RECENTLY_ADDED = "VELVEZA_AUTO_RECENTLY_ADDED";
    public static final String AUTO_AUTO_LOGIN = "VELVEZA_AUTO_AUTO_LOGIN";

    // Auto Library Content Type
    public static final int CONTENT_TYPE_PLAYLIST = 0;
    public static final int CONTENT_TYPE_ALBUM = 1;
    public static final int CONTENT_TYPE_ARTIST = 2;
    public static final int CONTENT_TYPE_GENRE = 3;
    public static final int CONTENT_TYPE_SONG = 4;
    public static final int CONTENT_TYPE_FOLDER = 5;
    public static final int CONTENT_TYPE_RECENTLY_PLAYED = 11;
    /**
     * Declared out of numeric order: recently played is 11, recently added is 12 and most played
     * is 13.
     */
    public static final int CONTENT_TYPE_MOST_PLAYED = 13;
    public static final int CONTENT_TYPE_RECENTLY_ADDED = 12;
    public static final int CONTENT_TYPE_ALL_SONGS = 14;
    public static final int CONTENT_TYPE_FAVORITE_PLAYLIST = 15;
    public static final int CONTENT_TYPE_GENERAL_PLAYLIST = 16;
    public static final int CONTENT_TYPE_ARTIST_SONG = 17;
    public static final int CONTENT_TYPE_GENRE_SONG = 18;
    public static final int CONTENT_TYPE_PLAYING_QUEUE = 19;
    public static final int CONTENT_TYPE_SERACHED_SONG = 20;
    public static final int CONTENT_TYPE_CONTROLLER_ICON = 21;
    public static final int CONTENT_TYPE_NONE = -1;

    // Sort types
    public static final int SORT_TYPE_NAME_ASC = 0;
    public static final int SORT_TYPE_NAME_DESC = 1;
    public static final int SORT_TYPE_RECENTLY_ASC = 2;
    public static final int SORT_TYPE_RECENTLY_DESC = 3;
    public static final int SORT_TYPE_PLAY_TIMES_ASC = 4;
    public static final int SORT_TYPE_PLAY_TIMES_DESC = 5;
    public static final int SORT_TYPE_RANKING_ASC = 6;
    public static final int SORT_TYPE_RANKING_DESC = 7;
    public static final int SORT_TYPE_TRACK_ASC = 8;
    public static final int SORT_TYPE_TRACK_DESC = 9;

    // Share
    public static final String SHARE_NONE = "none";

    /**
     * Both no-expiry constants are 0, so an int alone does not show which of the two was meant.
     */
    public static final int SHARE_EXPIRED_VALUE_NO_EXPIRED = 0;
    public static final int SHARE_EXPIRED_OPT_NO_EXPIRED = 0;
    /**
     * Network option and share item type are both 1; they are separate codes that share a value.
     */
    public static final int SHARE_NETWORK_OPT_WAN = 1;
    public static final int SHARE_ITEM_TYPE_SONG = 1;

    // debug
    public static final String TAG = "DEBUG_LOG";

    // version
    public static final String SORT_TRACK_APP_VERSION_CODE = "2.2.0.r000";
    public static final String CHECKED_APP_VERSION_CODE = "2.1.0.r807";


}
