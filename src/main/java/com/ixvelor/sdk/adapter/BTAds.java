/*
 * Static entry point for the ad layer that passes each ad call straight to BTAdsImpl, so callers
 * never reference that class directly. initSdk takes the application and a media id, while initAds
 * takes an activity, the BTAdConfig carrying the unit ids, and the BTAdListener that receives ad
 * events.
 */
package com.ixvelor.sdk.adapter;

import android.app.Activity;
import android.app.Application;

import com.ixvelor.sdk.adapter.tradplus.BTAdsImpl;

public class BTAds {
    public static void initSdk(Application application, String mediaId) {
        BTAdsImpl.initSdk(application, mediaId);
    }

    public static void initAds(Activity activity, BTAdConfig config, BTAdListener listener) {
        BTAdsImpl.initAds(activity, config, listener);
    }

    public static boolean hasBanner() {
        return BTAdsImpl.hasBanner();
    }

    public static void showBanner() {
        showBanner(false);
    }

    /**
     * The flag is inverted before it reaches BTAdsImpl. For example, showBanner() passes false
     * here, so BTAdsImpl.showBanner receives true.
     */
    public static void showBanner(boolean isBottom) {
        BTAdsImpl.showBanner(!isBottom);
    }

    public static void hideBanner() {
        BTAdsImpl.hideBanner();
    }

    public static boolean isInterstitialReady() {
        return BTAdsImpl.isInterstitialReady();
    }

    public static void loadInterstitial() {
        BTAdsImpl.loadInterstitial();
    }

    public static void showInterstitial() {
        BTAdsImpl.showInterstitial();
    }

    public static boolean isRewardedVideoReady() {
        return BTAdsImpl.isRewardedVideoReady();
    }

    public static void loadRewardedVideo() {
        BTAdsImpl.loadRewardedVideo();
    }

    public static void showRewardedVideo() {
        BTAdsImpl.showRewardedVideo();
    }

    public static void onPause() {
        BTAdsImpl.onPause();
    }

    public static void onResume() {
        BTAdsImpl.onResume();
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    public static void onRestart() {
    }

    public static boolean isPause() {
        return BTAdsImpl.isPause();
    }
}
