/*
 * Builds a location QR code from three text fields (latitude, longitude and altitude), which are
 * filled from a saved item, a map tap, or a single fused location fix. setQrData must run before
 * onCreateView for a saved point to stop the automatic lookup and fill the fields. A map tap and
 * the my-location button both go through showLocation, which writes the fields and places one
 * marker. Locating first checks permission, then registers a one-shot request, with a 10 s timer
 * that hides the spinner. The save icon sends the field text to the presenter, and input errors
 * come back through onQrError.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag;
import com.code.qr.reader.screen.myview.MyMapView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.qrcode.PermissionHelper;
import app.qrcode.AppUtils;

import app.qrcode.model.FavoriteItem;
import app.qrcode.model.GeoLocation;

public class QRLocationFrag extends AbsQRCodeTypeFrag implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMyLocationButtonClickListener {

    /**
     * Lists fine location only; checkLocationPermission adds coarse location itself on Android 12
     * and later.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    @BindView(R.id.qrcode_scroll_view)        NestedScrollView  scrollView;
    @BindView(R.id.qrcode_map_view_location)  MyMapView         mapViewLocation;
    @BindView(R.id.qrcode_et_latitude_location)       AutoCompleteTextView etLatitude;
    @BindView(R.id.qrcode_et_longitude_location)      AutoCompleteTextView etLongitude;
    @BindView(R.id.qrcode_et_altitude)        AutoCompleteTextView etAltitude;
    @BindView(R.id.qrcode_et_query_location)  AutoCompleteTextView etQueryLocation;
    @BindView(R.id.qrcode_iv_save_qr_code)    ImageView         ivSaveQREncode;
    @BindView(R.id.fl_progress_loc)           ViewGroup         vgProgress;


    /**
     * Null until onMapReady; loadSavedLocation skips the map while it is null, and onMapReady then
     * draws the saved point.
     */
    private GoogleMap map;
    /**
     * Latest fix from requestLocation, read by the my-location button to recenter the map.
     */
    private Location  lastLocation;
    /**
     * Set by onLocationTimeout and cleared at the start of each requestLocation; a fix that
     * arrives while it is true is dropped.
     */
    private boolean timedOut;
    /**
     * Saved point from setQrData; when set before onCreateView it suppresses the automatic
     * location lookup.
     */
    private GeoLocation qrLocation;


    /**
     * Copies the saved point into the three fields and, if the map exists, onto the map. The
     * cursor move is posted so it runs after the text is applied: a latitude of 48.85 becomes the
     * text 48.85, and the cursor lands at 5, its end.
     */
    public void loadSavedLocation() {
        if (qrLocation != null) {
            etLatitude.setText(String.valueOf(qrLocation.realmGet$latitude()));
            etLongitude.setText(String.valueOf(qrLocation.realmGet$longitude()));

            etAltitude.setText(String.valueOf(qrLocation.realmGet$altitude()));

            etLatitude.post(new Runnable() {
                @Override
                public void run() {
                    etLatitude.setSelection(String.valueOf(qrLocation.realmGet$latitude()).length());
                }
            });

            if (this.map != null) {
                showLocation(qrLocation.realmGet$latitude(), qrLocation.realmGet$longitude());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_type_location, container, false);
        ButterKnife.bind(this, rootView);
        initViews(rootView);

        tvTypeTitle.setText(R.string.qrcode_lbl_location);
        ivTypeTitle.setImageResource(R.drawable.ic_location_logo);

        setupPresenter();
        // The map reports through onMapReady once it has loaded.
        mapViewLocation.onCreate(savedInstanceState);
        mapViewLocation.getMapAsync(this);

        // A saved point wins over the device position, so locating starts only for a new code.
        if (qrLocation == null)
            startLocating();

        loadSavedLocation();

        return rootView;
    }


    @Override
    public void clearError() {
        etLatitude.setError(null);
        etLongitude.setError(null);
        etAltitude.setError(null);

        super.clearError();
    }


    /**
     * Posted so the scroll runs after pending layout, when the child's height reflects the new
     * content.
     */
    @Override
    protected void scrollToBottomLater() {
        scrollView.post(this::scrollToBottom);
    }


    private void scrollToBottom() {
        // Scrolls to the full height of the first child, the scroll view's content, which brings
        // its bottom into view.
        scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight());
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.map = googleMap;
            this.map.setMapType(1);

            this.map.setOnMapClickListener(this);
            this.map.setOnMyLocationButtonClickListener(this);
            // The my-location layer is enabled only when permission is already held; the
            // surrounding try keeps any failure in this setup from escaping the callback.
            if (PermissionHelper.getInstance().hasLocationPermission(hostContext)) {
                this.map.setMyLocationEnabled(true);
            }
            this.mapViewLocation.onResume();

            if (qrLocation != null) {
                showLocation(qrLocation.realmGet$latitude(), qrLocation.realmGet$longitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returning true consumes the tap, so the map stays put when there is no fix yet; returning
     * false lets the map's own camera move follow after the marker is drawn.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        if (this.lastLocation == null) {
            return true;
        }
        showLocation(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 4000 is the code passed to requestPermissions in checkLocationPermission. One granted
        // entry, fine or coarse, is enough to start locating; an empty result, as from a cancelled
        // dialog, falls through to the denial toast.
        if (requestCode == 4000) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                    return;
                }
            }
            AppUtils.showLongToast(hostContext, getString(R.string.qrcode_request_loc_permission_deny));
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void setQrData(FavoriteItem qrData) {
        super.setQrData(qrData);
        // Only a location item with a stored point replaces qrLocation; other types or a missing
        // point leave the previous value.
        if (qrData != null && qrData.realmGet$type().equals("QR_LOCATION")) {
            if (qrData.realmGet$qrLocation() != null) {
                qrLocation = qrData.realmGet$qrLocation();
            }
        }
    }


    @OnClick({R.id.qrcode_iv_save_qr_code})
    void createQREncodeLocation() {
        String latitude = etLatitude.getText().toString();
        String longitude = etLongitude.getText().toString();
        String altitude = etAltitude.getText().toString();

        // The raw text goes unchecked to the presenter; invalid values come back through
        // onQrError.
        presenter.generateLocation(latitude, longitude, altitude, "", 0, errorLevel);
    }


    @Override
    public void onMapClick(LatLng latLng) {
        showLocation(latLng.latitude, latLng.longitude);
    }


    /**
     * The fields are written before any map call, so if the map is still null the outer catch
     * absorbs the failure and only the text changes. Each call clears the map, leaving a single
     * marker. If the camera or marker step throws, the camera falls back to zoom 8 with no marker.
     */
    public void showLocation(double latitude, double longitude) {
        etLatitude.setText(latitude + "");
        etLongitude.setText(longitude + "");
        try {
            this.map.clear();
            LatLng location = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(location);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_logo));
            try {
                this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 14.0f));
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14.0f));
                this.map.addMarker(markerOptions);
            } catch (Exception e) {
                this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 8.0f));
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onQrError(String field, Object value) {
        // Keys are compared by exact string, and each case focuses its field and shows the error
        // on it; any other key goes to showQrError.
        switch (field) {
            case "LATITUDE_LOCATON":
                etLatitude.requestFocus();
                etLatitude.setError(getString(R.string.qrcode_error_input_latitude));
                return;

            case "LONGITUDE_LOCATON":
                etLongitude.requestFocus();
                etLongitude.setError(getString(R.string.qrcode_error_input_longitude));
                return;

            case "ALTITUDE_LOCATON":
                etAltitude.requestFocus();
                etAltitude.setError(getString(R.string.qrcode_error_input_altitude));
                return;

            case "QUERY_LOCATON":
                etQueryLocation.requestFocus();
                etQueryLocation.setError(getString(R.string.qrcode_error_input_query));
                return;
        }
        showQrError(hostContext, field, value);
    }


    /**
     * Shows the spinner, then races two paths: the 10 s timer and the location fix. Whichever
     * comes first hides the spinner, and timedOut makes the callback ignore a fix that arrives
     * after the timer.
     */
    private void requestLocation() {
        vgProgress.setVisibility(View.VISIBLE);
        timedOut = false;
        // Give up waiting for a location fix after 10 seconds
        new Handler(Looper.getMainLooper())
                .postDelayed(this::onLocationTimeout, 10000);
        // The task only registers the request; the fix itself arrives later through the callback
        // on the main looper.
        new AsyncTask<Void, Void, Boolean>() {


            @Override
            protected Boolean doInBackground(Void... voids) {
                return fetchLocation(voids);
            }


            @Override
            protected void onPostExecute(Boolean success) {
                showFetchResult(success);
            }


            Boolean fetchLocation(Void... voids) {
                try {
                    FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(hostContext);
                    LocationRequest request = LocationRequest.create();
                    // One update only, expiring after 10000 ms to match the 10 s timeout.
                    request.setInterval(10000);
                    request.setFastestInterval(1000);
                    request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    request.setNumUpdates(1);
                    request.setExpirationDuration(10000);
                    fusedLocationClient.requestLocationUpdates(request, new LocationCallback() {

                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            // Ignores the result when the fragment is detached, the presenter is
                            // gone, or the timeout has already fired.
                            if (!QRLocationFrag.this.isDetached() && QRLocationFrag.this.presenter.isAttached() && !QRLocationFrag.this.timedOut) {
                                QRLocationFrag.this.vgProgress.setVisibility(View.GONE);
                                if (locationResult != null) {
                                    Location location = locationResult.getLastLocation();
                                    if (location != null) {
                                        QRLocationFrag.this.lastLocation = location;
                                        QRLocationFrag.this.etLongitude.setText(location.getLongitude() + "");
                                        QRLocationFrag.this.etLatitude.setText(location.getLatitude() + "");
                                        QRLocationFrag.this.etAltitude.setText(location.getAltitude() + "");
                                    }
                                }
                            }
                        }
                    }, Looper.getMainLooper());
                    // True means the request was registered, not that a fix arrived.
                    return true;
                } catch (SecurityException e) {
                    // Without permission, no callback will come, so showFetchResult hides the
                    // spinner right away.
                    return false;
                }
            }


            void showFetchResult(Boolean success) {
                if (!success) {
                    QRLocationFrag.this.vgProgress.setVisibility(View.GONE);
                }
            }
        }.execute();
    }


    private void onLocationTimeout() {
        // Does nothing once detached, so a late timer leaves the views alone.
        if (!isDetached() && this.presenter.isAttached()) {
            this.timedOut = true;
            this.vgProgress.setVisibility(View.GONE);
        }
    }


    private void startLocating() {
        if (checkLocationPermission()) {
            requestLocation();
        }
    }


    /**
     * Returns true when locating may start now. Otherwise it launches a permission request and
     * returns false, and onRequestPermissionsResult restarts locating if access is granted.
     */
    private boolean checkLocationPermission() {
        // Before Android 6 permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean fineLocationPermission = hostContext.checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
        boolean coarseLocationPermission = hostContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // From Android 12 either fine or coarse access is accepted, and both are requested
        // together so the user may grant approximate location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (!fineLocationPermission && !coarseLocationPermission) {
                requestPermissions(new String[]{PERMISSIONS[0], Manifest.permission.ACCESS_COARSE_LOCATION}, 4000);
                return false;
            }
            return true;

        }


        // Below Android 12 only fine location counts.
        if (fineLocationPermission) {
            return true;
        }

        requestPermissions(PERMISSIONS, 4000);
        return false;
    }

}
