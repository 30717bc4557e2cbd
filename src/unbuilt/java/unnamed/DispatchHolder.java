/*
 * Multi-purpose holder whose kind decides what its two untyped slots, primary and secondary,
 * contain. Each method casts the slots to the types its kind stored there, so a mismatch fails at
 * the cast. Uses include: item animation records keyed by RecyclerView view holder; child-bounds
 * searches through a layout callback; saving and restoring a state registry under one bundle key;
 * cancelling pending Play services results; and cue lookup in sorted times. Other uses are parsing
 * 4-byte table entries into readers and routing load results back to the generator that started
 * them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowInsetsAnimation;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class DispatchHolder implements p44, xh0, du0, jp4, q74, i43, p43 {

    public final int kind;
    public Object primary;
    public Object secondary;

    public DispatchHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Takes the slots in the reverse order of the three-argument constructor; the boolean only
     * selects this overload.
     */
    public DispatchHolder(int kind, Object secondary, Object primary, boolean flag) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kinds 8, 10, 12, 15 and 16 create their own slot contents; any other kind leaves both slots
     * null.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.primary = new in2();
                this.secondary = new fe2(16);
                return;
            case 10:
                this.primary = new ig4(0);
                this.secondary = new nd2(null);
                return;
            case 12:
                this.primary = new uw2(new Reference[16]);
                this.secondary = new ReferenceQueue();
                return;
            // Kind 15 keeps two synchronized weak-keyed maps, read by cancelAll. An entry can drop
            // out once its key is no longer reachable elsewhere.
            case 15:
                this.primary = Collections.synchronizedMap(new WeakHashMap());
                this.secondary = Collections.synchronizedMap(new WeakHashMap());
                return;
            case 16:
                rg1 defaultValue = rg1.c;
                SparseIntArray sparseIntArray = new SparseIntArray();
                this.primary = sparseIntArray;
                this.secondary = defaultValue;
                return;
            default:
                return;
        }
    }

    public DispatchHolder(nk2 registry) {
        this.kind = 0;
        this.primary = registry;
        // Kind 0: the registry goes in primary and an fi2 built on it in secondary. restoreState
        // and saveState use the registry.
        this.secondary = new fi2(registry);
    }

    public DispatchHolder(m75 callback) {
        this.kind = 9;
        this.primary = callback;
        // Kind 9: one im4 is refilled with parent and child edges on every bounds check, so it is
        // reused and not allocated per view.
        im4 boundFlags = new im4();
        boundFlags.a = 0;
        this.secondary = boundFlags;
    }

    public DispatchHolder(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 13;
        // Kind 13 converts the lower and upper animation bounds, which toString prints.
        this.primary = ns1.d(bounds.getLowerBound());
        this.secondary = ns1.d(bounds.getUpperBound());
    }

    public DispatchHolder(i15 reader) {
        this.kind = 7;
        this.secondary = reader;
        // Kind 7: a 4-byte scratch buffer holds one table entry at a time for a.
        this.primary = new c20(new byte[4], 4);
    }

    @Override
    public uc5 A(View view, uc5 insets) {
        n95 listener = (n95) this.primary;
        d62 padding = (d62) this.secondary;
        // The stored padding is copied field by field, so the listener gets a fresh d62 each time
        // and the stored values stay as they were.
        d62 paddingCopy = new d62();
        paddingCopy.a = padding.a;
        paddingCopy.b = padding.b;
        paddingCopy.c = padding.c;
        paddingCopy.d = padding.d;
        return listener.m(view, insets, paddingCopy);
    }

    @Override
    public void a(kb3 data) {
        i15 reader = (i15) this.secondary;
        SparseArray readers = reader.f;
        c20 scratch = (c20) this.primary;
        // v() is called twice. The first value must be 0 and the second must have bit 128 set, or
        // the data is skipped.
        if (data.v() == 0 && (data.v() & 128) != 0) {
            data.H(6);
            // a() divided by 4 gives the entry count. For example, 10 gives 2, and the last 2
            // bytes are left unread.
            int count = data.a() / 4;
            for (int i = 0; i < count; i++) {
                data.f(scratch.b, 0, 4);
                scratch.p(0);
                // p(0) rewinds the scratch bits. Each entry then yields a 16-bit number and skips
                // 3 bits. Number 0 skips the last 13 bits; any other number reads them as an id.
                int entryNumber = scratch.i(16);
                scratch.s(3);
                if (entryNumber == 0) {
                    scratch.s(13);
                } else {
                    int entryId = scratch.i(13);
                    // A reader is created only for an id not yet present, and reader.l counts each
                    // one added.
                    if (readers.get(entryId) == null) {
                        readers.put(entryId, new r74(new ak2(reader, entryId)));
                        reader.l++;
                    }
                }
            }
            // Unless the reader's mode a is 2, the entry for id 0 is removed after the scan.
            if (reader.a != 2) {
                readers.remove(0);
            }
        }
    }

    @Override
    public void b(gx4 adjuster, y31 output, k15 generator) {
    }

    @Override
    public Object c(Object value) {
        return ((Action) this.secondary).a(value);
    }

    @Override
    public void d(Exception exc) {
        yk4 generator = (yk4) this.secondary;
        mr2 loadData = (mr2) this.primary;
        mr2 current = generator.o;
        // Results count only while this load is still the generator's current one, compared by
        // identity. A superseded load is ignored.
        if (current != null && current == loadData) {
            yk4 generator2 = (yk4) this.secondary;
            generator2.k.b(generator2.p, exc, ((mr2) this.primary).c, ((mr2) this.primary).c.e());
        }
    }

    @Override
    public Object e(w34 receiver, Object value) {
        return ((ge1) this.primary).n(receiver, value);
    }

    @Override
    public void f(k40 task) {
        ((Map) ((DispatchHolder) this.secondary).secondary).remove((tt4) this.primary);
    }

    @Override
    public int g(long timeUs) {
        long[] times = (long[]) this.secondary;
        // An index equal to the array length means no later time, reported as -1.
        int index = TimeUtil.b(times, timeUs, false);
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    @Override
    public void h() {
        bt3 buffer = (bt3) this.primary;
        synchronized (buffer) {
            // l is set to the length of j while holding the buffer's lock.
            buffer.l = buffer.j.length;
        }
    }

    @Override
    public void i(Object data) {
        yk4 generator = (yk4) this.secondary;
        mr2 loadData = (mr2) this.primary;
        mr2 current = generator.o;
        if (current != null && current == loadData) {
            yk4 generator2 = (yk4) this.secondary;
            mr0 strategy = generator2.j.p;
            // Non-null data that the strategy accepts for the fetcher's e() value is stored in n,
            // and callback l(2) is sent. Otherwise the result goes straight to callback a with the
            // key, data, fetcher and generator's p.
            if (data != null && strategy.a(((mr2) this.primary).c.e())) {
                generator2.n = data;
                generator2.k.l(2);
            } else {
                bj0 callback = generator2.k;
                uw1 key = ((mr2) this.primary).a;
                yh0 fetcher = ((mr2) this.primary).c;
                callback.a(key, data, fetcher, fetcher.e(), generator2.p);
            }
        }
    }

    @Override
    public long j(int i) {
        long[] times = (long[]) this.secondary;
        // The index must lie from 0 to length minus one.
        mv.k(i >= 0);
        mv.k(i < times.length);
        return times[i];
    }

    @Override
    public void l(iu pool, Bitmap bitmap) {
        IOException exception = ((r11) this.secondary).k;
        if (exception != null) {
            // A bitmap already produced is handed to pool.b before the recorded IOException is
            // rethrown unchanged.
            if (bitmap != null) {
                pool.b(bitmap);
            }
            throw sneakyThrow(exception);
        }
    }

    public void recordPostInfo(androidx.recyclerview.widget.o holder, dl2 info) {
        ig4 infos = (ig4) this.primary;
        // A record is created from k85.a() only when the holder has none. Setting bit 8 marks post
        // info as present in c.
        k85 record = (k85) infos.get(holder);
        if (record == null) {
            record = k85.a();
            infos.put(holder, record);
        }
        record.c = info;
        record.a |= 8;
    }

    public View findViewInRange(int fromIndex, int toIndex, int preferredBoundFlags, int acceptableBoundFlags) {
        View childAt;
        im4 boundFlags = (im4) this.secondary;
        m75 callback = (m75) this.primary;
        int parentStart = callback.b();
        int parentEnd = callback.c();
        // The walk runs from fromIndex toward toIndex in either direction and excludes toIndex;
        // for example, 0 to 3 checks 0, 1 and 2. A preferred match returns at once. An acceptable
        // match only replaces the candidate, so the last one found is returned when no preferred
        // match occurs.
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        for (int index = fromIndex; index != toIndex; index += step) {
            childAt = callback.d(index);
            int childStart = callback.a(childAt);
            int childEnd = callback.e(childAt);
            boundFlags.b = parentStart;
            boundFlags.c = parentEnd;
            boundFlags.d = childStart;
            boundFlags.e = childEnd;
            if (preferredBoundFlags != 0) {
                boundFlags.a = preferredBoundFlags;
                if (boundFlags.a()) {
                    return childAt;
                }
            }
            if (acceptableBoundFlags != 0) {
                boundFlags.a = acceptableBoundFlags;
                if (boundFlags.a()) {
                    view = childAt;
                }
            }
        }
        return view;
    }

    public boolean checkViewBounds(View view) {
        im4 boundFlags = (im4) this.secondary;
        m75 callback = (m75) this.primary;
        int parentStart = callback.b();
        int parentEnd = callback.c();
        int childStart = callback.a(view);
        int childEnd = callback.e(view);
        boundFlags.b = parentStart;
        boundFlags.c = parentEnd;
        boundFlags.d = childStart;
        boundFlags.e = childEnd;
        // Checks the single view against the fixed mask 24579 instead of caller flags.
        boundFlags.a = 24579;
        return boundFlags.a();
    }

    public dl2 popInfoOfType(androidx.recyclerview.widget.o holder, int flag) {
        ig4 infos = (ig4) this.primary;
        // A null result means the holder has no record or the record lacks the requested bit; an
        // unknown flag throws only when its bits are present.
        int index = infos.d(holder);
        if (index >= 0) {
            k85 record = (k85) infos.j(index);
            if (record != null) {
                int flags = record.a;
                if ((flags & flag) != 0) {
                    // The requested bit is cleared first. Once neither 4 nor 8 is left (mask 12),
                    // the record leaves the map, is cleared and goes to k85.d.c. Example: flags 12
                    // popped with 4 leave 8, so the record stays and b is returned.
                    int remaining = (flag ^ (-1)) & flags;
                    record.a = remaining;
                    if (flag == 4) {
                        dl2 info = record.b;
                        if ((remaining & 12) == 0) {
                            infos.h(index);
                            record.a = 0;
                            record.b = null;
                            record.c = null;
                            k85.d.c(record);
                        }
                        return info;
                    } else if (flag == 8) {
                        dl2 info2 = record.c;
                        if ((record.a & 12) == 0) {
                            infos.h(index);
                            record.a = 0;
                            record.b = null;
                            record.c = null;
                            k85.d.c(record);
                        }
                        return info2;
                    } else {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                }
                return null;
            }
            return null;
        }
        return null;
    }

    public void restoreState(Bundle bundle) {
        nk2 registry = (nk2) this.primary;
        a42 owner = (m44) registry.d;
        // registry.a() is called once if flag a is not yet set.
        if (!registry.a) {
            registry.a();
        }
        // Restoring is refused once the owner's lifecycle is STARTED or later, and refused again
        // after a first restore.
        if (((p32) owner.n().i).compareTo(p32.STARTED) >= 0) {
            StringBuilder sb = new StringBuilder("performRestore cannot be called when owner is ");
            sb.append((p32) owner.n().i);
            throw new IllegalStateException(sb.toString().toString());
        }
        if (registry.b) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        boolean hasSavedState = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key");
        // h holds the bundle saved under the registry key, or null when the bundle or key is
        // missing.
        registry.h = hasSavedState ? xt1.W("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle) : null;
        registry.b = true;
    }

    public void saveState(Bundle bundle) {
        nk2 registry = (nk2) this.primary;
        // The output starts empty and copies any state still held in h. Each registered provider's
        // bundle is then added under its key while the f lock is held, so the provider map cannot
        // change during the loop.
        Bundle state = ix.d(Arrays.copyOf(new ka3[0], 0));
        Bundle restored = (Bundle) registry.h;
        if (restored != null) {
            state.putAll(restored);
        }
        synchronized (((zj2) registry.f)) {
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) registry.g).entrySet()) {
                String key = (String) entry.getKey();
                Bundle saved = ((k44) entry.getValue()).a();
                xt1.B(key, "key");
                state.putBundle(key, saved);
            }
        }
        // Nothing is written when there is no state at all.
        if (!state.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }

    public void clearAppearedFlag(androidx.recyclerview.widget.o holder) {
        k85 record = (k85) ((ig4) this.primary).get(holder);
        if (record == null) {
            return;
        }
        // Only bit 1 is cleared (and with -2); a holder with no record is ignored.
        record.a &= -2;
    }

    public void removeInfo(androidx.recyclerview.widget.o holder) {
        nd2 changedHolders = (nd2) this.secondary;
        // Searches from the end for the holder. The match is overwritten with the
        // PlaylistSelection.e marker and j is set, unless the marker is already there.
        int index = changedHolders.j() - 1;
        while (index >= 0) {
            if (holder != changedHolders.k(index)) {
                index--;
                continue;
            }
            Object[] values = changedHolders.l;
            Object value = values[index];
            Object deleted = PlaylistSelection.e;
            if (value != deleted) {
                values[index] = deleted;
                changedHolders.j = true;
            }
            break;
        }
        // The removed record is cleared and passed to k85.d.c.
        k85 record = (k85) ((ig4) this.primary).remove(holder);
        if (record != null) {
            record.a = 0;
            record.b = null;
            record.c = null;
            k85.d.c(record);
        }
    }

    @Override
    public String toString() {
        // Only kind 13 has its own text; every other kind uses Object's default.
        switch (this.kind) {
            case 13:
                return "Bounds{lower=" + ((ns1) this.primary) + " upper=" + ((ns1) this.secondary) + "}";
            default:
                return super.toString();
        }
    }

    public void cancelAll(boolean includeAll, Status status) {
        HashMap hashMap;
        HashMap hashMap2;
        // Each map is copied under its own lock and the copies are iterated, so notification runs
        // without holding either lock.
        synchronized ((Map) this.primary) {
            hashMap = new HashMap((Map) this.primary);
        }
        synchronized ((Map) this.secondary) {
            hashMap2 = new HashMap((Map) this.secondary);
        }
        // An entry is notified when includeAll is set or its value is true. Pending results get
        // the status through a, and tasks get an ApiException built from it.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (includeAll || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).a(status);
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            if (includeAll || ((Boolean) entry2.getValue()).booleanValue()) {
                ((tt4) entry2.getKey()).b(new ApiException(status));
            }
        }
    }

    @Override
    public int v() {
        return ((long[]) this.secondary).length;
    }

    @Override
    public List o(long timeUs) {
        // -1 from TimeUtil.e, or the cue lg0.A, yields an empty list; otherwise the single cue at
        // that index is returned.
        int index = TimeUtil.e((long[]) this.secondary, timeUs, false);
        if (index != -1) {
            lg0 cue = ((lg0[]) this.primary)[index];
            if (cue != lg0.A) {
                return Collections.singletonList(cue);
            }
        }
        return Collections.EMPTY_LIST;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
