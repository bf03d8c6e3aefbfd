/*
 * Walks one created code from the home screen's Create tab through the URL editor, the colour
 * picker and the logo crop into QRInfoActivity, then checks discard, save, share and the details
 * dialog. The editor's start intent is captured once and used to open the info screen twice. The
 * first instance is discarded and must leave the repository empty, and the second is saved. The
 * saved HistoryRecord is read back through QrRepository, and its PNG is decoded with ZXing and
 * scanned for exact indigo and red pixels by the two Bitmap helpers. show waits on a progress view
 * while idling the main looper, so every step after it sees a finished bitmap.
 */
package com.code.qr.reader.screen.makeqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.encoding.QRInfoActivity;
import com.code.qr.reader.screen.home.HomeActivity;
import com.code.qr.reader.screen.makeqr.home.ListQRFrag;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.nordalio.HistoryRecord;
import app.storage.QrRepository;
import io.realm.Realm;

/**
 * A code made on the Create tab, with a colour and a logo picked in its editor, shown in
 * QRInfoActivity: the exit prompt, save, share and details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRInfoActivityTest {
    /**
     * The query string makes the content more than a bare host; the same text must come back from
     * the on-screen label, the stored raw text and the decoded PNG.
     */
    private static final String URL = "https://example.com/menu?table=7";
    /**
     * Opaque ARGB, matched by exact equality against the picker's preset swatches, so it only gets
     * selected if it equals one of them.
     */
    private static final int INDIGO = 0xFF3F51B5;

    /**
     * Runs the tasks queued on the main looper so that posted work such as fragment transactions
     * and delivered results finishes before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the code screen and waits for its bitmap. */
    private static QRInfoActivity show(Intent intent) throws Exception {
        // setup() takes the activity through create, start, post-create, resume and visible.
        ActivityController<QRInfoActivity> controller = Robolectric.buildActivity(QRInfoActivity.class, intent).setup();
        View progress = controller.get().findViewById(R.id.fl_progress_loc);
        // Waits at most 400 × 25 ms, about 10 s of real time, for the overlay to stop being
        // VISIBLE. Sleeping lets background work progress, and idling runs what it posts back. If
        // the overlay never hides, the activity is still returned and later assertions fail.
        for (int i = 0; i < 400 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            idle();
        }
        return controller.get();
    }

    @Test
    public void savedAndShared() throws Exception {
        // The home screen opens the scanner, so the camera permission is granted before the
        // activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // as on a device, Pictures lies in the external storage the FileProvider serves; its
        // static cache of roots may hold an earlier test's folders
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The cache field is private and static, so reflection is needed. Once it is cleared, the
        // next lookup builds the roots again for this test's storage directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the scanner opens a (back) camera
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        // Advances the looper clock by two seconds so delayed posts made at start run before the
        // tab is switched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((BottomNavigationView) home.findViewById(R.id.qrcode_navigation)).setSelectedItemId(R.id.qrcode_navigation_create);
        idle();
        ListQRFrag list = ListQRFrag.getInstance();
        RecyclerView rv = list.getView().findViewById(R.id.qrcode_rv_create_list);
        // A RecyclerView has no child views until it is measured and laid out; 480×2000 leaves
        // room for at least two rows. The test relies on the second row opening the editor that
        // holds the URL input.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        rv.getChildAt(1).findViewById(R.id.qrcode_view_group_item_create).performClick();
        idle();
        // The clicked row's editor is hosted in the list fragment's child container, not in the
        // activity's manager.
        AbsQRCodeTypeFrag editor = (AbsQRCodeTypeFrag) list.getChildFragmentManager().findFragmentById(R.id.qrcode_container_create);
        ((TextView) editor.getView().findViewById(R.id.qrcode_et_input_url)).setText(URL);

        // dark modules in indigo, through the colour picker
        editor.getView().findViewById(R.id.iv_dark_color).performClick();
        idle();
        // The picker is found by its tag in the editor's parent manager.
        DialogFragment picker = (DialogFragment) editor.getParentFragmentManager().findFragmentByTag("color-picker-dialog");
        AlertDialog pickerDialog = (AlertDialog) picker.getDialog();
        GridView presets = pickerDialog.findViewById(R.id.gridView);
        // Clicks every swatch whose colour equals INDIGO. If none match, the dark colour stays
        // unchanged and the record assertion below fails.
        for (int i = 0; i < presets.getChildCount(); i++) {
            ColorPanelView panel = presets.getChildAt(i).findViewById(R.id.cpv_color_panel_view);
            if (panel.getColor() == INDIGO) {
                panel.performClick();
            }
        }
        pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // a logo picked from the gallery, cropped to a square of at most 128 px
        File photo = new File(home.getCacheDir(), "photo.png");
        // A 300×200 solid red source is not square, so a 128×128 logo proves it was cropped and
        // scaled. Red pixels in the final PNG show the logo was drawn.
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.getView().findViewById(R.id.iv_logo).performClick();
        idle();
        // The first started activity is the gallery pick. Answering it with the photo's file URI
        // makes the editor start the crop intent read next.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(home).getNextStartedActivity();
        // Only create() runs. Whatever result code and intent the cropper holds at that point are
        // relayed to home as the crop result.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(home).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();

        editor.getView().findViewById(R.id.qrcode_iv_save_qr_code).performClick();
        idle();
        // Saving in the editor starts QRInfoActivity, and this intent is reused for both
        // instances.
        Intent intent = shadowOf(home).getNextStartedActivity();

        // leaving an unsaved code asks first; Discard keeps nothing
        QRInfoActivity first = show(intent);
        first.onBackPressed();
        // The exit prompt is a framework AlertDialog, unlike the AppCompat one used by the picker,
        // hence the fully qualified type.
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(first.isFinishing());
        QrRepository repository = new QrRepository(home, Realm.getDefaultInstance());
        // An empty repository shows that discarding stored no record.
        assertEquals(0, repository.findAllRecords().size());

        QRInfoActivity info = show(intent);
        assertEquals(URL, ((TextView) info.findViewById(R.id.qrcode_tv_qr_content_encode)).getText().toString());
        info.findViewById(R.id.qrcode_btn_action_qr_save).performClick();
        idle();

        // After the single save, the first record is the one just written.
        HistoryRecord record = repository.findAllRecords().get(0);
        assertEquals(URL, record.realmGet$raw_text());
        assertEquals(INDIGO, record.realmGet$dark_color());
        // logo_uri is resolved against the app's files directory.
        Bitmap logo = BitmapFactory.decodeFile(new File(home.getFilesDir(), record.realmGet$logo_uri()).getPath());
        assertEquals(128, logo.getWidth());
        assertEquals(128, logo.getHeight());
        Bitmap png = BitmapFactory.decodeFile(record.realmGet$full_path());
        // The PNG lives under Pictures/QRCode and is named from the record's file_name plus
        // ".png".
        assertTrue(record.realmGet$full_path().endsWith("Pictures/QRCode/" + record.realmGet$file_name() + ".png"));
        assertEquals(URL, decode(png));
        // Exact colour matches need at least one pixel of each colour drawn without blending.
        assertTrue(countPixels(png, INDIGO) > 0);
        assertTrue(countPixels(png, Color.RED) > 0);
        assertEquals(View.VISIBLE, info.findViewById(R.id.qrcode_btn_open_created_qr_history).getVisibility());

        info.findViewById(R.id.qrcode_btn_action_qr_share).performClick();
        idle();
        Intent share = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI with the app's provider authority shows the PNG was shared through the
        // FileProvider rather than as a raw file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.code.qr.reader.fileprovider", stream.getAuthority());

        info.findViewById(R.id.qrcode_create_preview_ic_morefield).performClick();
        android.app.AlertDialog details = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(record.realmGet$full_path(),
                ((TextView) details.findViewById(R.id.qrcode_preview_path)).getText().toString());
        details.dismiss();

        // saved: leaving asks nothing, and the editor closed on the save broadcast
        info.onBackPressed();
        assertTrue(info.isFinishing());
        homeController.pause().resume();
        idle();
        // After home pauses and resumes, the create container holding the editor is found empty.
        assertNull(list.getChildFragmentManager().findFragmentById(R.id.qrcode_container_create));
        homeController.pause().stop().destroy();
    }

    /**
     * Counts pixels whose ARGB value equals the colour exactly, using width × height getPixel
     * calls; blended edge pixels are not counted.
     */
    private static int countPixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Copies the ARGB pixels with a row stride of w. RGBLuminanceSource turns them into luminance
     * and HybridBinarizer thresholds them. QRCodeReader throws if no code is found, which fails
     * the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
