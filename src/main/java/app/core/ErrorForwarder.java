/*
 * An error callback that passes each ad error on to the owner relay's listener as a failed load.
 */
package app.core;

import app.ads.client.AdInspectorResult;

public final class ErrorForwarder extends ErrorCallback {
    public final ErrorRelay owner;

    public ErrorForwarder(ErrorRelay owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(AdInspectorResult error) {
        ((LoadListener)owner.listener).onAdFailed(error);
    }
}
