/*
 * Stand-in for the older Google Mobile Ads native ad type (com.google.android.gms.ads.formats).
 * The app only tests objects against this type; the ads it holds are nativead.NativeAd.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
