/*
 * Drops the owner's whole memory cache on any configuration change, low-memory signal or trim
 * request, whatever the trim level. Each time it holds the owner's monitor, so clearing never
 * overlaps other code synchronized on the owner.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class MemoryTrimCallbacks implements ComponentCallbacks2 {
    public final CacheOwner cache;

    public MemoryTrimCallbacks(CacheOwner owner) {
        this.cache = owner;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        CacheOwner owner = this.cache;
        synchronized (owner) {
            owner.memoryCache.clear();
        }
    }

    @Override
    public final void onLowMemory() {
        CacheOwner owner = this.cache;
        synchronized (owner) {
            owner.memoryCache.clear();
        }
    }

    @Override
    public final void onTrimMemory(int i) {
        CacheOwner owner = this.cache;
        synchronized (owner) {
            owner.memoryCache.clear();
        }
    }
}
