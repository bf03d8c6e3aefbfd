package details;

import android.content.Context;
import android.content.Intent;

import app.nordalio.Product;
import app.qrcode.AdsHelper;
import app.qrcode.model.FavoriteItem;
import app.storage.QrRepository;
import app.ui.ViewAttachment;
import io.realm.Realm;

/**
 * Loads one scanned code from storage for a details screen, stores its favorite flag and looks up
 * a stored product for product codes.
 */
public class QRInfoPresenter extends ViewAttachment<QRInfoView> {

    public boolean showing;
    public boolean openedWebSearch;

    private final Context context;
    private final QrRepository repository;

    public QRInfoPresenter(Context context) {
        this.context = context;
        this.repository = new QrRepository(context, Realm.getDefaultInstance());
    }

    public void loadEntity(String id) {
        FavoriteItem item = repository.findQrCodeById(id);
        if (isAttached() && item != null) {
            getView().setDataForViews(item);
            getView().onPostLoad();
        }
    }

    /** Stores the flag, then tells the lists that show favorites. */
    public void setFavorite(String id, boolean favorite) {
        repository.setFavorite(id, favorite, () ->
                context.sendBroadcast(new Intent("QR_FAVORITES").setPackage(context.getPackageName())));
    }

    /** Shows the product stored under this id, if one with details was stored. */
    public void searchProduct(String productId) {
        Product product = repository.findOrCreateProduct(productId);
        if (isAttached() && !product.realmGet$name().isEmpty()) {
            getView().setDataProductSearched(product);
        }
    }

    /** Loads run at once on the calling thread, so nothing is left pending to cancel. */
    public void cancelTasks() {
    }

    public boolean canShowAds() {
        return AdsHelper.isAdRestricted(context);
    }
}
