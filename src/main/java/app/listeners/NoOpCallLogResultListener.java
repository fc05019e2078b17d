package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Shared Mobile Ads init callback for the call log screen that ignores the result.
 */
public final class NoOpCallLogResultListener implements OnInitializationCompleteListener {
    public static final NoOpCallLogResultListener instance = new NoOpCallLogResultListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
