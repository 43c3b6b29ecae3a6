/*
 * Stand-in for the TradPlus ad SDK (an ad service, not rebuilt here): it records that it was
 * started and lets the stand-in ads load only then. No ad network is asked.
 */
package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class TradPlusSdk {
    private static boolean started;

    public static void initSdk(Context context, String appId) {
        started = true;
        Log.i("TradPlus", "SDK started, app id " + appId);
    }

    /** Stand-in helper: null when a load of this ad unit can succeed, else why it can't. */
    public static String loadError(String unitId) {
        if (!started) {
            return "TradPlus SDK not started";
        }
        return TextUtils.isEmpty(unitId) ? "empty ad unit id" : null;
    }

    /** Stand-in helper: callbacks come on the main looper, as the SDK's do. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
