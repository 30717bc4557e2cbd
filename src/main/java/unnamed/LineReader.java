/*
 * Reads US-ASCII lines from a FileInputStream through an 8192-byte buffer, where position and
 * limit bound the unread bytes. readLine returns the text before each line feed; lines running
 * past the buffer are gathered in a CharsetOutputStream. Both readLine and close lock on the
 * stream, and a null buffer marks the reader closed. At end of input readLine throws EOFException,
 * including when the last line has no line feed.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public byte[] buffer;
    public final Charset charset;
    public final FileInputStream in;
    public int limit;
    public int position;

    public LineReader(FileInputStream in, Charset charset) {
        // A null charset throws NullPointerException through throw null; any charset other than
        // US-ASCII is rejected.
        if (charset == null) {
            throw null;
        } else if (charset.equals(java.nio.charset.StandardCharsets.US_ASCII)) {
            this.in = in;
            this.charset = charset;
            this.buffer = new byte[8192];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    public final String readLine() throws IOException {
        synchronized (this.in) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Refill only once every buffered byte has been consumed.
            if (this.position >= this.limit) {
                int read = this.in.read(this.buffer, 0, this.buffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.position = 0;
                this.limit = read;
            }
            for (int index = this.position; index != this.limit; index++) {
                if (this.buffer[index] == (byte) 10) {
                    int end;
                    // Drop a carriage return that directly precedes the line feed
                    if (index == this.position || this.buffer[index - 1] != (byte) 13) {
                        // Example: buffer "ab\r\n" at position 0 finds the feed at index 3 with
                        // byte 2 equal to 13, so end is 2, the line is "ab" and position becomes
                        // 4; the index == position test keeps an empty line from looking before
                        // position.
                        end = index;
                    } else {
                        end = index - 1;
                    }
                    String line = new String(this.buffer, this.position, end - this.position, this.charset.name());
                    this.position = index + 1;
                    return line;
                }
            }
            // The line continues past the buffered data: collect it chunk by chunk
            CharsetOutputStream charsetOutputStream = new CharsetOutputStream(this, (this.limit - this.position) + 80);
            while (true) {
                charsetOutputStream.write(this.buffer, this.position, this.limit - this.position);
                // Setting limit to -1 marks the buffer empty while the read below may throw, so a
                // later call refills instead of reusing bytes already copied.
                this.limit = -1;
                int read = this.in.read(this.buffer, 0, this.buffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.position = 0;
                this.limit = read;
                for (int index = 0; index != this.limit; index++) {
                    if (this.buffer[index] == (byte) 10) {
                        // Only bytes before the feed are added; a feed at index 0 adds nothing
                        // because earlier chunks already hold the line.
                        if (index != this.position) {
                            charsetOutputStream.write(this.buffer, this.position, index - this.position);
                        }
                        this.position = index + 1;
                        return charsetOutputStream.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        // A second close finds buffer null and does nothing; later readLine calls throw
        // IOException.
        synchronized (this.in) {
            if (this.buffer != null) {
                this.buffer = null;
                this.in.close();
            }
        }
    }
}
