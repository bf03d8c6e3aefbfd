package app.edit;

import app.qrcode.model.FavoriteItem;
import app.ui.ContextProvider;
import listener.Listener;

/**
 * The screen that edits a created code: it gets the stored code as an item to fill its type
 * editor, and the edited config back through Listener.onEvent.
 */
public interface QREditCallback extends Listener, ContextProvider {
    void onEntityLoaded(FavoriteItem item);
}
