/*
 * Connects an AbsQRCodeTypeFrag to the views of its QR styling screen and routes each view's
 * clicks to a matching handler on that fragment. The constructor looks up every view by id in the
 * source view and stores it in a field on the fragment. For each clickable view it also attaches a
 * debouncing listener and keeps a private reference to that view. unbind() reverses this: it
 * clears the fragment's fields and detaches every listener, and it may run only once per binding.
 * Between construction and unbind, the fragment's bound fields stay non-null, except scvMain,
 * which is looked up as optional.
 */
package com.code.qr.reader.screen.makeqr;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class AbsQRCodeTypeFrag_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind() runs; unbind sets it to null, and that is how a
   * second unbind call is detected.
   */
  private AbsQRCodeTypeFrag target;

  /**
   * The fields below keep each view that received a click listener, so unbind can detach the
   * listeners after the fragment's own fields have been cleared.
   */
  private View logoView;

  private View logoShapeView;

  private View darkColorView;

  private View darkShapeView;

  private View frameColorView;

  private View frameShapeView;

  private View ballColorView;

  private View ballShapeView;

  private View lightColorView;

  private View highlightColorView;

  private View qrShapeView;

  private View bgColorView;

  private View errorLevelView;

  private View backView;

  private View removeLogoView;

  private View logoInfoView;

  @UiThread
  public AbsQRCodeTypeFrag_ViewBinding(final AbsQRCodeTypeFrag target, View source) {
    this.target = target;

    View view;
    // This lookup is optional, so scvMain stays null when the layout has no sc_main. Every
    // required lookup below throws if its id is missing, and the quoted description appears in
    // that error.
    target.scvMain = Utils.findOptionalViewAsType(source, R.id.sc_main, "field 'scvMain'", ScrollView.class);
    target.ivTypeTitle = Utils.findRequiredViewAsType(source, R.id.iv_type_title, "field 'ivTypeTitle'", ImageView.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    // One view serves as both the ivAdvLogo field and the onSelectLogo click target, so the lookup
    // is done once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivAdvLogo' and method 'onSelectLogo'");
    target.ivAdvLogo = Utils.castView(view, R.id.iv_logo, "field 'ivAdvLogo'", ImageView.class);
    logoView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so quick double taps do not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectLogo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_shape, "field 'ivAdvLogoShape' and method 'onSelectLogoShape'");
    target.ivAdvLogoShape = Utils.castView(view, R.id.iv_logo_shape, "field 'ivAdvLogoShape'", ImageView.class);
    logoShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectLogoShape();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dark_color, "field 'ivAdvDarkColor' and method 'onSelectDarkColor'");
    // The view is stored without a cast, so the colour fields only need to be a View. The colour
    // swatches are not required to be ImageViews, while the shape fields are.
    target.ivAdvDarkColor = view;
    darkColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectDarkColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dark_shape, "field 'ivAdvDarkShape' and method 'onSelectDarkShape'");
    target.ivAdvDarkShape = Utils.castView(view, R.id.iv_dark_shape, "field 'ivAdvDarkShape'", ImageView.class);
    darkShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectDarkShape();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frame_color, "field 'ivAdvFrameColor' and method 'onSelectFrameColor'");
    target.ivAdvFrameColor = view;
    frameColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFrameColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frame_shape, "field 'ivAdvFrameShape' and method 'onSelectFrameShape'");
    target.ivAdvFrameShape = Utils.castView(view, R.id.iv_frame_shape, "field 'ivAdvFrameShape'", ImageView.class);
    frameShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFrameShape();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ball_color, "field 'ivAdvBallColor' and method 'onSelectBallColor'");
    target.ivAdvBallColor = view;
    ballColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectBallColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ball_shape, "field 'ivAdvBallShape' and method 'onSelectBallShape'");
    target.ivAdvBallShape = Utils.castView(view, R.id.iv_ball_shape, "field 'ivAdvBallShape'", ImageView.class);
    ballShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectBallShape();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_color, "field 'ivAdvLightColor' and method 'onSelectLightColor'");
    target.ivAdvLightColor = view;
    lightColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectLightColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_highlight_color, "field 'ivAdvHighlightColor' and method 'onSelectHighlightColor'");
    target.ivAdvHighlightColor = view;
    highlightColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectHighlightColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr_shape, "field 'ivAdvQRhape' and method 'onSelectQrShape'");
    target.ivAdvQRhape = Utils.castView(view, R.id.iv_qr_shape, "field 'ivAdvQRhape'", ImageView.class);
    qrShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectQrShape();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_color, "field 'ivAdvBgColor' and method 'onSelectBgColor'");
    target.ivAdvBgColor = view;
    bgColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectBgColor();
      }
    });
    // The error-level control is cast to TextView. A view of another type with this id fails here
    // at bind time, not later on the first click.
    view = Utils.findRequiredView(source, R.id.qrcode_spin_list_err_level, "field 'tvErrorLevel' and method 'onSelectErrorLevel'");
    target.tvErrorLevel = Utils.castView(view, R.id.qrcode_spin_list_err_level, "field 'tvErrorLevel'", TextView.class);
    errorLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectErrorLevel();
      }
    });
    // The back, remove-logo and info views are bound only for their clicks, so no fragment field
    // is set and the private reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.qrcode_view_back_create, "method 'onBackEvent'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_logo, "method 'onRemoveLogo'");
    removeLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveLogo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_info, "method 'onLogoInfo'");
    logoInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the field can be nulled first. A second call then sees null and
    // throws, and no view gets cleared twice.
    AbsQRCodeTypeFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scvMain = null;
    target.ivTypeTitle = null;
    target.tvTypeTitle = null;
    target.ivAdvLogo = null;
    target.ivAdvLogoShape = null;
    target.ivAdvDarkColor = null;
    target.ivAdvDarkShape = null;
    target.ivAdvFrameColor = null;
    target.ivAdvFrameShape = null;
    target.ivAdvBallColor = null;
    target.ivAdvBallShape = null;
    target.ivAdvLightColor = null;
    target.ivAdvHighlightColor = null;
    target.ivAdvQRhape = null;
    target.ivAdvBgColor = null;
    target.tvErrorLevel = null;

    // Each listener captures the fragment. Setting them to null stops views that outlive this
    // binding from keeping the fragment alive.
    logoView.setOnClickListener(null);
    logoView = null;
    logoShapeView.setOnClickListener(null);
    logoShapeView = null;
    darkColorView.setOnClickListener(null);
    darkColorView = null;
    darkShapeView.setOnClickListener(null);
    darkShapeView = null;
    frameColorView.setOnClickListener(null);
    frameColorView = null;
    frameShapeView.setOnClickListener(null);
    frameShapeView = null;
    ballColorView.setOnClickListener(null);
    ballColorView = null;
    ballShapeView.setOnClickListener(null);
    ballShapeView = null;
    lightColorView.setOnClickListener(null);
    lightColorView = null;
    highlightColorView.setOnClickListener(null);
    highlightColorView = null;
    qrShapeView.setOnClickListener(null);
    qrShapeView = null;
    bgColorView.setOnClickListener(null);
    bgColorView = null;
    errorLevelView.setOnClickListener(null);
    errorLevelView = null;
    backView.setOnClickListener(null);
    backView = null;
    removeLogoView.setOnClickListener(null);
    removeLogoView = null;
    logoInfoView.setOnClickListener(null);
    logoInfoView = null;
  }
}
