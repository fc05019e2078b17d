/*
 * Asks a remote factory for a new ad manager. createAdManager marshals its arguments in a fixed
 * order, sends transaction code 2 and returns the binder the remote side writes into the reply.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import app.core.AdapterCreator;
import app.core.BaseBinderProxy;
import app.core.ParcelHelper;
import wrapper.WrappedObject;

public final class AdManagerCreatorProxy extends BaseBinderProxy {
    public AdManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
    }

    public final IBinder createAdManager(WrappedObject wrapped, AdInfoParcel adInfoParcel, String str, AdapterCreator adapterCreator, int i) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrapped);
        ParcelHelper.writeParcelable(data, adInfoParcel);
        data.writeString(str);
        ParcelHelper.writeInterface(data, adapterCreator);
        // A fixed int is written between the adapter creator and the caller's int. Parcels are
        // read positionally, so this write order must match what the remote side expects.
        data.writeInt(233012000);
        data.writeInt(i);
        Parcel reply = transactForReply(2, data);
        IBinder iBinder = reply.readStrongBinder();
        // The reply is recycled once the binder has been read from it, so it must not be touched
        // afterwards.
        reply.recycle();
        return iBinder;
    }
}
