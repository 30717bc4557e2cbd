/*
 * Reads variable-length integers whose size is given by the highest set bit of the first byte: bit
 * 128 means 1 byte and bit 1 means 8. state lets a read that failed after its first byte resume
 * without reading that byte again.
 */
package unnamed;

public final class VarIntReader {
    public static final long[] MASKS;

    static {
        // MASKS[i] is the marker bit for a length of i + 1 bytes.
        MASKS = new long[]{128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
    }

    public final byte[] buffer;
    /**
     * The byte count found from the first byte, kept for the second phase.
     */
    public int length;
    /**
     * 0 means the next call reads a first byte; 1 means buffer[0] and length are already known.
     */
    public int state;

    public VarIntReader() {
        this.buffer = new byte[8];
    }

    public VarIntReader(byte[] buffer, int state, int length) {
        this.buffer = buffer;
        this.state = state;
        this.length = length;
    }

    /**
     * Big-endian: each further byte is shifted in below the ones before it.
     */
    public static long decodeVarInt(int length, boolean removeLengthMask, byte[] bytes) {
        long value = (long) bytes[0] & 255L;
        if (removeLengthMask) {
            // Clears the marker bit. For example, a length of 2 with bytes 0x41 and 0x23 gives
            // 0x01, then (1 << 8) | 0x23 = 291.
            value &= ~MASKS[length - 1];
        }

        for (int index = 1; index < length; ++index) {
            value = value << 8 | (long) bytes[index] & 255L;
        }

        return value;
    }

    /**
     * Returns the value, -1 when input ends before the first byte, or -2 when the length exceeds
     * maxLength.
     */
    public long readVarInt(DataInputSource input, boolean allowEndOfInput, boolean removeLengthMask, int maxLength) {
        if (this.state == 0) {
            if (!input.tryReadFully(this.buffer, 0, 1, allowEndOfInput)) {
                return -1L;
            }

            int firstByte = this.buffer[0] & 255;
            int index = 0;
            int varIntLength;

            // The position of the first set bit gives the length
            while (true) {
                // A zero first byte has no marker bit in any of the 8 positions.
                if (index >= 8) {
                    varIntLength = -1;
                    break;
                }
                if ((MASKS[index] & firstByte) != 0L) {
                    varIntLength = index + 1;
                    break;
                }
                ++index;
            }

            this.length = varIntLength;
            if (varIntLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            // Set before reading the rest, so if readFully throws, the next call reuses the stored
            // first byte and length.
            this.state = 1;
        }

        // Only the first byte has been consumed, so the remaining bytes of this value stay unread.
        if (this.length > maxLength) {
            this.state = 0;
            return -2L;
        } else {
            if (this.length != 1) {
                // Fills buffer[1] to buffer[length - 1]; a one-byte value needs nothing more.
                input.readFully(this.buffer, 1, this.length - 1);
            }

            // Reset before decoding so the next call starts a fresh value.
            this.state = 0;
            return decodeVarInt(this.length, removeLengthMask, this.buffer);
        }
    }
}
