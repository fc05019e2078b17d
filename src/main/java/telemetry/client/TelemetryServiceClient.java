/*
 * Binds to the telemetry service and exposes it through TelemetryServiceProxy. The base
 * ServiceClient drives the connection and calls these overrides for the descriptor, the start
 * action, the required features and the connect extras. The options passed in by
 * ClientBuilderFactory only supply the optional api name for those extras.
 */
package telemetry.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apicalls.ConnectedListener;
import apicalls.ConnectionFailedHandler;

import binder.TelemetryFeatures;

import features.ApiFeature;

import service.ClientConfig;
import service.ServiceClient;
import service.TelemetryOptions;

public final class TelemetryServiceClient extends ServiceClient {

    public final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ClientConfig clientConfig, TelemetryOptions options, ConnectedListener connectedListener, ConnectionFailedHandler failedHandler) {
        super(context, looper, 270, clientConfig, connectedListener, failedHandler);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        TelemetryServiceProxy proxy;
        if (iBinder == null) {
            proxy = null;
        } else {
            // Same descriptor string that getServiceDescriptor returns.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            proxy = localInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) localInterface : new TelemetryServiceProxy(iBinder);
        }
        return proxy;
    }

    @Override
    public final ApiFeature[] getRequiredFeatures() {
        return TelemetryFeatures.ALL;
    }

    @Override
    public final Bundle getServiceExtras() {
        Bundle bundle = new Bundle();
        String apiName = this.options.apiName;
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresPlayServices() {
        return true;
    }
}
