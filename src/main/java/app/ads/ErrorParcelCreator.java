/*
 * Rebuilds an ErrorParcel from a safe-parcel stream by walking its field headers up to the
 * object's end position, taking the message and the code and stepping over any other field.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what ErrorParcel.writeToParcel writes: field 1 the message, field 2 the code.
 */
final class ErrorParcelCreator implements Parcelable.Creator<ErrorParcel> {
    @Override
    public final ErrorParcel createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop below; a field that never appears keeps its
        // default, null for the message and 0 for the code.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String message = null;
        int errorCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    message = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    errorCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets a writer add fields without breaking this reader.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ErrorParcel(message, errorCode);
    }

    @Override
    public final ErrorParcel[] newArray(int size) {
        return new ErrorParcel[size];
    }
}
