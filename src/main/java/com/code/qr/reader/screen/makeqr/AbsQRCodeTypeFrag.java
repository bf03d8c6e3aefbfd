/*
 * Holds the styling of a QR code being created or edited: error level, logo, shapes and colors.
 * Each value is shown in its small preview view and can be changed through color dialogs, shape
 * popups and a crop step for the logo. initViews seeds this state either from a saved item handed
 * to setQrData or from defaults, so setQrData has to run first for edit mode. When the presenter
 * reports a generated config, onQrGenerated copies the styling into it and either forwards it
 * (edit mode) or opens the info screen. A save broadcast, received only while hosted in
 * HomeActivity, makes the next onResume pop this fragment off the back stack.
 */
package com.code.qr.reader.screen.makeqr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.qrcode2.QrPresenter;
import app.qrcode2.QrResultListener;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.home.HomeActivity;
import com.code.qr.reader.screen.modifyqr.EditQRActivity;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.safedk.android.utils.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import app.qrcode.AdCache;
import app.qrcode.UiUtils;
import app.qrcode.AppUtils;
import app.qrcode.QrContents;
import app.qrcode.SaveDialogs;

import app.qrcode.model.FavoriteItem;
import app.qrcode.model.QRGenConfig;

import app.ui.BaseActivity;
import app.ui.PhotoPicker;

/**
 * Shared base for the create-QR type screens: holds the styling state (colors, shapes, logo, error
 * level), shows it in the advanced-options views and hands it to the presenter flow through
 * onQrGenerated.
 */
public abstract class AbsQRCodeTypeFrag extends PhotoPicker implements QrResultListener {

    /**
     * Same code UCrop uses for its result, so onActivityResult can tell crop results apart from
     * gallery picks under PICK_IMAGE_REQUEST_CODE.
     */
    protected static final int REQUEST_CROP_CODE = UCrop.REQUEST_CROP;
    protected static final int PICK_IMAGE_REQUEST_CODE = 123;

    /**
     * Request codes for the two permission flows handled in onRequestPermissionsResult; any other
     * code goes to the superclass.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 321;
    private static final int REQUEST_PERMISSION_STORAGE_TO_SCAN = 322;

    /**
     * Error levels run 0 low, 1 medium, 2 medium-high, 3 high, as the onErrorLevel handlers set
     * them; medium is the default for new codes.
     */
    protected static final int ERROR_CORRECT_LEVEL_MEDIUM = 1;

    /**
     * Shape ids passed through ShapeSelectListener and stored in the shape fields; the drawable
     * lookups draw any unknown id as a square.
     */
    private static final int STYLE_SQUARE = 1;
    private static final int STYLE_ROUND = 2;
    private static final int STYLE_CIRCLE = 3;
    private static final int STYLE_RHOMBUS = 4;
    private static final int STYLE_STAR = 5;

    private static final int COLOR_QR_DEFAULT = Color.BLACK;
    private static final int COLOR_BG_DEFAULT = Color.WHITE;

    /**
     * After cropping this holds only a file name, which QrContents.resolveFilePath turns back into
     * a path; an empty string means no logo.
     */
    protected String logoUri;

    /**
     * Assigned from getContext in initViews and from the base activity in setupPresenter; the
     * HomeActivity and EditQRActivity checks below test whichever value was assigned last.
     */
    protected Context hostContext;
    protected QrPresenter presenter;

    private boolean initialized = false;
    /**
     * True once setQrData received a saved item; it switches initViews to the saved values and
     * onQrGenerated to forwardEvent.
     */
    protected boolean hasSavedQr = false;
    protected FavoriteItem qrInfo;

    protected int errorLevel;
    protected int logoShape;
    protected int darkShape;
    protected int ballShape;
    protected int bgColor;
    protected int frameColor;
    protected int frameShape;
    protected int darkColor;
    protected int lightColor;
    protected int ballColor;
    protected int highlightColor;
    protected int qrShape;

    /**
     * Nullable because a layout may lack the scroll view; scrollToBottomLater checks it before
     * use.
     */
    @BindView(R.id.sc_main) @Nullable
    ScrollView scvMain;

