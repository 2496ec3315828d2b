/*
 * Checks the codes that ad shows report to the game, read back from the values returned to
 * JavaScript, and where the banner sits in the view tree.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ironsource.mediationsdk.TestIronSource;

import org.junit.Test;

import java.util.Arrays;

public class AdsTest extends LaunchedApp {
    @Test
    public void rewardedVideoPlaysThroughOrAnswersNoAd() {
        JSBridge.jsShowRewardAdi("level_end");
        idle();
        assertEquals(Arrays.asList("0", "1", "10"), returned("jsShowRewardAdi"));

        // Once the rewarded video is marked unavailable, the next show answers -1 without any play
        // events.
        JSBridge.mRewardAd.onRewardedVideoAvailabilityChanged(false);
        JSBridge.jsShowRewardAdi("level_end");
        idle();
        assertEquals(Arrays.asList("0", "1", "10", "-1"), returned("jsShowRewardAdi"));
    }

    @Test
    public void aFailedShowEndsTheShow() {
        // Each of the two back-to-back shows answers 2 exactly once, so the failed first show does
        // not block the second.
        TestIronSource.dropRewardedVideo();
        JSBridge.jsShowRewardAdi("level_end");
        JSBridge.jsShowRewardAdi("level_end");
        idle();
        assertEquals(Arrays.asList("2", "2"), returned("jsShowRewardAdi"));
    }

    @Test
    public void fullScreenVideoPlaysThrough() {
        JSBridge.jsShowRewardAd("any");
        idle();
        assertEquals(Arrays.asList("0", "1", "10"), returned("jsShowRewardAd"));
    }

    @Test
    public void bannerSitsInItsContainerOnTheWindow() {
        assertSame(JSBridge.mBannerContainer, JSBridge.mBanner.getParent());
        assertSame(activity.getWindow().getDecorView(), JSBridge.mBannerContainer.getParent());
    }
}
