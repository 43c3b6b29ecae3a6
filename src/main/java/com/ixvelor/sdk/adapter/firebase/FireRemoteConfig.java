/*
 * Starts a Firebase Remote Config fetch with a cache interval, then decides on a background thread
 * whether this device is a debug device by matching its advertising ID against a JSON list held in
 * the config. That decision is saved in the "BT_KEY_PREF" preferences and pushed to registered
 * debug listeners, and the saved flag cuts the fetch interval to 10 seconds on later initConfig
 * calls. The remaining static methods read values from the shared Remote Config instance, parse a
 * value as a JSON object and walk a key path inside it, returning a caller default when the path
 * is missing or the value can't be converted.
 */
package com.ixvelor.sdk.adapter.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixvelor.sdk.adapter.BTRemoteConfig;
import com.ixvelor.sdk.adapter.gms.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FireRemoteConfig {

    /**
     * Copy-on-write lets listeners be added or removed while onDebugResult iterates on the
     * background thread. Duplicates are kept, so a listener added twice is called twice, and each
     * remove drops one entry.
     */
    private static final List<BTRemoteConfig.RemoteDebugListener> listeners = new CopyOnWriteArrayList<>();

    public static void addRemoteDebugListener(BTRemoteConfig.RemoteDebugListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    public static void removeRemoteDebugListener(BTRemoteConfig.RemoteDebugListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    /**
     * Runs on the thread started in fetch, so listener callbacks arrive off the main thread.
     */
    private static void onDebugResult(boolean isDebug, String adid, String debugDeviceID) {
        for (BTRemoteConfig.RemoteDebugListener l : listeners) {
            l.onResult(isDebug, adid, debugDeviceID);
        }
    }

    public static void initConfig(Activity context, BTRemoteConfig.RemoteConfigListener listener) {
        // 3 * 60 * 60 = 10800 seconds, three hours, unless the saved debug flag cuts it to 10.
        long cacheExpirationInSeconds = getIntervalSeconds(context, 3 * 60 * 60L);
        FirebaseRemoteConfig mFirebaseRemoteConfig = init(cacheExpirationInSeconds);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config); // --> in res/xml/remote_config.xml
        fetch(context, mFirebaseRemoteConfig, listener);
    }

    /**
     * Same flow as the first overload, but the defaults come from the caller's map instead of the
     * XML resource.
     */
    public static void initConfig(Activity context, Map<String, Object> defaultsMap,
                                  BTRemoteConfig.RemoteConfigListener listener) {
        long cacheExpirationInSeconds = getIntervalSeconds(context, 3 * 60 * 60L);
        FirebaseRemoteConfig mFirebaseRemoteConfig = init(cacheExpirationInSeconds);
        mFirebaseRemoteConfig.setDefaultsAsync(defaultsMap); // --> code
        fetch(context, mFirebaseRemoteConfig, listener);
    }

    public static void initConfig(Activity context, Map<String, Object> defaultsMap,
                                  long cacheExpirationInSeconds, BTRemoteConfig.RemoteConfigListener listener) {
        // The caller's interval is still replaced when the debug flag is set, e.g. 3600 becomes
        // 10.
        cacheExpirationInSeconds = getIntervalSeconds(context, cacheExpirationInSeconds);
        FirebaseRemoteConfig mFirebaseRemoteConfig = init(cacheExpirationInSeconds);
        mFirebaseRemoteConfig.setDefaultsAsync(defaultsMap); // --> code
        fetch(context, mFirebaseRemoteConfig, listener);
    }

    /**
     * The flag is written by fetch after an earlier fetch finished, so a device newly matched as
     * debug only gets the 10-second interval on the next initConfig call. A missing flag counts as
     * false.
     */
    private static long getIntervalSeconds(Activity context, long cacheExpirationInSeconds) {
        SharedPreferences sharedPref = context.getSharedPreferences("BT_KEY_PREF",
                Context.MODE_PRIVATE);
        boolean isDebug = sharedPref.getBoolean("debug", false);
        long intervalSeconds = cacheExpirationInSeconds;
        if (isDebug) {
            //debug mode
            intervalSeconds = 10;
        }
        return intervalSeconds;
    }

    private static FirebaseRemoteConfig init(long cacheExpirationInSeconds) {
        Log.d("BYTESLOG", "FirebaseRemoteConfig minimum fetch interval in seconds:"
                + cacheExpirationInSeconds);
        // The instance is shared process-wide, so each initConfig call overwrites the minimum
        // fetch interval set by an earlier call.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().
                setMinimumFetchIntervalInSeconds(cacheExpirationInSeconds).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        return mFirebaseRemoteConfig;
    }

    private static void fetch(Activity context, FirebaseRemoteConfig mFirebaseRemoteConfig,
                              BTRemoteConfig.RemoteConfigListener listener) {
        // A listener bound to an Activity through the Play services Tasks API is removed when that
        // Activity stops. If the fetch completes after that, neither the debug check nor
        // onComplete runs.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(context, task -> {

                    // AdvertisingIdClient must not be called on the main thread
                    new Thread(() -> {

                        // Any failure here, such as the ad ID lookup throwing or the config value
                        // not being a JSON array, is swallowed: preferences stay as they were and
                        // no debug listener is called.
                        try {
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            String adid = adInfo.getId();
                            boolean isTestmode = false;

                            // Read after fetchAndActivate completes, so it holds the activated
                            // value when the fetch succeeded, and otherwise the earlier value or
                            // the default.
                            String debugDeviceIds = getStringValue(BTRemoteConfig.CONF_KEY_DEBUG_DEVICE_ID);
                            JSONArray array = new JSONArray(debugDeviceIds);
                            for (int i = 0; i < array.length(); i++) {
                                // The match ignores case, so an upper-case entry matches the same
                                // ID in lower case; the first match ends the loop.
                                if (array.getString(i).equalsIgnoreCase(adid)) {
                                    isTestmode = true;
                                    break;
                                }
                            }

                            SharedPreferences sharedPref = context.getSharedPreferences("BT_KEY_PREF",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // Saved even when false, so a device taken off the list leaves debug
                            // mode on the next run.
                            editor.putBoolean("debug", isTestmode);
                            editor.putString("adid", adid);
                            editor.apply();

                            // Listeners receive the raw JSON string, not the parsed array.
                            onDebugResult(isTestmode, adid, debugDeviceIds);

                        } catch (Exception ex) {
                        }

                    }).start();

                    // Runs right after the thread starts and does not wait for it, so onComplete
                    // can fire before the debug flag is saved or debug listeners are called.
                    // Success is reported even when updated is false, meaning no new values were
                    // activated.
                    if (task.isSuccessful()) {
                        Boolean updated = task.getResult();
                        Log.d("BYTESLOG", "fetch remote config succ, updated result:"
                                + String.valueOf(updated));
                        if (listener != null) {
                            listener.onComplete(true);
                        }
                    } else {
                        Log.d("BYTESLOG", "fetch remote config fetch failed");
                        if (listener != null) {
                            listener.onComplete(false);
                        }
                    }
                });
    }


    //read some basic config
    public static int getIntValue(String key) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The long is narrowed by dropping its high bits, e.g. 4294967297 (2^32 + 1) becomes 1. A
        // key absent from both fetched and default values gives the library's static default of 0.
        return (int) mFirebaseRemoteConfig.getValue(key).asLong();
    }

    public static long getLongValue(String key) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return mFirebaseRemoteConfig.getValue(key).asLong();
    }

    public static boolean getBooleanValue(String key) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return mFirebaseRemoteConfig.getValue(key).asBoolean();
    }

    public static String getStringValue(String key) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // An absent key gives the library's static default, an empty string, which getConfig
        // treats as no config.
        return mFirebaseRemoteConfig.getValue(key).asString();
    }

    public static double getDoubleValue(String key) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return mFirebaseRemoteConfig.getValue(key).asDouble();
    }

    public static byte[] getByteArrayValue(String key) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return mFirebaseRemoteConfig.getValue(key).asByteArray();
    }

    //read some basic config
    public static JSONObject getConfig(String key) {
        String configString = getStringValue(key);
        // Never returns null. An empty value or text that isn't a JSON object both give a new
        // empty object, and invalid text also logs the parse error.
        if (configString != null && !configString.isEmpty()) {
            try {
                return new JSONObject(configString);
            } catch (JSONException e) {
                Log.e("BYTESLOG", "RemoteConfig:" + e.toString());
            }
        }
        return new JSONObject();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //安全取值
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static String optConfigStringValue(String configKey, String defaultValue, String... keyList) {
        // Each call re-reads and re-parses the config value, so results follow the latest
        // activated config.
        JSONObject configMap = getConfig(configKey);
        return optConfigStringValue(configMap, defaultValue, keyList);
    }

    public static int optConfigIntValue(String configKey, int defaultValue, String... keyList) {
        JSONObject configMap = getConfig(configKey);
        return optConfigIntValue(configMap, defaultValue, keyList);
    }

    public static boolean optConfigBooleanValue(String configKey, boolean defaultValue, String... keyList) {
        JSONObject configMap = getConfig(configKey);
        return optConfigBooleanValue(configMap, defaultValue, keyList);
    }

    public static double optConfigDoubleValue(String configKey, double defaultValue, String... keyList) {
        JSONObject configMap = getConfig(configKey);
        return optConfigDoubleValue(configMap, defaultValue, keyList);
    }

    public static JSONObject optConfigObjectValue(String configKey, String... keyList) {
        JSONObject configMap = getConfig(configKey);
        // An absent configKey gives null here, because getConfig returns an empty object and the
        // path then finds nothing.
        return optConfigObjectValue(configMap, keyList);
    }

    /**
     * Tries the key path under selected first. A non-null value found there is used; otherwise the
     * same path is looked up in configMap. The value is turned into text, so a number 5 gives "5"
     * and a JSON null gives "null".
     */
    public static String optConfigStringValue(JSONObject configMap, JSONObject selected, String defaultValue, String... keyList) {
        TryObject to = tryGet(selected, keyList);
        String result;
        if (to.result) {
            result = toString(to.obj);
            if (result == null) {
                result = defaultValue;
            }
        } else {
            result = optConfigStringValue(configMap, defaultValue, keyList);
        }
        return result;
    }

    /**
     * Every key but the last is walked as a nested object, and the last key is read from the
     * object reached. Example: keys "ads", "banner", "id" read configMap.ads.banner.id, and if ads
     * or banner is missing or not an object the default is returned.
     */
    public static String optConfigStringValue(JSONObject configMap, String defaultValue, String... keyList) {
        if (configMap == null || keyList == null || keyList.length == 0) {
            return defaultValue;
        }

        if (keyList.length == 1) {
            // A single String argument resolves to the non-varargs overload below, so this is not
            // recursion.
            return optConfigStringValue(configMap, defaultValue, keyList[0]);
        }
        String selectedKey = "";
        JSONObject selected = configMap;
        for (int i = 0; i < keyList.length; i++) {
            if (i == keyList.length - 1) {
                selectedKey = keyList[i];
                break;
            }
            selected = selected.optJSONObject(keyList[i]);
            if (selected == null) {
                return defaultValue;
            }
        }
        return optConfigStringValue(selected, defaultValue, selectedKey);
    }

    /**
     * When selected has the path but the value does not convert, the default is returned and
     * configMap is not consulted. For example, selected {"n":"abc"} with key "n" gives
     * defaultValue even if configMap holds n = 3.
     */
    public static int optConfigIntValue(JSONObject configMap, JSONObject selected, int defaultValue, String... keyList) {
        TryObject to = tryGet(selected, keyList);
        if (to.result) {
            Integer resultI = toInteger(to.obj);
            if (resultI != null) {
                return resultI;
            }
            return defaultValue;
        }
        return optConfigIntValue(configMap, defaultValue, keyList);
    }

    /**
     * Same path walk as the String version. The final read uses org.json coercion, so a numeric
     * string can still come back as an int.
     */
    public static int optConfigIntValue(JSONObject configMap, int defaultValue, String... keyList) {
        if (configMap == null || keyList == null || keyList.length == 0) {
            return defaultValue;
        }

        if (keyList.length == 1) {
            return optConfigIntValue(configMap, defaultValue, keyList[0]);
        }
        String selectedKey = "";
        JSONObject selected = configMap;
        for (int i = 0; i < keyList.length; i++) {
            if (i == keyList.length - 1) {
                selectedKey = keyList[i];
                break;
            }
            selected = selected.optJSONObject(keyList[i]);
            if (selected == null) {
                return defaultValue;
            }
        }
        return optConfigIntValue(selected, defaultValue, selectedKey);
    }

    /**
     * toBoolean accepts only booleans and the strings true or false in any case. A found value
     * such as 1 gives the default without falling back to configMap.
     */
    public static boolean optConfigBooleanValue(JSONObject configMap, JSONObject selected, boolean defaultValue, String... keyList) {
        TryObject to = tryGet(selected, keyList);
        if (to.result) {
            Boolean resultB = toBoolean(to.obj);
            if (resultB != null) {
                return resultB;
            }
            return defaultValue;
        }
        return optConfigBooleanValue(configMap, defaultValue, keyList);
    }

    public static boolean optConfigBooleanValue(JSONObject configMap, boolean defaultValue, String... keyList) {
        if (configMap == null || keyList == null || keyList.length == 0) {
            return defaultValue;
        }

        if (keyList.length == 1) {
            return optConfigBooleanValue(configMap, defaultValue, keyList[0]);
        }
        String selectedKey = "";
        JSONObject selected = configMap;
        for (int i = 0; i < keyList.length; i++) {
            if (i == keyList.length - 1) {
                selectedKey = keyList[i];
                break;
            }
            selected = selected.optJSONObject(keyList[i]);
            if (selected == null) {
                return defaultValue;
            }
        }
        return optConfigBooleanValue(selected, defaultValue, selectedKey);
    }

    public static double optConfigDoubleValue(JSONObject configMap, JSONObject selected, double defaultValue, String... keyList) {
        TryObject to = tryGet(selected, keyList);
        double result;
        if (to.result) {
            Double resultD = toDouble(to.obj);
            if (resultD != null) {
                result = resultD;
            } else {
                result = defaultValue;
            }
        } else {
            result = optConfigDoubleValue(configMap, defaultValue, keyList);
        }
        return result;
    }

    public static double optConfigDoubleValue(JSONObject configMap, double defaultValue, String... keyList) {
        if (configMap == null || keyList == null || keyList.length == 0) {
            return defaultValue;
        }

        if (keyList.length == 1) {
            return optConfigDoubleValue(configMap, defaultValue, keyList[0]);
        }
        String selectedKey = "";
        JSONObject selected = configMap;
        for (int i = 0; i < keyList.length; i++) {
            if (i == keyList.length - 1) {
                selectedKey = keyList[i];
                break;
            }
            selected = selected.optJSONObject(keyList[i]);
            if (selected == null) {
                return defaultValue;
            }
        }
        return optConfigDoubleValue(selected, defaultValue, selectedKey);
    }

    /**
     * A value found under selected that is not a JSON object gives null, not a lookup in
     * configMap.
     */
    public static JSONObject optConfigObjectValue(JSONObject configMap, JSONObject selected, String... keyList) {
        TryObject to = tryGet(selected, keyList);
        JSONObject result;
        if (to.result) {
            if (to.obj instanceof JSONObject) {
                result = (JSONObject) to.obj;
            } else {
                result = null;
            }
        } else {
            result = optConfigObjectValue(configMap, keyList);
        }
        return result;
    }

    /**
     * No single-key shortcut is needed: with one key the loop stops at index 0 and the object is
     * read straight from configMap. Returns null, not an empty object, when any step of the path
     * is missing.
     */
    public static JSONObject optConfigObjectValue(JSONObject configMap, String... keyList) {
        if (configMap == null || keyList == null || keyList.length == 0) {
            return null;
        }

        String selectedKey = "";
        JSONObject selected = configMap;
        for (int i = 0; i < keyList.length; i++) {
            if (i == keyList.length - 1) {
                selectedKey = keyList[i];
                break;
            }
            selected = selected.optJSONObject(keyList[i]);
            if (selected == null) {
                return null;
            }
        }
        return selected.optJSONObject(selectedKey);
    }

    /**
     * Shared path walk for the overloads that take a selected object. It records whether a
     * non-null value was found, which keeps found-but-unconvertible apart from missing. A JSON
     * null counts as found, since opt returns the JSONObject.NULL sentinel.
     */
    private static TryObject tryGet(JSONObject selected, String... keyList) {
        if (selected == null || keyList == null || keyList.length == 0) {
            return TryObject.FAILED;
        }
        if (keyList.length == 1) {
            return new TryObject(selected.opt(keyList[0]));
        }
        String key = "";
        for (int i = 0; i < keyList.length; i++) {
            if (i == keyList.length - 1) {
                key = keyList[i];
                break;
            }
            selected = selected.optJSONObject(keyList[i]);
            if (selected == null) {
                return TryObject.FAILED;
            }
        }
        return new TryObject(selected.opt(key));
    }

    /**
     * Callers must pass a non-null map; only the varargs overloads check for null.
     */
    public static String optConfigStringValue(JSONObject configMap, String defaultValue, String key) {
        return configMap.optString(key, defaultValue);
    }

    public static int optConfigIntValue(JSONObject configMap, int defaultValue, String key) {
        return configMap.optInt(key, defaultValue);
    }

    public static boolean optConfigBooleanValue(JSONObject configMap, boolean defaultValue, String key) {
        return configMap.optBoolean(key, defaultValue);
    }

    public static double optConfigDoubleValue(JSONObject configMap, double defaultValue, String key) {
        return configMap.optDouble(key, defaultValue);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////

    /**
     * result 为 true 表示取到了非空值
     */
    private static class TryObject {

        /**
         * Shared sentinel for a path that could not be followed.
         */
        public static final TryObject FAILED = new TryObject(false);

        public final boolean result;
        public final Object obj;

        TryObject(boolean result) {
            this.result = result;
            this.obj = null;
        }

        TryObject(Object obj) {
            this.result = obj != null;
            this.obj = obj;
        }
    }

    /**
     * Strings come back unchanged; any other value uses its toString, so a nested JSONObject
     * becomes its JSON text.
     */
    static String toString(Object o) {
        if (o instanceof String) {
            return (String) o;
        } else if (o != null) {
            return String.valueOf(o);
        } else {
            return null;
        }
    }

    /**
     * Numeric strings are parsed as double and cast, so "3.9" gives 3 and "-2.5" gives -2. The
     * cast saturates, so "1e10" gives 2147483647, while a Long passed to intValue wraps instead.
     * Booleans and other types give null.
     */
    static Integer toInteger(Object o) {
        if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Number) {
            return ((Number) o).intValue();
        } else if (o instanceof String) {
            try {
                return (int) Double.parseDouble((String) o);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Numbers are not treated as booleans, so 1 or 0 give null.
     */
    static Boolean toBoolean(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        } else if (o instanceof String) {
            String s = (String) o;
            if ("true".equalsIgnoreCase(s)) {
                return true;
            } else if ("false".equalsIgnoreCase(s)) {
                return false;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Double.valueOf accepts forms like "1e3" (1000.0) and trims surrounding whitespace; text it
     * can't parse gives null.
     */
    static Double toDouble(Object o) {
        if (o instanceof Double) {
            return (Double) o;
        } else if (o instanceof Number) {
            return ((Number) o).doubleValue();
        } else if (o instanceof String) {
            try {
                return Double.valueOf((String) o);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }

}
