// Stand-in for the Pangle ad SDK: loads a full-screen video for a code id once the SDK is started.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    public static final int ERROR_NOT_INITIALIZED = 4000;

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (!TTAdSdk.sInitialized) {
            listener.onError(ERROR_NOT_INITIALIZED, "SDK not initialized");
        } else {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(adSlot.codeId));
        }
    }
}
