package unnamed;

import android.content.Context;
import android.util.Pair;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

/**
 * The media session's error message for a playback error: the player's error code and the app's
 * message for a song that cannot be played.
 */
public final class ThemeHelper implements ErrorMessageProvider<PlaybackException> {
    public Context context;

    @Override
    public Pair<Integer, String> getErrorMessage(PlaybackException e) {
        String message = context != null ? ChangeCounter.getErrorMessage(context, e.errorCode) : e.getMessage();
        return Pair.create(e.errorCode, message);
    }
}
