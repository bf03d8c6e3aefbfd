/*
 * Connects the activity's annotated fields to views in the inflated layout and routes clicks to
 * its handler methods. The constructor looks up each view by ID and checks its type, then attaches
 * a debounced listener that calls the matching activity method. Every clickable view is kept in a
 * field so that unbind can detach its listener later.
 */
package com.code.qr.reader.screen.encoding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class QRInfoActivity_ViewBinding implements Unbinder {
  private QRInfoActivity target;

  /**
   * Clickable views are held here only so that unbind can remove their listeners.
   */
  private View openHistoryView;

  private View editView;

  private View saveView;

  private View closeView;

  private View shareView;

  private View previewView;

  @UiThread
  public QRInfoActivity_ViewBinding(final QRInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivQREncode = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_qr_encode, "field 'ivQREncode'", ImageView.class);
    target.ivQRTypeEncode = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_qr_type_encode, "field 'ivQRTypeEncode'", ImageView.class);
    // findRequiredView fails with the quoted description when the ID is missing from the layout,
    // so a layout without any of these views cannot bind.
    view = Utils.findRequiredView(source, R.id.qrcode_btn_close_qr_encode, "field 'viewCloseEncode' and method 'closeDetailsEncode'");
    target.viewCloseEncode = Utils.castView(view, R.id.qrcode_btn_close_qr_encode, "field 'viewCloseEncode'", LinearLayout.class);
    closeView = view;
    // The debouncing listener filters out rapid repeated clicks, so one tap cannot, for example,
    // run the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDetailsEncode();
      }
    });
    target.tvTitleEncode = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_title_qr_encode, "field 'tvTitleEncode'", TextView.class);
    target.tvTimeEncode = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_qr_time_encode, "field 'tvTimeEncode'", TextView.class);
    target.tvContentEncode = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_qr_content_encode, "field 'tvContentEncode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qrcode_btn_open_created_qr_history, "field 'btnOpenCreatedQRHistory' and method 'openCreatedQRHistory'");
    target.btnOpenCreatedQRHistory = Utils.castView(view, R.id.qrcode_btn_open_created_qr_history, "field 'btnOpenCreatedQRHistory'", LinearLayout.class);
    openHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCreatedQRHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_btn_edit_qr_code, "field 'btnEditCreatedQR' and method 'editCreatedQR'");
    target.btnEditCreatedQR = Utils.castView(view, R.id.qrcode_btn_edit_qr_code, "field 'btnEditCreatedQR'", LinearLayout.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCreatedQR();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_btn_action_qr_save, "field 'btnSaveCreatedQR' and method 'actionSaveQREncode'");
    target.btnSaveCreatedQR = Utils.castView(view, R.id.qrcode_btn_action_qr_save, "field 'btnSaveCreatedQR'", FrameLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSaveQREncode();
      }
    });
    target.cvAdsContainer = Utils.findRequiredViewAsType(source, R.id.qrcode_cv_container_ads, "field 'cvAdsContainer'", CardView.class);
    target.vgProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_loc, "field 'vgProgress'", ViewGroup.class);
    // Share and preview have only click handlers, so their views are kept here but never assigned
    // to activity fields.
    view = Utils.findRequiredView(source, R.id.qrcode_btn_action_qr_share, "method 'actionShareQREncode'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShareQREncode();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_create_preview_ic_morefield, "method 'previewInfoClick'");
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previewInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    QRInfoActivity target = this.target;
    // Unbinding a second time throws instead of acting on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected after unbind, and any later use of them in
    // the activity fails fast.
    target.ivQREncode = null;
    target.ivQRTypeEncode = null;
    target.viewCloseEncode = null;
    target.tvTitleEncode = null;
    target.tvTimeEncode = null;
    target.tvContentEncode = null;
    target.btnOpenCreatedQRHistory = null;
    target.btnEditCreatedQR = null;
    target.btnSaveCreatedQR = null;
    target.cvAdsContainer = null;
    target.vgProgress = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous click handlers.
    closeView.setOnClickListener(null);
    closeView = null;
    openHistoryView.setOnClickListener(null);
    openHistoryView = null;
    editView.setOnClickListener(null);
    editView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    previewView.setOnClickListener(null);
    previewView = null;
  }
}
