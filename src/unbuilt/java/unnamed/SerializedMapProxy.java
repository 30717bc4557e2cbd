/*
 * Externalizable proxy that writes a BuildableMap as a flag byte 0, the entry count, and then each
 * key followed by its value. Reading rebuilds the map, and readResolve hands back that map rather
 * than the proxy.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

public final class SerializedMapProxy implements Externalizable {
    private static final long serialVersionUID = 0;
    public BuildableMap map;

    private final Object readResolve() {
        return this.map;
    }

    @Override // java.io.Externalizable
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        Intrinsics.checkNotNullParameter(in, "input");
        byte bReadByte = in.readByte();
        if (bReadByte == 0) {
            int i = in.readInt();
            // A negative size or any flag other than 0 is rejected with InvalidObjectException
            // before any entry is read.
            if (i < 0) {
                throw new InvalidObjectException("Illegal size value: " + i + ".");
            }
            BuildableMap builder = new BuildableMap(i);
            for (int i2 = 0; i2 < i; i2++) {
                builder.put(in.readObject(), in.readObject());
            }
            this.map = builder.build();
            return;
        }
        throw new InvalidObjectException(StringHelpers.withPrefix(bReadByte, "Unsupported flags value: "));
    }

    @Override // java.io.Externalizable
    public void writeExternal(ObjectOutput out) throws IOException {
        Intrinsics.checkNotNullParameter(out, "output");
        out.writeByte(0);
        // For a one-entry map {a=1}, the stream holds byte 0, int 1, then the objects "a" and 1.
        out.writeInt(this.map.count);
        for (Map.Entry entry : (Iterable<Map.Entry>) (EntrySetView) this.map.entrySet()) {
            out.writeObject(entry.getKey());
            out.writeObject(entry.getValue());
        }
    }
}
