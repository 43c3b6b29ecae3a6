/*
 * Ad formats, each paired with a fixed integer id 0 through 6, read via getId.
 */
package com.ixvelor.sdk.adapter;

public enum BTAdType {
    Undefined(0), Video(1), RewardedVideo(2),Playable(3),Interstitial(4),OfferWall(5),Banner(6);

    private final int id;

    BTAdType(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
