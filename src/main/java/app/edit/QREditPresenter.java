package app.edit;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import app.nordalio.HistoryRecord;
import app.qrcode.QrScanHelper;
import app.qrcode.model.FavoriteItem;
import app.qrcode.model.PlainText;
import app.qrcode.model.QRGenConfig;
import app.storage.QrRepository;
import app.ui.ViewAttachment;
import qrencode.QREncodePresenter;
import io.realm.Realm;

/**
 * Loads a created code for editing and stores the edited code back under the same id, so an edit
 * updates the record instead of adding one.
 */
public class QREditPresenter extends ViewAttachment<QREditCallback> {

    /**
     * Turns the stored record into an item with its typed payload (parsed from the stored text)
     * and its style. The stored type wins over the parsed one; a text code whose text parses as
     * another kind keeps its text as the payload.
     */
    public void loadQrCode(String id) {
        HistoryRecord record = repository().findRecordById(id);
        if (record == null) {
            throw new IllegalArgumentException("No created code with id " + id);
        }
        FavoriteItem item = QrScanHelper.getInstance().parseResult(
                new Result(record.realmGet$raw_text(), null, null, BarcodeFormat.QR_CODE));
        if (record.realmGet$type().equals("QR_TEXT") && item.realmGet$qrText() == null) {
            item.qrText = new PlainText();
            item.qrText.text = record.realmGet$raw_text();
        }
        item.realmSet$id(record.realmGet$id());
        item.type = record.realmGet$type();
        item.realmSet$title(record.realmGet$title());
        item.realmSet$created(record.realmGet$created());
        item.version = record.realmGet$version();
        item.err_level = record.realmGet$err_level();
        item.encode_mode = record.realmGet$encode_mode();
        item.file_name = record.realmGet$file_name();
        item.custome_title = record.realmGet$custom_title();
        item.logoUri = record.realmGet$logo_uri();
        item.logoShape = record.realmGet$logo_shape();
        item.darkShape = record.realmGet$dark_shape();
        item.darkColor = record.realmGet$dark_color();
        item.lightColor = record.realmGet$light_color();
        item.frameShape = record.realmGet$frame_shape();
        item.frameColor = record.realmGet$frame_color();
        item.ballShape = record.realmGet$ball_shape();
        item.ballColor = record.realmGet$ball_color();
        item.qrBgColor = record.realmGet$qr_bg_color();
        item.qrShape = record.realmGet$qr_shape();
        item.highlightColor = record.realmGet$highlight_color();
        if (isAttached()) {
            getView().onEntityLoaded(item);
        }
    }

    /** A code can be stored when it has a type, content and a file name for its image. */
    public boolean isValid(QRGenConfig config) {
        return config.type != null && !config.type.isEmpty()
                && config.content != null && !config.content.isEmpty()
                && config.fileName != null && !config.fileName.isEmpty();
    }

    /** Writes the edited code over the stored record with this id. */
    public void updateQrCode(QRGenConfig config, String id) {
        config.id = id;
        repository().saveRecord(QREncodePresenter.toRecord(config));
    }

    private QrRepository repository() {
        return new QrRepository(getView().getContext(), Realm.getDefaultInstance());
    }
}
