/*
 * Reads the shared PlayerSession and, only when it and its player listener both exist, casts that
 * listener to a MediaSessionConnector to invalidate the session's queue.
 */
package unnamed;

import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

/**
 * Tells the media session that the player's queue changed.
 */
public final class SharedMonitor {
    private SharedMonitor() {
    }

    public static void notifyChanged() {
        PlayerSession session = PlayerSession.instance;
        if (session != null && session.playerListener != null) {
            ((MediaSessionConnector) session.playerListener).invalidateMediaSessionQueue();
        }
    }
}
