/*
 * Ad lifecycle events, each with a fixed integer id from 0 to 6, read through getId.
 */
package com.ixvelor.sdk.adapter;

public enum BTAdAction {
    Undefined(0),
    Clicked(1),
    Show(2),
    FailedShow(3),
    RewardReceived(4),
    Request(5),
    Loaded(6);

    private final int id;

    BTAdAction(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
