// Stand-in for the TalkingData game analytics SDK: items bought and used, written to the log.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        Log.i(TalkingDataGA.TAG, "purchase " + item + " x" + itemNumber + " at " + priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        Log.i(TalkingDataGA.TAG, "use " + item + " x" + itemNumber);
    }
}
