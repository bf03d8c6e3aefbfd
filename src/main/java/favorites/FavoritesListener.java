package favorites;

import app.qrcode.model.FavoriteItem;

/**
 * Receives what the user does on one row of the favorites list.
 */
public interface FavoritesListener {
    void onItemClick(FavoriteItem item);

    void onFavoriteChanged(String id, boolean favorite);

    /** The user confirmed deleting this item. */
    void onDeleteItem(FavoriteItem item);
}
