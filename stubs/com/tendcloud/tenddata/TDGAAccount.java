// Stand-in for the TalkingData game analytics SDK: the player's account; what is set is logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public enum AccountType {
        ANONYMOUS, REGISTERED
    }

    public enum Gender {
        UNKNOWN, MALE, FEMALE
    }

    private final String mAccountId;

    private TDGAAccount(String accountId) {
        mAccountId = accountId;
    }

    /**
     * Each call gives a new object whose setters only log; the real SDK reports these fields.
     */
    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "account " + accountId);
        return new TDGAAccount(accountId);
    }

    private void log(String field, Object value) {
        Log.i(TalkingDataGA.TAG, "account " + mAccountId + " " + field + " " + value);
    }

    public void setAccountName(String accountName) {
        log("name", accountName);
    }

    public void setLevel(int level) {
        log("level", level);
    }

    public void setAccountType(AccountType type) {
        log("type", type);
    }

    public void setGender(Gender gender) {
        log("gender", gender);
    }

    public void setAge(int age) {
        log("age", age);
    }
}
