/*
 * Wires a QRItemDetailsView to its layout through ButterKnife's Unbinder contract. The constructor
 * looks up each required child of the source view, stores it in a field of the target, and
 * attaches debounced click listeners that call the target's action methods. unbind later detaches
 * those listeners and nulls every reference. The constructor must run first, and unbind can
 * succeed only once per binding.
 */
package com.code.qr.reader.screen.qrinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.myview.CircleImageView;

public class QRItemDetailsView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind. A null value marks the binding as already cleared.
     */
    private QRItemDetailsView target;

    /**
     * Keeps the six clickable views so unbind can detach their listeners. Five of them have no
     * field on the target, so this binding holds the only reference kept for them.
     */
    private View actionQREntityView;
    private View closeDetailsView;
    private View emailView;
    private View smsView;
    private View shareView;
    private View favoriteView;

    /**
     * Must run on the UI thread. Each find call fails if the id is absent from source or has the
     * wrong class. The quoted string only names the field or method in that error.
     */
    @UiThread
    public QRItemDetailsView_ViewBinding(final QRItemDetailsView target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_title_qr_details, "field 'tvTitle'", TextView.class);
        target.tvQRDetailsTime = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_qr_details_time, "field 'tvQRDetailsTime'", TextView.class);
        target.tvQRDetailsTitle = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_qr_details_content, "field 'tvQRDetailsTitle'", TextView.class);
        target.ivQRType = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_qr_detail_type, "field 'ivQRType'", ImageView.class);
        target.ivQRDetailsAction = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_qr_details_action, "field 'ivQRDetailsAction'", ImageView.class);
        target.iv2DetailAction = Utils.findRequiredViewAsType(source, R.id.qrcode_iv2_qr_details_action, "field 'iv2DetailAction'", CircleImageView.class);
        target.tvQRDetailsAction = Utils.findRequiredViewAsType(source, R.id.qrcode_tv_qr_details_action, "field 'tvQRDetailsAction'", TextView.class);
        target.ivNoFavorite = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_qr_details_no_favorite, "field 'ivNoFavorite'", ImageView.class);
        target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_qr_details_favorite, "field 'ivFavorite'", ImageView.class);
        target.rvQRDetails = Utils.findRequiredViewAsType(source, R.id.qrcode_rv_qr_details, "field 'rvQRDetails'", RecyclerView.class);
        View view;
        // This view is both a field on the target and a click source, so it is stored in two
        // places.
        view = Utils.findRequiredView(source, R.id.qrcode_btn_action_qr_entity, "field 'btnActionQREntity' and method 'actionQREntity'");
        target.btnActionQREntity = view;
        actionQREntityView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap triggers the
        // action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionQREntity();
            }
        });
        target.llActionQREntityText = Utils.findRequiredViewAsType(source, R.id.qrcode_ll_qr_details_action_text, "field 'llActionQREntityText'", LinearLayout.class);
        target.cvAdsContainer = Utils.findRequiredViewAsType(source, R.id.qrcode_cv_container_ads, "field 'cvAdsContainer'", CardView.class);
        target.medAdsContainer = Utils.findRequiredViewAsType(source, R.id.ll_med_ads_parent, "field 'medAdsContainer'", ViewGroup.class);
        target.medAdsRoot = Utils.findRequiredViewAsType(source, R.id.cv_med_ads_root, "field 'medAdsRoot'", ViewGroup.class);
        // The close button is bound only for its click. No field on the target receives it.
        view = Utils.findRequiredView(source, R.id.qrcode_btn_close_qr_details, "method 'closeDetailsView'");
        closeDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDetailsView();
            }
        });
        // The email, SMS, share and favorite buttons follow the same pattern. Each forwards a
        // click to one target method with no arguments.
        view = Utils.findRequiredView(source, R.id.qrcode_btn_action_qr_email, "method 'sendEmailFromQRText'");
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendEmailFromQRText();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode_btn_action_qr_sms, "method 'sendSMSFromQRText'");
        smsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendSMSFromQRText();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode_iv_share, "method 'shareQREntity'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareQREntity();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode_btn_qr_details_favorite, "method 'favoriteQREntity'");
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.favoriteQREntity();
            }
        });
    }

    /**
     * Reads target into a local before clearing the field. The field is then null for the rest of
     * the method and for any later call.
     */
    @Override
    public void unbind() {
        QRItemDetailsView target = this.target;
        // A second unbind call fails here instead of touching already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields releases the target's hold on the layout's views.
        target.tvTitle = null;
        target.tvQRDetailsTime = null;
        target.tvQRDetailsTitle = null;
        target.ivQRType = null;
        target.ivQRDetailsAction = null;
        target.iv2DetailAction = null;
        target.tvQRDetailsAction = null;
        target.ivNoFavorite = null;
        target.ivFavorite = null;
        target.rvQRDetails = null;
        target.btnActionQREntity = null;
        target.llActionQREntityText = null;
        target.cvAdsContainer = null;
        target.medAdsContainer = null;
        target.medAdsRoot = null;

        // The listeners capture the target, so a view that outlived the binding would otherwise
        // keep the target reachable. Each listener is removed before its view reference is
        // dropped.
        actionQREntityView.setOnClickListener(null);
        actionQREntityView = null;
        closeDetailsView.setOnClickListener(null);
        closeDetailsView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        smsView.setOnClickListener(null);
        smsView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
    }
}
