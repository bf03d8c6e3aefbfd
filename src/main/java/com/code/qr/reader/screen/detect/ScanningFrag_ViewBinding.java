/*
 * Binds ScanningFrag's views and click handlers from an inflated layout, then clears them. The
 * constructor looks up each required view by id, stores it in the fragment's field and wires the
 * switch-camera, flashlight and gallery buttons to debounced listeners that call the fragment's
 * methods. unbind nulls those fields, removes the listeners and throws if called a second time.
 */
package com.code.qr.reader.screen.detect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanningFrag_ViewBinding implements Unbinder {
  private ScanningFrag target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View switchCameraButton;

  private View flashlightButton;

  private View galleryButton;

  @UiThread
  public ScanningFrag_ViewBinding(ScanningFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the description string, when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.qrcode_btn_switch_camera, "field 'btnSwitchCamera' and method 'switchCamera'");
    target.btnSwitchCamera = view;
    switchCameraButton = view;
    // The debouncing listener ignores a click that arrives right after an accepted one, so a
    // double tap does not switch cameras twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    target.ivFlashLight = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_flash_light, "field 'ivFlashLight'", ImageView.class);
    target.frQRDetails = Utils.findRequiredViewAsType(source, R.id.qrcode_fr_qr_details, "field 'frQRDetails'", FrameLayout.class);
    target.imgBorderFramingRect = Utils.findRequiredViewAsType(source, R.id.qrcode_img_border_framing_rect, "field 'imgBorderFramingRect'", ImageView.class);
    target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.qrcode_barcode_scanner_view, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
    target.mSeekBarZoom = Utils.findRequiredViewAsType(source, R.id.qrcode_seekbar_zoom, "field 'mSeekBarZoom'", SeekBar.class);
    target.mImgDecreaseZoom = Utils.findRequiredViewAsType(source, R.id.qrcode_img_decrease_zoom, "field 'mImgDecreaseZoom'", ImageView.class);
    target.mImgIncreaseZoom = Utils.findRequiredViewAsType(source, R.id.qrcode_img_increase_zoom, "field 'mImgIncreaseZoom'", ImageView.class);
    target.vAdsContainer = Utils.findRequiredViewAsType(source, R.id.qrcode_rl_ads_container, "field 'vAdsContainer'", RelativeLayout.class);
    // The flashlight button is bound only for its click; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.qrcode_btn_on_off_flash_light, "method 'onOffFlashlight'");
    flashlightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffFlashlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_btn_scan_gallery, "method 'scanQRCodeGallery'");
    galleryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQRCodeGallery();
      }
    });
  }

  @Override
  public void unbind() {
    ScanningFrag target = this.target;
    // Clearing target first makes any later unbind call throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSwitchCamera = null;
    target.ivFlashLight = null;
    target.frQRDetails = null;
    target.imgBorderFramingRect = null;
    target.barcodeScannerView = null;
    target.mSeekBarZoom = null;
    target.mImgDecreaseZoom = null;
    target.mImgIncreaseZoom = null;
    target.vAdsContainer = null;

    switchCameraButton.setOnClickListener(null);
    switchCameraButton = null;
    flashlightButton.setOnClickListener(null);
    flashlightButton = null;
    galleryButton.setOnClickListener(null);
    galleryButton = null;
  }
}
