/*
 * Binds a ListCreateHolder's image, title and clickable container to their views by id. unbind()
 * clears those fields again. Every lookup is required, so a row layout without one of these ids
 * throws when the holder is bound.
 */
package com.code.qr.reader.screen.makeqr.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class ListCreateAdapter$ListCreateHolder_ViewBinding implements Unbinder {

  private ListCreateAdapter.ListCreateHolder target;

  @UiThread
  public ListCreateAdapter$ListCreateHolder_ViewBinding(ListCreateAdapter.ListCreateHolder target, View source) {
    this.target = target;

    target.ivCreate = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_item_create, "field 'ivCreate'", ImageView.class);
    target.tvTitleCreate = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_title_item_create, "field 'tvTitleCreate'", TextView.class);
    target.viewGroupItemCreate = Utils.findRequiredViewAsType(source, R.id.qrcode_view_group_item_create, "field 'viewGroupItemCreate'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ListCreateAdapter.ListCreateHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCreate = null;
    target.tvTitleCreate = null;
    target.viewGroupItemCreate = null;
  }
}
