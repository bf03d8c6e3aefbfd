/*
 * Tests the settings tab and the remove-ads purchase started from it, and provides static helpers
 * that AdsAndConsentTest shares. Each test starts HomeActivity through startHome, which first
 * clears the static fragments, the ad cache and AdsHelper's cached answer, then opens settings
 * through the bottom navigation. The purchase runs through RemoveAdsActivity, whose result is
 * handed back to HomeActivity by hand. BillingTestAccess decides whether that purchase is paid.
 * close resets billing to unpaid and clears the ads after each test.
 */
package com.code.qr.reader.screen.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingTestAccess;
import com.code.qr.reader.R;
import com.code.qr.reader.screen.RemoveAdsActivity;
import com.code.qr.reader.screen.bookmark.FavoritesFrag;
import com.code.qr.reader.screen.home.HomeActivity;
import com.code.qr.reader.screen.makeqr.home.ListQRFrag;
import com.code.qr.reader.screen.qrhis.scanned.HisFrag;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import app.qrcode.AdCache;
import app.qrcode.AdsHelper;
import app.rating.AppPrefs;
import app.storage.AppPreferences;

/** Settings tab (J15) and the remove-ads purchase started from it (J16). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ConfigFragTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The scanner page needs the camera permission, and clicks are re-enabled before any tap.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        allowClicks();
    }

    @After
    public void close() {
        // Resets billing to unpaid with nothing owned, so a paid purchase cannot carry into the
        // next test.
        BillingTestAccess.setPaid(false);
        if (controller != null) controller.pause().stop().destroy();
        AdCache.nativeAd = null;
        AdCache.interstitialAd = null;
    }

    /**
     * ButterKnife's click debouncing waits in a static flag for a main-looper post, which a test
     * that ended before idling has dropped: let clicks through again.
     */
    static void allowClicks() throws Exception {
        // The field is private and static, so reflection opens it and null is passed as the target
        // object.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A tap, then the work it posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting the settings item and idling commits the tab's fragment, which is then read from
     * the static ConfigFrag.instance.
     */
    static ConfigFrag openSettings(HomeActivity home) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.qrcode_navigation))
                .setSelectedItemId(R.id.qrcode_navigation_settings);
        shadowOf(Looper.getMainLooper()).idle();
        return ConfigFrag.instance;
    }

    /** AdsHelper keeps its answer for 5 s: forget it, so that it reads this test's preferences. */
    static void forgetAdCheck() throws Exception {
        java.lang.reflect.Field lastCheck = AdsHelper.class.getDeclaredField("lastCheck");
        lastCheck.setAccessible(true);
        // A last-check time of 0 lies more than 5 s in the past, so the next check is recomputed.
        lastCheck.setLong(null, 0L);
    }

    /**
     * Starts the app. A HomeActivity that another test left running still holds the tabs' shared
     * fragments and the banners, which only its onDestroy lets go: they are let go here as well.
     */
    static ActivityController<HomeActivity> startHome() throws Exception {
        ConfigFrag.instance = null;
        HisFrag.instance = null;
        FavoritesFrag.instance = null;
        ListQRFrag.instance = null;
        // The chained assignment clears all three banners at once.
        AdCache.bannerAd1 = AdCache.bannerAd2 = AdCache.bannerAd3 = null;
        AdCache.nativeAd = null;
        AdCache.interstitialAd = null;
        forgetAdCheck();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the scanner opens a (back) camera
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling after setup lets work posted during startup finish before the test looks at the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Destroys the current activity and starts a fresh one, so settings are read back from
     * storage, then reopens the settings tab.
     */
    private ConfigFrag restart() throws Exception {
        controller.pause().stop().destroy();
        controller = startHome();
        return openSettings(controller.get());
    }

    @Test
    public void switchesAreKeptAndRatingHidesItsRow() throws Exception {
        controller = startHome();
        ConfigFrag settings = openSettings(controller.get());
        // The version row shows the installed package's versionName.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                settings.tvVersionSettings.getText().toString());
        // Sound and vibrate start on. Clicking their rows turns both off, and the restart below
        // must keep them off.
        assertTrue(settings.mTgSound.isChecked() && settings.mTgVibrate.isChecked());
        settings.mLayoutSound.performClick();
        settings.mLayoutVibrate.performClick();

        // Rating opens an ACTION_VIEW intent whose data ends with id= and the package name. It
        // also marks the app rated, so the row is hidden after the restart.
        tap(settings.viewRateApp);
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));

        settings = restart();
        assertFalse(settings.mTgSound.isChecked() || settings.mTgVibrate.isChecked());
        assertEquals(View.GONE, settings.viewRateApp.getVisibility());
        assertTrue(AppPrefs.isRated(app));
    }

    @Test
    public void feedbackWritesAnEmailAndShareSendsTheAppLink() throws Exception {
        // A share activity is registered for text/plain ACTION_SEND so that sharing can target its
        // package, which is checked on the intent inside the chooser.
        ComponentName sharer = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        controller = startHome();
        ConfigFrag settings = openSettings(controller.get());
        ShadowActivity home = shadowOf(controller.get());

        tap(settings.viewFeedBack);
        // Feedback starts a chooser whose wrapped EXTRA_INTENT is an ACTION_SENDTO to mailto:.
        Intent email = home.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());

        tap(settings.viewShareApp);
        // Share also wraps its intent, which targets the registered package and whose text carries
        // the store link.
        Intent share = home.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
    }

    /** Settings -> RemoveAdsActivity -> pay: the purchase the activity reports back is started. */
    private AlertDialog buyFromSettings(ConfigFrag settings) {
        ShadowActivity home = shadowOf(controller.get());
        tap(settings.itemRemoveAds);
        // The remove-ads row starts RemoveAdsActivity for a result, which Robolectric records but
        // does not launch.
        ShadowActivity.IntentForResult request = home.getNextStartedActivityForResult();
        assertEquals(RemoveAdsActivity.class.getName(), request.intent.getComponent().getClassName());
        // The activity is therefore built by hand from the recorded intent.
        RemoveAdsActivity removeAds = Robolectric.buildActivity(RemoveAdsActivity.class, request.intent).setup().get();
        tap(removeAds.findViewById(R.id.bt_choice_pay));
        assertTrue(removeAds.isFinishing());
        // Hands the activity's result code and intent to HomeActivity, then idles so the purchase
        // runs and its result dialog appears.
        home.receiveResult(request.intent, shadowOf(removeAds).getResultCode(), shadowOf(removeAds).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void unpaidPurchaseShowsCancelAndKeepsAds() throws Exception {
        controller = startHome();
        ConfigFrag settings = openSettings(controller.get());
        AlertDialog dialog = buyFromSettings(settings);

        // When unpaid, the dialog title is the user-cancel text and the remove-ads flag stays
        // false. The ad container with bannerAd3 and the remove-ads row also stay.
        assertEquals(app.getString(R.string.qrcode_iap_result_title_user_cancel), shadowOf(dialog).getTitle());
        assertFalse(AppPreferences.getRemoveAds(app));
        assertEquals(View.VISIBLE, settings.adsContainer.getVisibility());
        assertSame(AdCache.bannerAd3, settings.adsContainer.getChildAt(0));
        assertEquals(View.VISIBLE, settings.itemRemoveAds.getVisibility());
    }

    @Test
    public void paidPurchaseRemovesAdsEverywhereAndIsRestored() throws Exception {
        // Set to paid before start, so the launched purchase completes.
        BillingTestAccess.setPaid(true);
        controller = startHome();
        ConfigFrag settings = openSettings(controller.get());
        AlertDialog dialog = buyFromSettings(settings);

        // When paid, the dialog shows the success title and the flag is set. The container and the
        // row are hidden, and all three banners are dropped.
        assertEquals(app.getString(R.string.qrcode_iap_result_title_success), shadowOf(dialog).getTitle());
        assertTrue(AppPreferences.getRemoveAds(app));
        assertEquals(View.GONE, settings.adsContainer.getVisibility());
        assertEquals(View.GONE, settings.itemRemoveAds.getVisibility());
        assertTrue(AdCache.bannerAd1 == null && AdCache.bannerAd2 == null && AdCache.bannerAd3 == null);

        // the flag lost (a new install on the same account): the owned purchase brings it back
        AppPreferences.setRemoveAds(app, false);
        // On the fresh start the owned purchase sets the remove-ads flag again.
        restart();
        assertTrue(AppPreferences.getRemoveAds(app));
    }
}
