/*
 * Serves as a base for the tab tests. storeCodes grants the camera permission and stores three
 * parsed codes, a URL, a Wi-Fi network and a phone number, with chosen favorite flags. Subclasses
 * then call openTab, which starts HomeActivity and selects a bottom-navigation item. closeActivity
 * tears the activity down after each test. layout and title let subclasses read rows from a
 * RecyclerView.
 */
package com.code.qr.reader.screen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.bookmark.FavoritesFrag;
import com.code.qr.reader.screen.config.ConfigFrag;
import com.code.qr.reader.screen.home.HomeActivity;
import com.code.qr.reader.screen.makeqr.home.ListQRFrag;
import com.code.qr.reader.screen.qrhis.scanned.HisFrag;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import app.qrcode.QrScanHelper;
import app.qrcode.core.ServiceLocator;
import app.qrcode.model.FavoriteItem;
import app.storage.QrRepository;
import io.realm.Realm;

/** Stores scanned codes (favorited or not), then starts HomeActivity and opens one of its tabs. */
public abstract class TabTest {

    protected Application app;
    protected QrRepository repository;
    private ActivityController<HomeActivity> controller;

    protected void storeCodes(boolean favoriteUrl, boolean favoriteWifi, boolean favoritePhone) {
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.getInstance().init(app);
        // The camera permission is granted before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        repository = new QrRepository(app, Realm.getDefaultInstance());
        store("https://example.com/menu", favoriteUrl);
        store("WIFI:S:Cafe;T:WPA;P:secret;;", favoriteWifi);
        store("tel:+15550100", favoritePhone);
    }

    /**
     * Builds the item through QrScanHelper.parseResult from a QR_CODE result. It saves the item,
     * sets its favorite flag by the id assigned on save, then idles once so both writes finish.
     */
    private void store(String text, boolean favorite) {
        FavoriteItem item = QrScanHelper.getInstance().parseResult(
                new Result(text, null, null, BarcodeFormat.QR_CODE));
        repository.saveQrCodeAsync(item, () -> { }, () -> { });
        repository.setFavorite(item.realmGet$id(), favorite, () -> { });
        idle();
    }

    protected void openTab(int navigationItemId) {
        // The pages are static singletons that only HomeActivity.onDestroy lets go of; a test that
        // left its activity undestroyed would hand its pages to this one.
        HisFrag.instance = null;
        ListQRFrag.instance = null;
        FavoritesFrag.instance = null;
        ConfigFrag.instance = null;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the scanner opens a (back) camera
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        BottomNavigationView nav = controller.get().findViewById(R.id.qrcode_navigation);
        // Selecting the item switches the page, and the idle afterwards lets the fragment
        // transaction and list loading run.
        nav.setSelectedItemId(navigationItemId);
        idle();
    }

    @After
    public void closeActivity() {
        // Runs the full teardown so onDestroy releases the static pages.
        controller.pause().stop().destroy();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending adapter updates apply. It then measures and lays out at exactly 1080
     * by 4000 pixels, so rows get child views to read.
     */
    protected static void layout(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * position indexes laid-out child views, which match adapter positions while the list is
     * unscrolled, as it is after layout.
     */
    protected static String title(RecyclerView list, int position) {
        TextView title = list.getChildAt(position).findViewById(R.id.qrcode_tv_title_item);
        return title.getText().toString();
    }
}
