/*
 * Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (com.google.android.gms.ads.interstitial):
 * told when an interstitial ad has loaded.
 */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }
}
