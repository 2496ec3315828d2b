// Stand-in for Google Play's billing library: one purchase in the history, read from its JSON.
package com.android.billingclient.api;

public class PurchaseHistoryRecord extends Receipt {
    PurchaseHistoryRecord(Purchase purchase) {
        super(purchase);
    }
}
