/*
 * Wires HomeActivity's layout views into its fields and later releases them. The constructor looks
 * up each required view by id in the source view, casts it to the field's type and assigns it on
 * the target. The progress overlay also gets a click handler that calls fakeClickProgress. unbind
 * may run only once afterwards: it nulls every field the constructor set and detaches that click
 * handler, so the activity stops holding its views.
 */
package com.code.qr.reader.screen.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.myview.MyViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewProgressLoading;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is absent, so every id
    // here must exist in the activity layout.
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.qrcode_navigation, "field 'mBottomNavigation'", BottomNavigationView.class);
    target.mContainerFragment = Utils.findRequiredViewAsType(source, R.id.qrcode_content_fragment, "field 'mContainerFragment'", LinearLayout.class);
    target.mllBannerAds = Utils.findRequiredViewAsType(source, R.id.qrcode_ll_banner_ads_home, "field 'mllBannerAds'", LinearLayout.class);
    target.mViewFakeButtonScan = Utils.findRequiredViewAsType(source, R.id.qrcode_ll_fake_button_scan, "field 'mViewFakeButtonScan'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.qrcode_view_pager, "field 'mViewPager'", MyViewPager.class);
    // The overlay is fetched once as a plain View because it serves both the field and the click
    // method; the cast follows on the next line.
    view = Utils.findRequiredView(source, R.id.qrcode_progress_loading, "field 'mProgressLoading' and method 'fakeClickProgress'");
    target.mProgressLoading = Utils.castView(view, R.id.qrcode_progress_loading, "field 'mProgressLoading'", FrameLayout.class);
    viewProgressLoading = view;
    // The debouncing listener drops a tap that comes too soon after another, so rapid taps do not
    // run fakeClickProgress repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.fakeClickProgress();
      }
    });
    target.rlSplash = Utils.findRequiredViewAsType(source, R.id.qrcode_rl_splash, "field 'rlSplash'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigation = null;
    target.mContainerFragment = null;
    target.mllBannerAds = null;
    target.mViewFakeButtonScan = null;
    target.mViewPager = null;
    target.mProgressLoading = null;
    target.rlSplash = null;

    viewProgressLoading.setOnClickListener(null);
    viewProgressLoading = null;
  }
}
