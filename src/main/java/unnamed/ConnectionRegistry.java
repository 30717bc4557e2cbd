package unnamed;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The app's controller of the player's media session: the player manager sends its transport
 * commands through sessionHolder, and the session's state and metadata changes reach listener.
 */
public final class ConnectionRegistry {
    public static ConnectionRegistry instance;
    public static final Companion provider = new Companion();

    public MediaControllerCompat sessionHolder;
    public MediaControllerCompat.Callback listener;

    public final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (listener != null) {
                listener.onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (listener != null) {
                listener.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            if (listener != null) {
                listener.onRepeatModeChanged(repeatMode);
            }
        }

        @Override
        public void onSessionDestroyed() {
            release();
        }
    };

    public static final class Companion {
        /** The registry, connected to the player session of this process on first use. */
        public ConnectionRegistry obtain(Context context) {
            if (instance == null) {
                ConnectionRegistry registry = new ConnectionRegistry();
                MediaSessionCompat session = (MediaSessionCompat) PlayerSession.provider.getPlayerSession(context).sessionRef;
                if (session != null) {
                    registry.sessionHolder = new MediaControllerCompat(context, session.getSessionToken());
                    registry.sessionHolder.registerCallback(registry.callback);
                }
                instance = registry;
            }
            return instance;
        }
    }

    public void seekTo(int position) {
        if (sessionHolder != null) {
            sessionHolder.getTransportControls().seekTo(position);
        }
    }

    /** Stops following the session; the service calls it when it goes away. */
    public void release() {
        if (sessionHolder != null) {
            sessionHolder.unregisterCallback(callback);
        }
    }
}
