// Stand-in for Google Play's billing library: which products a query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private final List<String> mSkusList;

    private SkuDetailsParams(List<String> skusList) {
        mSkusList = skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<String> getSkusList() {
        return mSkusList;
    }

    public static class Builder {
        private List<String> mSkusList = new ArrayList<String>();

        public Builder setSkusList(List<String> skusList) {
            mSkusList = new ArrayList<String>(skusList);
            return this;
        }

        /**
         * The type is ignored here; the real builder keeps it for the query.
         */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(mSkusList);
        }
    }
}
