/*
 * Exercises the history screen for created codes, QRHisActivity, over three records seeded in
 * setUp with distinct titles, types and creation times, plus an empty PNG for each under
 * Pictures/QRCode. The helpers lay out the RecyclerView at a fixed size and read the rows back as
 * strings: titles joined by spaces, or group headers ending in "|" with "-" for a hidden header.
 * One test checks the three sort orders and that the last choice is still applied when a fresh
 * activity opens. The other renames a row, opens it, deletes one row and clears all, checking
 * records, files and the empty view.
 */
package com.code.qr.reader.screen.qrhis.created;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.encoding.QRInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.nordalio.HistoryRecord;
import app.qrcode.core.ServiceLocator;
import app.qrcode.model.QRGenConfig;
import app.storage.QrRepository;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRHisActivityTest {

    private Application app;
    private QrRepository repository;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.getInstance().init(app);
        repository = new QrRepository(app, Realm.getDefaultInstance());
        // Creation times of 3000, 1000 and 2000 ms give a newest-first order of beta, gamma,
        // Alpha. The capitalised "Alpha" tests that the name sort ignores case.
        save("beta", "QR_URL", 3000L);
        save("Alpha", "QR_WIFI", 1000L);
        save("gamma", "QR_TEXT", 2000L);
    }

    /** Stores a created code with its PNG, as the save on the info screen leaves them. */
    private void save(String title, String type, long created) {
        HistoryRecord record = new HistoryRecord();
        record.realmSet$type(type);
        record.realmSet$title(title);
        record.realmSet$raw_text("content of " + title);
        record.realmSet$file_name("QR_" + title);
        repository.saveRecord(record);
        // The creation time is set after saving, inside a transaction, because Realm only allows
        // managed objects to change within one.
        Realm.getDefaultInstance().executeTransaction(r ->
                repository.findRecordById(record.realmGet$id()).realmSet$created(created));
        png(title).getParentFile().mkdirs();
        try {
            // An empty file is enough, since only its existence is checked. createNewFile returns
            // false if the file already exists, which fails the assert.
            assertTrue(png(title).createNewFile());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static File png(String title) {
        // The same Pictures/QRCode location the info screen saves to.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(new File(pictures, "QRCode"), "QR_" + title + ".png");
    }

    private static QRHisActivity open() {
        ActivityController<QRHisActivity> controller = Robolectric.buildActivity(QRHisActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static List<View> rows(QRHisActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.rvCreatedQRCode;
        // Measuring and laying out at 1080×1920 creates child views for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String titles(QRHisActivity activity) {
        StringBuilder text = new StringBuilder();
        for (View row : rows(activity)) {
            // Titles are joined with spaces, and trim removes the trailing one.
            text.append(((TextView) row.findViewById(R.id.qrcode_tv_title_item)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    private static String headers(QRHisActivity activity) {
        StringBuilder text = new StringBuilder();
        for (View row : rows(activity)) {
            TextView header = row.findViewById(R.id.qrcode_tv_group_item);
            // Each row adds its header text, or "-" when the header is hidden, followed by "|".
            text.append(header.getVisibility() == View.VISIBLE ? header.getText() : "-").append('|');
        }
        return text.toString();
    }

    private static void pickSort(QRHisActivity activity, int radioId) {
        activity.findViewById(R.id.qrcode_btn_sort_created_qr).performClick();
        // The sort button shows a popup window. Checking a radio in its group is expected to apply
        // that sort immediately.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioGroup) popup.findViewById(R.id.qrcode_rd_grp_sort_by)).check(radioId);
    }

    private static void confirm() {
        // Accepts the latest framework alert dialog, then idles so the list and repository reflect
        // the choice.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortIsByNewestDateThenTypeThenTitleIgnoringCaseAndTheChoiceIsKept() {
        QRHisActivity activity = open();
        // Sorted newest first: 3000, 2000 then 1000 ms.
        assertEquals("beta gamma Alpha", titles(activity));
        // all three fall on one day: a single day header above the first row
        assertTrue(headers(activity).matches("[^-|]+\\|-\\|-\\|"));

        pickSort(activity, R.id.qrcode_rd_sort_by_type);
        // QR_TEXT < QR_URL < QR_WIFI, one header per type
        assertEquals("gamma beta Alpha", titles(activity));
        assertEquals("Text|Website|Wi-Fi|", headers(activity));

        pickSort(activity, R.id.qrcode_rd_sort_by_name);
        assertEquals("Alpha beta gamma", titles(activity));
        // The name sort shows no group headers at all.
        assertEquals("-|-|-|", headers(activity));

        QRHisActivity reopened = open();
        // A new activity starts with the name sort, so the choice was stored rather than held in
        // the old instance.
        assertEquals("Alpha beta gamma", titles(reopened));
    }

    @Test
    public void createdCodesAreListedRenamedOpenedDeletedAndCleared() {
        QRHisActivity activity = open();
        List<View> rows = rows(activity);
        assertEquals(3, rows.size());
        assertEquals(View.GONE, activity.rlEmptyView.getVisibility());

        // rename the newest ("beta")
        rows.get(0).findViewById(R.id.qrcode_iv_edit_item).performClick();
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.qrcode_ed_newname)).setText("  Renamed ");
        confirm();
        HistoryRecord renamed = repository.findAllRecords().get(0);
        assertEquals("Renamed", renamed.realmGet$title());
        assertTrue(renamed.realmGet$custom_title());
        assertEquals("Renamed gamma Alpha", titles(activity));

        // open it in the info screen
        rows(activity).get(0).findViewById(R.id.qrcode_ll_details_item).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRInfoActivity.class.getName(), started.getComponent().getClassName());
        // The QR_ENCODE extra carries a config copied from the record: id, raw content and file
        // name. The original file name is kept after the rename.
        QRGenConfig config = (QRGenConfig) started.getSerializableExtra("QR_ENCODE");
        assertEquals(renamed.realmGet$id(), config.id);
        assertEquals("content of beta", config.content);
        assertEquals("QR_beta", config.fileName);

        // delete "gamma" (second row) after confirming; its PNG goes with it
        rows(activity).get(1).findViewById(R.id.qrcode_iv_delete_item).performClick();
        confirm();
        assertEquals("Renamed Alpha", titles(activity));
        assertEquals(2, repository.findAllRecords().size());
        assertFalse(png("gamma").exists());
        // Only the deleted record's PNG is removed; Alpha's file is untouched.
        assertTrue(png("Alpha").exists());

        // delete all
        activity.findViewById(R.id.qrcode_btn_delete_created_qr).performClick();
        confirm();
        assertEquals(0, repository.findAllRecords().size());
        assertEquals(0, rows(activity).size());
        assertFalse(png("Alpha").exists());
        assertEquals(View.VISIBLE, activity.rlEmptyView.getVisibility());
    }
}
