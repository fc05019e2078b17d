/*
 * Rebuilds an o3_2 from a parcel by reading field headers until the end position returned by
 * j4.b_2.r, then passing that end to j4.b_2.j. If field 15 never appears, the o3_2 gets null; if
 * it repeats, the last value wins.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class SingleStringCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = j4.b_2.r(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            // The char cast keeps the low 16 bits of the header as the field id; for example,
            // header 0x0008000F gives 15.
            int readInt = parcel.readInt();
            // Field 15 holds the string; every other field is skipped.
            if (((char) readInt) != 15) {
                j4.b_2.q(parcel, readInt);
            } else {
                value = j4.b_2.e(parcel, readInt);
            }
        }
        j4.b_2.j(parcel, end);
        return new o3_2(value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new o3_2[size];
    }
}
