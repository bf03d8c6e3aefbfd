/*
 * Shows a newly generated or previously created QR code with its type, content and creation time,
 * and lets the user save, share, edit or inspect it. The presenter turns the launching intent into
 * a QRGenConfig, and the bitmap arrives through onQRBitmapCreated. Until then qrBitmap is null and
 * save and share do nothing. The edit button's visibility doubles as the mode flag: visible means
 * an already created QR with an id, so saving only re-exports the image, and hidden means a new QR
 * that needs a full save. Work that cannot run at once is parked in pendingAction and resumed in
 * onRequestPermissionsResult.
 */
package com.code.qr.reader.screen.encoding;

import qrencode.QREncodePresenter;
import qrencode.QREncodeView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.modifyqr.EditQRActivity;
import com.code.qr.reader.screen.qrhis.created.QRHisActivity;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.qrcode.AdCache;
import app.qrcode.AppUtils;
import app.qrcode.PermissionHelper;
import app.qrcode.QrContents;
import app.qrcode.QrImageStorage;
import app.qrcode.QrScanHelper;
import app.qrcode.SaveDialogs;
import app.qrcode.UiUtils;

import app.qrcode.model.QRGenConfig;

import app.ui.BaseActivity;

/**
 * Displays info of the new created QR code
 */
public class QRInfoActivity extends BaseActivity implements QREncodeView, DialogInterface.OnClickListener {

