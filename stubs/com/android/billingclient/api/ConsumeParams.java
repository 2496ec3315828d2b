// Stand-in for Google Play's billing library: the purchase that a consume call uses up.
package com.android.billingclient.api;

public class ConsumeParams {
    private final String mPurchaseToken;

    private ConsumeParams(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static class Builder {
        private String mPurchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * The payload is ignored here; the real builder keeps it in the params.
         */
        public Builder setDeveloperPayload(String developerPayload) {
            return this;
        }

        public ConsumeParams build() {
            return new ConsumeParams(mPurchaseToken);
        }
    }
}
