/*
 * Persistent set of long values: every operation returns a new instance, or this when nothing
 * changes, and no instance is ever mutated. Values inside a 128-wide window starting at offset
 * live in two bit words. Values below the window stay in the sorted overflow array and are found
 * by binary search. Adding a value above the window slides the window up and spills the bits it
 * passes into overflow. Union and minus reduce to repeated add and remove, except when both sets
 * share the offset and the same overflow array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Immutable set of longs: two 64-bit words starting at {@code offset}, plus a sorted array for
 * values below {@code offset}.
 */
public final class SparseBitSet implements Iterable, IteratorMarker {
    /**
     * Shared empty set; union and minus recognise it only by reference.
     */
    public static final SparseBitSet empty = new SparseBitSet(0L, 0L, 0L, null);
    // bits for offset + 64 .. offset + 127
    public final long highBits;
    // bits for offset .. offset + 63
    public final long lowBits;
    public final long offset;
    // sorted values below offset
    public final long[] overflow;

    public SparseBitSet(long highBits, long lowBits, long offset, long[] overflow) {
        this.highBits = highBits;
        this.lowBits = lowBits;
        this.offset = offset;
        this.overflow = overflow;
    }

    public final SparseBitSet minus(SparseBitSet other) {
        SparseBitSet empty = SparseBitSet.empty;
        if (other == empty) {
            return this;
        }
        if (this == empty) {
            return empty;
        }
        long otherOffset = other.offset;
        long[] otherOverflow = other.overflow;
        long otherLow = other.lowBits;
        long otherHigh = other.highBits;
        long offset = this.offset;
        // With the same offset and the very same overflow array, clearing other's bits is a
        // word-wise and-not, and overflow is shared unchanged. For example, lowBits 1011 minus
        // 0010 gives 1001. Equal but separate arrays take the slower path below.
        if (otherOffset == offset) {
            long[] overflow = this.overflow;
            if (otherOverflow == overflow) {
                return new SparseBitSet(this.highBits & ~otherHigh, this.lowBits & ~otherLow, offset, overflow);
            }
        }
        SparseBitSet result;
        // Removes other's overflow values, then each set bit of both words. Bit i of the low word
        // stands for otherOffset + i, and the high word adds 64 more.
        if (otherOverflow != null) {
            int length = otherOverflow.length;
            result = this;
            for (int i = 0; i < length; i++) {
                result = result.remove(otherOverflow[i]);
            }
        } else {
            result = this;
        }
        if (otherLow != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherLow) != 0L) {
                    result = result.remove(i + otherOffset);
                }
            }
        }
        if (otherHigh != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherHigh) != 0L) {
                    result = result.remove(i + otherOffset + 64);
                }
            }
        }
        return result;
    }

    public final SparseBitSet remove(long value) {
        long offset = this.offset;
        // index is the position relative to the window. 0 to 63 selects the low word, 64 to 127
        // the high word, and a negative index the overflow array. Anything above the window cannot
        // be present.
        long index = value - offset;
        if (index >= 0L && index < 64L) {
            long mask = 1L << (int) index;
            long lowBits = this.lowBits;
            // Only a present bit produces a new set; an absent one falls through to return this.
            if ((lowBits & mask) != 0L) {
                long[] overflow = this.overflow;
                return new SparseBitSet(this.highBits, lowBits & ~mask, offset, overflow);
            }
        } else if (index >= 64L && index < 128L) {
            long mask = 1L << ((int) index - 64);
            long highBits = this.highBits;
            if ((highBits & mask) != 0L) {
                return new SparseBitSet(highBits & ~mask, this.lowBits, offset, this.overflow);
            }
        } else if (index < 0L) {
            long[] overflow = this.overflow;
            if (overflow != null) {
                int position = LongSearch.binarySearch(overflow, value);
                // A hit builds an array one element shorter without the matched value, keeping the
                // order. Removing the last value sets overflow to null rather than to an empty
                // array.
                if (position >= 0) {
                    int length = overflow.length;
                    int newLength = length - 1;
                    long[] remaining;
                    if (newLength == 0) {
                        remaining = null;
                    } else {
                        remaining = new long[newLength];
                        if (position > 0) {
                            ArrayUtils.arraycopy(overflow, remaining, 0, 0, position);
                        }
                        if (position < newLength) {
                            ArrayUtils.arraycopy(overflow, remaining, position, position + 1, length);
                        }
                    }
                    return new SparseBitSet(this.highBits, this.lowBits, this.offset, remaining);
                }
            }
        }
        // Values not present, including any above the window, return this unchanged.
        return this;
    }

    public final boolean contains(long value) {
        long index = value - this.offset;
        if (index >= 0L && index < 64L) {
            return (1L << (int) index & lowBits) != 0L;
        }
        if (index >= 64L && index < 128L) {
            return (1L << ((int) index - 64) & highBits) != 0L;
        }
        // index 0 is handled above, so a positive index here is 128 or more, above the window.
        if (index > 0L) {
            return false;
        }
        long[] overflow = this.overflow;
        // Below the window, only the overflow array can hold the value.
        return overflow != null && LongSearch.binarySearch(overflow, value) >= 0;
    }

    public final SparseBitSet union(SparseBitSet other) {
        SparseBitSet empty = SparseBitSet.empty;
        if (other == empty) {
            return this;
        }
        if (this == empty) {
            return other;
        }
        long otherOffset = other.offset;
        long[] otherOverflow = other.overflow;
        long otherLow = other.lowBits;
        long otherHigh = other.highBits;
        long offset = this.offset;
        long lowBits = this.lowBits;
        long highBits = this.highBits;
        // Same shortcut as minus, using or instead of and-not.
        if (otherOffset == offset) {
            long[] overflow = this.overflow;
            if (otherOverflow == overflow) {
                return new SparseBitSet(highBits | otherHigh, lowBits | otherLow, offset, overflow);
            }
        }
        int highIndex = 0;
        long[] overflow = this.overflow;
        // When this set has no overflow array, this set's window bits are added into other.
        // Otherwise other's overflow and window values are added into this. Only one branch runs,
        // so highIndex starts at 0 in either loop.
        if (overflow == null) {
            // add this set's bits into the other set
            SparseBitSet result;
            if (overflow != null) {
                int length = overflow.length;
                result = other;
                for (int i = 0; i < length; i++) {
                    result = result.add(overflow[i]);
                }
            } else {
                result = other;
            }
            long thisOffset = this.offset;
            if (lowBits != 0L) {
                for (int i = 0; i < 64; i++) {
                    if ((1L << i & lowBits) != 0L) {
                        result = result.add(i + thisOffset);
                    }
                }
            }
            if (highBits != 0L) {
                for (; highIndex < 64; highIndex++) {
                    if ((1L << highIndex & highBits) != 0L) {
                        result = result.add(highIndex + thisOffset + 64);
                    }
                }
            }
            return result;
        }
        SparseBitSet result;
        if (otherOverflow != null) {
            int length = otherOverflow.length;
            result = this;
            for (int i = 0; i < length; i++) {
                result = result.add(otherOverflow[i]);
            }
        } else {
            result = this;
        }
        if (otherLow != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherLow) != 0L) {
                    result = result.add(i + otherOffset);
                }
            }
        }
        if (otherHigh != 0L) {
            for (; highIndex < 64; highIndex++) {
                if ((1L << highIndex & otherHigh) != 0L) {
                    result = result.add(highIndex + otherOffset + 64);
                }
            }
        }
        return result;
    }

    @Override
    public final Iterator iterator() {
        return Continuations.buildIterator(new SetBitsSequence(this, null));
    }

    public final SparseBitSet add(long value) {
        long offset = this.offset;
        // Same index ranges as remove. Setting a bit that is already set, or inserting a value
        // already in overflow, returns this.
        long index = value - offset;
        long highBits = this.highBits;
        long lowBits = this.lowBits;
        long[] overflow = this.overflow;
        if (index >= 0L && index < 64L) {
            long mask = 1L << (int) index;
            if ((lowBits & mask) == 0L) {
                return new SparseBitSet(highBits, lowBits | mask, offset, overflow);
            }
        } else if (index >= 64L && index < 128L) {
            long mask = 1L << ((int) index - 64);
            if ((highBits & mask) == 0L) {
                return new SparseBitSet(mask | highBits, lowBits, offset, overflow);
            }
        } else if (index >= 128L) {
            if (!contains(value)) {
                // move the window up so that value fits, spilling passed bits into the overflow array
                long wordSize = 64;
                // The new offset is value + 1 rounded down to a multiple of 64. For example,
                // offset 0 holding 0..127 and adding 200 gives 201 / 64 * 64 = 192, so both old
                // words spill into overflow and 200 lands at bit 8 of the new low word. A negative
                // result means value + 1 overflowed, and it is replaced by a fixed large offset.
                long newOffset = (value + 1L) / wordSize * wordSize;
                if (newOffset < 0L) {
                    newOffset = 9223372036854775680L;
                }
                long currentOffset = this.offset;
                LongBuffer spilled = null;
                // Each pass spills the low word's values in ascending order, then shifts the high
                // word down by 64. The loop ends when the offset reaches newOffset, keeping the
                // remaining words, or when no high bits are left. In that case the window is empty
                // and jumps straight to newOffset.
                while (true) {
                    if (currentOffset >= newOffset) {
                        newOffset = currentOffset;
                        break;
                    }
                    if (lowBits != 0L) {
                        if (spilled == null) {
                            spilled = new LongBuffer(overflow);
                        }
                        for (int i = 0; i < 64; i++) {
                            if ((lowBits & 1L << i) != 0L) {
                                ((GrowableLongArray) spilled.values).add(i + currentOffset);
                            }
                        }
                    }
                    if (highBits == 0L) {
                        lowBits = 0L;
                        break;
                    }
                    currentOffset += wordSize;
                    lowBits = highBits;
                    highBits = 0L;
                }
                long[] newOverflow;
                // A buffer holding no values keeps the existing overflow array; otherwise the
                // buffer's contents become the new overflow array.
                if (spilled != null) {
                    GrowableLongArray values = (GrowableLongArray) spilled.values;
                    int size = values.size;
                    if (size == 0) {
                        newOverflow = null;
                    } else {
                        newOverflow = new long[size];
                        long[] content = values.content;
                        for (int i = 0; i < size; i++) {
                            newOverflow[i] = content[i];
                        }
                    }
                    if (newOverflow == null) {
                        newOverflow = overflow;
                    }
                } else {
                    newOverflow = overflow;
                }
                // The recursive add finds value inside the new window, or just below it when value
                // + 1 was a multiple of 64. For example, 191 gives offset 192, so 191 goes to
                // overflow.
                return new SparseBitSet(highBits, lowBits, newOffset, newOverflow).add(value);
            }
        } else {
            // Below the window, the first overflow value creates a one-element array.
            if (overflow == null) {
                SparseBitSet result;
                result = new SparseBitSet(highBits, lowBits, offset, new long[]{value});
                return result;
            }
            int position = LongSearch.binarySearch(overflow, value);
            // A negative position encodes the insertion point as -(position + 1), so the array
            // stays sorted. For example, position -2 gives insertAt 1, and inserting 5 into [2, 9]
            // gives [2, 5, 9].
            if (position < 0) {
                int insertAt = -(position + 1);
                int length = overflow.length;
                long[] expanded = new long[length + 1];
                ArrayUtils.arraycopy(overflow, expanded, 0, 0, insertAt);
                ArrayUtils.arraycopy(overflow, expanded, insertAt + 1, insertAt, length);
                expanded[insertAt] = value;
                long currentLow = this.lowBits;
                long currentOffset = this.offset;
                return new SparseBitSet(this.highBits, currentLow, currentOffset, expanded);
            }
        }
        return this;
    }

    @Override
    public final String toString() {
        // Prints Object.toString followed by the values the iterator yields, joined by comma and
        // space inside square brackets.
        StringBuilder builder = new StringBuilder().append(super.toString()).append(" [");
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(this, 10));
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            list.add(String.valueOf(((Number) iterator.next()).longValue()));
        }
        StringBuilder joined = new StringBuilder();
        int size = list.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            // count keeps the separator off the first element only.
            if (++count > 1) {
                joined.append(", ");
            }
            if (element == null || element instanceof CharSequence) {
                joined.append((CharSequence) element);
            } else if (element instanceof Character) {
                joined.append(((Character) element).charValue());
            } else {
                joined.append(String.valueOf(element));
            }
        }
        return builder.append(joined.toString()).append(']').toString();
    }
}
