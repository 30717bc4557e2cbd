/*
 * Holds notification broadcast constants: four command codes numbered 1 to 4 and two string keys.
 */
package com.velveza.aimusics.utilities;

public class BroadcastType {
    public static final int NOTIFY_PLAY_PAUSE = 1;
    public static final int NOTIFY_NEXT = 2;
    public static final int NOTIFY_PREVIOUS = 3;
    public static final int NOTIFY_VOLUME_CHANGE = 4;

    public static final String BROADCAST_ACTION = "action";
    public static final String FILTER_NOTIFICATION = "filter_notification";


}
