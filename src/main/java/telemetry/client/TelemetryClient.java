/*
 * Client handle for the telemetry API: the static descriptor ties the API name to
 * ClientBuilderFactory, and sendTelemetry wraps a record in a DispatchHandler binder call and runs
 * it through the inherited ApiHandle execute.
 */
package telemetry.client;

import android.content.Context;

import api.ApiDescriptor;
import api.ApiHandle;

import apicalls.ApiCall;

import binder.TelemetryFeatures;

import features.ApiFeature;

import service.TelemetryLogger;
import service.TelemetryOptions;
import service.TelemetryRecord;

import tasks.PendingTask;

public final class TelemetryClient extends ApiHandle<TelemetryOptions> implements TelemetryLogger {

    public static final ApiDescriptor<TelemetryOptions> API;

    static {
        ApiDescriptor.ClientKey key = new ApiDescriptor.ClientKey<>();
        ClientBuilderFactory clientBuilderFactory = new ClientBuilderFactory();
        API = new ApiDescriptor<>("ClientTelemetry.API", clientBuilderFactory, key);
    }

    /**
     * Requires the TELEMETRY feature with autoResolve off; the returned task completes with null
     * once DispatchHandler has sent the record one-way.
     */
    public final PendingTask<Void> sendTelemetry(TelemetryRecord record) {
        ApiCall.Builder builder = new ApiCall.Builder<>();
        builder.features = new ApiFeature[]{TelemetryFeatures.TELEMETRY};
        builder.autoResolve = false;
        builder.call = new DispatchHandler(record, 0);
        return execute(2, builder.build());
    }

    public TelemetryClient(Context context, TelemetryOptions options) {
        super(context, API, options, ApiHandle.Settings.DEFAULT);
    }
}
