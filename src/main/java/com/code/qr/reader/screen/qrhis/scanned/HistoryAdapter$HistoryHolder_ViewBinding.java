/*
 * Wires a HistoryHolder's fields to the views inside one history row and releases them again. The
 * constructor looks up each view by id under the source view and stores it on the target holder.
 * unbind clears the stored target first and then nulls every field, so the holder no longer points
 * at the row's views.
 */
package com.code.qr.reader.screen.qrhis.scanned;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.daimajia.swipe.SwipeLayout;

/**
 * Keeps the holder it filled so unbind can clear the same object later.
 */
public class HistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is the state the guard in unbind checks.
   */
  private HistoryAdapter.HistoryHolder target;

  @UiThread
  public HistoryAdapter$HistoryHolder_ViewBinding(HistoryAdapter.HistoryHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails, quoting the field name in its
    // message, when the id is absent under source or the view is not of the given class.
    target.swipeLayoutHistory = Utils.findRequiredViewAsType(source, R.id.qrcode_swipe_item, "field 'swipeLayoutHistory'", SwipeLayout.class);
    // viewLineHistory, ivItemSelected and mBottomBorder are looked up without a type, so any View
    // fits them; the adapter only toggles their visibility.
    target.viewLineHistory = Utils.findRequiredView(source, R.id.qrcode_view_line_item, "field 'viewLineHistory'");
    target.ivThumbnailItemHistory = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_thumbnail_item, "field 'ivThumbnailItemHistory'", ImageView.class);
    target.tvTitleItem = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_title_item, "field 'tvTitleItem'", TextView.class);
    target.tvDateTimeHistory = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_date_time_item, "field 'tvDateTimeHistory'", TextView.class);
    target.tvGroupHistory = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_group_item, "field 'tvGroupHistory'", TextView.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_delete_item, "field 'ivDeleteHistory'", ImageView.class);
    target.ivFavoriteHistory = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_favorite_item, "field 'ivFavoriteHistory'", ImageView.class);
    target.ivEditName = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_edit_item, "field 'ivEditName'", ImageView.class);
    target.llDetailsItem = Utils.findRequiredViewAsType(source, R.id.qrcode_ll_details_item, "field 'llDetailsItem'", ViewGroup.class);
    target.viewGroupDetailsItem = Utils.findRequiredViewAsType(source, R.id.qrcode_view_group_details_item, "field 'viewGroupDetailsItem'", ViewGroup.class);
    target.llRightItem = Utils.findRequiredViewAsType(source, R.id.qrcode_ll_right_item, "field 'llRightItem'", ViewGroup.class);
    target.llContainerAds = Utils.findRequiredViewAsType(source, R.id.qrcode_ll_ads_container_item, "field 'llContainerAds'", ViewGroup.class);
    target.ivItemSelected = Utils.findRequiredView(source, R.id.qrcode_iv_item_selected, "field 'ivItemSelected'");
    target.mBottomBorder = Utils.findRequiredView(source, R.id.qrcode_bottom_border, "field 'mBottomBorder'");
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.ivDrag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'ivDrag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryHolder target = this.target;
    // A second unbind on the same binding throws here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call reaches the guard above.
    this.target = null;

    target.swipeLayoutHistory = null;
    target.viewLineHistory = null;
    target.ivThumbnailItemHistory = null;
    target.tvTitleItem = null;
    target.tvDateTimeHistory = null;
    target.tvGroupHistory = null;
    target.ivDeleteHistory = null;
    target.ivFavoriteHistory = null;
    target.ivEditName = null;
    target.llDetailsItem = null;
    target.viewGroupDetailsItem = null;
    target.llRightItem = null;
    target.llContainerAds = null;
    target.ivItemSelected = null;
    target.mBottomBorder = null;
    target.cbSelect = null;
    target.ivDrag = null;
  }
}
