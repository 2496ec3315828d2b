// Stand-in for the ironSource mediation SDK (no ad network is reached): after init with an ad
// unit, a rewarded video is available and the banner loads; showing a video plays it through.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;

public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO, BANNER
    }

    private static final String TAG = "IronSource";
    static final EnumSet<AD_UNIT> sAdUnits = EnumSet.noneOf(AD_UNIT.class);
    private static RewardedVideoListener sRewardedVideoListener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i(TAG, "init " + appKey + " " + Arrays.toString(adUnits));
        sAdUnits.addAll(Arrays.asList(adUnits));
    }

    public static void setDynamicUserId(String userId) {
        Log.i(TAG, "dynamic user id " + userId);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (sAdUnits.contains(AD_UNIT.BANNER)) {
            banner.getBannerListener().onBannerAdLoaded();
        } else {
            banner.getBannerListener().onBannerAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "banner not initialized"));
        }
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sRewardedVideoListener = listener;
        // Availability is reported at once from the units passed to init; the real SDK reports it
        // later, as videos load.
        listener.onRewardedVideoAvailabilityChanged(sAdUnits.contains(AD_UNIT.REWARDED_VIDEO));
    }

    public static void showRewardedVideo() {
        RewardedVideoListener listener = sRewardedVideoListener;
        if (!sAdUnits.contains(AD_UNIT.REWARDED_VIDEO)) {
            listener.onRewardedVideoAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no rewarded video"));
            return;
        }
        Log.i(TAG, "playing a rewarded video");
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdStarted();
        listener.onRewardedVideoAdEnded();
        // Reward always comes before close here; in the real SDK the reward callback can arrive
        // after the close.
        listener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo"));
        listener.onRewardedVideoAdClosed();
    }
}
