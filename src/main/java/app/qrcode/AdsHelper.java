/*
 * Decides whether ads may be shown and places ad views in their containers. isAdRestricted is the
 * gate that the other code asks: it returns true only when the ads flag is on, ads have not been
 * removed, and none of the device checks (mobile country code, emulator, time zone, locale, VPN)
 * match. Its answer is kept in static fields and refreshed at most every 5 seconds, while the
 * emulator and VPN answers are computed once and then reused. showAdView hides the container
 * whenever the gate says false. createMrecAd builds a hidden 300x250 dp view and starts loading
 * it.
 */
package app.qrcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.utility.DebugLog;

import java.util.Locale;
import java.util.TimeZone;

import ads.AdSettings;
import app.storage.AppPreferences;

public abstract class AdsHelper {

    /**
     * Time in milliseconds of the last region check; the starting value of 0 makes the first
     * isAdRestricted call run the check.
     */
    private static long lastCheck = 0L;

    /**
     * Result of the last checkRestrictedRegion run, returned unchanged until more than 5 seconds
     * have passed since lastCheck.
     */
    private static boolean cachedRestricted = false;

    /**
     * Null until isEmulator first runs; from then on it holds that answer and the Build checks are
     * not repeated.
     */
    private static Boolean cachedEmulator = null;

    /**
     * Null until hasVpnConnection first runs; from then on its first answer is reused, so a VPN
     * connected or dropped later is not noticed.
     */
    private static Boolean cachedNetwork = null;

