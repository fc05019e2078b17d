/*
 * Gives callers one object to pass wherever a Mobile Ads initialization callback is required;
 * since the body is empty, success and failure lead to no action.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Shared Mobile Ads init callback that ignores the result.
 */
public final class NoOpSymetoLinkResultListener implements OnInitializationCompleteListener {
    /**
     * The class has no state, so a single eagerly built instance can be shared by every caller.
     */
    public static final NoOpSymetoLinkResultListener instance = new NoOpSymetoLinkResultListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
