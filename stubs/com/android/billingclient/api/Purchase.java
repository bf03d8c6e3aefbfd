/*
 * Stand-in for Play Billing's Purchase (com.android.billingclient.api). Only the members this app
 * calls. The stand-in client makes purchases only of completed, owned products.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    private final String productId;

    Purchase(String productId) {
        this.productId = productId;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return "token." + productId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
