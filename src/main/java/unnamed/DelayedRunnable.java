package unnamed;

import android.support.v4.media.session.MediaControllerCompat;

import java.util.ArrayList;

/**
 * R8 lambda group of runnables. PlayerManager kind 0: tells the listeners the playing position,
 * again every second while something plays (asking the NAS's player when it plays); kind 1: the
 * sleep timer's end, which pauses. MainControllerFragment kind 28: starts the marquee of the
 * title and artist just bound.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public DelayedRunnable(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                PlayerManager manager = (PlayerManager) target;
                if (!ConnectionState.getInstance().isLocalPlayback()) {
                    manager.playbackClient.requestPlayProgress();
                } else {
                    ArrayList listeners = manager.listeners;
                    for (int i = 0; listeners != null && i < listeners.size(); i++) {
                        ((PlayerUiCallback) listeners.get(i)).onProgressChanged(manager.getPlaybackPosition());
                    }
                }
                manager.mainHandler.removeCallbacks(this);
                if (manager.isPlaying()) {
                    manager.mainHandler.postDelayed(this, 1000);
                }
                return;
            }
            case 1: {
                PlayerManager manager = (PlayerManager) target;
                // The settings screen that set the timer turns its switch off.
                if (manager.sleepCallback != null) {
                    manager.sleepCallback.accept(false);
                }
                manager.sleepCallback = null;
                manager.prefs.edit().putBoolean("isUseTimer", false).apply();
                if (ConnectionState.getInstance().isLocalPlayback()) {
                    // Paused also between two songs (buffering, not yet playing), where it would go on by itself.
                    MediaControllerCompat controller = manager.mediaController.sessionHolder;
                    if (controller != null) {
                        controller.getTransportControls().pause();
                    }
                } else if (manager.isPlaying()) {
                    manager.togglePlayPause();
                }
                return;
            }
            default: {
                MainControllerFragment fragment = (MainControllerFragment) target;
                fragment.titleText.setSelected(true);
                fragment.subtitleText.setSelected(true);
            }
        }
    }
}
