/*
 * Integer codes for UI actions, and request codes for startActivityForResult, kept in separate
 * numeric ranges. Most values are chained as offsets from a base constant, so changing a base
 * shifts every code built on it. The action codes run from 1 to 40, test codes sit at 1001–1002,
 * browse codes at 2001–2013 and request codes at 3001–3007. SaveToPlaylist matches CREATE_PLAYLIST
 * in its onActivityResult.
 */
package com.velveza.aimusic.beans;

public class ActionType {
    public static final int ACTION_TEST_CANCEL = 1001;
    public static final int ACTION_TEST = 1002;

    public static final int ACTION_DOWNLOAD = 1;
    public static final int ACTION_UPLOAD = 2;
    public static final int ACTION_COPY = 3;
    public static final int ACTION_MOVE = 4;
    public static final int ACTION_ROTATE = 5;
    public static final int ACTION_SHARE = 6;
    /**
     * Works out to 7, one past ACTION_SHARE (6), so the offsets below continue the 1–6 run without
     * overlap. For example, ACTION_PLAY_ALL is 7+33 = 40.
     */
    public static final int ACTION_CHECK_ALL = ACTION_DOWNLOAD + 6;
    public static final int ACTION_DIS_CHECK_ALL = ACTION_CHECK_ALL + 1;
    public static final int ACTION_SLIDE_SHOW = ACTION_CHECK_ALL + 2;
    public static final int ACTION_DELETE = ACTION_CHECK_ALL + 3;
    public static final int ACTION_TAG = ACTION_CHECK_ALL + 4;
    public static final int ACTION_EDIT = ACTION_CHECK_ALL + 5;
    public static final int ACTION_NEW_ALBUM = ACTION_CHECK_ALL + 6;

    public static final int ACTION_RENAME = ACTION_CHECK_ALL + 7;
    public static final int ACTION_TASK = ACTION_CHECK_ALL + 8;
    public static final int ACTION_COPY_START = ACTION_CHECK_ALL + 9;
    public static final int ACTION_MOVE_START = ACTION_CHECK_ALL + 10;
    public static final int ACTION_REFRESH = ACTION_CHECK_ALL + 11;
    public static final int ACTION_UPLOAD_START = ACTION_CHECK_ALL + 12;

    public static final int ACTION_DOWNLOAD_START = ACTION_CHECK_ALL + 13;
    public static final int ACTION_INFO = ACTION_CHECK_ALL + 14;
    public static final int ACTION_SET_COVER = ACTION_CHECK_ALL + 15;
    public static final int ACTION_ORDER_NAME_ASC = ACTION_CHECK_ALL + 16;
    public static final int ACTION_ORDER_NAME_DESC = ACTION_CHECK_ALL + 17;
    public static final int ACTION_ORDER_TIME_ASC = ACTION_CHECK_ALL + 18;
    public static final int ACTION_ORDER_TIME_DESC = ACTION_CHECK_ALL + 19;
    public static final int ACTION_PLAYPAUSE = ACTION_CHECK_ALL + 20;

    public static final int ACTION_PLAYNOW = ACTION_CHECK_ALL + 21;
    public static final int ACTION_PLAYNEXT = ACTION_CHECK_ALL + 22;
    public static final int ACTION_ADD_TO_QUEUE = ACTION_CHECK_ALL + 23;
    public static final int ACTION_ADD_TO_PLAYLIST = ACTION_CHECK_ALL + 24;
    public static final int ACTION_DEL_FROM_PLAYLIST = ACTION_CHECK_ALL + 25;
    public static final int ACTION_SWITCH_ONLINE_STATUS = ACTION_CHECK_ALL + 26;
    /**
     * Uses offset 28, so the values jump from 33 (ACTION_SWITCH_ONLINE_STATUS) to 35 and no code
     * here equals 34.
     */
    public static final int ACTION_ADD_TO_PLAYLIST_START = ACTION_CHECK_ALL + 28;
    public static final int ACTION_RANKING = ACTION_CHECK_ALL + 29;
    public static final int ACTION_DELETE_CURRENT = ACTION_CHECK_ALL + 30;
    public static final int ACTION_UPDATE_PLAYBACK_COLOR = ACTION_CHECK_ALL + 31;
    public static final int ACTION_ADD_ALL = ACTION_CHECK_ALL + 32;
    public static final int ACTION_PLAY_ALL = ACTION_CHECK_ALL + 33;

    /**
     * Starts a separate block at 2001; its offsets 1–12 give 2002–2013, clear of the action range
     * below 1001.
     */
    public static final int ACTION_BROWSE_FOLDER = 2001;
    public static final int ACTION_BROWSE_ALBUM = ACTION_BROWSE_FOLDER + 1;
    public static final int ACTION_CHECK_MODE = ACTION_BROWSE_FOLDER + 2;
    public static final int ACTION_BROWSE_NAVIGATE_POP1 = ACTION_BROWSE_FOLDER + 3;
    public static final int ACTION_BROWSE_NAVIGATE_POP2 = ACTION_BROWSE_FOLDER + 4;
    public static final int ACTION_BROWSE_LOCAL = ACTION_BROWSE_FOLDER + 5;
    public static final int ACTION_BROWSE_ONLINE = ACTION_BROWSE_FOLDER + 6;
    public static final int ACTION_CREATE_ALBUM = ACTION_BROWSE_FOLDER + 7;
    public static final int ACTION_UPLOAD_ALL_PHOTOS = ACTION_BROWSE_FOLDER + 8;
    public static final int ACTION_ACCOUNT_CHOOSER = ACTION_BROWSE_FOLDER + 9;
    public static final int ACTION_REFINDVIEW = ACTION_BROWSE_FOLDER + 10;
    public static final int ACTION_SORT = ACTION_BROWSE_FOLDER + 11;
    public static final int ACTION_NAV_BACK = ACTION_BROWSE_FOLDER + 12;

    // request code
    public static final int WRITE_REQUEST_CODE = 3001;
    public static final int READ_REQUEST_CODE = WRITE_REQUEST_CODE + 1;
    public static final int INSTRUCTION_REQUEST = READ_REQUEST_CODE + 1;
    public static final int INSTRUCTION_REQUEST_ONLINE = INSTRUCTION_REQUEST + 1;
    /**
     * Traced through the chain from 3001, this is 3005, with SAVE_TO_PLAYLIST 3006 and CAST_RESULT
     * 3007. These stay below 65536, as the support library's FragmentActivity (the base of
     * AppCompatActivity) requires of request codes.
     */
    public static final int CREATE_PLAYLIST = INSTRUCTION_REQUEST_ONLINE + 1;
    public static final int SAVE_TO_PLAYLIST = CREATE_PLAYLIST + 1;
    public static final int CAST_RESULT = SAVE_TO_PLAYLIST + 1;
}
