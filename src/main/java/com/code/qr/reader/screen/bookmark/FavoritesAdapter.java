/*
 * Drives a swipeable list of favourite scans that may also contain native ad rows. Two lists are
 * kept. items is the caller's full list, and displayList is a copy that the base adapter uses as
 * its rows. filter rebuilds displayList from items by a case-insensitive substring search, showAll
 * restores it, and un-starring removes the entry from both. Each favourite row gets a group header
 * and a bottom border chosen by mode from its neighbours in displayList. Deletion is only
 * confirmed here and then handed to the FavoritesListener, which is also told of un-starring and
 * row clicks.
 */
package com.code.qr.reader.screen.bookmark;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.code.qr.reader.R;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import app.qrcode.AppUtils;
import app.qrcode.QrScanHelper;

import app.qrcode.model.CalendarEvent;
import app.qrcode.model.EmailData;
import app.qrcode.model.FavoriteItem;
import app.qrcode.model.GeoLocation;
import app.qrcode.model.MessageData;
import app.qrcode.model.ProductData;
import app.qrcode.model.TelephoneData;
import app.qrcode.model.PlainText;
import app.qrcode.model.UriLink;
import app.qrcode.model.WifiCredentials;

import app.ui.BaseRecyclerAdapter;
import app.ui.AdViewHolder;

import favorites.FavoritesListener;

public class FavoritesAdapter extends BaseRecyclerAdapter {
    /**
     * This is the caller's list itself, not a copy, so removeItemById and removeAdPlaceholder
     * change it in place. filter and showAll read from it.
     */
    private List items;
    /** The rows shown; the base adapter counts and types them as its items. */
    private List displayList;
    /**
     * May be null, and every callback below is guarded against that.
     */
    private FavoritesListener listener;
    /**
     * Read on every bind, so change it through setMode, which also rebinds the visible rows.
     */
    private int mode;

    public FavoritesAdapter(Context context, List favorites, FavoritesListener listener, int mode) {
        super(context, null);
        this.items = favorites;
        this.listener = listener;
        this.mode = mode;

        // displayList is a fresh ArrayList, so filtering it never changes items. Because the same
        // object is handed to the base adapter, clearing or refilling it changes that adapter's
        // rows too.
        super.items = displayList = new ArrayList<>(favorites);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // One swipe layout id is returned for every position.
        return R.id.qrcode_swipe_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 gets the ad layout, and any other value gets a favourite row.
        if (viewType == 1) {
            View adView = LayoutInflater.from(context).inflate(R.layout.view_ads_item_list_scan, parent, false);
            return new AdViewHolder(adView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_item_list_favorites, parent, false);
            return new FavoritesHolder(view);
        }
    }

