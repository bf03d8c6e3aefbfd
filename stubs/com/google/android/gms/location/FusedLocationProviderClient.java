/*
 * Stand-in for Google Play services' FusedLocationProviderClient
 * (com.google.android.gms.location), which needs the Google Play services app. Updates come from
 * Android's LocationManager instead: GPS first for high accuracy, the network provider first
 * otherwise, whichever is enabled. Only the members this app calls.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Delivers at most the request's number of updates, until its expiration. Throws
     * SecurityException without a location permission, as the real client does.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = pickProvider(manager, request.getPriority());
        if (provider == null) return;
        final int[] updatesLeft = {request.getNumUpdates()};
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (--updatesLeft[0] <= 0) manager.removeUpdates(this);
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
        if (request.getExpirationDuration() < Long.MAX_VALUE) {
            new Handler(looper).postDelayed(() -> manager.removeUpdates(listener),
                    request.getExpirationDuration());
        }
    }

    private static String pickProvider(LocationManager manager, int priority) {
        String[] order = priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : order) {
            if (manager.isProviderEnabled(provider)) return provider;
        }
        return null;
    }
}
