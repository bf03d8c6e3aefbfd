/*
 * Feeds the scan history list: a RecyclerView adapter that shows scanned codes as swipeable rows,
 * with native ad rows mixed in. items holds the list passed in, and displayItems is a copy that
 * the base adapter also sees; resetItems, reloadItems and filterItems rebuild or narrow that copy
 * and then redraw. onBindViewHolder fills each row, draws date, type or no group headers according
 * to groupMode, and routes delete, favorite, rename and tap actions to the HistoryListener.
 * Selection mode hides the drag handle, shows checkboxes and turns off swiping, and keeps the
 * chosen item ids in selectedIds.
 */
package com.code.qr.reader.screen.qrhis.scanned;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.code.qr.reader.R;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import app.qrcode.AppUtils;
import app.qrcode.KeyboardVisibilityListener;
import app.qrcode.QrScanHelper;

import listener.HistoryListener;

import java.util.ArrayList;
import java.util.List;

import app.qrcode.model.CalendarEvent;
import app.qrcode.model.EmailData;
import app.qrcode.model.FavoriteItem;
import app.qrcode.model.GeoLocation;
import app.qrcode.model.MessageData;
import app.qrcode.model.PlainText;
import app.qrcode.model.ProductData;
import app.qrcode.model.TelephoneData;
import app.qrcode.model.UriLink;
import app.qrcode.model.WifiCredentials;

import app.ui.AdViewHolder;
import app.ui.BaseRecyclerAdapter;

public class HistoryAdapter extends BaseRecyclerAdapter {

    /**
     * Holds the list given to the constructor; resetItems, reloadItems and filterItems read from
     * it but never change it.
     */
    private List items = new ArrayList<>();
    /** The rows shown; the base adapter counts and types them as its items. */
    private List displayItems;
    /**
     * Receives delete, favorite, rename and tap events; every call is guarded, so with a null
     * listener these are dropped, and a row tap does nothing at all, not even a selection toggle.
     */
    private HistoryListener listener;
    // 0: grouped by date, 1: grouped by type, otherwise no grouping
    private int groupMode = 0;

    /**
     * When true, rows show checkboxes instead of the drag handle and cannot be swiped; it is
     * changed through setSelectionMode or setSelectionModeSilently.
     */
    private boolean selectionMode = false;

    /**
     * Ids of checked items; toggleSelected never adds an id that is already present, and the list
     * is emptied whenever selection mode is turned off.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * super gets null items, and the last line then hands a fresh copy of items to both the base
     * adapter and displayItems, so filtering that copy leaves the caller's list untouched.
     */
    public HistoryAdapter(Context context, List items, int groupMode, HistoryListener listener) {
        super(context, null);
        this.items = items;
        this.groupMode = groupMode;
        this.listener = listener;
        super.items = this.displayItems = new ArrayList<>(items);
    }

