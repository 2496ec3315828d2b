// Stand-in for the ironSource mediation SDK: a banner's height in dp.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(50);

    final int height;

    private ISBannerSize(int height) {
        this.height = height;
    }
}
