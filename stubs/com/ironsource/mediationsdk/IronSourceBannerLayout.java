// Stand-in for the ironSource mediation SDK: the view that holds a banner, sized as asked.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener mBannerListener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        setMinimumHeight((int) (size.height * activity.getResources().getDisplayMetrics().density));
    }

    public void setBannerListener(BannerListener listener) {
        mBannerListener = listener;
    }

    BannerListener getBannerListener() {
        return mBannerListener;
    }
}
