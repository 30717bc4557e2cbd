/*
 * Seekable timeline that reports its length, current time and finished state, and checks and
 * performs seeks.
 */
package unnamed;

public interface PlaybackClock {
    boolean isFinished();

    boolean canSeekTo(long j);

    long getCurrentTime();

    long getLength();

    void seekTo(long j);
}
