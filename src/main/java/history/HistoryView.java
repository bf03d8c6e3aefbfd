package history;

import java.util.List;

import app.ui.ContextProvider;

/**
 * The scan history screen, as its presenter sees it.
 */
public interface HistoryView extends ContextProvider {
    /** The stored items in the order asked for. */
    void showHistory(List items);

    /** The sort order was chosen (0 date, 1 type, else name); the view asks for that order. */
    void onSortTypeChanged(int sortType);

    void onLoadCompleted();

    /** Runs the action only while the screen has its views; returns whether it ran. */
    boolean runIfAttached(Runnable runnable);
}
