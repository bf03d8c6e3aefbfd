/*
 * Exercises each code type's editor as the Create tab opens it. Before each test HomeActivity is
 * started with camera permission and one camera, idled, and switched to the Create tab; after each
 * test pending tasks run and the activity is destroyed. open() taps the matching row in
 * ListQRFrag's list and stores the fragment shown in its container as editor, so every field,
 * click and save helper needs open() first. Each test saves invalid input to check that nothing
 * starts and an error or toast appears, then valid input, checking the QRGenConfig that save()
 * reads from the QRInfoActivity intent.
 */
package com.code.qr.reader.screen.makeqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.encoding.QRInfoActivity;
import com.code.qr.reader.screen.home.HomeActivity;
import com.code.qr.reader.screen.makeqr.home.ListQRFrag;
import com.code.qr.reader.screen.qrhis.created.QRHisActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import app.qrcode.AppUtils;
import app.qrcode.model.QRGenConfig;

/**
 * Each code type built through its editor as the Create tab opens it, and its validation message.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTabTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * Set by open(); the other helpers read its view.
     */
    private AbsQRCodeTypeFrag editor;

    @Before
    public void startHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the scanner opens a (back) camera
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Two seconds of looper time let startup's posted work finish before the tab is switched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BottomNavigationView nav = home.findViewById(R.id.qrcode_navigation);
        nav.setSelectedItemId(R.id.qrcode_navigation_create);
        idle();
    }

    @After
    public void closeHome() {
        // ButterKnife re-enables clicks through a posted task; run it before the next test
        idle();
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the type's row in the Create list; the editor opens in the list's container. */
    private void open(int labelRes) {
        ListQRFrag list = ListQRFrag.getInstance();
        RecyclerView rv = list.getView().findViewById(R.id.qrcode_rv_create_list);
        // RecyclerView creates its rows only after measure and layout, so a 480 by 2000 px pass
        // makes the rows exist as children to search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.qrcode_tv_title_item_create);
            // Rows are matched by their title text against the label string, so the test does not
            // depend on the list's order.
            if (home.getString(labelRes).contentEquals(title.getText())) {
                rv.getChildAt(i).findViewById(R.id.qrcode_view_group_item_create).performClick();
            }
        }
        idle();
        Fragment shown = list.getChildFragmentManager().findFragmentById(R.id.qrcode_container_create);
        // The cast throws if the container holds something other than an editor, for example when
        // no row matched.
        editor = (AbsQRCodeTypeFrag) shown;
    }

    private void type(int id, String text) {
        ((TextView) editor.getView().findViewById(id)).setText(text);
    }

    private void click(int id) {
        editor.getView().findViewById(id).performClick();
        idle();
    }

    /** Saves; returns the config handed to the code screen, or null when none opened. */
    private QRGenConfig save() {
        click(R.id.qrcode_iv_save_qr_code);
        Intent started = shadowOf(home).getNextStartedActivity();
        // No started activity, or one without a component, means the save was refused, and null is
        // returned.
        if (started == null || started.getComponent() == null) {
            return null;
        }
        assertEquals(QRInfoActivity.class.getName(), started.getComponent().getClassName());
        return (QRGenConfig) started.getSerializableExtra("QR_ENCODE");
    }

    private void assertFieldError(int fieldId, int messageRes) {
        // String.valueOf turns a missing error into "null", so the assert reports a clear mismatch
        // instead of throwing.
        assertEquals(home.getString(messageRes), String.valueOf(((TextView) editor.getView().findViewById(fieldId)).getError()));
    }

    @Test
    public void textWithErrorLevelHigh() {
        open(R.string.qrcode_lbl_text);
        // An empty text field is refused and gets the text error.
        assertNull(save());
        assertFieldError(R.id.qrcode_et_input_text, R.string.qrcode_error_input_text);

        click(R.id.qrcode_spin_list_err_level);
        PopupWindow levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The error level is chosen from the popup's list; the high entry is stored as
        // errorCorrection 3.
        levels.getContentView().findViewById(R.id.tv_level_high).performClick();
        type(R.id.qrcode_et_input_text, "  Meet at noon  ");
        QRGenConfig cfg = save();
        // Surrounding spaces are trimmed from the saved content.
        assertEquals("Meet at noon", cfg.content);
        assertEquals("QR_TEXT", cfg.type);
        assertEquals(3, cfg.errorCorrection);
    }

    @Test
    public void urlAndHistoryButton() {
        open(R.string.qrcode_lbl_url);
        type(R.id.qrcode_et_input_url, "not a url");
        assertNull(save());
        assertFieldError(R.id.qrcode_et_input_url, R.string.qrcode_error_input_url);

        type(R.id.qrcode_et_input_url, "example.com/menu");
        // Input without a scheme is saved with an http scheme added.
        assertEquals("http://example.com/menu", save().content);

        ListQRFrag.getInstance().getView().findViewById(R.id.qrcode_iv_show_his_created).performClick();
        assertEquals(QRHisActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phone() {
        open(R.string.qrcode_lbl_telephone);
        type(R.id.qrcode_et_phone_number, "555-CALL");
        // Letters in the number are refused with the phone error.
        assertNull(save());
        assertFieldError(R.id.qrcode_et_phone_number, R.string.msg_invalid_phone_number);

        type(R.id.qrcode_et_phone_number, "+15551234567");
        assertEquals("tel:+15551234567", save().content);
    }

    @Test
    public void sms() {
        open(R.string.qrcode_lbl_message);
        type(R.id.qrcode_et_input_phone_message, "+15551234567");
        assertNull(save());
        // A number alone is refused; the error goes on the message field, not the number.
        assertFieldError(R.id.qrcode_et_type_message, R.string.qrcode_error_input_message);

        type(R.id.qrcode_et_type_message, "Running late");
        // Saved as smsto, the number, a colon, then the message.
        assertEquals("smsto:+15551234567:Running late", save().content);
    }

    @Test
    public void email() {
        open(R.string.qrcode_lbl_email);
        type(R.id.qrcode_et_to_email, "ann.example.com");
        // An address without an at sign is refused with the email error.
        assertNull(save());
        assertFieldError(R.id.qrcode_et_to_email, R.string.qrcode_error_validate_email);

        type(R.id.qrcode_et_to_email, "ann@example.com");
        type(R.id.qrcode_et_subject_email, "Lunch");
        type(R.id.qrcode_et_input_message_email, "At one?");
        // Saved as MATMSG with TO, SUB and BODY, each ending in a semicolon.
        assertEquals("MATMSG:TO:ann@example.com;SUB:Lunch;BODY:At one?;", save().content);
    }

    @Test
    public void wifiWithCircleModules() {
        open(R.string.qrcode_lbl_wifi);
        type(R.id.qrcode_et_ssid_wifi, "HomeNet");
        assertNull(save());
        // An SSID without a password is refused, with the error on the password field.
        assertFieldError(R.id.qrcode_et_password_wifi, R.string.qrcode_error_input_password);

        click(R.id.iv_dark_shape);
        PopupWindow shapes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The circle entry of the dark shape popup is stored as darkShape 3.
        shapes.getContentView().findViewById(R.id.fl_item_circle).performClick();
        type(R.id.qrcode_et_password_wifi, "s3cret pass");
        QRGenConfig cfg = save();
        // The SSID is saved in double quotes and the type as WPA.
        assertEquals("WIFI:S:\"HomeNet\";T:WPA;P:s3cret pass;;", cfg.content);
        assertEquals(3, cfg.darkShape);
    }

    @Test
    public void contact() {
        open(R.string.qrcode_lbl_contact);
        type(R.id.qrcode_et_phone_contact, "+15551234567");
        assertNull(save());
        // A phone number alone is refused; the first name is required.
        assertFieldError(R.id.qrcode_et_first_name_contact, R.string.qrcode_error_input_first_name);

        type(R.id.qrcode_et_first_name_contact, "Ann Lee");
        type(R.id.qrcode_et_email_contact, "ann@example.com");
        type(R.id.qrcode_et_address_contact, "1 Main St");
        type(R.id.qrcode_et_organ_contact, "Acme");
        type(R.id.qrcode_et_nicknames_contact, "Annie");
        type(R.id.qrcode_et_notes_contact, "Met at the fair");
        // The whole first-name field goes into N, followed by a comma and an empty last name.
        assertEquals("MECARD:N:Ann Lee,;TEL:+15551234567;EMAIL:ann@example.com;ADR:1 Main St;ORG:Acme;"
                + "NICKNAME:Annie;NOTE:Met at the fair;;", save().content);
    }

    /** Picks tomorrow at the given time in the editor's date-time dialog. */
    private void pickTime(int labelId, int hour) {
        click(labelId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One day is added so the date matches the one the event test builds when it checks
        // DTSTART and DTEND.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        ((DatePicker) dialog.findViewById(R.id.qrcode_date_picker))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        TimePicker time = dialog.findViewById(R.id.qrcode_time_picker);
        time.setHour(hour);
        // The minute is fixed at 30, so hour 9 gives 0930 in the saved content.
        time.setMinute(30);
        dialog.findViewById(R.id.qrcode_tv_ok_picker).performClick();
        idle();
    }

    @Test
    public void event() {
        open(R.string.qrcode_lbl_event);
        type(R.id.qrcode_et_title_event, "Launch");
        assertNull(save());
        // A missing begin time is reported by a toast rather than a field error.
        assertEquals(home.getString(R.string.qrcode_lbl_validate_begin_time), ShadowToast.getTextOfLatestToast());

        // The header names the picker that shows; a tap switches to the other one.
        click(R.id.qrcode_tv_begin_time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.qrcode_date_picker).getVisibility());
        dialog.findViewById(R.id.qrcode_tv_date_or_time).performClick();
        TimePicker time = dialog.findViewById(R.id.qrcode_time_picker);
        assertEquals(View.VISIBLE, time.getVisibility());
        // Closed with back after a change, then reopened: OK picks the time the picker shows.
        time.setHour((time.getHour() + 2) % 24);
        dialog.onBackPressed();
        // The dialog is not fetched again, so the test expects the reopened picker to be the same
        // Dialog, still holding the changed hour.
        click(R.id.qrcode_tv_begin_time);
        Calendar shown = Calendar.getInstance();
        shown.add(Calendar.DATE, 1);
        ((DatePicker) dialog.findViewById(R.id.qrcode_date_picker))
                .updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DATE));
        // The expected time uses the hour and minute the picker shows now, on tomorrow's date.
        shown.set(Calendar.HOUR_OF_DAY, time.getHour());
        shown.set(Calendar.MINUTE, time.getMinute());
        dialog.findViewById(R.id.qrcode_tv_ok_picker).performClick();
        String begin = ((TextView) editor.getView().findViewById(R.id.qrcode_tv_begin_time)).getText().toString();
        // The label must end with a comma, a space and the formatted time of the picked moment.
        assertTrue(begin, begin.endsWith(", " + AppUtils.formatTime(home, shown.getTimeInMillis())));

        pickTime(R.id.qrcode_tv_begin_time, 9);
        pickTime(R.id.qrcode_tv_end_time, 11);
        type(R.id.qrcode_et_location_event, "Hall B");
        String content = save().content;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        // The format gives a four-digit year, a two-digit month and a two-digit day joined without
        // separators, as DTSTART and DTEND use.
        String date = String.format("%tY%<tm%<td", day);
        // The time after the date is the local 09:30 picked above; any seconds or zone suffix
        // after it are not checked.
        assertTrue(content, content.startsWith("BEGIN:VEVENT\nSUMMARY:Launch\nDTSTART:" + date + "T0930"));
        assertTrue(content, content.contains("\nDTEND:" + date + "T1130"));
        assertTrue(content, content.endsWith("\nLOCATION:Hall B\nEND:VEVENT"));
    }

    @Test
    public void location() {
        open(R.string.qrcode_lbl_location);
        // A latitude with two decimal points is refused with the latitude error.
        type(R.id.qrcode_et_latitude_location, "48.8.5");
        type(R.id.qrcode_et_longitude_location, "2.35");
        assertNull(save());
        assertFieldError(R.id.qrcode_et_latitude_location, R.string.qrcode_error_input_latitude);

        type(R.id.qrcode_et_latitude_location, "48.8584");
        // An altitude with a unit is refused; an empty altitude is accepted and left out of the
        // geo content.
        type(R.id.qrcode_et_altitude, "35 m");
        assertNull(save());
        assertFieldError(R.id.qrcode_et_altitude, R.string.qrcode_error_input_altitude);
        type(R.id.qrcode_et_altitude, "");
        assertEquals("geo:48.8584,2.35", save().content);
    }
}
