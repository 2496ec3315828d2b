// Stand-in for Google Play's billing library: what Purchase and PurchaseHistoryRecord both read
// from their JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The real library has no shared parent: Purchase and PurchaseHistoryRecord each parse their own
 * JSON and signature.
 */
class Receipt {
    private final String mOriginalJson;
    private final String mSignature;
    final JSONObject mParsed;

    Receipt(String originalJson, String signature) throws JSONException {
        mOriginalJson = originalJson;
        mSignature = signature;
        mParsed = new JSONObject(originalJson);
    }

    Receipt(Receipt other) {
        mOriginalJson = other.mOriginalJson;
        mSignature = other.mSignature;
        mParsed = other.mParsed;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getSku() {
        return mParsed.optString("productId");
    }

    public String getPurchaseToken() {
        return mParsed.optString("purchaseToken");
    }

    public long getPurchaseTime() {
        return mParsed.optLong("purchaseTime");
    }

    public String getDeveloperPayload() {
        return mParsed.optString("developerPayload");
    }
}
