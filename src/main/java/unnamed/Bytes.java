/*
 * Wraps a copy of a byte array so that instances compare and hash by content and print as hex.
 */
package unnamed;

import java.util.Arrays;

public final class Bytes {
    public final byte[] data;

    /**
     * Copies the first size bytes; a size above data.length makes arraycopy throw.
     */
    public Bytes(byte[] data, int size) {
        this.data = new byte[size];
        System.arraycopy(data, 0, this.data, 0, size);
    }

    public static Bytes of(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new Bytes(data, data.length);
    }

    @Override
    public boolean equals(Object other) {
        // Null and non-Bytes objects are never equal.
        if (!(other instanceof Bytes)) {
            return false;
        }
        return Arrays.equals(((Bytes) other).data, this.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        return "Bytes(" + com.google.crypto.tink.subtle.Hex.encode(data) + ")";
    }
}
