/*
 * Stores the rating state in one private SharedPreferences file: an open counter (default 0), a
 * threshold for when to prompt (default 1) and a rated flag (default false). Each accessor looks
 * up the preferences again through getPrefs.
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class RatingHelper {
    private static String KEY_MAX_OPEN = "qrcode_key_max_open";
    private static String KEY_OPEN_COUNT = "qrcode_key_rate_open";
    private static String KEY_RATED = "qrcode_key_rate_star";
    private static String PREF_FILE_NAME = "QRCODE_PREF_RATE_MRH";

    public static int getOpenCount(Context context) {
        return getPrefs(context).getInt(KEY_OPEN_COUNT, 0);
    }

    public static int getMaxOpen(Context context) {
        return getPrefs(context).getInt(KEY_MAX_OPEN, 1);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean hasRated(Context context) {
        return getPrefs(context).getBoolean(KEY_RATED, false);
    }

    public static void setOpenCount(Context context, int count) {
        // commit writes synchronously, so a following read sees the new count.
        getPrefs(context).edit().putInt(KEY_OPEN_COUNT, count).commit();
    }

    public static void setMaxOpen(Context context, int count) {
        // apply writes asynchronously, unlike the commit calls used for the count and the rated
        // flag.
        getPrefs(context).edit().putInt(KEY_MAX_OPEN, count).apply();
    }

    public static void setRated(Context context, boolean rated) {
        getPrefs(context).edit().putBoolean(KEY_RATED, rated).commit();
    }
}
