/*
 * A Binder interface with one no-argument onEvent callback.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdRequestCallback extends IInterface {
    void onEvent();
}
