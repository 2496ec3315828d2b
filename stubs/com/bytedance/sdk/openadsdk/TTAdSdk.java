// Stand-in for the Pangle ad SDK (no ad network is reached): after init, a full-screen video
// loads for any code id and plays through when shown; before init, loading fails.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static boolean sInitialized = false;
    private static final TTAdManager sAdManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init " + config.appId + " for " + context.getPackageName());
        sInitialized = true;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