    @BindView(R.id.qrcode_spin_list_err_level)
    protected TextView tvErrorLevel;

    @BindView(R.id.tv_type_title)
    protected TextView tvTypeTitle;
    @BindView(R.id.iv_type_title)
    protected ImageView ivTypeTitle;

    @BindView(R.id.iv_logo)
    protected ImageView ivAdvLogo;
    @BindView(R.id.iv_logo_shape)
    protected ImageView ivAdvLogoShape;
    @BindView(R.id.iv_dark_shape)
    protected ImageView ivAdvDarkShape;
    @BindView(R.id.iv_dark_color)
    protected View ivAdvDarkColor;
    @BindView(R.id.iv_light_color)
    protected View ivAdvLightColor;
    @BindView(R.id.iv_frame_shape)
    protected ImageView ivAdvFrameShape;
    @BindView(R.id.iv_frame_color)
    protected View ivAdvFrameColor;
    @BindView(R.id.iv_ball_shape)
    protected ImageView ivAdvBallShape;
    @BindView(R.id.iv_ball_color)
    protected View ivAdvBallColor;
    @BindView(R.id.iv_qr_shape)
    protected ImageView ivAdvQRhape;

    @BindView(R.id.iv_bg_color)
    protected View ivAdvBgColor;
    @BindView(R.id.iv_highlight_color)
    protected View ivAdvHighlightColor;

    /**
     * Found by id in initViews rather than bound, so both stay null until initViews runs.
     */
    protected TextView tvMoreField;
    protected View groupFields;

    /**
     * Config waiting on the permission requested with REQUEST_PERMISSION_STORAGE_TO_SCAN; it is
     * opened and cleared once that permission is granted.
     */
    private QRGenConfig pendingConfig;

