/*
 * Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads). Only the member this app
 * calls. The real loader is made by a builder that names the listener the ads go to; the app
 * builds none, so this stand-in has no listener and nothing to deliver.
 */
package com.google.android.gms.ads;

public class AdLoader {

    AdLoader() {
    }

    /**
     * Without a listener there is no one to hand a loaded ad to, so nothing is loaded.
     */
    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
    }
}
