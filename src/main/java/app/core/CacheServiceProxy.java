/*
 * Binder proxy for the cache service interface named in the constructor. Each call writes the
 * request into a fresh parcel and sends it with its own transaction code. It then reads a
 * CacheEntry from the reply and recycles the reply parcel before returning.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class CacheServiceProxy extends BaseBinderProxy {
    public CacheServiceProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.ads.internal.cache.ICacheService");
    }

    public final CacheEntry fetchEntry(CacheRequest request) {
        Parcel parcel = obtainRequest();
        ParcelIo.writeParcelable(parcel, request);
        Parcel reply = transact(1, parcel);
        CacheEntry result = (CacheEntry) ParcelIo.readParcelable(reply, CacheEntry.CREATOR);
        reply.recycle();
        return result;
    }

    public final CacheEntry queryEntry(CacheRequest request) {
        Parcel parcel = obtainRequest();
        ParcelIo.writeParcelable(parcel, request);
        // Transaction code 2 is the only difference from fetchEntry, which uses code 1.
        Parcel reply = transact(2, parcel);
        CacheEntry result = (CacheEntry) ParcelIo.readParcelable(reply, CacheEntry.CREATOR);
        reply.recycle();
        return result;
    }
}
