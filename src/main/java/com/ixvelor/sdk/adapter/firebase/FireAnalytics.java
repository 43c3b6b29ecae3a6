/*
 * Forwards analytics events to Firebase Analytics and tags the user with the CPU ABI given at
 * setup. Two pieces of state work together: init stores the ABI and onCreate creates the Firebase
 * handle, then reads that ABI, so init must run first or the property is recorded as "unknown".
 * Until onCreate has run, every event call is dropped without logging. Event names have their
 * colons turned into underscores before logging.
 */
package com.ixvelor.sdk.adapter.firebase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixvelor.sdk.adapter.BTAnalytics;
import com.ixvelor.sdk.adapter.BTAnalyticsInterface;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FireAnalytics implements BTAnalyticsInterface {
    /**
     * Null until onCreate; each event overload checks it first, so events sent earlier are lost,
     * not queued.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private BTAnalytics.ABI abi;

    @Override
    public void init(Application app, BTAnalytics.ABI abi) {
        this.abi = abi;
    }

    @Override
    public void event(String event) {
        if (mFirebaseAnalytics != null) {
            // For example "level:start:3" is logged as "level_start_3", since replace changes
            // every occurrence.
            if (event.contains(":")) {
                event = event.replace(":", "_");
            }
            mFirebaseAnalytics.logEvent(event, new Bundle());
        }
    }

    @Override
    public void event(String event, double value) {
        if (mFirebaseAnalytics != null) {
            if (event.contains(":")) {
                event = event.replace(":", "_");
            }
            Bundle bundle = new Bundle();
            bundle.putDouble("value", value);
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }

    @Override
    public void event(String event, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            if (event.contains(":")) {
                event = event.replace(":", "_");
            }
            // A null bundle becomes an empty one, so logEvent always receives a parameter bundle.
            if (bundle == null) {
                bundle = new Bundle();
            }
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }

    @Override
    public void event(String event, double value, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            if (event.contains(":")) {
                event = event.replace(":", "_");
            }
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The caller's bundle is changed in place, and a "value" already in it wins over the
            // argument, e.g. bundle value 5.0 with argument 2.0 logs 5.0.
            if (!bundle.containsKey("value")) {
                bundle.putDouble("value", value);
            }
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }

    @Override
    public void business(String ad_platform, int ad_action, String ad_type) {

    }

    @Override
    public void business(String ad_platform, int ad_action, String ad_type, String ad_network_id, String ad_unit_id) {

    }

    @Override
    public void onCreate(Activity ac) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ac);

        // Any ABI other than ARM or ARM64, including null when init was never called, is recorded
        // as "unknown".
        if (abi == BTAnalytics.ABI.ARM) {
            mFirebaseAnalytics.setUserProperty("cpu_abi", "armeabi-v7a");
        } else if (abi == BTAnalytics.ABI.ARM64) {
            mFirebaseAnalytics.setUserProperty("cpu_abi", "arm64-v8a");
        } else {
            mFirebaseAnalytics.setUserProperty("cpu_abi", "unknown");
        }
    }

    @Override
    public void onRestart(Activity ac) {

    }

    @Override
    public void onStart(Activity ac) {

    }

    @Override
    public void onResume(Activity ac) {

    }

    @Override
    public void onPause(Activity ac) {

    }

    @Override
    public void onStop(Activity ac) {

    }

    @Override
    public void onDestroy(Activity ac) {

    }
}
