package unnamed;

/**
 * Computes time-based fade-in, fade-out, and fade-out transition volume.
 */
public final class VolumeEnvelope {
    public float baseVolume;
    public int fadeInDuration;
    public int mode;
    public float targetVolume;
    public long fadeInStart;
    public long startTime;
    public long fadeOutStart;
    public float fadeOutLevel;
    public int fadeOutDuration;

    /**
     * Compute the current volume for a given timestamp.
     *
     * @param timeMs The current time.
     * @return The volume for {@code timeMs}.
     */
    public final float volumeAt(long timeMs) {
        // Before fadeInStart the volume is 0.
        if (timeMs < this.fadeInStart) {
            return 0;
        }
        // A negative fadeOutStart turns this branch off.
        if (this.fadeOutStart >= 0 && timeMs >= this.fadeOutStart) {
            float f = this.fadeOutLevel;
            // This rises from 1 - fadeOutLevel to 1. With level 0.4 at the halfway point: 0.5 *
            // 0.4 + 0.6 = 0.8.
            return (kotlin.ranges.RangesKt.coerceIn((float) (timeMs - this.fadeOutStart) / ((float) this.fadeOutDuration), 0, 1) * f) + (1 - f);
        }
        // The fade-in peaks at 0.5. Halfway through it gives 0.25.
        return kotlin.ranges.RangesKt.coerceIn((float) (timeMs - this.fadeInStart) / ((float) this.fadeInDuration), 0, 1) * 0.5f;
    }
}
