/*
 * Screen listing created QR codes. onCreate binds the views, builds a CreatedAdapter over this
 * activity's records list with the activity as its listener, and attaches a QrHistoryPresenter. It
 * then restores the saved sort mode and asks the presenter to load. The presenter answers through
 * showRecords, which refills records, puts a cached native ad first when there are records, and
 * refreshes the adapter. Row actions come back through deleteItem, renameItem and showItemDetail
 * and go to the presenter or to the detail screen. The sort popup saves the choice through the
 * presenter and re-sorts the adapter.
 */
package com.code.qr.reader.screen.qrhis.created;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.google.android.gms.ads.nativead.NativeAd;

import history.QrHistoryView;
import history.QrHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

import app.qrcode.AdCache;
import app.qrcode.AppUtils;

import app.storage.AppPreferences;

import com.daimajia.swipe.util.Attributes;

import app.nordalio.HistoryRecord;

import app.qrcode.model.QRGenConfig;

import app.ui.BaseActivity;

public class QRHisActivity extends BaseActivity implements QrHistoryView {

    private QrHistoryPresenter presenter;
    private Context context;
    private CreatedAdapter adapter;
    /**
     * Handed to the adapter in setupRecyclerView. showRecords changes this list's contents rather
     * than replacing it.
     */
    private List records = new ArrayList();
    private boolean hasLoaded = false;
    @BindView(R.id.qrcode_rv_created_qr_code)
    RecyclerView rvCreatedQRCode;
    @BindView(R.id.qrcode_rl_empty)
    RelativeLayout rlEmptyView;
    @BindView(R.id.qrcode_fr_container_ads)
    FrameLayout frContainerAds;
    @BindView(R.id.qrcode_btn_sort_created_qr)
    ImageView ivSort;

