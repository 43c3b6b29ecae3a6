/* Stand-in for the TradPlus SDK's interstitial listener (see TPFullScreenAd). */
package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.open.FullScreenAdListener;

public interface InterstitialAdListener extends FullScreenAdListener {
}
