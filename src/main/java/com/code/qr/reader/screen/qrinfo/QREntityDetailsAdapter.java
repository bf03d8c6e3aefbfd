/*
 * Feeds a RecyclerView with DetailItem rows split into an always-visible top part and a
 * collapsible extra part. The first item with an empty title marks the split: it becomes an
 * underlined toggle link, rows before it show with a copy button, and rows after it appear only
 * while expanded. updateSplitIndex must run whenever the list contents change, because it finds
 * the split and collapses the list. toggleExpanded flips the state and rebinds every row.
 */
package com.code.qr.reader.screen.qrinfo;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.code.qr.reader.R;

import details.DetailItem;

import java.util.ArrayList;

import app.qrcode.AppUtils;

public class QREntityDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<DetailItem> items;
    /**
     * Position of the toggle row; stays 100 when no item has an empty title, so a shorter list is
     * all top rows.
     */
    private int splitIndex = 100; // value of index of item has empty title
    private boolean expanded = false;

    public QREntityDetailsAdapter(Context context, ArrayList<DetailItem> items) {
        this.context = context;
        // Kept by reference, so changes the caller makes to this list show here after
        // updateSplitIndex and a notify call.
        this.items = items;
        updateSplitIndex();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.qrcode_tv_title)
        TextView tvTitle;
        @BindView(R.id.qrcode_tv_content)
        TextView tvContent;
        @BindView(R.id.qrcode_detail_line_sep)
        View lineSep;
        @BindView(R.id.iv_copy_content)
        View vCopy;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Uses title as the clip label; the toast appears only when the copy succeeds and the device
     * runs API 32 (S_V2) or older.
     */
    private void copyContent(DetailItem dItem) {
        if (AppUtils.copyToClipboard(context, dItem.content, dItem.title)) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
            AppUtils.showToastBrief(context, dItem.title + " " + context.getString(R.string.msg_content_copied));
        }
    }

    private void toggleExpanded(View v) {
        expanded = !expanded;
        // A full rebind is needed because the toggle row's label and every row after splitIndex
        // both change.
        notifyDataSetChanged();
    }

    private void copyTopItem(final DetailItem dItem, View v) {
        copyContent(dItem);
    }

    private void copyExtraItem(final DetailItem dItem, View v) {
        copyContent(dItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every branch sets visibility, text, paint flags, click listener and color outright because
     * holders are recycled: a holder that was the underlined toggle may next show a normal row and
     * would otherwise keep the underline and click handler.
     */
    public void bindItem(MyViewHolder holder, int position) {
        DetailItem dItem = items.get(position);
        // begin bind item
        if (dItem.title.isEmpty()){
            // Empty title means the toggle row, labeled with the 'less' string while expanded and
            // the 'more' string while collapsed; content, separator and copy button are hidden.
            holder.tvTitle.setVisibility(View.VISIBLE);
            if (expanded) {
                holder.tvTitle.setText(R.string.qrcode_create_qr_title_less_field);
            } else {
                holder.tvTitle.setText(R.string.qrcode_create_qr_title_more_field);
            }
            holder.tvTitle.setPaintFlags(holder.tvTitle.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.bg_layout_title));
            holder.tvTitle.setTypeface(null, Typeface.BOLD);
            holder.tvTitle.setOnClickListener(v -> toggleExpanded(v));
            holder.tvContent.setVisibility(View.GONE);
            holder.lineSep.setVisibility(View.GONE);
            holder.vCopy.setVisibility(View.GONE);
        } else {
            // Example: titles Name, Phone, empty, Email give splitIndex 2, so positions 0 and 1
            // take this branch and position 3 the next one.
            if (position < splitIndex) {
                // top item
                holder.vCopy.setVisibility(View.VISIBLE);
                holder.vCopy.setOnClickListener(v -> copyTopItem(dItem, v));
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(dItem.title);
                holder.tvTitle.setPaintFlags(holder.tvTitle.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                holder.tvTitle.setOnClickListener(null);
                holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.tvTitle.setTypeface(null, Typeface.NORMAL);
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setTextIsSelectable(true);
                // Top rows render content as HTML, while extra rows below set it as plain text.
                holder.tvContent.setText(Html.fromHtml(dItem.content));
                holder.lineSep.setVisibility(View.VISIBLE);
            } else if (position > splitIndex) {
                // Collapsed extra rows hide all four views rather than being removed, so
                // getItemCount stays the full list size.
                if (expanded) {
                    // extra item
                    holder.vCopy.setVisibility(View.VISIBLE);
                    holder.vCopy.setOnClickListener(v -> copyExtraItem(dItem, v));
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(dItem.title);
                    holder.tvTitle.setPaintFlags(holder.tvTitle.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                    holder.tvTitle.setOnClickListener(null);
                    holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
                    holder.tvTitle.setTypeface(null, Typeface.NORMAL);
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(dItem.content);
                    holder.tvContent.setTextIsSelectable(true);
                    holder.lineSep.setVisibility(View.VISIBLE);
                } else {
                    // not show
                    holder.tvTitle.setVisibility(View.GONE);
                    holder.tvContent.setVisibility(View.GONE);
                    holder.lineSep.setVisibility(View.GONE);
                    holder.vCopy.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_content_qr_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Restores the defaults, then makes the first empty-title item the split; expanded is cleared
     * each time, so new data opens collapsed. A null or empty list leaves splitIndex at 100.
     */
    public void updateSplitIndex() {
        // reset parameter
        splitIndex = 100;
        expanded = false;

        if (items != null && items.size() > 0) {
            for (int qr_index = 0; qr_index < items.size(); qr_index++) {
                DetailItem dItem = items.get(qr_index);
                if (dItem.title.isEmpty()) {
                    splitIndex = qr_index;
                    break;
                }
            }
        }
    }
}
