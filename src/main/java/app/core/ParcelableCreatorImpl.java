/*
 * A Parcelable creator that builds ParcelPayload objects from parcels and makes ParcelPayload
 * arrays of a given size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreatorImpl implements Parcelable.Creator {
    public ParcelableCreatorImpl() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelPayload(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelPayload[size];
    }
}
