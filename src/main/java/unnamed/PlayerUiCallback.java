/*
 * Pushes playback state changes into one of two screens: kind 0 drives a MainControllerFragment
 * and any other kind drives a PlayQueueActivity, both held in the untyped target. Every public
 * method switches on kind, casts target and writes straight to that screen's views, so a kind and
 * target that don't match fail with ClassCastException on the first call. Progress updates also
 * read the shared PlayQueueManager singleton queue to decide whether there is anything to show.
 */
package unnamed;

import android.view.View;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playqueue.PlayQueueActivity;

import java.util.ArrayList;

// Callback to update UI when state changes
public final class PlayerUiCallback {
    /**
     * Fixed at construction; only 0 selects the fragment branch, and every other value falls to
     * the activity branch.
     */
    public final int kind;
    public final Object target;

    public PlayerUiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void doNothing() {
    }

    /**
     * Picks the pause icon while playing and the play icon otherwise, on whichever screen target
     * is.
     */
    public void updatePlayState(boolean isPlaying) {
        switch (kind) {
            case 0:
                MainControllerFragment fragment = (MainControllerFragment) target;
                if (isPlaying) {
                    fragment.playPauseButton.setImageResource(R.drawable.ic_player_pause);
                } else {
                    fragment.playPauseButton.setImageResource(R.drawable.ic_player_play);
                }
                return;
            default:
                PlayQueueActivity activity = (PlayQueueActivity) target;
                if (isPlaying) {
                    activity.playPauseImage.setImageResource(R.drawable.ic_player_pause);
                } else {
                    activity.playPauseImage.setImageResource(R.drawable.ic_player_play);
                }
        }
    }

    private void doNothingWith(boolean value) {
    }

    /**
     * While loading, the play/pause control is made INVISIBLE, which keeps its layout space, and
     * the spinner is shown; the fragment branch also disables the button, while the activity
     * branch only swaps visibility.
     */
    public void updateControlVisibility(boolean isLoading) {
        switch (kind) {
            case 0:
                MainControllerFragment fragment = (MainControllerFragment) target;
                fragment.playPauseButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
                fragment.playPauseButton.setEnabled(!isLoading);
                fragment.loadingProgress.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                PlayQueueActivity activity = (PlayQueueActivity) target;
                if (isLoading) {
                    activity.playPauseImage.setVisibility(View.INVISIBLE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                } else {
                    activity.playPauseImage.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.INVISIBLE);
                }
        }
    }

    /**
     * The fragment branch hands the whole entity to bindTrack; the activity branch resets its own
     * time labels and seek bar here.
     */
    public void onEntityChanged(AudioInfoEntity audio) {
        switch (kind) {
            case 0:
                ((MainControllerFragment) target).bindTrack(audio);
                break;
            default:
                PlayQueueActivity activity = (PlayQueueActivity) target;
                // A null audio shows --:-- placeholders with a 0..100 seek bar; the bind calls and
                // adapter refresh below still run with null.
                if (audio == null) {
                    activity.durationText.setText("--:--");
                    activity.currentTimeText.setText("--:--");
                    activity.seekBar.setProgress(0);
                    activity.seekBar.setMax(100);
                } else {
                    // formatTime takes a string, so the numeric duration is converted first; the
                    // seek bar max takes the same raw duration value.
                    String formattedDuration = AudioUtils.formatTime(String.valueOf(audio.getDuration()));
                    activity.durationText.setText(formattedDuration);
                    activity.seekBar.setMax(audio.getDuration());
                    activity.seekBar.setProgress(0);
                    activity.currentTimeText.setText(AudioUtils.formatTime(String.valueOf(0)));
                }
                activity.bindCollapsedSongInfo(audio);
                activity.bindSongInfo(audio);
                activity.queueAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Only the activity branch acts, redrawing its repeat icon; kind 0 is a no-op.
     */
    public void refreshQueue() {
        switch (kind) {
            case 0:
                break;
            default:
                ((PlayQueueActivity) target).updateRepeatIcon();
                break;
        }
    }

    /**
     * A null or empty queue is handled differently per screen: the fragment pins its progress bar
     * to 0, while the activity closes itself with finish().
     */
    public void onProgressChanged(int progress) {
        switch (kind) {
            case 0:
                MainControllerFragment fragment = (MainControllerFragment) target;
                ArrayList queue = PlayQueueManager.getInstance().queue;
                if (queue == null || queue.size() <= 0) {
                    fragment.controllerProgress.setProgress(0);
                } else {
                    fragment.controllerProgress.setProgress(progress);
                }
                break;
            default:
                PlayQueueActivity activity = (PlayQueueActivity) target;
                ArrayList queue2 = PlayQueueManager.getInstance().queue;
                if (queue2 != null && queue2.size() > 0) {
                    // The current entry is read at getCurrentIndex, which must lie within the
                    // queue or get throws IndexOutOfBoundsException.
                    AudioInfoEntity currentAudio = (AudioInfoEntity) PlayQueueManager.getInstance().queue
                            .get(PlayQueueManager.getInstance().getCurrentIndex());
                    activity.updateProgress(currentAudio, progress);
                } else {
                    activity.finish();
                }
                break;
        }
    }

    /**
     * Only the activity shows a shuffle icon; kind 0 ignores the change.
     */
    public void onShuffleChanged(boolean isShuffle) {
        switch (kind) {
            case 0:
                break;
            default:
                ((PlayQueueActivity) target).updateShuffleIcon(isShuffle);
                break;
        }
    }
}
