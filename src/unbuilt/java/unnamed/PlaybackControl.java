/*
 * Playback component contract. Its defaults report no pause or seek support and send both stop and
 * release to halt.
 */
package unnamed;

public interface PlaybackControl extends ItemVisibility {

    default boolean canPause() {
        return false;
    }

    default boolean canSeek() {
        return false;
    }

    default void stop() {
        halt();
    }

    @Override
    default void release() {
        halt();
    }

    default long getTimeoutUs() {
        int marker = TimeConstants.marker;
        // Returns a fixed shared value from TimeConstants rather than one computed per instance.
        return TimeConstants.timeoutUs;
    }

    void prepare(PlaybackSource source, PlaybackSink sink, long timeUs);

    void halt();
}
