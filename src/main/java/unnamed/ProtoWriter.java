/*
 * Declares a closeable sink for byte, long, int, string and double values, four of them tagged
 * with a field number.
 */
package unnamed;

import java.io.Closeable;

public interface ProtoWriter extends Closeable {
    void writeBytes(byte[] data, int fieldNumber);
    void writeLong(long value, int fieldNumber);
    void writeInt(int value);
    void writeString(int fieldNumber, String value);
    void writeDouble(int fieldNumber, double value);
}
