package unnamed;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

/**
 * The player session's listener: a song that fails to play is marked, so the queue shows it as
 * an error.
 */
public final class SessionPlayerListener implements Player.Listener {
    public final PlayerSession session;

    public SessionPlayerListener(PlayerSession session) {
        this.session = session;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        AudioInfoEntity current = PlayQueueManager.getInstance().getItem(PlayQueueManager.getInstance().getCurrentIndex());
        if (current != null) {
            current.setError(true);
        }
    }
}
