/*
 * Stand-in for the ad SDK, which is not served here. There is no ad service: it never loads an
 * ad, so no ad shows and the app runs on around it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty, unlike the SDK, which requests and draws an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
