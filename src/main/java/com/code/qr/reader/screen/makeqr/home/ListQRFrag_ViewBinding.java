/*
 * Binds ListQRFrag's RecyclerView and details FrameLayout by id, and sends debounced clicks on the
 * history icon to openCreatedQRHistory. unbind() clears both fields and detaches the listener. All
 * lookups are required, so a missing id throws at bind time.
 */
package com.code.qr.reader.screen.makeqr.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class ListQRFrag_ViewBinding implements Unbinder {

  private ListQRFrag target;

  private View historyView;

  @UiThread
  public ListQRFrag_ViewBinding(final ListQRFrag target, View source) {
    this.target = target;

    View view;
    target.rvListCreate = Utils.findRequiredViewAsType(source, R.id.qrcode_rv_create_list, "field 'rvListCreate'", RecyclerView.class);
    target.frCreateDetails = Utils.findRequiredViewAsType(source, R.id.qrcode_fr_create_details, "field 'frCreateDetails'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.qrcode_iv_show_his_created, "method 'openCreatedQRHistory'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCreatedQRHistory();
      }
    });
  }

  @Override
  public void unbind() {
    ListQRFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListCreate = null;
    target.frCreateDetails = null;

    // historyView is kept only for this step, since the fragment has no field for the history
    // icon.
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
