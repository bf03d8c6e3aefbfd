/*
 * Connects QRURLFrag's input and save icon to the inflated layout after the base binding has run.
 * The save icon gets a debouncing click listener that calls createQREncodeWeb. The input gets no
 * listener, so only the save icon's view is kept for unbind. unbind may run once; it clears the
 * fragment fields and that listener.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag_ViewBinding;

public class QRURLFrag_ViewBinding extends AbsQRCodeTypeFrag_ViewBinding {
  /**
   * unbind sets this to null and throws when it is already null.
   */
  private QRURLFrag target;

  private View viewSaveQrCode;

  @UiThread
  public QRURLFrag_ViewBinding(final QRURLFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etInputUrl =
        Utils.findRequiredViewAsType(source, R.id.qrcode_et_input_url, "field 'etInputUrl'",
            AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.qrcode_iv_save_qr_code,
        "field 'ivSaveQrUrl' and method 'createQREncodeWeb'");
    target.ivSaveQrUrl =
        Utils.castView(view, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQrUrl'", ImageView.class);
    // Kept so unbind can detach the listener from this exact view.
    viewSaveQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.createQREncodeWeb();
      }
    });
  }

  @Override public void unbind() {
    QRURLFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputUrl = null;
    target.ivSaveQrUrl = null;

    viewSaveQrCode.setOnClickListener(null);
    viewSaveQrCode = null;

    super.unbind();
  }
}
