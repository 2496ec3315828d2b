/*
 * Loads and shows Pangle full-screen video ads through static methods, using
 * JSBridge.mMainActivity as the context, so that field must be set first. showFullVideoAd loads
 * one ad for a code id. On load it attaches the interaction listener and shows the ad at once,
 * reporting each event to the callback's exec(int) as a code. Nothing is cached, so every call
 * loads a new ad.
 */
package demo;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.fengliu.fkxyr.R;

/**
 * Pangle full-screen video ads. Results reach the callback with the codes that
 * IronSourceRewardAd uses: -1 no ad, 0 shown, 1 video completed, 21 clicked, 10 closed, 2 video error.
 */
class TTSDK {
    static void init() {
        String appId = JSBridge.mMainActivity.getResources().getString(R.string.pangle_app_id);
        TTAdSdk.init(JSBridge.mMainActivity, new TTAdConfig.Builder().appId(appId).build());
    }

    static void showFullVideoAd(String codeId, final CallBack cb) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(JSBridge.mMainActivity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("TTSDK", "full-screen video not loaded: " + code + " " + message);
                // A load failure reaches the caller only as -1; Pangle's error code and message go
                // just to the log.
                cb.exec(-1);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The listener is attached before showFullScreenVideoAd so no event of the show is
                // missed; a full play yields 0, 1, 10 in that order, as AdsTest expects.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        cb.exec(0);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        cb.exec(21);
                    }

                    @Override
                    public void onAdClose() {
                        cb.exec(10);
                    }

                    @Override
                    public void onVideoComplete() {
                        cb.exec(1);
                    }

                    @Override
                    public void onVideoError() {
                        cb.exec(2);
                    }
                });
                ad.showFullScreenVideoAd(JSBridge.mMainActivity);
            }
        });
    }
}
