// Stand-in for the TalkingData game analytics SDK: charges and rewards of the game's currency,
// written to the log.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        Log.i(TalkingDataGA.TAG, "charge request " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
                + " for " + virtualCurrencyAmount + " by " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TalkingDataGA.TAG, "charge success " + orderId);
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        Log.i(TalkingDataGA.TAG, "reward " + virtualCurrencyAmount + " for " + reason);
    }
}
