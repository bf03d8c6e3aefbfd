/*
 * Shows the details panel for one saved QR entry: header, type icon, favorite toggle, an action
 * button chosen by the entry type, a list of detail rows, and ad slots. initViews inflates and
 * binds the layout and attaches a QRInfoPresenter; onShown asks it to load entityId, and
 * setDataForViews fills the panel from the FavoriteItem it receives. The entity fields it sets are
 * read later by the click handlers and permission callback. Closing goes through closeView, which
 * stops presenter work, dismisses the panel, then tells the listener.
 */
package com.code.qr.reader.screen.qrinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.myview.CircleImageView;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import details.DetailItem;
import details.DetailsListener;
import details.QRInfoPresenter;
import details.QRInfoView;

import java.util.ArrayList;

import app.qrcode.model.ContactCard;
import app.qrcode.model.FavoriteItem;

import app.nordalio.Product;

import app.ui.BaseFrameLayout;

import app.qrcode.AdCache;
import app.qrcode.AdsHelper;
import app.qrcode.AppUtils;
import app.qrcode.UiUtils;
import app.qrcode.PermissionHelper;
import app.qrcode.QrScanHelper;

public class QRItemDetailsView extends BaseFrameLayout implements QRInfoView {

    @BindView(R.id.qrcode_ll_qr_details_action_text)
    LinearLayout llActionQREntityText;
    @BindView(R.id.qrcode_btn_action_qr_entity)
    View btnActionQREntity;
    @BindView(R.id.qrcode_iv2_qr_details_action)
    CircleImageView iv2DetailAction;
    @BindView(R.id.qrcode_iv_qr_details_action)
    ImageView ivQRDetailsAction;
    @BindView(R.id.qrcode_tv_qr_details_action)
    TextView tvQRDetailsAction;
    @BindView(R.id.qrcode_tv_qr_details_content)
    TextView tvQRDetailsTitle;
    @BindView(R.id.qrcode_iv_qr_details_favorite)
    ImageView ivFavorite;
    @BindView(R.id.qrcode_iv_qr_details_no_favorite)
    ImageView ivNoFavorite;
    @BindView(R.id.qrcode_iv_qr_detail_type)
    ImageView ivQRType;
    @BindView(R.id.qrcode_tv_title_qr_details)
    TextView tvTitle;
    @BindView(R.id.qrcode_tv_qr_details_time)
    TextView tvQRDetailsTime;
    @BindView(R.id.qrcode_rv_qr_details)
    RecyclerView rvQRDetails;
    @BindView(R.id.qrcode_cv_container_ads)
    CardView cvAdsContainer;
    @BindView(R.id.ll_med_ads_parent)
    ViewGroup medAdsContainer;
    @BindView(R.id.cv_med_ads_root)
    ViewGroup medAdsRoot;

    private DetailsListener listener;
    private QRInfoPresenter presenter;
    private FavoriteItem entity;
    private Context context;
    private ArrayList<DetailItem> detailItems = new ArrayList<>();
    private QREntityDetailsAdapter detailsAdapter;
    private String entityId = "";
    private String entityTitle = "";
    private String entityType = "";
    /**
     * Local copy of the entry's favorite flag, flipped by favoriteQREntity before it is saved
     * through the presenter.
     */
    private boolean favorite = false;
    /**
     * Lets setDataForViews start a product search only once; nothing in this class sets it back to
     * true.
     */
    public boolean firstProductLookup = true;

    private View rootView;

    public QRItemDetailsView(Context context, DetailsListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;
        initViews();
    }

