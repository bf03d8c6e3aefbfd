/*
 * Connects HisFrag's annotated fields and click handlers to the views in its inflated layout, and
 * undoes that on unbind. The constructor looks up each id in the source view, casts it to the
 * field's type and assigns it to the fragment. For the four toolbar icons it also installs a
 * debounced click listener that calls the matching fragment method. Those four views are kept in
 * fields so unbind can remove their listeners after nulling every fragment field.
 */
package com.code.qr.reader.screen.qrhis.scanned;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;

public class HisFrag_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; once it is null, a second unbind fails.
     */
    private HisFrag target;

    private View viewDeleteAll;

    private View viewDeleteItemSelected;

    private View viewSortListHistory;

    private View viewSelectToDelete;

    @UiThread
    public HisFrag_ViewBinding(final HisFrag target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the description string, if the id is absent from the
        // layout, so a missing view surfaces at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.qrcode_iv_delete_all, "field 'ivDeleteAll' and method 'deleteAll'");
        target.ivDeleteAll = Utils.castView(view, R.id.qrcode_iv_delete_all, "field 'ivDeleteAll'", ImageView.class);
        viewDeleteAll = view;
        // The debouncing listener filters out rapid repeat clicks, so a quick double tap calls
        // deleteAll once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode_iv_delete_item_selected, "field 'ivDeleteItemSelected' and method 'deleteItemSelected'");
        target.ivDeleteItemSelected = Utils.castView(view, R.id.qrcode_iv_delete_item_selected, "field 'ivDeleteItemSelected'", ImageView.class);
        viewDeleteItemSelected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteItemSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode_iv_sort_list_history, "field 'ivSortListHistory' and method 'sortListQRCode'");
        target.ivSortListHistory = Utils.castView(view, R.id.qrcode_iv_sort_list_history, "field 'ivSortListHistory'", ImageView.class);
        viewSortListHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sortListQRCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode_iv_select_to_delete, "field 'ivSelectToDelete' and method 'selectToDelete'");
        target.ivSelectToDelete = Utils.castView(view, R.id.qrcode_iv_select_to_delete, "field 'ivSelectToDelete'", AppCompatImageView.class);
        viewSelectToDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectToDelete();
            }
        });
        // Views without click handlers are only looked up and cast; a view of the wrong type in
        // the layout throws here.
        target.rvListHistory = Utils.findRequiredViewAsType(source, R.id.qrcode_rv_list_history, "field 'rvListHistory'", RecyclerView.class);
        target.frQRDetails = Utils.findRequiredViewAsType(source, R.id.qrcode_fr_qr_details_history, "field 'frQRDetails'", FrameLayout.class);
        target.viewGroupHistory = Utils.findRequiredViewAsType(source, R.id.qrcode_view_group_history, "field 'viewGroupHistory'", ViewGroup.class);
        target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.qrcode_rl_empty, "field 'rlEmptyView'", RelativeLayout.class);
        target.frContainerAds = Utils.findRequiredViewAsType(source, R.id.qrcode_fr_container_ads, "field 'frContainerAds'", FrameLayout.class);
        target.mImgCloseSearch = Utils.findRequiredViewAsType(source, R.id.qrcode_img_close_search, "field 'mImgCloseSearch'", ImageView.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.qrcode_edt_search, "field 'mEdtSearch'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_his_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HisFrag target = this.target;
        // target is cleared first, so a second call to unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, fragment code that reaches these fields sees null, which is why removeAds
        // checks frContainerAds.
        target.ivDeleteAll = null;
        target.ivDeleteItemSelected = null;
        target.ivSortListHistory = null;
        target.ivSelectToDelete = null;
        target.rvListHistory = null;
        target.frQRDetails = null;
        target.viewGroupHistory = null;
        target.rlEmptyView = null;
        target.frContainerAds = null;
        target.mImgCloseSearch = null;
        target.mEdtSearch = null;
        target.tvTitle = null;

        // Listeners are removed so the views no longer call back into the fragment.
        viewDeleteAll.setOnClickListener(null);
        viewDeleteAll = null;
        viewDeleteItemSelected.setOnClickListener(null);
        viewDeleteItemSelected = null;
        viewSortListHistory.setOnClickListener(null);
        viewSortListHistory = null;
        viewSelectToDelete.setOnClickListener(null);
        viewSelectToDelete = null;
    }
}
