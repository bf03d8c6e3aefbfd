/*
 * Checks EditQRActivity against codes stored directly through the storage helpers rather than
 * through the UI. saveCode renders a QRGenConfig with QrContents, writes its PNG through
 * QrImageStorage, saves a matching HistoryRecord and returns the record's id. Each test opens the
 * editor with that id in the "CREATED_QR_CODE_ID" extra. One test changes the URL and colour and
 * expects the same record and file to be updated in place. The other saves a contact untouched and
 * expects its raw text to be unchanged.
 */
package com.code.qr.reader.screen.modifyqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.type.QRURLFrag;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.List;

import app.nordalio.HistoryRecord;
import app.qrcode.QrContents;
import app.qrcode.QrImageStorage;
import app.qrcode.core.ServiceLocator;
import app.qrcode.model.QRGenConfig;
import app.storage.QrRepository;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditQRActivityTest {

    private Application app;
    private QrRepository repository;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before the repository is built and before any code is rendered, since both the
        // helpers and the activity may depend on it.
        ServiceLocator.getInstance().init(app);
        repository = new QrRepository(app, Realm.getDefaultInstance());
        // Runs every AsyncTask's background body inline on the calling thread, so a save finishes
        // inside the looper idle that follows the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A saved code with its PNG, as the info screen stores it. */
    private String saveCode(String type, String content) throws Exception {
        QRGenConfig config = new QRGenConfig();
        config.type = type;
        config.content = content;
        // A fixed file name, later asserted to survive the edit.
        config.fileName = "QR_edit";
        // The returned path is stored as full_path and later compared with the path after editing.
        String path = QrImageStorage.saveQrImage(QrContents.createQrBitmap(app, config), config.fileName, app);
        HistoryRecord record = new HistoryRecord();
        record.realmSet$type(config.type);
        record.realmSet$title(config.content);
        record.realmSet$raw_text(config.content);
        record.realmSet$file_name(config.fileName);
        record.realmSet$full_path(path);
        repository.saveRecord(record);
        // This id is what the editor is opened with and what the edit must keep.
        return record.realmGet$id();
    }

    @Test
    public void editingASavedCodeUpdatesItsRecordAndImageInsteadOfAddingOne() throws Exception {
        String id = saveCode("QR_URL", "https://example.com/old");
        File png = new File(repository.findRecordById(id).realmGet$full_path());
        // Setting the timestamp to the epoch means lastModified() > 0 afterwards proves the PNG
        // was rewritten. The assert guards against the call returning false.
        assertTrue(png.setLastModified(0));

        Intent intent = new Intent(app, EditQRActivity.class).putExtra("CREATED_QR_CODE_ID", id);
        EditQRActivity activity = Robolectric.buildActivity(EditQRActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the URL editor opens with the stored content
        assertTrue(activity.currentFragment instanceof QRURLFrag);
        EditText url = activity.findViewById(R.id.qrcode_et_input_url);
        assertEquals("https://example.com/old", url.getText().toString());

        // new content and a red dark colour, then save
        url.setText("https://example.com/new");
        activity.findViewById(R.id.iv_dark_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("color-picker-dialog");
        // Sets the picked colour directly instead of through a swatch; the positive button then
        // commits it.
        picker.onColorChanged(Color.RED);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.qrcode_iv_save_qr_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<HistoryRecord> records = repository.findAllRecords();
        // A single record with the original id means the save updated the record rather than
        // adding a new one.
        assertEquals(1, records.size());
        HistoryRecord record = records.get(0);
        assertEquals(id, record.realmGet$id());
        assertEquals("https://example.com/new", record.realmGet$raw_text());
        assertEquals(Color.RED, record.realmGet$dark_color());
        assertEquals("QR_edit", record.realmGet$file_name());
        // The path is unchanged and the timestamp has moved, so the same file was overwritten.
        assertEquals(png.getAbsolutePath(), record.realmGet$full_path());
        assertTrue(png.lastModified() > 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The finished activity hands the edited record's id back as its result.
        assertEquals(id, shadowOf(activity).getResultIntent().getStringExtra("CREATED_QR_CODE_ID"));
    }

    @Test
    public void anUntouchedContactEditKeepsItsOrganizationAndNickname() throws Exception {
        // A MeCard with a comma inside the name and several empty fields. The only thing known
        // from the asserts is that "Acme" and "JD" fill the organisation and nickname inputs.
        String content = QrContents.buildMeCard("Jane,Doe", "+15551234", "", "", "Acme", "JD", "");
        String id = saveCode("QR_CONTACT", content);

        Intent intent = new Intent(app, EditQRActivity.class).putExtra("CREATED_QR_CODE_ID", id);
        EditQRActivity activity = Robolectric.buildActivity(EditQRActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acme", ((EditText) activity.findViewById(R.id.qrcode_et_organ_contact)).getText().toString());
        assertEquals("JD", ((EditText) activity.findViewById(R.id.qrcode_et_nicknames_contact)).getText().toString());

        activity.findViewById(R.id.qrcode_iv_save_qr_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving without touching any field must reproduce the stored content exactly, character
        // for character.
        assertEquals(content, repository.findRecordById(id).realmGet$raw_text());
    }
}
