/*
 * Pool key for bitmaps; two keys are equal when size and config match. release hands the key back
 * to its pool for reuse.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapKey implements Poolable {
    public int size;
    public Bitmap.Config config;
    public final BitmapPool pool;

    public BitmapKey(BitmapPool bitmapPool) {
        this.pool = bitmapPool;
    }

    @Override
    public final void release() {
        this.pool.put(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitmapKey)) {
            return false;
        }
        BitmapKey bitmapKey = (BitmapKey) obj;
        if (this.size == bitmapKey.size && ObjectUtils.equal(this.config, bitmapKey.config)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Bitmap.Config config = this.config;
        // Size times 31 plus the config hash, using 0 for a null config. For example, size 100
        // with a null config gives 3100.
        return (this.size * 31) + (config != null ? config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return BitmapKeys.format(this.size, this.config);
    }
}
