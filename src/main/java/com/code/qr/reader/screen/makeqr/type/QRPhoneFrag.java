/*
 * Provides the screen for building a telephone QR code from a typed or picked phone number. For an
 * edit to be prefilled, setQrData must run before onCreateView. setQrData keeps the telephone
 * record only when the item's type is "QR_TELEPHONE". onCreateView then binds the views, sets up
 * the presenter and copies the stored number into the field. The save click hands the field text
 * to the presenter, and its validation errors come back through onQrError. The import click opens
 * the contact picker with request code 111, and onActivityResult puts the picked number into the
 * same field.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag;
import com.safedk.android.utils.Logger;
import com.utility.UtilsLib;

import app.qrcode.AppUtils;

import app.qrcode.model.FavoriteItem;
import app.qrcode.model.TelephoneData;

public class QRPhoneFrag extends AbsQRCodeTypeFrag {
  @BindView(R.id.qrcode_et_phone_number) EditText etPhoneNumber;
  @BindView(R.id.qrcode_fr_import_phone) FrameLayout frImportPhone;
  @BindView(R.id.qrcode_iv_save_qr_code) ImageView ivSaveQRPhone;

  /**
   * Stays null unless setQrData received a telephone item that carries a telephone record; while
   * it is null, showPhoneNumber leaves the field untouched.
   */
  private TelephoneData phoneRecord;

  @Override protected void onFirstResume() {
    etPhoneNumber.requestFocus();
    UtilsLib.showKeyboard(hostContext, etPhoneNumber);
  }

  @Override public void setQrData(FavoriteItem qrData) {
    super.setQrData(qrData);
    if (qrData != null
        && qrData.realmGet$type().equals("QR_TELEPHONE")
        && qrData.realmGet$qrTelephone() != null) {
      phoneRecord = qrData.realmGet$qrTelephone();

    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_type_phone, container, false);
    ButterKnife.bind(this, view);
    // Binding comes first so the annotated fields are set before the title, presenter and prefill
    // steps use them.
    initViews(view);

    tvTypeTitle.setText(R.string.qrcode_lbl_telephone);
    ivTypeTitle.setImageResource(R.drawable.ic_telephone_logo);
    setupPresenter();
    showPhoneNumber();

    return view;
  }

  @OnClick(R.id.qrcode_iv_save_qr_code) void createQREnCodePhone() {
    String phoneNumber = etPhoneNumber.getText().toString();
    presenter.generateTelephone(phoneNumber, 0, errorLevel);
  }

  @OnClick(R.id.qrcode_fr_import_phone) void openPhoneFromSystem() {
    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
    // Setting the phone MIME type limits the picker to phone-number entries rather than whole
    // contacts.
    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
    // 111 must equal the code checked in onActivityResult, or the picked number is ignored.
    startActivityForResultLogged(this, intent, 111);
  }

  // Logs the call before starting the activity; a null intent is ignored.
  public static void startActivityForResultLogged(Fragment fragment, Intent intent,
      int requestCode) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    fragment.startActivityForResult(intent, requestCode);
  }

  public void showPhoneNumber() {
    if (phoneRecord != null) {
      etPhoneNumber.setText(
          (phoneRecord.realmGet$number() == null) ? "" : phoneRecord.realmGet$number());
    }
  }

  @Override public void clearError() {
    // The null check lets this run while the field is unbound, before onCreateView or after
    // unbinding.
    if (etPhoneNumber != null) {
      etPhoneNumber.setError(null);
    }
    super.clearError();
  }

  @Override public void onQrError(String field, Object data) {
    switch (field) {
      case "PHONE":
        etPhoneNumber.requestFocus();
        UtilsLib.showKeyboard(hostContext, etPhoneNumber);
        etPhoneNumber.setError(getString(R.string.msg_invalid_phone_number));
        break;
      default:
        showQrError(hostContext, field, data);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (Activity.RESULT_OK == resultCode) {
      // Only an OK result with code 111 fills the field; every result, matching or not, still goes
      // on to the base class.
      if (111 == requestCode) {
        String number = AppUtils.queryPhoneNumber(hostContext, data.getData());
        etPhoneNumber.setText(number);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
