// Stand-in for the Tencent GDT ad SDK (com.qq.e.comm.util): why an ad request failed.
package com.qq.e.comm.util;

public class AdError {

    /** Reported for every request: no ad network is reachable from this stand-in. */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd() {
        return new AdError(NO_AD, "no ad available");
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
