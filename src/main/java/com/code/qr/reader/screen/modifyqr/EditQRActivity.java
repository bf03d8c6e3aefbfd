/*
 * Edits a saved QR code. It loads the stored item by the id passed in the launching intent, shows
 * the form fragment that matches the item's type, and takes the edited configuration back through
 * onEvent. It then redraws the QR image, reconciles the logo file, and writes the update
 * through QREditPresenter, with which the activity registers itself as the callback. fileName,
 * title, logoUri and qrCodeId are captured on load and reused on save, so the edit keeps the same
 * file name and record id. On success the id is returned as the result and the screen closes.
 */
package com.code.qr.reader.screen.modifyqr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.type.QRContactFrag;
import com.code.qr.reader.screen.makeqr.type.QREmailFrag;
import com.code.qr.reader.screen.makeqr.type.QREventFrag;
import com.code.qr.reader.screen.makeqr.type.QRLocationFrag;
import com.code.qr.reader.screen.makeqr.type.QRMessageFrag;
import com.code.qr.reader.screen.makeqr.type.QRPhoneFrag;
import com.code.qr.reader.screen.makeqr.type.QRTextFrag;
import com.code.qr.reader.screen.makeqr.type.QRURLFrag;
import com.code.qr.reader.screen.makeqr.type.QRWifiFrag;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import app.edit.QREditCallback;
import app.edit.QREditPresenter;

import app.qrcode.AppUtils;
import app.qrcode.QrContents;
import app.qrcode.QrImageStorage;
import app.qrcode.UiUtils;
import app.qrcode.model.FavoriteItem;
import app.qrcode.model.QRGenConfig;
import app.ui.BaseActivity;
import app.ui.BaseFragment;

import java.io.File;

/**
 * 带logo的二维码编辑页面
 */
public class EditQRActivity extends BaseActivity implements QREditCallback {

    /**
     * Every fragment swap targets this container's id.
     */
    @BindView(R.id.qrcode_fr_container_edit)
    FrameLayout frContainer;

    private Context context;
    /**
     * Set by showFragmentForType, and stays null if the stored type matches none of the known
     * types.
     */
    public BaseFragment currentFragment;

