/*
 * Adds to ExceptionalResult a volatile int that starts at 0, together with a static field updater,
 * so callers can change that flag atomically, for example with a compare-and-set from 0 to 1.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ExceptionalCompletion extends ExceptionalResult {

    private volatile int _resumed$volatile = 0;

    public ExceptionalCompletion(Throwable th, boolean z) {
        super(th, z);
    }

    /**
     * newUpdater requires a volatile int field with exactly this name, or class initialisation
     * fails.
     */
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(ExceptionalCompletion.class, "_resumed$volatile");
}
