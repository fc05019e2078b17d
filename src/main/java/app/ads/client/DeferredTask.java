/*
 * Runnable that holds two objects and a kind code and performs one of three deferred actions:
 * adding an unwrapped view to an ad view group, setting an overlay activity's window background,
 * or asking a measurement service to reset data for given app metadata. The two-argument
 * constructor fixes kind 2, and the general constructor takes any kind.
 */
package app.ads.client;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.View;

import java.util.Objects;

import measurement.AppMetadata;
import measurement.MeasurementRuntime;
import measurement.MeasurementService;
import measurement.ServiceClient;
import overlay.AdOverlay;
import wrapper.ObjectWrapper;
import wrapper.WrappedObject;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AdViewHolder) first).adViewGroup.addView((View) ObjectWrapper.unwrap((WrappedObject) second));
                return;
            case 1:
                ((AdOverlay) first).host.activity.getWindow().setBackgroundDrawable((Drawable) second);
                return;
            // Any kind other than 0 or 1 lands here. It expects second to be a ServiceClient and
            // first to be AppMetadata.
            default: {
                ServiceClient client = (ServiceClient) second;
                MeasurementService service = client.service;
                // When no service is connected, the failure is only logged and afterServiceCall is
                // skipped.
                if (service == null) {
                    ((MeasurementRuntime) client.runtime).logger().error
                            .log("Failed to reset data on the service: not connected to service");
                } else {
                    try {
                        // Null metadata throws NullPointerException, which the RemoteException
                        // catch below does not handle.
                        Objects.requireNonNull((AppMetadata) first, "null reference");
                        service.resetData((AppMetadata) first);
                    } catch (RemoteException e) {
                        ((MeasurementRuntime) client.runtime).logger().error
                                .logWith("Failed to reset data on the service: remote exception", e);
                    }
                    // Reached after a successful reset or a logged remote exception, but not after
                    // a null-metadata failure.
                    client.afterServiceCall();
                }
                return;
            }
        }
    }

    public DeferredTask(ServiceClient client, AppMetadata metadata) {
        kind = 2;
        // The client goes into second and the metadata into first, matching the casts in run.
        second = client;
        first = metadata;
    }
}
