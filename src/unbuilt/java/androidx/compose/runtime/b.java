/*
 * Parcelable creator for primitive snapshot states, with a choosing the type: 0 double, 1 float, 2
 * int, any other value long. Double and long states are rebuilt by hand: the value is read, a
 * record tagged with the current snapshot's id is built and set as firstRecord; float and int go
 * straight to their constructors. newArray follows the same choice.
 */
package androidx.compose.runtime;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DoubleRecord;
import unnamed.LongRecord;
import unnamed.PrimitiveSnapshotState;
import unnamed.RecordNode;
import unnamed.RootSnapshot;
import unnamed.SnapshotHandle;
import unnamed.SnapshotTracker;

public final class b implements Parcelable.Creator {
    /**
     * Type selector fixed at construction; createFromParcel and newArray must agree on it.
     */
    public final int a;

    public b(int i) {
        this.a = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.a) {
            case 0:
                // Each case reads exactly one primitive, which must match the type written for
                // that state.
                double readDouble = parcel.readDouble();
                PrimitiveSnapshotState doubleState = new ParcelableSnapshotMutableDoubleState(0);
                SnapshotHandle doubleSnapshot = SnapshotTracker.current();
                // Example: snapshot id 7 and value 2.5 give a record (7, 2.5); outside the root
                // snapshot a record (1, 2.5) follows it.
                RecordNode doubleRecord = new DoubleRecord(doubleSnapshot.snapshotId(), readDouble);
                // Outside the root snapshot an extra record with id 1 is chained behind the current one
                if (!(doubleSnapshot instanceof RootSnapshot)) {
                    doubleRecord.next = new DoubleRecord(1, readDouble);
                }
                doubleState.firstRecord = doubleRecord;
                return doubleState;
            case 1:
                return new ParcelableSnapshotMutableFloatState(parcel.readFloat());
            case 2:
                return new ParcelableSnapshotMutableIntState(parcel.readInt());
            // Any a other than 0, 1 or 2 restores a long state.
            default:
                long readLong = parcel.readLong();
                PrimitiveSnapshotState longState = new ParcelableSnapshotMutableLongState(3);
                SnapshotHandle longSnapshot = SnapshotTracker.current();
                RecordNode longRecord = new LongRecord(longSnapshot.snapshotId(), readLong);
                if (!(longSnapshot instanceof RootSnapshot)) {
                    longRecord.next = new LongRecord(1, readLong);
                }
                longState.firstRecord = longRecord;
                return longState;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.a) {
            case 0:
                return new ParcelableSnapshotMutableDoubleState[i];
            case 1:
                return new ParcelableSnapshotMutableFloatState[i];
            case 2:
                return new ParcelableSnapshotMutableIntState[i];
            default:
                return new ParcelableSnapshotMutableLongState[i];
        }
    }
}
