/*
 * Shows created QR history records in a swipeable RecyclerView, where a native ad may sit at index
 * 0. onBindViewHolder fills each record row and sends delete, rename and detail clicks to the
 * QrHistoryListener. It also shows or hides a group header and a bottom spacer by comparing the
 * row with its neighbours under the current sortMode. refreshList and setSortMode reorder the
 * adapter's items in place with insertion sorts that keep the ad at the front, then redraw.
 * restoreSortMode only stores the mode, so the list is not reordered until refreshList runs.
 */
package com.code.qr.reader.screen.qrhis.created;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.code.qr.reader.R;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import history.QrHistoryListener;

import java.util.List;

import app.qrcode.KeyboardVisibilityListener;
import app.qrcode.QrScanHelper;
import app.qrcode.AppUtils;

import app.nordalio.HistoryRecord;

import app.ui.BaseRecyclerAdapter;
import app.ui.AdViewHolder;

public class CreatedAdapter extends BaseRecyclerAdapter {

    /**
     * Receives delete, rename and detail requests raised from the rows.
     */
    private QrHistoryListener listener;
    /**
     * 0 groups by day label, 1 groups by type, and any other value orders by title with no
     * headers; starts at 0.
     */
    private int sortMode;

    public CreatedAdapter(Context context, List items, QrHistoryListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.qrcode_swipe_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Ad rows are bound from the NativeAd and skip all record logic, since that item is not a
        // HistoryRecord.
        if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bind((NativeAd) items.get(position));
            return;
        }

        // Every non-ad position is expected to hold a HistoryRecord; anything else fails this
        // cast.
        final HistoryRecord item = (HistoryRecord) items.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitleItem.setText(item.realmGet$title());
        viewHolder.tvDateTime.setText(AppUtils.formatDateTime(context, item.realmGet$created()));

        int resID = QrScanHelper.getInstance().getIconResourceAlt(item.realmGet$type());
        viewHolder.ivThumbnailItem.setImageResource(resID);

