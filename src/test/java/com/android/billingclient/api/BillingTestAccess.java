package com.android.billingclient.api;

/**
 * Test-only access to the billing stand-in: makes launched purchases complete (paid), or puts it
 * back to unpaid with nothing owned.
 */
public final class BillingTestAccess {

    private BillingTestAccess() {
    }

    public static void setPaid(boolean paid) {
        BillingClient.purchaseCompletesForTests = paid;
        if (!paid) BillingClient.ownedProducts.clear();
    }
}
