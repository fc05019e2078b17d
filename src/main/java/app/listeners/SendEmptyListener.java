/*
 * Stateless no-op listener for Mobile Ads initialisation. The shared INSTANCE can be handed to the
 * initialiser, and the status it receives is discarded.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SendEmptyListener implements OnInitializationCompleteListener {
    public static final SendEmptyListener INSTANCE = new SendEmptyListener();

    @Override
    public final void onInitializationComplete(InitializationStatus result) {
    }
}
