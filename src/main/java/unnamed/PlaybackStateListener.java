package unnamed;

/** Told whether the NAS's player is playing (localplayer.cgi play_progress "status"). */
public interface PlaybackStateListener {
    void onPlayingChanged(boolean playing);
}
