/* Stand-in for the TradPlus SDK's interstitial ad (see TPFullScreenAd). */
package com.tradplus.ads.open.interstitial;

import android.content.Context;

import com.tradplus.ads.open.TPFullScreenAd;

public class TPInterstitial extends TPFullScreenAd {
    public TPInterstitial(Context context, String unitId) {
        super(unitId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        setListener(listener);
    }
}
