package qrencode;

import android.graphics.Bitmap;

import app.qrcode.model.QRGenConfig;
import app.ui.ContextProvider;

/**
 * The screen that shows a created code. The bitmap arrives after the config, once rendered; a
 * null bitmap means rendering failed.
 */
public interface QREncodeView extends ContextProvider {
    void onQRBitmapCreated(QRGenConfig config, Bitmap bitmap);
}
