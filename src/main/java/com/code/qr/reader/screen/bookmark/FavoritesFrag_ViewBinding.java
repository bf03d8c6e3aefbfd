/*
 * Binds the favorites fragment's view fields to their views in the inflated layout and wires the
 * sort icon's click to sortFavoriteQRCode. The constructor fills the fields, and unbind clears
 * them again. A second call to unbind throws.
 */
package com.code.qr.reader.screen.bookmark;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class FavoritesFrag_ViewBinding implements Unbinder {
  private FavoritesFrag target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View sortFavoritesView;

  @UiThread
  public FavoritesFrag_ViewBinding(final FavoritesFrag target, View source) {
    this.target = target;

    View view;
    // Required lookups that fail if the layout lacks the id or the view has a different type.
    target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.qrcode_rv_list_favorite, "field 'rvFavorites'", RecyclerView.class);
    target.frQRDetails = Utils.findRequiredViewAsType(source, R.id.qrcode_fr_qr_details_favorite, "field 'frQRDetails'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.qrcode_iv_sort_list_favorite, "field 'ivSortFavorites' and method 'sortFavoriteQRCode'");
    target.ivSortFavorites = Utils.castView(view, R.id.qrcode_iv_sort_list_favorite, "field 'ivSortFavorites'", ImageView.class);
    sortFavoritesView = view;
    // A debouncing listener, so rapid repeated taps do not open several sort popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortFavoriteQRCode();
      }
    });
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.qrcode_rl_empty, "field 'rlEmptyView'", RelativeLayout.class);
    target.frContainerAds = Utils.findRequiredViewAsType(source, R.id.qrcode_fr_container_ads, "field 'frContainerAds'", FrameLayout.class);
    target.mImgCloseSearch = Utils.findRequiredViewAsType(source, R.id.qrcode_img_close_search, "field 'mImgCloseSearch'", ImageView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.qrcode_edt_search, "field 'mEdtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFrag target = this.target;
    // Clearing the target first turns a second unbind into an IllegalStateException instead of a
    // silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavorites = null;
    target.frQRDetails = null;
    target.ivSortFavorites = null;
    target.rlEmptyView = null;
    target.frContainerAds = null;
    target.mImgCloseSearch = null;
    target.mEdtSearch = null;

    // Removes the listener so the view no longer reaches back into the fragment.
    sortFavoritesView.setOnClickListener(null);
    sortFavoritesView = null;
  }
}
