/*
 * Stand-in for SharedPreference of the app maker's private utility library (com.utility), which
 * no registry serves. Only the members this app calls, written from their use: typed get/set on
 * one private preferences file of the app.
 */
package com.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    private static final String PREFS_NAME = "com.utility.shared_preference";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, Boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }
}
