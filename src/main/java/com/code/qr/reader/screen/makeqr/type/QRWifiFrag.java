/*
 * Provides the screen for building a Wi-Fi QR code from an SSID, a password, an encryption choice
 * and a hidden-network flag. Three tabs set networkEncryption: the first to the WPA/WPA2 string,
 * the second to the WEP string and the third to "". onCreateView first seeds the encryption from
 * the first tab's label. For a stored "QR_WIFI" item, showWifi then fills the fields and picks the
 * matching tab. The save click sends every value to the presenter, and onQrError marks the SSID or
 * password field for its errors.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag;
import com.utility.UtilsLib;

import app.qrcode.model.FavoriteItem;
import app.qrcode.model.WifiCredentials;

public class QRWifiFrag extends AbsQRCodeTypeFrag {
  @BindView(R.id.qrcode_et_ssid_wifi) AutoCompleteTextView etSSIDWifi;
  @BindView(R.id.qrcode_et_password_wifi) AutoCompleteTextView etPasswordWifi;
  @BindView(R.id.qrcode_tv_wifi_first) TextView tvWifiFirst;
  @BindView(R.id.qrcode_tv_wifi_second) TextView tvWifiSecond;
  @BindView(R.id.qrcode_tv_wifi_third) TextView tvWifiThird;
  @BindView(R.id.qrcode_et_hidden_wifi) CheckBox chkHiddenNet;
  @BindView(R.id.qrcode_iv_save_qr_code) ImageView ivQREncodeWifi;

  /**
   * Empty means no encryption, as the third tab sets it; onCreateView replaces this start value
   * with the first tab's label before any save.
   */
  private String networkEncryption = ""; //default is open network if not set

  private WifiCredentials wifiRecord;

  @Override protected void onFirstResume() {
    etSSIDWifi.requestFocus();
    UtilsLib.showKeyboard(hostContext, etSSIDWifi);
  }

  @Override public void setQrData(FavoriteItem qrData) {
    super.setQrData(qrData);
    if (qrData != null
        && qrData.realmGet$type().equals("QR_WIFI")
        && qrData.realmGet$qrWifi() != null) {
      wifiRecord = qrData.realmGet$qrWifi();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_type_wifi, container, false);
    ButterKnife.bind(this, view);
    initViews(view);
    tvTypeTitle.setText(R.string.qrcode_lbl_wifi);
    ivTypeTitle.setImageResource(R.drawable.ic_wifi_logo);
    setupPresenter();
    // Runs before showWifi so a stored record's encryption overrides the label-based default.
    readSelectedEncryption();
    showWifi();
    return view;
  }

  private void readSelectedEncryption() {
    networkEncryption = tvWifiFirst.getText().toString();
  }

  /**
   * Each tab click sets the background and text color of all three tabs, so the last click decides
   * both the highlight and networkEncryption.
   */
  @OnClick(R.id.qrcode_tv_wifi_first) void chooseFirstWifi() {
    tvWifiFirst.setBackgroundResource(R.drawable.style_border_text_left);
    tvWifiSecond.setBackgroundResource(R.color.transparent);
    tvWifiThird.setBackgroundResource(R.color.transparent);
    tvWifiFirst.setTextColor(Color.WHITE);
    tvWifiSecond.setTextColor(Color.BLUE);
    tvWifiThird.setTextColor(Color.BLUE);
    networkEncryption = getString(R.string.qrcode_wpa_wpa2);
  }

  @OnClick(R.id.qrcode_tv_wifi_second) void chooseSecondWifi() {
    tvWifiSecond.setBackgroundResource(R.color.blue_back_menu);
    tvWifiThird.setBackgroundResource(R.color.transparent);
    tvWifiFirst.setBackgroundResource(R.color.transparent);
    tvWifiFirst.setTextColor(Color.BLUE);
    tvWifiSecond.setTextColor(Color.WHITE);
    tvWifiThird.setTextColor(Color.BLUE);
    networkEncryption = getString(R.string.qrcode_wep);
  }

  @OnClick(R.id.qrcode_tv_wifi_third) void chooseThirdWifi() {
    tvWifiThird.setBackgroundResource(R.drawable.style_border_text_right);
    tvWifiFirst.setBackgroundResource(R.color.transparent);
    tvWifiSecond.setBackgroundResource(R.color.transparent);
    tvWifiFirst.setTextColor(Color.BLUE);
    tvWifiSecond.setTextColor(Color.BLUE);
    tvWifiThird.setTextColor(Color.WHITE);
    // The third option stores "" and, alone among the three, also clears a password error.
    networkEncryption = "";
    etPasswordWifi.setError(null);
  }

  @OnClick(R.id.qrcode_iv_save_qr_code) void createQREncodeWifi() {
    String ssid = etSSIDWifi.getText().toString();
    String password = etPasswordWifi.getText().toString();
    // The hidden flag is read from the checkbox at click time; 0 and errorLevel are passed the
    // same way as for the other QR types.
    presenter.generateWifi(ssid, password, networkEncryption, chkHiddenNet.isChecked(), 0, errorLevel);
  }

  public void showWifi() {
    if (wifiRecord != null) {
      String ssid = wifiRecord.realmGet$ssid() == null ? "" : wifiRecord.realmGet$ssid();
      // Strip surrounding quotes from the stored SSID.
      if (ssid.startsWith("\"")) {
        ssid = ssid.substring(1);
      }

      // Each end is checked on its own. Home wrapped in quotes becomes Home, and Home followed by
      // one quote also becomes Home. A single quote character becomes empty after the first strip,
      // so this second check finds nothing.
      if (ssid.endsWith("\"")) {
        ssid = ssid.substring(0, ssid.length() - 1);
      }

      etSSIDWifi.setText(ssid);
      etPasswordWifi.setText(
          wifiRecord.realmGet$password() == null ? "" : wifiRecord.realmGet$password());

      // Any value other than the two resource strings, including empty or null, selects the third
      // option, which then resets networkEncryption to "".
      networkEncryption = wifiRecord.realmGet$networkEncryption();
      if (getString(R.string.qrcode_wpa_wpa2).equals(networkEncryption)) {
        chooseFirstWifi();
      } else if (getString(R.string.qrcode_wep).equals(networkEncryption)) {
        chooseSecondWifi();
      } else {
        chooseThirdWifi();
      }

      chkHiddenNet.setChecked(wifiRecord.realmGet$isHidden());
    }
  }

  @Override public void clearError() {
    etSSIDWifi.setError(null);
    etPasswordWifi.setError(null);
    super.clearError();
  }

  @Override public void onQrError(String field, Object data) {
    switch (field) {
      // For "ID_WIFI", null data means a missing SSID; any other data is appended to the
      // special-character message after a space, so the message ends with that value.
      case "ID_WIFI":
        etSSIDWifi.requestFocus();
        UtilsLib.showKeyboard(hostContext, etSSIDWifi);
        if (data == null) {
          etSSIDWifi.setError(getString(R.string.qrcode_error_input_id));
        } else {
          etSSIDWifi.setError(getString(R.string.qrcode_create_qr_err_special_char) + " " + data);
        }
        break;

      // The password case only requests focus and does not show the keyboard.
      case "PASSWORD_WIFI":
        etPasswordWifi.requestFocus();
        if (data == null) {
          etPasswordWifi.setError(getString(R.string.qrcode_error_input_password));
        } else {
          etPasswordWifi.setError(
              getString(R.string.qrcode_create_qr_err_special_char) + " " + data);
        }
        break;

      default:
        showQrError(hostContext, field, data);
    }
  }
}
