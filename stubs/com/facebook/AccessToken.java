// Stand-in for the Facebook SDK (no Facebook server is reached): the logged-in user's token.
package com.facebook;

public class AccessToken {
    private static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    /**
     * Held in memory only; the real SDK saves the current token across restarts.
     */
    private static AccessToken sCurrentAccessToken;

    private final String mUserId;
    private final long mExpiresAt;

    public AccessToken(String userId) {
        mUserId = userId;
        mExpiresAt = System.currentTimeMillis() + LIFETIME_MS;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= mExpiresAt;
    }
}
