/*
 * Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): the stand-in reads its
 * server file on every fetch, so the minimum fetch interval is taken and not kept.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
