/*
 * Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps), the map of the MapView
 * stand-in. It keeps the camera and the one marker the app places, and shows the marker's
 * position on its view. Only the members this app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    private final MapView view;
    private int mapType = 1;
    private boolean myLocationEnabled;
    private LatLng cameraTarget;
    private float cameraZoom;
    private OnMapClickListener onMapClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Removes the marker. */
    public void clear() {
        view.showMarker(null);
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addMarker(MarkerOptions options) {
        view.showMarker(options.getPosition());
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }
}
