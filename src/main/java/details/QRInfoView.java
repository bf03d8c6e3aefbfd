package details;

import app.nordalio.Product;
import app.qrcode.model.FavoriteItem;
import app.ui.ContextProvider;

/**
 * A screen that shows one scanned code's details.
 */
public interface QRInfoView extends ContextProvider {
    void setDataForViews(FavoriteItem item);

    void setDataProductSearched(Product product);

    default void onPostLoad() {
    }
}
