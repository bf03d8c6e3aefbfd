/*
 * Builds the home screen at a 360 by 740 dp size with native graphics. It selects each of the five
 * bottom navigation tabs in turn, draws the window's decor view into a bitmap and writes it as a
 * PNG named after the tab under target/screenshots. The only check is that each file is non-empty.
 * Camera permission, one default camera and the rated flag are set before setup so startup can
 * open the scanner, and after the activity is destroyed the two static ad cache fields are set to
 * null.
 */
package com.code.qr.reader.screen.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;

import com.code.qr.reader.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.qrcode.AdCache;
import app.rating.RatingHelper;

/**
 * Starts the app from its launcher activity and leaves a picture of each tab under
 * target/screenshots/ (the README's start command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class TabScreenshotsTest {

    @Test
    public void eachTabIsDrawn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A default CameraInfo has facing 0, the back-facing value.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        RatingHelper.setRated(RuntimeEnvironment.getApplication(), true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // Names and tab ids are parallel arrays: index i names the picture of tab i.
        String[] names = {"scan", "history", "create", "favorites", "settings"};
        int[] tabs = {R.id.qrcode_navigation_scan, R.id.qrcode_navigation_history, R.id.qrcode_navigation_create,
                R.id.qrcode_navigation_favorites, R.id.qrcode_navigation_settings};
        for (int i = 0; i < tabs.length; i++) {
            ((BottomNavigationView) activity.findViewById(R.id.qrcode_navigation)).setSelectedItemId(tabs[i]);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View root = activity.getWindow().getDecorView();
            // NATIVE graphics mode makes draw produce real pixels, so the PNG shows the laid-out
            // views at the decor view's size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, "tab_" + names[i] + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            assertTrue(png.length() > 0);
        }
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // These static fields live for the whole JVM, so clearing them keeps whatever this run
        // stored from reaching later tests.
        AdCache.nativeAd = null;
        AdCache.interstitialAd = null;
    }
}
