/*
 * Stand-in for AppLovin MAX's MaxAdViewAdListener (com.applovin.mediation): the callbacks of a
 * banner or MREC view, as the app implements them.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