    /**
     * The listener hears onDetailsClosed 200 ms after dismiss, through a Handler on the calling
     * thread's looper; a null listener is skipped.
     */
    private void closeView() {
        if (cvAdsContainer != null)
            cvAdsContainer.setVisibility(View.GONE);
        presenter.cancelTasks();
        presenter.showing = false;
        dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onDetailsClosed();
            }
        }, 200);
    }

    /**
     * Below API 23 calendar permission is granted at install, so this returns true; on newer
     * devices a missing permission is requested and false is returned, leaving the event to
     * onPermissionResult on a grant.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionHelper.getInstance().hasCalendarPermission(context)) {
                PermissionHelper.getInstance().requestCalendarPermission(context);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on first data only; the adapter receives detailItems itself, so later refills of that
     * list reach it directly.
     */
    private void setupRecyclerView() {
        detailsAdapter = new QREntityDetailsAdapter(context, detailItems);
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvQRDetails.setLayoutManager(lm);
        rvQRDetails.setItemAnimator(new DefaultItemAnimator());
        rvQRDetails.setNestedScrollingEnabled(false);
        rvQRDetails.setAdapter(detailsAdapter);
    }

    private void closeAfterAction() {
        closeView();
    }

    /**
     * The native ad is shown only when one is cached and the presenter allows ads; otherwise the
     * container keeps its visibility.
     */
    private void showAds() {
        if (AdCache.nativeAd != null) {
            if (presenter != null && presenter.canShowAds()) {
                cvAdsContainer.setVisibility(VISIBLE);
                UiUtils.showNativeAd(this.context, cvAdsContainer, AdCache.nativeAd, R.layout.view_ads_item_qr_detail);
            }
        }
    }

    public void requestDetails() {
        if (presenter != null && entityId != null) {
            presenter.loadEntity(entityId);
        }
    }

    public void updateFavoriteIcon() {
        // reset icon
        ivFavorite.setVisibility(View.GONE);
        ivNoFavorite.setVisibility(View.GONE);

        if (favorite) {
            ivFavorite.setVisibility(View.VISIBLE);
        } else {
            ivNoFavorite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Telephone, URL, text and event icons go to the circular view and any other icon to the plain
     * one, so exactly one of the two is visible; color and label also follow entityType.
     */
    public void updateActionButton() {
        int iconResource = QrScanHelper.getInstance().getIconResource(entityType);

        // these action icons are shown in the circular image view
        if (iconResource == R.drawable.ic_telephone_logo || iconResource == R.drawable.ic_url_logo || iconResource == R.drawable.ic_text_logo || iconResource == R.drawable.ic_event_logo) {
            iv2DetailAction.setVisibility(View.VISIBLE);
            ivQRDetailsAction.setVisibility(View.GONE);
            iv2DetailAction.setImageResource(iconResource);
        } else {
            iv2DetailAction.setVisibility(View.GONE);
            ivQRDetailsAction.setVisibility(View.VISIBLE);
            ivQRDetailsAction.setImageResource(iconResource);
        }
        btnActionQREntity.setBackgroundResource(QrScanHelper.getInstance().getButtonColor(entityType));
        tvQRDetailsAction.setText(QrScanHelper.getInstance().getActionLabel(context, entityType));
    }

    /**
     * Runs the action for the current entry by its type string; every branch does nothing while
     * entity is null, and any other type does nothing, including QR_TEXT, whose button is hidden.
     */
    @OnClick(R.id.qrcode_btn_action_qr_entity)
    void actionQREntity(){
        if (entityType.equals("QR_CONTACT")) {
            if (entity != null) {
                ContactCard contact = entity.realmGet$qrContact();
                AppUtils.addContact(context, contact);
            }
        } else if (entityType.equals("QR_WIFI")) {
            if (entity != null)
                AppUtils.connectWifi(context, entity.realmGet$qrWifi());
        } else if (entityType.equals("QR_TELEPHONE")) {
            if (entity != null) {
                // Without call permission only the request is made; onPermissionResult places the
                // call when a granted result for code 1010 arrives.
                if (!PermissionHelper.getInstance().hasCallPhonePermission(getContext())) {
                    PermissionHelper.getInstance().requestCallPhonePermission(getContext());
                } else {
                    AppUtils.callPhone(context, entity.realmGet$qrTelephone().realmGet$number());
                }
            }
        } else if (entityType.equals("QR_URL")) {
            if (entity != null)
                AppUtils.openUrl(context, entity.realmGet$qrUrl().realmGet$uri());
        } else if (entityType.equals("QR_PRODUCT")) {
            if (entity != null) {
                // Presenter tasks are cancelled and openedWebSearch set before leaving for the web
                // search; setDataForViews sets the flag back to false.
                presenter.cancelTasks();
                presenter.openedWebSearch = true;
                AppUtils.webSearch(context, entity.realmGet$qrProduct().realmGet$product_id());
            }
        } else if (entityType.equals("QR_MESSAGE")) {
            if (entity != null)
                AppUtils.sendSms(context, entity.realmGet$qrMessage().realmGet$body(), entity.realmGet$qrMessage().realmGet$numbers(), context.getString(R.string.qrcode_lbl_alert_call_send_sms_failed));
        } else if (entityType.equals("QR_LOCATION")) {
            if (entity != null)
                AppUtils.openMap(context, entity.realmGet$qrLocation().realmGet$latitude(), entity.realmGet$qrLocation().realmGet$longitude());
        } else if (entityType.equals("QR_EMAIL")) {
            if (entity != null)
                UtilsLib.callEmailApplication(context, entity.realmGet$qrEmail().realmGet$tos(), entity.realmGet$qrEmail().realmGet$subject(), entity.realmGet$qrEmail().realmGet$body());
        } else if (entityType.equals("QR_EVENT")) {
            if (entity != null) {
                if (!checkPermission())
                    return;
                AppUtils.addCalendarEvent(context, entity.realmGet$qrEvent());
            }
        }
    }

    /**
     * Detaches the presenter; setDataForViews attaches it again, so the view can still be filled
     * after release.
     */
    @Override
    public void onDestroyView() {
        presenter.detach();
        super.onDestroyView();
    }

    @OnClick(R.id.qrcode_iv_close_qr_details)
    void closeDetailsView() {
        // When the listener shows an interstitial, closing waits for it to call closeAfterAction;
        // otherwise the panel closes at once.
        if (listener != null && listener.showInterstitialAd(() -> closeAfterAction())) {
            return;
        }
        closeView();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Marks the presenter as showing and reloads the entry, which is how resume refreshes the
        // details.
        if (presenter != null) {
            presenter.showing = true;
            presenter.loadEntity(entityId);
        }
    }

    @OnClick(R.id.qrcode_iv_qr_details_favorite)
    void favoriteQREntity() {
        // The icon changes before the presenter saves, so the display does not wait on the save.
        favorite = !favorite;
        updateFavoriteIcon();
        presenter.setFavorite(entityId, favorite);
    }

    public void updateMedAds() {
        // The banner moves into this panel only when it exists, is visible and
        // AdsHelper.isAdRestricted returns true; otherwise the whole slot is hidden.
        if (AdCache.bannerAd1 != null && AdCache.bannerAd1.getVisibility() == VISIBLE && AdsHelper.isAdRestricted(context)) {
            AdsHelper.showAdView(context, medAdsContainer, AdCache.bannerAd1);
            medAdsRoot.setVisibility(VISIBLE);
        } else {
            medAdsRoot.setVisibility(GONE);
        }
    }

    @OnClick(R.id.ll_email)
    void sendEmailFromQRText() {
        // Both text links need a QR_TEXT payload; the email version passes empty recipient and
        // subject.
        if (entity != null && entity.realmGet$qrText() != null) {
            UtilsLib.callEmailApplication(context, "", "", entity.realmGet$qrText().realmGet$text());
        }
    }

    @OnClick(R.id.ll_sms)
    void sendSMSFromQRText() {
        if (entity != null && entity.realmGet$qrText() != null) {
            AppUtils.sendSms(context, entity.realmGet$qrText().realmGet$text(), "", "");
        }
    }

    @Override
    public void setDataForViews(FavoriteItem item) {
        // A null item leaves the panel as it was.
        if (item == null) return;
        // Attaching again covers a presenter detached by onDestroyView; showing and
        // openedWebSearch are reset for the new entry.
        presenter.attach(this);
        presenter.showing = true;
        presenter.openedWebSearch = false;
        this.entity = item;
        entityId = item.realmGet$id();
        entityTitle = this.entity.realmGet$title();
        entityType = this.entity.realmGet$type();
        favorite = this.entity.realmGet$favorite();
        ivQRType.setImageResource(QrScanHelper.getInstance().getIconResourceAlt(entityType));
        tvQRDetailsTime.setText(AppUtils.formatDateTime(getContext(), this.entity.realmGet$created()));
        tvTitle.setText(QrScanHelper.getInstance().getActionLabel(context, entityType));
        tvQRDetailsTitle.setText(entityTitle);
        updateFavoriteIcon();
        updateActionButton();
        // The shared list is refilled in place, then the split is recomputed and all rows rebound;
        // the order matters because updateSplitIndex scans the new contents.
        detailItems.clear();
        detailItems.addAll(QrScanHelper.getInstance().getDetailItems(context, this.entity));
        if (detailsAdapter == null) setupRecyclerView();
        detailsAdapter.updateSplitIndex();
        detailsAdapter.notifyDataSetChanged();
        // Text entries swap the single action button for the email and SMS links.
        if (entityType.equals("QR_TEXT")) {
            llActionQREntityText.setVisibility(View.VISIBLE);
            btnActionQREntity.setVisibility(View.GONE);
        } else {
            llActionQREntityText.setVisibility(View.GONE);
            btnActionQREntity.setVisibility(View.VISIBLE);
        }
        if (entityType.equals("QR_PRODUCT")) {
            // Only the first product entry triggers a lookup, and only with a product id and a
            // network connection.
            if (firstProductLookup) {
                firstProductLookup = false;
                if (entity.realmGet$qrProduct() != null && entity.realmGet$qrProduct().realmGet$product_id() != null) {
                    // When offline, this return also skips the ad scheduling below.
                    if (!UtilsLib.isNetworkConnect(context)) return;
                    presenter.searchProduct(entity.realmGet$qrProduct().realmGet$product_id());
                }
            }
        }
        // Ads are scheduled only while the container is hidden; closeView hides it, so each new
        // showing can schedule again two seconds later.
        if (cvAdsContainer.getVisibility() == View.GONE) {
            new Handler().postDelayed(() -> showAds(), 2000);
        }
    }

    /**
     * Replaces the entry's rows with rows built from the searched product and collapses the list
     * again through updateSplitIndex.
     */
    @Override
    public void setDataProductSearched(Product item) {
        detailItems.clear();
        detailItems.addAll(QrScanHelper.getInstance().buildProductDetails(context, item));
        if (detailsAdapter == null) setupRecyclerView();
        detailsAdapter.updateSplitIndex();
        detailsAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.qrcode_btn_share_qr_entity)
    void shareQREntity() {
        if (entity != null) {
            AppUtils.shareText(context, entity.realmGet$raw_data(), entityType);
        }
    }

    public void initViews() {
        // Inflating with a null root drops the layout root's layout_ attributes; addView then
        // gives it default parameters. Binding must follow the inflate so the fields exist before
        // the presenter is attached.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_qr_details, null);
        addView(rootView);
        ButterKnife.bind(this, rootView);
        presenter = new QRInfoPresenter(getContext());
        presenter.attach(this);
    }

    @Override
    public void close() {
        closeView();
    }

    /** The host came back to the front: the shown entry is reloaded. */
    public void resume() {
        onShown();
    }

    /** Hides the panel without telling the listener; the host does its own closing. */
    public void hide() {
        dismiss();
    }

    /** The host is going away: the presenter lets go of this view. */
    public void release() {
        onDestroyView();
    }

    /**
     * Only the first result entry is checked, an empty result counts as denied, and request codes
     * other than the three listed are ignored.
     */
    public void onPermissionResult(int requestCode, String permissions[], int[] grantResults) {
        DebugLog.loge("requestCode: " + requestCode);
        // 1001: entity action, 1010: phone call, 1012: calendar event
        switch (requestCode) {
            case 1001: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant re-runs actionQREntity for the entry currently shown.
                    actionQREntity();
                } else {
                    AppUtils.showToast(context, context.getString(R.string.qrcode_lbl_alert_read_contact_permission_denied));
                }
                break;
            }
            case 1010: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.callPhone(context, entity.realmGet$qrTelephone().realmGet$number());
                } else {
                    AppUtils.showToast(context, context.getString(R.string.qrcode_lbl_alert_call_phone_permission_denied));
                }
                break;
            }
            case 1012: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.addCalendarEvent(context, entity.realmGet$qrEvent());
                } else {
                    AppUtils.showLongToast(context, context.getString(R.string.qrcode_request_permission_deny));
                }
                break;
            }
        }
    }
}
