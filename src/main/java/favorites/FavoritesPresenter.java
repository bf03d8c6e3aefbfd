package favorites;

import android.content.Context;
import android.content.Intent;

import app.qrcode.AppUtils;
import app.qrcode.model.FavoriteItem;
import app.storage.AppPreferences;
import app.storage.QrRepository;
import app.ui.ViewAttachment;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Loads the favorited scanned codes in the chosen order and stores the changes made on the
 * favorites list; each stored change is announced with "QR_FAVORITES".
 */
public class FavoritesPresenter extends ViewAttachment<FavoritesView> {

    /** A key of its own, so the favorites order does not follow the history's. */
    private static final String KEY_SORT_BY = "qrcode_key_sort_by_favorite";

    private final Context context;
    private final QrRepository repository;

    public FavoritesPresenter(Context context) {
        this.context = context;
        this.repository = new QrRepository(context, Realm.getDefaultInstance());
    }

    public int getSortType() {
        return AppPreferences.getInt(KEY_SORT_BY, context, 0);
    }

    public void saveSortType(int sortType) {
        AppPreferences.putInt(KEY_SORT_BY, sortType, context);
    }

    /** Lets the view take the order (0 date, 1 type, else name) and ask for it. */
    public void loadFavorites(int sortType) {
        if (isAttached()) {
            getView().onSortTypeLoaded(sortType);
        }
    }

    public void sortByDate() {
        show(repository.findFavoritesByCreated());
    }

    public void sortByType() {
        show(repository.findFavoritesByType());
    }

    public void sortByName() {
        show(repository.findFavoritesByTitle());
    }

    public void updateFavorite(String id, boolean favorite) {
        repository.setFavorite(id, favorite, this::notifyChanged);
    }

    /** Deletes the item (the list's delete action), then loads the list again. */
    public void handleItem(FavoriteItem item) {
        repository.deleteQrCode(item, () -> {
            notifyChanged();
            loadFavorites(getSortType());
        });
    }

    private void notifyChanged() {
        context.sendBroadcast(new Intent("QR_FAVORITES").setPackage(context.getPackageName()));
    }

    private void show(RealmResults<FavoriteItem> results) {
        if (isAttached()) {
            getView().showFavorites(AppUtils.toList(results));
        }
    }
}
