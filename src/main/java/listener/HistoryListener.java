package listener;

import app.qrcode.model.FavoriteItem;

/**
 * Receives what the user does on one row of the scan history list.
 */
public interface HistoryListener {
    void onFavorite(String id, boolean favorite);

    void onItemClick(FavoriteItem item);

    /** The user confirmed deleting this item. */
    void onDelete(FavoriteItem item);

    void onRename(String id, String name);
}
