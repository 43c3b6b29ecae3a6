/*
 * Stand-in for the GameAnalytics SDK (its service can't be had here): once initialized, events are
 * written to the log with all their fields instead of being sent; before that they are dropped.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static boolean infoLog, verboseLog, autoDetectAppVersion, initialized;

    public static void setEnabledInfoLog(boolean enabled) {
        infoLog = enabled;
    }

    public static void setEnabledVerboseLog(boolean enabled) {
        verboseLog = enabled;
    }

    public static void configureAutoDetectAppVersion(boolean enabled) {
        autoDetectAppVersion = enabled;
    }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        initialized = true;
        Log.i(TAG, "initialized, game key " + gameKey + ", secret key " + secretKey + ", verbose log "
                + verboseLog + ", auto-detected app version " + autoDetectAppVersion);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId,
                                        String cartType) {
        addBusinessEvent(currency, amount, itemType, itemId, cartType, null, null, null);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId,
                                        String cartType, String receipt, String store, String signature) {
        send("business event currency=" + currency + " amount=" + amount + " itemType=" + itemType
                + " itemId=" + itemId + " cartType=" + cartType + " receipt=" + receipt + " store=" + store
                + " signature=" + signature);
    }

    public static void addDesignEvent(String eventId, double value) {
        send("design event " + eventId + " value=" + value);
    }

    public static void addDesignEvent(String eventId, double value, Map<String, Object> fields) {
        send("design event " + eventId + " value=" + value + " fields=" + new TreeMap<>(fields));
    }

    /**
     * Once initialized, an event is logged only if setEnabledInfoLog(true) was called, and
     * otherwise it vanishes without a trace, unlike GameAnalytics, which still sends it and uses
     * that flag only for its own console output.
     */
    private static void send(String event) {
        if (!initialized) {
            Log.w(TAG, "not initialized, dropped: " + event);
        } else if (infoLog) {
            Log.i(TAG, event);
        }
    }
}
