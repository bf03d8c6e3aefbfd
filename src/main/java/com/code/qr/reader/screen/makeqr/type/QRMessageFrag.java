/*
 * Builds an SMS QR code from a phone number and a message body. A saved message passed to
 * setQrData before onCreateView fills both fields, and the phone field takes focus with the
 * keyboard on first resume. The add icon opens the contacts picker, whose result replaces the
 * phone text. A text watcher on the body keeps a remaining-character counter current. The save
 * icon hands both raw strings to the presenter, which reports bad input back through onQrError.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag;
import com.utility.UtilsLib;

import app.qrcode.AppUtils;

import app.qrcode.model.FavoriteItem;
import app.qrcode.model.MessageData;

public class QRMessageFrag extends AbsQRCodeTypeFrag {

    @BindView(R.id.qrcode_et_input_phone_message) EditText  etInputPhoneMessage;
    @BindView(R.id.qrcode_et_type_message)        EditText  etContentMessage;
    @BindView(R.id.qrcode_iv_save_qr_code)        ImageView ivSaveQRMessage;
    @BindView(R.id.qrcode_tv_number_text_event)   TextView  tvNumberEvent;
    @BindView(R.id.qrcode_iv_row_add_message)     ImageView ivRowAddMessage;

    private MessageData qrMessage;


    /**
     * A null number or body becomes empty text.
     */
    public void loadSavedMessage() {
        if (qrMessage != null) {
            this.etInputPhoneMessage.setText(qrMessage.realmGet$numbers() == null ? "" : qrMessage.realmGet$numbers());
            this.etContentMessage.setText(qrMessage.realmGet$body() != null ? qrMessage.realmGet$body() : "");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_type_message, container, false);
        ButterKnife.bind(this, rootView);
        initViews(rootView);

        tvTypeTitle.setText(R.string.qrcode_lbl_message);
        ivTypeTitle.setImageResource(R.drawable.ic_message_logo);


        setupPresenter();
        loadSavedMessage();

        return rootView;
    }


    @Override
    protected void onFirstResume() {
        etInputPhoneMessage.requestFocus();
        UtilsLib.showKeyboard(hostContext, etInputPhoneMessage);
    }


    @Override
    public void clearError() {
        etInputPhoneMessage.setError(null);
        etContentMessage.setError(null);

        super.clearError();
    }


    @Override
    public void setQrData(FavoriteItem qrData) {
        super.setQrData(qrData);
        // Only a message item with a stored message replaces qrMessage; other items leave it
        // unchanged.
        if (qrData != null && qrData.realmGet$type().equals("QR_MESSAGE")) {
            if (qrData.realmGet$qrMessage() != null) {
                this.qrMessage = qrData.realmGet$qrMessage();
            }
        }
    }


    @OnClick({R.id.qrcode_iv_row_add_message})
    void addPhoneNumber() {
        Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        pickContact.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(pickContact, 112);
    }


    @OnTextChanged({R.id.qrcode_et_type_message})
    void changeTextMessage() {
        int charCount = this.etContentMessage.getText().toString().length();
        this.tvNumberEvent.setText((1000 - charCount) + "");
    }


    @OnClick({R.id.qrcode_iv_save_qr_code})
    void createQRCode() {
        String phoneNumber = etInputPhoneMessage.getText().toString();
        String body = etContentMessage.getText().toString();

        // No check happens here; the presenter answers through onQrError with PHONE or
        // INPUT_MASSAGE for bad input.
        presenter.generateSms(phoneNumber, body, 0, errorLevel);
    }


    @Override
    public void onQrError(String field, Object value) {
        // Only the phone case also reopens the keyboard; unknown keys go to showQrError.
        switch (field) {
            case "PHONE":
                etInputPhoneMessage.requestFocus();
                UtilsLib.showKeyboard(hostContext, etInputPhoneMessage);
                etInputPhoneMessage.setError(getString(R.string.msg_invalid_phone_number));
                break;

            case "INPUT_MASSAGE":
                etContentMessage.requestFocus();
                etContentMessage.setError(getString(R.string.qrcode_error_input_message));
                break;

            default:
                showQrError(hostContext, field, value);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks leave the phone field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 112) {
                // AppUtils.queryPhoneNumber turns the picked contact's URI into a number, which
                // replaces whatever was typed.
                this.etInputPhoneMessage.setText(AppUtils.queryPhoneNumber(hostContext, data.getData()));
            }
        }
        // Called for every result so other request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
