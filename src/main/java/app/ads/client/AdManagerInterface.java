/*
 * Binder interface for one ad manager. It covers the lifecycle (pause, resume, stop, destroy,
 * recycle), loading and readiness checks, registration of many listener types, and queries for the
 * ad unit, adapter name, extras and response details. The proxy and stub that implement it map
 * each method to a transaction.
 */
package app.ads.client;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.core.AdDisplayCallback;
import app.core.AppEventListener;
import app.core.CustomRenderedAdListener;
import app.core.DebugListener;
import app.core.VideoSourceListener;
import wrapper.WrappedObject;

public interface AdManagerInterface extends IInterface {
    AdManagerController getController();

    AdEventCallback getAdEventListener();

    AdInfoParcel getAdInfo();

    String getAdUnitId();

    String getMediationAdapterName();

    Bundle getExtras();

    WrappedObject getWrappedView();

    boolean isLoading();

    boolean isReady();

    void destroy();

    void recycle();

    void pause();

    void stop();

    void resume();

    void setDebugListener(DebugListener debugListener);

    void setAdCallback(AdCallbackListener adCallback);

    void setAdEventListener(AdEventCallback adEventListener);

    void setAdFormat(AdFormatSpec adFormat);

    void setMetadataListener(AdMetadataListener metadataListener);

    void setUserId(String userId);

    void setWrappedView(WrappedObject wrappedView);

    void setAdInfo(AdInfoParcel adInfo);

    /**
     * loadAd reports its outcome as a boolean. loadAdWithCallback gives no return value and
     * reports through the supplied callback instead.
     */
    boolean loadAd(AdLoadRequest adLoadRequest);

    void loadAdWithCallback(AdLoadRequest adLoadRequest, AdLoadCallback adLoadCallback);

    void setPaidEventListener(PaidEventListener paidEventListener);

    void setAdDisplayCallback(AdDisplayCallback displayCallback);

    void setAdUnitId(String adUnitId);

    void setAppEventListener(AppEventListener appEventListener);

    void setController(AdManagerController adManagerController);

    void setCompletionListener(AdCompletionListener adCompletionListener);

    void setCustomRenderedAdListener(CustomRenderedAdListener customRenderedAdListener);

    void setManualImpressionsEnabled(boolean enabled);

    void setVideoListener(VideoListener videoListener);

    void setMuted(boolean muted);

    void setVideoSource(VideoSourceListener videoSource, String source);

    void setAdStateListener(AdStateListener adStateListener);

    AdSizeInfo getAdSpec();

    /**
     * This is the only method here that declares RemoteException, so callers must catch it, as
     * DelegatingAdListener does with a logged warning and a null fallback.
     */
    ResponseInfo getResponseInfo() throws RemoteException;

    void setCorrelationIdProvider(CorrelationIdProvider correlationIdProvider);

    String getResponseId();
}
