// Stand-in for the TalkingData game analytics SDK (nothing is sent): init makes this device's id
// once and keeps it; events are written to the log (tag "TalkingDataGA").
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
    static final String TAG = "TalkingDataGA";
    private static String sDeviceId = "";

    public static void init(Context context, String appId, String channel) {
        SharedPreferences prefs = context.getSharedPreferences("tdga", Context.MODE_PRIVATE);
        if (!prefs.contains("deviceId")) {
            prefs.edit().putString("deviceId", UUID.randomUUID().toString()).apply();
        }
        sDeviceId = prefs.getString("deviceId", "");
        Log.i(TAG, "init " + appId + " channel " + channel + " device " + sDeviceId);
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public static void onEvent(String eventId, Map<String, Object> parameters) {
        Log.i(TAG, "event " + eventId + " " + parameters);
    }
}
