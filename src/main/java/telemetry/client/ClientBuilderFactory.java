/*
 * Builds the telemetry API's service client: buildClient casts the untyped options argument to
 * TelemetryOptions and passes it, with the connection callbacks, to a new TelemetryServiceClient.
 */
package telemetry.client;

import android.content.Context;
import android.os.Looper;

import api.ApiDescriptor;

import apicalls.ConnectedListener;
import apicalls.ConnectionFailedHandler;

import service.ClientConfig;
import service.TelemetryOptions;

public final class ClientBuilderFactory extends ApiDescriptor.ClientFactory {
    @Override
    public final ApiDescriptor.ApiClient buildClient(Context context, Looper looper, ClientConfig clientConfig, Object object, ConnectedListener connectedListener, ConnectionFailedHandler failedHandler) {
        // The descriptor hands options over as Object, so an argument of any other type fails here
        // with ClassCastException.
        TelemetryOptions options = (TelemetryOptions)object;
        return new TelemetryServiceClient(context, looper, clientConfig, options, connectedListener, failedHandler);
    }
}
