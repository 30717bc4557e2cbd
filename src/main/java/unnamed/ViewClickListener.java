/*
 * Handles clicks on the play-queue screen, with kind choosing the behaviour: 0 dispatches by view
 * id to shuffle, previous, play/pause, next, repeat and volume step buttons, 1 goes back, 2
 * toggles the relay notification details, and any other kind flips the favorite flag of the
 * current track. Transport actions go through the PlayerManager singleton. Shuffle sends a session
 * custom action when ConnectionState reports a connection, while shuffle and repeat both go
 * through PlaybackQueueManager when it does not. The listener writes directly into the activity's
 * fields, such as loadingDialog, isVolumeTracking and the favorite image.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playqueue.PlayQueueActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Only 0, 1 and 2 have dedicated branches; every other value selects the favorite toggle.
     */
    public final int kind;
    public final PlayQueueActivity activity;

    public ViewClickListener(PlayQueueActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View targetView) {
        PlayQueueActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = PlayQueueActivity.DEFAULT_QUEUE_INDEX;
                if (targetView.getId() == R.id.image_shuffle) {
                    // The new shuffle value is the inverse of PlayQueueManager's flag, and the
                    // icon shows it at once, before either path below applies it.
                    boolean isShuffle = !PlayQueueManager.getInstance().shuffle;
                    activity.updateShuffleIcon(isShuffle);
                    Dialog dialog = activity.loadingDialog;
                    // A new progress dialog is created only when none exists or the stored one is
                    // hidden, so repeated taps reuse the visible dialog.
                    if (dialog == null || !dialog.isShowing()) {
                        activity.loadingDialog = DialogUtils
                                .createProgressDialog(activity, activity.getString(R.string.msg_in_progress));
                        activity.loadingDialog.show();
                    }
                    if (ConnectionState.getInstance().isConnected()) {
                        ConnectionRegistry registry = PlayerManager.getInstance().mediaController;
                        // Each link from controller to session holder to transport controls is
                        // null-checked, and a missing one ends the click with no action sent.
                        if (registry == null) {
                            break;
                        } else {
                            MediaControllerCompat sessionHolder = registry.sessionHolder;
                            if (sessionHolder == null) {
                                break;
                            } else {
                                MediaControllerCompat.TransportControls session = sessionHolder.getTransportControls();
                                if (session == null) {
                                    break;
                                } else {
                                    session.sendCustomAction("PLAYBACK_RANDOM", new Bundle());
                                    break;
                                }
                            }
                        }
                    } else {
                        // When not connected, the ShuffleCallback listener is installed on the
                        // queue manager before setShuttleMode is called with the new value.
                        PlaybackQueueManager.getInstance().songListener = new ShuffleCallback(activity, isShuffle);
                        PlaybackQueueManager.getInstance().setShuttleMode(isShuffle);
                        break;
                    }
                } else if (targetView.getId() == R.id.image_previous) {
                    PlayerManager.getInstance().skipToPrevious();
                    break;
                } else if (targetView.getId() == R.id.image_play_pause) {
                    PlayerManager.getInstance().togglePlayPause();
                    break;
                } else if (targetView.getId() == R.id.image_next) {
                    PlayerManager.getInstance().skipToNext();
                    break;
                } else if (targetView.getId() == R.id.image_repeat) {
                    int repeatMode = PlayerManager.getInstance().repeatMode;
                    // Cycles 0 to 1 to 2 and back to 0, so 2 becomes 0; any other value is passed
                    // through unchanged.
                    int newRepeatMode = repeatMode == 0 ? 1 : repeatMode == 1 ? 2 : repeatMode == 2 ? 0 : repeatMode;
                    PlayerManager.getInstance().setRepeatMode(newRepeatMode);
                    activity.updateRepeatIcon();
                    // The local mode and icon change either way; only when not connected is the
                    // mode also sent through the item API.
                    if (!ConnectionState.getInstance().isConnected()) {
                        PlaybackQueueManager.getInstance().songListener = new ActivityCallback(activity, 2);
                        PlaybackQueueManager queueManager = PlaybackQueueManager.getInstance();
                        // The ActivityCallback listener is assigned and pending work cancelled
                        // before the request is built.
                        queueManager.cancelPending();
                        // Maps 2 to "all", 1 to "one" and everything else, including 0, to "none".
                        String repeatString = newRepeatMode == 2 ? "all" : newRepeatMode == 1 ? "one" : "none";
                        ServerListStore store = AppConfig.serverStore;
                        ItemInfoApi api = (ItemInfoApi) ServiceFactory.create(store, ItemInfoApi.class, null);
                        store.refresh();
                        // The put is enqueued asynchronously with a PlaybackCallback tied to the
                        // queue manager's moveCallback, so the click returns without waiting.
                        api.putValue("repeat_mode", AppConfig.getToken(), repeatString)
                                .enqueue(new PlaybackCallback(queueManager, queueManager.moveCallback, 11));
                        break;
                    } else {
                        break;
                    }
                } else {
                    if (targetView.getId() == R.id.layout_volume_min) {
                        // Steps down by 10 and clamps at 0, so a progress of 5 becomes 0;
                        // isVolumeTracking is set before setVolume and the seek bar update.
                        int volume = activity.volumeSeekBar.getProgress() - 10;
                        if (volume < 0) {
                            volume = 0;
                        }
                        activity.isVolumeTracking = true;
                        activity.setVolume(volume);
                        activity.volumeSeekBar.setProgress(volume);
                        break;
                    } else if (targetView.getId() == R.id.layout_volume_max) {
                        // Steps up by 10 and clamps at 100, so 95 becomes 100.
                        int volume = activity.volumeSeekBar.getProgress() + 10;
                        if (volume > 100) {
                            volume = 100;
                        }
                        activity.isVolumeTracking = true;
                        activity.setVolume(volume);
                        activity.volumeSeekBar.setProgress(volume);
                        break;
                    }
                }
                return;
            }
            case 1: {
                int i = PlayQueueActivity.DEFAULT_QUEUE_INDEX;
                // Back clicks are forwarded to the activity's back dispatcher, so registered
                // callbacks handle them.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 2: {
                int i = PlayQueueActivity.DEFAULT_QUEUE_INDEX;
                // Flips the shared flag and opens or closes the relay layout's details to match its new value.
                boolean enabled = NotificationState.enabled ^= true;
                activity.relayNotificationLayout.setVisible(enabled);
                return;
            }
            default: {
                int i = PlayQueueActivity.DEFAULT_QUEUE_INDEX;
                AudioInfoEntity audioInfoEntity = PlayerManager.getInstance().currentAudio;
                // With no current track the click does nothing.
                if (audioInfoEntity == null) {
                    return;
                } else {
                    // The view model calls take a list, so the single entity is wrapped in one.
                    ArrayList list = CollectionsKt.arrayListOf(audioInfoEntity);
                    try {
                        // The entity flag and icon are flipped before the change is stored; local
                        // files (getIsLocalFile not 0) go through playerViewModel or
                        // AudioLibraryViewModel, others through playQueueViewModel, all under the
                        // "Favorite" name.
                        if (audioInfoEntity.getIsFavorite() == 1) {
                            audioInfoEntity.setIsFavorite(0);
                            activity.favoriteImage.setImageResource(R.drawable.ic_favorite_false);
                            if (audioInfoEntity.getIsLocalFile() == 0) {
                                activity.playQueueViewModel.removeFavorite("Favorite", list);
                            } else {
                                activity.playerViewModel.removeLocalFavorite(activity, "Favorite", list);
                            }
                        } else {
                            audioInfoEntity.setIsFavorite(1);
                            activity.favoriteImage.setImageResource(R.drawable.ic_favorite_true);
                            if (audioInfoEntity.getIsLocalFile() == 0) {
                                activity.playQueueViewModel.addFavorite("Favorite", list);
                            } else {
                                activity.playerViewModel.getClass();
                                AudioLibraryViewModel.addAudiosToPlaylist(activity, "Favorite", list);
                            }
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }
}
