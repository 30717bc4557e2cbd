/*
 * Base for a media source shared by several callers. On the first prepareSource, the source binds
 * to the calling thread's looper and starts prepareSourceInternal. A later caller receives the
 * timeline at once if one is known, and refreshSourceInfo pushes each new timeline to every
 * registered caller. enableSource and disableSource track enabled callers, calling onEnabled and
 * onDisabled only on the empty-to-non-empty and non-empty-to-empty edges. releaseSource drops a
 * caller and tears everything down when the last one leaves.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaSource {
    public Looper looper;
    public WindowedTimeline timeline;
    public SourceInfo sourceInfo;
    /**
     * Every prepared caller in order of registration; refreshSourceInfo notifies them by index.
     */
    public final ArrayList mediaSourceListeners = new ArrayList(1);
    /**
     * Callers currently enabled. Whether this set is empty drives onEnabled and onDisabled.
     */
    public final HashSet enabledListeners = new HashSet(1);
    public final RtspResponse drmEventDispatcher = new RtspResponse(new CopyOnWriteArrayList(), 0, (PeriodId) null);
    public final SourceEventDispatcher eventDispatcher = new SourceEventDispatcher(new CopyOnWriteArrayList(), 0, (PeriodId) null);

    public abstract SourcePeriod createPeriod(PeriodId periodId, BufferAllocator allocator, long startPosition);

    /**
     * Returns a dispatcher built on this source's DRM listener list object and the given period
     * id.
     */
    public final RtspResponse createDrmEventDispatcher(PeriodId periodId) {
        return new RtspResponse((CopyOnWriteArrayList) this.drmEventDispatcher.listeners, 0, periodId);
    }

    public final void disableSource(SourceCaller caller) {
        HashSet hashSet = this.enabledListeners;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.remove(caller);
        // onDisabled fires only when this call emptied a non-empty set. Removing an absent caller
        // from an empty set does nothing.
        if (!isEmpty && hashSet.isEmpty()) {
            onDisabled();
        }
    }

    public void onDisabled() {
    }

    public final void enableSource(SourceCaller caller) {
        // Throws NullPointerException until prepareSource has set the looper, so a source must be
        // prepared before it is enabled.
        Objects.requireNonNull(this.looper);
        HashSet hashSet = this.enabledListeners;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.add(caller);
        // onEnabled fires only for the first enabled caller. Adding a caller already in the set
        // has no effect.
        if (isEmpty) {
            onEnabled();
        }
    }

    public void onEnabled() {
    }

    public WindowedTimeline getInitialTimeline() {
        return null;
    }

    public abstract TrackGroupList getTrackGroups();

    public boolean isSingleWindow() {
        return true;
    }

    public abstract void maybeThrowSourceInfoRefreshError();

    public final void prepareSource(SourceCaller caller, TransferCallback transferCallback, SourceInfo sourceInfo) {
        Looper myLooper = Looper.myLooper();
        Looper looper2 = this.looper;
        Assertions.k(looper2 == null || looper2 == myLooper);
        // Each prepare call overwrites sourceInfo, so the latest caller's value is kept.
        this.sourceInfo = sourceInfo;
        WindowedTimeline currentTimeline = this.timeline;
        ArrayList arrayList = this.mediaSourceListeners;
        arrayList.add(caller);
        // The first caller binds the looper and goes straight into the enabled set, so onEnabled
        // is not called for it. A later caller is enabled and gets the current timeline at once;
        // if no timeline exists yet, it waits for refreshSourceInfo.
        if (this.looper == null) {
            this.looper = myLooper;
            this.enabledListeners.add(caller);
            prepareSourceInternal(transferCallback);
        } else if (currentTimeline != null) {
            enableSource(caller);
            caller.onSourceInfoRefreshed(this, currentTimeline);
        }
    }

    public abstract void prepareSourceInternal(TransferCallback transferCallback);

    public final void refreshSourceInfo(WindowedTimeline windowedTimeline) {
        this.timeline = windowedTimeline;
        ArrayList arrayList = this.mediaSourceListeners;
        // The size is read once before the loop, so callers added during notification are not
        // visited in this pass.
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object caller = arrayList.get(i);
            i++;
            ((SourceCaller) caller).onSourceInfoRefreshed(this, windowedTimeline);
        }
    }

    public abstract void releasePeriod(SourcePeriod period);

    public final void releaseSource(SourceCaller caller) {
        ArrayList arrayList = this.mediaSourceListeners;
        arrayList.remove(caller);
        // When the last caller leaves, all state resets and releaseSourceInternal runs, and the
        // enabled set is cleared without onDisabled. Otherwise only this caller is disabled.
        if (arrayList.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.sourceInfo = null;
            this.enabledListeners.clear();
            releaseSourceInternal();
            return;
        }
        disableSource(caller);
    }

    public abstract void releaseSourceInternal();

    public final void removeEventListener(SourceEventListener listener) {
        CopyOnWriteArrayList listeners = this.eventDispatcher.listeners;
        // Removing inside the loop does not throw, because CopyOnWriteArrayList iterators read a
        // snapshot. Every entry holding this listener by identity is removed.
        for (EventListenerEntry entry : (CopyOnWriteArrayList<EventListenerEntry>) listeners) {
            if (entry.listener == listener) {
                listeners.remove(entry);
            }
        }
    }

    public final void removeDrmEventListener(DrmEventListener listener) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.drmEventDispatcher.listeners;
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) listeners) {
            if (entry.listener == listener) {
                listeners.remove(entry);
            }
        }
    }
}
