/*
 * Reads and writes numbered fields in an Android Parcel. Each field is stored as two header ints,
 * its total length and its id, followed by its data. Writing fills in each header's length when
 * the next header is written. Reading walks headers forward from currentPosition up to
 * endPosition.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelVersionedParcel extends VersionedParcelBase {
    public final Parcel parcel;
    /**
     * Maps each written field id to the parcel position of its header, so its length can be filled
     * in later.
     */
    public final SparseIntArray offsets;
    public final int startPosition;
    public final int endPosition;
    public final String indent;
    public int currentPosition;
    public int currentFieldId;
    public int readFieldId;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ParcelBuffer(0), new ParcelBuffer(0), new ParcelBuffer(0));
    }

    public ParcelVersionedParcel(Parcel parcel, int i, int i2, String str, ParcelBuffer parcelBuffer, ParcelBuffer parcelBuffer2, ParcelBuffer parcelBuffer3) {
        super(parcelBuffer, parcelBuffer2, parcelBuffer3);
        this.offsets = new SparseIntArray();
        this.currentFieldId = -1;
        this.readFieldId = -1;
        this.parcel = parcel;
        this.startPosition = i;
        this.endPosition = i2;
        this.currentPosition = i;
        this.indent = str;
    }

    @Override
    public final ParcelVersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.currentPosition;
        // If nothing has been read yet, the sub-parcel runs to this parcel's end; otherwise it
        // ends at the position the field reads reached.
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        return new ParcelVersionedParcel(parcel, dataPosition, i, ServiceFactory.appendIndent(new StringBuilder(), this.indent, "  "), this.primary, this.secondary, this.tertiary);
    }

    @Override
    public final boolean seekToField(int i) {
        int i2;
        while (true) {
            i2 = this.currentPosition;
            if (i2 >= this.endPosition) {
                break;
            }
            int i3 = this.readFieldId;
            if (i3 == i) {
                return true;
            }
            // Ids are compared as decimal strings, so the scan stops once a read id sorts after
            // the wanted one; for example 10 sorts before 9.
            if (String.valueOf(i3).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            int i4 = this.currentPosition;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(i4);
            int readInt = parcel.readInt();
            // After the header is read, the parcel sits at that field's data, so a later true
            // result leaves it ready to read the field.
            this.readFieldId = parcel.readInt();
            this.currentPosition += readInt;
        }
        return this.readFieldId == i;
    }

    @Override
    public final void writeFieldHeader(int i) {
        int i2 = this.currentFieldId;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        if (i2 >= 0) {
            int i3 = sparseIntArray.get(i2);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(i3);
            // The length counts from the header start, so a header at 100 with data ending at 120
            // gets 20, including its own 8 bytes.
            parcel.writeInt(dataPosition - i3);
            parcel.setDataPosition(dataPosition);
        }
        this.currentFieldId = i;
        sparseIntArray.put(i, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(i);
    }
}
