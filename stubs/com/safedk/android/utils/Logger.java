/*
 * Stand-in for SafeDK's Logger (com.safedk.android.utils), the logging call that SafeDK's
 * instrumentation puts into an app. Only the member this app calls: it writes to the device log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
