/*
 * Checks the ad switches kept in the default shared preferences: a stored remove-ads purchase, and
 * a recorded ad click that keeps ads off for two hours.
 */
package app.qrcode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.storage.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsHelperTest {

    @Test
    public void purchasedRemovalStopsAds() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(AdsHelper.isAdsRemoved(app));
        assertFalse(AdsHelper.shouldShowAds(app));

        AppPreferences.setRemoveAds(app, true);

        assertTrue(AdsHelper.isAdsRemoved(app));
        // the inverted name: true means ads must not show
        assertTrue(AdsHelper.shouldShowAds(app));
    }

    @Test
    public void adClickKeepsAdsOffForTwoHours() {
        Application app = RuntimeEnvironment.getApplication();
        // No click time is stored yet, so the click already counts as expired.
        assertTrue(AppPreferences.isAdClickExpired(app));

        AppPreferences.recordAdsClick(app);
        assertFalse(AppPreferences.isAdClickExpired(app));

        // Moves the stored click back by two hours plus one millisecond, 7,200,000 + 1 ms, which
        // is just past the limit.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("key_ads_click_time", System.currentTimeMillis() - 7_200_001L).commit();
        assertTrue(AppPreferences.isAdClickExpired(app));
    }
}
