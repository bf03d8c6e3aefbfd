/*
 * Email-type QR screen with a recipient, subject and message, where the recipient can also come
 * from a Google account picker (request 900). The recipients list is shared by two paths: the
 * picker result replaces it with the chosen account name, and createQRCode adds the typed address
 * only when the list is empty. createQRCode then passes the list to presenter.generateEmail and
 * clears it. Validation codes are mapped to fields by onQrError, and the counter shows the
 * characters left out of 1000.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag;
import com.google.android.gms.common.AccountPicker;
import com.safedk.android.utils.Logger;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

import app.qrcode.model.FavoriteItem;
import app.qrcode.model.EmailData;

public class QREmailFrag extends AbsQRCodeTypeFrag {
  @BindView(R.id.qrcode_iv_save_qr_code) ImageView ivSaveQREmail;
  @BindView(R.id.qrcode_et_to_email) AutoCompleteTextView etToEmail;
  @BindView(R.id.qrcode_et_subject_email) AutoCompleteTextView etSubjectEmail;
  @BindView(R.id.qrcode_et_input_message_email) AutoCompleteTextView etInputMessageEmail;
  @BindView(R.id.qrcode_tv_number_text_email) TextView tvNumberTextEmail;
  @BindView(R.id.qrcode_iv_add_email) ImageView ivAddEmail;
  private EmailData qrEmail;
  /**
   * Holds at most one address in this class and is emptied after each generate call.
   */
  private List recipients = new ArrayList();

  public void populateFields() {
    if (qrEmail != null) {
      etToEmail.setText(qrEmail.realmGet$tos() == null ? "" : qrEmail.realmGet$tos());
      etSubjectEmail.setText(qrEmail.realmGet$subject() == null ? "" : qrEmail.realmGet$subject());
      etInputMessageEmail.setText(qrEmail.realmGet$body() == null ? "" : qrEmail.realmGet$body());

      // move the cursor to the very end of the text field
      etToEmail.post(new Runnable() {
        @Override public void run() {
          etToEmail.setSelection(qrEmail.realmGet$tos() == null ? 0 : qrEmail.realmGet$tos().length());
        }
      });
    }
  }

  @Override public void onFirstResume() {
    etToEmail.setError(null);
    etSubjectEmail.setError(null);
    etInputMessageEmail.setError(null);
    super.onFirstResume();
  }

  @Override protected void focusFirstField() {
    etToEmail.requestFocus();
    UtilsLib.showKeyboard(hostContext, etToEmail);
  }

  @Override public void setQrData(FavoriteItem qr) {
    super.setQrData(qr);
    if (qr != null && qr.realmGet$type().equals("QR_EMAIL") && qr.realmGet$qrEmail() != null) {
      qrEmail = qr.realmGet$qrEmail();
    }
  }

  /**
   * The picker is limited to "com.google" accounts; the chosen name comes back to
   * onActivityResult.
   */
  @OnClick(R.id.qrcode_iv_add_email) void addEmail() {
    Intent intent = AccountPicker.newChooseAccountIntent(null, null,
        new String[] { "com.google" }, false, null, null, null, null);
    startActivityForResultLogged(this, intent, 900);
  }

  @OnTextChanged(R.id.qrcode_et_input_message_email) void changeTextMessage() {
    // For example, a 250-character message shows "750".
    tvNumberTextEmail.setText((1000 - etInputMessageEmail.getText().length()) + "");
  }

  @OnClick(R.id.qrcode_iv_save_qr_code) void createQRCode() {
    String to = etToEmail.getText().toString().trim();
    // A picked account already in the list wins over the typed text, even if the field was edited.
    // An address that fails validation leaves the list empty. Subject and message, unlike the
    // recipient, are not trimmed.
    if(recipients.size() == 0 && UtilsLib.validateEmail(to)) recipients.add(to);
    String subject = etSubjectEmail.getText().toString();
    String message = etInputMessageEmail.getText().toString();
    presenter.generateEmail(recipients, subject, message, 0,
        errorLevel);
    // Clearing forces the next tap to read the field again, and it also drops a previously picked
    // account.
    recipients.clear();
  }

  /**
   * "INPUT_MASSAGE" must match the presenter's code exactly as spelled. Only the EMAIL case opens
   * the keyboard, and unknown codes go to showQrError.
   */
  @Override public void onQrError(String errCode, Object invalidCharacter) {
    switch (errCode) {
      case "EMAIL":
        etToEmail.requestFocus();
        UtilsLib.showKeyboard(hostContext, etToEmail);
        etToEmail.setError(getString(R.string.qrcode_error_validate_email));
        break;
      case "INPUT_MASSAGE":
        etInputMessageEmail.requestFocus();
        etInputMessageEmail.setError(getString(R.string.qrcode_error_input_message));
        break;
      case "SUBJECT":
        etSubjectEmail.requestFocus();
        if(invalidCharacter == null){
          etSubjectEmail.setError(getString(R.string.qrcode_error_input_subject));
        }else{
          etSubjectEmail.setError(getString(R.string.qrcode_create_qr_err_special_char) + " " + invalidCharacter);
        }
        break;
      default:
        showQrError(hostContext, errCode, invalidCharacter);
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A null intent is ignored; otherwise the account name fills the field and becomes the only
    // recipient.
    if(resultCode == Activity.RESULT_OK && requestCode == 900){
      if(data != null){
        String email   = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        etToEmail.setText(email);
        recipients.clear();
        recipients.add(email);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Views are bound before initViews and the title setup, and populateFields runs last so the
   * bound fields exist.
   */
  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.frag_type_email, container, false);

    ButterKnife.bind(this, v);
    initViews(v);

    // set up views
    tvTypeTitle.setText(R.string.qrcode_lbl_email);
    ivTypeTitle.setImageResource(R.drawable.ic_red_email_logo_qr_list);
    setupPresenter();
    populateFields();

    return v;
  }

  /**
   * Behaves the same as the helper in QRContactFrag: it logs, skips a null intent, and otherwise
   * starts for a result on the given fragment.
   */
  public static void startActivityForResultLogged(Fragment fragment, Intent intent, int requestCode) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    fragment.startActivityForResult(intent, requestCode);
  }
}
