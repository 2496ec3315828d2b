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
        String[] evsS = values.split(";");
        if (evsS.length == 0) {
        } else {
            for (int ij = 0; ij < evsS.length; ij++) {
                String[] s2 = evsS[ij].split(":");
                if (s2.length > 1) {
                    eventValue.put(evsS[ij].split(":")[0], evsS[ij].split(":")[1]);
                }
            }
        }
        Log.e("AFTonkenData", "当前打点信息为" + name + "=============" + "打点值为=========" + "" + eventValue);
        {
            AppsFlyerLib.getInstance().trackEvent(mainActivity.getApplication(), name, eventValue);
        }
    }
}
