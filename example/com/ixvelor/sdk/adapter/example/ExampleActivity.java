/*
 * Wires a game Activity into the adapter. Each lifecycle callback is forwarded to BTAnalytics and
 * BTAds. onCreate sets remote config defaults, starts a fetch, initializes the ads with one
 * listener and sends sample events. The listener is a dynamic proxy that logs every ad callback
 * and shows the interstitial and rewarded video the first time each loads. The Application's
 * onCreate has already run BTAds.initSdk and BTAnalytics.init by the time onCreate here runs.
 */
package com.ixvelor.sdk.adapter.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ixvelor.sdk.adapter.BTAdConfig;
import com.ixvelor.sdk.adapter.BTAdListener;
import com.ixvelor.sdk.adapter.BTAds;
import com.ixvelor.sdk.adapter.BTAnalytics;
import com.ixvelor.sdk.adapter.BTRemoteConfig;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The host game's Activity: forwards its lifecycle, fetches remote config, starts the ads, shows
 * a banner, an interstitial and a rewarded video once each is ready, and sends a few events.
 */
public class ExampleActivity extends Activity {
    private static final String TAG = "Example";
    /**
     * Each flag is set on the first load of its full-screen ad. Without the flags, every reload
     * after a dismissal would show the ad again.
     */
    private boolean interstitialShown, rewardedShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BTAnalytics.onCreate(this);

        Map<String, Object> defaults = new HashMap<>();
        defaults.put("coins", 100);
        // Registered before initConfig so that the debug-device report of this fetch reaches it.
        BTRemoteConfig.addRemoteDebugListener((debug, adid, debugDeviceIds) ->
                Log.i(TAG, "debug device " + debug + " for " + adid + " in " + debugDeviceIds));
        // coins reads the fetched value when the server has one, otherwise the default of 100 set
        // above.
        BTRemoteConfig.initConfig(this, defaults, success ->
                Log.i(TAG, "remote config fetched " + success + ", coins=" + BTRemoteConfig.getIntValue("coins")));

        BTAds.initAds(this, new BTAdConfig.Builder()
                .setBannerAdId("example-banner")
                .setInterstitialAdId("example-interstitial")
                .setRewardedAdId("example-rewarded")
                .build(), adListener());
        // true places the banner at the bottom of the content; the no-argument form places it at
        // the top.
        BTAds.showBanner(true);

        BTAnalytics.event("level:start");
        Bundle params = new Bundle();
        params.putInt("stage", 3);
        BTAnalytics.event("level:end", 42, params);
        // Business events reach GameAnalytics only, and they are sent through an instance rather
        // than a static call.
        new BTAnalytics().business("USD", 99, "coin_pack");
    }

    /** Logs every ad callback, and shows each full-screen ad the first time it is loaded. */
    private BTAdListener adListener() {
        // The proxy answers every BTAdListener method with the one handler below, so no callback
        // needs its own override.
        return (BTAdListener) Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{BTAdListener.class},
                (proxy, method, args) -> {
                    Log.i(TAG, method.getName() + " " + Arrays.toString(args));
                    if (method.getName().equals("onInterstitialLoaded") && !interstitialShown) {
                        interstitialShown = true;
                        BTAds.showInterstitial();
                    } else if (method.getName().equals("onRewardedAdLoaded") && !rewardedShown) {
                        rewardedShown = true;
                        BTAds.showRewardedVideo();
                    }
                    return null;
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        BTAnalytics.onStart(this);
        BTAds.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BTAnalytics.onRestart(this);
        BTAds.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BTAnalytics.onResume(this);
        BTAds.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the SDKs are told before super, the reverse of onStart, onRestart and
        // onResume, which call super first.
        BTAnalytics.onPause(this);
        BTAds.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        BTAnalytics.onStop(this);
        BTAds.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        BTAnalytics.onDestroy(this);
        BTAds.onDestroy();
        super.onDestroy();
    }
}
