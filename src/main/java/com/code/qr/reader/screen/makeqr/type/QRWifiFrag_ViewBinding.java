/*
 * Binds the Wi-Fi QR form's views from an inflated layout onto a QRWifiFrag, wires four of them to
 * click handlers, and undoes all of it on unbind. The constructor runs the parent binding first.
 * It then looks up each required view by id, casts it into the fragment's field, and keeps the
 * clickable ones in private fields so unbind can later detach their listeners. unbind may be
 * called only once, and it clears this class's bindings before the parent's.
 */
package com.code.qr.reader.screen.makeqr.type;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag_ViewBinding;

public class QRWifiFrag_ViewBinding extends AbsQRCodeTypeFrag_ViewBinding {
  /**
   * Held only between construction and unbind, and null afterwards, which is how a second unbind
   * is detected.
   */
  private QRWifiFrag target;

  /**
   * The clickable views are kept here apart from the fragment's fields, so their listeners can
   * still be removed after those fields are nulled.
   */
  private View ivQREncodeWifiView;

  private View tvWifiThirdView;

  private View tvWifiFirstView;

  private View tvWifiSecondView;

  @UiThread
  public QRWifiFrag_ViewBinding(final QRWifiFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The save icon's id is bound to ivQREncodeWifi, and a click on it calls createQREncodeWifi,
    // with quick repeat clicks dropped by the debouncing listener. The quoted text only names the
    // field and method in the failure message if the id is absent.
    view = Utils.findRequiredView(source, R.id.qrcode_iv_save_qr_code, "field 'ivQREncodeWifi' and method 'createQREncodeWifi'");
    target.ivQREncodeWifi = Utils.castView(view, R.id.qrcode_iv_save_qr_code, "field 'ivQREncodeWifi'", ImageView.class);
    ivQREncodeWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createQREncodeWifi();
      }
    });
    // The three option labels follow the same pattern, each routing to its own choose handler on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.qrcode_tv_wifi_first, "field 'tvWifiFirst' and method 'chooseFirstWifi'");
    target.tvWifiFirst = Utils.castView(view, R.id.qrcode_tv_wifi_first, "field 'tvWifiFirst'", TextView.class);
    tvWifiFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseFirstWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_tv_wifi_second, "field 'tvWifiSecond' and method 'chooseSecondWifi'");
    target.tvWifiSecond = Utils.castView(view, R.id.qrcode_tv_wifi_second, "field 'tvWifiSecond'", TextView.class);
    tvWifiSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseSecondWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_tv_wifi_third, "field 'tvWifiThird' and method 'chooseThirdWifi'");
    target.tvWifiThird = Utils.castView(view, R.id.qrcode_tv_wifi_third, "field 'tvWifiThird'", TextView.class);
    tvWifiThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseThirdWifi();
      }
    });
    // The two text inputs and the hidden-network box get no listeners, so each is bound by type in
    // one step and no view reference is kept.
    target.etSSIDWifi = Utils.findRequiredViewAsType(source, R.id.qrcode_et_ssid_wifi, "field 'etSSIDWifi'", AutoCompleteTextView.class);
    target.etPasswordWifi = Utils.findRequiredViewAsType(source, R.id.qrcode_et_password_wifi, "field 'etPasswordWifi'", AutoCompleteTextView.class);
    target.chkHiddenNet = Utils.findRequiredViewAsType(source, R.id.qrcode_et_hidden_wifi, "field 'chkHiddenNet'", CheckBox.class);
  }

  @Override
  public void unbind() {
    QRWifiFrag target = this.target;
    // A repeated call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQREncodeWifi = null;
    target.tvWifiFirst = null;
    target.tvWifiSecond = null;
    target.tvWifiThird = null;
    target.etSSIDWifi = null;
    target.etPasswordWifi = null;
    target.chkHiddenNet = null;

    // Removing the listeners drops the anonymous callbacks, which capture the fragment, from the
    // views.
    ivQREncodeWifiView.setOnClickListener(null);
    ivQREncodeWifiView = null;
    tvWifiFirstView.setOnClickListener(null);
    tvWifiFirstView = null;
    tvWifiSecondView.setOnClickListener(null);
    tvWifiSecondView = null;
    tvWifiThirdView.setOnClickListener(null);
    tvWifiThirdView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
