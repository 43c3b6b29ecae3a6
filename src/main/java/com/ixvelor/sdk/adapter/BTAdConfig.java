/*
 * Holds the banner, interstitial and rewarded ad unit ids and a debug flag. Only the nested
 * Builder can create one, because the constructor is private. Each Builder setter returns the same
 * builder so calls can be chained, and build copies the builder's current fields into a new
 * config.
 */
package com.ixvelor.sdk.adapter;

public class BTAdConfig {
    private String bannerAdId;
    private String interstitialAdId;
    private String rewardedAdId;
    private boolean debug;

    private BTAdConfig() {
    }

    public static class Builder {
        private String bannerAdId;
        private String interstitialAdId;
        private String rewardedAdId;
        private boolean debug;

        public Builder setBannerAdId(String bannerAdId) {
            this.bannerAdId = bannerAdId;
            return this;
        }

        public Builder setInterstitialAdId(String interstitialAdId) {
            this.interstitialAdId = interstitialAdId;
            return this;
        }

        public Builder setRewardedAdId(String rewardedAdId) {
            this.rewardedAdId = rewardedAdId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Unset ids stay null and debug stays false. A builder can be reused, and each build gives
         * a separate snapshot that later setter calls do not change.
         */
        public BTAdConfig build() {
            BTAdConfig config = new BTAdConfig();
            config.bannerAdId = bannerAdId;
            config.interstitialAdId = interstitialAdId;
            config.rewardedAdId = rewardedAdId;
            config.debug = debug;
            return config;
        }
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getInterstitialAdId() {
        return interstitialAdId;
    }

    public String getRewardedAdId() {
        return rewardedAdId;
    }

    public boolean isDebug() {
        return debug;
    }
}
