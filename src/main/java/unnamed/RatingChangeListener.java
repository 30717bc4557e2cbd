package unnamed;

import android.widget.RatingBar;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playqueue.PlayQueueActivity;

/**
 * The queue screen's stars: a rating the user gives goes to the playing song, on the NAS for a
 * NAS song and in the device's library for a file of the device.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final PlayQueueActivity activity;

    public RatingChangeListener(PlayQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        AudioInfoEntity song = PlayerManager.getInstance().currentAudio;
        if (!fromUser || song == null) {
            return;
        }
        if (song.getIsLocalFile() == 0) {
            activity.playQueueViewModel.setRating(song, (int) rating);
        } else {
            AudioLibraryViewModel.setAudioRank(activity, song, (int) rating);
        }
    }
}
