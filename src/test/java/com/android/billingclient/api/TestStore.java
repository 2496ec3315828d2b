/*
 * Test helpers that reach into BillingClient's package-private static store. That store lives on
 * across tests, so reset empties it, and LaunchedApp calls reset before each test.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Test-only access to the billing stand-in's store: its catalog, a paid checkout, a dropped service. */
public class TestStore {
    public static void reset() {
        BillingClient.catalog.clear();
        BillingClient.owned.clear();
        BillingClient.history.clear();
        BillingClient.checkout.clear();
        BillingClient.connections.clear();
    }

    public static void addProduct(String sku, String price) throws JSONException {
        BillingClient.catalog.put(sku, new SkuDetails(new JSONObject().put("productId", sku).put("price", price).toString()));
    }

    /** The next billing flow is paid and ends in this purchase. */
    public static void payNextFlow(String sku, String token, int purchaseState) throws JSONException {
        // With token t1 this gives order id GPA.t1, purchase time 1000 and signature sig-t1, the
        // values that BillingTest checks for.
        String json = new JSONObject().put("productId", sku).put("purchaseToken", token).put("orderId", "GPA." + token)
                .put("purchaseTime", 1000).put("purchaseState", purchaseState).toString();
        BillingClient.checkout.add(new Purchase(json, "sig-" + token));
    }

    public static void dropConnections() {
        // Loops over a copy, because removing from connections while iterating it directly would
        // throw ConcurrentModificationException; each client then gets its disconnect callback.
        for (BillingClient client : new ArrayList<BillingClient>(BillingClient.connections)) {
            BillingClient.connections.remove(client);
            client.mStateListener.onBillingServiceDisconnected();
        }
    }
}
