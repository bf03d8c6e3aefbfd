/*
 * Shows the details of one saved QR scan and offers actions based on its type. The fragment gets
 * only an id from its arguments and builds a presenter in onCreateView, which loads the item.
 * Results come back through the QRInfoView methods: setDataForViews fills the header, favorite
 * icon, action button and detail rows, and setDataProductSearched later replaces the rows for
 * product codes. Taps reach the @OnClick methods through the generated binding. Phone and calendar
 * actions may wait for a runtime permission and then resume in onRequestPermissionsResult. A QR
 * image is rendered off the main thread and kept in qrBitmap, and results are dropped once the
 * presenter is detached in onDestroyView.
 */
package com.code.qr.reader.screen.qrhis;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.myview.CircleImageView;
import com.code.qr.reader.screen.qrinfo.QREntityDetailsAdapter;
import com.utility.UtilsLib;

import app.qrcode.AdCache;
import app.qrcode.AdsHelper;
import app.qrcode.AppUtils;
import app.qrcode.KeyboardVisibilityListener;
import app.qrcode.PermissionHelper;
import app.qrcode.QrContents;
import app.qrcode.QrScanHelper;

import details.QRInfoPresenter;
import details.QRInfoView;

import java.util.ArrayList;

import app.nordalio.Product;

import app.qrcode.model.ContactCard;
import app.qrcode.model.FavoriteItem;
import app.qrcode.model.QRGenConfig;

import app.ui.BaseFragment;

/**
 * BaseFragment calls onFavoritesChanged, and this class implements it by reloading the shown item.
 */
public class QRCodeInfoFrag extends BaseFragment implements QRInfoView {
    /**
     * Set in onCreateView and used by every action and helper call, so it is null before the first
     * view is created.
     */
    private Context context;
    
    @BindView(R.id.qrcode_tv_title_qr_details)
    TextView tvTitle;
    @BindView(R.id.qrcode_tv_qr_details_time)
    TextView tvQRDetailsTime;
    @BindView(R.id.qrcode_tv_qr_details_content)
    TextView tvQRDetailsTitle;
    @BindView(R.id.qrcode_iv_qr_detail_type)
    ImageView ivQRType;
    @BindView(R.id.qrcode_iv_qr_details_action)
    ImageView ivQRDetailsAction;
    @BindView(R.id.qrcode_iv2_qr_details_action)
    CircleImageView iv2DetailAction;
    @BindView(R.id.qrcode_tv_qr_details_action)
    TextView tvQRDetailsAction;
    @BindView(R.id.qrcode_iv_qr_details_no_favorite)
    ImageView ivNoFavorite;
    @BindView(R.id.qrcode_iv_qr_details_favorite)
    ImageView ivFavorite;
    @BindView(R.id.qrcode_rv_qr_details)
    RecyclerView rvQRDetails;
    @BindView(R.id.qrcode_btn_action_qr_entity)
    View btnActionQREntity;
    @BindView(R.id.qrcode_ll_qr_details_action_text)
    LinearLayout llActionQREntityText;
    @BindView(R.id.qrcode_fr_view_qr_details)
    ViewGroup viewQRDetails;

    @BindView(R.id.qrcode_cv_container_ads)
    CardView cvAdsContainer;
    @BindView(R.id.ll_med_ads_parent)
    ViewGroup medAdsContainer;
    @BindView(R.id.cv_med_ads_root)
    ViewGroup medAdsRoot;

    @BindView(R.id.iv_gen_qr)
    View vGenQR;
    @BindView(R.id.progress_make_qr_img)
    ProgressBar pgMakeImg;
    
    /**
     * The same list object is handed to the adapter in setupDetailsList and is only ever cleared
     * and refilled in place, never replaced.
     */
    private ArrayList detailItems = new ArrayList();
    private QREntityDetailsAdapter detailsAdapter;

    private QRInfoPresenter presenter;

    /**
     * Seeded from the arguments in onCreate, then overwritten with the loaded item's id on each
     * data delivery.
     */
    private String entityId = "";
    /**
     * Empty until data arrives, and an empty type matches no branch in actionQREntity, so an early
     * tap does nothing.
     */
    private String entityType = "";
    private String entityTitle = "";
    /**
     * The local copy of the favorite flag; favoriteQREntity flips it before telling the presenter.
     */
    private boolean isFavorite = false;
    private FavoriteItem qrEntity;
    /**
     * Null until the first successful render. After that, onGenQR shows this cached image instead
     * of rendering again, even if the item is reloaded.
     */
    private Bitmap qrBitmap;

