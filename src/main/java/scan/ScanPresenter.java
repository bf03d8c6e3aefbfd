package scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.nordalio.ScanResult;
import app.qrcode.QrScanHelper;
import app.qrcode.model.FavoriteItem;
import app.storage.AppPreferences;
import app.storage.QrRepository;
import app.ui.ViewAttachment;
import io.realm.Realm;

/**
 * Turns a decoded code (from the camera or from a picked image) into a typed item, stores it in
 * the scan history, beeps and vibrates as the settings say, and hands it to the view.
 */
public class ScanPresenter extends ViewAttachment<ScanView> {

    /** A result without text: scanning goes on quietly. */
    public static final int CODE_RETRY = 1;
    /** The picked image could not be read, or holds no code. */
    public static final int CODE_NOT_FOUND = 2;

    /** Images are read at most this many pixels on their longer side. */
    private static final int MAX_IMAGE_SIDE = 2048;

    private final Context context;
    private final QrRepository repository;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService imageExecutor = Executors.newSingleThreadExecutor();

    public ScanPresenter(Context context) {
        this.context = context;
        this.repository = new QrRepository(context, Realm.getDefaultInstance());
    }

    /** The image reader stops with the view; a read still running is dropped. */
    @Override
    public void detach() {
        super.detach();
        imageExecutor.shutdown();
    }

    /** A code read by the camera. */
    public void handleResult(BarcodeResult result) {
        handleResult(result.getResult());
    }

    /** Reads the picked image off the main thread; the outcome comes back on the main thread. */
    public void scanImage(Uri uri) {
        imageExecutor.execute(() -> {
            Result result = decodeImage(uri);
            mainHandler.post(() -> {
                if (result != null) {
                    handleResult(result);
                } else if (isAttached()) {
                    getView().onScanFailed(new ScanResult(CODE_NOT_FOUND, NotFoundException.getNotFoundInstance()));
                }
            });
        });
    }

    private void handleResult(Result result) {
        if (result.getText() == null || result.getText().isEmpty()) {
            if (isAttached()) {
                getView().onScanFailed(new ScanResult(CODE_RETRY, null));
            }
            return;
        }
        FavoriteItem item;
        try {
            item = QrScanHelper.getInstance().parseResult(result);
        } catch (Exception e) {
            if (isAttached()) {
                getView().onParseFailed();
            }
            return;
        }
        beepAndVibrate();
        repository.saveQrCodeAsync(item, () -> {
            context.sendBroadcast(new Intent("QR_FAVORITES").setPackage(context.getPackageName()));
            if (isAttached()) {
                getView().showDetails(item);
            }
        }, () -> {
            if (isAttached()) {
                getView().onParseFailed();
            }
        });
    }

    private void beepAndVibrate() {
        boolean beep = AppPreferences.getBoolean("qrcode_key_sound_enable", context, true);
        boolean vibrate = AppPreferences.getBoolean("qrcode_key_vibrate_enable", context, true);
        if ((beep || vibrate) && context instanceof Activity) {
            BeepManager beepManager = new BeepManager((Activity) context);
            beepManager.setBeepEnabled(beep);
            beepManager.setVibrateEnabled(vibrate);
            beepManager.playBeepSoundAndVibrate();
        }
    }

    /** Returns null when the image cannot be read or holds no code. */
    private Result decodeImage(Uri uri) {
        Bitmap bitmap = readBitmap(uri);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            // Light codes on a dark ground are read from the inverted image.
            try {
                return reader.decode(new BinaryBitmap(new HybridBinarizer(source.invert())), hints);
            } catch (NotFoundException e2) {
                return null;
            }
        }
    }

    private Bitmap readBitmap(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
