/*
 * Stand-in for the TradPlus SDK's banner (an ad service, not rebuilt here): a loaded banner is a
 * plain solid placeholder, a click on it is reported as an ad click, and a destroyed banner reports
 * nothing more.
 */
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

public class TPBanner extends View {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String unitId) {
        String error = TradPlusSdk.loadError(unitId);
        TPAdInfo info = new TPAdInfo();
        TradPlusSdk.post(() -> {
            if (error != null) {
                if (listener != null) {
                    listener.onAdLoadFailed(new TPAdError(error));
                }
                return;
            }
            setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAdClicked(info);
                }
            });
            if (listener != null) {
                listener.onAdLoaded(info);
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
