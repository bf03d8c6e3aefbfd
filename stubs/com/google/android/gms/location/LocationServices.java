/*
 * Stand-in for Google Play services' LocationServices (com.google.android.gms.location). The
 * served library hands location work to the Google Play services app, which no machine here has;
 * this stand-in hands it to Android's LocationManager. Only the members this app calls.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