        //Delete item
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete dialog reads the record at this bind-time position when its button is
                // pressed.
                confirmDelete(position, viewHolder.swipeLayout);
            }
        });

        //Edit item
        viewHolder.ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(viewHolder, position);
            }
        });

        // Go to details
        viewHolder.llDetailsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike delete, the detail click uses the record captured at bind time.
                listener.showItemDetail(item);
            }
        });

        // Bind sort
        if (sortMode == 0) {
            bindDateGroup(viewHolder, item, position);
        } else if (sortMode == 1) {
            bindTypeGroup(viewHolder, item, position);
        } else {
            bindSingleGroup(viewHolder, position);
        }

        // Lets the swipe manager restore the open or closed state for this position when the row
        // view is reused.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 1 is the native ad row
        if (viewType == 1) {
            View nativeAdLayout = LayoutInflater.from(context).inflate(R.layout.view_ads_item_list_scan, parent, false);

            return new AdViewHolder(nativeAdLayout);
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.view_item_list_created, parent, false);

        return new ViewHolder(rootView);
    }

    /**
     * Closes any open swiped rows before reordering and redrawing the whole list.
     */
    public void refreshList() {
        mItemManger.closeAllItems();
        applySort();
        notifyDataSetChanged();
    }

    /**
     * Only stores the mode, without sorting or notifying, so a following refreshList applies it.
     */
    public void restoreSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    /**
     * The positive button hands the record at the given position to the listener, drops this row's
     * swipe layout from the manager and closes all rows. Cancel does nothing.
     */
    private void confirmDelete(final int position, final SwipeLayout swipeLayout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.qrcode_lbl_delete_qr_code);
        builder.setMessage(R.string.qrcode_lbl_question_qr_code);
        builder.setPositiveButton(R.string.qrcode_lbl_delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.deleteItem((HistoryRecord) items.get(position));
                mItemManger.removeShownLayouts(swipeLayout);
                mItemManger.closeAllItems();
            }
        });
        builder.setNegativeButton(R.string.qrcode_lbl_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * The input is prefilled with the current title, and OK trims the entry. An empty or unchanged
     * title only shows a toast. Otherwise the listener renames the record by id and the row text
     * is updated right away. Both buttons hide the keyboard and close this row's swipe.
     */
    private void showRenameDialog(final ViewHolder holder, final int position) {
        final HistoryRecord item = (HistoryRecord) items.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_input_new_name, null);
        builder.setView(view);

        final EditText nameInput = view.findViewById(R.id.qrcode_ed_newname);
        final String oldTitle = item.realmGet$title();
        nameInput.setText(oldTitle);
        builder.setPositiveButton(R.string.qrcode_lbl_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                KeyboardVisibilityListener.hideKeyboard(nameInput);
                mItemManger.closeItem(position);
                String newTitle = nameInput.getText().toString().trim();
                if (newTitle.isEmpty()) {
                    AppUtils.showLongToast(context, context.getString(R.string.qrcode_edit_name_empty));
                } else if (newTitle.equals(oldTitle)) {
                    AppUtils.showLongToast(context, context.getString(R.string.qrcode_edit_name_same_old));
                } else {
                    if (listener != null) {
                        listener.renameItem(item.realmGet$id(), newTitle);
                    }
                    // Sets only the visible text, with no notify call; storing the new title is
                    // left to the listener.
                    holder.tvTitleItem.setText(newTitle);
                }
            }
        });
        builder.setNegativeButton(R.string.qrcode_lbl_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                KeyboardVisibilityListener.hideKeyboard(nameInput);
                mItemManger.closeItem(position);
            }
        });
        Dialog dialog = builder.create();
        // Touching outside the dialog does not dismiss it, so the buttons hide the keyboard and
        // close the row.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A header shows when a record's day label differs from the previous record's label, and a
     * bottom spacer shows when it differs from the next one's.
     */
    private void bindDateGroup(ViewHolder viewHolder, HistoryRecord item, int position) {

        boolean isLastItem = position == items.size() - 1;
        // With an ad at index 0, the first record is at position 1, so in [ad, A, B] record A gets
        // a header without looking back at the ad.
        boolean isFirstItem = position == 0 || (position == 1 && items.get(0) instanceof NativeAd);
        boolean isEnableHeader = false;
        boolean isEnableMargin = false;
        String sGroupBy = AppUtils.relativeDayLabel(context, item.realmGet$created());
        if (isFirstItem) {
            isEnableHeader = true;
        } else {
            // Safe to cast because a position that is not first cannot be right after the ad.
            HistoryRecord previousItem = (HistoryRecord) items.get(position - 1);
            String sPreviousGroup = AppUtils.relativeDayLabel(context, previousItem.realmGet$created());
            if (!sGroupBy.equals(sPreviousGroup)) {
                isEnableHeader = true;
            }
        }

        // Set header
        if (isEnableHeader) {
            viewHolder.tvGroupName.setVisibility(View.VISIBLE);
            viewHolder.tvGroupName.setText(sGroupBy);
        } else {
            viewHolder.tvGroupName.setVisibility(View.GONE);
        }

        // For labels X, X, Y at positions 0 to 2, headers show on 0 and 2 and spacers on 1 and 2,
        // because the last row always gets a spacer.
        if (isLastItem) {
            isEnableMargin = true;
        } else {
            HistoryRecord nextItem = (HistoryRecord) items.get(position + 1);
            String nextGroup = AppUtils.relativeDayLabel(context, nextItem.realmGet$created());
            if (!sGroupBy.equals(nextGroup)) {
                isEnableMargin = true;
            }
        }

        if (isEnableMargin) {
            viewHolder.vMarginBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vMarginBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same header and spacer rules as the date grouping, but groups by equal type values
     * and takes the header text from the type label.
     */
    private void bindTypeGroup(ViewHolder viewHolder, HistoryRecord item, int position) {

        boolean isLastItem = position == items.size() - 1;
        boolean isFirstItem = position == 0 || (position == 1 && items.get(0) instanceof NativeAd);
        boolean isEnableHeader = false;
        boolean isEnableMargin = false;
        if (isFirstItem) {
            isEnableHeader = true;
        } else {
            HistoryRecord previousItem = (HistoryRecord) items.get(position - 1);
            if (!item.realmGet$type().equals(previousItem.realmGet$type())) {
                isEnableHeader = true;
            }
        }

        // Set header
        if (isEnableHeader) {
            viewHolder.tvGroupName.setVisibility(View.VISIBLE);
            String typeName = QrScanHelper.getInstance().getTypeLabel(context, item.realmGet$type());
            viewHolder.tvGroupName.setText(typeName);
        } else {
            viewHolder.tvGroupName.setVisibility(View.GONE);
        }

        if (isLastItem) {
            isEnableMargin = true;
        } else {
            HistoryRecord nextItem = (HistoryRecord) items.get(position + 1);
            if (!item.realmGet$type().equals(nextItem.realmGet$type())) {
                isEnableMargin = true;
            }
        }

        if (isEnableMargin) {
            viewHolder.vMarginBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vMarginBottom.setVisibility(View.GONE);
        }
    }

    /**
     * The title ordering has no groups: no header on any row, and a spacer only under the last
     * row.
     */
    private void bindSingleGroup(ViewHolder viewHolder, int position) {
        viewHolder.tvGroupName.setVisibility(View.GONE);
        if (position == items.size() - 1) {
            viewHolder.vMarginBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vMarginBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Picking the current mode again does nothing. A new mode closes swiped rows, re-sorts and
     * redraws.
     */
    public void setSortMode(int sortMode) {
        if (sortMode == this.sortMode) {
            return;
        }

        this.sortMode = sortMode;
        mItemManger.closeAllItems();
        applySort();
        notifyDataSetChanged();
    }

    /**
     * Maps sortMode to the sort routines in the same way onBindViewHolder maps it to the grouping
     * routines.
     */
    private void applySort() {
        if (sortMode == 0) {
            sortByDate();
        } else if (sortMode == 1) {
            sortByType();
        } else {
            sortByTitle();
        }
    }

    /**
     * Removes the ad, insertion-sorts the records by title ascending without regard to case, then
     * puts the ad back at index 0. An empty list is skipped, and a list holding only the ad ends
     * up unchanged.
     */
    private void sortByTitle() {
        if (items != null && items.size() > 0) {
            Object firstItem = null;
            if (items.get(0) instanceof NativeAd) {
                firstItem = items.remove(0);
            }

            HistoryRecord record;
            // Starts at 1 because a single record is already sorted.
            for (int index = 1; index < items.size(); index++) {
                record = (HistoryRecord) items.get(index);
                int currentPosition = index - 1;
                // Uses a strict greater-than so records with equal titles keep their relative
                // order; for example, b, A, c becomes A, b, c.
                while (currentPosition >= 0 && ((HistoryRecord) items.get(currentPosition)).realmGet$title().compareToIgnoreCase(record.realmGet$title()) > 0) {
                    items.set(currentPosition + 1, items.get(currentPosition));
                    currentPosition--;
                }
                items.set(currentPosition + 1, record);
            }

            if (firstItem != null) {
                items.add(0, firstItem);
            }
        }
    }

    /**
     * Sorts newest first, because records created earlier are shifted right past the one being
     * inserted. For example, created values 5, 9, 7 become 9, 7, 5, and equal times keep their
     * order.
     */
    private void sortByDate() {
        if (items != null && items.size() > 0) {
            Object firstItem = null;
            if (items.get(0) instanceof NativeAd) {
                firstItem = items.remove(0);
            }

            HistoryRecord record;
            for (int index = 1; index < items.size(); index++) {
                record = (HistoryRecord) items.get(index);
                int currentPosition = index - 1;
                while (currentPosition >= 0 && ((HistoryRecord) items.get(currentPosition)).realmGet$created() < record.realmGet$created()) {
                    items.set(currentPosition + 1, items.get(currentPosition));
                    currentPosition--;
                }
                items.set(currentPosition + 1, record);
            }

            if (firstItem != null) {
                items.add(0, firstItem);
            }
        }
    }

    /**
     * Orders records by type ascending using the type's compareTo, keeping equal types in their
     * existing order and the ad at index 0.
     */
    private void sortByType() {
        if (items != null && items.size() > 0) {
            Object firstItem = null;
            if (items.get(0) instanceof NativeAd) {
                firstItem = items.remove(0);
            }

            HistoryRecord record;
            for (int index = 1; index < items.size(); index++) {
                record = (HistoryRecord) items.get(index);
                int currentPosition = index - 1;
                while (currentPosition >= 0 && ((HistoryRecord) items.get(currentPosition)).realmGet$type().compareTo(record.realmGet$type()) > 0) {
                    items.set(currentPosition + 1, items.get(currentPosition));
                    currentPosition--;
                }
                items.set(currentPosition + 1, record);
            }

            if (firstItem != null) {
                items.add(0, firstItem);
            }
        }
    }

    /**
     * The row's views, filled by ButterKnife from the ids on each field. The fields are not
     * private so the binding class can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.qrcode_swipe_item)
        SwipeLayout swipeLayout;

        @BindView(R.id.qrcode_iv_thumbnail_item)
        ImageView ivThumbnailItem;

        @BindView(R.id.qrcode_tv_title_item)
        TextView tvTitleItem;

        @BindView(R.id.qrcode_tv_date_time_item)
        TextView tvDateTime;

        @BindView(R.id.qrcode_iv_delete_item)
        ImageView ivDelete;

        @BindView(R.id.qrcode_iv_edit_item)
        ImageView ivEditName;

        @BindView(R.id.qrcode_ll_details_item)
        ViewGroup llDetailsItem;

        @BindView(R.id.qrcode_tv_group_item)
        TextView tvGroupName;

        @BindView(R.id.qrcode_group_bottom_margin)
        View vMarginBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding happens here, so every field is set before onBindViewHolder uses it.
            ButterKnife.bind(this, itemView);
        }

    }

}
