/*
 * Exposes a timeline's duration, the range covering a position, and whether it is live.
 */
package unnamed;

public interface PlaybackTimeline {

    long durationUs();

    RangePair rangeAt(long positionUs);

    boolean isLive();
}
