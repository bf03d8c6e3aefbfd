/*
 * Runs BillingManager against a test billing client whose answer BillingTestAccess.setPaid
 * switches. Unpaid, the startup query finds nothing and the purchase flow ends as user-cancelled
 * with no purchases. Paid, the flow reports the product as purchased, and a later connect finds it
 * again.
 */
package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingTestAccess;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingManagerTest {
    /**
     * The only product id that launchBillingFlow accepts in these tests.
     */
    private static final String PRODUCT = "weather_adv_remove_ads";

    /**
     * Each callback is recorded in arrival order, so index 0 holds the first call of a test.
     */
    private final List<Integer> updateCodes = new ArrayList<>();
    private final List<List<Purchase>> updates = new ArrayList<>();
    private final List<List<Purchase>> queried = new ArrayList<>();
    private final BillingManager.BillingCallback callback = new BillingManager.BillingCallback() {
        @Override
        public void onPurchasesUpdated(List<Purchase> purchases, int responseCode) {
            updates.add(purchases);
            updateCodes.add(responseCode);
        }

        @Override
        public void onPurchasesQueried(List<Purchase> purchases) {
            queried.add(purchases);
        }
    };

    /**
     * setPaid is static and outlives the test instance, so it is reset to unpaid after every test.
     */
    @After
    public void backToUnpaid() {
        BillingTestAccess.setPaid(false);
    }

    /**
     * Creating the manager starts the connection and a purchase query; idling the main looper
     * delivers those callbacks before the test goes on.
     */
    private BillingManager connect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager manager = new BillingManager(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void unpaidPurchaseEndsCancelledAndNothingIsOwned() {
        BillingManager manager = connect();
        assertTrue(queried.get(0).isEmpty());
        // An unknown product id makes launchBillingFlow return false at once, with no update
        // callback.
        assertFalse(manager.launchBillingFlow("unknown_product"));

        assertTrue(manager.launchBillingFlow(PRODUCT));
        // The flow's result arrives through the main looper, so the looper is idled before the
        // callbacks are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, (int) updateCodes.get(0));
        // A cancelled flow reports a null purchase list rather than an empty one.
        assertNull(updates.get(0));
    }

    @Test
    public void paidAnswerSetByTestIsReportedAsPurchased() {
        BillingTestAccess.setPaid(true);
        BillingManager manager = connect();
        assertTrue(manager.launchBillingFlow(PRODUCT));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BillingClient.BillingResponseCode.OK, (int) updateCodes.get(0));
        Purchase purchase = updates.get(0).get(0);
        assertEquals(Purchase.PurchaseState.PURCHASED, purchase.getPurchaseState());
        assertTrue(purchase.getProducts().contains(PRODUCT));

        // the product stays owned: a later start finds it
        connect();
        // Index 1 is the second connect's query, since the first connect added index 0.
        assertTrue(queried.get(1).get(0).getProducts().contains(PRODUCT));
    }
}
