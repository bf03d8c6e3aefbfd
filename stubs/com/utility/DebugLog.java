/*
 * Stand-in for DebugLog of the app maker's private utility library (com.utility), which no
 * registry serves. Only the members this app calls, written from their use: debug logging that
 * the app can switch off through DEBUG.
 */
package com.utility;

import android.util.Log;

public class DebugLog {

    /** While false nothing is logged; the app clears it at start. */
    public static boolean DEBUG = true;

    private static final String TAG = "DebugLog";

    public static void logd(String message) {
        if (DEBUG) Log.d(TAG, String.valueOf(message));
    }

    public static void loge(String message) {
        if (DEBUG) Log.e(TAG, String.valueOf(message));
    }

    public static void loge(Throwable throwable) {
        if (DEBUG) Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
