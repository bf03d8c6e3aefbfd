/*
 * Stand-in for Play Billing's ProductDetails (com.android.billingclient.api). Only the members
 * this app calls.
 */
package com.android.billingclient.api;

public class ProductDetails {

    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }
}
