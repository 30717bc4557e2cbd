/*
 * Receives media-session requests and player event batches and forwards them to a shared
 * SessionHolder, its player, a PlaybackController and the MediaPlaybackManager. Most transport
 * callbacks first ask SessionHolder whether their own bit is enabled (isEnabledFor,
 * isPlaybackEnabled or isSkipEnabled) and do nothing otherwise. onEvents checks which events a
 * batch carries, refreshes the holder's PositionTracker, and then asks the holder to republish
 * playback state and metadata. lastWindowIndex and lastItemCount carry values from one batch to
 * the next. Skip requests, media buttons and custom actions become named playback actions, shuffle
 * toggles or repeat-mode changes.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.KeyEvent;

import java.util.ArrayList;

public final class MediaSessionCallback extends BaseSessionCallback implements PlayerListener {
    public final SessionHolder sessionHolder;
    /**
     * Window index recorded at the end of the previous onEvents call. It is compared with the
     * current index to detect a move to another window.
     */
    public int lastWindowIndex;
    /**
     * Window count recorded the last time a batch carried flag 0. It starts at 0.
     */
    public int lastItemCount;

    public MediaSessionCallback(SessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    @Override
    public final void onEvents(PlayerCore player, PlayerEvents events) {
        // Both outcomes are collected across every check below, so each holder update runs at most
        // once per batch even when several events ask for it.
        boolean preferSamplePositionUpdate = false;
        boolean notificationMayBeChanged = false;

        SessionHolder sessionHolder = this.sessionHolder;

        // For flag 11, the tracker is refreshed and metadata republished only when the window
        // index differs from the previous batch. Playback state is republished either way.
        if (events.flags.selectedKeys.get(11)) {
            if (lastWindowIndex != player.getCurrentWindowIndex()) {
                PositionTracker positionTracker = sessionHolder.positionTracker;
                if (positionTracker != null) {
                    // A full update runs when the tracker has no position yet (-1) or the timeline
                    // has more than 1000 windows. Otherwise, for a non-empty timeline, only the
                    // position moves. Example: position 3, 20 windows, current index 5 sets the
                    // position to 5 without a full update.
                    if (positionTracker.position == -1
                            || player.getCurrentTimeline().getWindowCount() > 1000) {
                        positionTracker.update(player);
                    } else if (!player.getCurrentTimeline().isEmpty()) {
                        positionTracker.position = player.getCurrentWindowIndex();
                    }
                }
                notificationMayBeChanged = true;
            }
            preferSamplePositionUpdate = true;
        }

        // For flag 0, a present tracker is always updated and playback state republished. Without
        // a tracker, playback state is republished only if the count or index changed: last count
        // 10 and index 2 against new 10 and 2 republish nothing from here. Metadata is republished
        // in every case.
        if (events.flags.selectedKeys.get(0)) {
            int newItemCount = player.getCurrentTimeline().getWindowCount();
            int newIndex = player.getCurrentWindowIndex();
            PositionTracker positionTracker = sessionHolder.positionTracker;
            if (positionTracker != null) {
                positionTracker.update(player);
                preferSamplePositionUpdate = true;
            } else if (lastItemCount != newItemCount
                    || lastWindowIndex != newIndex) {
                preferSamplePositionUpdate = true;
            }
            lastItemCount = newItemCount;
            notificationMayBeChanged = true;
        }
        // Recorded only after both checks above, so the flag-0 branch still compares against the
        // previous batch's index. Moving this line earlier would hide window changes.
        lastWindowIndex = player.getCurrentWindowIndex();
        // Any of these event codes only forces a playback-state refresh.
        if (events.containsAny(4, 5, 7, 8, 12)) {
            preferSamplePositionUpdate = true;
        }

        if (events.containsAny(9)) {
            // Uses the holder's own player rather than the one passed in, and only when both it
            // and the tracker exist.
            PositionTracker positionTracker = sessionHolder.positionTracker;
            if (positionTracker != null && sessionHolder.player != null) {
                positionTracker.update(sessionHolder.player);
            }
            preferSamplePositionUpdate = true;
        }

        if (preferSamplePositionUpdate) {
            sessionHolder.updatePlaybackState();
        }
        if (notificationMayBeChanged) {
            sessionHolder.updateMetadata();
        }
    }

    @Override
    public final void onPlayFromSearch(String query, Bundle extras) {
        SessionHolder sessionHolder = this.sessionHolder;
        // A SearchQueryTask holding the query, the extras and the holder's controller is handed to
        // CoroutineBuilders.launch with a scope built from IoDispatcher.instance. Nothing here
        // waits for its result.
        if (SessionHolder.isEnabledFor(sessionHolder, 2048L)) {
            PlaybackController playbackController = sessionHolder.playbackController;
            TaskDispatcher defaultDispatcher = TaskDispatchers.defaultDispatcher;
            CoroutineBuilders.launch(CoroutineScopes.create(IoDispatcher.instance), null, null,
                    new SearchQueryTask(query, playbackController, extras, null), 3);
        }
    }

    @Override
    public final void onPlayFromUri(Uri uri, Bundle extras) {
        SessionHolder sessionHolder = this.sessionHolder;
        // Play-from-URI and prepare-from-URI below both call PlaybackController.playFromUri, each
        // behind its own enable bit.
        if (SessionHolder.isEnabledFor(sessionHolder, 8192L)) {
            PlaybackController.playFromUri(uri, extras);
        }
    }

    @Override
    public final void onPrepare() {
        SessionHolder sessionHolder = this.sessionHolder;
        // Goes straight to PlaybackController.prepare without checking any player state.
        if (SessionHolder.isEnabledFor(sessionHolder, 16384L)) {
            PlaybackController.prepare();
        }
    }

    @Override
    public final void onPrepareFromMediaId(String mediaId, Bundle extras) {
        SessionHolder sessionHolder = this.sessionHolder;
        // Prepare-from-media-id and play-from-media-id both call playFromMediaId. Only the enable
        // bit differs.
        if (SessionHolder.isEnabledFor(sessionHolder, 32768L)) {
            PlaybackController.playFromMediaId(mediaId, extras);
        }
    }

    @Override
    public final void onPrepareFromSearch(String query, Bundle extras) {
        SessionHolder sessionHolder = this.sessionHolder;
        // Launches the same search task as onPlayFromSearch, behind a different bit.
        if (SessionHolder.isEnabledFor(sessionHolder, 65536L)) {
            PlaybackController playbackController = sessionHolder.playbackController;
            TaskDispatcher defaultDispatcher = TaskDispatchers.defaultDispatcher;
            CoroutineBuilders.launch(CoroutineScopes.create(IoDispatcher.instance), null, null,
                    new SearchQueryTask(query, playbackController, extras, null), 3);
        }
    }

    @Override
    public final void onPrepareFromUri(Uri uri, Bundle extras) {
        SessionHolder sessionHolder = this.sessionHolder;
        if (SessionHolder.isEnabledFor(sessionHolder, 131072L)) {
            PlaybackController.playFromUri(uri, extras);
        }
    }

    @Override
    public final void onPlayFromMediaId(String mediaId, Bundle extras) {
        SessionHolder sessionHolder = this.sessionHolder;
        if (SessionHolder.isEnabledFor(sessionHolder, 1024L)) {
            PlaybackController.playFromMediaId(mediaId, extras);
        }
    }

    @Override
    public final void onPlay() {
        SessionHolder sessionHolder = this.sessionHolder;
        if (SessionHolder.isPlaybackEnabled(sessionHolder, 4L)) {
            // State 1 first prepares, through the controller when the holder has one or else
            // through the player itself. State 4 first seeks within the current window.
            // playWhenReady is then set to true in every state once the bit is enabled.
            if (((PlayerCore) sessionHolder.player).getPlaybackState() == 1) {
                if (sessionHolder.playbackController != null) {
                    PlaybackController.prepare();
                } else {
                    ((PlayerCore) sessionHolder.player).prepare();
                }
            } else if (((PlayerCore) sessionHolder.player).getPlaybackState() == 4) {
                // Seeks with the same fixed position value that onSkipToQueueItem uses, so no
                // explicit time comes from the request.
                PlayerApi player = sessionHolder.player;
                ((PlayerBase) player).seekTo(((PlayerCore) player).getCurrentWindowIndex(),
                        -9223372036854775807L, false);
            }
            ((PlayerCore) sessionHolder.player).setPlayWhenReady(true);
        }
    }

    @Override
    public final void onPause() {
        SessionHolder sessionHolder = this.sessionHolder;
        // Only clears playWhenReady. Unlike onStop, nothing is stopped or removed.
        if (SessionHolder.isPlaybackEnabled(sessionHolder, 2L)) {
            ((PlayerCore) sessionHolder.player).setPlayWhenReady(false);
        }
    }

    @Override
    public final void onStop() {
        SessionHolder sessionHolder = this.sessionHolder;
        // Stops the player. When resetOnStop is set, every item is then removed by passing the
        // range 0 to Integer.MAX_VALUE.
        if (SessionHolder.isPlaybackEnabled(sessionHolder, 1L)) {
            ((PlayerCore) sessionHolder.player).stop();
            if (sessionHolder.resetOnStop) {
                ((PlayerCore) sessionHolder.player).removeMediaItems(0, Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public final void onSeekTo(long positionMs) {
        SessionHolder sessionHolder = this.sessionHolder;
        // Seeks only within the current window, so this path cannot move to another window.
        if (SessionHolder.isPlaybackEnabled(sessionHolder, 256L)) {
            PlayerApi player = sessionHolder.player;
            ((PlayerBase) player).seekTo(((PlayerCore) player).getCurrentWindowIndex(),
                    positionMs, false);
        }
    }

    @Override
    public final void onFastForward() {
        SessionHolder sessionHolder = this.sessionHolder;
        // Fast-forward and rewind below each delegate to PlayerBase, with no step size passed from
        // here.
        if (SessionHolder.isPlaybackEnabled(sessionHolder, 64L)) {
            ((PlayerBase) sessionHolder.player).fastForward();
        }
    }

    @Override
    public final void onRewind() {
        SessionHolder sessionHolder = this.sessionHolder;
        if (SessionHolder.isPlaybackEnabled(sessionHolder, 8L)) {
            ((PlayerBase) sessionHolder.player).rewind();
        }
    }

    @Override
    public final void onSkipToQueueItem(long id) {
        SessionHolder sessionHolder = this.sessionHolder;
        // Ignored when the timeline is empty, an ad is playing or the id falls outside 0 to window
        // count - 1. Example: with 5 windows, id 5 does nothing and id 4 seeks to window 4.
        if (SessionHolder.isSkipEnabled(sessionHolder, 4096L)) {
            PlayerCore player = (PlayerCore) sessionHolder.player;
            PlaybackTimeline timeline = player.getCurrentTimeline();
            if (!timeline.isEmpty() && !player.isPlayingAd()) {
                int index = (int) id;
                if (index >= 0 && index < timeline.getWindowCount()) {
                    player.seekTo(index, -9223372036854775807L, false);
                }
            }
        }
    }

    @Override
    public final void onSetPlaybackSpeed(float playbackSpeed) {
        SessionHolder sessionHolder = this.sessionHolder;
        // Speeds of zero or less are dropped, and the new parameters keep the previous pitch.
        // Example: speed 1.5 with pitch 1.0 becomes (1.5, 1.0).
        if (SessionHolder.isPlaybackEnabled(sessionHolder, 4194304L)
                && playbackSpeed > 0) {
            PlayerCore player = (PlayerCore) sessionHolder.player;
            PlaybackSpeedParams previousParameters = player.getPlaybackParameters();
            player.setPlaybackParameters(
                    new PlaybackSpeedParams(
                            playbackSpeed, previousParameters.pitch));
        }
    }

    @Override
    public final void onSetRepeatMode(int repeatMode) {
        SessionHolder sessionHolder = this.sessionHolder;
        if (SessionHolder.isPlaybackEnabled(sessionHolder, 262144L)) {
            int playerRepeatMode;
            // Maps session values to player values: 1 stays 1, 2 and 3 both become 2, and anything
            // else, including 0 and negative values, becomes 0.
            switch (repeatMode) {
                case 1:
                    playerRepeatMode = 1;
                    break;
                case 2:
                case 3:
                    playerRepeatMode = 2;
                    break;
                default:
                    playerRepeatMode = 0;
                    break;
            }
            ((PlayerCore) sessionHolder.player).setRepeatMode(playerRepeatMode);
        }
    }

    @Override
    public final void onSetShuffleMode(int shuffleMode) {
        SessionHolder sessionHolder = this.sessionHolder;
        if (SessionHolder.isPlaybackEnabled(sessionHolder, 2097152L)) {
            // Session values 1 and 2 both turn shuffle on, and every other value turns it off.
            boolean shuffleModeEnabled = shuffleMode == 1 || shuffleMode == 2;
            PlayerCore player = (PlayerCore) sessionHolder.player;
            ListenerRegistry listeners = player.listeners;
            // Called before any player state is read or written.
            player.verifyApplicationThread();
            // An unchanged value does nothing, so repeated requests neither resend the message nor
            // notify listeners again.
            if (player.shuffleModeEnabled != shuffleModeEnabled) {
                // The field is set before the message and events go out, so listeners flushed
                // below read the new value.
                player.shuffleModeEnabled = shuffleModeEnabled;
                MessageHandler messageHandler = player.internalPlayer.handler;
                PendingMessage pendingMessage = MessageHandler.obtainPendingMessage();
                // Message 12 carries the flag as arg1 (1 or 0) to the internal player's handler
                // target.
                pendingMessage.message = messageHandler.target.obtainMessage(12, shuffleModeEnabled ? 1 : 0, 0);
                pendingMessage.sendToTarget();
                // Event 9 is queued, available commands are recomputed, and only then are the
                // queued events flushed.
                listeners.queueEvent(9, new BooleanListenerEvent(0, shuffleModeEnabled));
                player.updateAvailableCommands();
                listeners.flushEvents();
            }
        }
    }

    @Override
    public final void onSkipToNext() {
        SessionHolder holder = this.sessionHolder;
        // Next and previous skips leave the player alone and send a named action string. They do
        // so only when a MediaPlaybackManager instance with an action sender exists.
        if (SessionHolder.isSkipEnabled(holder, 32L)) {
            MediaPlaybackManager manager = MediaPlaybackManager.instance;
            if (manager != null && manager.actionSender != null) {
                PlaybackActionSender.send("PLAYBACK_NEXT");
            }
        }
    }

    @Override
    public final void onSkipToPrevious() {
        SessionHolder holder = this.sessionHolder;
        if (SessionHolder.isSkipEnabled(holder, 16L)) {
            MediaPlaybackManager manager = MediaPlaybackManager.instance;
            if (manager != null && manager.actionSender != null) {
                PlaybackActionSender.send("PLAYBACK_PREVIOUS");
            }
        }
    }

    /**
     * Handles released media keys by sending the matching playback action; other intents go to the
     * default handling.
     */
    @Override
    public final boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        SessionHolder holder = this.sessionHolder;
        // Returns true whenever a player, a button handler and a key event are all present, even
        // for key-down events and unlisted key codes. Every other case falls through to the
        // default handling.
        if (holder.player != null) {
            MediaButtonHandler mediaButtonHandler = holder.mediaButtonHandler;
            if (mediaButtonHandler != null) {
                MediaPlaybackManager manager = mediaButtonHandler.manager;
                KeyEvent keyEvent = (KeyEvent) mediaButtonIntent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                if (keyEvent != null) {
                    // Acts only on key release, so each press triggers its action once.
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        switch (keyEvent.getKeyCode()) {
                            case KeyEvent.KEYCODE_HEADSETHOOK:
                                // Headset clicks are counted up to three; the third is handled at once.
                                manager.clickCount = Integer.min(manager.clickCount + 1, 3);
                                // Example: the first release gives count 1 and posts
                                // DispatchRunnable(9, manager) on the main looper 500 ms later,
                                // and the second gives count 2 with another post. The third gives
                                // count 3 and calls handleClicks right away.
                                if (manager.clickCount == 3) {
                                    manager.handleClicks();
                                } else {
                                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(9, manager), 500L);
                                }
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                                // Toggles by the current manager's player. Pause is sent when it
                                // is playing, and playing is sent when there is no manager, no
                                // player, or the player is not playing.
                                MediaPlaybackManager current = MediaPlaybackManager.instance;
                                if (current != null) {
                                    PlayerBase currentPlayer = (PlayerCore) current.player;
                                    if (currentPlayer != null && currentPlayer.isPlaying()) {
                                        if (manager.actionSender != null) {
                                            PlaybackActionSender.send("PLAYBACK_PAUSE");
                                        }
                                        break;
                                    }
                                }
                                if (manager.actionSender != null) {
                                    PlaybackActionSender.send("PLAYBACK_PLAYING");
                                }
                                break;
                            }
                            case KeyEvent.KEYCODE_MEDIA_NEXT:
                                if (manager.actionSender != null) {
                                    PlaybackActionSender.send("PLAYBACK_NEXT");
                                }
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                if (manager.actionSender != null) {
                                    PlaybackActionSender.send("PLAYBACK_PREVIOUS");
                                }
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PLAY:
                                if (manager.actionSender != null) {
                                    PlaybackActionSender.send("PLAYBACK_PLAYING");
                                }
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                if (manager.actionSender != null) {
                                    PlaybackActionSender.send("PLAYBACK_PAUSE");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    return true;
                }
            }
        }
        return super.onMediaButtonEvent(mediaButtonIntent);
    }

    @Override
    public final void onCustomAction(String action) {
        SessionHolder holder = this.sessionHolder;
        // Only actions registered in customActions are handled. An unknown action, or a missing
        // player, skips even the playback-state refresh.
        if (holder.player != null && holder.customActions.containsKey(action)) {
            if (action.equals("PLAYBACK_RANDOM")) {
                // Toggles shuffle.
                boolean shuffle = !QueueManager.getInstance().shuffleEnabled;
                int currentIndex = QueueManager.getInstance().getCurrentIndex();
                // The current index is captured before the toggle and handed to ShuffleCallback
                // together with the new shuffle value.
                QueueManager.getInstance().setShuffle(true, shuffle, new ShuffleCallback(currentIndex, shuffle));
            } else if (action.equals("PLAYBACK_REPEAT")) {
                // Cycles the repeat mode 0 -> 1 -> 2 -> 0.
                int repeatMode = RepeatSettings.getInstance().repeatMode;
                // Values outside 0 to 2 stay as they are. Example: 2 becomes 0, and 5 stays 5.
                int nextRepeatMode = repeatMode != 0 ? repeatMode != 1 ? repeatMode != 2 ? repeatMode : 0 : 2 : 1;
                RepeatSettings.getInstance().setRepeatMode(nextRepeatMode);
            }
            // Runs for every registered action, including ones other than random and repeat.
            holder.updatePlaybackState();
        }
    }

    @Override
    public final void onCommand(String command, Bundle args, ResultReceiver cb) {
        SessionHolder holder = this.sessionHolder;
        ArrayList preListeners = holder.preCommandListeners;
        ArrayList postListeners = holder.postCommandListeners;
        // Nothing runs without a player. Otherwise every pre-listener runs before any
        // post-listener, each in list order, with the player and the command. The args and result
        // receiver are not used here.
        if (holder.player != null) {
            for (int i = 0; i < preListeners.size(); i++) {
                ((CommandListener) preListeners.get(i)).run(holder.player, command);
            }
            for (int i = 0; i < postListeners.size(); i++) {
                ((CommandListener) postListeners.get(i)).run(holder.player, command);
            }
        }
    }

    /**
     * The callbacks from here to the end have empty bodies, so those session requests change
     * nothing.
     */
    @Override
    public final void onRemoveQueueItem() {}

    @Override
    public final void onSetCaptioningEnabled() {}

    @Override
    public final void onSetRating() {}

    @Override
    public final void onSetRatingWithExtras() {}

    @Override
    public final void onAddQueueItem() {}

    @Override
    public final void onAddQueueItemAt() {}
}
