// Stand-in for the Pangle ad SDK: a loaded full-screen video that plays through when shown, or
// reports a video error when its activity is finishing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();
    }

    private final String mCodeId;
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd(String codeId) {
        mCodeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (activity.isFinishing()) {
            mListener.onVideoError();
            return;
        }
        Log.i("TTFullScreenVideoAd", "playing full-screen video " + mCodeId);
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onAdClose();
    }
}
