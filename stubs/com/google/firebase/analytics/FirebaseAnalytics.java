/*
 * Stand-in for Firebase Analytics (its service can't be had here): events and user properties
 * are written to the log instead of being sent.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> fields = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                fields.put(key, params.get(key));
            }
        }
        Log.i(TAG, "event " + name + " " + fields);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + "=" + value);
    }
}
