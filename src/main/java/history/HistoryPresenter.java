package history;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.qrcode.AppUtils;
import app.qrcode.model.FavoriteItem;
import app.storage.AppPreferences;
import app.storage.QrRepository;
import app.ui.ViewAttachment;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Loads the scanned codes for the history list in the chosen order and stores the changes made
 * there. After each stored change the list is loaded again and "QR_FAVORITES" tells the other
 * lists.
 */
public class HistoryPresenter extends ViewAttachment<HistoryView> {

    private static final String KEY_SORT_BY = "qrcode_key_sort_by";

    private final Context context;
    private final QrRepository repository;

    public HistoryPresenter(Context context) {
        this.context = context;
        this.repository = new QrRepository(context, Realm.getDefaultInstance());
    }

    /** Keeps the order (0 date, 1 type, else name) and lets the view ask for it. */
    public void loadHistory(int sortType) {
        AppPreferences.putInt(KEY_SORT_BY, sortType, context);
        if (isAttached()) {
            getView().onSortTypeChanged(sortType);
        }
    }

    public void sortByDate() {
        show(repository.findQrCodesByCreated());
    }

    public void sortByType() {
        show(repository.findQrCodesByType());
    }

    public void sortByName() {
        show(repository.findQrCodesByTitle());
    }

    public void updateItem(String id, boolean favorite) {
        repository.setFavorite(id, favorite, this::onStored);
    }

    public void updateItemValue(String id, String title) {
        repository.updateQrCodeTitle(id, title);
        onStored();
    }

    /** Deletes the item (the list's delete action). */
    public void saveItem(FavoriteItem item) {
        repository.deleteQrCode(item, this::onStored);
    }

    /** The ids are copied first: the caller's selection may be cleared before the deletes run. */
    public void deleteItems(List<String> ids) {
        List<FavoriteItem> toDelete = new ArrayList<>();
        for (String id : new ArrayList<>(ids)) {
            FavoriteItem item = repository.findQrCodeById(id);
            if (item != null) {
                toDelete.add(item);
            }
        }
        // One reload once the last delete is stored.
        int[] pending = {toDelete.size()};
        for (FavoriteItem item : toDelete) {
            repository.deleteQrCode(item, () -> {
                if (--pending[0] == 0) {
                    onStored();
                }
            });
        }
    }

    public void deleteAll() {
        repository.deleteAllQrCodes(this::onStored);
    }

    private void onStored() {
        context.sendBroadcast(new Intent("QR_FAVORITES").setPackage(context.getPackageName()));
        int sortType = AppPreferences.getInt(KEY_SORT_BY, context, 0);
        if (sortType == 0) {
            sortByDate();
        } else if (sortType == 1) {
            sortByType();
        } else {
            sortByName();
        }
    }

    private void show(RealmResults<FavoriteItem> results) {
        List<FavoriteItem> list = AppUtils.toList(results);
        HistoryView view = getView();
        if (view != null && view.runIfAttached(() -> view.showHistory(list))) {
            view.onLoadCompleted();
        }
    }
}
