/*
 * Hosts a live barcode scanner with a zoom bar, torch and camera switch, and hands each decoded
 * frame or picked image to a ScanPresenter, which answers through ScanView callbacks such as
 * showDetails, onScanFailed and onParseFailed. The CaptureManager is paused whenever a result, a
 * picker or the details panel takes over. The resume paths in onResume, resumeScanning and
 * onScanFailed restart it only while detailsShown is false, so scanning stays stopped while a
 * result is on screen. One QRItemDetailsView is created on first use and reused for later results.
 * Back presses close that panel, showing an interstitial first when one is held, before deferring
 * to the home activity.
 */
package com.code.qr.reader.screen.detect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.ui.PhotoPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.camera.CameraSettings;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.qrinfo.QRItemDetailsView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.safedk.android.utils.Logger;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import app.qrcode.model.FavoriteItem;

import details.DetailsListener;

import java.util.List;

import app.nordalio.ScanResult;

import scan.ScanPresenter;
import scan.ScanView;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import app.qrcode.AppUtils;
import app.qrcode.UiUtils;

public class ScanningFrag extends PhotoPicker
        implements ScanView,
        DecoratedBarcodeView.TorchListener,
        DetailsListener {
    /**
     * Created by the first showDetails call and reused afterwards; onResume, onDestroy and
     * permission handling all null-check it because no result may have been shown yet.
     */
    public QRItemDetailsView detailsView;
    @BindView(R.id.qrcode_btn_switch_camera)
    View btnSwitchCamera;
    @BindView(R.id.qrcode_iv_flash_light)
    ImageView ivFlashLight;
    @BindView(R.id.qrcode_fr_qr_details)
    FrameLayout frQRDetails;
    @BindView(R.id.qrcode_img_border_framing_rect)
    ImageView imgBorderFramingRect;
    @BindView(R.id.qrcode_barcode_scanner_view)
    DecoratedBarcodeView barcodeScannerView;
    @BindView(R.id.qrcode_seekbar_zoom)
    SeekBar mSeekBarZoom;
    @BindView(R.id.qrcode_img_decrease_zoom)
    ImageView mImgDecreaseZoom;
    @BindView(R.id.qrcode_img_increase_zoom)
    ImageView mImgIncreaseZoom;
    @BindView(R.id.qrcode_rl_ads_container)
    RelativeLayout vAdsContainer;

    private Context context;
    private View rootView;
    /**
     * Stays null if setupScanner throws before creating it, which is why every use is
     * null-checked; onDetailsClosed retries setupScanner in that case.
     */
    private CaptureManager captureManager;
    private ScanPresenter qrPresenter;
    /**
     * Mirrors the torch state reported by the TorchListener callbacks, not the state last
     * requested, so onOffFlashlight toggles from what the camera confirmed.
     */
    private boolean torchOn = false;
    /**
     * True while the details panel shows a result; the resume paths skip restarting the scanner
     * while it is set, and onDetailsClosed clears it.
     */
    public boolean detailsShown = false;
    private InterstitialAd interstitialAd;
    /**
     * Holds the action tied to an interstitial ad; handleBack and showInterstitialAd set it just
     * before showing the ad.
     */
    private Runnable pendingAction;

    /**
     * The arguments bundle is empty; onDetailsClosed later passes it to setupScanner in place of
     * saved state.
     */
    public static ScanningFrag newInstance() {
        Bundle args = new Bundle();
        ScanningFrag fragment = new ScanningFrag();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupBarcodeCallback() {
        BarcodeCallback barcodeCallback = new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Pausing before the hand-off stops continuous decoding from reporting the same
                // code again while the presenter works; resumeScanning, onScanFailed and
                // onDetailsClosed restart it.
                if (result != null) {
                    if (captureManager != null) {
                        captureManager.onPause();
                    }
                    qrPresenter.handleResult(result);
                }
            }

            @Override
            public void possibleResultPoints(List resultPoints) {

            }
        };
        // Continuous decoding calls back for every decoded frame until the view is paused, hence
        // the pause inside the callback.
        barcodeScannerView.decodeContinuous(barcodeCallback);
    }

    private boolean hasFlashlight() {
        return getBaseActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private boolean hasFrontCamera() {
        return getBaseActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }


    /**
     * Closes any camera still open on the view, builds a fresh CaptureManager from the host
     * activity's intent and the given state, installs this fragment's callback and selects camera
     * 0. Any exception hides the camera-switch button; the zoom controls are wired afterwards
     * either way.
     */
    private void setupScanner(Bundle savedInstanceState) {
        try {
            barcodeScannerView.setTorchListener(this);
            // A camera left open by an earlier setup is closed and the view paused before a new
            // CaptureManager takes it over, so two managers never drive the same preview.
            if (barcodeScannerView.getBarcodeView().isPreviewActive()
                    || barcodeScannerView.getBarcodeView().getCameraInstance() != null) {
                barcodeScannerView.getBarcodeView().getCameraInstance().close();
                barcodeScannerView.pause();
            }
            captureManager = new CaptureManager(getBaseActivity(), barcodeScannerView);
            captureManager.initializeFromIntent(getBaseActivity().getIntent(), savedInstanceState);
            captureManager.decode();
            // Set after captureManager.decode() so this fragment's continuous callback is the last
            // one installed on the view.
            setupBarcodeCallback();
            if (!hasFrontCamera()) {
                btnSwitchCamera.setVisibility(View.GONE);
            } else {
                btnSwitchCamera.setVisibility(View.VISIBLE);
            }
            // Camera 0 is the starting camera; switchCamera toggles between ids 0 and 1.
            barcodeScannerView.getBarcodeView().getCameraSettings().setRequestedCameraId(0);

        } catch (Exception e) {
            btnSwitchCamera.setVisibility(View.GONE);
            DebugLog.loge(e);
        }

        //init custom zoom
        mSeekBarZoom.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blue),
                PorterDuff.Mode.MULTIPLY);
        // Progress 0..100 gives zoom levels 1 through 11; for example progress 100 gives 100 / 10
        // + 1 = 11, and 37 gives 4.
        mSeekBarZoom.setMax(100);
        mSeekBarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress / 10 is integer division, so progress 0..9 all give zoom 1.
                setZoom(progress / 10 + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mImgDecreaseZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves the bar by one zoom level (10 units), clamped at 0; setProgress
                // fires onProgressChanged when the value changes, which applies the zoom.
                if ((mSeekBarZoom.getProgress() - 10) < 0) {
                    mSeekBarZoom.setProgress(0);
                } else {
                    mSeekBarZoom.setProgress(mSeekBarZoom.getProgress() - 10);
                }

            }
        });
        mImgIncreaseZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clamped at 100, the bar's max, so the top reachable level is zoom 11.
                if ((mSeekBarZoom.getProgress() + 10) > 100) {
                    mSeekBarZoom.setProgress(100);
                } else {
                    mSeekBarZoom.setProgress(mSeekBarZoom.getProgress() + 10);
                }
            }
        });

    }

    /**
     * Launches the system image picker with request code 1001, which onActivityResult matches, and
     * pauses scanning while it is open; if launching throws, a toast is shown instead.
     */
    private void openGallery() {
        try {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            safeStartActivityForResult(this, pickPhoto, 1001);

            if (captureManager != null) {
                captureManager.onPause();
            }
        } catch (Exception e) {
            AppUtils.showToast(context, getString(R.string.msg_no_gallery_app));
        }

    }

    /**
     * Stored in pendingAction by handleBack when it shows an ad.
     */
    private void returnAfterAd() {
        handleBack();
    }

    /**
     * Used as the delayed retry in onScanFailed; detailsShown is checked when it runs, so a panel
     * opened during the delay keeps scanning stopped.
     */
    private void resumeScanning() {
        if (captureManager != null && !detailsShown) {
            captureManager.onResume();
        }
    }

    /**
     * Cycles the capture manager through pause and resume to restart the preview; does nothing
     * before a CaptureManager exists.
     */
    public synchronized void refreshFramingRect() {
        if (captureManager != null) {
            DebugLog.loge("refreshFramingRect");
            captureManager.onPause();
            captureManager.onResume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onCreateView uses it for inflation, the presenter and later toasts.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.frag_scanning, container, false);
        // Binding must happen before setupScanner, which touches the bound scanner view, buttons
        // and seek bar.
        ButterKnife.bind(this, rootView);

        // The presenter is attached before decoding starts so the first decoded frame already has
        // a presenter to receive it.
        qrPresenter = new ScanPresenter(context);
        qrPresenter.attach(this);
        setupScanner(savedInstanceState);
        frQRDetails.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The details panel and presenter are released before the capture manager is destroyed.
        if (detailsView != null) detailsView.release();
        qrPresenter.detach();
        super.onDestroy();
        if (captureManager != null) {
            captureManager.onDestroy();
        }
    }

    /**
     * PhotoPicker hook routed to the same intent-based gallery picker used below Android 11.
     */
    @Override
    protected void pickFromGallery() {
        openGallery();
    }

    @Override
    public void onDestroyView() {
        // Each link is null-checked because the view may never have opened a camera, for example
        // when setupScanner failed.
        if (barcodeScannerView != null
                && barcodeScannerView.getBarcodeView() != null
                && barcodeScannerView.getBarcodeView().getCameraInstance() != null)
            barcodeScannerView.getBarcodeView().getCameraInstance().close();
        super.onDestroyView();
    }

    /**
     * Toggles from the torchOn flag, which is set only by the torch listener callbacks
     * onTorchOn() and onTorchOff(). Devices without a flash ignore the tap.
     */
    @OnClick(R.id.qrcode_btn_on_off_flash_light)
    public void onOffFlashlight() {
        if (hasFlashlight()) {
            if (torchOn) {
                barcodeScannerView.setTorchOff();
            } else {
                barcodeScannerView.setTorchOn();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (captureManager != null) {
            captureManager.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the details panel only while it is showing.
        if (detailsView != null && detailsShown) {
            detailsView.onPermissionResult(requestCode, permissions, grantResults);
        }
        // 3000 is the code scanQRCodeGallery passes to requestStoragePermission; a grant opens the
        // picker at once.
        if (requestCode == 3000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                // After a denial, a toast is shown once the debounce has elapsed; otherwise the
                // app settings screen is opened.
                if (hasDebounceElapsed()) {
                    AppUtils.showLongToast(this.context, getString(R.string.qrcode_request_permission_deny));
                } else {
                    UiUtils.openAppSettings(getContext());
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The panel always resumes, but the scanner resumes only when no result is displayed.
        if (detailsView != null) {
            detailsView.resume();
        }

        if (captureManager != null && !detailsShown) {
            captureManager.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // captureManager is null when setupScanner threw before creating it.
        if (captureManager != null) {
            captureManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.qrcode_btn_scan_gallery)
    void scanQRCodeGallery() {
        // Below Android 11 (API 30) the picker opens directly only when
        // requestStoragePermission(3000) returns true, with code 3000 handled in
        // onRequestPermissionsResult; from Android 11 the PhotoPicker flow runs instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (requestStoragePermission(3000)) {
                openGallery();
            }
        } else {
            startPick();
        }
    }

    @Override
    protected void handleImage(Uri imagePath) {
        // A null URI is dropped; otherwise the live scanner is paused so that a camera result does
        // not race the image scan in the presenter.
        if (imagePath == null) return;
        if (captureManager != null) {
            captureManager.onPause();
        }
        qrPresenter.scanImage(imagePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1001 from openGallery that carries data is scanned.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                if (data != null) {
                    Uri imagePath = data.getData();
                    handleImage(imagePath);
                }

            }
        }
    }


    @Override
    public void onTorchOn() {
        torchOn = true;
    }

    @Override
    public void onTorchOff() {
        torchOn = false;
    }

    /**
     * Pauses an active preview, flips the requested camera id between 0 and 1 and resumes with the
     * new settings. The flash icon is hidden on camera 1 only when the device reports no flash,
     * and shown again on camera 0.
     */
    @OnClick(R.id.qrcode_btn_switch_camera)
    public void switchCamera() {
        if (hasFrontCamera()) {
            CameraSettings cameraSettings = barcodeScannerView.getBarcodeView().getCameraSettings();
            if (barcodeScannerView.getBarcodeView().isPreviewActive()) barcodeScannerView.pause();
            if (cameraSettings.getRequestedCameraId() == 0) {
                cameraSettings.setRequestedCameraId(1);
                if (!hasFlashlight()) {
                    ivFlashLight.setVisibility(View.GONE);
                }
            } else {
                cameraSettings.setRequestedCameraId(0);
                ivFlashLight.setVisibility(View.VISIBLE);
            }
            barcodeScannerView.getBarcodeView().setCameraSettings(cameraSettings);
            barcodeScannerView.resume();
        }
    }

    /**
     * With the details panel open, an available interstitial is shown and returnAfterAd stored in
     * pendingAction; without one, the panel hides and onDetailsClosed restarts scanning. Otherwise
     * back goes to the home activity, if there is one.
     */
    @Override
    public void handleBack() {
        if (detailsShown && detailsView != null) {
            if (interstitialAd != null) {
                pendingAction = () -> returnAfterAd();
                interstitialAd.show(getActivity());
            } else {
                detailsView.hide();
                onDetailsClosed();
            }
        } else {
            if (getHomeActivity() != null) {
                getHomeActivity().onBack();
            }
        }
    }

    /**
     * Clears detailsShown first so the resume paths are allowed again, then restarts the capture
     * manager or, if setup had failed, retries setupScanner with the fragment's arguments.
     */
    @Override
    public void onDetailsClosed() {
        detailsShown = false;
        if (captureManager != null) {
            captureManager.onResume();
            refreshFramingRect();
        }else{
            setupScanner(getArguments());
        }
        // Reapplies the zoom from the seek bar after the restart; progress 30, for instance, gives
        // zoom 4.
        setZoom(mSeekBarZoom.getProgress() / 10 + 1);
    }

    @Override
    public void showDetails(FavoriteItem result) {
        // Set before pausing so no resume path restarts scanning while the panel is being filled.
        detailsShown = true;
        if (captureManager != null) {
            captureManager.onPause();
        }
        frQRDetails.setVisibility(View.VISIBLE);

        //create new detailed view and set scan result
        if (detailsView == null) {
            detailsView = new QRItemDetailsView(context, this);
            frQRDetails.removeAllViews();
            frQRDetails.addView(detailsView);
        } else {
            // A reused panel is reset for a fresh lookup and its entry animation rerun before the
            // new data is set.
            detailsView.firstProductLookup = true;
            detailsView.setupWindowAnimations(true);
        }
        // A panel made for an earlier view of this fragment moves into the current frame.
        if (detailsView.getParent() != frQRDetails) {
            ((ViewGroup) detailsView.getParent()).removeView(detailsView);
            frQRDetails.removeAllViews();
            frQRDetails.addView(detailsView);
        }

        detailsView.setDataForViews(result);
        detailsView.updateMedAds();
    }

    /**
     * Shows a toast and then goes through onDetailsClosed, so scanning restarts as it does after
     * closing a result.
     */
    @Override
    public void onParseFailed() {
        UtilsLib.showToast(context, context.getString(R.string.qrcode_lbl_alert_parse_qr_code_failed));
        onDetailsClosed();
    }

    @Override
    public boolean showInterstitialAd(Runnable onAdDismissedAction) {
        if (interstitialAd != null) {
            pendingAction = onAdDismissedAction;
            interstitialAd.show(getActivity());
            return true;
        }
        return false;
    }

    /**
     * Also pauses scanning while the system photo picker is in front.
     */
    @Override
    protected void launchPhotoPicker() {
        super.launchPhotoPicker();
        if (captureManager != null) {
            captureManager.onPause();
        }
    }

    /**
     * CODE_RETRY schedules resumeScanning one second later; other failures show a toast and resume
     * at once unless a result is displayed.
     */
    @Override
    public void onScanFailed(ScanResult result) {
        if (result.getCode() == ScanPresenter.CODE_RETRY) {
            runDelayed(() -> resumeScanning());
        } else {
            UtilsLib.showToast(context, getString(R.string.qrcode_msg_scanning_failed));
            if (captureManager != null && !detailsShown) {
                captureManager.onResume();
            }
        }
    }

    /**
     * Refreshes the open details panel when favorites change.
     */
    @Override
    protected void onFavoritesChanged(String msg) {
        if (detailsView != null) {
            detailsView.requestDetails();
        }
    }

    /**
     * Also drops the interstitial, so handleBack and showInterstitialAd take their no-ad paths
     * afterwards.
     */
    public void resetAds() {
        hideAdsContainer();
        setGiftVisible(false);
        interstitialAd = null;
    }

    /**
     * Null-checked because it can be called before onCreateView binds the container.
     */
    public void hideAdsContainer() {
        if (vAdsContainer != null) {
            vAdsContainer.setVisibility(View.GONE);
        }
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void safeStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Zoom 1 is the widest view; the range 1..11 is spread over the camera's zoom steps. Cameras
     * without zoom ignore it.
     */
    private void setZoom(double zoom) {
        // Maps zoom 1..11 linearly onto 0..maxZoom: zoom 4 on a camera whose max is 60 gives
        // round(3 / 10 * 60) = 18.
        barcodeScannerView.getBarcodeView().changeCameraParameters(params -> {
            if (params.isZoomSupported()) {
                params.setZoom((int) Math.round((zoom - 1) / 10 * params.getMaxZoom()));
            }
            return params;
        });
    }

    /**
     * Posts to the main looper, so the action runs on the UI thread one second later whichever
     * thread calls this.
     */
    private void runDelayed(Runnable action) {
        new Handler(Looper.getMainLooper()).postDelayed(action, 1000);
    }
}
