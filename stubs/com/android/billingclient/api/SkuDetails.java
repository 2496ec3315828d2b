// Stand-in for Google Play's billing library: a product for sale, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject mParsed;

    public SkuDetails(String originalJson) throws JSONException {
        mParsed = new JSONObject(originalJson);
    }

    public String getSku() {
        return mParsed.optString("productId");
    }

    public String getPrice() {
        return mParsed.optString("price");
    }
}
