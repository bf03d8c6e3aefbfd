/*
 * Binds the details fragment to its layout in the way ButterKnife does. The constructor finds each
 * required view in the inflated layout, assigns it to the matching fragment field, and attaches
 * debounced click listeners that call the fragment's @OnClick methods. unbind reverses this: it
 * nulls the fragment fields, removes every listener, and marks the binding cleared so a second
 * call fails.
 */
package com.code.qr.reader.screen.qrhis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.myview.CircleImageView;

/**
 * Keeps one reference for each clickable view so that unbind can remove the listener it attached.
 */
public class QRCodeInfoFrag_ViewBinding implements Unbinder {
    /**
     * Not null between the constructor and unbind; null means the bindings are already cleared.
     */
    private QRCodeInfoFrag target;
    private View btnActionViewBinding;
    private View genQrViewBinding;
    private View closeViewBinding;
    private View emailViewBinding;
    private View smsViewBinding;
    private View shareViewBinding;
    private View favoriteViewBinding;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or has the wrong type, and
     * the description string names the field in that error. The layout passed in must therefore
     * contain every id used here.
     */
    @UiThread
    public QRCodeInfoFrag_ViewBinding(final QRCodeInfoFrag target, View source) {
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
        
        // This view is both a field and a click target, so it is stored on the fragment and also
        // kept here for listener removal.
        View btnActionView = Utils.findRequiredView(source, R.id.qrcode_btn_action_qr_entity, "field 'btnActionQREntity' and method 'actionQREntity'");
        target.btnActionQREntity = btnActionView;
        btnActionViewBinding = btnActionView;
        // The debouncing listener filters out rapid repeated taps, so a quick double tap starts
        // the entity action only once.
        btnActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionQREntity();
            }
        });

        target.llActionQREntityText = Utils.findRequiredViewAsType(source, R.id.qrcode_ll_qr_details_action_text, "field 'llActionQREntityText'", LinearLayout.class);
        target.viewQRDetails = Utils.findRequiredViewAsType(source, R.id.qrcode_fr_view_qr_details, "field 'viewQRDetails'", ViewGroup.class);
        target.cvAdsContainer = Utils.findRequiredViewAsType(source, R.id.qrcode_cv_container_ads, "field 'cvAdsContainer'", CardView.class);
        target.medAdsContainer = Utils.findRequiredViewAsType(source, R.id.ll_med_ads_parent, "field 'medAdsContainer'", ViewGroup.class);
        target.medAdsRoot = Utils.findRequiredViewAsType(source, R.id.cv_med_ads_root, "field 'medAdsRoot'", ViewGroup.class);
        
        // The generate button is both the vGenQR field and the target of onGenQR, which hides and
        // shows it around each render.
        View genQrView = Utils.findRequiredView(source, R.id.iv_gen_qr, "field 'vGenQR' and method 'onGenQR'");
        target.vGenQR = genQrView;
        genQrViewBinding = genQrView;
        genQrView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGenQR();
            }
        });

        target.pgMakeImg = Utils.findRequiredViewAsType(source, R.id.progress_make_qr_img, "field 'pgMakeImg'", ProgressBar.class);
        
        // The close button has only a method binding, so it is kept here but never stored on the
        // fragment.
        View closeView = Utils.findRequiredView(source, R.id.qrcode_btn_close_qr_details, "method 'closeDetailsView'");
        closeViewBinding = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDetailsView();
            }
        });

        View emailView = Utils.findRequiredView(source, R.id.qrcode_btn_action_qr_email, "method 'sendEmailFromQRText'");
        emailViewBinding = emailView;
        emailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendEmailFromQRText();
            }
        });

        View smsView = Utils.findRequiredView(source, R.id.qrcode_btn_action_qr_sms, "method 'sendSMSFromQRText'");
        smsViewBinding = smsView;
        smsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendSMSFromQRText();
            }
        });

        View shareView = Utils.findRequiredView(source, R.id.qrcode_iv_share, "method 'shareQREntity'");
        shareViewBinding = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareQREntity();
            }
        });

        // The favorite button is bound only to its method; the two icons inside it are separate
        // fields bound above.
        View favoriteView = Utils.findRequiredView(source, R.id.qrcode_btn_qr_details_favorite, "method 'favoriteQREntity'");
        favoriteViewBinding = favoriteView;
        favoriteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.favoriteQREntity();
            }
        });
    }

    /**
     * Calling this a second time throws, because target is already null.
     */
    @Override
    public void unbind() {
        QRCodeInfoFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so any later call hits the guard even though the
        // local copy is still used below.
        this.target = null;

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
        target.viewQRDetails = null;
        target.cvAdsContainer = null;
        target.medAdsContainer = null;
        target.medAdsRoot = null;
        target.vGenQR = null;
        target.pgMakeImg = null;

        // Every anonymous listener captures target, so removing them keeps the views from holding
        // the fragment after unbinding.
        btnActionViewBinding.setOnClickListener(null);
        btnActionViewBinding = null;

        genQrViewBinding.setOnClickListener(null);
        genQrViewBinding = null;

        closeViewBinding.setOnClickListener(null);
        closeViewBinding = null;

        emailViewBinding.setOnClickListener(null);
        emailViewBinding = null;

        smsViewBinding.setOnClickListener(null);
        smsViewBinding = null;

        shareViewBinding.setOnClickListener(null);
        shareViewBinding = null;

        favoriteViewBinding.setOnClickListener(null);
        favoriteViewBinding = null;
    }
}
