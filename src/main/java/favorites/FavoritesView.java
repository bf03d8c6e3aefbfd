package favorites;

import java.util.List;

import app.ui.ContextProvider;

/**
 * The favorites screen, as its presenter sees it.
 */
public interface FavoritesView extends ContextProvider {
    /** The favorited items in the order asked for. */
    void showFavorites(List items);

    /** The sort order to show (0 date, 1 type, else name); the view asks for that order. */
    void onSortTypeLoaded(int sortType);
}
