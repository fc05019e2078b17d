// Stand-in for the Mobile Ads entry point, which is not served here: ads are not rebuilt, so it only reports that it is done.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener at once on the calling thread, unlike the real asynchronous startup.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
