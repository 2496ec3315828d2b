// Stand-in for the Pangle ad SDK: which ad placement (code id) to load.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public static class Builder {
        private String mCodeId;

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(mCodeId);
        }
    }
}