    /**
     * Registered in setupPresenter and unregistered in onDestroyView, both times only when hosted
     * in HomeActivity. It only sets a flag; the pop itself waits for the next onResume.
     */
    protected BroadcastReceiver saveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.code.qr.reader.ACTION_SAVE_SUCCESS".equals(intent.getAction())) {
                saveSucceeded = true;
            }
        }
    };

    private boolean saveSucceeded = false;
    /**
     * Reset in onViewCreated, so onFirstResume runs once per created view rather than on every
     * resume.
     */
    protected boolean resumeHandled = false;

    private void openGallery() {
        // Open the gallery
        try {
            // The chosen image comes back to onActivityResult under PICK_IMAGE_REQUEST_CODE; when
            // no app can handle the pick, a toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startFragmentActivityForResult(this, intent, PICK_IMAGE_REQUEST_CODE);
        } catch (Exception ex) {
            AppUtils.showToast(hostContext, getString(R.string.msg_no_gallery_app));
        }
    }

    /**
     * Maps a shape id to its filled preview drawable. Star exists only in this fill set, and an
     * unknown id such as 0 falls back to the square.
     */
    private int getFillShapeDrawable(int shape) {
        switch (shape) {
            case STYLE_SQUARE:
                return R.drawable.bg_shape_fill_square;
            case STYLE_ROUND:
                return R.drawable.bg_shape_fill_square_round;
            case STYLE_CIRCLE:
                return R.drawable.bg_shape_fill_circle;
            case STYLE_RHOMBUS:
                return R.drawable.bg_shape_fill_rhombus;
            case STYLE_STAR:
                return R.drawable.bg_shape_fill_star;
            default:
                return R.drawable.bg_shape_fill_square;
        }
    }

    /**
     * The outline set has no star, so STYLE_STAR (5) reaches default and shows the outline square.
     */
    private int getOutlineShapeDrawable(int shape) {
        switch (shape) {
            case STYLE_SQUARE:
                return R.drawable.bg_shape_outline_square;
            case STYLE_ROUND:
                return R.drawable.bg_shape_outline_square_round;
            case STYLE_CIRCLE:
                return R.drawable.bg_shape_outline_circle;
            case STYLE_RHOMBUS:
                return R.drawable.bg_shape_outline_rhombus;
            default:
                return R.drawable.bg_shape_outline_square;
        }
    }

    /**
     * Copies every styling field onto the presenter's config before it leaves this screen. In edit
     * mode the config goes to forwardEvent; otherwise AppUtils.openQrInfo shows the result.
     */
    @Override
    public void onQrGenerated(QRGenConfig config) {
        config.ballColor = ballColor;
        config.ballShape = ballShape;
        config.frameColor = frameColor;
        config.frameShape = frameShape;
        config.darkColor = darkColor;
        config.darkShape = darkShape;
        config.lightColor = lightColor;
        config.highlightColor = highlightColor;
        config.qrBgColor = bgColor;
        config.qrShape = qrShape;
        config.logoUri = logoUri;
        config.logoShape = logoShape;
        if (this.hasSavedQr) {
            forwardEvent(config);
        } else {
            AppUtils.openQrInfo(hostContext, config);
        }
    }

    /**
     * INVISIBLE is treated like GONE and opens the group. Opening also scrolls so the revealed
     * fields come into view.
     */
    protected void toggleMoreFields() {
        int visibility = groupFields.getVisibility();
        if (visibility != View.VISIBLE) {
            groupFields.setVisibility(View.VISIBLE);
            tvMoreField.setText(R.string.qrcode_create_qr_title_less_field);
            scrollToBottomLater();
        } else {
            groupFields.setVisibility(View.GONE);
            tvMoreField.setText(R.string.qrcode_create_qr_title_more_field);
        }
    }

    /**
     * Runs from onResume the first time after each view creation; subclasses override
     * focusFirstField to move focus.
     */
    protected void onFirstResume() {
        focusFirstField();
    }

    protected void focusFirstField() {
    }

    /** Clears the inline errors an editor's fields show. */
    public void clearError() {
    }

    /**
     * Attaches this fragment as the presenter's result listener. onDestroyView calls
     * presenter.detach without a null check, so this must run before the view is destroyed.
     */
    protected void setupPresenter() {
        hostContext = this.getBaseActivity();
        presenter = new QrPresenter((BaseActivity) hostContext);
        presenter.attach(this);
        if (hostContext instanceof HomeActivity) {
            AppUtils.registerReceiverCompat(hostContext, saveReceiver,
                    new IntentFilter("com.code.qr.reader.ACTION_SAVE_SUCCESS"));
        }
    }

    /**
     * Shows the cached native ad only when one is loaded; otherwise the container keeps the
     * visibility the layout gives it.
     */
    protected void loadBannerAds(View rootView) {
        if (AdCache.nativeAd != null) {
            ViewGroup llNativeContainer = rootView.findViewById(R.id.qrcode_rl_container_ads);
            llNativeContainer.setVisibility(View.VISIBLE);
            UiUtils.showNativeAd(getContext(), llNativeContainer, AdCache.nativeAd, R.layout.view_ads_create_qr);
        }
    }

    /**
     * A null item leaves hasSavedQr and qrInfo unchanged; a non-null one puts the screen in edit
     * mode.
     */
    @Override
    public void setQrData(FavoriteItem item) {
        super.setQrData(item);
        if (item != null) {
            hasSavedQr = true;
            qrInfo = item;
        }
    }

    /**
     * Must run after setQrData and after view binding, because it reads qrInfo in edit mode and
     * writes to every bound preview view.
     */
    protected void initViews(@NonNull View rootView) {
        hostContext = getContext();
        tvMoreField = rootView.findViewById(R.id.qrcode_tv_morefield);
        groupFields = rootView.findViewById(R.id.qrcode_group_fields);
        // OR-ing the underline flag keeps the paint flags already set.
        tvErrorLevel.setPaintFlags(tvErrorLevel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvMoreField.setPaintFlags(tvMoreField.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvMoreField.setOnClickListener(this::onMoreFieldsClick);
        // Edit mode copies the saved styling. Otherwise the defaults are medium error level, no
        // logo, square shapes, black dark, ball and frame parts, and white light, highlight and
        // background.
        if (hasSavedQr) {
            errorLevel = qrInfo.realmGet$err_level();

            logoUri = qrInfo.logoUri;
            logoShape = qrInfo.logoShape;
            ballShape = qrInfo.ballShape;
            ballColor = qrInfo.ballColor;
            frameColor = qrInfo.frameColor;
            frameShape = qrInfo.frameShape;
            darkColor = qrInfo.darkColor;
            darkShape = qrInfo.darkShape;
            lightColor = qrInfo.lightColor;
            highlightColor = qrInfo.highlightColor;
            bgColor = qrInfo.qrBgColor;
            qrShape = qrInfo.qrShape;
        } else {
            errorLevel = ERROR_CORRECT_LEVEL_MEDIUM;
            logoUri = "";
            logoShape = STYLE_SQUARE;
            ballShape = STYLE_SQUARE;
            ballColor = COLOR_QR_DEFAULT;
            frameColor = COLOR_QR_DEFAULT;
            frameShape = STYLE_SQUARE;
            darkColor = COLOR_QR_DEFAULT;
            darkShape = STYLE_SQUARE;
            lightColor = COLOR_BG_DEFAULT;
            highlightColor = COLOR_BG_DEFAULT;
            bgColor = COLOR_BG_DEFAULT;
            qrShape = STYLE_SQUARE;
        }
        tvErrorLevel.setText(QRGenConfig.getErrorLevelName(hostContext, errorLevel));

        // A null or empty logoUri leaves the logo view as the layout set it.
        if (logoUri != null && !logoUri.isEmpty()) {
            AppUtils.loadImage(hostContext, QrContents.resolveFilePath(getContext(), logoUri), ivAdvLogo);
        }
        // Logo, frame and outer QR shapes use outline previews, while dark modules and balls use
        // filled ones, matching the popup each one opens.
        ivAdvLogoShape.setImageResource(getOutlineShapeDrawable(logoShape));
        ivAdvDarkShape.setImageResource(getFillShapeDrawable(darkShape));
        ivAdvFrameShape.setImageResource(getOutlineShapeDrawable(frameShape));
        ivAdvBallShape.setImageResource(getFillShapeDrawable(ballShape));
        ivAdvQRhape.setImageResource(getOutlineShapeDrawable(qrShape));

        ivAdvDarkColor.setBackgroundColor(darkColor);
        ivAdvLightColor.setBackgroundColor(lightColor);
        ivAdvFrameColor.setBackgroundColor(frameColor);
        ivAdvBallColor.setBackgroundColor(ballColor);
        ivAdvBgColor.setBackgroundColor(bgColor);
        ivAdvHighlightColor.setBackgroundColor(highlightColor);
    }

    /**
     * Crops the picked image to a square PNG of at most 128 by 128 pixels, written to the temp
     * logo file; UCrop returns to onActivityResult with REQUEST_CROP_CODE.
     */
    @Override
    protected void handleImage(final Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.blue));
        options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.blue));
        options.setToolbarWidgetColor(ContextCompat.getColor(getContext(), R.color.white));
        options.setControlTabColor(ContextCompat.getColor(getContext(), R.color.bg_navigation_bar));
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(QrContents.getLogoTempFile(getContext())));
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(128, 128);
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Gallery picks go through openGallery and so return under PICK_IMAGE_REQUEST_CODE.
     */
    @Override
    protected void pickFromGallery() {
        openGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying a URI moves on to cropping; a cancel or empty data is
        // ignored.
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    handleImage(uri);
                }
            }
        } else if (requestCode == REQUEST_CROP_CODE) {
            // The output is read whenever data is present, whatever the result code. logoUri keeps
            // just the file name, so a crop written to .../dir/a.png is stored as a.png.
            if (null != data) {
                final Uri resultUri = UCrop.getOutput(data);
                if (null != resultUri) {
                    AppUtils.loadImageUri(hostContext, resultUri, ivAdvLogo);
                    logoUri = new File(resultUri.getPath()).getName();
                }
            }
            if (resultCode == UCrop.RESULT_ERROR) {
                showPermissionDialog(null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.iv_back_to_edit_qr)
    void onBackEvent() {
        // In EditQRActivity the whole activity closes; in HomeActivity only this fragment leaves
        // the back stack; any other host ignores the tap.
        if (hostContext instanceof EditQRActivity) {
            closeActivity();
        } else if (hostContext instanceof HomeActivity) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered under the same HomeActivity test used to register it, so
        // the two checks must stay alike.
        presenter.detach();
        if (hostContext instanceof HomeActivity) {
            hostContext.unregisterReceiver(saveReceiver);
        }
        super.onDestroyView();
    }

    @OnClick(R.id.iv_logo_info)
    void onLogoInfo() {
        SaveDialogs.showMessageDialog(hostContext, R.string.info_add_logo);
    }

    @OnClick(R.id.iv_remove_logo)
    void onRemoveLogo() {
        // An empty string, not null, matches the no-logo value initViews uses for new codes.
        logoUri = "";
        ivAdvLogo.setImageDrawable(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If storage access is denied, a toast is shown when hasDebounceElapsed is true; otherwise
        // the app settings screen opens.
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else if (hasDebounceElapsed()) {
                AppUtils.showToast(hostContext, getString(R.string.storage_permission_denied_short));
            } else {
                UiUtils.openAppSettings(getContext());
            }
        } else if (requestCode == REQUEST_PERMISSION_STORAGE_TO_SCAN) {
            // On a grant the waiting config is opened, then cleared so it opens only once.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingConfig != null) {
                    AppUtils.openQrInfo(hostContext, pendingConfig);
                    pendingConfig = null;
                }
            } else {
                SaveDialogs.showMessageDialog(hostContext, R.string.storage_permission_denied_logo);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumeHandled) {
            onFirstResume();
            resumeHandled = true;
        }
        // Set by saveReceiver; popping here returns to the previous screen after a save. The flag
        // is reset so the pop happens once per save.
        if (saveSucceeded) {
            getParentFragmentManager().popBackStack();
            saveSucceeded = false;
        }
    }

    @OnClick(R.id.fl_select_ball_color)
    void onSelectBallColor() {
        // Each picker starts at the current color and writes the choice back through a setter that
        // also repaints the preview.
        showColorPicker(R.string.advanced_field_label_ball_color, ballColor,
                this::setBallColor);
    }

    @OnClick(R.id.fl_select_ball_shape)
    void onSelectBallShape() {
        // Ball shapes use the fill popup with the star item hidden; dark shapes below offer every
        // fill item.
        showFillShapePopup(ivAdvBallShape, AbsQRCodeTypeFrag::hideStarItem,
                this::setBallShape);
    }

    @OnClick(R.id.fl_select_ball_bg_color)
    void onSelectBgColor() {
        showColorPicker(R.string.advanced_field_label_bg_color, bgColor, this::setBgColor);
    }

    @OnClick(R.id.fl_select_dark_color)
    void onSelectDarkColor() {
        showColorPicker(R.string.advanced_field_label_dark_color, darkColor, this::setDarkColor);
    }

    @OnClick(R.id.fl_select_dark_shape)
    void onSelectDarkShape() {
        showFillShapePopup(ivAdvDarkShape, null, this::setDarkShape);
    }

    @OnClick(R.id.fl_select_error_correct_level)
    void onSelectErrorLevel() {
        // Focusable popup anchored under the error-level label. Each level item closes it, then
        // sets the label and errorLevel to a value from 0 to 3.
        View viewGroup = LayoutInflater.from(hostContext).inflate(R.layout.dlg_select_error_correct_level, null);
        final PopupWindow valueListWindow = new PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        viewGroup.findViewById(R.id.tv_level_low).setOnClickListener(view -> onErrorLevelLow(valueListWindow, view));
        viewGroup.findViewById(R.id.tv_level_medium).setOnClickListener(view -> onErrorLevelMedium(valueListWindow, view));
        viewGroup.findViewById(R.id.tv_level_medium_high).setOnClickListener(view -> onErrorLevelMediumHigh(valueListWindow, view));
        viewGroup.findViewById(R.id.tv_level_high).setOnClickListener(view -> onErrorLevelHigh(valueListWindow, view));
        viewGroup.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueListWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is fixed to the measured content height while the width stays wrap-content.
        valueListWindow.setHeight(viewGroup.getMeasuredHeight());
        valueListWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup_menu));
        valueListWindow.showAsDropDown(tvErrorLevel);
    }

    @OnClick(R.id.fl_select_frame_color)
    void onSelectFrameColor() {
        showColorPicker(R.string.advanced_field_label_frame_color, frameColor,
                this::setFrameColor);
    }

    @OnClick(R.id.fl_select_frame_shape)
    void onSelectFrameShape() {
        // Frame shapes hide the rhombus, the outer QR shape hides rhombus and round, and the logo
        // shape hides nothing.
        showOutlineShapePopup(ivAdvFrameShape, AbsQRCodeTypeFrag::hideRhombusItem,
                this::setFrameShape);
    }

    @OnClick(R.id.fl_select_highlight_color)
    void onSelectHighlightColor() {
        showColorPicker(R.string.advanced_field_label_highlight_color, highlightColor,
                this::setHighlightColor);
    }

    @OnClick(R.id.fl_select_light_color)
    void onSelectLightColor() {
        showColorPicker(R.string.advanced_field_label_light_color, lightColor,
                this::setLightColor);
    }

    @OnClick(R.id.fl_select_logo)
    void onSelectLogo() {
        // Below Android 11 the storage permission comes first. The gallery opens at once only when
        // requestStoragePermission returns true; otherwise it opens from
        // onRequestPermissionsResult after a grant. Android 11 and later use startPick instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (requestStoragePermission(REQUEST_PERMISSION_STORAGE)) {
                openGallery();
            }
        } else {
            startPick();
        }
    }

    @OnClick(R.id.fl_select_logo_shape)
    void onSelectLogoShape() {
        showOutlineShapePopup(ivAdvLogoShape, null, this::setLogoShape);
    }

    @OnClick(R.id.fl_select_out_shape)
    void onSelectQrShape() {
        showOutlineShapePopup(ivAdvQRhape, AbsQRCodeTypeFrag::hideRhombusAndRoundItems,
                this::setQrShape);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Cleared for each new view so the next onResume counts as the first one.
        resumeHandled = false;
        loadBannerAds(rootView);
    }

    /**
     * VERSION appends the value after the message with a space, so a value of 7 shows the message
     * followed by " 7". SYSTEM shows a fixed message, and any other code shows nothing.
     */
    protected void showQrError(Context hostContext, String error, Object value) {
        switch (error) {
            case "VERSION":
                AppUtils.showLongToast(hostContext, hostContext.getString(R.string.qrcode_create_qr_invalid_version) + " " + value);
                break;
            case "SYSTEM":
                AppUtils.showLongToast(hostContext, hostContext.getString(R.string.qrcode_create_qr_system_fail));
                break;
        }
    }

    /**
     * Posted so the scroll runs after the pending layout pass has measured the newly shown fields;
     * scrolling at once would use the old content height.
     */
    protected void scrollToBottomLater() {
        if (scvMain != null) {
            scvMain.post(this::scrollToBottom);
        }
    }

    private void setBallColor(int color) {
        // Each setter keeps its field and its preview view in step; the setters below follow the
        // same pattern.
        ballColor = color;
        ivAdvBallColor.setBackgroundColor(ballColor);
    }

    /**
     * Passed as a ViewClickAction and run on the fill popup before its listeners are attached.
     */
    private static void hideStarItem(View rootView) {
        rootView.findViewById(R.id.fl_item_star).setVisibility(View.GONE);
    }

    private void setBallShape(int shape) {
        ballShape = shape;
        ivAdvBallShape.setImageResource(getFillShapeDrawable(ballShape));
    }

    private void setBgColor(int color) {
        bgColor = color;
        ivAdvBgColor.setBackgroundColor(color);
    }

    private void setDarkColor(int color) {
        darkColor = color;
        ivAdvDarkColor.setBackgroundColor(darkColor);
    }

    private void setDarkShape(int shape) {
        darkShape = shape;
        ivAdvDarkShape.setImageResource(getFillShapeDrawable(darkShape));
    }

    /**
     * Each level handler closes the popup, then updates the label and errorLevel together so they
     * always agree.
     */
    private void onErrorLevelLow(PopupWindow valueListWindow, View view) {
        valueListWindow.dismiss();
        tvErrorLevel.setText(R.string.error_correct_level_low);
        errorLevel = 0;
    }

    private void onErrorLevelMedium(PopupWindow valueListWindow, View view) {
        valueListWindow.dismiss();
        tvErrorLevel.setText(R.string.error_correct_level_medium);
        errorLevel = ERROR_CORRECT_LEVEL_MEDIUM;
    }

    private void onErrorLevelMediumHigh(PopupWindow valueListWindow, View view) {
        valueListWindow.dismiss();
        tvErrorLevel.setText(R.string.error_correct_level_medium_high);
        errorLevel = 2;
    }

    private void onErrorLevelHigh(PopupWindow valueListWindow, View view) {
        valueListWindow.dismiss();
        tvErrorLevel.setText(R.string.error_correct_level_high);
        errorLevel = 3;
    }

    private void setFrameColor(int color) {
        frameColor = color;
        ivAdvFrameColor.setBackgroundColor(frameColor);
    }

    private static void hideRhombusItem(View rootView) {
        rootView.findViewById(R.id.fl_item_rhombus).setVisibility(View.GONE);
    }

    private void setFrameShape(int shape) {
        frameShape = shape;
        ivAdvFrameShape.setImageResource(getOutlineShapeDrawable(frameShape));
    }

    private void setHighlightColor(int color) {
        highlightColor = color;
        ivAdvHighlightColor.setBackgroundColor(color);
    }

    private void setLightColor(int color) {
        lightColor = color;
        ivAdvLightColor.setBackgroundColor(lightColor);
    }

    private void setLogoShape(int shape) {
        logoShape = shape;
        ivAdvLogoShape.setImageResource(getOutlineShapeDrawable(logoShape));
    }

    /**
     * Hides rhombus and round from the outline popup used for the outer QR shape.
     */
    private static void hideRhombusAndRoundItems(View rootView) {
        rootView.findViewById(R.id.fl_item_rhombus).setVisibility(View.GONE);
        rootView.findViewById(R.id.fl_item_round).setVisibility(View.GONE);
    }

    private void setQrShape(int shape) {
        qrShape = shape;
        ivAdvQRhape.setImageResource(getOutlineShapeDrawable(qrShape));
    }

    private void onMoreFieldsClick(View view) {
        toggleMoreFields();
    }

    /**
     * Scrolling to the content's height overshoots the content end on purpose; smoothScrollTo
     * clamps it to the last scrollable position.
     */
    private void scrollToBottom() {
        scvMain.smoothScrollTo(0, scvMain.getChildAt(0).getHeight());
    }

    /**
     * The select helpers close the popup before reporting, so the setter repaints the preview
     * after the popup is gone.
     */
    private static void selectSquareShape(PopupWindow valueListWindow, ShapeSelectListener shapeListener, View view) {
        valueListWindow.dismiss();
        shapeListener.onShapeSelected(STYLE_SQUARE);
    }

    private static void selectCircleShape(PopupWindow valueListWindow, ShapeSelectListener shapeListener, View view) {
        valueListWindow.dismiss();
        shapeListener.onShapeSelected(STYLE_CIRCLE);
    }

    private static void selectRhombusShape(PopupWindow valueListWindow, ShapeSelectListener shapeListener, View view) {
        valueListWindow.dismiss();
        shapeListener.onShapeSelected(STYLE_RHOMBUS);
    }

    private static void selectRoundShape(PopupWindow valueListWindow, ShapeSelectListener shapeListener, View view) {
        valueListWindow.dismiss();
        shapeListener.onShapeSelected(STYLE_ROUND);
    }

    private static void selectStarShape(PopupWindow valueListWindow, ShapeSelectListener shapeListener, View view) {
        valueListWindow.dismiss();
        shapeListener.onShapeSelected(STYLE_STAR);
    }

    private void showColorPicker(int titleId, int currentColor, ColorSelectListener colorListener) {
        // White and black first, followed by the first 18 preset colors
        int[] colors = new int[20];
        colors[0] = Color.WHITE;
        colors[1] = Color.BLACK;
        // arraycopy writes indices 2 through 19 from the first 18 library colors and throws
        // IndexOutOfBoundsException if the library array is shorter.
        System.arraycopy(ColorPickerDialog.MATERIAL_COLORS, 0, colors, 2, 18);
        // With the alpha slider on, the chosen int is ARGB: opaque black arrives as 0xFF000000 and
        // the log line prints ff000000.
        final ColorPickerDialog picker = ColorPickerDialog.newBuilder()
                .setColor(currentColor)
                .setShowColorShades(false)
                .setShowAlphaSlider(true)
                .setPresets(colors)
                .setSelectedButtonText(R.string.color_picker_bt_select)
                .setPresetsButtonText(R.string.color_picker_bt_presets)
                .setCustomButtonText(R.string.color_picker_bt_custom)
                .setDialogTitle(R.string.color_picker_title)
                .create();
        picker.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onDialogDismissed(int dialogId) {
            }

            @Override
            public void onColorSelected(int dialogId, int color) {
                Log.d("qrcode", "select color: " + String.format("%x", color));
                // Only a selection reaches the listener; dismissing the dialog leaves the stored
                // color as it was.
                colorListener.onColorSelected(color);
            }
        });
        picker.show(getParentFragmentManager(), "color-picker-dialog");
    }

    /**
     * Inflates the shape layout and lets clickAction hide items first. It then wires each item to
     * report its STYLE id, sizes the popup to the measured content and shows it under the anchor.
     * Returns the inflated root.
     */
    private View buildShapePopup(View anchor, int layoutId, ViewClickAction clickAction, ShapeSelectListener shapeListener) {
        View viewGroup = LayoutInflater.from(hostContext).inflate(layoutId, null);
        final PopupWindow ppwSelectShape = new PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (clickAction != null) {
            clickAction.onViewClick(viewGroup);
        }
        // These four ids must exist in every shape layout, or findViewById returns null and
        // setOnClickListener throws; only the star is optional.
        viewGroup.findViewById(R.id.fl_item_square).setOnClickListener(view -> selectSquareShape(ppwSelectShape, shapeListener, view));
        viewGroup.findViewById(R.id.fl_item_circle).setOnClickListener(view -> selectCircleShape(ppwSelectShape, shapeListener, view));
        viewGroup.findViewById(R.id.fl_item_rhombus).setOnClickListener(view -> selectRhombusShape(ppwSelectShape, shapeListener, view));
        viewGroup.findViewById(R.id.fl_item_round).setOnClickListener(view -> selectRoundShape(ppwSelectShape, shapeListener, view));
        View star = viewGroup.findViewById(R.id.fl_item_star);
        if (star != null) {
            star.setOnClickListener(view -> selectStarShape(ppwSelectShape, shapeListener, view));
        }
        viewGroup.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ppwSelectShape.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        ppwSelectShape.setHeight(viewGroup.getMeasuredHeight());
        ppwSelectShape.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup_menu));
        ppwSelectShape.showAsDropDown(anchor);
        return viewGroup;
    }

    /**
     * Fill and outline popups differ only in the layout they inflate.
     */
    private View showFillShapePopup(View anchor, ViewClickAction clickAction, ShapeSelectListener shapeListener) {
        return buildShapePopup(anchor, R.layout.dlg_select_shape_fill, clickAction, shapeListener);
    }

    private View showOutlineShapePopup(View anchor, ViewClickAction clickAction, ShapeSelectListener shapeListener) {
        return buildShapePopup(anchor, R.layout.dlg_select_shape_outine, clickAction, shapeListener);
    }

    // Logged wrapper around Fragment.startActivityForResult that ignores a null intent
    public static void startFragmentActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        // The log line is written before the null check, so it appears even when nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Receives one of the STYLE ids from a popup item.
     */
    private interface ShapeSelectListener {
        void onShapeSelected(int shape);
    }

    /**
     * Receives the ARGB color chosen in the dialog.
     */
    private interface ColorSelectListener {
        void onColorSelected(int color);
    }

    /**
     * Runs on a freshly inflated popup root before it is shown; the callers use it to hide items.
     */
    private interface ViewClickAction {
        void onViewClick(View rootView);
    }
}
