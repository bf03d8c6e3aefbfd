/*
 * Reads and writes app settings in the default SharedPreferences of a Context. The static helpers
 * fetch that store from the Context passed to each call, while an instance holds it for the screen
 * width and height pair. Timestamps come from System.currentTimeMillis. Every write goes through
 * an editor closed with apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    private Context context;
    private SharedPreferences prefs;

    /**
     * Keeps the default store so the screen-size methods need no Context per call.
     */
    public AppPreferences(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isAdClickExpired(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long j = defaultSharedPreferences.getLong("key_ads_click_time", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // True once more than 7,200,000 ms (two hours) have passed since recordAdsClick; with no
        // click stored, the time reads as 0, so the result is true.
        return currentTimeMillis - j > 7200000;
    }

    public static long getFirstOpenTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long j = prefs.getLong("qrcode_key_time_first_open_app", 0L);
        // A missing or non-positive value counts as unset: the current time is stored and
        // returned, so later calls return this same first value.
        if (j <= 0) {
            long time = System.currentTimeMillis();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("qrcode_key_time_first_open_app", time);
            editor.apply();
            return time;
        }
        return j;
    }

    /**
     * Called at every start: stamps the first-open time on the first one.
     */
    public static void init(Context context) {
        getFirstOpenTime(context);
    }

    /**
     * The generic getters take the key first and return defaultValue when it is absent; a key that
     * holds another type makes SharedPreferences throw ClassCastException.
     */
    public static boolean getBoolean(String key, Context context, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getInt(String key, Context context, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * Returns 0 when the key has never been written.
     */
    public static long getRemoveAdsUntil(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("qrcode_key_remove_ads_24h", 0L);
    }

    /**
     * Reads the flag that setRemoveAds writes; it is false until that has run.
     */
    public static boolean getRemoveAds(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("qrcode_key_remove_ads", false);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void putInt(String key, int value, Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * Stamps the click time that isAdClickExpired measures against.
     */
    public static void recordAdsClick(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putLong("key_ads_click_time", currentTimeMillis);
        edit.apply();
    }

    public static void setRemoveAds(Context context, boolean z) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("qrcode_key_remove_ads", z);
        edit.apply();
    }

    /**
     * Returns 0 until setScreenWidth has stored a value.
     */
    public int getScreenWidth() {
        return prefs.getInt("qrcode_key_screen_width", 0);
    }

    /**
     * Returns 0 until setScreenHeight has stored a value.
     */
    public int getScreenHeight() {
        return prefs.getInt("qrcode_key_screen_height", 0);
    }

    public void setScreenHeight(int height) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("qrcode_key_screen_height", height);
        editor.apply();
    }

    public void setScreenWidth(int width) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("qrcode_key_screen_width", width);
        editor.apply();
    }
}
