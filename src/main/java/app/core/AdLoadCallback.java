/*
 * Handles the result of one ad load for a slot by timing it from startTime against the monitor's
 * clock. It passes the outcome to the monitor's recorder, to the event logger when logging is on,
 * and to the latency reporter. Failures are first sorted into a numeric outcome type and an
 * optional error code; feature flags decide whether error codes are kept and whether the inspector
 * also gets an event.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import app.ads.client.AdInspectorResult;
import app.ads.client.AdsClient;

public final class AdLoadCallback implements ResultCallback {
    public final AdLoadMonitor outer;
    public final long startTime;
    public final String slotId;
    public final AdConfig request;
    public final AdResponseInfo requestInfo;
    public final InspectorEventFactory slotInfo;
    public final ConfigSource sessionInfo;

    public AdLoadCallback(AdLoadMonitor owner, long startTime, String slotId, AdConfig request, AdResponseInfo requestInfo, InspectorEventFactory slotInfo, ConfigSource sessionInfo) {
        this.outer = owner;
        this.startTime = startTime;
        this.slotId = slotId;
        this.request = request;
        this.requestInfo = requestInfo;
        this.slotInfo = slotInfo;
        this.sessionInfo = sessionInfo;
    }

    @Override
    public final void onSuccess(Object result) {
        // Both callbacks measure elapsed time the same way, so startTime must come from the same
        // elapsedRealtime clock.
        long elapsed = outer.clock.elapsedRealtime() - startTime;
        // Outcome type 0 marks success, with no error code.
        AdLoadMonitor.recordOutcome(outer, slotId, 0, elapsed, request.adapterId, null);
        if (outer.loggingEnabled) {
            outer.eventLogger.logResult(requestInfo, request, 0, null, elapsed);
        }
        outer.latencyReporter.report(request, elapsed, null, true);
    }

    @Override
    public final void onFailure(Throwable error) {
        long elapsed = outer.clock.elapsedRealtime() - startTime;
        // Type 6 is the fallback for any throwable not matched below. For example, a
        // TimeoutException gives type 2 with a null error code.
        int type = 6;
        Integer errorCode = null;
        if (error instanceof TimeoutException) {
            type = 2;
            errorCode = null;
        } else if (error instanceof MediationException) {
            type = 3;
            errorCode = null;
        } else if (error instanceof CancellationException) {
            type = 4;
            errorCode = null;
        } else if (error instanceof RequestException) {
            type = 5;
            errorCode = null;
        } else if (error instanceof AdLoadException) {
            AdInspectorResult adError = ErrorConverter.toAdError(error);
            // A load exception whose converted code is 3 becomes type 1; any other code keeps the
            // fallback type 6.
            if (adError.code == 3) {
                type = 1;
            }
            // An error code is recorded only when the flag is on, the error is an
            // AdErrorException, and it carries a non-null result.
            if (!((Boolean) AdsClient.INSTANCE.flags.get(Flags.REPORT_ERROR_CODES)).booleanValue() || !(error instanceof AdErrorException)) {
                errorCode = null;
            } else {
                AdErrorException cause = (AdErrorException) error;
                AdInspectorResult result = cause.error;
                if (result != null) {
                    errorCode = Integer.valueOf(result.code);
                } else {
                    errorCode = null;
                }
            }
        } else {
            errorCode = null;
        }
        AdLoadMonitor.recordOutcome(outer, slotId, type, elapsed, request.adapterId, errorCode);
        if (outer.loggingEnabled) {
            AdErrorException errorException = ((error instanceof AdErrorException))?(AdErrorException)error:null;
            outer.eventLogger.logResult(requestInfo,request,type,errorException,elapsed);
        }
        boolean adInspectorOnError = ((Boolean)AdsClient.INSTANCE.flags.get(Flags.REPORT_FAILURES_TO_INSPECTOR)).booleanValue();
        if (adInspectorOnError) {
            // With the flag on, every failure, whatever its type, also produces an inspector event
            // built from the session info and the request.
            outer.inspector.record(slotInfo.create(sessionInfo,request,request.source));
        }
        AdInspectorResult adError = ErrorConverter.toAdError(error);
        // Codes 3 and 0 that carry a cause passing the domain check are wrapped again with code 13
        // before reaching the latency reporter, which gets false here and true on success.
        if ((adError.code == 3 || adError.code == 0) && adError.cause != null && !adError.cause.domain.equals("")) {
            adError = ErrorConverter.toAdError(new AdErrorException(13, adError.cause));
        }
        outer.latencyReporter.report(request, elapsed, adError, false);
    }
}
