// Stand-in for Google Play's billing library: BillingClient answers from a local store on this
// device (a product catalog, the purchases owned and the purchase history), empty at start.
// It answers unpaid: a billing flow ends in USER_CANCELED unless test code has paid for it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    // The store. Only test code fills the catalog or the checkout.
    static final Map<String, SkuDetails> catalog = new LinkedHashMap<String, SkuDetails>();
    static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    static final List<PurchaseHistoryRecord> history = new ArrayList<PurchaseHistoryRecord>();
    /** The purchases that the next billing flows end in; while it is empty a flow ends unpaid. */
    static final Queue<Purchase> checkout = new ArrayDeque<Purchase>();
    static final Set<BillingClient> connections = new LinkedHashSet<BillingClient>();

    private final PurchasesUpdatedListener mListener;
    BillingClientStateListener mStateListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, whereas the library records that pending purchases are
         * allowed.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    /**
     * The setup callback runs before startConnection returns, unlike the library, which reports
     * setup asynchronously.
     */
    public void startConnection(BillingClientStateListener listener) {
        mStateListener = listener;
        connections.add(this);
        listener.onBillingSetupFinished(answer(BillingResponseCode.OK));
    }

    private boolean isConnected() {
        return connections.contains(this);
    }

    private BillingResult answer(int code) {
        boolean connected = isConnected();
        return new BillingResult(connected ? code : BillingResponseCode.SERVICE_DISCONNECTED,
                connected ? "" : "Service disconnected");
    }

    private <T> List<T> ifConnected(List<T> list) {
        return isConnected() ? list : null;
    }

    /**
     * In this stub every Async method calls its listener within the call itself, while the library
     * answers later.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<SkuDetails>();
        for (String sku : params.getSkusList()) {
            if (catalog.containsKey(sku)) {
                found.add(catalog.get(sku));
            }
        }
        listener.onSkuDetailsResponse(answer(BillingResponseCode.OK), ifConnected(found));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(answer(BillingResponseCode.OK),
                ifConnected(new ArrayList<PurchaseHistoryRecord>(history)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(answer(BillingResponseCode.OK),
                ifConnected(new ArrayList<Purchase>(owned.values())));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        if (isConnected() && owned.remove(token) != null) {
            code = BillingResponseCode.OK;
        }
        listener.onConsumeResponse(answer(code), token);
    }

    /**
     * The flow opens no screen in this stub and calls the listener before returning; the library
     * shows Google Play's purchase screen and reports the result afterwards.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isConnected()) {
            return answer(BillingResponseCode.OK);
        }
        Log.i("BillingClient", "billing flow for " + params.skuDetails.getSku());
        Purchase bought = checkout.poll();
        if (bought == null) {
            mListener.onPurchasesUpdated(answer(BillingResponseCode.USER_CANCELED), null);
        } else {
            owned.put(bought.getPurchaseToken(), bought);
            history.add(new PurchaseHistoryRecord(bought));
            mListener.onPurchasesUpdated(answer(BillingResponseCode.OK), Collections.singletonList(bought));
        }
        return answer(BillingResponseCode.OK);
    }
}
