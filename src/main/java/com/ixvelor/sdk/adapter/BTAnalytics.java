/*
 * Sends analytics calls out to a static list of backends. init fills that list from a Config: it
 * always adds a FireAnalytics instance, adds Tenjin, GameAnalytics and UMeng backends only when
 * their keys are set, and then initializes each one with the ABI. Every other method loops over
 * the list and makes the same call on each backend in insertion order, so calls made before init
 * reach nobody. Only Builder can produce a Config, since Config's constructor is private.
 */
package com.ixvelor.sdk.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvelor.sdk.adapter.firebase.FireAnalytics;
import com.ixvelor.sdk.adapter.gameanalytics.GAnalytics;
import com.ixvelor.sdk.adapter.tenjin.TenjinAnalytics;
import com.ixvelor.sdk.adapter.umeng.UMengAnalytics;

import java.util.ArrayList;
import java.util.List;

public class BTAnalytics {

    /**
     * Shared by all static and instance methods; the order in which backends were added is the
     * order in which each backend receives a call.
     */
    private static final List<BTAnalyticsInterface> impls = new ArrayList<>();

    /**
     * Calling init again clears the list first, so earlier backends stop receiving calls and fresh
     * instances replace them.
     */
    public static void init(Application application, Config config) {
        impls.clear();
        impls.add(new FireAnalytics());
        // TextUtils.isEmpty treats null and empty keys alike, so only the key decides whether a
        // backend is added; the secret or channel is passed on even when null. For example, a
        // Builder with only setTenjin("k") yields FireAnalytics followed by TenjinAnalytics.
        if (!TextUtils.isEmpty(config.tenjinSdkKey)) {
            impls.add(new TenjinAnalytics(config.tenjinSdkKey));
        }
        if (!TextUtils.isEmpty(config.gaGameKey)) {
            impls.add(new GAnalytics(config.gaGameKey, config.gaSecretKey));
        }
        if (!TextUtils.isEmpty(config.umengAppKey)) {
            impls.add(new UMengAnalytics(config.umengAppKey, config.umengChannel));
        }
        // If a backend's init throws, the loop ends there, and later backends stay in the list
        // without being initialized.
        for (BTAnalyticsInterface btai : impls) {
            btai.init(application, config.abi);
        }
    }

    /**
     * These two overloads are instance methods, so callers need a BTAnalytics object, yet they
     * still iterate the shared static list.
     */
    public void business(String ad_platform, int ad_action, String ad_type) {
        for (BTAnalyticsInterface btai : impls) {
            btai.business(ad_platform, ad_action, ad_type);
        }
    }

    public void business(String ad_platform, int ad_action, String ad_type, String ad_network_id, String ad_unit_id) {
        for (BTAnalyticsInterface btai : impls) {
            btai.business(ad_platform, ad_action, ad_type, ad_network_id, ad_unit_id);
        }
    }

    /**
     * Each event overload passes key, value and bundle unchanged to every backend, whatever shape
     * the event has.
     */
    public static void event(String key) {
        for (BTAnalyticsInterface btai : impls) {
            btai.event(key);
        }
    }


    public static void event(String key, double value) {
        for (BTAnalyticsInterface btai : impls) {
            btai.event(key, value);
        }
    }

    public static void event(String key, Bundle messageBody) {
        for (BTAnalyticsInterface btai : impls) {
            btai.event(key, messageBody);
        }
    }

    public static void event(String key, double value, Bundle messageBody) {
        for (BTAnalyticsInterface btai : impls) {
            btai.event(key, value, messageBody);
        }
    }

    public static void onCreate(Activity activity) {
        for (BTAnalyticsInterface btai : impls) {
            btai.onCreate(activity);
        }
    }

    public static void onStart(Activity activity) {
        for (BTAnalyticsInterface btai : impls) {
            btai.onStart(activity);
        }
    }

    public static void onRestart(Activity activity) {
        for (BTAnalyticsInterface btai : impls) {
            btai.onRestart(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (BTAnalyticsInterface btai : impls) {
            btai.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (BTAnalyticsInterface btai : impls) {
            btai.onResume(activity);
        }
    }

    public static void onStop(Activity activity) {
        for (BTAnalyticsInterface btai : impls) {
            btai.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        for (BTAnalyticsInterface btai : impls) {
            btai.onDestroy(activity);
        }
    }

    /**
     * init reads these private fields directly through the enclosing class; the class has no
     * getters.
     */
    public static class Config {
        private String gaGameKey;
        private String gaSecretKey;
        private String tenjinSdkKey;
        private String umengAppKey;
        private String umengChannel;
        private boolean isDebug;
        private ABI abi;

        private Config() {
        }
    }

    public static class Builder {
        private ABI abi;
        private String gaGameKey;
        private String gaSecretKey;
        private String tenjinSdkKey;
        private String umengAppKey;
        private String umengChannel;
        private boolean isDebug;

        /**
         * abi starts as UNKNOWN, so a builder that never calls setABI still hands every backend a
         * non-null ABI.
         */
        public Builder() {
            this.abi = ABI.UNKNOWN;
        }

        public Builder setABI(ABI abi) {
            this.abi = abi;
            return this;
        }

        public Builder setDebugMode(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setTenjin(String key) {
            this.tenjinSdkKey = key;
            return this;
        }

        public Builder setUMeng(String key, String channel) {
            this.umengAppKey = key;
            this.umengChannel = channel;
            return this;
        }

        public Builder setGameAnalytics(String key, String secret) {
            this.gaGameKey = key;
            this.gaSecretKey = secret;
            return this;
        }

        public Config build() {
            Config config = new Config();
            config.abi = this.abi;
            config.isDebug = this.isDebug;
            config.tenjinSdkKey = this.tenjinSdkKey;
            config.umengAppKey = this.umengAppKey;
            config.umengChannel = this.umengChannel;
            config.gaGameKey = this.gaGameKey;
            config.gaSecretKey = this.gaSecretKey;
            return config;
        }
    }

    public enum ABI {
        ARM64,
        ARM,
        UNKNOWN
    }
}
