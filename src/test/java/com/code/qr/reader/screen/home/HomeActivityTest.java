/*
 * Checks HomeActivity's startup, tab switching and back handling under Robolectric, with a back
 * camera registered before each test. Every activity comes from start(), which records its
 * controller and idles one second of looper time; destroyStarted then pauses, stops and destroys
 * every recorded activity and idles again, so no activity outlives its test. Some tests start
 * several activities in a row to check state that persists between starts, such as the count of
 * starts and the exit dialog choice. Fragment pages are reached through the bottom navigation
 * view, which select() drives before idling.
 */
package com.code.qr.reader.screen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.code.commonlib.OldRatingActivity;
import com.code.qr.reader.R;
import com.code.qr.reader.screen.bookmark.FavoritesFrag;
import com.code.qr.reader.screen.config.ConfigFrag;
import com.code.qr.reader.screen.makeqr.home.ListQRFrag;
import com.code.qr.reader.screen.qrhis.scanned.HisFrag;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.rating.RatingHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keeps every controller made in a test, including the several made by the multi-start tests,
     * for teardown.
     */
    private final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    @Before
    public void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    private HomeActivity start() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(controller);
        // Lets posted startup work, such as fragment adds and dialogs, run before the test looks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get();
    }

    @After
    public void destroyStarted() {
        for (ActivityController<HomeActivity> controller : started) {
            // Each activity is taken through pause, stop and destroy in order, so camera and view
            // resources from one test are released before the next.
            controller.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void select(HomeActivity activity, int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.qrcode_navigation)).setSelectedItemId(tab);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void deniedCameraShowsToastAndFinishes() {
        HomeActivity activity = start();
        // Without camera permission, startup requests CAMERA first and adds no scan fragment.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FR_SCAN"));

        // The result is delivered by hand with request code 1007 and a denial; the activity must
        // then show the toast and finish.
        activity.onRequestPermissionsResult(1007, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(app.getString(R.string.qrcode_lbl_alert_camera_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thirdOpenAddsScannerAndShowsProDialogAndRatingPrompt() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Each start in this test counts as an open: the first two show no dialog.
        start();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        // The third start adds the scanner, shows a MaterialDialog and starts OldRatingActivity.
        HomeActivity third = start();

        assertNotNull(third.getSupportFragmentManager().findFragmentByTag("FR_SCAN"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(OldRatingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsShowTheirPagesAndTheKeyboardHidesTheBar() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.qrcode_view_pager);
        View pages = activity.findViewById(R.id.qrcode_content_fragment);
        View scanner = activity.findViewById(R.id.qrcode_content_fragment_scanner);
        assertEquals(View.VISIBLE, scanner.getVisibility());

        // Tabs in this order must map to pager pages 0 to 3, and each page's singleton fragment
        // must be added.
        int[] tabs = {R.id.qrcode_navigation_history, R.id.qrcode_navigation_create,
                R.id.qrcode_navigation_favorites, R.id.qrcode_navigation_settings};
        Fragment[] expected = {HisFrag.getInstance(), ListQRFrag.getInstance(),
                FavoritesFrag.getInstance(), ConfigFrag.getInstance()};
        for (int i = 0; i < tabs.length; i++) {
            select(activity, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(View.VISIBLE, pages.getVisibility());
            // While a page tab is selected, the scanner container is hidden and the page container
            // shown; selecting scan reverses this.
            assertEquals(View.GONE, scanner.getVisibility());
            assertTrue(expected[i].isAdded());
        }
        select(activity, R.id.qrcode_navigation_scan);
        assertEquals(View.GONE, pages.getVisibility());
        assertEquals(View.VISIBLE, scanner.getVisibility());

        // the window grows taller than its visible frame, as when the soft keyboard opens
        View root = activity.getWindow().getDecorView();
        // The root is laid out 2000 px taller than before and a global layout is dispatched, so
        // the layout listener sees a large gap between the window and its visible frame.
        root.layout(0, 0, root.getWidth(), root.getHeight() + 2000);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, activity.findViewById(R.id.qrcode_navigation).getVisibility());
    }

    @Test
    public void backClosesInnerScreenThenAsksBeforeExitUnlessToldNotTo() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RatingHelper.setRated(app, true);
        HomeActivity activity = start();
        select(activity, R.id.qrcode_navigation_history);
        // A fragment is placed on HisFrag's child back stack, so the first back press has an inner
        // screen to pop.
        HisFrag.getInstance().getChildFragmentManager().beginTransaction()
                .add(R.id.qrcode_fr_qr_details_history, new Fragment()).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, HisFrag.getInstance().getChildFragmentManager().getBackStackEntryCount());
        // The first back press only pops the inner screen; the activity keeps running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // With nothing left to pop, back shows the exit dialog instead of finishing.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        ((CheckBox) exit.findViewById(R.id.qrcode_cb_never_show_again)).setChecked(true);
        // Ticking "never show again" and pressing the negative button keeps the activity open and
        // records the choice.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        // Staying on the History tab leaves the hidden scanner's camera closed.
        assertNull(((DecoratedBarcodeView) activity.findViewById(R.id.qrcode_barcode_scanner_view))
                .getBarcodeView().getCameraInstance());

        // A later start in the same test finishes on the first back press, since the stored choice
        // skips the dialog.
        HomeActivity next = start();
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }
}
