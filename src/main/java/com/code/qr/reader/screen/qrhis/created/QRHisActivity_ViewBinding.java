/*
 * Connects QRHisActivity's view fields and its sort, back and delete click handlers to the
 * inflated layout. The constructor finds each required view by id and throws, naming the field or
 * method, if one is missing. It sets click listeners that call the handlers and keeps the clicked
 * views. unbind runs once: it nulls the fields, removes the listeners, and throws on a second
 * call.
 */
package com.code.qr.reader.screen.qrhis.created;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class QRHisActivity_ViewBinding implements Unbinder {
  private QRHisActivity target;

  /**
   * Kept only so unbind can remove the sort button's click listener.
   */
  private View viewSort;

  private View viewBack;

  private View viewDelete;

  @UiThread
  public QRHisActivity_ViewBinding(final QRHisActivity target, View source) {
    this.target = target;

    View view;
    target.rvCreatedQRCode = Utils.findRequiredViewAsType(source, R.id.qrcode_rv_created_qr_code, "field 'rvCreatedQRCode'", RecyclerView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.qrcode_rl_empty, "field 'rlEmptyView'", RelativeLayout.class);
    target.frContainerAds = Utils.findRequiredViewAsType(source, R.id.qrcode_fr_container_ads, "field 'frContainerAds'", FrameLayout.class);
    // One lookup serves both the ivSort field and the sort click handler, and the view is then
    // cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.qrcode_btn_sort_created_qr, "field 'ivSort' and method 'sortListQRCode'");
    target.ivSort = Utils.castView(view, R.id.qrcode_btn_sort_created_qr, "field 'ivSort'", ImageView.class);
    viewSort = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortListQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_btn_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_btn_delete_created_qr, "method 'onDelete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  @Override
  public void unbind() {
    QRHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.rvCreatedQRCode = null;
    target.rlEmptyView = null;
    target.frContainerAds = null;
    target.ivSort = null;

    // Listeners are removed so these views no longer call into the activity once unbound.
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
