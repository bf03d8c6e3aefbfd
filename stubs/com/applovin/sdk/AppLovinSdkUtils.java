/*
 * Stand-in for AppLovin's AppLovinSdkUtils (com.applovin.sdk). Only the member this app calls.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {

    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
