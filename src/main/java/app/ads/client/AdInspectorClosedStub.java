/*
 * Receives ad inspector close events under the same interface descriptor the proxy uses. It
 * decodes each incoming transaction and passes the result to the subclass's onAdInspectorClosed.
 */
package app.ads.client;

import android.os.Parcel;

import app.core.BaseBinderStub;
import app.core.ParcelHelper;

public abstract class AdInspectorClosedStub extends BaseBinderStub implements AdInspectorClosedListener {
    public AdInspectorClosedStub() {
        super("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only code 1 is recognised. Any other code returns false, reporting the transaction as
        // not handled.
        if (code == 1) {
            AdInspectorResult adInspectorResult = (AdInspectorResult) ParcelHelper.readParcelable(data, AdInspectorResult.CREATOR);
            // The end of the data is checked before the listener runs. The reply gets its
            // no-exception marker only after the listener returns.
            ParcelHelper.checkEndOfData(data);
            onAdInspectorClosed(adInspectorResult);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