    /**
     * Before API 23 permissions are granted at install, so this returns true. On later versions it
     * starts the request and returns false when the permission is missing; the call then resumes
     * in onRequestPermissionsResult under code 10001.
     */
    private boolean checkCallPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionHelper.getInstance().hasCallPhonePermission(context)) {
                requestCallPhonePermission();
                return false;
            }
        }
        return true;
    }

    /**
     * Works the same way as the phone check, but the pending calendar action resumes under request
     * code 10000.
     */
    private boolean checkCalendarPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionHelper.getInstance().hasCalendarPermission(context)) {
                requestCalendarPermission();
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the adapter over detailItems with a vertical layout manager. Nested scrolling is
     * turned off so that the list moves with its scrolling parent.
     */
    private void setupDetailsList() {
        detailsAdapter = new QREntityDetailsAdapter(context, detailItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvQRDetails.setLayoutManager(layoutManager);
        rvQRDetails.setItemAnimator(new DefaultItemAnimator());
        rvQRDetails.setNestedScrollingEnabled(false);
        rvQRDetails.setAdapter(detailsAdapter);

        // Returning false leaves every touch unconsumed, so the container handles touches as it
        // would without a listener.
        viewQRDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // onInterceptTouchEvent returns false, so this listener never takes touches from the rows.
        rvQRDetails.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        });
    }

    /**
     * Called only from the image dialog, and that dialog is shown only once qrBitmap holds an
     * image.
     */
    private void shareQrBitmap(View view) {
        AppUtils.shareImage(context, qrBitmap);
    }

    /**
     * Copies the raw content and error-correction level from the loaded item and sets a fixed
     * black-on-white style with every shape code at 1. qrEntity must be loaded first.
     */
    private QRGenConfig buildQrConfig() {
        QRGenConfig config = new QRGenConfig();
        config.content = qrEntity.realmGet$raw_data();
        config.errorCorrection = qrEntity.realmGet$err_level();
        config.qrShape = 1;
        config.darkShape = 1;
        config.darkColor = Color.BLACK;
        config.ballColor = Color.BLACK;
        config.frameShape = 1;
        config.frameColor = Color.BLACK;
        config.ballShape = 1;
        config.qrBgColor = Color.WHITE;
        config.lightColor = Color.WHITE;
        config.highlightColor = Color.WHITE;
        config.logoShape = 1;
        return config;
    }

    /**
     * Only the id goes into the arguments under "QR_ENTITY_ID"; onCreate reads it back, and the
     * full item is loaded again by the presenter.
     */
    public static QRCodeInfoFrag newInstance(FavoriteItem item) {
        QRCodeInfoFrag fragment = new QRCodeInfoFrag();
        Bundle args = new Bundle();
        args.putString("QR_ENTITY_ID", item.realmGet$id());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request code 10001 must match the phone case in onRequestPermissionsResult.
     */
    private void requestCallPhonePermission() {
        final String[] PERMISSIONS_CALL_PHONE = {
                Manifest.permission.CALL_PHONE,
        };
        final int REQUEST_CALL_PHONE = 10001;
        requestPermissions(PERMISSIONS_CALL_PHONE, REQUEST_CALL_PHONE);
    }

    /**
     * Both calendar permissions are asked for under code 10000, but the result handler looks only
     * at grantResults[0], the write permission.
     */
    private void requestCalendarPermission() {
        final String[] PERMISSIONS_CALENDAR = {
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
        };
        final int REQUEST_CALENDAR = 10000;
        requestPermissions(PERMISSIONS_CALENDAR, REQUEST_CALENDAR);
    }

    /**
     * The cached banner is shown only if it exists, is visible and AdsHelper.isAdRestricted
     * returns true; otherwise the whole ad card is hidden. onResume runs this, so the check is
     * made again on every resume.
     */
    private void showAds() {
        if (AdCache.bannerAd1 != null && AdCache.bannerAd1.getVisibility() == View.VISIBLE
                && AdsHelper.isAdRestricted(context)) {
            AdsHelper.showAdView(context, medAdsContainer, AdCache.bannerAd1);
            medAdsRoot.setVisibility(View.VISIBLE);
        } else {
            medAdsRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new dialog on each call, showing the cached bitmap with a share button.
     */
    private void showQrImageDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_gen_scanned_qr_img, null);
        builder.setView(view);
        
        ImageView ivQRImg = view.findViewById(R.id.iv_qr_img);
        ivQRImg.setImageBitmap(qrBitmap);

        view.findViewById(R.id.iv_share_qr_img).setOnClickListener(v -> {
            shareQrBitmap(v);
        });

        builder.show();
    }

    /**
     * Any favorite change reloads this item, whatever id it carries, so the flag and icon come
     * back from the stored state.
     */
    @Override
    protected void onFavoritesChanged(String id) {
        loadEntityDetails();
    }

    /**
     * Chooses the action by the type string. Each branch needs a loaded item, and an unlisted type
     * does nothing. QR_TEXT has no branch, because setDataForViews hides this button for text
     * items.
     */
    @OnClick(R.id.qrcode_btn_action_qr_entity)
    void actionQREntity() {
        if (entityType.equals("QR_CONTACT")) {
            if (qrEntity != null) {
                ContactCard card = qrEntity.realmGet$qrContact();
                AppUtils.addContact(context, card);
            }
        } else if (entityType.equals("QR_WIFI")) {
            if (qrEntity != null) {
                AppUtils.connectWifi(context, qrEntity.realmGet$qrWifi());
            }
        } else if (entityType.equals("QR_TELEPHONE")) {
            // The permission is checked only once the item is loaded. A false result means a
            // request is pending and the call will be placed after it is granted.
            if (qrEntity != null && checkCallPhonePermission()) {
                AppUtils.callPhone(context, qrEntity.realmGet$qrTelephone().realmGet$number());
            }
        } else if (entityType.equals("QR_URL")) {
            if (qrEntity != null) {
                AppUtils.openUrl(context, qrEntity.realmGet$qrUrl().realmGet$uri());
            }
        } else if (entityType.equals("QR_PRODUCT")) {
            if (qrEntity != null) {
                AppUtils.webSearch(context, qrEntity.realmGet$qrProduct().realmGet$product_id());
            }
        } else if (entityType.equals("QR_MESSAGE")) {
            if (qrEntity != null) {
                AppUtils.sendSms(context, qrEntity.realmGet$qrMessage().realmGet$body(),
                        qrEntity.realmGet$qrMessage().realmGet$numbers(),
                        context.getString(R.string.qrcode_lbl_alert_call_send_sms_failed));
            }
        } else if (entityType.equals("QR_LOCATION")) {
            if (qrEntity != null) {
                AppUtils.openMap(context, qrEntity.realmGet$qrLocation().realmGet$latitude(),
                        qrEntity.realmGet$qrLocation().realmGet$longitude());
            }
        } else if (entityType.equals("QR_EMAIL")) {
            if (qrEntity != null) {
                UtilsLib.callEmailApplication(context, qrEntity.realmGet$qrEmail().realmGet$tos(),
                        qrEntity.realmGet$qrEmail().realmGet$subject(),
                        qrEntity.realmGet$qrEmail().realmGet$body());
            }
        } else if (entityType.equals("QR_EVENT")) {
            if (qrEntity != null) {
                // Returning here defers the event; onRequestPermissionsResult adds it if the user
                // grants access.
                if (!checkCalendarPermission()) {
                    return;
                }
                AppUtils.addCalendarEvent(context, qrEntity.realmGet$qrEvent());
            }
        }
    }

    @OnClick(R.id.qrcode_btn_close_qr_details)
    void closeDetailsView() {
        // Removes this screen by popping the parent fragment manager's back stack.
        getParentFragmentManager().popBackStack();
    }

    /**
     * Needs the presenter built in onCreateView; the result arrives through setDataForViews.
     */
    public void loadEntityDetails() {
        presenter.loadEntity(entityId);
    }

    /**
     * The flag flips locally and the new value is sent at once. The icon is not redrawn here:
     * updateFavoriteIcon runs only from setDataForViews.
     */
    @OnClick(R.id.qrcode_btn_qr_details_favorite)
    void favoriteQREntity() {
        isFavorite = !isFavorite;
        presenter.setFavorite(entityId, isFavorite);
    }

    /**
     * Keeps exactly one of the two favorite icons visible.
     */
    public void updateFavoriteIcon() {
        if (isFavorite) {
            ivFavorite.setVisibility(View.VISIBLE);
            ivNoFavorite.setVisibility(View.GONE);
        } else {
            ivFavorite.setVisibility(View.GONE);
            ivNoFavorite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks QrScanHelper for the icon, button background and label that match entityType. Four
     * icons go into the circular view and all others into the plain one, so exactly one of the two
     * is visible.
     */
    public void updateActionButton() {
        int resID = QrScanHelper.getInstance().getIconResource(entityType);
        // These icons are shown in the circular image view instead of the plain one
        if (resID == R.drawable.ic_telephone_logo || resID == R.drawable.ic_url_logo
                || resID == R.drawable.ic_text_logo || resID == R.drawable.ic_event_logo) {
            iv2DetailAction.setVisibility(View.VISIBLE);
            ivQRDetailsAction.setVisibility(View.GONE);
            iv2DetailAction.setImageResource(resID);
        } else {
            iv2DetailAction.setVisibility(View.GONE);
            ivQRDetailsAction.setVisibility(View.VISIBLE);
            ivQRDetailsAction.setImageResource(resID);
        }
        btnActionQREntity.setBackgroundResource(QrScanHelper.getInstance().getButtonColor(entityType));
        tvQRDetailsAction.setText(QrScanHelper.getInstance().getActionLabel(context, entityType));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entityId = getArguments().getString("QR_ENTITY_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to run before any bound field is used, such as pgMakeImg on the next line.
        View view = inflater.inflate(R.layout.view_qr_details, container, false);
        context = getContext();
        ButterKnife.bind(this, view);
        
        // Tints the spinner white by drawing white over its source pixels.
        pgMakeImg.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        
        // A new presenter is created per view and detached in onDestroyView. Loading starts only
        // after attach so the callbacks have a view to reach.
        presenter = new QRInfoPresenter(context);
        presenter.attach(this);
        loadEntityDetails();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter detaches before the view goes, so isAttached turns false and a render
        // still running is ignored when it ends.
        presenter.detach();
        super.onDestroyView();
    }

    @OnClick(R.id.iv_gen_qr)
    void onGenQR() {
        // On the first tap qrBitmap is null, so the spinner replaces the button, the image is
        // rendered in the background, cached and shown. A second tap opens the dialog at once
        // without rendering again.
        if (qrBitmap != null) {
            showQrImageDialog();
        } else {
            final QRGenConfig qrConfig = buildQrConfig();
            
            pgMakeImg.setVisibility(View.VISIBLE);
            vGenQR.setVisibility(View.GONE);
            
            // The anonymous task keeps a reference to this fragment until it finishes, so its
            // result can arrive after the view is destroyed.
            new AsyncTask<Void, Void, Bitmap>() {
                
                @WorkerThread
                @Override
                protected Bitmap doInBackground(Void... params) {
                    // Runs off the main thread with the context captured in onCreateView and the
                    // config built before the task started.
                    return QrContents.createQrBitmap(context, qrConfig);
                }
                
                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // onPostExecute runs on the main thread, so onQrGenerated can update views.
                    onQrGenerated(bitmap);
                }
                
                @UiThread
                protected void onQrGenerated(Bitmap bitmap) {
                    // The view may be destroyed before rendering finishes, so results are applied
                    // only while the presenter still has a view. On a null bitmap the button comes
                    // back, so the user can try again.
                    if (presenter.isAttached() && bitmap != null) {
                        qrBitmap = bitmap;
                        pgMakeImg.setVisibility(View.GONE);
                        vGenQR.setVisibility(View.VISIBLE);
                        showQrImageDialog();
                    } else if (presenter.isAttached()) {
                        pgMakeImg.setVisibility(View.GONE);
                        vGenQR.setVisibility(View.VISIBLE);
                    }
                }
            }.execute();
        }
    }

    /**
     * Each code repeats the action that was blocked by its permission check. An empty
     * grantResults, from a cancelled request, counts as denial. qrEntity is not null-checked here
     * because requests start only from branches that have already checked it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.addCalendarEvent(context, qrEntity.realmGet$qrEvent());
                } else {
                    AppUtils.showLongToast(context, getString(R.string.qrcode_request_permission_deny));
                }
                break;
            case 10001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.callPhone(context, qrEntity.realmGet$qrTelephone().realmGet$number());
                } else {
                    AppUtils.showLongToast(context, getString(R.string.qrcode_request_permission_deny));
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // Hides any open soft keyboard, then decides again whether to show the banner ad.
        KeyboardVisibilityListener.hideKeyboardFromActivity(getActivity());
        showAds();
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Puts the text payload in the body with an empty recipient and subject. It runs only for
     * items that carry text.
     */
    @OnClick(R.id.qrcode_btn_action_qr_email)
    void sendEmailFromQRText() {
        if (qrEntity != null && qrEntity.realmGet$qrText() != null) {
            UtilsLib.callEmailApplication(context, "", "", qrEntity.realmGet$qrText().realmGet$text());
        }
    }

    /**
     * Sends the text as the message body with no numbers and an empty failure message.
     */
    @OnClick(R.id.qrcode_btn_action_qr_sms)
    void sendSMSFromQRText() {
        if (qrEntity != null && qrEntity.realmGet$qrText() != null) {
            AppUtils.sendSms(context, qrEntity.realmGet$qrText().realmGet$text(), "", "");
        }
    }

    @Override
    public void setDataForViews(FavoriteItem qrEntity) {
        this.qrEntity = qrEntity;
        entityId = qrEntity.realmGet$id();
        entityType = qrEntity.realmGet$type();
        entityTitle = qrEntity.realmGet$title();
        isFavorite = qrEntity.realmGet$favorite();
        
        // Shown for every type except products, whose generate button keeps whatever visibility it
        // already had.
        if (!entityType.equals("QR_PRODUCT")) {
            vGenQR.setVisibility(View.VISIBLE);
        }
        
        ivQRType.setImageResource(QrScanHelper.getInstance().getIconResourceAlt(entityType));
        tvQRDetailsTime.setText(AppUtils.formatDateTime(context, qrEntity.realmGet$created()));
        tvTitle.setText(QrScanHelper.getInstance().getTypeLabel(context, entityType));
        tvQRDetailsTitle.setText(entityTitle);
        updateFavoriteIcon();
        updateActionButton();
        
        // Clearing and then adding keeps the list instance the adapter was built with.
        detailItems.clear();
        detailItems.addAll(QrScanHelper.getInstance().getDetailItems(context, qrEntity));
        // The adapter is built lazily on the first data delivery and reused for later refreshes;
        // a list view rebuilt since (back stack return) gets it set up again.
        if (detailsAdapter == null || rvQRDetails.getAdapter() == null) {
            setupDetailsList();
        }
        // Runs after the refill, so it works on the new rows before the list is redrawn.
        detailsAdapter.updateSplitIndex();
        detailsAdapter.notifyDataSetChanged();
        
        // Text items get the email and SMS pair in place of the single action button.
        if (entityType.equals("QR_TEXT")) {
            llActionQREntityText.setVisibility(View.VISIBLE);
            btnActionQREntity.setVisibility(View.GONE);
        } else {
            llActionQREntityText.setVisibility(View.GONE);
            btnActionQREntity.setVisibility(View.VISIBLE);
        }
        
        // The search starts only when a product id is present, so a product item without one keeps
        // its scanned detail rows.
        if (entityType.equals("QR_PRODUCT")) {
            if (qrEntity.realmGet$qrProduct() != null && qrEntity.realmGet$qrProduct().realmGet$product_id() != null) {
                presenter.searchProduct(qrEntity.realmGet$qrProduct().realmGet$product_id());
            }
        }
    }

    @Override
    public void setDataProductSearched(Product product) {
        detailItems.clear();
        detailItems.addAll(QrScanHelper.getInstance().buildProductDetails(context, product));
        if (detailsAdapter == null || rvQRDetails.getAdapter() == null) {
            setupDetailsList();
        }
        detailsAdapter.updateSplitIndex();
        detailsAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.qrcode_iv_share)
    void shareQREntity() {
        if (qrEntity != null) {
            AppUtils.shareText(context, qrEntity.realmGet$raw_data(), entityType);
        }
    }

    @Override
    public void onPostLoad() {
    }
}
