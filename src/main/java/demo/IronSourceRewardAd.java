/*
 * Relays rewarded-video events from the IronSource SDK to every callback waiting on the current
 * show, as integer codes. The codes are 0 when opened, 1 when rewarded, 21 on a click, 2 when the
 * show fails and 10 when the ad closes. mState is 1 from the start of a show until it closes or
 * fails, and mIsVideoResReady follows the SDK's availability callback.
 */
package demo;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;

class IronSourceRewardAd implements
        RewardedVideoListener {
    int mState = 0;
    boolean mIsVideoResReady = false;
    boolean mIsRewarded = false;    // this var might be unused

    ArrayList<CallBack> mCbs = new ArrayList<CallBack>();

    /**
     * During a show the callback just joins the queue and gets the remaining events. With no video
     * available it gets -1 alone, while queued callbacks get -1 then 10 and are dropped. Otherwise
     * it is queued and the show starts.
     */
    public void showRewardAd(String gm, CallBack cb) {
        if(mState > 0) {
            mCbs.add(cb);
        } else if(!mIsVideoResReady) {
            returnToCb(-1, cb);
            complete();
        } else {
            mCbs.add(cb);
            mState = 1;
            mIsRewarded = false;
            Log.e("rewardAd", "showing " + gm);
            IronSource.showRewardedVideo();
        }
    }

    /**
     * cb is not in the queue, so it is notified first, then every queued callback.
     */
    private void returnToCb(int code, CallBack cb) {
        cb.exec(code);
        returnToCb(code);
    }

    private void returnToCb(int code) {

        if(!mCbs.isEmpty()) {
            for (int j = 0; j < mCbs.size(); ++j) {
                mCbs.get(j).exec(code);
            }
        }
    }

    /**
     * Sends 10 to all queued callbacks, then empties the queue.
     */
    private void complete() {
        returnToCb(10);
        mCbs.clear();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("RewardVideo", "onRewardedVideoAdOpened ");
        returnToCb(0);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("RewardVideo", "onRewardedVideoAdClosed ");
        mState = 0;
        complete();
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        Log.d("RewardVideo", "onRewardedVideoAvailabilityChanged: " + b);
        mIsVideoResReady = b;
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.d("RewardVideo", "onRewardedVideoAdStarted ");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.d("RewardVideo", "onRewardedVideoAdEnded ");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d("RewardVideo", "onRewardedVideoAdRewarded " + placement);
        mIsRewarded = true;
        returnToCb(1);
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Log.d("RewardVideo", "onRewardedVideoAdShowFailed: " + ironSourceError);
        // A failed show ends with 2 instead of 10, and the queue is still emptied.
        mState = 0;
        returnToCb(2);
        mCbs.clear();
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Log.d("RewardVideo", "onRewardedVideoAdClicked: " + placement);
        returnToCb(21);
    }
}