    @OnClick(R.id.qrcode_btn_back)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.qrcode_btn_delete_created_qr)
    void onDelete() {
        showClearDialog();
    }

    @OnClick(R.id.qrcode_btn_sort_created_qr)
    public void sortListQRCode() {
        showSortPopup(ivSort);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_created_his);
        ButterKnife.bind(this);
        // Must be set before setupRecyclerView, which builds the adapter with this context.
        context = getContext();
        setupRecyclerView();
        presenter = new QrHistoryPresenter();
        presenter.attach(this);
        // Restores the mode before loadRecords, so the first refreshList already sorts by the
        // saved choice. This needs the adapter created above.
        adapter.restoreSortMode(presenter.getSortMode());
        presenter.loadRecords();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void showRecords(List records) {
        // A null result is ignored and the list keeps its previous contents.
        if (records == null) {
            return;
        }

        this.records.clear();
        this.records.addAll(records);

        // The ad is only added when there is at least one record, so empty history shows the empty
        // view instead of a list holding only the ad. The ad goes at index 0, which is where the
        // adapter's sort and grouping code expect it.
        if (this.records.size() > 0) {
            NativeAd ad = AdCache.nativeAd;
            if (ad != null) {
                this.records.add(0, ad);
            }
        }

        // Sorts by the current mode, keeping the ad first, then redraws.
        adapter.refreshList();

        // Checked after the ad is inserted; the list can only be empty here when no records
        // arrived.
        if (this.records.isEmpty()) {
            rlEmptyView.setVisibility(View.VISIBLE);
        } else {
            rlEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteItem(HistoryRecord item) {
        // Removing the record is left to the presenter; here only the open swiped rows are closed.
        presenter.deleteRecord(item);
        if (adapter != null) {
            adapter.closeAllItems();
        }
    }

    @Override
    public void showItemDetail(HistoryRecord item) {
        openDetail(item);
    }

    @Override
    public void renameItem(String id, String title) {
        if (presenter != null) {
            presenter.renameRecord(id, title);
        }
    }

    /**
     * Copies the stored record's fields into a QRGenConfig and opens the QR info screen with it.
     */
    private void openDetail(HistoryRecord item) {
        QRGenConfig options = new QRGenConfig();
        options.type = item.realmGet$type();
        options.content = item.realmGet$raw_text();
        options.title = item.realmGet$title();
        options.createdTime = item.realmGet$created();
        options.id = item.realmGet$id();
        options.modeBits = item.realmGet$encode_mode();
        options.version = item.realmGet$version();
        options.errorCorrection = item.realmGet$err_level();
        options.fileName = item.realmGet$file_name();
        options.imagePath = item.realmGet$full_path();
        options.logoUri = item.realmGet$logo_uri();
        options.logoShape = item.realmGet$logo_shape();
        options.qrShape = item.realmGet$qr_shape();
        options.ballShape = item.realmGet$ball_shape();
        options.ballColor = item.realmGet$ball_color();
        options.darkShape = item.realmGet$dark_shape();
        options.darkColor = item.realmGet$dark_color();
        options.qrBgColor = item.realmGet$qr_bg_color();
        options.highlightColor = item.realmGet$highlight_color();
        options.frameColor = item.realmGet$frame_color();
        options.frameShape = item.realmGet$frame_shape();
        options.lightColor = item.realmGet$light_color();
        AppUtils.openQrInfo(getContext(), options);
    }

    public void setupRecyclerView() {
        adapter = new CreatedAdapter(context, records, this);
        rvCreatedQRCode.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCreatedQRCode.setAdapter(adapter);
        rvCreatedQRCode.setItemAnimator(new DefaultItemAnimator());
        // Single mode lets only one row stay swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
    }

    /**
     * After confirmation, asks the presenter to delete every record; cancel does nothing.
     */
    private void showClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.qrcode_lbl_delete_qr_code);
        builder.setMessage(R.string.qrcode_lbl_clear_qr_code);
        builder.setPositiveButton(R.string.qrcode_lbl_delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (presenter != null) {
                    presenter.deleteAll();
                }
            }
        });
        builder.setNegativeButton(R.string.qrcode_lbl_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void showSortPopup(View anchor) {
        final PopupWindow sortPopupWindow = new PopupWindow(getContext());
        View popupContent = getLayoutInflater().inflate(R.layout.dlg_select_sorttype, null);
        sortPopupWindow.setContentView(popupContent);

        RadioGroup rdSort = popupContent.findViewById(R.id.qrcode_rd_grp_sort_by);
        // The checked button comes from this stored preference, defaulting to 0, not from the
        // adapter's current mode.
        int sortPosition = AppPreferences.getInt("qrcode_key_sort_by_created", getContext(), 0);
        if (sortPosition == 0) {
            rdSort.check(R.id.qrcode_rd_sort_by_date);
        } else if (sortPosition == 1) {
            rdSort.check(R.id.qrcode_rd_sort_by_type);
        } else {
            rdSort.check(R.id.qrcode_rd_sort_by_name);
        }
        rdSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selected;
                // Any id other than date or type maps to 2, which sorts by title.
                if (checkedId == R.id.qrcode_rd_sort_by_date) {
                    selected = 0;
                } else if (checkedId == R.id.qrcode_rd_sort_by_type) {
                    selected = 1;
                } else {
                    selected = 2;
                }

                sortPopupWindow.dismiss();
                // The choice is saved first, then applied; setSortMode ignores a value equal to
                // the current mode.
                presenter.saveSortMode(selected);
                adapter.setSortMode(selected);
            }
        });

        // Measure content to size the popup height
        popupContent.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content is measured first so the popup's height can be set to the measured height,
        // while the width wraps the content.
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setHeight(popupContent.getMeasuredHeight());
        sortPopupWindow.setOutsideTouchable(true);
        // Together with the background drawable, this lets a tap outside the popup dismiss it.
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup_menu));
        sortPopupWindow.showAsDropDown(anchor);
    }

}
