/*
 * Reports whether the PackageManager declares the system fingerprint feature.
 */
package unnamed;

import android.content.pm.PackageManager;

public abstract class FingerprintSupport {

    public static boolean hasFingerprintFeature(final PackageManager manager) {
        return manager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }
}
