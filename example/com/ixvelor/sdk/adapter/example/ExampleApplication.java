/*
 * Starts the ad SDK and registers the analytics backends in the Application, which runs before any
 * Activity calls BTAds.initAds or the BTAnalytics lifecycle methods.
 */
package com.ixvelor.sdk.adapter.example;

import android.app.Application;

import com.ixvelor.sdk.adapter.BTAds;
import com.ixvelor.sdk.adapter.BTAnalytics;

/**
 * The host game's Application: starts the ad SDK and registers every analytics backend.
 */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BTAds.initSdk(this, "example-tradplus-app-id");
        // ARM64 is reported to Firebase as the cpu_abi user property arm64-v8a.
        BTAnalytics.init(this, new BTAnalytics.Builder()
                .setABI(BTAnalytics.ABI.ARM64)
                .setTenjin("example-tenjin-key")
                .setGameAnalytics("example-ga-game-key", "example-ga-secret-key")
                .setUMeng("example-umeng-app-key", "example-channel")
                .build());
    }
}
