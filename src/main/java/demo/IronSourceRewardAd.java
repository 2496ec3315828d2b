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
    boolean mIsVedioResReady = false;
    boolean mIsRewarded = false;    // this var might be unused

    ArrayList<CallBack> mCbs = new ArrayList<CallBack>();

    public void showRewardAd(String gm, CallBack cb) {
        if(mState > 0) {
            mCbs.add(cb);
        } else if(!mIsVedioResReady) {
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

    private void complete() {
        returnToCb(10);
        mCbs.clear();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("RewardVedio", "onRewardedVideoAdOpened ");
        returnToCb(0);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("RewardVedio", "onRewardedVideoAdClosed ");
        mState = 0;
        complete();
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        Log.d("RewardVedio", "onRewardedVideoAvailabilityChanged: " + b);
        mIsVedioResReady = b;
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.d("RewardVedio", "onRewardedVideoAdStarted ");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.d("RewardVedio", "onRewardedVideoAdEnded ");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d("RewardVedio", "onRewardedVideoAdRewarded " + placement);
        mIsRewarded = true;
        returnToCb(1);
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Log.d("RewardVedio", "onRewardedVideoAdShowFailed: " + ironSourceError);
        mState = 0;
        returnToCb(2);
        mCbs.clear();
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Log.d("RewardVedio", "onRewardedVideoAdClicked: " + placement);
        returnToCb(21);
    }
}