    /**
     * Holders are reused, so every piece of row state is set again on each call. The header,
     * border and click behaviour all read displayList at the given position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Ad rows bind their NativeAd and skip all favourite logic. Any other holder must find a
        // FavoriteItem at this position, or the cast below throws.
        if (viewHolder instanceof AdViewHolder) {
            ((AdViewHolder) viewHolder).bind((NativeAd) displayList.get(position));
            return;
        }

        FavoriteItem item = (FavoriteItem) displayList.get(position);
        final FavoritesHolder favoritesHolder = (FavoritesHolder) viewHolder;
        // Reset to hidden so a recycled holder keeps nothing from its last row. The header helpers
        // then show only what this row needs, while the delete and edit icons stay hidden.
        favoritesHolder.tvGroupFavorites.setVisibility(View.GONE);
        favoritesHolder.viewLineFavorites.setVisibility(View.GONE);
        favoritesHolder.llContainerAds.setVisibility(View.GONE);
        favoritesHolder.ivDeleteFavorites.setVisibility(View.GONE);
        favoritesHolder.ivEditFavorites.setVisibility(View.GONE);

        favoritesHolder.tvTitleItem.setText(QrScanHelper.getInstance().getDisplayTitle(item));
        favoritesHolder.tvDateTimeFavorites.setText(AppUtils.formatDateTime(context, item.realmGet$created()));
        favoritesHolder.ivThumbnailFavorites.setImageResource(QrScanHelper.getInstance().getIconResourceAlt(item.realmGet$type()));

        // 0: grouped by day, 1: grouped by type, otherwise no group header
        if (mode == 0) {
            bindDateHeader(favoritesHolder, item, position);
        } else if (mode == 1) {
            bindTypeHeader(favoritesHolder, item, position);
        } else {
            bindNoGroupHeader(favoritesHolder, position);
        }

        favoritesHolder.ivFavorites.setImageResource(R.drawable.ic_star_favorite);
        favoritesHolder.ivFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from displayList by the position captured at this bind. items is
                // searched by id instead, because after a filter the two lists differ in order and
                // content.
                displayList.remove(position);
                // Example: [ad, favourite] minus the favourite leaves [ad], which is then emptied.
                // The same rule is applied to items just below.
                removeAdPlaceholder(displayList);
                removeItemById(item.realmGet$id());
                removeAdPlaceholder(items);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, displayList.size());
                if (listener != null) {
                    // Reports the id with false to the listener.
                    listener.onFavoriteChanged(item.realmGet$id(), false);
                }
                // A full refresh follows the range notifications because headers and borders
                // depend on neighbouring rows, so every row is rebound.
                notifyDataSetChanged();

                // Closes any row left swiped open.
                mItemManger.closeAllItems();
            }
        });

        favoritesHolder.ivDeleteFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not remove the row itself here. It only passes the item to the
                // listener after confirmation.
                showDeleteConfirm(position, favoritesHolder.swipeLayoutFavorites);
            }
        });

        favoritesHolder.swipeLayoutFavorites.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xVelocity, float yVelocity) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // The holder is kept out of recycling only while its row is fully open.
                // onStartClose turns recycling back on as soon as closing begins.
                if (favoritesHolder.swipeLayoutFavorites.getOpenStatus() == SwipeLayout.Status.Open) {
                    favoritesHolder.setIsRecyclable(false);
                } else {
                    favoritesHolder.setIsRecyclable(true);
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                favoritesHolder.setIsRecyclable(true);
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }
        });

        favoritesHolder.llDetailsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Tapping the details area passes the item to the listener.
                    listener.onItemClick(item);
                }
            }
        });

        // Registers this row with the swipe manager so its open or closed state is tracked for
        // this position.
        mItemManger.bindView(favoritesHolder.itemView, position);
    }

    /**
     * Undoes filter by copying every entry of items, ads included, back into displayList.
     */
    public void showAll() {
        displayList.clear();
        displayList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Keeps a favourite when its own title, or any listed field of any attached data object,
     * contains the search text. Both sides are lower-cased with the default locale. For example,
     * "WiFi" matches an ssid of "HomeWIFI". searchText must be non-null. When a data object is
     * present, each field listed for it must be non-null, since toLowerCase is called on it.
     * Entries that are not FavoriteItem, such as ads, are never copied back.
     */
    public void filter(String searchText) {
        searchText = searchText.toLowerCase();

        // Cleared before the loop, so when the loop ends displayList holds only the matches.
        displayList.clear();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof FavoriteItem) {
                FavoriteItem item = (FavoriteItem) items.get(i);

                EmailData qrEmail = item.realmGet$qrEmail();
                CalendarEvent qrEvent = item.realmGet$qrEvent();
                GeoLocation qrLocation = item.realmGet$qrLocation();
                MessageData qrMessage = item.realmGet$qrMessage();
                ProductData qrProduct = item.realmGet$qrProduct();
                TelephoneData qrTelephone = item.realmGet$qrTelephone();
                PlainText qrText = item.realmGet$qrText();
                UriLink qrUrl = item.realmGet$qrUrl();
                WifiCredentials qrWifi = item.realmGet$qrWifi();

                boolean checkEmail = false;
                boolean checkEvent = false;
                boolean checkLocation = false;
                boolean checkMessage = false;
                boolean checkProduct = false;
                boolean checkTelephone = false;
                boolean checkText = false;
                boolean checkUrl = false;
                boolean checkWifi = false;

                // Each data object is checked only when present. A favourite may carry several,
                // and one match in any of them is enough.
                if (qrEmail != null) {
                    if (qrEmail.realmGet$tos().toLowerCase().contains(searchText)
                            || qrEmail.realmGet$ccs().toLowerCase().contains(searchText)
                            || qrEmail.realmGet$bccs().toLowerCase().contains(searchText)
                            || qrEmail.realmGet$subject().toLowerCase().contains(searchText)
                            || qrEmail.realmGet$body().toLowerCase().contains(searchText)) {
                        checkEmail = true;
                    }
                }

                if (qrEvent != null) {
                    if (qrEvent.realmGet$title().toLowerCase().contains(searchText)
                            || qrEvent.realmGet$location().toLowerCase().contains(searchText)
                            || qrEvent.realmGet$description().toLowerCase().contains(searchText)
                            || qrEvent.realmGet$url().toLowerCase().contains(searchText)) {
                        checkEvent = true;
                    }
                }

                if (qrLocation != null) {
                    if (qrLocation.realmGet$query().toLowerCase().contains(searchText)) {
                        checkLocation = true;
                    }
                }

                if (qrMessage != null) {
                    if (qrMessage.realmGet$numbers().toLowerCase().contains(searchText)
                            || qrMessage.realmGet$subject().toLowerCase().contains(searchText)
                            || qrMessage.realmGet$body().toLowerCase().contains(searchText)) {
                        checkMessage = true;
                    }
                }

                if (qrProduct != null) {
                    if (qrProduct.realmGet$product_id().toLowerCase().contains(searchText)
                            || qrProduct.realmGet$normalized_product_id().toLowerCase().contains(searchText)
                            || qrProduct.realmGet$content().toLowerCase().contains(searchText)
                            || qrProduct.realmGet$sscc().toLowerCase().contains(searchText)
                            || qrProduct.realmGet$lotNumber().toLowerCase().contains(searchText)
                            || qrProduct.realmGet$productionDate().toLowerCase().contains(searchText)
                            || qrProduct.realmGet$expirationDate().toLowerCase().contains(searchText)
                            || qrProduct.realmGet$price().toLowerCase().contains(searchText)
                            || qrProduct.realmGet$priceCurrency().toLowerCase().contains(searchText)) {
                        checkProduct = true;
                    }
                }

                if (qrTelephone != null) {
                    if (qrTelephone.realmGet$number().toLowerCase().contains(searchText)
                            || qrTelephone.realmGet$telURI().toLowerCase().contains(searchText)
                            || qrTelephone.realmGet$title().toLowerCase().contains(searchText)) {
                        checkTelephone = true;
                    }
                }

                if (qrText != null) {
                    if (qrText.realmGet$text().toLowerCase().contains(searchText)
                            || qrText.realmGet$language().toLowerCase().contains(searchText)) {
                        checkText = true;
                    }
                }

                if (qrUrl != null) {
                    if (qrUrl.realmGet$uri().toLowerCase().contains(searchText)
                            || qrUrl.realmGet$title().toLowerCase().contains(searchText)) {
                        checkUrl = true;
                    }
                }

                if (qrWifi != null) {
                    if (qrWifi.realmGet$networkEncryption().toLowerCase().contains(searchText)
                            || qrWifi.realmGet$ssid().toLowerCase().contains(searchText)
                            || qrWifi.realmGet$password().toLowerCase().contains(searchText)) {
                        checkWifi = true;
                    }
                }

                if (item.realmGet$title().toLowerCase().contains(searchText)
                        || checkEmail || checkEvent || checkLocation ||
                        checkMessage || checkProduct || checkTelephone
                        || checkText || checkUrl || checkWifi) {
                    displayList.add(item);
                }
            }
        }
        // A full refresh is used because the row set can change anywhere.
        notifyDataSetChanged();
    }

    /**
     * Removes only the first FavoriteItem in items whose id equals the given one, then stops. A
     * null items list or no match leaves items unchanged.
     */
    private void removeItemById(String id) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof FavoriteItem) {
                    if (((FavoriteItem) items.get(i)).realmGet$id().equals(id)) {
                        items.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Empties the list only when its sole element is a NativeAd. An empty list or one with two or
     * more entries is left unchanged.
     */
    private void removeAdPlaceholder(List data) {
        if (data.size() == 1 && (data.get(0) instanceof NativeAd)) {
            data.clear();
        }
    }

    /**
     * Shows the relative day label above a row that starts a new day and a bottom border under a
     * row that ends one. Example: labels Today, Today, Yesterday give headers on rows 0 and 2 and
     * borders on rows 1 and 2.
     */
    private void bindDateHeader(FavoritesHolder favoritesHolder, FavoriteItem item, int position) {
        boolean shouldDisplayDate = false;
        String lblDay = AppUtils.relativeDayLabel(context, item.realmGet$created());
        // A row at 1 below an ad at 0 counts as first, since the ad has no date. Every other
        // neighbour, above here and below at the border check, is cast to FavoriteItem, so grouped
        // modes expect an ad only at position 0.
        if (position == 0 || (position == 1 && displayList.get(0) instanceof NativeAd)) {
            shouldDisplayDate = true;
        } else {
            FavoriteItem previousItem = (FavoriteItem) displayList.get(position - 1);
            String lblDayPrevious = AppUtils.relativeDayLabel(context, previousItem.realmGet$created());
            if (!lblDay.equals(lblDayPrevious)) {
                shouldDisplayDate = true;
            }
        }

        if (shouldDisplayDate) {
            favoritesHolder.tvGroupFavorites.setVisibility(View.VISIBLE);
            favoritesHolder.viewLineFavorites.setVisibility(View.GONE);
            favoritesHolder.tvGroupFavorites.setText(lblDay);
        } else {
            favoritesHolder.tvGroupFavorites.setVisibility(View.GONE);
            favoritesHolder.viewLineFavorites.setVisibility(View.GONE);
        }

        boolean shouldDisplayBottomBorder = false;

        // The last row always gets a border, which closes the final group.
        if (position == displayList.size() - 1) {
            shouldDisplayBottomBorder = true;
        } else {
            String lblDayNext = AppUtils.relativeDayLabel(context, ((FavoriteItem) displayList.get(position + 1)).realmGet$created());
            if (!lblDay.equals(lblDayNext)) {
                shouldDisplayBottomBorder = true;
            }
        }

        if (shouldDisplayBottomBorder) {
            favoritesHolder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            favoritesHolder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Groups like bindDateHeader but by item type. Types are compared with equals, and the header
     * text comes from QrScanHelper.getTypeLabel.
     */
    private void bindTypeHeader(FavoritesHolder favoritesHolder, FavoriteItem item, int position) {
        boolean shouldDisplayHeader = false;
        // The same first-row rule as bindDateHeader, with an ad at position 0 making row 1 the
        // first.
        if (position == 0 || (position == 1 && displayList.get(0) instanceof NativeAd)) {
            shouldDisplayHeader = true;
        } else {
            FavoriteItem previousItem = (FavoriteItem) displayList.get(position - 1);
            if (!item.realmGet$type().equals(previousItem.realmGet$type())) {
                shouldDisplayHeader = true;
            }
        }

        if (shouldDisplayHeader) {
            favoritesHolder.tvGroupFavorites.setVisibility(View.VISIBLE);
            favoritesHolder.viewLineFavorites.setVisibility(View.GONE);
            favoritesHolder.tvGroupFavorites.setText(QrScanHelper.getInstance().getTypeLabel(context, item.realmGet$type()));
        } else {
            favoritesHolder.tvGroupFavorites.setVisibility(View.GONE);
            favoritesHolder.viewLineFavorites.setVisibility(View.GONE);
        }

        boolean shouldDisplayBottomBorder = false;

        // A border goes under the last row or under a row whose next neighbour has a different
        // type.
        if (position == displayList.size() - 1) {
            shouldDisplayBottomBorder = true;
        } else {
            FavoriteItem nextItem = (FavoriteItem) displayList.get(position + 1);
            if (!item.realmGet$type().equals(nextItem.realmGet$type())) {
                shouldDisplayBottomBorder = true;
            }
        }

        if (shouldDisplayBottomBorder) {
            favoritesHolder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            favoritesHolder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    /**
     * With no grouping, the header and line stay hidden on every row. Only the last row gets a
     * bottom border, and position 0 also clears the header text.
     */
    private void bindNoGroupHeader(FavoritesHolder favoritesHolder, int position) {
        if (position == 0) {
            favoritesHolder.tvGroupFavorites.setVisibility(View.GONE);
            favoritesHolder.viewLineFavorites.setVisibility(View.GONE);
            favoritesHolder.tvGroupFavorites.setText("");
        } else {
            favoritesHolder.tvGroupFavorites.setVisibility(View.GONE);
            favoritesHolder.viewLineFavorites.setVisibility(View.GONE);
        }

        if (position == displayList.size() - 1) {
            favoritesHolder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            favoritesHolder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    /**
     * The item is read from displayList when Delete is pressed, not when the dialog opens. Cancel
     * does nothing.
     */
    private void showDeleteConfirm(final int position, final SwipeLayout swipeLayout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.qrcode_lbl_delete_qr_code);
        builder.setMessage(R.string.qrcode_lbl_question_qr_code);
        builder.setPositiveButton(R.string.qrcode_lbl_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onDeleteItem((FavoriteItem) displayList.get(position));
                }
                // Drops the swipe layout from the manager's shown set and closes every row, so
                // none stays swiped open after the delete.
                mItemManger.removeShownLayouts(swipeLayout);
                mItemManger.closeAllItems();
            }
        });
        builder.setNegativeButton(R.string.qrcode_lbl_cancel, null);
        builder.show();
    }

    /**
     * Closes any open swipe rows and rebinds every row, so headers and borders follow the new mode
     * at once.
     */
    public void setMode(int mode) {
        this.mode = mode;
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }

    /**
     * The constructor fills these fields through ButterKnife.bind. They stay package-visible
     * because FavoritesAdapter$FavoritesHolder_ViewBinding assigns them directly.
     */
    public class FavoritesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qrcode_swipe_item) SwipeLayout swipeLayoutFavorites;
        @BindView(R.id.qrcode_iv_thumbnail_item) ImageView ivThumbnailFavorites;
        @BindView(R.id.qrcode_tv_group_item) TextView tvGroupFavorites;
        @BindView(R.id.qrcode_tv_date_time_item) TextView tvDateTimeFavorites;
        @BindView(R.id.qrcode_tv_title_item) TextView tvTitleItem;
        @BindView(R.id.qrcode_iv_favorite_item) ImageView ivFavorites;
        @BindView(R.id.qrcode_iv_delete_item) ImageView ivDeleteFavorites;
        @BindView(R.id.qrcode_iv_edit_item) ImageView ivEditFavorites;
        @BindView(R.id.qrcode_view_line_item) View viewLineFavorites;
        @BindView(R.id.qrcode_ll_details_item) ViewGroup llDetailsItem;
        @BindView(R.id.qrcode_view_group_details_item) ViewGroup viewGroupDetailsItem;
        @BindView(R.id.qrcode_ll_ads_container_item) ViewGroup llContainerAds;
        @BindView(R.id.qrcode_bottom_border) View mBottomBorder;

        public FavoritesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
