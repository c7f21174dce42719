/*
 * Stand-in for the ad SDK, which is not served here. There is no ad service: it never loads an
 * ad, so no ad shows and the app runs on around it.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    /**
     * Empty, so the listener is never called, unlike the SDK.
     */
    public void loadAd(String adUnitId, AdRequest adRequest) {
    }

    public void show() {
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
