/*
 * Keeps ad objects and a pending Runnable in public static fields so that any screen in the
 * process can read or replace them. Nothing here loads, shows or clears them; other code sets each
 * field.
 */
package app.qrcode;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

public abstract class AdCache {
    /**
     * True only while an interstitial is stored, so callers that set the field to null make this
     * false.
     */
    public static boolean hasInterstitialAd() {
        return interstitialAd != null;
    }

    public static Runnable pendingAction;

    public static InterstitialAd interstitialAd;

    public static NativeAd nativeAd;
    public static MaxAdView bannerAd1;
    public static MaxAdView bannerAd2;
    public static MaxAdView bannerAd3;
}
