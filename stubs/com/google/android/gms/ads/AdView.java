// Stand-in for the Mobile Ads banner view, which is not served here: ads are not rebuilt, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing in this stub. The Mobile Ads AdView requests and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
