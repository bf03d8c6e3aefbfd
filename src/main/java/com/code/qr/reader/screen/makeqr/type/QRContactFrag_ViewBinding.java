/*
 * Butter Knife binding for QRContactFrag: it assigns every view field from the inflated layout and
 * wires the save icon to createQRCode and the import frame to openContactFromSystem. unbind undoes
 * this in reverse.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag_ViewBinding;

public class QRContactFrag_ViewBinding extends AbsQRCodeTypeFrag_ViewBinding {
  private QRContactFrag target;

  /**
   * Kept so unbind can detach the click listener from the save icon.
   */
  private View saveQrCodeView;

  /**
   * Kept so unbind can detach the click listener from the import frame.
   */
  private View importContactView;

  @UiThread
  public QRContactFrag_ViewBinding(final QRContactFrag target, View source) {
    // The base binding runs first so the shared fields are set before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks the id, and the description names both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQRCodeContact' and method 'createQRCode'");
    target.ivSaveQRCodeContact = Utils.castView(view, R.id.qrcode_iv_save_qr_code, "field 'ivSaveQRCodeContact'", ImageView.class);
    saveQrCodeView = view;
    // The debouncing listener drops a click that follows too closely after another, so a double
    // tap triggers one generate call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.createQRCode();
      }
    });
    target.etFirstNameContact = Utils.findRequiredViewAsType(source, R.id.qrcode_et_first_name_contact, "field 'etFirstNameContact'", AutoCompleteTextView.class);
    target.etLastNameContact = Utils.findRequiredViewAsType(source, R.id.qrcode_et_last_name_contact, "field 'etLastNameContact'", AutoCompleteTextView.class);
    target.etAddressContact = Utils.findRequiredViewAsType(source, R.id.qrcode_et_address_contact, "field 'etAddressContact'", AutoCompleteTextView.class);
    target.etPhoneContact = Utils.findRequiredViewAsType(source, R.id.qrcode_et_phone_contact, "field 'etPhoneContact'", AutoCompleteTextView.class);
    target.etEmailContact = Utils.findRequiredViewAsType(source, R.id.qrcode_et_email_contact, "field 'etEmailContact'", AutoCompleteTextView.class);
    target.etOrganContact = Utils.findRequiredViewAsType(source, R.id.qrcode_et_organ_contact, "field 'etOrganContact'", AutoCompleteTextView.class);
    target.etNichnameContact = Utils.findRequiredViewAsType(source, R.id.qrcode_et_nicknames_contact, "field 'etNichnameContact'", AutoCompleteTextView.class);
    target.etNoteContact = Utils.findRequiredViewAsType(source, R.id.qrcode_et_notes_contact, "field 'etNoteContact'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.qrcode_fr_import_from_contact, "field 'frImportContact' and method 'openContactFromSystem'");
    target.frImportContact = Utils.castView(view, R.id.qrcode_fr_import_from_contact, "field 'frImportContact'", ViewGroup.class);
    importContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.openContactFromSystem();
      }
    });
  }

  @Override
  public void unbind() {
    QRContactFrag target = this.target;
    // target is nulled before the fields are cleared, so a second unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSaveQRCodeContact = null;
    target.etFirstNameContact = null;
    target.etLastNameContact = null;
    target.etAddressContact = null;
    target.etPhoneContact = null;
    target.etEmailContact = null;
    target.etOrganContact = null;
    target.etNichnameContact = null;
    target.etNoteContact = null;
    target.frImportContact = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    saveQrCodeView.setOnClickListener(null);
    saveQrCodeView = null;
    importContactView.setOnClickListener(null);
    importContactView = null;

    // The base binding is cleared last, after this class's fields and listeners.
    super.unbind();
  }
}
