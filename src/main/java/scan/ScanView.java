package scan;

import app.nordalio.ScanResult;
import app.qrcode.model.FavoriteItem;
import app.ui.ContextProvider;

/**
 * A scanner screen: shows a stored scan, or says that a code could not be read.
 */
public interface ScanView extends ContextProvider {
    void showDetails(FavoriteItem item);

    void onParseFailed();

    /**
     * Code 1 asks for a quiet retry; any other code is a failure the user is told of.
     */
    void onScanFailed(ScanResult result);
}
