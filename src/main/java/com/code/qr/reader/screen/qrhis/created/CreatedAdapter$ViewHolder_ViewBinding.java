/*
 * Connects each view field of a CreatedAdapter.ViewHolder to its view in the inflated row and
 * later clears those fields. The constructor looks up every view by id in the source view. It
 * throws with the quoted field name in the message if a view is missing or has the wrong type.
 * unbind nulls the same fields and can run only once.
 */
package com.code.qr.reader.screen.qrhis.created;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.daimajia.swipe.SwipeLayout;

public class CreatedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null here means the bindings were already cleared.
   */
  private CreatedAdapter.ViewHolder target;

  @UiThread
  public CreatedAdapter$ViewHolder_ViewBinding(CreatedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.qrcode_swipe_item, "field 'swipeLayout'", SwipeLayout.class);
    target.ivThumbnailItem = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_thumbnail_item, "field 'ivThumbnailItem'", ImageView.class);
    target.tvTitleItem = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_title_item, "field 'tvTitleItem'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_date_time_item, "field 'tvDateTime'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_delete_item, "field 'ivDelete'", ImageView.class);
    target.ivEditName = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_edit_item, "field 'ivEditName'", ImageView.class);
    target.llDetailsItem = Utils.findRequiredViewAsType(source, R.id.qrcode_ll_details_item, "field 'llDetailsItem'", ViewGroup.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_group_item, "field 'tvGroupName'", TextView.class);
    // Only looked up as a plain View, since the holder declares this field as View and needs no
    // cast check.
    target.vMarginBottom = Utils.findRequiredView(source, R.id.qrcode_group_bottom_margin, "field 'vMarginBottom'");
  }

  @Override
  public void unbind() {
    CreatedAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.ivThumbnailItem = null;
    target.tvTitleItem = null;
    target.tvDateTime = null;
    target.ivDelete = null;
    target.ivEditName = null;
    target.llDetailsItem = null;
    target.tvGroupName = null;
    target.vMarginBottom = null;
  }
}
