/*
 * Forwards each ad callback to a replaceable delegate while holding a lock, so another thread can
 * swap or clear the delegate without racing a callback. For load success and failure, it first
 * fetches response info from the holder's ad manager and stores it in the holder's response
 * tracker.
 */
package app.ads.client;

import android.os.RemoteException;

import ads.AdListenerBase;
import ads.LoadFailure;
import app.core.AdLog;

public final class DelegatingAdListener extends AdListenerBase {
    /**
     * Guards delegate. Any code that assigns delegate must synchronize on this same object for the
     * guard to hold.
     */
    public final Object lock;
    public AdListenerBase delegate;
    public final AdViewHolder holder;

    public DelegatingAdListener(AdViewHolder holder) {
        lock = new Object();
        this.holder = holder;
    }

    @Override
    public void onAdClosed() {
        synchronized (lock) {
            if (delegate != null) delegate.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadFailure error) {
        ResponseInfo responseInfo;
        try {
            // A missing ad manager and a failed remote call both give null, and the tracker is
            // still updated with that null.
            if (holder.adManager != null)
                responseInfo = holder.adManager.getResponseInfo();
            else
                responseInfo = null;
        } catch (RemoteException e) {
            AdLog.logWarning("#007 Could not call remote method.", e);
            responseInfo = null;
        }
        // The tracker update runs outside the lock and before the delegate is notified.
        holder.responseTracker.update(responseInfo);
        synchronized (lock) {
            if (delegate != null) delegate.onAdFailedToLoad(error);
        }
    }

    @Override
    public void onAdImpression() {
        synchronized (lock) {
            if (delegate != null) delegate.onAdImpression();
        }
    }

    @Override
    public void onAdLoaded() {
        ResponseInfo responseInfo;
        try {
            if (holder.adManager != null)
                responseInfo = holder.adManager.getResponseInfo();
            else
                responseInfo = null;
        } catch (RemoteException e) {
            AdLog.logWarning("#007 Could not call remote method.", e);
            responseInfo = null;
        }
        // Same order as the failure path: response info is recorded before the delegate hears of
        // the load.
        holder.responseTracker.update(responseInfo);
        synchronized (lock) {
            if (delegate != null) delegate.onAdLoaded();
        }
    }

    @Override
    public void onAdOpened() {
        synchronized (lock) {
            if (delegate != null) delegate.onAdOpened();
        }
    }

    @Override
    public void onAdClicked() {
        synchronized (lock) {
            if (delegate != null) delegate.onAdClicked();
        }
    }
}
