package listener;

import app.qrcode.model.QRGenConfig;

/**
 * Receives the config a create-type screen built, when that screen edits a saved code.
 */
public interface Listener {
    void onEvent(QRGenConfig data);
}
