package unnamed;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

/**
 * Holds the playback notification that MusicService attaches to the player session.
 */
public final class NotificationHolder {
    public PlayerNotificationManager controller;
}
