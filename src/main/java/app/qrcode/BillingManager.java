/*
 * Wraps a Play Billing client for one in-app product. The constructor builds the client with
 * pending purchases enabled and starts the connection. Once setup reports OK, it queries owned
 * purchases and the product's details, and the details are cached in a map keyed by product id.
 * launchBillingFlow reads that cache, so it only succeeds after the details query has answered.
 * Purchase results arrive through onPurchasesUpdated: each purchase is acknowledged and then
 * passed on to the caller's BillingCallback.
 */
package app.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingManager  {
    public interface BillingCallback {
        void onPurchasesUpdated(List<Purchase> purchases, int responseCode);
        void onPurchasesQueried(List<Purchase> purchases);
    }
    private BillingClient billingClient;
    private Context  context;
    private String tag = BillingManager.class.getSimpleName();
    /**
     * Filled only by onProductDetailsResponse and keyed by product id. It stays empty until setup
     * and the details query both succeed.
     */
    private HashMap productDetailsMap;
    private BillingCallback callback;
    private List<String>  productIds;
    /**
     * context must be an Activity, because launchBillingFlow casts it to one when it starts the
     * purchase screen.
     */
    public BillingManager(Context context, BillingCallback callback) {
        this.context = context;
        this.callback = callback;
        productIds = new ArrayList<>();
        productIds.add("weather_adv_remove_ads");

        productDetailsMap = new HashMap();
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(createPurchasesListener())
                .build();
        // Connecting is asynchronous. Setup results come later through the state listener in
        // startConnection, not before this constructor returns.
        if (!billingClient.isReady()) {
            Log.d(tag, "BillingClient: Start connection...");
            startConnection();
        }
    }
    private PurchasesUpdatedListener createPurchasesListener() {
        return this::onPurchasesUpdated;
    }
    /**
     * Receives the results of purchase flows. purchases may be null on failure, and the callback
     * still runs after every branch, with the raw list and response code, including cancel and
     * error codes.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            // Each returned purchase is passed on, but acknowledgePurchase ignores any purchase
            // that is not in the PURCHASED state, for example a pending one.
            for (Object purchase : purchases) {
                acknowledgePurchase((Purchase) purchase);
            }

        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.d(tag, "user cancelled");

        } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            // Try to restart the connection

            Log.d(tag, "service disconnected");
            // A successful reconnect goes through onBillingSetupFinished again, which repeats both
            // the purchases query and the details query.
            startConnection();

        }
        if (null != callback) {
            callback.onPurchasesUpdated(purchases, responseCode);
        }


    }

    /**
     * Only an OK result reaches the callback. Any other code is only logged, so the caller hears
     * nothing about a failed query.
     */
    private void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        Log.d(tag, "queryPurchasesAsync: " + responseCode);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (null != callback) {
                callback.onPurchasesQueried(purchases);
            }

        }

    }
    /**
     * Each detail is stored under its own product id, and a later response replaces the entry for
     * the same id. On an error or a null list the map is left unchanged.
     */
    private void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
            for (Object itemProductDetails : productDetailsList) {
                ProductDetails d = (ProductDetails) itemProductDetails;
                String productId = d.getProductId();

                productDetailsMap.put(productId, d);


            }

        }

    }
    /**
     * A static helper that does not depend on billing state. The single button has a null
     * listener, so it only dismisses the dialog, and touches outside the dialog do not close it.
     */
    public static void showAlertDialog(Context context, int resIdTitle, int resIdMsg,
                                       int resIdCancel ) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(resIdTitle)
                .setMessage(resIdMsg)

                .setPositiveButton(resIdCancel, null);
        Dialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    private void startConnection() {
        // onBillingServiceDisconnected only logs. A reconnect happens only from a
        // SERVICE_DISCONNECTED result in onPurchasesUpdated.
        billingClient.startConnection(new BillingClientStateListener() {


            @Override
            public void onBillingServiceDisconnected() {
                Log.d(tag, "onBillingServiceDisconnected: ");
            }



            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int resultCode = billingResult.getResponseCode();
                Log.d(tag, "onBillingSetupFinished: " + resultCode);
                if (resultCode == BillingClient.BillingResponseCode.OK) {


                    // Both queries need a connected client, which is why they are issued only
                    // after setup reports OK. Each query answers asynchronously through its own
                    // handler.
                    queryPurchases();

                    queryProductDetails();

                }

            }




        });
    }

    /**
     * Only PURCHASED purchases are acknowledged. The acknowledge response is logged whatever its
     * code, and failures are not retried.
     */
    public void acknowledgePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {

                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.d("purchase", "Purchase Acknowledged");


                }
            });

        }
    }
    /**
     * Nothing happens unless the client is ready. In that case the reference is kept and the
     * connection is left open.
     */
    public void endConnection() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }


    /**
     * Needs a non-null billingClient. Results go to onQueryPurchasesResponse, which forwards them
     * only on OK.
     */
    public void queryPurchases() {

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                this::onQueryPurchasesResponse
        );

    }
    /**
     * Requests the one product id as INAPP. Results land in productDetailsMap through
     * onProductDetailsResponse.
     */
    public void queryProductDetails() {
        // Create a list of query parameters
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        // Add individual product IDs here
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("weather_adv_remove_ads")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );


        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync( queryProductDetailsParams, this::onProductDetailsResponse);


    }
    /**
     * Returns true only when three conditions hold: the client is ready, details for productId are
     * cached, and the launch returns OK. For example, a call made before the details query has
     * answered finds no map entry, logs, and returns false. The final outcome of the purchase
     * arrives later in onPurchasesUpdated, not here.
     */
    public boolean launchBillingFlow(String productId) {
        if (billingClient.isReady()) {
            ProductDetails productDetails = (ProductDetails) productDetailsMap.get(productId);
            if (null != productDetails) {

                List productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)

                                .build()
                );

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

                // Launch the billing flow
                BillingResult r = billingClient.launchBillingFlow((Activity) context, billingFlowParams);
                if (null != r && r.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    return true;
                } else {
                    Log.d(tag, "launchBillingFLow: start flow fail: " + productId);
                }
            } else {
                Log.d(tag, "launchBillingFLow: no product id: " + productId);
            }

        } else {
            Log.d(tag, "launchBillingFLow: billing client not ready");
        }
        return false;
    }
}
