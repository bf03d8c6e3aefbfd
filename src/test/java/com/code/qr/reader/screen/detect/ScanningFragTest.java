/*
 * Drives the scan tab inside a Robolectric-built HomeActivity. Before each test, setUp grants
 * camera permission, registers a back and a front shadow camera, counts beep playbacks, waits for
 * the FR_SCAN fragment and an open camera, then hands the preview a surface texture so the preview
 * starts. A camera read is simulated by encoding content with zxing, decoding a rendered luminance
 * frame, and calling the fragment's registered BarcodeCallback through reflection; a gallery read
 * goes through a real PNG file returned as the picker's result. Assertions read the newest Realm
 * record, the details panel's views, started intents and camera parameters. Almost every step is
 * followed by waitFor, which idles the main looper and sleeps so work on the camera thread can
 * finish.
 */
package com.code.qr.reader.screen.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.home.HomeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.qrcode.model.FavoriteItem;
import app.storage.AppPreferences;
import app.storage.QrRepository;
import io.realm.Realm;

/** The Scan tab as HomeActivity hosts it: camera reads, gallery images, controls, result panel. */
@RunWith(RobolectricTestRunner.class)
public class ScanningFragTest {

    private Application app;
    private HomeActivity activity;
    private ScanningFrag frag;
    /**
     * Incremented by the media info provider each time the app gives a MediaPlayer a data source,
     * so it counts beeps set up, not beeps heard.
     */
    private int beeps;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built; HomeActivityTest shows that without it the
        // activity requests the permission and adds no scan fragment.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera 0 faces back and camera 1 faces front, which is why the switch test expects id 1
        // after switching.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // The device plays the beep sound it is given; each play is counted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            beeps++;
            // A 100 ms clip with no preparation delay, so a prepare call on the player finishes at
            // once.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // setup() runs the lifecycle to resumed, but the scan fragment may be added by posted
        // work, so its presence is polled rather than assumed.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FR_SCAN") != null);
        frag = (ScanningFrag) activity.getSupportFragmentManager().findFragmentByTag("FR_SCAN");
        // The camera must be open before showPreview attaches a surface; otherwise the preview has
        // nothing to start on.
        waitFor(() -> !barcodeView().isCameraClosed());
        showPreview();
    }

    @Test
    public void cameraReadIsParsedStoredAndShown() throws Exception {
        // Stored before the scan so the result handling reads sound as off; the beep count must
        // then stay at zero.
        AppPreferences.putBoolean("qrcode_key_sound_enable", false, app);

        scanWithCamera("MECARD:N:Doe,Jane;TEL:+15551234;EMAIL:jane@example.com;NICKNAME:JD;;", BarcodeFormat.QR_CODE);

        FavoriteItem stored = newestStored();
        assertEquals("QR_CONTACT", stored.type);
        assertEquals("jane@example.com", stored.qrContact.email);
        assertEquals("+15551234", stored.qrContact.phone);
        assertEquals("JD", stored.qrContact.nick_name);
        // The N field "Doe,Jane" becomes the title "Doe Jane": last name, a space, then first
        // name.
        assertEquals("Doe Jane", stored.title);
        assertTrue(frag.detailsShown);
        assertEquals(stored.title, text(R.id.qrcode_tv_qr_details_content));
        // Sound is off in the settings, vibration is on.
        assertEquals(0, beeps);
        // The Vibrator shadow reports the duration of the last vibration, 200 ms here.
        assertEquals(200, shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds());
    }

    @Test
    public void expandedProductCodeIsStoredWithItsFields() throws Exception {
        String content = "(01)98898765432106(3202)012345(15)991231";
        // The Result is built directly and passed to the callback instead of going through
        // scanWithCamera, so the wait below cannot check the stored raw data.
        registeredCallback().barcodeResult(new BarcodeResult(new Result(content, null, null, BarcodeFormat.RSS_EXPANDED), null));
        waitFor(() -> frag.detailsShown && frag.detailsView != null);

        FavoriteItem stored = newestStored();
        assertEquals(content, stored.raw_data);
        assertEquals("QR_PRODUCT", stored.type);
        assertTrue(stored.qrProduct.isExpandedProduct);
        // Each bracketed application identifier maps to a field: (01) gives the product id, (3202)
        // the weight and (15) the best-before value.
        assertEquals("98898765432106", stored.qrProduct.product_id);
        assertEquals("991231", stored.qrProduct.bestBeforeDate);
        assertEquals("012345", stored.qrProduct.weight);
        assertEquals(stored.title, text(R.id.qrcode_tv_qr_details_content));
    }

    @Test
    public void aReadAfterTheViewIsRebuiltShowsInTheNewView() throws Exception {
        scanWithCamera("First words", BarcodeFormat.QR_CODE);
        closePanel();
        // Detaching and then attaching destroys and rebuilds the fragment's view while keeping the
        // same fragment instance, so a second read must go to the new view, not to a container
        // from the old one.
        activity.getSupportFragmentManager().beginTransaction().detach(frag).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(frag).commitNow();
        scanWithCamera("Second words", BarcodeFormat.QR_CODE);
        // The details panel must hang under the details container of the view that exists now.
        assertSame(frag.getView().findViewById(R.id.qrcode_fr_qr_details), frag.detailsView.getParent());
    }

    @Test
    public void galleryImageIsDecodedAndAnImageWithoutCodeSaysSo() throws Exception {
        pickFromGallery(png("WIFI:S:HomeNet;T:WPA;P:secret123;;", false));
        waitFor(() -> frag.detailsShown);
        FavoriteItem stored = newestStored();
        assertEquals("QR_WIFI", stored.type);
        assertEquals("HomeNet", stored.qrWifi.ssid);
        assertEquals("secret123", stored.qrWifi.password);
        // The sound setting is left unchanged in this test, and one read gives exactly one beep.
        assertEquals(1, beeps);

        // Back closes the panel and the camera preview comes back.
        activity.onBackPressed();
        assertFalse(frag.detailsShown);
        waitFor(() -> barcodeView().isPreviewActive());

        // A blank white image has no code, so decoding fails; the toast appears, the panel stays
        // closed and the preview resumes.
        pickFromGallery(png(null, false));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.qrcode_msg_scanning_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(frag.detailsShown);
        waitFor(() -> barcodeView().isPreviewActive());

        // A light code on a dark ground is read too.
        pickFromGallery(png("Plain words", true));
        waitFor(() -> frag.detailsShown);
        assertEquals("QR_TEXT", newestStored().type);
        assertEquals("Plain words", text(R.id.qrcode_tv_qr_details_content));
    }

    @Test
    public void flashlightCameraSwitchAndZoomChangeTheCamera() {
        click(R.id.qrcode_btn_on_off_flash_light);
        // The flash counts as on when the mode is either torch or on, since isFlashOn accepts
        // both.
        assertTrue(isFlashOn(cameraParameters()));
        click(R.id.qrcode_btn_on_off_flash_light);
        assertFalse(isFlashOn(cameraParameters()));

        // This camera zooms in 30 steps.
        barcodeView().changeCameraParameters(p -> {
            p.set("zoom-supported", "true");
            p.set("max-zoom", "30");
            return p;
        });
        SeekBar seekBar = activity.findViewById(R.id.qrcode_seekbar_zoom);
        // Progress 50 out of the bar's range maps to half of max-zoom 30, giving zoom 15.
        seekBar.setProgress(50);
        assertEquals(15, cameraParameters().getZoom());
        // The plus button moves the bar by 10, to 60, which gives zoom 18; the minus button
        // returns it to 50 and zoom 15.
        click(R.id.qrcode_img_increase_zoom);
        assertEquals(60, seekBar.getProgress());
        assertEquals(18, cameraParameters().getZoom());
        click(R.id.qrcode_img_decrease_zoom);
        assertEquals(15, cameraParameters().getZoom());

        click(R.id.qrcode_btn_switch_camera);
        waitFor(() -> barcodeView().isPreviewActive());
        assertEquals(1, barcodeView().getCameraSettings().getRequestedCameraId());
        // Waits until the reopened camera has answered a parameter request, so ShadowCamera has
        // recorded the opened id before it is checked.
        cameraParameters();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void eachTypeShowsItsMainActionAndTheRowsCanBeCopiedSharedAndFavorited() throws Exception {
        // Call and calendar permissions are granted up front because the telephone and event cases
        // expect their actions to start an intent at once.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Each row holds the content, the expected stored type, the expected intent action, and a
        // prefix of the intent's data, or null when the data is not checked.
        Object[][] cases = {
                {"WIFI:S:Cafe;T:WPA;P:latte;;", "QR_WIFI", WifiManager.ACTION_PICK_WIFI_NETWORK, null},
                {"BEGIN:VCARD\nVERSION:3.0\nN:Roe;Richard\nTEL:+15550000\nEND:VCARD", "QR_CONTACT",
                        ContactsContract.Intents.Insert.ACTION, null},
                {"tel:+15550100", "QR_TELEPHONE", Intent.ACTION_CALL, "tel:+15550100"},
                {"SMSTO:+15550100:hello", "QR_MESSAGE", Intent.ACTION_SENDTO, "smsto:+15550100"},
                {"mailto:ann@example.com?subject=Hi", "QR_EMAIL", Intent.ACTION_SENDTO, "mailto:"},
                {"geo:48.8584,2.2945", "QR_LOCATION", Intent.ACTION_VIEW, "geo:0,0?z=18&q=48.858400,2.294500"},
                {"BEGIN:VEVENT\nSUMMARY:Meetup\nDTSTART:20300101T100000Z\nDTEND:20300101T110000Z\nLOCATION:Hall 2\nEND:VEVENT",
                        "QR_EVENT", Intent.ACTION_INSERT, "content://com.android.calendar/events"},
                {"5901234123457", "QR_PRODUCT", Intent.ACTION_VIEW, "https://www.google.com.vn/search?q=5901234123457"},
                {"Just some words", "QR_TEXT", Intent.ACTION_SENDTO, "smsto:"},
                {"https://example.com/page", "QR_URL", Intent.ACTION_VIEW, "https://example.com/page"},
        };
        for (Object[] c : cases) {
            String content = (String) c[0];
            // A 13-digit string is encoded as EAN-13 so the read arrives with a product format;
            // every other string is encoded as QR.
            scanWithCamera(content, content.matches("\\d{13}") ? BarcodeFormat.EAN_13 : BarcodeFormat.QR_CODE);
            assertEquals(c[1], newestStored().type);
            // A text code has no entity action, so its case is checked through the SMS button,
            // which opens an smsto intent with the text.
            click("QR_TEXT".equals(c[1]) ? R.id.qrcode_btn_action_qr_sms : R.id.qrcode_btn_action_qr_entity);
            Intent action = shadowOf(app).getNextStartedActivity();
            assertEquals(content, c[2], action.getAction());
            // The data is compared as a prefix, so extra query parts after it are allowed, as in
            // the location and product cases.
            if (c[3] != null) assertTrue(action.getDataString(), action.getDataString().startsWith((String) c[3]));
            if ("QR_EVENT".equals(c[1])) assertEquals("Hall 2", action.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
            // The URL case is last and its panel is left open, so the copy, share and favorite
            // checks below act on that record.
            if (!"QR_URL".equals(c[1])) closePanel();
        }

        RecyclerView rows = frag.detailsView.findViewById(R.id.qrcode_rv_qr_details);
        // The first row of the URL record holds its content; its copy icon puts that text on the
        // clipboard.
        rows.getChildAt(0).findViewById(R.id.iv_copy_content).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("https://example.com/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(R.id.qrcode_iv_share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.com/page", share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.qrcode_btn_qr_details_favorite);
        // The favorite flag is written asynchronously, so a fresh repository is polled until the
        // newest record shows it.
        waitFor(() -> repository().findQrCodeById(newestStored().id).favorite);

        closePanel();
        // Closing the last panel must bring the camera preview back.
        waitFor(() -> barcodeView().isPreviewActive());
    }

    // ------------------------------------------------------------------ helpers

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The display surface under the camera preview comes up, and the preview starts on it. */
    private void showPreview() {
        // The first child of the BarcodeView is taken to be the TextureView. Robolectric supplies
        // no real surface, so a texture is made and the listener is called by hand with the view's
        // size.
        TextureView surface = (TextureView) barcodeView().getChildAt(0);
        SurfaceTexture texture = new SurfaceTexture(0);
        surface.setSurfaceTexture(texture);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, surface.getWidth(), surface.getHeight());
        waitFor(() -> barcodeView().isPreviewActive());
    }

    private BarcodeView barcodeView() {
        return ((DecoratedBarcodeView) activity.findViewById(R.id.qrcode_barcode_scanner_view)).getBarcodeView();
    }

    /** The callback the fragment registered with decodeContinuous, as the decoder thread calls it. */
    private BarcodeCallback registeredCallback() throws Exception {
        // The callback field is private in BarcodeView and is set only while continuous decoding
        // is active; reflection reads it from the current view.
        Field field = BarcodeView.class.getDeclaredField("callback");
        field.setAccessible(true);
        return (BarcodeCallback) field.get(barcodeView());
    }

    /** zxing reads the code from a camera frame (its luminance plane) and hands the result on. */
    private void scanWithCamera(String content, BarcodeFormat format) throws Exception {
        // Encodes at 240 by 240; below, dark modules become 0 and light ones 255, forming the Y
        // plane of a frame.
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, 240, 240);
        byte[] frame = new byte[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                frame[y * 240 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // The crop covers the whole 240 by 240 frame and is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, 240, 240, 0, 0, 240, 240, false);
        // Decoding a real frame gives the Result the format, text and points that a camera read
        // would carry; decode throws NotFoundException if it finds no code.
        BarcodeResult result = new BarcodeResult(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))), null);
        // Called on the test thread, where the decoder thread would call it on a device.
        registeredCallback().barcodeResult(result);
        // Also requires the stored raw data to equal this content, so a record from an earlier
        // read in the same test cannot satisfy the wait.
        waitFor(() -> frag.detailsShown && frag.detailsView != null && content.equals(newestStored().raw_data)
                && newestStored().title.equals(text(R.id.qrcode_tv_qr_details_content)));
    }

    private void closePanel() {
        click(R.id.qrcode_btn_close_qr_details);
        waitFor(() -> !frag.detailsShown);
    }

    /** A PNG of the code (or a blank one for null), as a picked gallery image. */
    private Uri png(String content, boolean lightOnDark) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The image is filled with the background color first; when content is null only the
        // background remains, giving an image with no code.
        bitmap.eraseColor(lightOnDark ? Color.BLACK : Color.WHITE);
        if (content != null) {
            // Encodes to the full 300 by 300 size; with lightOnDark the modules are painted white
            // on black, an inverted code.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (matrix.get(x, y)) bitmap.setPixel(x, y, lightOnDark ? Color.WHITE : Color.BLACK);
                }
            }
        }
        // nanoTime makes each file name distinct, so several picks in one test never overwrite
        // each other.
        File file = new File(app.getCacheDir(), "picked-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private void pickFromGallery(Uri image) {
        // The gallery button must start an ACTION_PICK for a result; the test answers it with
        // RESULT_OK and the file URI, as a picker would.
        click(R.id.qrcode_btn_scan_gallery);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    private Camera.Parameters cameraParameters() {
        // The callback may run on the camera's thread, so the parameters are carried back in an
        // AtomicReference and polled; returning p unchanged leaves the camera's settings as they
        // were.
        AtomicReference<Camera.Parameters> read = new AtomicReference<>();
        barcodeView().changeCameraParameters(p -> {
            read.set(p);
            return p;
        });
        waitFor(() -> read.get() != null);
        return read.get();
    }

    private static boolean isFlashOn(Camera.Parameters p) {
        return Camera.Parameters.FLASH_MODE_TORCH.equals(p.getFlashMode())
                || Camera.Parameters.FLASH_MODE_ON.equals(p.getFlashMode());
    }

    private QrRepository repository() {
        // A new repository on the default Realm on each call, so every read sees the latest
        // committed data.
        return new QrRepository(app, Realm.getDefaultInstance());
    }

    private FavoriteItem newestStored() {
        // Index 0 is taken as the newest record, so this relies on the list being ordered newest
        // first; an empty store throws IndexOutOfBoundsException.
        return repository().findQrCodesByCreated().get(0);
    }

    private String text(int id) {
        return ((TextView) frag.detailsView.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // While the panel shows, the id is looked up in it first, because some buttons exist only
        // there; if it is not found there, the activity's tree is searched.
        View view = frag.detailsShown ? frag.detailsView.findViewById(id) : null;
        (view != null ? view : activity.findViewById(id)).performClick();
        idle();
    }

    private static void idle() {
        // Runs the main looper's tasks that fall due within the next 50 ms of looper time.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Lets the main looper, the camera thread and the image reader run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds, each idling 50 ms of looper time and sleeping 10 ms of real time, so
        // up to 25 s of looper time and about 5 s of wall time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // If the condition never held, the final assert fails the test with it still false.
        assertTrue(condition.getAsBoolean());
    }
}
