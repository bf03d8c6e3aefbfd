/*
 * Stand-in for Google Maps' MapView (com.google.android.gms.maps). The served map needs the
 * Google Play services app, which no machine here has. This view draws no map: it shows the
 * position of the marker as text ("No marker" before one is added) and hands its GoogleMap to
 * getMapAsync's callback on the main thread. Only the members this app calls.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private final TextView markerText;
    private final GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        markerText = new TextView(context);
        markerText.setGravity(Gravity.CENTER);
        addView(markerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new GoogleMap(this);
        showMarker(null);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void showMarker(com.google.android.gms.maps.model.LatLng position) {
        markerText.setText(position == null ? "No marker"
                : "Marker: " + position.latitude + ", " + position.longitude);
    }
}
