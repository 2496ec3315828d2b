package com.ironsource.mediationsdk;

/** Test-only control of the ironSource stand-in; the next start of the app adds the unit again. */
public class TestIronSource {
    /** The rewarded video is gone, so the next show fails after it has started. */
    public static void dropRewardedVideo() {
        IronSource.sAdUnits.remove(IronSource.AD_UNIT.REWARDED_VIDEO);
    }
}
