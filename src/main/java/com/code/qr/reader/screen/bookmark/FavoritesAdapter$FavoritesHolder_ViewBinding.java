/*
 * Fills the thirteen view fields of a FavoritesAdapter.FavoritesHolder from a row view and clears
 * them again. The constructor resolves each id with findRequiredView or findRequiredViewAsType,
 * which throw if the view is missing or, for the typed form, of the wrong class. Each result is
 * assigned directly to the holder's package-visible fields. unbind nulls the same fields in the
 * same order, and it works only once. Each @BindView field in FavoritesHolder has exactly one
 * assignment here and one matching null in unbind, so the two lists must stay in step.
 */
package com.code.qr.reader.screen.bookmark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.daimajia.swipe.SwipeLayout;

public class FavoritesAdapter$FavoritesHolder_ViewBinding implements Unbinder {
    private FavoritesAdapter.FavoritesHolder target;

    @UiThread
    public FavoritesAdapter$FavoritesHolder_ViewBinding(FavoritesAdapter.FavoritesHolder target,
            View source) {
        this.target = target;

        // The string argument names the field in the exception message when the lookup fails.
        target.swipeLayoutFavorites = Utils.findRequiredViewAsType(source, R.id.qrcode_swipe_item, "field 'swipeLayoutFavorites'", SwipeLayout.class);
        target.ivThumbnailFavorites = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_thumbnail_item, "field 'ivThumbnailFavorites'", ImageView.class);
        target.tvGroupFavorites = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_group_item, "field 'tvGroupFavorites'", TextView.class);
        target.tvDateTimeFavorites = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_date_time_item, "field 'tvDateTimeFavorites'", TextView.class);
        target.tvTitleItem = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_title_item, "field 'tvTitleItem'", TextView.class);
        target.ivFavorites = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_favorite_item, "field 'ivFavorites'", ImageView.class);
        target.ivDeleteFavorites = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_delete_item, "field 'ivDeleteFavorites'", ImageView.class);
        target.ivEditFavorites = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_edit_item, "field 'ivEditFavorites'", ImageView.class);
        // viewLineFavorites and mBottomBorder are plain View fields, so the untyped lookup is used
        // with no class check.
        target.viewLineFavorites = Utils.findRequiredView(source, R.id.qrcode_view_line_item, "field 'viewLineFavorites'");
        target.llDetailsItem = Utils.findRequiredViewAsType(source, R.id.qrcode_ll_details_item, "field 'llDetailsItem'", ViewGroup.class);
        target.viewGroupDetailsItem = Utils.findRequiredViewAsType(source, R.id.qrcode_view_group_details_item, "field 'viewGroupDetailsItem'", ViewGroup.class);
        target.llContainerAds = Utils.findRequiredViewAsType(source, R.id.qrcode_ll_ads_container_item, "field 'llContainerAds'", ViewGroup.class);
        target.mBottomBorder = Utils.findRequiredView(source, R.id.qrcode_bottom_border, "field 'mBottomBorder'");
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is dropped, and the null
        // check makes a second unbind throw.
        FavoritesAdapter.FavoritesHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayoutFavorites = null;
        target.ivThumbnailFavorites = null;
        target.tvGroupFavorites = null;
        target.tvDateTimeFavorites = null;
        target.tvTitleItem = null;
        target.ivFavorites = null;
        target.ivDeleteFavorites = null;
        target.ivEditFavorites = null;
        target.viewLineFavorites = null;
        target.llDetailsItem = null;
        target.viewGroupDetailsItem = null;
        target.llContainerAds = null;
        target.mBottomBorder = null;
    }
}
