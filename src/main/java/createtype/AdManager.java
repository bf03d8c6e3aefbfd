package createtype;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.qrcode.QrScanHelper;

/**
 * Builds the Create tab's list of the nine code types that have an editor. Each title is the
 * type's label, which ListQRFrag matches to open the editor.
 */
public class AdManager {

    private static final String[] TYPES = {
            "QR_TEXT", "QR_URL", "QR_TELEPHONE", "QR_MESSAGE", "QR_EMAIL",
            "QR_WIFI", "QR_CONTACT", "QR_EVENT", "QR_LOCATION"
    };

    private final Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    public List<CreateItem> getItems() {
        QrScanHelper helper = QrScanHelper.getInstance();
        List<CreateItem> items = new ArrayList<>();
        for (String type : TYPES) {
            items.add(new CreateItem(helper.getTypeLabel(context, type), helper.getIconResourceAlt(type)));
        }
        return items;
    }
}
