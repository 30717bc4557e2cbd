/*
 * Collects bytes in a growable buffer and turns them into a String in the charset of the owning
 * LineReader, dropping one trailing carriage return.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class CharsetOutputStream extends ByteArrayOutputStream {

    public final LineReader reader;

    public CharsetOutputStream(LineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override // java.io.ByteArrayOutputStream
    public final String toString() {
        int count = this.count;
        // A trailing carriage return is left out of the line
        int length = count > 0 && buf[count - 1] == 13 ? count - 1 : count;
        try {
            return new String(buf, 0, length, this.reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The name comes from the reader's Charset object, so this exception is treated as
            // unreachable.
            throw new AssertionError(e);
        }
    }
}
