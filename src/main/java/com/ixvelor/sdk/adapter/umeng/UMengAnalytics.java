/*
 * Forwards analytics calls to the UMeng SDK through reflection, so this adapter builds and runs
 * even when that SDK is not linked. Any ReflectException from a reflective call is caught and
 * logged, never rethrown. init pre-initializes with the app key and channel. onCreate stores the
 * activity as the context and runs the full init. Every event method returns early until that
 * context is set, and replaces colons in event ids with underscores. Business calls and the
 * remaining lifecycle callbacks do nothing.
 */
package com.ixvelor.sdk.adapter.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ixvelor.sdk.adapter.BTAnalytics;
import com.ixvelor.sdk.adapter.BTAnalyticsInterface;
import com.ixvelor.sdk.adapter.utils.Reflect;
import com.ixvelor.sdk.adapter.utils.ReflectException;

import java.util.HashMap;
import java.util.Map;

public class UMengAnalytics implements BTAnalyticsInterface {
    private final String appKey;
    private final String channel;

    /**
     * Null until the first onCreate. After that it holds the most recently created Activity,
     * because onDestroy never clears it.
     */
    private Context context;

    public UMengAnalytics(String appKey, String channel) {
        this.appKey = appKey;
        this.channel = channel;
    }

    @Override
    public void init(Application application, BTAnalytics.ABI abi) {
        try {
            // Only ReflectException is caught here, so any other exception thrown from preInit
            // reaches the caller.
            Reflect.on("com.umeng.commonsdk.UMConfigure").call("preInit", application, this.appKey, this.channel);
        } catch (ReflectException err) {
            Log.e("BYTESLOGS", "未正确引入UMengSDK, 查看文档: https://developer.umeng.com/docs/119267/detail/118578", err);
        }
    }

    @Override
    public void business(String eventId, int subtype, String context) {
        // 什么也不干。
    }

    @Override
    public void business(String eventId, int subtype, String context, String order, String currency) {
        // 什么也不干。
    }

    @Override
    public void event(String eventId) {
        // Events sent before the first onCreate are dropped, not queued.
        if (this.context == null) return;

        // For example, "level:start" becomes "level_start". An id without a colon is used
        // unchanged.
        String eid = eventId.contains(":") ? eventId.replace(":", "_") : eventId;
    
        try {
            Reflect.on("com.umeng.analytics.MobclickAgent").call("onEvent", this.context, eid);
        } catch (ReflectException err) {
            Log.e("BYTESLOGS", "未正确引入UMengSDK, 查看文档: https://developer.umeng.com/docs/119267/detail/118578", err);
        }
    }

    @Override
    public void event(String eventId, double price) {
        if (this.context == null) return;

        String eid = eventId.contains(":") ? eventId.replace(":", "_") : eventId;
    
        try {
            Map<String, Object> map = new HashMap<>();

            // The price is autoboxed to a Double and sent as the "value" attribute of
            // onEventObject.
            map.put("value", price);

            Reflect.on("com.umeng.analytics.MobclickAgent").call("onEventObject", this.context, eid, map);
        } catch (ReflectException err) {
            Log.e("BYTESLOGS", "未正确引入UMengSDK, 查看文档: https://developer.umeng.com/docs/119267/detail/118578", err);
        }
    }

    @Override
    public void event(String eventId, Bundle params) {
        if (this.context == null) return;

        String eid = eventId.contains(":") ? eventId.replace(":", "_") : eventId;
    
        try {
            if (params != null) {
                Map<String, Object> map = new HashMap<>();
    
                for (String key : params.keySet()) {
                    // Bundle values are copied as they are, with no type conversion.
                    map.put(key, params.get(key));
                }
    
                Reflect.on("com.umeng.analytics.MobclickAgent").call("onEventObject", this.context, eid, map);
            } else {
                // With null params this takes the same path as event(String), a plain onEvent
                // call.
                Reflect.on("com.umeng.analytics.MobclickAgent").call("onEvent", this.context, eid);
            }
        } catch (ReflectException err) {
            Log.e("BYTESLOGS", "未正确引入UMengSDK, 查看文档: https://developer.umeng.com/docs/119267/detail/118578", err);
        }
    }

    @Override
    public void event(String eventId, double price, Bundle params) {
        if (this.context == null) return;
 
        String eid = eventId.contains(":") ? eventId.replace(":", "_") : eventId;

        try {
            Map<String, Object> map = new HashMap<>();
            // "value" is put first, so a params key named "value" overwrites the price. For
            // example, price 9.99 with a params "value" of 5 sends 5.
            map.put("value", price);

            if (params != null) {
                for (String key : params.keySet()) {
                    map.put(key, params.get(key));
                }
            }

            Reflect.on("com.umeng.analytics.MobclickAgent").call("onEventObject", this.context, eid, map);
        } catch (ReflectException err) {
            Log.e("BYTESLOGS", "未正确引入UMengSDK, 查看文档: https://developer.umeng.com/docs/119267/detail/118578", err);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // The context is reassigned on every onCreate, and init runs again each time.
        this.context = activity;

        try {
            // This uses the same key and channel that were passed to preInit. It passes the
            // activity just stored as the context.
            Reflect.on("com.umeng.commonsdk.UMConfigure").call("init", context, this.appKey, this.channel, Integer.valueOf(1), "");
        } catch (ReflectException err) {
            Log.e("BYTESLOGS", "未正确引入UMengSDK, 查看文档: https://developer.umeng.com/docs/119267/detail/118578", err);
        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    /**
     * The context is not cleared here, so event calls keep using the destroyed activity.
     */
    @Override
    public void onDestroy(Activity activity) {
    }
}
