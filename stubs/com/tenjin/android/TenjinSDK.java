/*
 * Stand-in for the Tenjin SDK (its service can't be had here): one instance per API key, whose
 * connects and events are written to the log instead of being sent.
 */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TenjinSDK {
    private static final String TAG = "Tenjin";
    private static final Map<String, TenjinSDK> instances = new HashMap<>();
    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        TenjinSDK instance = instances.get(apiKey);
        if (instance == null) {
            instance = new TenjinSDK(apiKey);
            instances.put(apiKey, instance);
        }
        return instance;
    }

    public void connect() {
        Log.i(TAG, "[" + apiKey + "] connect");
    }

    public void eventWithName(String name) {
        Log.i(TAG, "[" + apiKey + "] event " + name);
    }

    public void eventWithNameAndValue(String name, int value) {
        Log.i(TAG, "[" + apiKey + "] event " + name + " value=" + value);
    }

    public void eventWithNameAndValue(String name, String value) {
        Log.i(TAG, "[" + apiKey + "] event " + name + " value=" + value);
    }
}
