/*
 * Exposes a single-period timeline as a window clipped to a start and end time in microseconds.
 * The constructor validates and clamps the requested range once, and getPeriod and getWindow then
 * shift the wrapped timeline's positions by the start and cap them at the end.
 */
package unnamed;

import com.google.android.exoplayer2.source.ClippingMediaSource$IllegalClippingException;

public final class ClippingTimeline extends TimelineWrapper {
    public final long startUs;
    public final long endUs;
    public final long durationUs;
    public final boolean windowDynamic;

    /**
     * Fails with reason 0 unless the source has exactly one period, reason 1 for a nonzero start
     * on a window that is neither seekable nor a placeholder, and reason 2 when the start ends up
     * past the end; a negative start or end counts as 0.
     */
    public ClippingTimeline(WindowedTimeline windowedTimeline, long j, long j2) throws ClippingMediaSource$IllegalClippingException {
        super(windowedTimeline);
        int periodCount = windowedTimeline.getPeriodCount();
        if (periodCount != 1) {
            throw new ClippingMediaSource$IllegalClippingException(0);
        }
        WindowInfo windowSlot = windowedTimeline.getWindow(0, new WindowInfo(), 0L);
        long jMax = Math.max(0L, j);
        if (!windowSlot.isPlaceholder && jMax != 0 && !windowSlot.isSeekable) {
            throw new ClippingMediaSource$IllegalClippingException(1);
        }
        // Long.MIN_VALUE as the end means clip to the window's full duration; a known duration
        // also caps the end, so duration 10,000,000 with start 2,000,000 and end MIN_VALUE gives
        // end 10,000,000 and durationUs 8,000,000.
        long jMax2 = j2 == Long.MIN_VALUE ? windowSlot.durationUs : Math.max(0L, j2);
        long j3 = windowSlot.durationUs;
        if (j3 != -9223372036854775807L) {
            if (jMax2 > j3) {
                jMax2 = j3;
            }
            if (jMax > jMax2) {
                throw new ClippingMediaSource$IllegalClippingException(2);
            }
        }
        this.startUs = jMax;
        this.endUs = jMax2;
        long j4 = this.endUs;
        // An unset end leaves the clipped duration unset; the window stays dynamic only when the
        // source is dynamic and the end is unset or reaches the source's known duration.
        this.durationUs = j4 != -9223372036854775807L ? j4 - this.startUs : -9223372036854775807L;
        this.windowDynamic = windowSlot.isDynamic && (j4 == -9223372036854775807L || (j3 != -9223372036854775807L && j4 == j3));
    }

    @Override
    public final PeriodInfo getPeriod(int i, PeriodInfo period, boolean z) {
        this.timeline.getPeriod(0, period, z);
        // The period's position is moved back by the start, so with start 2,000,000 a period at 0
        // sits at -2,000,000 and its duration becomes 8,000,000 + 2,000,000 = 10,000,000.
        long jPositionInWindowUs = period.positionInWindowUs - this.startUs;
        long j = this.durationUs;
        period.set(period.id, period.uid, 0, j != -9223372036854775807L ? j - jPositionInWindowUs : -9223372036854775807L, jPositionInWindowUs, AdPlaybackStates.NONE, false);
        return period;
    }

    @Override
    public final WindowInfo getWindow(int i, WindowInfo windowInfo, long defaultPositionProjectionUs) {
        this.timeline.getWindow(0, windowInfo, 0L);
        windowInfo.positionInFirstPeriodUs += this.startUs;
        windowInfo.durationUs = this.durationUs;
        windowInfo.isDynamic = this.windowDynamic;
        // A set default position is clamped into the start to end range and then rebased to the
        // clipped start, so a default of 1,000,000 with start 2,000,000 becomes 0.
        long defaultPositionUs = windowInfo.defaultPositionUs;
        if (defaultPositionUs != -9223372036854775807L) {
            defaultPositionUs = Math.max(defaultPositionUs, this.startUs);
            windowInfo.defaultPositionUs = defaultPositionUs;
            long j = this.endUs;
            if (j != -9223372036854775807L) {
                defaultPositionUs = Math.min(defaultPositionUs, j);
            }
            windowInfo.defaultPositionUs = defaultPositionUs - this.startUs;
        }
        // Wall-clock start times gain the clip start in milliseconds, unless they are unset.
        long startMs = TimeUtil.usToMs(this.startUs);
        if (windowInfo.presentationStartTimeMs != -9223372036854775807L) {
            windowInfo.presentationStartTimeMs += startMs;
        }
        if (windowInfo.windowStartTimeMs != -9223372036854775807L) {
            windowInfo.windowStartTimeMs += startMs;
        }
        return windowInfo;
    }
}
