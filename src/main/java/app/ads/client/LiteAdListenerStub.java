package app.ads.client;

import android.os.Bundle;

import app.core.AdLog;
import app.core.FullScreenCallback;
import app.core.MainThread;
import app.core.RewardInfo;
import app.core.RewardedAdBinder;
import app.core.RewardedAdListener;
import app.core.RewardedLoadCallback;
import app.core.VerificationOptions;
import wrapper.WrappedObject;

public final class LiteAdListenerStub extends RewardedAdBinder {
    @Override
    public final void loadAd(AdLoadRequest adLoadRequest, RewardedLoadCallback callback) {
        AdLog.logError("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // Posting instead of calling directly means loadAd returns before the callback runs.
        MainThread.handler.post(new CallbackRunnable(callback, 0));
    }

    @Override
    public final void loadInterstitialAd(AdLoadRequest adLoadRequest, RewardedLoadCallback callback) {
        AdLog.logError("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        MainThread.handler.post(new CallbackRunnable(callback, 0));
    }

    @Override
    public final boolean isLoaded() {
        // Always false, because no ad is ever loaded here.
        return false;
    }

    @Override
    public final String getMediationAdapterClassName() {
        // The adapter name is an empty string rather than null. getAdSizeInfo and getRewardInfo do
        // return null, so callers must check those.
        return "";
    }

    @Override
    public final Bundle getAdMetadata() {
        // A new empty Bundle is returned on each call, so changes to it are not kept.
        return new Bundle();
    }

    @Override
    public final AdSizeInfo getAdSizeInfo() {
        return null;
    }

    @Override
    public final RewardInfo getRewardInfo() {
        return null;
    }

    /**
     * These setters ignore their arguments, so registered listeners and options never take effect.
     */
    @Override
    public final void setMetadataChangedListener(MetadataChangedListener listener) {
    }

    @Override
    public final void setImmersiveMode(boolean immersiveMode) {
    }

    @Override
    public final void setRewardedAdListener(RewardedAdListener listener) {
    }

    @Override
    public final void setVerificationOptions(VerificationOptions options) {
    }

    @Override
    public final void setPaidEventListener(PaidEventListener paidEventListener) {
    }

    @Override
    public final void setFullScreenCallback(FullScreenCallback callback) {
    }

    /**
     * Both show methods do nothing, since there is never a loaded ad to display.
     */
    @Override
    public final void showWithImmersiveMode(WrappedObject wrapped, boolean immersiveMode) {
    }

    @Override
    public final void show(WrappedObject wrapped) {
    }
}
