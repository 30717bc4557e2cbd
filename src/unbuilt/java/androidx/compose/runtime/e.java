/*
 * Base for a provided value holder: the default comes lazily from the producer given to the
 * constructor, and c decides per provision whether an existing holder can be kept or a new one is
 * made. Only a mutable holder with a dynamic provision, or a fixed holder with a matching
 * non-dynamic value, is kept; anything else, including every ComputedValueBox, is replaced.
 */
package androidx.compose.runtime;

import unnamed.ValueProducer;
import unnamed.MutationPolicy;
import unnamed.ComputedValueBox;
import unnamed.MutableValueBox;
import unnamed.LocalValueBox;
import unnamed.LazyValueBox;
import unnamed.ValueProvision;
import unnamed.FixedValueBox;
import unnamed.ArrangeBase;
import unnamed.SharedCallbacks;
import unnamed.xt1;
import unnamed.SnapshotMutableValue;

public abstract class e {
    /**
     * Default holder built once from the producer; b returns it.
     */
    public final LazyValueBox a;

    public abstract ValueProvision a(Object obj);

    public e(ValueProducer producer) {
        this.a = new LazyValueBox(producer);
    }

    public LocalValueBox b() {
        return this.a;
    }

    public final LocalValueBox c(ValueProvision provision, LocalValueBox holder) {
        LocalValueBox reused = null;
        if (holder instanceof MutableValueBox) {
            // A mutable holder is kept only for a dynamic provision, and its state takes the new
            // value in place.
            if (provision.dynamic) {
                reused = holder;
                ((SnapshotMutableValue) ((MutableValueBox) reused).state).setValue(provision.value());
            }
        } else if (holder instanceof FixedValueBox) {
            // A fixed holder is kept only for a non-dynamic provision whose value was given,
            // explicitly null or non-null, and passes xt1.o against the holder's value.
            if ((provision.explicitNull || provision.providedValue != null) && !provision.dynamic && xt1.o(provision.value(), ((FixedValueBox) holder).value)) {
                reused = holder;
            }
        } else if (holder instanceof ComputedValueBox) {
            provision.getClass();
            ArrangeBase source = ((ComputedValueBox) holder).source;
        }
        if (reused == null) {
            // A new holder wraps a fresh state for dynamic provisions, using
            // SharedCallbacks.defaultPolicy when the provision has no policy, and otherwise fixes
            // provision.value().
            if (provision.dynamic) {
                MutationPolicy policy = provision.policy;
                MutationPolicy statePolicy;
                if (policy == null) {
                    statePolicy = SharedCallbacks.defaultPolicy;
                } else {
                    statePolicy = policy;
                }
                return new MutableValueBox(new ParcelableSnapshotMutableState(provision.providedValue, statePolicy));
            }
            return new FixedValueBox(provision.value());
        }
        return reused;
    }
}
