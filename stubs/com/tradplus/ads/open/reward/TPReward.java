/* Stand-in for the TradPlus SDK's rewarded ad (see TPFullScreenAd): a shown ad always rewards. */
package com.tradplus.ads.open.reward;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TPFullScreenAd;

public class TPReward extends TPFullScreenAd {
    private RewardAdListener listener;

    public TPReward(Context context, String unitId) {
        super(unitId);
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
        setListener(listener);
    }

    @Override
    protected void onShown(TPAdInfo info) {
        listener.onAdReward(info);
    }
}
