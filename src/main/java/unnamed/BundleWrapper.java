/*
 * Keeps a shallow copy of the given Bundle, and EMPTY shares one wrapper around an empty Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class BundleWrapper {
    public static final BundleWrapper EMPTY = new BundleWrapper(new Bundle());
    public final Bundle bundle;

    public BundleWrapper(Bundle wrapped) {
        this.bundle = new Bundle(wrapped);
    }
}
