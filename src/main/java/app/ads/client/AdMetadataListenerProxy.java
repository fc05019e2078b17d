package app.ads.client;

import android.os.IBinder;

import app.core.BaseBinderProxy;

/**
 * Sends metadata-change events as transaction 1, with no arguments beyond the interface token.
 */
public final class AdMetadataListenerProxy extends BaseBinderProxy implements AdMetadataListener {
    public AdMetadataListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }

    @Override
    public final void onAdMetadataChanged() {
        transactVoid(1, obtainData());
    }
}
