/*
 * Sends an ad inspector close event across a binder: the result is written into a parcel and sent
 * as transaction code 1, and no reply value is read.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import app.core.BaseBinderProxy;
import app.core.ParcelHelper;

public final class AdInspectorClosedProxy extends BaseBinderProxy implements AdInspectorClosedListener {
    public AdInspectorClosedProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final void onAdInspectorClosed(AdInspectorResult adInspectorResult) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, adInspectorResult);
        // The result is the only argument written, and the receiving stub reads it back as its
        // single field.
        transactVoid(1, data);
    }
}
