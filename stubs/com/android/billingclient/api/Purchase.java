// Stand-in for Google Play's billing library: an owned purchase, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;

import java.util.List;

public class Purchase extends Receipt {
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public Purchase(String originalJson, String signature) throws JSONException {
        super(originalJson, signature);
    }

    public String getOrderId() {
        return mParsed.optString("orderId");
    }

    /**
     * Returns the stored field unchanged, defaulting to PURCHASED; the real library turns a stored
     * 4 into PENDING.
     */
    public int getPurchaseState() {
        return mParsed.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    public boolean isAcknowledged() {
        return mParsed.optBoolean("acknowledged");
    }

    public static class PurchasesResult {
        private final BillingResult mBillingResult;
        private final List<Purchase> mPurchases;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            mBillingResult = billingResult;
            mPurchases = purchases;
        }

        public BillingResult getBillingResult() {
            return mBillingResult;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchases;
        }
    }
}
