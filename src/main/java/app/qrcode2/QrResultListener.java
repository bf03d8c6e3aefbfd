/*
 * View callbacks, one for a finished QR record and one for an error key with optional detail.
 */
package app.qrcode2;

import app.qrcode.model.QRGenConfig;

import app.ui.ContextProvider;

public interface QrResultListener extends ContextProvider {
    void onQrGenerated(QRGenConfig record);
    void onQrError(String errorId, Object msg);
}
