/*
 * Supplies one of three values from its ValueOwner, chosen by kind. Kind 0 gives the delegate's
 * value, and kind 1 gives a GlidePriority built from an empty list when a delegate exists, or from
 * null when it does not.
 */
package unnamed;

import java.util.ArrayList;

public final class ValueSupplier2 implements ValueProvider {
    public final ValueOwner owner;
    public final int kind;

    public ValueSupplier2(ValueOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return owner.delegate.getValue();
            case 1:
                ValueOwner owner = this.owner;
                return GlidePriority.of(owner.delegate != null ?
                        new ArrayList(0) : null);
            default:
                ValueOwner owner2 = this.owner;
                // Any other kind reads lazyValues, which must be a LazyValue holding a Value[],
                // and converts it with EntityAdapter.
                Value[] values = (Value[]) ((LazyValue) owner2.lazyValues).getValue();
                return EntityAdapter.convertAll(owner2, values);
        }
    }
}
