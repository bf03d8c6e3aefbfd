/*
 * Feeds the list of QR code types, which may include native ad rows, to a RecyclerView. Each list
 * element is either a NativeAd, shown in an AdViewHolder, or a CreateItem, shown in a
 * ListCreateHolder. Tapping a type row passes that item's title to the CreateClickListener.
 */
package com.code.qr.reader.screen.makeqr.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.code.qr.reader.R;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ui.AdViewHolder;

import createtype.CreateClickListener;
import createtype.CreateItem;

import java.util.List;

public class ListCreateAdapter extends RecyclerView.Adapter {

  private CreateClickListener clickListener;

  private List items;

  private Context context;

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // View type 1 marks an ad row and 0 a type row; onCreateViewHolder relies on the same two
    // values.
    return items.get(position) instanceof NativeAd ? 1 : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof AdViewHolder) {
      AdViewHolder adHolder = (AdViewHolder) holder;
      NativeAd nativeAd = (NativeAd) items.get(position);
      adHolder.bind(nativeAd);
      return;
    }

    // Anything that is not shown by an AdViewHolder is cast to CreateItem, so the list may hold
    // only NativeAd and CreateItem elements.
    ListCreateHolder createHolder = (ListCreateHolder) holder;
    CreateItem item = (CreateItem) items.get(position);
    createHolder.ivCreate.setImageResource(item.imageRes);
    createHolder.tvTitleCreate.setText(item.title);
    createHolder.viewGroupItemCreate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the title is passed on, so the listener has to tell types apart by their visible
        // text.
        clickListener.onTypeSelected(item.title);
      }
    });
    createHolder.viewGroupItemCreate.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the click listener above still fires.
        return false;
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 1) {
      // Ad rows inflate with the context given to the constructor, while type rows use the
      // parent's context.
      View v = LayoutInflater.from(context).inflate(R.layout.view_ads_item_list_type, parent, false);
      return new AdViewHolder(v);
    }
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_item_list_create_qr_type, parent, false);
    return new ListCreateAdapter.ListCreateHolder(view);
  }

  public ListCreateAdapter(Context context, List items, CreateClickListener clickListener) {
    this.items = items;
    this.context = context;
    this.clickListener = clickListener;
  }

  class ListCreateHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.qrcode_view_group_item_create)
    ViewGroup viewGroupItemCreate;

    @BindView(R.id.qrcode_iv_item_create)
    ImageView ivCreate;

    @BindView(R.id.qrcode_tv_title_item_create)
    TextView tvTitleCreate;

    ListCreateHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }
}
