/*
 * Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model): a marker image,
 * here the drawable resource it names.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
