// Stand-in for the Mobile Ads init status, which is not served here: it carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
