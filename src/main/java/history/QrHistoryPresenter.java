package history;

import android.content.Context;

import java.io.File;

import app.nordalio.HistoryRecord;
import app.qrcode.QrImageStorage;
import app.storage.AppPreferences;
import app.storage.QrRepository;
import app.ui.ViewAttachment;
import io.realm.Realm;

/**
 * Reads and changes the stored created codes for the list screen, and keeps the list's sort
 * choice (0 date, 1 type, 2 title). Every change is followed by a reload of the list.
 */
public class QrHistoryPresenter extends ViewAttachment<QrHistoryView> {

    private static final String KEY_SORT = "qrcode_key_sort_by_created";

    public int getSortMode() {
        return AppPreferences.getInt(KEY_SORT, getView().getContext(), 0);
    }

    public void saveSortMode(int sortMode) {
        AppPreferences.putInt(KEY_SORT, sortMode, getView().getContext());
    }

    public void loadRecords() {
        if (isAttached()) {
            getView().showRecords(repository().findAllRecords());
        }
    }

    /** Removes the record with its PNG and logo file. */
    public void deleteRecord(HistoryRecord record) {
        Context context = getView().getContext();
        deleteFiles(context, record);
        repository().deleteRecordById(record.realmGet$id());
        loadRecords();
    }

    public void renameRecord(String id, String title) {
        repository().updateRecordTitle(id, title);
        loadRecords();
    }

    public void deleteAll() {
        Context context = getView().getContext();
        QrRepository repository = repository();
        for (HistoryRecord record : repository.findAllRecords()) {
            deleteFiles(context, record);
        }
        repository.deleteAllRecords();
        loadRecords();
    }

    /** A logo that is not a content URI is a file name in the app's files folder. */
    private static void deleteFiles(Context context, HistoryRecord record) {
        QrImageStorage.deleteQrImage(record.realmGet$file_name(), context);
        String logo = record.realmGet$logo_uri();
        if (logo != null && !logo.isEmpty() && !logo.startsWith("content://")) {
            new File(context.getFilesDir(), logo).delete();
        }
    }

    private QrRepository repository() {
        return new QrRepository(getView().getContext(), Realm.getDefaultInstance());
    }
}
