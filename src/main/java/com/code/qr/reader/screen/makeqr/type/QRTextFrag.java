/*
 * Provides the screen for building a plain-text QR code. setQrData keeps the text record only for
 * "QR_TEXT" items. After binding the views and setting up the presenter, onCreateView copies that
 * text into the input. Each edit updates a counter of characters left out of 200. The save click
 * sends the input to the presenter; its "TEXT" error is shown on the input, while other errors go
 * to the shared handler.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag;
import com.utility.UtilsLib;

import app.qrcode.model.FavoriteItem;
import app.qrcode.model.PlainText;

public class QRTextFrag extends AbsQRCodeTypeFrag {
  @BindView(R.id.qrcode_et_input_text) AutoCompleteTextView etInputText;
  @BindView(R.id.qrcode_iv_save_qr_code) ImageView ivSaveQRText;
  @BindView(R.id.qrcode_tv_number_text) TextView tvNumberText;

  /**
   * Null unless setQrData got a text item with a text record; showText also skips a record whose
   * text is null.
   */
  private PlainText textRecord;

  @Override protected void onFirstResume() {
    etInputText.requestFocus();
    UtilsLib.showKeyboard(hostContext, etInputText);
  }

  @Override public void setQrData(FavoriteItem qrData) {
    super.setQrData(qrData);
    if (qrData != null
        && qrData.realmGet$type().equals("QR_TEXT")
        && qrData.realmGet$qrText() != null) {
      textRecord = qrData.realmGet$qrText();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_type_text, container, false);
    ButterKnife.bind(this, view);
    initViews(view);

    tvTypeTitle.setText(R.string.qrcode_lbl_text);
    ivTypeTitle.setImageResource(R.drawable.ic_text_logo);
    setupPresenter();
    showText();
    return view;
  }

  @OnTextChanged(R.id.qrcode_et_input_text) void changeNumberText() {
    // Shows 200 minus the current length, so 15 characters show "185" and 205 show "-5". The
    // prefill in showText also triggers this, because the binding registers its watcher before
    // showText runs.
    tvNumberText.setText("" + (200 - etInputText.getText().length()));
  }

  @OnClick(R.id.qrcode_iv_save_qr_code) void createQREncodeText() {
    String enterText = etInputText.getText().toString();
    presenter.generateText(enterText, 0, errorLevel);
  }

  public void showText() {
    if (textRecord != null && textRecord.realmGet$text() != null) {
      etInputText.setText(textRecord.realmGet$text());
    }
  }

  @Override public void clearError() {
    // Needs the bound view: etInputText is used here without a null check.
    etInputText.setError(null);
    super.clearError();
  }

  @Override public void onQrError(String field, Object data) {
    switch (field) {
      case "TEXT":
        etInputText.requestFocus();
        UtilsLib.showKeyboard(hostContext, etInputText);
        etInputText.setError(getString(R.string.qrcode_error_input_text));
        break;
      default:
        showQrError(hostContext, field, data);
    }
  }
}
