/*
 * Callbacks for ad events: one initialization result, then load, failure, click, display, reward
 * and close notifications for each ad format, each naming its placement. Failure callbacks also
 * carry an error message, and onAdInitialized reports success as a boolean together with an error
 * string.
 */
package com.ixvelor.sdk.adapter;

public interface BTAdListener {
    void onAdInitialized(boolean initResult, String error);

    void onBannerAdLoaded(String placementId);

    void onBannerAdFailed(String placementId, String errorMessage);

    void onBannerAdClick(String placementId);

    void onInterstitialLoaded(String placementId);

    void onInterstitialFailed(String placementId, String errorMessage);

    void onInterstitialClick(String placementId);

    void onInterstitialDisplayed(String placementId);

    void onInterstitialDismissed(String placementId);

    void onInterstitialFailedToDisplay(String placementId, String errorMessage);

    void onRewardedAdLoaded(String placementId);

    void onRewardedAdFailed(String placementId, String errorMessage);

    void onRewardedAdReceived(String placementId);

    void onRewardedAdDisplayed(String placementId);

    void onRewardedAdFailedToDisplay(String placementId, String errorMessage);

    void onRewardedAdClosed(String placementId);

    void onRewardedAdComplete(String placementId);
}