    public static void showAdView(Context context, ViewGroup parent, View adView) {
        try {
            // A true gate result means ads may show, so the container is hidden both when the gate
            // is false and when there is no view to add.
            if (!isAdRestricted(context) || adView == null) {
                parent.setVisibility(View.GONE);
                return;
            }

            // A view can have only one parent, so it is detached before being added again; if it
            // already sits in this container nothing is changed. Detaching clears every child of
            // the old parent, not just this view.
            if (adView.getParent() != null) {
                if (adView.getParent() == parent) {
                    return;
                }
                ((ViewGroup) adView.getParent()).removeAllViews();
            }
            parent.setVisibility(View.VISIBLE);
            parent.removeAllViews();
            parent.addView(adView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * True when the ads flag is off or a purchase removed ads; checkRestrictedRegion then returns
     * false, which hides ads.
     */
    public static boolean shouldShowAds(Context context) {
        return !AdSettings.adsEnabled || AppPreferences.getRemoveAds(context);
    }

    public static boolean isAdsRemoved(Context context) {
        long removeTime = AppPreferences.getRemoveAdsUntil(context);
        // A purchase removes ads for good. A timed removal counts only while the stored time is in
        // the future. For example, until=1000 and now=999 gives true, and now=1000 gives false.
        return AdSettings.adsEnabled && (AppPreferences.getRemoveAds(context) || removeTime > System.currentTimeMillis());
    }

    /**
     * True while a timed removal runs: paying is then the only way left, so settings starts the
     * purchase at once instead of opening the screen that offers the ways to remove ads.
     */
    public static boolean canPayToRemoveAds(Context context) {
        return AppPreferences.getRemoveAdsUntil(context) > System.currentTimeMillis();
    }

    public static boolean isAdRestricted(Context context) {
        // With no context nothing can be checked, so ads stay hidden.
        if (context == null)
            return false;
        long now = System.currentTimeMillis();
        // The gap must be strictly greater than 5000 ms. Example: with lastCheck at 10000, calls
        // at 15000 return the cached value and a call at 15001 reruns the check.
        if (now - lastCheck > 5000L) {
            cachedRestricted = checkRestrictedRegion(context);
            lastCheck = now;
        }
        return cachedRestricted;
    }

    private static boolean isRestrictedMcc(Context context) {
        // The mobile country code from the configuration; it is 0 when undefined, which matches
        // neither value.
        int mcc = context.getResources().getConfiguration().mcc;
        return mcc == 432 || mcc == 417;
    }

    private static boolean isPersianLocale(Locale locale) {
        // Matches language "fa" or country "IR" or "SY", ignoring case; a null locale never
        // matches.
        return locale != null && ("fa".equalsIgnoreCase(locale.getLanguage())
                || "IR".equalsIgnoreCase(locale.getCountry())
                || "SY".equalsIgnoreCase(locale.getCountry()));
    }

    private static boolean checkRestrictedRegion(Context context) {
        // The checks run in this order and stop at the first match; any match returns false and
        // hides ads, and only a device passing every check gets true.
        if (shouldShowAds(context) || isAdsRemoved(context)) {
            return false;
        }

        if (isRestrictedMcc(context)) {
            return false;
        }

        if (isEmulator(context)) {
            return false;
        }

        if (hasRestrictedTimeZone(context)) {
            return false;
        }

        if (hasRestrictedLocale(context)) {
            return false;
        }

        if (hasVpnConnection(context)) {
            return false;
        }

        return true;
    }

    public static MaxAdView createMrecAd(Context context, String adUnitId, MaxAdViewAdListener adViewAdListener) {
        MaxAdView adView = new MaxAdView(adUnitId, MaxAdFormat.MREC, context);
        adView.setListener(adViewAdListener);
        // Sizes are given in dp and turned into pixels for the screen density; for example, at
        // density 2.0 the view is 600x500 px.
        int width = AppLovinSdkUtils.dpToPx(context, 300);
        int height = AppLovinSdkUtils.dpToPx(context, 250);
        adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // Set background color for MREC ads
        adView.setBackgroundColor(Color.WHITE);
        // Returned hidden with its load already started, so the caller decides when to show it;
        // load results go to the listener passed in.
        adView.setVisibility(View.GONE);
        adView.loadAd();
        return adView;
    }

    private static boolean isEmulator(Context context) {
        // Build values are fixed for the process, so the first answer is reused.
        if (cachedEmulator != null) {
            return cachedEmulator;
        }

        boolean emu = false;

        // The checks are tried in order and the first match sets emu; the "generic" brand alone is
        // not enough, the device name must also start with it.
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            emu = true;
        } else if (Build.FINGERPRINT.startsWith("generic")) {
            emu = true;
        } else if (Build.FINGERPRINT.startsWith("unknown")) {
            emu = true;
        } else if (Build.HARDWARE.contains("goldfish")) {
            emu = true;
        } else if (Build.HARDWARE.contains("ranchu")) {
            emu = true;
        } else if (Build.HARDWARE.contains("vbox86")) {
            emu = true;
        } else if (Build.MODEL.contains("google_sdk")) {
            emu = true;
        } else if (Build.MODEL.contains("Emulator")) {
            emu = true;
        } else if (Build.MODEL.contains("Android SDK built for x86")) {
            emu = true;
        } else if (Build.MODEL.toLowerCase().contains("droid4x")) {
            emu = true;
        } else if (Build.MANUFACTURER.contains("Genymotion")) {
            emu = true;
        } else if (Build.PRODUCT.contains("sdk_google")) {
            emu = true;
        } else if (Build.PRODUCT.contains("google_sdk")) {
            emu = true;
        } else if (Build.PRODUCT.equalsIgnoreCase("sdk")) {
            emu = true;
        } else if (Build.PRODUCT.contains("sdk_x86")) {
            emu = true;
        } else if (Build.PRODUCT.contains("sdk_gphone64_arm64")) {
            emu = true;
        } else if (Build.PRODUCT.contains("vbox86p")) {
            emu = true;
        } else if (Build.PRODUCT.contains("emulator")) {
            emu = true;
        } else if (Build.PRODUCT.contains("simulator")) {
            emu = true;
        } else if (Build.HOST.equalsIgnoreCase("Build2")) {
            emu = true;
        }

        cachedEmulator = emu;
        return emu;
    }

    private static boolean hasRestrictedLocale(Context context) {
        // The process default locale is checked first, then the configured locale list.
        if (isPersianLocale(Locale.getDefault())) {
            return true;
        }

        try {
            // LocaleList exists from API 24; older versions expose a single configured locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locales = null;
                try {
                    // System resources give the device-wide locales; if reading them fails, the
                    // app's own configuration is used instead.
                    locales = Resources.getSystem().getConfiguration().getLocales();
                } catch (Exception e) {
                    locales = context.getResources().getConfiguration().getLocales();
                }
                if (locales != null)
                    for (int i = 0; i < locales.size(); i++) {
                        Locale locale = locales.get(i);
                        if (isPersianLocale(locale)) return true;
                    }
            } else {
                Locale locale = context.getResources().getConfiguration().locale;
                if (isPersianLocale(locale)) return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    private static boolean hasRestrictedTimeZone(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone == null) {
            return false;
        }

        // The raw offset ignores daylight saving; 12_600_000 ms is 3.5 hours, so any zone with
        // that raw offset matches, whatever its ID.
        long tzOffset = timeZone.getRawOffset();
        if (tzOffset == 12_600_000) {
            return true; //Asia/Tehran: 3*60*60 + 30*60 = 12600
        }

        String tzName = timeZone.getID();
        if (tzName == null) {
            return false;
        }

        // IDs are compared in lowercase by substring. "tirane" itself contains "iran", so it is
        // excluded to keep that zone from matching.
        tzName = tzName.toLowerCase();
        if (tzName.contains("tehran")   || tzName.contains("damascus") //Syria
                || (tzName.contains("iran") && !tzName.contains("tirane"))) {
            return true;
        }

        return false;
    }

    private static boolean hasVpnConnection(Context context) {
        if (cachedNetwork != null) {
            return cachedNetwork;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] allNetworks = connectivityManager.getAllNetworks();
        boolean vpn = false;
        // Networks whose capabilities are null are skipped; the loop stops at the first network
        // with VPN transport.
        for (int i = 0; i < allNetworks.length; i++) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(allNetworks[i]);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                vpn = true;
                break;
            }
        }
        cachedNetwork = vpn;
        return vpn;
    }
}
