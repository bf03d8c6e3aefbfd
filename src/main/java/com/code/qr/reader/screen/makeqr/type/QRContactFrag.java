/*
 * Contact-type screen of the QR maker, where the user fills name, address, phone, email,
 * organisation, nickname and notes, or imports them from the system contacts, and the presenter
 * turns them into a contact QR code. onCreateView binds the views, sets the title and presenter,
 * then calls populateFields, so setQrData must run before it for a saved contact to appear. The
 * save icon trims all eight fields and passes them to presenter.generateContact, and validation
 * errors come back through onQrError. Import runs from openContactFromSystem through the
 * permission check (request 2000) to the system picker (request 110), and onActivityResult fills
 * the fields with one ContentResolver query per data kind.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.qrcode.model.ContactCard;

public class QRContactFrag extends AbsQRCodeTypeFrag {
  @BindView(R.id.qrcode_iv_save_qr_code) ImageView ivSaveQRCodeContact;

  @BindView(R.id.qrcode_et_first_name_contact) AutoCompleteTextView etFirstNameContact;
  @BindView(R.id.qrcode_et_last_name_contact) AutoCompleteTextView etLastNameContact;
  @BindView(R.id.qrcode_et_address_contact) AutoCompleteTextView etAddressContact;
  @BindView(R.id.qrcode_et_phone_contact) AutoCompleteTextView etPhoneContact;
  @BindView(R.id.qrcode_et_email_contact) AutoCompleteTextView etEmailContact;
  @BindView(R.id.qrcode_et_organ_contact) AutoCompleteTextView etOrganContact;
  @BindView(R.id.qrcode_et_nicknames_contact) AutoCompleteTextView etNichnameContact;
  @BindView(R.id.qrcode_et_notes_contact) AutoCompleteTextView etNoteContact;
  @BindView(R.id.qrcode_fr_import_from_contact) ViewGroup frImportContact;
  /**
   * Set only by setQrData when the item is a "QR_CONTACT" with a contact attached; while it is
   * null, populateFields leaves the fields untouched.
   */
  private ContactCard qrContact;

  /**
   * From API 23 both WRITE_CONTACTS and READ_CONTACTS must be granted. If either is missing, it
   * asks for both and returns false, so the caller stops and the flow resumes in
   * onRequestPermissionsResult. Below API 23 it returns true without checking.
   */
  private boolean hasContactPermissions(){
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int checkWriteContactPer = hostContext.checkSelfPermission(Manifest.permission.WRITE_CONTACTS);
      int checkReadContactPer = hostContext.checkSelfPermission(Manifest.permission.READ_CONTACTS);
      if(checkWriteContactPer != PackageManager.PERMISSION_GRANTED || checkReadContactPer != PackageManager.PERMISSION_GRANTED){
        // Request code 2000 must match the check in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS}, 2000);
        return false;
      }
    }
    return true;
  }

  /**
   * Looks up the contact's structured postal rows and returns the formatted address of the first
   * row. It returns an empty string when there is no row or when anything throws, such as a
   * missing column index of -1 reaching getString.
   */
  private String loadAddress(String contactId) {
    Cursor address = null;
    String addressString = "";
    try {
      address = hostContext.getContentResolver().query(CommonDataKinds.StructuredPostal.CONTENT_URI,
          null,
          CommonDataKinds.StructuredPostal.CONTACT_ID + "=?",
          new String[]{contactId},
          null);
      int addressIndex =
          address.getColumnIndex(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
      // No sort order is passed, so a contact with several addresses yields whichever row the
      // provider returns first.
      if (address.moveToFirst()) {
        addressString = address.getString(addressIndex);
      }
    } catch (Exception e) {
    } finally { if (address != null) address.close(); }

    return addressString;
  }

  /**
   * Matches Contacts._ID itself rather than a CONTACT_ID column, and returns the first
   * DISPLAY_NAME, or an empty string on no row or error.
   */
  private String loadDisplayName(String contactId) {
    Cursor name = null;
    String nameString = "";
    try {
      name = hostContext.getContentResolver().query(Contacts.CONTENT_URI,
          null,
          Contacts._ID + "=?",
          new String[]{contactId},
          null);
      int nameIndex = name.getColumnIndex(Contacts.DISPLAY_NAME);
      if (name.moveToFirst()) {
        nameString = name.getString(nameIndex);
      }
    } catch (Exception e) {
    } finally { if (name != null) name.close(); }

    return nameString;
  }

  /**
   * Returns the first email address stored for the contact, or an empty string when there is none
   * or the query fails.
   */
  private String loadEmail(String contactId) {
    Cursor email = null;
    String emailString = "";
    try {
      email = hostContext.getContentResolver().query(CommonDataKinds.Email.CONTENT_URI,
          null,
          CommonDataKinds.Email.CONTACT_ID + "=?",
          new String[]{contactId},
          null);
      int emailIndex = email.getColumnIndex(CommonDataKinds.Email.DATA);
      if (email.moveToFirst()) {
        emailString = email.getString(emailIndex);
      }
    } catch (Exception e) {
    } finally { if (email != null) email.close(); }

    return emailString;
  }

  /**
   * The generic Data table holds rows of every kind, so the MIME type filter keeps only nickname
   * rows for this contact. The result is an empty string on no match or error.
   */
  private String loadNickname(String contactId){
    Cursor nickname = null;
    String nicknameString = "";
    try {
      String nickWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
      String[] nickWhereParams = new String[]{contactId, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE};
      nickname = hostContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
          null,nickWhere,
          nickWhereParams,
          null);
      int nicknameIndex = nickname.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME);
      if (nickname.moveToFirst()) {
        nicknameString = nickname.getString(nicknameIndex);
      }
    } catch (Exception e) {
    } finally { if (nickname != null) nickname.close(); }

    return nicknameString;
  }

  /**
   * The query follows loadNickname but filters on the note MIME type and reads the NOTE column.
   */
  private String loadNote(String contactId){
    Cursor note = null;
    String noteString = "";
    try {
      String noteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
      String[] noteWhereParams = new String[]{contactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
      note = hostContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
          null,noteWhere,
          noteWhereParams,
          null);
      int noteIndex = note.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE);
      if (note.moveToFirst()) {
        noteString = note.getString(noteIndex);
      }
    } catch (Exception e) {
    } finally { if (note != null) note.close(); }

    return noteString;
  }

  /**
   * Returns the first phone number row for the contact, or an empty string.
   */
  private String loadPhone(String contactId) {
    Cursor phone = null;
    String phoneString = "";
    try {
      phone = hostContext.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI,
          null,
          CommonDataKinds.Phone.CONTACT_ID + "=?",
          new String[]{contactId},
          null);
      int phoneIndex = phone.getColumnIndex(CommonDataKinds.Phone.NUMBER);
      if (phone.moveToFirst()) {
        phoneString = phone.getString(phoneIndex);
      }
    } catch (Exception e) {
    } finally { if (phone != null) phone.close(); }
    return phoneString;
  }

  /**
   * Request code 110 routes the picked contact back to onActivityResult.
   */
  private void pickContactFromSystem() {
    Intent intent = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
    startActivityForResultLogged(this, intent, 110);
  }

  /**
   * Copies each stored value into its field, using an empty string for null values. The last name
   * is filled even though onCreateView hides that field, so it still reaches createQRCode.
   */
  public void populateFields() {
    if (qrContact != null) {
      etFirstNameContact.setText(qrContact.realmGet$first_name() == null ? "" : qrContact.realmGet$first_name());
      etLastNameContact.setText(qrContact.realmGet$last_name() == null ? "" : qrContact.realmGet$last_name());
      etAddressContact.setText(qrContact.realmGet$address() == null ? "" : qrContact.realmGet$address());
      etEmailContact.setText(qrContact.realmGet$email() == null ? "" : qrContact.realmGet$email());
      etPhoneContact.setText(qrContact.realmGet$phone() == null ? "" : qrContact.realmGet$phone());
      etOrganContact.setText(qrContact.realmGet$job() == null ? "" : qrContact.realmGet$job());
      etNichnameContact.setText(qrContact.realmGet$nick_name() == null ? "" : qrContact.realmGet$nick_name());
      etNoteContact.setText(qrContact.realmGet$notes() == null ? "" : qrContact.realmGet$notes());
    }
  }

  /**
   * Only five fields have their errors cleared; organisation, nickname and notes keep any error
   * they show.
   */
  @Override public void onFirstResume() {
    etFirstNameContact.setError(null);
    etLastNameContact.setError(null);
    etAddressContact.setError(null);
    etPhoneContact.setError(null);
    etEmailContact.setError(null);
    super.onFirstResume();
  }

  /**
   * qrContact is replaced only when the new item is a contact item that carries a contact;
   * otherwise the earlier value stays.
   */
  @Override public void setQrData(FavoriteItem qr) {
    super.setQrData(qr);
    if (qr != null && qr.realmGet$type().equals("QR_CONTACT") && qr.realmGet$qrContact() != null) {
      qrContact = qr.realmGet$qrContact();
    }
  }

  @OnClick(R.id.qrcode_iv_save_qr_code) void createQRCode() {
    String firstname = etFirstNameContact.getText().toString().trim();
    String lastname  = etLastNameContact.getText().toString().trim();
    String address   = etAddressContact.getText().toString().trim();
    String phone     = etPhoneContact.getText().toString().trim();
    String email     = etEmailContact.getText().toString().trim();
    String organ     = etOrganContact.getText().toString().trim();
    String nickname  = etNichnameContact.getText().toString().trim();
    String note      = etNoteContact.getText().toString().trim();
    // All fields are trimmed first; validation failures come back through onQrError with the
    // field's error code.
    presenter.generateContact(firstname, lastname, address, phone, email, organ, nickname, note, 0, errorLevel);
  }
  /**
   * Maps each validation code to its field, focusing it and setting the error text. ADDRESS also
   * opens the keyboard and, like NICK_NAME and NOTES, appends the rejected character. Any other
   * code goes to the shared showQrError.
   */
  @Override public void onQrError(String errCode, Object invalidCharacter) {
    switch (errCode) {
      case "EMAIL":
        etEmailContact.requestFocus();
        etEmailContact.setError(getString(R.string.qrcode_error_validate_email));
        break;
      case "PHONE":
        etPhoneContact.requestFocus();
        etPhoneContact.setError(getString(R.string.msg_invalid_phone_number));
        break;
      case "ADDRESS":
        etAddressContact.requestFocus();
        UtilsLib.showKeyboard(hostContext, etAddressContact);
        // A null character means the address failed for a reason other than a special character,
        // so the plain input message is shown. A value such as ';' gives the special-char message
        // followed by " ;".
        if(invalidCharacter == null){
          etAddressContact.setError(getString(R.string.qrcode_error_input_address));
        }else{
          etAddressContact.setError(getString(R.string.qrcode_create_qr_err_special_char) + " " + invalidCharacter);
        }
        break;
      case "FIRST_NAME":
        etFirstNameContact.requestFocus();
        etFirstNameContact.setError(getString(R.string.qrcode_error_input_first_name));
        break;
      case "LAST_NAME":
        etLastNameContact.requestFocus();
        etLastNameContact.setError(getString(R.string.qrcode_error_input_last_name));
        break;
      case "NICK_NAME":
        etNichnameContact.requestFocus();
        etNichnameContact.setError(getString(R.string.qrcode_create_qr_err_special_char) + " " + invalidCharacter);
        break;
      case "NOTES":
        etNoteContact.requestFocus();
        etNoteContact.setError(getString(R.string.qrcode_create_qr_err_special_char) + " " + invalidCharacter);
        break;
      default:
        showQrError(hostContext, errCode, invalidCharacter);
        break;
    }
  }

  /**
   * The picker returns a contact URI whose last segment is the contact id; for example, one ending
   * in /contacts/42 gives "42". The display name goes into the first-name field, while last name
   * and organisation are left as they were. super is called for every result, so other request
   * codes still reach the base class.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && requestCode == 110) {
      String contactId = data.getData().getLastPathSegment();

      etFirstNameContact.setText(loadDisplayName(contactId));
      etAddressContact.setText(loadAddress(contactId));
      etPhoneContact.setText(loadPhone(contactId));
      etEmailContact.setText(loadEmail(contactId));
      etNichnameContact.setText(loadNickname(contactId));
      etNoteContact.setText(loadNote(contactId));
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * ButterKnife.bind must run before initViews and before the title views are used, and
   * populateFields needs the bound fields. The last-name field is hidden only after it has been
   * filled.
   */
  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.frag_type_contact, container, false);
    ButterKnife.bind(this, v);
    initViews(v);

    // set up views
    tvTypeTitle.setText(R.string.qrcode_lbl_contact);
    ivTypeTitle.setImageResource(R.drawable.ic_profile_logo);

    setupPresenter();
    populateFields();
    etLastNameContact.setVisibility(View.GONE);

    return v;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only grantResults[0], which is WRITE_CONTACTS in the order requested, decides whether the
    // picker opens.
    if(requestCode == 2000){
      if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
        pickContactFromSystem();
      }else{
        AppUtils.showLongToast(hostContext, getString(R.string.qrcode_lbl_alert_read_contact_permission_denied));
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * When permission is missing, hasContactPermissions has already sent the request, and picking
   * continues from onRequestPermissionsResult.
   */
  @OnClick(R.id.qrcode_fr_import_from_contact) void openContactFromSystem() {
    if(!hasContactPermissions()){
      return;
    }
    pickContactFromSystem();
  }

  /**
   * Logs the call, then silently skips a null intent. Otherwise it starts the activity on the
   * given fragment so the result arrives in that fragment's onActivityResult.
   */
  public static void startActivityForResultLogged(Fragment fragment, Intent intent, int requestCode) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    fragment.startActivityForResult(intent, requestCode);
  }

}