    /**
     * Tells the swipe manager which child of each row is the swipe layout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.qrcode_swipe_item;
    }

    /**
     * Closes every open swipe row before redrawing, so no row stays half open after a refresh.
     */
    @Override
    public void refreshList() {
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is an ad row and gets the ad layout; any other type is a history row,
        // inflated from the parent's context.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_ads_item_list_scan, parent, false);
            return new AdViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_list_scanned, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows only bind the NativeAd at that position; anything else is cast to FavoriteItem,
        // so displayItems may hold only these two kinds.
        if (holder instanceof AdViewHolder adHolder) {
            NativeAd nativeAd = (NativeAd) displayItems.get(position);
            adHolder.bind(nativeAd);
        } else {
            FavoriteItem item = (FavoriteItem) displayItems.get(position);
            HistoryHolder historyHolder = (HistoryHolder) holder;
            // Recycled holders keep earlier visibility, so the header, divider line, ad container
            // and bottom border are hidden first, and the group helpers below show only what this
            // row needs.
            historyHolder.tvGroupHistory.setVisibility(View.GONE);
            historyHolder.viewLineHistory.setVisibility(View.GONE);
            historyHolder.llContainerAds.setVisibility(View.GONE);
            historyHolder.mBottomBorder.setVisibility(View.GONE);
            historyHolder.tvTitleItem.setText(QrScanHelper.getInstance().getDisplayTitle(item));
            historyHolder.tvDateTimeHistory.setText(AppUtils.formatDateTime(context, item.realmGet$created()));
            historyHolder.ivThumbnailItemHistory.setImageResource(QrScanHelper.getInstance().getIconResourceAlt(item.realmGet$type()));
            // In selection mode the checkbox and selected marker follow selectedIds and swiping is
            // off; outside it both are hidden, the drag handle shows and swiping is on.
            if (selectionMode) {
                historyHolder.ivDrag.setVisibility(View.GONE);
                historyHolder.cbSelect.setVisibility(View.VISIBLE);
                if (selectedIds.contains(item.realmGet$id())) {
                    historyHolder.cbSelect.setChecked(true);
                    historyHolder.ivItemSelected.setVisibility(View.VISIBLE);
                } else {
                    historyHolder.ivItemSelected.setVisibility(View.GONE);
                    historyHolder.cbSelect.setChecked(false);
                }
                historyHolder.swipeLayoutHistory.setSwipeEnabled(false);
            } else {
                historyHolder.ivItemSelected.setVisibility(View.GONE);
                historyHolder.cbSelect.setVisibility(View.GONE);
                historyHolder.ivDrag.setVisibility(View.VISIBLE);
                historyHolder.swipeLayoutHistory.setSwipeEnabled(true);
            }
            // Example for groupMode 0: rows labelled today, today, yesterday get a header on the
            // first and third rows and a bottom border on the second and third.
            if (groupMode == 0) {
                bindDateGroupHeader(historyHolder, item, position);
            } else if (groupMode == 1) {
                bindTypeGroupHeader(historyHolder, item, position);
            } else {
                updateBottomBorder(historyHolder, position);
            }

            if (item.realmGet$favorite()) {
                historyHolder.ivFavoriteHistory.setImageResource(R.drawable.qrcode_ic_favorite_selected);
            } else {
                historyHolder.ivFavoriteHistory.setImageResource(R.drawable.qrcode_ic_favorite_unselect);
            }
            // The click handlers capture this bind's position and item, and each rebind replaces
            // them.
            historyHolder.ivDeleteHistory.setOnClickListener(v ->
                    showDeleteConfirm(position, historyHolder.swipeLayoutHistory));
            // newState is the inverse of the item's current flag; the listener gets it with the
            // item id, and the icon switches at once without waiting for a rebind.
            historyHolder.ivFavoriteHistory.setOnClickListener(v -> {
                boolean newState = !item.realmGet$favorite();
                if (listener != null) {
                    listener.onFavorite(item.realmGet$id(), newState);
                }
                if (newState) {
                    historyHolder.ivFavoriteHistory.setImageResource(R.drawable.qrcode_ic_favorite_selected);
                } else {
                    historyHolder.ivFavoriteHistory.setImageResource(R.drawable.qrcode_ic_favorite_unselect);
                }
            });

            historyHolder.ivEditName.setOnClickListener(v ->
                    showRenameDialog(historyHolder, position));
            // A tap toggles the row's selection in selection mode and opens the item otherwise.
            historyHolder.llDetailsItem.setOnClickListener(v -> {
                if (listener != null) {
                    if (selectionMode) {
                        toggleSelected(item);
                    } else {
                        listener.onItemClick(item);
                    }
                }
            });

            // Swipe listener: keep the holder from being recycled while its item is open
            historyHolder.swipeLayoutHistory.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Only a fully open layout pins the holder, so RecyclerView does not recycle a
                    // row that is showing its action buttons.
                    if (historyHolder.swipeLayoutHistory.getOpenStatus() == SwipeLayout.Status.Open) {
                        historyHolder.setIsRecyclable(false);
                    } else {
                        historyHolder.setIsRecyclable(true);
                    }
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                    // Releases the holder as soon as closing starts, undoing the pin set in
                    // onOpen.
                    historyHolder.setIsRecyclable(true);
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int offsetX, int offsetY) {

                }
            });
            historyHolder.llDetailsItem.setOnLongClickListener(v -> {
                // Long-press outside selection mode turns it on in HisFrag and then clicks the
                // row, which selects it. Inside selection mode it only clicks when the row is
                // unchecked, so a long-press never unselects.
                if (!selectionMode) {
                    if (HisFrag.getInstance() != null) {
                        HisFrag.getInstance().setSelectionMode(true);
                        historyHolder.llDetailsItem.performClick();
                    }
                } else {
                    if (!historyHolder.cbSelect.isChecked()) {
                        historyHolder.llDetailsItem.performClick();
                    }
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            });
            // Registers the row with the swipe manager so closeAllItems, closeItem and
            // removeShownLayouts can reach it.
            mItemManger.bindView(historyHolder.itemView, position);
        }
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qrcode_swipe_item)
        SwipeLayout swipeLayoutHistory;

        @BindView(R.id.qrcode_view_line_item)
        View viewLineHistory;

        @BindView(R.id.qrcode_iv_thumbnail_item)
        ImageView ivThumbnailItemHistory;

        @BindView(R.id.qrcode_tv_title_item)
        TextView tvTitleItem;

        @BindView(R.id.qrcode_tv_date_time_item)
        TextView tvDateTimeHistory;

        @BindView(R.id.qrcode_tv_group_item)
        TextView tvGroupHistory;

        @BindView(R.id.qrcode_iv_delete_item)
        ImageView ivDeleteHistory;

        @BindView(R.id.qrcode_iv_favorite_item)
        ImageView ivFavoriteHistory;

        @BindView(R.id.qrcode_iv_edit_item)
        ImageView ivEditName;

        @BindView(R.id.qrcode_ll_details_item)
        ViewGroup llDetailsItem;

        @BindView(R.id.qrcode_view_group_details_item)
        ViewGroup viewGroupDetailsItem;

        @BindView(R.id.qrcode_ll_right_item)
        ViewGroup llRightItem;

        @BindView(R.id.qrcode_ll_ads_container_item)
        ViewGroup llContainerAds;

        @BindView(R.id.qrcode_iv_item_selected)
        View ivItemSelected;

        @BindView(R.id.qrcode_bottom_border)
        View mBottomBorder;

        @BindView(R.id.cb_select)
        CheckBox cbSelect;

        @BindView(R.id.iv_drag)
        ImageView ivDrag;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows the relative day label as a header when this row starts a new day, and a bottom border
     * when the next row falls on another day. Position 1 after an ad at position 0 counts as a
     * first row, because the entry before it is not a FavoriteItem.
     */
    private void bindDateGroupHeader(HistoryHolder holder, FavoriteItem item, int position) {
        String currentDate = AppUtils.relativeDayLabel(context, item.realmGet$created());
        boolean showDateHeader;
        if (position == 0 || (position == 1 && displayItems.get(0) instanceof NativeAd)) {
            showDateHeader = true;
        } else {
            FavoriteItem prev = (FavoriteItem) displayItems.get(position - 1);

            String prevDate = AppUtils.relativeDayLabel(
                    context,
                    prev.realmGet$created()
            );

            // Labels are compared, not timestamps, so all scans that relativeDayLabel gives the
            // same label fall into one group.
            showDateHeader = !currentDate.equals(prevDate);
        }

        if (showDateHeader) {
            holder.tvGroupHistory.setVisibility(View.VISIBLE);
            holder.tvGroupHistory.setText(currentDate);
        } else {
            holder.tvGroupHistory.setVisibility(View.GONE);
            holder.viewLineHistory.setVisibility(View.GONE);
        }
        boolean showBorder;
        // The last row always gets a border; any other row gets one only when the label changes
        // below it.
        if (position == displayItems.size() - 1) {
            showBorder = true;
        } else {
            FavoriteItem next = (FavoriteItem) displayItems.get(position + 1);
            String nextDate = AppUtils.relativeDayLabel(
                    context,
                    next.realmGet$created()
            );

            showBorder = !currentDate.equals(nextDate);
        }

        if (showBorder) {
            holder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same header and border rules as bindDateGroupHeader, but groups by the item's
     * type and labels the header with getTypeLabel.
     */
    private void bindTypeGroupHeader(HistoryHolder holder, FavoriteItem item, int position) {
        boolean showSubHeader;
        if (position == 0 || (position == 1 && displayItems.get(0) instanceof NativeAd)) {
            showSubHeader = true;
        } else {
            FavoriteItem prev = (FavoriteItem) displayItems.get(position - 1);
            // The type is compared with equals, so an item with a null type would throw here.
            showSubHeader = !item.realmGet$type().equals(prev.realmGet$type());
        }

        if (showSubHeader) {
            holder.tvGroupHistory.setVisibility(View.VISIBLE);
            holder.tvGroupHistory.setText(
                    QrScanHelper.getInstance().getTypeLabel(context, item.realmGet$type()));

        } else {
            holder.tvGroupHistory.setVisibility(View.GONE);
            holder.viewLineHistory.setVisibility(View.GONE);
        }
        boolean showBorder;
        if (position == displayItems.size() - 1) {
            showBorder = true;
        } else {
            FavoriteItem next = (FavoriteItem) displayItems.get(position + 1);
            showBorder = !item.realmGet$type().equals(next.realmGet$type());
        }

        if (showBorder) {
            holder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Used when there is no grouping: no row shows a header, and only the last row gets a bottom
     * border.
     */
    private void updateBottomBorder(HistoryHolder holder, int position) {
        if (position == 0) {
            holder.tvGroupHistory.setVisibility(View.GONE);
            holder.tvGroupHistory.setText("");
        } else {
            holder.tvGroupHistory.setVisibility(View.GONE);
            holder.viewLineHistory.setVisibility(View.GONE);
        }
        if (position == displayItems.size() - 1) {
            holder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Asks before deleting. On confirm the listener gets the item at the position captured when
     * the row was bound, then the swipe layout is removed from the manager's shown set and all
     * rows close; cancel only dismisses.
     */
    private void showDeleteConfirm(int position, SwipeLayout swipe) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.qrcode_lbl_delete_qr_code);
        builder.setMessage(R.string.qrcode_lbl_question_qr_code);
        builder.setPositiveButton(R.string.qrcode_lbl_delete, (d, w) -> {
            if (listener != null) {
                listener.onDelete((FavoriteItem) displayItems.get(position));
            }
            mItemManger.removeShownLayouts(swipe);
            mItemManger.closeAllItems();
        });
        builder.setNegativeButton(R.string.qrcode_lbl_cancel, null);
        builder.show();
    }

    /**
     * Prefills the current display title. OK trims the input, rejects an empty or unchanged name
     * with a toast, and otherwise passes the new name to the listener and sets the row title
     * directly; both buttons first hide the keyboard and close this row's swipe layout.
     */
    @SuppressLint("InflateParams")
    private void showRenameDialog(HistoryHolder holder, int position) {
        FavoriteItem item = (FavoriteItem) displayItems.get(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with a null parent because the dialog supplies the container for the view.
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_input_new_name, null);
        builder.setView(view);
        EditText input = view.findViewById(R.id.qrcode_ed_newname);
        String oldName = QrScanHelper.getInstance().getDisplayTitle(item);
        input.setText(oldName);
        builder.setPositiveButton(R.string.qrcode_lbl_ok, (dialogInterface, i) -> {
            KeyboardVisibilityListener.hideKeyboard(input);
            mItemManger.closeItem(position);
            // Example: "  Home  " becomes "Home"; if the old title was "Home", the same-name toast
            // shows and nothing is saved.
            String newName = input.getText().toString().trim();

            if (newName.isEmpty()) {
                AppUtils.showLongToast(context,
                        context.getString(R.string.qrcode_edit_name_empty));
                return;
            }

            if (newName.equals(oldName)) {
                AppUtils.showLongToast(context,
                        context.getString(R.string.qrcode_edit_name_same_old));
                return;
            }

            if (listener != null) {
                listener.onRename(item.realmGet$id(), newName);
            }
            holder.tvTitleItem.setText(newName);
        });
        builder.setNegativeButton(R.string.qrcode_lbl_cancel, (dialog, which) -> {
            KeyboardVisibilityListener.hideKeyboard(input);
            mItemManger.closeItem(position);
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Restores the full list after filtering; unlike reloadItems, it leaves open swipe rows as
     * they are.
     */
    public void resetItems() {
        super.items = this.displayItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes affect which rows show as
     * checked.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Closes open swipe rows, then hands a fresh copy of the full list to both the base adapter
     * and displayItems.
     */
    public void reloadItems() {
        mItemManger.closeAllItems();
        super.items = displayItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds displayItems from items, keeping in their original order each FavoriteItem whose
     * title, or any field of its attached email, event, location, message, product, telephone,
     * text, URL or Wi-Fi data, contains key. Entries that are not FavoriteItem, such as ads, are
     * dropped, and an empty key keeps every FavoriteItem.
     */
    public void filterItems(String key) {
        // Both sides are lower-cased, so key "WiFi" matches an SSID such as "home-wifi".
        key = key.toLowerCase();
        // Clearing in place keeps the same list object that super.items refers to, so the base
        // adapter sees the filtered rows.
        displayItems.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof FavoriteItem item) {
                EmailData email = item.realmGet$qrEmail();
                CalendarEvent calendarEvent = item.realmGet$qrEvent();
                boolean inLocation = false;
                GeoLocation location = item.realmGet$qrLocation();
                if (location != null) {
                    inLocation = location.realmGet$query().toLowerCase().contains(key);
                }
                MessageData message = item.realmGet$qrMessage();
                ProductData product = item.realmGet$qrProduct();
                TelephoneData telephone = item.realmGet$qrTelephone();
                PlainText text = item.realmGet$qrText();
                UriLink url = item.realmGet$qrUrl();
                WifiCredentials wifi = item.realmGet$qrWifi();

                boolean inEmail = false;
                if (email != null) {
                    inEmail = email.realmGet$tos().toLowerCase().contains(key) ||
                            email.realmGet$ccs().toLowerCase().contains(key) ||
                            email.realmGet$bccs().toLowerCase().contains(key) ||
                            email.realmGet$subject().toLowerCase().contains(key) ||
                            email.realmGet$body().toLowerCase().contains(key);
                }

                boolean inEvent = false;
                if (calendarEvent != null) {
                    inEvent = calendarEvent.realmGet$title().toLowerCase().contains(key) ||
                            calendarEvent.realmGet$location().toLowerCase().contains(key) ||
                            calendarEvent.realmGet$description().toLowerCase().contains(key) ||
                            calendarEvent.realmGet$url().toLowerCase().contains(key);
                }

                boolean inMessage = false;
                if (message != null) {
                    inMessage = message.realmGet$numbers().toLowerCase().contains(key) ||
                            message.realmGet$subject().toLowerCase().contains(key) ||
                            message.realmGet$body().toLowerCase().contains(key);
                }

                boolean inProduct = false;
                if (product != null) {
                    inProduct = product.realmGet$product_id().toLowerCase().contains(key) ||
                            product.realmGet$normalized_product_id().toLowerCase().contains(key) ||
                            product.realmGet$content().toLowerCase().contains(key) ||
                            product.realmGet$sscc().toLowerCase().contains(key) ||
                            product.realmGet$lotNumber().toLowerCase().contains(key) ||
                            product.realmGet$productionDate().toLowerCase().contains(key) ||
                            product.realmGet$expirationDate().toLowerCase().contains(key) ||
                            product.realmGet$price().toLowerCase().contains(key) ||
                            product.realmGet$priceCurrency().toLowerCase().contains(key);
                }

                boolean inTelephone = false;
                if (telephone != null) {
                    inTelephone = telephone.realmGet$number().toLowerCase().contains(key) ||
                            telephone.realmGet$telURI().toLowerCase().contains(key) ||
                            telephone.realmGet$title().toLowerCase().contains(key);
                }

                boolean inText = false;
                if (text != null) {
                    inText = text.realmGet$text().toLowerCase().contains(key) ||
                            text.realmGet$language().toLowerCase().contains(key);
                }

                boolean inUrl = false;
                if (url != null) {
                    inUrl = url.realmGet$uri().toLowerCase().contains(key) ||
                            url.realmGet$title().toLowerCase().contains(key);
                }

                boolean inWifi = false;
                if (wifi != null) {
                    inWifi = wifi.realmGet$networkEncryption().toLowerCase().contains(key) ||
                            wifi.realmGet$ssid().toLowerCase().contains(key) ||
                            wifi.realmGet$password().toLowerCase().contains(key);
                }

                // A sub-record that is not attached leaves its flag false, so only the title and
                // the attached records count.
                if (item.realmGet$title().toLowerCase().contains(key) ||
                        inEmail ||
                        inEvent ||
                        inLocation ||
                        inMessage ||
                        inProduct ||
                        inTelephone ||
                        inText ||
                        inUrl ||
                        inWifi) {
                    displayItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the item's id if absent and removes it if present, then redraws every row so the
     * checkboxes match.
     */
    public void toggleSelected(FavoriteItem item) {
        if (selectedIds.contains(item.realmGet$id())) {
            selectedIds.remove(item.realmGet$id());
        } else {
            selectedIds.add(item.realmGet$id());
        }
        notifyDataSetChanged();
    }

    /**
     * Turning the mode off also drops every selected id; in both directions every row is redrawn.
     */
    public void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        if (!enabled) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Changes the same state as setSelectionMode without notifying, so the rows keep their old
     * look until the caller refreshes them.
     */
    public void setSelectionModeSilently(boolean enabled) {
        this.selectionMode = enabled;
        if (!enabled) selectedIds.clear();
    }

    /**
     * Only closes open rows; the headers follow the new mode on the next bind, so the caller must
     * trigger a refresh for the change to show.
     */
    public void setGroupMode(int mode) {
        this.groupMode = mode;
        mItemManger.closeAllItems();
    }
}
