/*
 * Wraps another media source and exposes only a window of it, between start and end positions in
 * microseconds, where Long.MIN_VALUE means no end. Each timeline from the wrapped source goes
 * through B into updateClipping. That method works out absolute clip bounds, pushes them into
 * every period created by b, and passes the clipped k60 to p. A clipping failure is stored, copied
 * into each period, and thrown from l until s clears it. Periods stay in pendingClips from b until
 * q releases them.
 */
package unnamed;

import com.google.android.exoplayer2.source.ClippingMediaSource$IllegalClippingException;

import java.util.ArrayList;

public final class ClippingSource extends ud5 {
    public final boolean allowDynamicClipping;
    public long clippedEndUs;
    public long clippedStartUs;
    public k60 clippingPeriod;
    public ClippingMediaSource$IllegalClippingException clippingError;
    public final long endPositionUs;
    public final boolean includeInitialDiscontinuity;
    public final ArrayList pendingClips;
    public final boolean relativeToDefaultPosition;
    public final long startPositionUs;
    public final WindowInfo window;

    public ClippingSource(lr mediaSource, long startPositionUs, long endPositionUs, boolean relativeToDefaultPosition,
            boolean allowDynamicClipping, boolean includeInitialDiscontinuity) {
        // getClass() acts as a null check on the wrapped source.
        super(mediaSource);
        mediaSource.getClass();
        // The start position is checked to be zero or more before any field is set.
        mv.k(startPositionUs >= 0);
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
        this.relativeToDefaultPosition = relativeToDefaultPosition;
        this.allowDynamicClipping = allowDynamicClipping;
        this.includeInitialDiscontinuity = includeInitialDiscontinuity;
        this.pendingClips = new ArrayList();
        this.window = new WindowInfo();
    }

    @Override
    public final void B(WindowedTimeline windowedTimeline) {
        // After a clipping failure, new timelines are ignored so the stored error stays in effect.
        if (this.clippingError != null) {
            return;
        }
        updateClipping(windowedTimeline);
    }

    public final void updateClipping(WindowedTimeline windowedTimeline) {
        long endUs;
        long clipEndUs;
        long clipStartUs;
        WindowInfo windowInfo = this.window;
        // Only window 0 is read. Its z value is added to the relative bounds to make
        // clippedStartUs and clippedEndUs, and subtracted to get them back.
        windowedTimeline.prepareWindow(0, windowInfo);
        long windowOffsetUs = windowInfo.z;
        k60 current = this.clippingPeriod;
        long end = this.endPositionUs;
        long clippedEnd = Long.MIN_VALUE;
        ArrayList periods = this.pendingClips;
        // Bounds are recomputed on the first timeline, when no periods exist, or when dynamic
        // clipping is allowed. Otherwise the absolute bounds already pushed to periods are kept
        // and only converted back against the new window.
        if (current == null || periods.isEmpty() || this.allowDynamicClipping) {
            long startUs = this.startPositionUs;
            // Both bounds shift by the window's v value. Example: v 2,000,000 with start 1,000,000
            // and end 5,000,000 gives 3,000,000 and 7,000,000.
            if (this.includeInitialDiscontinuity) {
                long defaultPositionUs = windowInfo.v;
                startUs += defaultPositionUs;
                endUs = defaultPositionUs + end;
            } else {
                endUs = end;
            }
            this.clippedStartUs = windowOffsetUs + startUs;
            // An open end stays Long.MIN_VALUE and is not offset.
            if (end != Long.MIN_VALUE) {
                clippedEnd = windowOffsetUs + endUs;
            }
            this.clippedEndUs = clippedEnd;
            int size = periods.size();
            // Each existing period gets the new absolute bounds in its n and o fields.
            for (int i = 0; i < size; i++) {
                j60 period = (j60) periods.get(i);
                long periodStartUs = this.clippedStartUs;
                long periodEndUs = this.clippedEndUs;
                period.n = periodStartUs;
                period.o = periodEndUs;
            }
            clipStartUs = startUs;
            clipEndUs = endUs;
        } else {
            // Example: clippedStartUs 10,000,000 with a window offset of 4,000,000 gives a
            // relative start of 6,000,000.
            clipStartUs = this.clippedStartUs - windowOffsetUs;
            clipEndUs = end != Long.MIN_VALUE ? this.clippedEndUs - windowOffsetUs : Long.MIN_VALUE;
        }
        k60 clipped;
        try {
            // The k60 constructor may throw IllegalClippingException. In that case clippingPeriod
            // keeps its earlier value and p is not called.
            clipped = new k60(windowedTimeline, clipStartUs, clipEndUs);
            this.clippingPeriod = clipped;
        } catch (ClippingMediaSource$IllegalClippingException e) {
            this.clippingError = e;
            for (int i2 = 0; i2 < periods.size(); i2++) {
                ((j60) periods.get(i2)).p = this.clippingError;
            }
            return;
        }
        p(clipped);
    }

    @Override
    public final gl2 b(vo2 id, kj0 allocator, long startPositionUs) {
        // The wrapped source builds the real period. It is wrapped in j60 with the current bounds
        // and registered so later timeline changes reach it.
        gl2 wrapped = t.b(id, allocator, startPositionUs);
        j60 period = new j60(wrapped, this.relativeToDefaultPosition, this.clippedStartUs, this.clippedEndUs);
        this.pendingClips.add(period);
        return period;
    }

    @Override
    public final void l() {
        try {
            // A stored clipping error is thrown ahead of any error check in the superclass.
            ClippingMediaSource$IllegalClippingException error = this.clippingError;
            if (error != null) {
                throw error;
            }
            super.l();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void q(gl2 period) {
        ArrayList periods = this.pendingClips;
        // The released period must be one this source created. Its inner period j is released on
        // the wrapped source.
        mv.m(periods.remove(period));
        t.q(((j60) period).j);
        // Once the last period is gone and clipping is static, bounds are recomputed from the
        // timeline k held by clippingPeriod. That field must be non-null here, and getClass()
        // checks it.
        if (periods.isEmpty() && !this.allowDynamicClipping) {
            ac1 timeline = this.clippingPeriod;
            timeline.getClass();
            updateClipping(timeline.k);
        }
    }

    @Override
    public final void s() {
        // Clearing the error and the clipped timeline after the superclass reset lets the next
        // timeline be processed afresh.
        super.s();
        this.clippingError = null;
        this.clippingPeriod = null;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
