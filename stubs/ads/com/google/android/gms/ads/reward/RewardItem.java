/*
 * Stand-in for the ad SDK, which is not served here. There is no ad service: it never loads an
 * ad, so no ad shows and the app runs on around it.
 */
package com.google.android.gms.ads.reward;

/**
 * Empty, unlike the SDK's getType and getAmount.
 */
public interface RewardItem {
}
