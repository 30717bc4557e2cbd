package unnamed;

import java.util.Iterator;

/**
 * Byte sequence backed by a <code>byte[]</code>, with fast access by index.
 */
public class ArrayByteSequence
        extends CodedInput {
    private static final long serialVersionUID = 1L;

    public final byte bytes[];

    /**
     * Creates a sequence backed by the given bytes.
     *
     * @param bytes The array to wrap.
     * @throws NullPointerException if {@code bytes} is null.
     */
    public ArrayByteSequence(final byte[] bytes) {
        // A hash of 0 means none has been cached yet; equals treats 0 as unknown.
        hash = 0;
        if (bytes == null) {
            throw new NullPointerException();
        }
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CodedInput)) {
            return false;
        }
        if (size() != ((CodedInput) other).size()) {
            return false;
        }
        if (size() == 0) { // if empty, they're equal
            return true;
        }
        if (other instanceof ArrayByteSequence) {
            ArrayByteSequence that = (ArrayByteSequence) other;
            int thisBytesEager = this.hash;
            int thatBytesEager = that.hash;
            // Two cached, differing hashes prove inequality without comparing bytes.
            if (thisBytesEager != 0 && thatBytesEager != 0 && thisBytesEager != thatBytesEager) {
                return false;
            }
            return equalBytes(that, this.offset(), that.offset(), size());
        } else {
            // Other implementations decide equality themselves, which keeps the comparison
            // symmetric.
            return other.equals(this);
        }
    }

    /**
     * Compares {@code length} bytes of this sequence, starting at {@code thisCursor}, with the bytes
     * of {@code other}, starting at {@code otherCursor}.
     *
     * @param other the other sequence
     * @param thisCursor the index of the first byte compared in this sequence
     * @param otherCursor the index of the first byte compared in {@code other}
     * @param length the number of bytes to be compared.
     * @return {@code true} if the bytes are equal, {@code false} otherwise.
     */
    final boolean equalBytes(ArrayByteSequence other, int thisCursor, int otherCursor, int length) {
        if (length > other.size()) {
            throw new IllegalArgumentException("Length too large: " + length + size());
        }
        if (length > other.size()) {
            throw new IllegalArgumentException(DatabaseBuilderFactory.buildMessage(length, "Ran off end of other: 0, ", ", ")
                    .append(other.size()).toString());
        }
        byte[] thisBytes = this.bytes;
        byte[] thatBytes = other.bytes;
        // Both ranges must fit their arrays or indexing throws. For example, length 3 from cursors
        // 1 and 0 compares this[1..3] with other[0..2].
        for (int thisLimit = thisCursor + length, c = thisCursor, d = otherCursor;
             c < thisLimit; ++c, ++d) {
            if (thisBytes[c] != thatBytes[d]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return new ByteSequenceIterator(this);
    }

    public byte byteAtIndex(int index) {
        return this.bytes[index];
    }

    @Override
    public byte byteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public void copyTo(byte[] target, int limit) {
        // Copies the first limit bytes to the start of target. A limit past either array's length
        // throws.
        System.arraycopy(this.bytes, 0, target, 0, limit);
    }

    public int offset() {
        // Always 0 because the whole array is the sequence. equals passes this value as the start
        // cursor.
        return 0;
    }

}
