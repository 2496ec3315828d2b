// Stand-in for the ironSource mediation SDK: why an ad failed.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    private final int mErrorCode;
    private final String mErrorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + mErrorCode + ", errorMessage:" + mErrorMessage;
    }
}
