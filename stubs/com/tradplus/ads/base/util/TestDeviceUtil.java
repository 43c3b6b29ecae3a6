/* Stand-in for the TradPlus SDK's test-device switch: it logs the test device it is given. */
package com.tradplus.ads.base.util;

import android.util.Log;

public class TestDeviceUtil {
    private static final TestDeviceUtil instance = new TestDeviceUtil();

    public static TestDeviceUtil getInstance() {
        return instance;
    }

    public void setNeedTestDevice(boolean needTestDevice, String testDeviceId) {
        Log.i("TradPlus", "test device " + (needTestDevice ? "on: " : "off: ") + testDeviceId);
    }
}
