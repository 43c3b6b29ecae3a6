/*
 * Static layer over FireRemoteConfig for fetching and reading remote configuration. initConfig
 * starts the work and reports through a RemoteConfigListener; the two overloads that take defaults
 * first add a Debug_Device_ID entry to the caller's map. Typed getters read a single key. The opt
 * overloads take a default and a variadic path, together with either a key or a JSONObject the
 * caller already holds, and forward them. Registering a RemoteDebugListener is also passed
 * straight through.
 */
package com.ixvelor.sdk.adapter;

import android.app.Activity;

import com.ixvelor.sdk.adapter.firebase.FireRemoteConfig;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BTRemoteConfig {

    /**
     * The key under which the initConfig overloads that take defaults store the debug device id
     * list.
     */
    public static final String CONF_KEY_DEBUG_DEVICE_ID = "Debug_Device_ID";
    /**
     * The sole element of the JSON array that initConfig writes into the defaults.
     */
    private static final String DEFAULT_DEVICE_ID = "d7de7a92-be50-4909-9314-deef526e69c0";

    /**
     * Registration and removal are handed to FireRemoteConfig with no bookkeeping kept here.
     */
    public static void addRemoteDebugListener(RemoteDebugListener listener) {
        FireRemoteConfig.addRemoteDebugListener(listener);
    }

    public static void removeRemoteDebugListener(RemoteDebugListener listener) {
        FireRemoteConfig.removeRemoteDebugListener(listener);
    }

    /**
     * No default map is passed, so this path adds no Debug_Device_ID default.
     */
    public static void initConfig(Activity activity, RemoteConfigListener listener) {
        FireRemoteConfig.initConfig(activity, listener);
    }

    /**
     * Changes the caller's map before passing it on: Debug_Device_ID is set to the text of a
     * one-element JSON array holding DEFAULT_DEVICE_ID, replacing any value the caller gave for
     * that key. A null map fails at put with NullPointerException, and an unmodifiable map throws
     * UnsupportedOperationException.
     */
    public static void initConfig(Activity activity, Map<String, Object> defaultConfig, RemoteConfigListener listener) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(DEFAULT_DEVICE_ID);
        defaultConfig.put(CONF_KEY_DEBUG_DEVICE_ID, jsonArray.toString());
        FireRemoteConfig.initConfig(activity, defaultConfig, listener);
    }

    /**
     * Adds the same default as the overload above, plus a timeout passed unchanged to
     * FireRemoteConfig, which decides its unit.
     */
    public static void initConfig(Activity activity, Map<String, Object> defaultConfig, long timeout, RemoteConfigListener listener) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(DEFAULT_DEVICE_ID);
        defaultConfig.put(CONF_KEY_DEBUG_DEVICE_ID, jsonArray.toString());
        FireRemoteConfig.initConfig(activity, defaultConfig, timeout, listener);
    }

    /**
     * Each typed getter hands the key to FireRemoteConfig and returns its result unchanged;
     * FireRemoteConfig handles missing keys and type conversion.
     */
    public static int getIntValue(String key) {
        return FireRemoteConfig.getIntValue(key);
    }

    public static long getLongValue(String key) {
        return FireRemoteConfig.getLongValue(key);
    }

    public static boolean getBooleanValue(String key) {
        return FireRemoteConfig.getBooleanValue(key);
    }

    public static String getStringValue(String key) {
        return FireRemoteConfig.getStringValue(key);
    }

    public static double getDoubleValue(String key) {
        return FireRemoteConfig.getDoubleValue(key);
    }

    public static byte[] getByteArrayValue(String key) {
        return FireRemoteConfig.getByteArrayValue(key);
    }

    public static JSONObject getConfig(String key) {
        return FireRemoteConfig.getConfig(key);
    }

    /**
     * The key-based opt overloads pass key, default and path args through in the same order; args
     * may be empty because it is variadic.
     */
    public static String optConfigStringValue(String key, String defaultValue, String... args) {
        return FireRemoteConfig.optConfigStringValue(key, defaultValue, args);
    }

    public static int optConfigIntValue(String key, int defaultValue, String... args) {
        return FireRemoteConfig.optConfigIntValue(key, defaultValue, args);
    }

    public static boolean optConfigBooleanValue(String key, boolean defaultValue, String... args) {
        return FireRemoteConfig.optConfigBooleanValue(key, defaultValue, args);
    }

    public static double optConfigDoubleValue(String key, double defaultValue, String... args) {
        return FireRemoteConfig.optConfigDoubleValue(key, defaultValue, args);
    }

    public static JSONObject optConfigObjectValue(String key, String... args) {
        return FireRemoteConfig.optConfigObjectValue(key, args);
    }

    /**
     * A value found at args inside selected comes first. obj is read only when that path is
     * missing in selected.
     */
    public static String optConfigStringValue(JSONObject obj, JSONObject selected, String defaultValue, String... args) {
        return FireRemoteConfig.optConfigStringValue(obj, selected, defaultValue, args);
    }

    /**
     * With no selected object, only obj is handed over, along with the default and path unchanged.
     */
    public static String optConfigStringValue(JSONObject obj, String defaultValue, String... args) {
        return FireRemoteConfig.optConfigStringValue(obj, defaultValue, args);
    }

    public static int optConfigIntValue(JSONObject obj, JSONObject selected, int defaultValue, String... args) {
        return FireRemoteConfig.optConfigIntValue(obj, selected, defaultValue, args);
    }

    public static int optConfigIntValue(JSONObject obj, int defaultValue, String... args) {
        return FireRemoteConfig.optConfigIntValue(obj, defaultValue, args);
    }

    public static boolean optConfigBooleanValue(JSONObject obj, JSONObject selected, boolean defaultValue, String... args) {
        return FireRemoteConfig.optConfigBooleanValue(obj, selected, defaultValue, args);
    }

    public static boolean optConfigBooleanValue(JSONObject obj, boolean defaultValue, String... args) {
        return FireRemoteConfig.optConfigBooleanValue(obj, defaultValue, args);
    }

    public static double optConfigDoubleValue(JSONObject obj, JSONObject selected, double defaultValue, String... args) {
        return FireRemoteConfig.optConfigDoubleValue(obj, selected, defaultValue, args);
    }

    public static double optConfigDoubleValue(JSONObject obj, double defaultValue, String... args) {
        return FireRemoteConfig.optConfigDoubleValue(obj, defaultValue, args);
    }

    /**
     * The object overloads return a JSONObject and take no default value.
     */
    public static JSONObject optConfigObjectValue(JSONObject obj, JSONObject selected, String... args) {
        return FireRemoteConfig.optConfigObjectValue(obj, selected, args);
    }

    public static JSONObject optConfigObjectValue(JSONObject obj, String... args) {
        return FireRemoteConfig.optConfigObjectValue(obj, args);
    }

    /**
     * The String overload takes the default last. The int, boolean and double overloads below take
     * it second and the key last. Each hands them on in FireRemoteConfig's order, default first.
     */
    public static String optConfigStringValue(JSONObject obj, String key, String _default) {
        return FireRemoteConfig.optConfigStringValue(obj, _default, key);
    }

    public static int optConfigIntValue(JSONObject obj, int _default, String key) {
        return FireRemoteConfig.optConfigIntValue(obj, _default, key);
    }

    public static boolean optConfigBooleanValue(JSONObject obj, boolean _default, String key) {
        return FireRemoteConfig.optConfigBooleanValue(obj, _default, key);
    }

    public static double optConfigDoubleValue(JSONObject obj, double _default, String key) {
        return FireRemoteConfig.optConfigDoubleValue(obj, _default, key);
    }

    /**
     * Receives the boolean outcome that FireRemoteConfig reports for an initConfig call.
     */
    public interface RemoteConfigListener {
        void onComplete(boolean success);
    }

    /**
     * Receives a success flag plus the old and new values, as FireRemoteConfig reports them.
     */
    public interface RemoteDebugListener {
        void onResult(boolean succeed, String oldValue, String value);
    }
}
