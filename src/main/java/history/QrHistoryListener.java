package history;

import app.nordalio.HistoryRecord;

/**
 * Receives the actions taken on a row of the created-codes list.
 */
public interface QrHistoryListener {
    void showItemDetail(HistoryRecord item);

    void deleteItem(HistoryRecord item);

    void renameItem(String id, String title);
}
