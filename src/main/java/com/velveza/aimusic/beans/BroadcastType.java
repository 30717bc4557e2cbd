/*
 * Intent extra keys, filter action strings and integer codes used by the app's broadcasts. ACTION
 * lists named navigation and control events, and UPLOAD_TYPE names the two upload kinds.
 */
package com.velveza.aimusic.beans;

public class BroadcastType {

    /**
     * The key "action" carries one of the int codes 1–4 declared just below.
     */
    public static final String BROADCAST_ACTION = "action";
    public static final int BROADCAST_SINGLE_TAP = 1;
    public static final int BROADCAST_FULL_SCROLL = 2;
    public static final int BROADCAST_PLAY_VIDEO = 3;
    public static final int BROADCAST_REFRESH = 4;

    public static final String FILTER_ACTION = "action_filter";
    public static final String FILTER_TARGET = "filter_target";
    //NOTIFICATION
    public static final String FILTER_NOTIFICATION = "filter_notification";
    public static final int NOTIFY_PLAY_PAUSE = 5;
    /**
     * Chained from 5: NEXT=6, PREVIOUS=7, CANCEL=8, VOLUME_UP=9, VOLUME_DOWN=10 and
     * VOLUME_CHANGE=11. CANCEL and the volume codes count from PREVIOUS, so none of them repeat,
     * and all stay clear of the 1–4 broadcast codes.
     */
    public static final int NOTIFY_NEXT = NOTIFY_PLAY_PAUSE + 1;
    public static final int NOTIFY_PREVIOUS = NOTIFY_NEXT + 1;
    public static final int NOTIFY_CANCEL = NOTIFY_PREVIOUS + 1;
    public static final int NOTIFY_VOLUME_UP = NOTIFY_PREVIOUS + 2;
    public static final int NOTIFY_VOLUME_DOWN = NOTIFY_PREVIOUS + 3;
    public static final int NOTIFY_VOLUME_CHANGE = NOTIFY_PREVIOUS + 4;
    public static final String FILTER_INSTRUCTION = "filter_instruction";
    public static final String FILTER_NAVIGATE = "aimusic_navigate";
    public static final String FILTER_BROWSE = "filter_browse";
    public static enum ACTION {
        go_full,
        go_camera,
        browse_next,
        go_back,
        go_song,
        go_album,
        set_target_document,
        aimusic_login,
        create_album,
        check_all,
        upload_type,
        fragment_created_album,
        fragment_created_photo,
        download_limit_notification,
        playpause,
        sort,
        go_allsong,
        update_select_item,
        go_ranksong,
        cast_result,
        toggle_action_overflow,
        reconnection,
        reload_media_store,
        get_permission,
        toolbar_col_ext,
        sign_out,
        server_removed
    }

    public static final String FILTER_LOGIN = "aifoto_login";
    public static final String FILTER_LONG_PRESS_MENU = "filter_long_press_menu";

    public static enum UPLOAD_TYPE {
        album, photo
    }

    public static final String FILTER_FULLSCREEN = "fullscreen_filter";
}
