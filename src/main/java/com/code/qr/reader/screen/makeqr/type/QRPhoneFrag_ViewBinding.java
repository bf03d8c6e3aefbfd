/*
 * Connects QRPhoneFrag's annotated fields and click methods to the inflated layout. The
 * constructor lets the base binding bind the shared views first. It then looks up each required
 * view by id, casts it and stores it in the fragment, and attaches click listeners that call the
 * fragment's handlers. unbind undoes this once: it clears the fragment's fields and detaches the
 * listeners through the views it kept.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag_ViewBinding;

public class QRPhoneFrag_ViewBinding extends AbsQRCodeTypeFrag_ViewBinding {
  /**
   * Doubles as the bound flag: unbind sets it to null, so a second unbind throws.
   */
  private QRPhoneFrag target;

  /**
   * Kept only so unbind can remove the listener from this same view.
   */
  private View viewImportPhone;

  private View viewSaveQrCode;

  @UiThread
  public QRPhoneFrag_ViewBinding(final QRPhoneFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPhoneNumber =
        Utils.findRequiredViewAsType(source, R.id.qrcode_et_phone_number, "field 'etPhoneNumber'",
            EditText.class);
    view = Utils.findRequiredView(source, R.id.qrcode_fr_import_phone,
        "field 'frImportPhone' and method 'openPhoneFromSystem'");
    target.frImportPhone = Utils.castView(view, R.id.qrcode_fr_import_phone, "field 'frImportPhone'",
        FrameLayout.class);
    viewImportPhone = view;
    // The debouncing listener drops a click that arrives right after another, so one tap starts
    // one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openPhoneFromSystem();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_iv_save_qr_code,
        "field 'ivSaveQRPhone' and method 'createQREnCodePhone'");
    target.ivSaveQRPhone =
        Utils.castView(view, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQRPhone'", ImageView.class);
    viewSaveQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.createQREnCodePhone();
      }
    });
  }

  @Override public void unbind() {
    QRPhoneFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.frImportPhone = null;
    target.ivSaveQRPhone = null;

    viewImportPhone.setOnClickListener(null);
    viewImportPhone = null;
    viewSaveQrCode.setOnClickListener(null);
    viewSaveQrCode = null;

    super.unbind();
  }
}
