/*
 * Base for a timeline of windows, each spanning a contiguous run of periods, which subclasses
 * supply through getWindow, getPeriod, the counts and the uid lookups. On top of these it steps
 * through windows by a mode, finds the period after a given one, and maps a window position to a
 * period uid and offset. It also compares and hashes whole timelines. Its loops reuse one info
 * object of each kind, and expect getWindow and getPeriod to fill the object they are given.
 */
package unnamed;

import android.util.Pair;

public abstract class WindowedTimeline implements TimelineSource {
    public static final PlaceholderWindow EMPTY = new PlaceholderWindow();

    static {
        int i = TimeUtil.value;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
    }

    /**
     * The shuffle flag is ignored: an empty timeline gives -1, and any other gives 0.
     */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (isEmpty()) {
            return -1;
        }
        return 0;
    }

    public abstract int getIndexOfPeriod(Object uid);

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    /**
     * The first argument is used as a period index. Inside a window it returns the next period.
     * From a window's last period it moves to the next window by repeatMode and returns that
     * window's first period, or -1 when there is none. Example: with one window holding periods 0
     * to 2 and repeatMode 0, period 1 gives 2 and period 2 gives -1.
     */
    public final int getNextWindowIndex(
            int windowIndex, final PeriodInfo periodInfo, final WindowInfo windowInfo, final int repeatMode, final boolean shuffleModeEnabled) {
        final int n = this.getPeriod(windowIndex, periodInfo, false).windowIndex;
        if (this.getWindow(n, windowInfo, 0L).lastPeriodIndex == windowIndex) {
            final int nextIndex = this.getNextIndex(n, repeatMode, shuffleModeEnabled);
            if (nextIndex == -1) {
                return -1;
            }
            return this.getWindow(nextIndex, windowInfo, 0L).firstPeriodIndex;
        }
        return windowIndex + 1;
    }

    /**
     * n picks the stepping: 0 ends with -1 after the last window, 1 stays on index, and 2 wraps
     * from the last window to the first; any other value throws IllegalStateException.
     */
    public int getNextIndex(final int index, final int n, final boolean b) {
        switch (n) {
            case 0: {
                return (index == this.getLastWindowIndex(b)) ? -1 : (index + 1);
            }
            case 1: {
                return index;
            }
            case 2: {
                return (index == this.getLastWindowIndex(b)) ? this.getFirstWindowIndex(b) : (index + 1);
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowedTimeline)) {
            return false;
        }
        final WindowedTimeline timeline = (WindowedTimeline) o;
        if (timeline.getWindowCount() != this.getWindowCount() || timeline.getPeriodCount() != this.getPeriodCount()) {
            return false;
        }
        final WindowInfo windowInfo = new WindowInfo();
        final PeriodInfo periodInfo = new PeriodInfo();
        final WindowInfo windowInfo2 = new WindowInfo();
        final PeriodInfo periodInfo2 = new PeriodInfo();
        // The window and period counts are checked first, so these loops read only valid indices
        // on both sides.
        for (int i = 0; i < this.getWindowCount(); ++i) {
            if (!this.getWindow(i, windowInfo, 0L).equals(timeline.getWindow(i, windowInfo2, 0L))) {
                return false;
            }
        }
        for (int j = 0; j < this.getPeriodCount(); ++j) {
            if (!this.getPeriod(j, periodInfo, true).equals(timeline.getPeriod(j, periodInfo2, true))) {
                return false;
            }
        }
        int windowIndex = this.getFirstWindowIndex(true);
        if (windowIndex != timeline.getFirstWindowIndex(true)) {
            return false;
        }
        final int lastWindowIndex = this.getLastWindowIndex(true);
        if (lastWindowIndex != timeline.getLastWindowIndex(true)) {
            return false;
        }
        // Walks the mode-0 chain from the first window to the last, comparing each step.
        while (windowIndex != lastWindowIndex) {
            final int nextIndex = this.getNextIndex(windowIndex, 0, true);
            if (nextIndex != timeline.getNextIndex(windowIndex, 0, true)) {
                return false;
            }
            windowIndex = nextIndex;
        }
        return true;
    }

    public abstract PeriodInfo getPeriod(final int p0, final PeriodInfo p1, final boolean p2);

    public PeriodInfo getPeriodByUid(final Object o, final PeriodInfo periodInfo) {
        return this.getPeriod(this.getIndexOfPeriod(o), periodInfo, true);
    }

    public abstract int getPeriodCount();

    @Override
    public final int hashCode() {
        final WindowInfo windowInfo = new WindowInfo();
        final PeriodInfo periodInfo = new PeriodInfo();
        // Example: an empty timeline starts at 217, then becomes 217 * 31 = 6727; its first index
        // is -1, so the last loop adds nothing and 6727 is returned.
        int hashCode = this.getWindowCount() + 217;
        for (int i = 0; i < this.getWindowCount(); ++i) {
            hashCode = hashCode * 31 + this.getWindow(i, windowInfo, 0L).hashCode();
        }
        int result = this.getPeriodCount() + hashCode * 31;
        for (int j = 0; j < this.getPeriodCount(); ++j) {
            result = result * 31 + this.getPeriod(j, periodInfo, true).hashCode();
        }
        for (int k = this.getFirstWindowIndex(true); k != -1; k = this.getNextIndex(k, 0, true)) {
            result = result * 31 + k;
        }
        return result;
    }

    public final Pair getPeriodPosition(final WindowInfo windowInfo, final PeriodInfo periodInfo, final int n, final long n2) {
        final Pair pair = this.getPeriodPositionUs(windowInfo, periodInfo, n, n2, 0L);
        // Throws NullPointerException when no default position exists, in the case where
        // getPeriodPositionUs returns null.
        pair.getClass();
        return pair;
    }

    public final Pair getPeriodPositionUs(
            final WindowInfo windowInfo, final PeriodInfo periodInfo, final int n, final long n2, final long n3) {
        Assertions.checkIndex(n, this.getWindowCount());
        this.getWindow(n, windowInfo, n3);
        long n4;
        // -9223372036854775807 as the requested position means the window's default position is
        // used; if that is the same value too, null is returned.
        if (n2 == -9223372036854775807L) {
            n4 = windowInfo.defaultPositionUs;
            if (n4 == -9223372036854775807L) {
                return null;
            }
        }
        else {
            n4 = n2;
        }
        int i = windowInfo.firstPeriodIndex;
        this.getPeriod(i, periodInfo, false);
        // Stops at the window's last period, at a period starting exactly at the target, or just
        // before a period that starts after it. Example: periods starting at 0 and 5000000, each
        // 5000000 long, and target 7000000: the walk ends on the second period with offset
        // 2000000.
        while (i < windowInfo.lastPeriodIndex && periodInfo.positionInWindowUs != n4) {
            final int n5 = i + 1;
            if (this.getPeriod(n5, periodInfo, false).positionInWindowUs > n4) {
                break;
            }
            i = n5;
        }
        this.getPeriod(i, periodInfo, true);
        final long b = n4 - periodInfo.positionInWindowUs;
        final long durationUs = periodInfo.durationUs;
        long a;
        if (durationUs != -9223372036854775807L) {
            // The offset is kept inside the period when its duration is known, and is never below
            // 0.
            a = Math.min(b, durationUs - 1L);
        }
        else {
            a = b;
        }
        final Object uid = periodInfo.uid;
        uid.getClass();
        return Pair.create(uid, Long.valueOf(Math.max(0L, a)));
    }

    /**
     * Mirrors getNextIndex going backwards: 0 gives -1 before the first window, 1 stays on the
     * window, and 2 wraps from the first window to the last.
     */
    public int getPreviousIndex(final int n, final int n2, final boolean b) {
        switch (n2) {
            default: {
                throw new IllegalStateException();
            }
            case 2: {
                return (n == this.getFirstWindowIndex(b)) ? this.getLastWindowIndex(b) : (n - 1);
            }
            case 1: {
                return n;
            }
            case 0: {
                return (n == this.getFirstWindowIndex(b)) ? -1 : (n - 1);
            }
        }
    }

    public abstract Object getUidOfPeriod(final int p0);

    public abstract WindowInfo getWindow(final int p0, final WindowInfo p1, final long p2);

    public final void getWindow(final int n, final WindowInfo windowInfo) {
        this.getWindow(n, windowInfo, 0L);
    }

    public abstract int getWindowCount();

    public final boolean isEmpty() {
        return this.getWindowCount() == 0;
    }
}
