// Stand-in for the AppsFlyer SDK (nothing is sent): once tracking has started, events are
// written to the log (tag "AppsFlyerLib"); before that they are dropped.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();
    private String mDevKey;

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void startTracking(Application application, String devKey) {
        mDevKey = devKey;
        Log.i("AppsFlyerLib", "tracking " + application.getPackageName());
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (mDevKey != null) {
            Log.i("AppsFlyerLib", "event " + eventName + " " + eventValues);
        }
    }
}
