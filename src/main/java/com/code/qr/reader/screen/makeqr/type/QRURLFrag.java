/*
 * Provides the screen for building a URL QR code. setQrData keeps the link record only for
 * "QR_URL" items. onCreateView binds the views, sets the title and presenter, and then writes the
 * stored URI into the input with the cursor at its end. The save click passes the raw input to the
 * presenter; its "URL" error marks the input, while other errors go to the shared handler.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import app.qrcode.model.FavoriteItem;
import app.qrcode.model.UriLink;

public class QRURLFrag extends AbsQRCodeTypeFrag {

  @BindView(R.id.qrcode_et_input_url) AutoCompleteTextView etInputUrl;

  @BindView(R.id.qrcode_iv_save_qr_code) ImageView ivSaveQrUrl;

  /**
   * Null unless setQrData got a URL item with a link record; in that case showUrl leaves the input
   * as inflated.
   */
  private UriLink urlRecord;

  @Override protected void onFirstResume() {
    etInputUrl.requestFocus();
    UtilsLib.showKeyboard(hostContext, etInputUrl);
  }

  @Override public void setQrData(FavoriteItem qrData) {
    super.setQrData(qrData);
    if (qrData != null
        && qrData.realmGet$type().equals("QR_URL")
        && qrData.realmGet$qrUrl() != null) {
      urlRecord = qrData.realmGet$qrUrl();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_type_url, container, false);
    ButterKnife.bind(this, view);
    initViews(view);
    tvTypeTitle.setText(R.string.qrcode_lbl_url);
    ivTypeTitle.setImageResource(R.drawable.ic_url_logo);
    setupPresenter();
    showUrl();
    return view;
  }

  @OnClick(R.id.qrcode_iv_save_qr_code) void createQREncodeWeb() {
    String web = etInputUrl.getText().toString();
    presenter.generateUrl(web, 0, errorLevel);
  }

  public void showUrl() {
    if (urlRecord != null) {
      DebugLog.loge("qrUrl.uri: " + urlRecord.realmGet$uri());
      etInputUrl.setText(urlRecord.realmGet$uri() == null ? "" : urlRecord.realmGet$uri());
      // Puts the cursor after the last character: a 19-character URI gives selection 19, and a
      // null URI gives 0 to match the empty text set just above.
      etInputUrl.setSelection(urlRecord.realmGet$uri() == null ? 0 : urlRecord.realmGet$uri().length());
    }
  }

  @Override public void clearError() {
    // The null check lets this run while the view is unbound.
    if (etInputUrl != null) {
      etInputUrl.setError(null);
    }
    super.clearError();
  }

  @Override public void onQrError(String field, Object data) {
    switch (field) {
      case "URL":
        etInputUrl.requestFocus();
        UtilsLib.showKeyboard(hostContext, etInputUrl);
        etInputUrl.setError(getString(R.string.qrcode_error_input_url));
        break;
      default:
        showQrError(hostContext, field, data);
    }
  }
}
