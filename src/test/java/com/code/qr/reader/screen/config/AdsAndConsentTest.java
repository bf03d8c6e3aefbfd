/*
 * Covers where banners, the native ad, the interstitial and consent show up in HomeActivity and
 * its settings tab, using ConfigFragTest's helpers to start the app and open settings. Ads live in
 * static AdCache fields that outlive an activity. startHome therefore clears them first, and close
 * clears the native and interstitial ads after each test. The default screen is 740dp high, and
 * one test uses a 480dp-high screen.
 */
package com.code.qr.reader.screen.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.code.qr.reader.R;

import com.code.qr.reader.screen.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import app.qrcode.AdCache;
import app.qrcode.ConsentHelper;
import app.storage.AppPreferences;

/** Banners and consent (J17), shown only where the app's rules allow ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AdsAndConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // An earlier test may leave ButterKnife's debounce flag off; this lets the taps below
        // register.
        ConfigFragTest.allowClicks();
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        AdCache.nativeAd = null;
        AdCache.interstitialAd = null;
    }

    @Test
    public void bannersLoadAndAClickHidesThemForTwoHours() throws Exception {
        controller = ConfigFragTest.startHome();
        // On a full-height screen both home banners show, and a native ad and an interstitial are
        // loaded.
        assertEquals(View.VISIBLE, AdCache.bannerAd1.getVisibility());
        assertEquals(View.VISIBLE, AdCache.bannerAd2.getVisibility());
        assertNotNull(AdCache.nativeAd);
        assertTrue(AdCache.hasInterstitialAd());
        ConfigFrag settings = ConfigFragTest.openSettings(controller.get());
        // The third banner is placed as the first child of the settings tab's ad container.
        assertSame(AdCache.bannerAd3, settings.adsContainer.getChildAt(0));

        // Clicking a banner hides the container and drops bannerAd3 from the cache. It also
        // records the click, so isAdClickExpired is false right afterwards.
        AdCache.bannerAd3.performClick();
        assertEquals(View.GONE, settings.adsContainer.getVisibility());
        assertNull(AdCache.bannerAd3);
        assertFalse(AppPreferences.isAdClickExpired(app));

        controller.pause().stop().destroy();
        // After a restart within the click window, no home banner is created.
        controller = ConfigFragTest.startHome();
        assertNull(AdCache.bannerAd1);
    }

    @Test
    public void giftShowsTheInterstitialAndHidesWhenTheAdCloses() throws Exception {
        controller = ConfigFragTest.startHome();
        View gift = ConfigFragTest.openSettings(controller.get()).getView().findViewById(R.id.qrcode_iv_ads_gift);
        assertEquals(View.VISIBLE, gift.getVisibility());

        // Tapping the gift shows the interstitial as the last view added to the activity content,
        // a TextView reading Ad. The gift stays visible until the ad closes.
        ConfigFragTest.tap(gift);
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        TextView ad = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Ad", ad.getText().toString());
        assertEquals(View.VISIBLE, gift.getVisibility());

        // Tapping the ad closes it: the gift hides, the cached interstitial is used up, and the ad
        // view leaves the hierarchy.
        ConfigFragTest.tap(ad);
        assertEquals(View.GONE, gift.getVisibility());
        assertFalse(AdCache.hasInterstitialAd());
        assertNull(ad.getParent());
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void shortScreenGetsNoBanner() throws Exception {
        // On a 480dp-high screen no banner or native ad is created, and the settings ad container
        // is gone.
        controller = ConfigFragTest.startHome();
        assertNull(AdCache.bannerAd1);
        assertNull(AdCache.nativeAd);
        assertEquals(View.GONE, ConfigFragTest.openSettings(controller.get()).adsContainer.getVisibility());
    }

    @Test
    public void removeAdsFlagKeepsAdsAndItsRowAway() throws Exception {
        // Setting the remove-ads flag before start keeps banners from being created and hides both
        // the ad container and the remove-ads row.
        AppPreferences.setRemoveAds(app, true);
        controller = ConfigFragTest.startHome();
        assertNull(AdCache.bannerAd1);
        ConfigFrag settings = ConfigFragTest.openSettings(controller.get());
        assertEquals(View.GONE, settings.adsContainer.getVisibility());
        assertEquals(View.GONE, settings.itemRemoveAds.getVisibility());
    }

    @Test
    public void consentIsAskedOnlyAfterTheFirstSixHours() throws Exception {
        // Clears AdsHelper's cached answer so that this test's first-open time is read.
        ConfigFragTest.forgetAdCheck();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean adsMayLoad = new AtomicBoolean();
        new ConsentHelper(activity).requestConsent(() -> adsMayLoad.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        // With the first-open time as the test finds it, the callback that lets ads load does not
        // run.
        assertFalse(adsMayLoad.get());

        // Moves first open to 6 h plus 1 ms ago, 6*60*60*1000 + 1 = 21,600,001 ms before now,
        // which passes the six-hour mark. commit writes it before the next request, which then
        // runs the callback.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("qrcode_key_time_first_open_app",
                System.currentTimeMillis() - 6 * 60 * 60 * 1000L - 1).commit();
        new ConsentHelper(activity).requestConsent(() -> adsMayLoad.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adsMayLoad.get());
    }
}
