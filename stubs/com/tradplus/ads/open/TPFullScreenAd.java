/*
 * Stand-in part of the TradPlus ad SDK (an ad service, not rebuilt here): the load and show
 * steps that its interstitial and rewarded ads share. No real ad is fetched or played.
 */
package com.tradplus.ads.open;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public abstract class TPFullScreenAd {
    private final String unitId;
    private FullScreenAdListener listener;
    private boolean ready;

    protected TPFullScreenAd(String unitId) {
        this.unitId = unitId;
    }

    protected void setListener(FullScreenAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String error = TradPlusSdk.loadError(unitId);
        TradPlusSdk.post(() -> {
            ready = error == null;
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onAdLoaded(new TPAdInfo());
            } else {
                listener.onAdFailed(new TPAdError(error));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the ready ad: impression, then the reward where there is one, then close. */
    public void showAd(Activity activity, String sceneId) {
        String error = activity == null || activity.isFinishing() ? "no running activity to show in"
                : ready ? null : "no ad ready";
        ready = false;
        TPAdInfo info = new TPAdInfo();
        TradPlusSdk.post(() -> {
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onAdVideoError(info, new TPAdError(error));
                return;
            }
            listener.onAdImpression(info);
            onShown(info);
            listener.onAdClosed(info);
        });
    }

    /** Between impression and close: a rewarded ad grants its reward here. */
    protected void onShown(TPAdInfo info) {
    }
}
