package qrencode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.nordalio.HistoryRecord;
import app.qrcode.QrContents;
import app.qrcode.model.QRGenConfig;
import app.storage.QrRepository;
import app.ui.ViewAttachment;
import io.realm.Realm;

/**
 * Reads the config of a created code (from the "QR_ENCODE" extra or a stored record), renders its
 * bitmap off the main thread for the attached view, and stores created codes.
 */
public class QREncodePresenter extends ViewAttachment<QREncodeView> {

    private final Context context;
    private final QrRepository repository;

    public QREncodePresenter(Context context) {
        this.context = context;
        this.repository = new QrRepository(context, Realm.getDefaultInstance());
    }

    /**
     * Returns the config the intent carries, or null, and starts rendering it.
     */
    public QRGenConfig getConfigFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        QRGenConfig config = (QRGenConfig) intent.getSerializableExtra("QR_ENCODE");
        if (config != null) {
            createQrBitmap(config);
        }
        return config;
    }

    /**
     * Loads a stored created code by id, or null when there is none, and starts rendering it.
     */
    public QRGenConfig getCreatedQR(String id) {
        HistoryRecord record = repository.findRecordById(id);
        if (record == null) {
            return null;
        }
        QRGenConfig config = new QRGenConfig();
        config.id = record.realmGet$id();
        config.type = record.realmGet$type();
        config.title = record.realmGet$title();
        config.customTitle = record.realmGet$custom_title();
        config.content = record.realmGet$raw_text();
        config.createdTime = record.realmGet$created();
        config.fileName = record.realmGet$file_name();
        config.imagePath = record.realmGet$full_path();
        config.version = record.realmGet$version();
        config.errorCorrection = record.realmGet$err_level();
        config.modeBits = record.realmGet$encode_mode();
        config.logoUri = record.realmGet$logo_uri();
        config.logoShape = record.realmGet$logo_shape();
        config.darkColor = record.realmGet$dark_color();
        config.darkShape = record.realmGet$dark_shape();
        config.frameColor = record.realmGet$frame_color();
        config.frameShape = record.realmGet$frame_shape();
        config.ballColor = record.realmGet$ball_color();
        config.ballShape = record.realmGet$ball_shape();
        config.qrBgColor = record.realmGet$qr_bg_color();
        config.qrShape = record.realmGet$qr_shape();
        config.lightColor = record.realmGet$light_color();
        config.highlightColor = record.realmGet$highlight_color();
        createQrBitmap(config);
        return config;
    }

    /** True when a stored created code has the same content, type and style. */
    public boolean isSaved(QRGenConfig config) {
        return repository.existsMatchingQrCode(config);
    }

    /** Stores the code as a created-code record; a code without id gets a new one. */
    public void saveCreatedQR(QRGenConfig config) {
        repository.saveRecord(toRecord(config));
    }

    /** The created-code record that stores this code (under its id, when it has one). */
    public static HistoryRecord toRecord(QRGenConfig config) {
        HistoryRecord record = new HistoryRecord();
        if (config.id != null) {
            record.realmSet$id(config.id);
        }
        record.realmSet$type(config.type);
        record.realmSet$title(config.title);
        record.realmSet$custom_title(config.customTitle);
        record.realmSet$raw_text(config.content);
        record.realmSet$updated(System.currentTimeMillis());
        record.realmSet$file_name(config.fileName);
        record.realmSet$full_path(config.imagePath);
        record.realmSet$version(config.version);
        record.realmSet$err_level(config.errorCorrection);
        record.realmSet$encode_mode(config.modeBits);
        record.realmSet$logo_uri(config.logoUri);
        record.realmSet$logo_shape(config.logoShape);
        record.realmSet$dark_color(config.darkColor);
        record.realmSet$dark_shape(config.darkShape);
        record.realmSet$frame_color(config.frameColor);
        record.realmSet$frame_shape(config.frameShape);
        record.realmSet$ball_color(config.ballColor);
        record.realmSet$ball_shape(config.ballShape);
        record.realmSet$qr_bg_color(config.qrBgColor);
        record.realmSet$qr_shape(config.qrShape);
        record.realmSet$light_color(config.lightColor);
        record.realmSet$highlight_color(config.highlightColor);
        return record;
    }

    /**
     * The bitmap goes to the view only while one is attached, so a closed screen gets nothing.
     */
    private void createQrBitmap(final QRGenConfig config) {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    return QrContents.createQrBitmap(context, config);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (isAttached()) {
                    getView().onQRBitmapCreated(config, bitmap);
                }
            }
        }.execute();
    }
}
