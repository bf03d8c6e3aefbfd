/*
 * Binds the settings fragment's fields to views in the inflated layout. The constructor looks up
 * thirteen views. Four of them are rows that get debouncing click listeners, which call
 * onFeedBack, onRateApp, onShareApp and btRemoveAdsClick. Each of those four views is kept in its
 * own field, so unbind can remove its listener after it nulls every bound field. A second call to
 * unbind throws because the target is cleared on the first.
 */
package com.code.qr.reader.screen.config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class ConfigFrag_ViewBinding implements Unbinder {
  private ConfigFrag target;

  /**
   * Kept so that unbind can detach the feedback row's listener.
   */
  private View feedBackView;

  private View rateAppView;

  private View shareAppView;

  private View removeAdsView;

  @UiThread
  public ConfigFrag_ViewBinding(final ConfigFrag target, View source) {
    this.target = target;

    View view;
    // Required lookups that fail if the layout lacks the id or the view cannot be cast to the
    // requested type.
    view = Utils.findRequiredView(source, R.id.qrcode_view_feedback_settings, "field 'viewFeedBack' and method 'onFeedBack'");
    target.viewFeedBack = Utils.castView(view, R.id.qrcode_view_feedback_settings, "field 'viewFeedBack'", ViewGroup.class);
    feedBackView = view;
    // Debouncing listeners ignore taps that come too close together, so one tap does not start two
    // actions such as two share sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_view_rate_app_settings, "field 'viewRateApp' and method 'onRateApp'");
    target.viewRateApp = Utils.castView(view, R.id.qrcode_view_rate_app_settings, "field 'viewRateApp'", ViewGroup.class);
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateApp();
      }
    });
    // The divider is bound as a plain View with no cast, because the fragment only changes its
    // visibility.
    target.viewLineRate = Utils.findRequiredView(source, R.id.v_line_rate, "field 'viewLineRate'");
    view = Utils.findRequiredView(source, R.id.qrcode_view_share_app_settings, "field 'viewShareApp' and method 'onShareApp'");
    target.viewShareApp = Utils.castView(view, R.id.qrcode_view_share_app_settings, "field 'viewShareApp'", ViewGroup.class);
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareApp();
      }
    });
    // These views get no listener here; the fragment wires their behavior itself in onCreateView.
    target.tvVersionSettings = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_version_settings, "field 'tvVersionSettings'", TextView.class);
    target.mTgSound = Utils.findRequiredViewAsType(source, R.id.qrcode_tg_sound, "field 'mTgSound'", ToggleButton.class);
    target.mLayoutSound = Utils.findRequiredViewAsType(source, R.id.qrcode_layout_sound, "field 'mLayoutSound'", LinearLayout.class);
    target.mTgVibrate = Utils.findRequiredViewAsType(source, R.id.qrcode_tg_vibrate, "field 'mTgVibrate'", ToggleButton.class);
    target.mLayoutVibrate = Utils.findRequiredViewAsType(source, R.id.qrcode_layout_vibrate, "field 'mLayoutVibrate'", LinearLayout.class);
    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.qrcode_rl_ads_container, "field 'adsContainer'", ViewGroup.class);
    // The remove-ads row is both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.qrcode_view_remove_ads_settings, "field 'itemRemoveAds' and method 'btRemoveAdsClick'");
    target.itemRemoveAds = Utils.castView(view, R.id.qrcode_view_remove_ads_settings, "field 'itemRemoveAds'", ViewGroup.class);
    removeAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btRemoveAdsClick();
      }
    });
    target.tvRemoveAdsTitle = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_remove_ads_label, "field 'tvRemoveAdsTitle'", TextView.class);
    target.lineAdsItem = Utils.findRequiredView(source, R.id.qrcode_setting_line_remove_ads, "field 'lineAdsItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigFrag target = this.target;
    // Clearing the target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds references to views of a destroyed
    // layout.
    target.viewFeedBack = null;
    target.viewRateApp = null;
    target.viewLineRate = null;
    target.viewShareApp = null;
    target.tvVersionSettings = null;
    target.mTgSound = null;
    target.mLayoutSound = null;
    target.mTgVibrate = null;
    target.mLayoutVibrate = null;
    target.adsContainer = null;
    target.itemRemoveAds = null;
    target.tvRemoveAdsTitle = null;
    target.lineAdsItem = null;

    // Each kept row loses its listener and is then dropped, so none of them can call back into the
    // fragment.
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    removeAdsView.setOnClickListener(null);
    removeAdsView = null;
  }
}
