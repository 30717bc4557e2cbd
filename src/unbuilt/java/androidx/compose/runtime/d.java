/*
 * Static factories for snapshot state: a per-slot TrackingVector, derived values, float, int and
 * object mutable states, and an object state kept through a composer. Object states use
 * SharedCallbacks.defaultPolicy unless e is given another policy.
 */
package androidx.compose.runtime;

import unnamed.ValueProducer;
import unnamed.MutationPolicy;
import unnamed.ThreadSlot;
import unnamed.CompositionSlots;
import unnamed.ma0;
import unnamed.ComposerMarkers;
import unnamed.DerivedValue;
import unnamed.TrackedEntry;
import unnamed.MutableValue;
import unnamed.PrimitiveSnapshotState;
import unnamed.TrackingVector;
import unnamed.SharedCallbacks;

public abstract class d {
    /**
     * The first call with an empty slot stores a new empty vector there; later calls return the
     * stored one.
     */
    public static final TrackingVector a() {
        ThreadSlot slot = CompositionSlots.trackingSlot;
        TrackingVector vector = (TrackingVector) slot.get();
        if (vector != null) {
            return vector;
        }
        TrackingVector created = new TrackingVector(new TrackedEntry[0]);
        slot.set(created);
        return created;
    }

    public static final DerivedValue b(ValueProducer producer) {
        ThreadSlot scopeSlot = CompositionSlots.scopeSlot;
        return new DerivedValue(producer, null);
    }

    public static final PrimitiveSnapshotState c() {
        // The float state always starts at 1.0f.
        return new ParcelableSnapshotMutableFloatState(1.0f);
    }

    public static final PrimitiveSnapshotState d(int i) {
        return new ParcelableSnapshotMutableIntState(i);
    }

    public static final MutableValue e(Object obj, MutationPolicy policy) {
        return new ParcelableSnapshotMutableState(obj, policy);
    }

    public static MutableValue f(Object obj) {
        SharedCallbacks policy = SharedCallbacks.defaultPolicy;
        return new ParcelableSnapshotMutableState(obj, policy);
    }

    /**
     * Only when composer.H() gives ComposerMarkers.EMPTY is a new state made with f and passed to
     * composer.c0; either way setValue(obj) runs, so the returned state always holds the latest
     * obj.
     */
    public static final MutableValue g(Object obj, ma0 composer) {
        Object remembered = composer.H();
        if (remembered == ComposerMarkers.EMPTY) {
            remembered = f(obj);
            composer.c0(remembered);
        }
        MutableValue state = (MutableValue) remembered;
        state.setValue(obj);
        return state;
    }
}