    private QREditPresenter presenter;
    /**
     * Copied from the loaded item so the redrawn image is stored under the same file name.
     */
    private String fileName;
    /**
     * Empty unless the item has a custom title, and only a non-empty value is pushed back into the
     * config on save.
     */
    private String title = "";
    private String qrCodeId;
    /**
     * The logo stored before editing. It is compared with the config's logo on save to decide
     * whether to save a new logo file, delete the old one, or leave files alone.
     */
    private String logoUri = "";
    private ProgressDialog progressDialog;
    /**
     * A valid config parked when checkStoragePermission returns false. It is saved only from a granted
     * permission result for request 1003.
     */
    private QRGenConfig pendingQrCode;
    /**
     * Makes the delayed keyboard request happen once per activity instance rather than on every
     * resume.
     */
    private boolean keyboardShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_qr);
        ButterKnife.bind(this);
        context = getContext();
        presenter = new QREditPresenter();
        // Attaching must come before restoreQrCodeId, because loading the record goes through the
        // presenter.
        presenter.attach(this);
        //恢复QR code id
        try {
            restoreQrCodeId();
        } catch (Exception e) {
            // Any exception while reading the intent or starting the load shows a generic failure
            // toast and closes the screen.
            UtilsLib.showToast(getApplicationContext(),getString(R.string.qrcode_create_qr_system_fail));
            finish();
        }

        keyboardShown = false;
    }

    @Override
    protected void onDestroy() {
        // Pairs with attach in onCreate.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1003 is handled. A grant saves a parked config if there is one. A
        // refusal shows either a toast or the app-settings dialog, depending on
        // hasClickDebounceElapsed.
        if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingQrCode != null) {
                    saveQrCode(pendingQrCode);
                }
            } else {
                if (hasClickDebounceElapsed()) {
                    AppUtils.showToast(context,getApplicationContext().getString(R.string.qrcode_lbl_alert_storage_permission_denied));
                } else {
                    UiUtils.showAppSettingsDialog(getContext());
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!keyboardShown) {
            //延迟显示键盘
            new Handler().postDelayed(this::showKeyboard, 250);
            // Set right after posting, so later resumes do not post the keyboard request again.
            keyboardShown = true;
        }
    }

    @Override
    public void onEntityLoaded(FavoriteItem favoriteItem) {
        fileName = favoriteItem.file_name;
        // The title is kept only when the item is marked as custom. Otherwise it is cleared, so
        // onEvent leaves the config's own title in place.
        if (favoriteItem.custome_title) {
            title = favoriteItem.realmGet$title();
        } else {
            title = "";
        }
        logoUri = favoriteItem.logoUri;
        showFragmentForType(favoriteItem);
    }

    @Override
    public void onEvent(QRGenConfig config) {
        // Restoring the stored file name makes the redrawn image use the same name instead of a
        // new one.
        config.fileName = fileName;
        if (title != null && !title.isEmpty()) {
            config.title = title;
            config.customTitle = true;
        }
        // prepareForSave runs before the validity check, so isValid sees the completed config.
        config.prepareForSave();
        // 保存QR code
        if (presenter.isValid(config)) {
            // checkStoragePermission returns false while the storage permission is missing; it has asked for
            // it (1003), and the config is parked until onRequestPermissionsResult saves it.
            if (!checkStoragePermission()) {
                pendingQrCode = config;
                return;
            }
            saveQrCode(config);
        } else {
            // An invalid config closes the screen without saving or setting a result.
            finish();
        }
    }

    private void saveQrCode(final QRGenConfig config) {
        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
        showSavingDialog();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // Drawing and writing the image happen off the UI thread. Any nonzero code from
                // prepareQrBitmap counts as failure and skips the logo step.
                if (prepareQrBitmap(config) != 0) {
                    return false;
                }
                if (logoUri != null && !logoUri.isEmpty()) {
                    if (config.logoUri != null && !config.logoUri.isEmpty()) {
                        // User changed the logo -> save new one
                        if (!logoUri.equals(config.logoUri)) {
                            config.logoUri = QrContents.saveLogo(EditQRActivity.this, config.logoUri, config.fileName);
                        }
                    } else {
                        // User removed the logo
                        if (!logoUri.startsWith("content://")) {
                            // A non-content logoUri is treated as a name relative to the app's
                            // files directory, and the delete result is ignored.
                            File f = new File(getFilesDir(), logoUri);
                            f.delete();
                        }
                    }
                } else {
                    if (config.logoUri != null && !config.logoUri.isEmpty()) {
                        config.logoUri = QrContents.saveLogo(EditQRActivity.this, config.logoUri, config.fileName);
                    }
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // The task can finish after the activity is closing or destroyed. In that case the
                // dialog, toast and record update are all skipped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                
                dismissProgressDialog();
                if (success) {
                    // The record is updated only here, after the image and logo are written, and
                    // under the id read from the intent.
                    presenter.updateQrCode(config, qrCodeId);
                    UtilsLib.showToast(getContext(),
                            getString(R.string.qrcode_lbl_save_qr_success)
                                    + "\n" + config.imagePath);
                    Intent data = new Intent();
                    // The same id goes back to the caller under the key it arrived with.
                    data.putExtra("CREATED_QR_CODE_ID", qrCodeId);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // On failure the dialog is already dismissed and the screen stays open with
                    // the form.
                    UtilsLib.showToast(getContext(), getString(R.string.qrcode_create_qr_system_fail));
                }
            }
        }.execute();
    }

    /**
     * 恢复QR编码的code
     */
    private void restoreQrCodeId() {
        // Without this extra nothing is loaded, qrCodeId stays null and no form is shown.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("CREATED_QR_CODE_ID")) {
            qrCodeId = getIntent().getExtras().getString("CREATED_QR_CODE_ID");
            presenter.loadQrCode(qrCodeId);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                // Any exception from dismiss is ignored.
                progressDialog.dismiss();
            } catch (Exception ignored) {}
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        UtilsLib.showOrHideKeyboard(this,true);
    }

    /** 保存二维码 */
    private int prepareQrBitmap(QRGenConfig qrGenConfig) {
        // Returns 0 when the bitmap was drawn and saved, and 2 when drawing returned null or any
        // step threw. On success, imagePath holds the path returned by QrImageStorage.
        try {
            Bitmap bitmap = QrContents.createQrBitmap(this ,qrGenConfig);
            if (bitmap == null) {
                return 2;
            }
            qrGenConfig.imagePath = QrImageStorage.saveQrImage(bitmap, qrGenConfig.fileName, context);
        } catch (Exception e) {
            DebugLog.loge(e);
            return 2;
        }
        return 0;
    }


    /**
     * 显示对应数据
     */
    private void showFragmentForType(FavoriteItem favoriteItem) {

        /** 保存在数据库中的类型 */
        String typeFromFavoriteItem = favoriteItem.realmGet$type();

        /** Email类型 */
        if (typeFromFavoriteItem.equals("QR_EMAIL")) {
            // The email and telephone checks match the type exactly, while the others ignore case.
            // A null type throws NullPointerException at the first comparison.
            currentFragment = new QREmailFrag();
            UiUtils.replaceFragment(currentFragment, false, "FR_EMAIL", getSupportFragmentManager(), R.id.qrcode_fr_container_edit);
        }

        /** 电话号码类型 */
        if (typeFromFavoriteItem.equals("QR_TELEPHONE")) {
            currentFragment = new QRPhoneFrag();
            UiUtils.replaceFragment(currentFragment, false, "FR_PHONE", getSupportFragmentManager(), R.id.qrcode_fr_container_edit);
        }

        /** 短信息类型 */
        if (typeFromFavoriteItem.equalsIgnoreCase("QR_MESSAGE")) {
            currentFragment = new QRMessageFrag();
            UiUtils.replaceFragment(currentFragment, false, "FR_MESSAGE", getSupportFragmentManager(), R.id.qrcode_fr_container_edit);
        }

        /** 地理位置类型 */
        if (typeFromFavoriteItem.equalsIgnoreCase("QR_LOCATION")) {
            currentFragment = new QRLocationFrag();
            UiUtils.replaceFragment(currentFragment, false, "FR_LOCATION", getSupportFragmentManager(), R.id.qrcode_fr_container_edit);
        }

        /** 日历事件类型 */
        if (typeFromFavoriteItem.equalsIgnoreCase("QR_EVENT")) {
            currentFragment = new QREventFrag();
            UiUtils.replaceFragment(currentFragment, false, "FR_EVENT", getSupportFragmentManager(), R.id.qrcode_fr_container_edit);
        }

        /** 联系人类型 */
        if (typeFromFavoriteItem.equalsIgnoreCase("QR_CONTACT")) {
            currentFragment = new QRContactFrag();
            UiUtils.replaceFragment(currentFragment, false, "FR_CONTACT", getSupportFragmentManager(), R.id.qrcode_fr_container_edit);
        }

        /** 文字类型 */
        if (typeFromFavoriteItem.equalsIgnoreCase("QR_TEXT")) {
            currentFragment = new QRTextFrag();
            UiUtils.replaceFragment(currentFragment, false, "FR_TEXT", getSupportFragmentManager(), R.id.qrcode_fr_container_edit);
        }

        /** 无线网络类型 */
        if(typeFromFavoriteItem.equalsIgnoreCase("QR_WIFI")) {
            currentFragment = new QRWifiFrag();
            UiUtils.replaceFragment(currentFragment, false, "FR_WIFI", getSupportFragmentManager(), R.id.qrcode_fr_container_edit);
        }

        /** 网站类型 */
        if (typeFromFavoriteItem.equalsIgnoreCase("QR_URL")) {
            currentFragment = new QRURLFrag();
            UiUtils.replaceFragment(currentFragment, false, "FR_WEBSITE", getSupportFragmentManager(), R.id.qrcode_fr_container_edit);
        }
        // If no type matched and no fragment was set before, nothing is wired. Otherwise the
        // fragment gets this activity as its listener and receives the item through setQrData.
        if(currentFragment != null) {
            currentFragment.setListener(this);
            currentFragment.setQrData(favoriteItem);
        }
    }

    private void showSavingDialog() {
        // A new dialog is created on each save, replacing the reference to any earlier one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dlg_saving_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