    @BindView(R.id.qrcode_iv_qr_encode)
    ImageView ivQREncode;
    @BindView(R.id.qrcode_iv_qr_type_encode)
    ImageView ivQRTypeEncode;
    @BindView(R.id.qrcode_btn_close_qr_encode)
    LinearLayout viewCloseEncode;
    @BindView(R.id.qrcode_tv_title_qr_encode)
    TextView tvTitleEncode;
    @BindView(R.id.qrcode_tv_qr_time_encode)
    TextView tvTimeEncode;
    @BindView(R.id.qrcode_tv_qr_content_encode)
    TextView tvContentEncode;
    @BindView(R.id.qrcode_btn_open_created_qr_history)
    LinearLayout btnOpenCreatedQRHistory;
    @BindView(R.id.qrcode_btn_edit_qr_code)
    LinearLayout btnEditCreatedQR;
    @BindView(R.id.qrcode_btn_action_qr_save)
    FrameLayout btnSaveCreatedQR;
    @BindView(R.id.qrcode_cv_container_ads)
    CardView cvAdsContainer;
    @BindView(R.id.fl_progress_loc)
    ViewGroup vgProgress;
    private QREncodePresenter presenter;
    private Context context;
    private QRGenConfig qrData;
    private Bitmap qrBitmap;
    /**
     * Deferred action read in onRequestPermissionsResult: 1 runs a full save, 3 shares the bitmap,
     * and any other value (2 is the one set here) only re-exports the image file.
     */
    private int pendingAction;
    private boolean saveRequested = false;
    private boolean pendingFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_info);
        ButterKnife.bind(this);
        // The presenter must be attached before getConfigFromIntent so that it can report back to
        // this view.
        context = getContext();
        presenter = new QREncodePresenter(context);
        presenter.attach(this);
        qrData = presenter.getConfigFromIntent(getIntent());

        // Without a config the views keep their layout defaults and the progress indicator is not
        // shown.
        if (qrData != null) {
            vgProgress.setVisibility(View.VISIBLE);
            bindQrData();
        }

        // Posting defers the ad setup until after onCreate returns, so the first layout is not
        // held up by it.
        new Handler().post(() -> loadAds());
    }

    @Override
    protected void onDestroy() {
        // Detaching first stops the presenter from calling back into a view that is being torn
        // down.
        presenter.detach();
        super.onDestroy();
    }

    @OnClick(R.id.qrcode_btn_close_qr_encode)
    void closeDetailsEncode() {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive answer from one of the save-on-exit dialogs; any other button just closes the
        // screen without saving.
        if (which == DialogInterface.BUTTON_POSITIVE) {

            // When checkStoragePermission returns false, the screen stays open and the wanted save is only
            // recorded. The value is 2 for an edited QR and 1 for a new one.
            if (!checkStoragePermission()) {
                if (btnEditCreatedQR.getVisibility() == View.VISIBLE) {
                    pendingAction = 2;
                } else {
                    pendingAction = 1;
                }
                pendingFinish = true;
                return;
            }

            // An edited QR is already stored, so only its image file is rewritten. A new QR goes
            // through the full saveQrCode path.
            if (btnEditCreatedQR.getVisibility() == View.VISIBLE) {
                if (exportQrImage()) {
                    UtilsLib.showToast(getContext(), getString(R.string.qrcode_lbl_save_qr_success) + "\n" + qrData.imagePath);
                } else {
                    UtilsLib.showToast(getContext(), getString(R.string.qrcode_create_qr_system_fail));
                }
            } else {
                saveQrCode();
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * The dialog is shown only when closing would lose work. For an edited QR that means no image
     * on disk. For a new QR it means a bitmap exists but the presenter has no saved record of it.
     */
    private void confirmExit() {
        if (btnEditCreatedQR.getVisibility() == View.VISIBLE) {
            // Relies on the edit button being visible only after bindQrData ran with a config that
            // has an id, so qrData is non-null here. With no file name there is no image to look
            // for.
            if (qrData.fileName == null || qrData.fileName.isEmpty()) {
                finish();
                return;
            }
            boolean hasSavedImage = QrImageStorage.hasQrImage(qrData.fileName, context);
            if (hasSavedImage) {
                finish();
            } else {
                SaveDialogs.showEditSaveImageDialog(context, this);
            }
            return;
        }
        if (qrData != null && qrBitmap != null && !presenter.isSaved(qrData)) {
            // New QR, not saved yet, confirm on close
            SaveDialogs.showSaveImageDialog(context, this);
        } else {
            finish();
        }
    }

    @OnClick(R.id.qrcode_btn_action_qr_save)
    void actionSaveQREncode() {
        // Nothing is saved until the bitmap has been delivered.
        if (qrBitmap == null) {
            return;
        }
        saveRequested = false;
        // A duplicate save is refused. The history button is still revealed so the user can reach
        // the existing entry.
        if (presenter.isSaved(qrData)) {
            // Already saved
            UtilsLib.showToast(context, getString(R.string.qrcode_lbl_exists));
            btnOpenCreatedQRHistory.setVisibility(View.VISIBLE);
            return;
        }

        // The save runs at once only when checkStoragePermission returns true. Otherwise it is parked as
        // action 1 for onRequestPermissionsResult.
        if (checkStoragePermission()) {
            boolean isSaved = saveQrCode();
            if (isSaved) {
                btnOpenCreatedQRHistory.setVisibility(View.VISIBLE);
            }
        } else {
            pendingAction = 1;
        }
    }

    /**
     * prepareForSave runs before exportQrImage, which reads qrData.fileName. The config is
     * persisted only after the image file is written, so a failed export leaves no record and
     * returns false.
     */
    private boolean saveQrCode() {
        qrData.prepareForSave();
        boolean isExported = exportQrImage();
        if (isExported) {
            // The logo is copied under the QR's file name, and logoUri is replaced by the
            // returned path before the config is persisted.
            if (qrData.logoUri != null && !qrData.logoUri.isEmpty()) {
                // Save logo image when saving QR
                qrData.logoUri = QrContents.saveLogo(this, qrData.logoUri, qrData.fileName);
            }
            // Save created QR
            presenter.saveCreatedQR(qrData);
            UtilsLib.showToast(getContext(), getString(R.string.qrcode_lbl_save_qr_success) + "\n" + qrData.imagePath);
            sendSaveBroadcast();
            return true;
        } else {
            UtilsLib.showToast(getContext(), getString(R.string.qrcode_create_qr_system_fail));
            return false;
        }
    }

    @OnClick(R.id.qrcode_btn_action_qr_share)
    void actionShareQREncode() {
        if (qrBitmap == null) {
            return;
        }

        // An image already saved to disk is shared directly when storage permission is held.
        // Otherwise the in-memory bitmap is written to the cache and shared from there.
        if (qrData.imagePath != null && !qrData.imagePath.isEmpty()) {
            File file = new File(qrData.imagePath);
            if (file.exists() && PermissionHelper.hasStoragePermission(this)) {
                shareFile(file);
                return;
            }
        }
        shareBitmap(qrBitmap, qrData.content);
    }

    @OnClick(R.id.qrcode_btn_edit_qr_code)
    void editCreatedQR() {
        Intent intent = new Intent(getContext(), EditQRActivity.class);
        // Request code 100 is matched in onActivityResult, and the editor is expected to return
        // the same id key.
        intent.putExtra("CREATED_QR_CODE_ID", qrData.id);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.qrcode_btn_open_created_qr_history)
    void openCreatedQRHistory() {
        // Sent before the history screen opens, so listeners in this app see the save first.
        sendSaveBroadcast();
        startActivity(new Intent(getContext(), QRHisActivity.class));
        finish();
    }

    @OnClick(R.id.qrcode_create_preview_ic_morefield)
    public void previewInfoClick() {
        if (qrData == null) {
            return;
        }
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_preview_info, null);
        alertbox.setView(dialogView);
        TextView versionTv = dialogView.findViewById(R.id.qrcode_preview_version);
        TextView errLevelTv = dialogView.findViewById(R.id.qrcode_preview_err_level);
        TextView rawDataTv = dialogView.findViewById(R.id.qrcode_preview_raw_data);
        TextView encodeModeTv = dialogView.findViewById(R.id.qrcode_preview_encode_mode);
        ViewGroup llPath = dialogView.findViewById(R.id.ll_path);
        TextView pathTv = dialogView.findViewById(R.id.qrcode_preview_path);

        // Non-positive versions are shown negated: -3 displays "3", and 0 displays "0".
        if (qrData.version > 0) {
            versionTv.setText(qrData.version + "");
        } else {
            versionTv.setText("" + -qrData.version);
        }
        errLevelTv.setText(QRGenConfig.getErrorLevelName(this, qrData.errorCorrection));
        rawDataTv.setText(qrData.content);
        encodeModeTv.setText(QRGenConfig.getEncodeModeName(qrData.modeBits));

        // The path row is hidden for a QR whose image has never been exported.
        if (qrData.imagePath != null && !qrData.imagePath.isEmpty()) {
            pathTv.setText(qrData.imagePath);
        } else {
            llPath.setVisibility(View.GONE);
        }

        AlertDialog alert = alertbox.create();
        alert.show();
    }

    private void loadAds() {
        // Only an ad already held in AdCache is shown. The card stays in its layout state
        // otherwise.
        if (AdCache.nativeAd != null) {
            cvAdsContainer.setVisibility(View.VISIBLE);
            UiUtils.showNativeAd(this, cvAdsContainer, AdCache.nativeAd, R.layout.view_ads_item_qr_detail);
        }
    }

    private void bindQrData() {
        tvTitleEncode.setText(QrScanHelper.getInstance().getTypeLabel(context, qrData.type));
        tvContentEncode.setText(qrData.content);
        ivQRTypeEncode.setImageResource(QrScanHelper.getInstance().getIconResourceAlt(qrData.type));
        tvTimeEncode.setText(AppUtils.formatDateTime(context, qrData.createdTime));
        updateButtons();
    }

    private void sendSaveBroadcast() {
        // setPackage limits delivery to receivers inside this app's own package.
        Intent intent = new Intent("com.code.qr.reader.ACTION_SAVE_SUCCESS");
        intent.setPackage("com.code.qr.reader");
        sendBroadcast(intent);
    }

    private boolean exportQrImage() {
        try {
            // Each successful export overwrites imagePath with the returned location. Any
            // exception is logged and reported as false, leaving imagePath unchanged.
            qrData.imagePath = QrImageStorage.saveQrImage(qrBitmap, qrData.fileName, context);
            return true;
        } catch (Exception e) {
            DebugLog.loge(e);
            return false;
        }
    }

    private void updateButtons() {
        // No id means a new, unsaved QR: only Save is offered. With an id, only Edit is offered.
        // The history button is hidden in both cases until a save reveals it.
        if (qrData == null || qrData.id == null) {
            btnEditCreatedQR.setVisibility(View.GONE);
            btnOpenCreatedQRHistory.setVisibility(View.GONE);
            btnSaveCreatedQR.setVisibility(View.VISIBLE);
        } else {
            btnEditCreatedQR.setVisibility(View.VISIBLE);
            btnOpenCreatedQRHistory.setVisibility(View.GONE);
            btnSaveCreatedQR.setVisibility(View.GONE);
        }
    }

    private void shareBitmap(Bitmap bitmap, String content) {
        try {
            // saveBitmapToCache returns null on failure, and shareFile then falls back to sending
            // the raw data as text.
            File file = saveBitmapToCache(bitmap, content);
            shareFile(file);
        } catch (Exception e) {
            Log.d("qrcode", "share img fail: " + e.getMessage(), e);
        }
    }

    private void shareFile(File file) {
        try {
            Uri imageUri = null;
            if (file != null) {
                imageUri = QrImageStorage.getFileUri(this, file);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, qrData.content);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType(imageUri != null ? "image/*" : "text/plain");
            startActivity(intent);
        } catch (Exception e) {
            Log.d("qrcode", "share img fail: " + e.getMessage(), e);
        }
    }

    private File saveBitmapToCache(Bitmap bitmap, String title) {
        File cacheDir = getCacheDir();
        // The fixed name means every share overwrites the same cache file, so at most one shared
        // image is kept.
        String filename = "qr_image";
        File imgFile = new File(cacheDir, filename + ".jpg");
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG at quality 85. The whole image is compressed in memory before being written out
            // in a single call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);
            byte[] bmpBytes = bytes.toByteArray();
            try (FileOutputStream fileOut = new FileOutputStream(imgFile)) {
                fileOut.write(bmpBytes);
            }
            return imgFile;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onQRBitmapCreated(QRGenConfig config, Bitmap bitmap) {
        vgProgress.setVisibility(View.GONE);
        // A null bitmap clears the image view and leaves qrBitmap null, which keeps save and share
        // disabled.
        if (bitmap != null) {
            ivQREncode.setImageBitmap(bitmap);
        } else {
            ivQREncode.setImageDrawable(null);
        }
        qrBitmap = bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the editor started with request code 100 are handled here. A cancelled
        // edit leaves the screen unchanged.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Callback when edit a created QR
                if (data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("CREATED_QR_CODE_ID")) {
                        String id = data.getExtras().getString("CREATED_QR_CODE_ID");
                        QRGenConfig config = presenter.getCreatedQR(id);
                        if (config != null) {
                            // The freshly loaded config replaces the shown one. The old bitmap is
                            // dropped and the progress indicator shown until onQRBitmapCreated
                            // delivers a new image.
                            qrData = config;
                            bindQrData();
                            qrBitmap = null;
                            vgProgress.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1003 is handled. grantResults can be empty when the request is
        // interrupted, which is treated as a denial.
        if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingAction == 3) {
                    shareBitmap(qrBitmap, qrData.content);
                } else if (pendingAction == 1) {
                    saveQrCode();
                    // The history button is revealed whether or not the save succeeded.
                    btnOpenCreatedQRHistory.setVisibility(View.VISIBLE);
                } else {
                    if (exportQrImage()) {
                        UtilsLib.showToast(getContext(), getString(R.string.qrcode_lbl_save_qr_success) + "\n" + qrData.imagePath);
                    } else {
                        UtilsLib.showToast(getContext(), getString(R.string.qrcode_create_qr_system_fail));
                    }
                }
                // A save asked for on the exit dialog closes the screen once done.
                if (pendingFinish) {
                    finish();
                }
            } else {
                // Depending on hasClickDebounceElapsed, the user either gets a toast or is sent to
                // the app settings dialog.
                if (hasClickDebounceElapsed()) {
                    AppUtils.showToast(context, getApplicationContext().getString(R.string.qrcode_lbl_alert_storage_permission_denied));
                } else {
                    UiUtils.showAppSettingsDialog(getContext());
                }
            }
        }
        // The superclass is notified after the local handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
