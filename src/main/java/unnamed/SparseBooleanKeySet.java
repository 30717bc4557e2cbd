/*
 * Wraps a SparseBooleanArray so that two sets compare and hash by their contents. Below API 24 it
 * walks the keys itself; from API 24 it defers to the array's own equals and hashCode.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import android.util.SparseBooleanArray;

public final class SparseBooleanKeySet {
    public final SparseBooleanArray selectedKeys;

    public SparseBooleanKeySet(SparseBooleanArray sparseBooleanArray) {
        this.selectedKeys = sparseBooleanArray;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SparseBooleanKeySet)) {
            return false;
        }
        SparseBooleanKeySet sparseBooleanKeySet = (SparseBooleanKeySet) obj;
        // The fallback compares only sizes and the key at each index, not the stored boolean
        // values; the array keeps keys in ascending order, so equal key sets line up index by
        // index.
        if (Util.SDK_INT < 24) {
            int iSize = this.selectedKeys.size();
            if (iSize != sparseBooleanKeySet.selectedKeys.size()) {
                return false;
            }
            for (int i = 0; i < iSize; i++) {
                if (getKey(i) != sparseBooleanKeySet.getKey(i)) {
                    return false;
                }
            }
            return true;
        }
        return this.selectedKeys.equals(sparseBooleanKeySet.selectedKeys);
    }

    /**
     * Returns the key at position i after checking 0 <= i < size, so an out-of-range index throws
     * instead of reading a stray slot.
     */
    public final int getKey(int i) {
        SparseBooleanArray sparseBooleanArray = this.selectedKeys;
        Assertions.checkIndex(i, 0, sparseBooleanArray.size());
        return sparseBooleanArray.keyAt(i);
    }

    @Override
    public final int hashCode() {
        if (Util.SDK_INT < 24) {
            int iSize = this.selectedKeys.size();
            for (int i = 0; i < this.selectedKeys.size(); i++) {
                // Starts from the size and folds in each key as h*31+key; keys 2 and 5 give 2*31+2
                // = 64, then 64*31+5 = 1989.
                iSize = (iSize * 31) + getKey(i);
            }
            return iSize;
        }
        return this.selectedKeys.hashCode();
    }
}
