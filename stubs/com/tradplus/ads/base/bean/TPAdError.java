/* Stand-in for the TradPlus SDK's ad error: why a load or show failed. */
package com.tradplus.ads.base.bean;

public class TPAdError {
    private final String errorMsg;

    public TPAdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
