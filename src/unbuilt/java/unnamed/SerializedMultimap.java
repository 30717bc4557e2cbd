/*
 * Gives the multimap a custom Java serialization form: after the default fields come a key count,
 * then for each key the key, its value count and the values. readObject rebuilds an immutable map
 * from that stream. It then writes the map and the total value count into their fields by
 * reflection through MultimapFields.
 */
package unnamed;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class SerializedMultimap extends BaseMultimap{

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        int readInt = objectInputStream.readInt();
        // Zero keys is accepted and yields an empty map; only a negative count is rejected.
        if (readInt < 0) {
            throw new InvalidObjectException(new StringBuilder(29).append("Invalid key count ").append(readInt).toString());
        }
        RtspResponse builder = new RtspResponse(4);
        int i = 0;
        for (int i2 = 0; i2 < readInt; i2++) {
            Object readObject = objectInputStream.readObject();
            int readInt2 = objectInputStream.readInt();
            // A value count of zero or less is rejected, so every rebuilt key has at least one
            // value.
            if (readInt2 <= 0) {
                throw new InvalidObjectException(new StringBuilder(31).append("Invalid value count ").append(readInt2).toString());
            }
            EmptyList emptyIterator = ImmutableList.k;
            Continuations.checkNonNegative(4, "initialCapacity");
            Object[] objArr = new Object[4];
            int i3 = 0;
            for (int i4 = 0; i4 < readInt2; i4++) {
                Object readObject2 = objectInputStream.readObject();
                // getClass() throws NullPointerException on a null value, so a null in the stream
                // stops the read.
                readObject2.getClass();
                i3++;
                int length = objArr.length;
                // The array starts with 4 slots and grows through BuilderCapacity.expand once i3
                // exceeds its length, for example on the fifth value.
                if (length < i3) {
                    objArr = Arrays.copyOf(objArr, BuilderCapacity.expand(length, i3));
                } else if (0 != 0) {
                    objArr = (Object[]) objArr.clone();
                }
                objArr[i3 - 1] = readObject2;
            }
            builder.put(readObject, ImmutableList.n(i3, objArr));
            // i sums all value counts. Example: {a:[1,2], b:[3]} is written as 2, a, 2, 1, 2, b,
            // 1, 3 and read back with i = 3.
            i += readInt2;
        }
        RtspUtil map;
        try {
            map = builder.build();
        } catch (IllegalArgumentException e) {
            // A build failure becomes InvalidObjectException and keeps the original exception as
            // its cause.
            throw (InvalidObjectException) new InvalidObjectException(e.getMessage()).initCause(e);
        }
        TaskCallback mapSetter = MultimapFields.mapSetter;
        mapSetter.getClass();
        try {
            ((Field) mapSetter.target).set(this, map);
            TaskCallback sizeSetter = MultimapFields.sizeSetter;
            sizeSetter.getClass();
            try {
                ((Field) sizeSetter.target).set(this, i);
            } catch (IllegalAccessException e2) {
                // A reflection failure is rethrown as AssertionError, not as an IOException.
                throw new AssertionError(e2);
            }
        } catch (IllegalAccessException e3) {
            throw new AssertionError(e3);
        }
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        RtspUtil map = this.m;
        // writeObject writes the key count from map.size, and readObject reads it back as its
        // first int.
        objectOutputStream.writeInt(map.size);
        ReadOnlyIterator entries = ((EntrySetView) map.entrySet()).readOnlyIterator();
        while (true) {
            EmptyList iterator = (EmptyList) entries;
            if (!iterator.hasNext()) {
                return;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            objectOutputStream.writeObject(entry.getKey());
            // Each value count is written just before its values, matching the inner read loop.
            objectOutputStream.writeInt(((Collection) entry.getValue()).size());
            for (Object value : (Collection) entry.getValue()) {
                objectOutputStream.writeObject(value);
            }
        }
    }

   public SerializedMultimap(RtspUtil m, int o) {
        super(m, o);
    }

    private static final long serialVersionUID = 0;

    public final ImmutableList getByKey(String key){
        Object orDefault = m.get(key);
        ImmutableList immutableList;
        // An absent key returns the shared empty list instead of null.
        if (orDefault == null) {
            EmptyList emptyIterator = ImmutableList.k;
            immutableList = ImmutableArrayList.EMPTY;
        } else {
            immutableList = (ImmutableList) orDefault;
        }
        return immutableList;
    }
}
