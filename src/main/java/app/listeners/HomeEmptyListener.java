/*
 * Shared no-op callback for Mobile Ads initialisation. INSTANCE can be passed wherever a
 * completion listener is required, and it ignores the status.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class HomeEmptyListener implements OnInitializationCompleteListener {
    public static final HomeEmptyListener INSTANCE = new HomeEmptyListener();

    @Override
    public final void onInitializationComplete(InitializationStatus result) {
    }
}
