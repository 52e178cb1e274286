/*
 * Carries an error message and numeric code across a Parcel in the safe-parcel format, with the
 * message as field 1 and the code as field 2. fromThrowable maps a Throwable through fr2.a to get
 * the code and a fallback text.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.fr2;
import com.google.android.gms.internal.ads.s33;

import p4.w2_2;

public final class ErrorParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ErrorParcel> CREATOR = new ErrorParcelCreator();
    public final String message;
    public final int errorCode;

    public static ErrorParcel fromThrowable(Throwable th) {
        w2_2 error = fr2.a(th);
        // The throwable's own message is used unless s33.d flags it, in which case the mapped
        // object's text o is used instead.
        return new ErrorParcel(s33.d(th.getMessage()) ? error.o : th.getMessage(), error.n);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.message, false);
        SafeParcelWriter.writeInt(parcel, 2, this.errorCode);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    ErrorParcel(String message, int errorCode) {
        // A null message is stored as an empty string, so message is never null when written.
        this.message = message == null ? "" : message;
        this.errorCode = errorCode;
    }
}
