/*
 * The contract each analytics backend implements: setup with the application and ABI, ad business
 * reports in short and long form, four event shapes, and the inherited activity lifecycle hooks.
 */
package com.ixvelor.sdk.adapter;

import android.app.Application;
import android.os.Bundle;

public interface BTAnalyticsInterface extends BTLifecycle {
    void init(Application application, BTAnalytics.ABI abi);

    void business(String ad_platform, int ad_action, String ad_type);

    void business(String ad_platform, int ad_action, String ad_type, String ad_network_id, String ad_unit_id);

    void event(String key);

    void event(String key, double value);

    void event(String key, Bundle messageBody);

    void event(String key, double value, Bundle messageBody);
}
