/*
 * Forwards a named analytics event to AppsFlyer, parsing values such as "a:1;b:2" into a map.
 * mainActivity must be set first, because its Application is passed to trackEvent.
 */
package demo;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends AppsFlyer events. Event values are given as "key:value;key:value".
 */
public class AFTonkenData {

    public static MainActivity mainActivity;

    public static void onEvent(String name, String values) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        String[] pairs = values.split(";");
        if (pairs.length == 0) {
        } else {
            for (int i = 0; i < pairs.length; i++) {
                // Only the first two parts of a pair are used, so "a:1:2" gives a→1. A pair
                // without a colon, or an empty values string, adds nothing.
                String[] keyValue = pairs[i].split(":");
                if (keyValue.length > 1) {
                    eventValue.put(keyValue[0], keyValue[1]);
                }
            }
        }
        Log.e("AFTonkenData", "当前打点信息为" + name + "=============" + "打点值为=========" + eventValue);
        AppsFlyerLib.getInstance().trackEvent(mainActivity.getApplication(), name, eventValue);
    }
}
