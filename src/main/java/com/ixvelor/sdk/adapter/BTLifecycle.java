/*
 * Activity lifecycle hooks, one per callback from create to destroy, each receiving the activity
 * involved.
 */
package com.ixvelor.sdk.adapter;

import android.app.Activity;

public interface BTLifecycle {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

}
