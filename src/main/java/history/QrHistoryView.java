package history;

import java.util.List;

import app.ui.ContextProvider;

/**
 * The screen listing created codes: it shows the stored records and handles their row actions.
 */
public interface QrHistoryView extends QrHistoryListener, ContextProvider {
    void showRecords(List records);
}
