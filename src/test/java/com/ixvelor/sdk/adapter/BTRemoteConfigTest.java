/*
 * Checks BTRemoteConfig under Robolectric, with a JSON file named by a system property serving as
 * the remote server; with the property cleared the fetch reports failure. Tests cover defaults and
 * fetch results, the debug-device list that turns on test mode and notifies listeners, and the
 * typed getters. They also cover the optConfig readers that walk a path of keys inside JSON
 * values, or read from a pair of objects.
 */
package com.ixvelor.sdk.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BTRemoteConfigTest {
    /**
     * The value initConfig is expected to add under CONF_KEY_DEBUG_DEVICE_ID.
     */
    private static final String DEFAULT_IDS = "[\"d7de7a92-be50-4909-9314-deef526e69c0\"]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the server file, so a later test fetches with no server unless it calls serve.
        System.clearProperty(FirebaseRemoteConfig.SERVER_PROPERTY);
    }

    /** Makes this JSON object the remote config server's content. */
    private void serve(JSONObject values) throws Exception {
        File server = folder.newFile();
        Files.write(server.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
        // Later fetches read this file until the property is changed or cleared.
        System.setProperty(FirebaseRemoteConfig.SERVER_PROPERTY, server.getPath());
    }

    /** Fetches with the map overload; the defaults hold coins=100. Returns what onComplete got. */
    private boolean fetch() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("coins", 100);
        // The array lets the lambda store the result; reading it right after initConfig returns
        // expects onComplete to have run by then.
        boolean[] result = new boolean[1];
        BTRemoteConfig.initConfig(activity, defaults, success -> result[0] = success);
        return result[0];
    }

    @Test
    public void initConfigSetsDefaultsFetchesAndReports() throws Exception {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("coins", 100);
        // A Boolean array starts as null, so assertFalse below fails on unboxing if onComplete
        // never ran.
        Boolean[] result = new Boolean[1];
        BTRemoteConfig.initConfig(activity, defaults, success -> result[0] = success);
        // With no server set, the fetch reports false and coins keeps its default of 100.
        // initConfig has also written the debug-device default into the caller's map.
        assertFalse(result[0]);
        assertEquals(100, BTRemoteConfig.getIntValue("coins"));
        assertEquals(DEFAULT_IDS, defaults.get(BTRemoteConfig.CONF_KEY_DEBUG_DEVICE_ID));

        serve(new JSONObject().put("coins", 250));
        // The overload with an interval logs it, and the served 250 replaces the default.
        BTRemoteConfig.initConfig(activity, defaults, 60, success -> result[0] = success);
        assertTrue(result[0]);
        assertEquals(250, BTRemoteConfig.getIntValue("coins"));
        assertTrue(Logs.of("BYTESLOG").contains("FirebaseRemoteConfig minimum fetch interval in seconds:60"));

        serve(new JSONObject());
        // The overload without defaults leaves coins at 0, while the debug-device default still
        // reads back.
        BTRemoteConfig.initConfig(activity, success -> result[0] = success);
        assertTrue(result[0]);
        assertEquals(DEFAULT_IDS, BTRemoteConfig.getStringValue(BTRemoteConfig.CONF_KEY_DEBUG_DEVICE_ID));
        assertEquals(0, BTRemoteConfig.getIntValue("coins"));
    }

    @Test
    public void listedAdvertisingIdSwitchesOnTestModeForTheNextStarts() throws Exception {
        // The device's advertising id, which the served list must name for test mode to turn on.
        String adid = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        // Reports arrive on another thread, so they go into a blocking queue that is read with a
        // timeout.
        BTRemoteConfig.RemoteDebugListener listener = (debug, id, ids) -> results.add(debug + " " + id + " " + ids);
        BTRemoteConfig.addRemoteDebugListener(listener);
        try {
            // Upper-casing the id checks that the match ignores case.
            String ids = "[\"other\",\"" + adid.toUpperCase() + "\"]";
            serve(new JSONObject().put("Debug_Device_ID", ids));
            fetch();
            assertEquals("true " + adid + " " + ids, results.poll(5, TimeUnit.SECONDS));
            SharedPreferences preferences = activity.getSharedPreferences("BT_KEY_PREF", 0);
            // Test mode is stored in BT_KEY_PREF with the matching id, and BTAds.initSdk reads it
            // later.
            assertTrue(preferences.getBoolean("debug", false));
            assertEquals(adid, preferences.getString("adid", ""));

            fetch();
            // With test mode on, the next fetch logs a minimum fetch interval of 10 seconds.
            assertTrue(Logs.of("BYTESLOG").contains("FirebaseRemoteConfig minimum fetch interval in seconds:10"));
            BTAds.initSdk(RuntimeEnvironment.getApplication(), "app-id");
            assertTrue(Logs.of("TradPlus").contains("test device on: " + adid));
            // Drains the report from the second fetch, so the next poll sees the third.
            results.poll(5, TimeUnit.SECONDS);

            serve(new JSONObject().put("Debug_Device_ID", "[\"other\"]"));
            fetch();
            assertEquals("false " + adid + " [\"other\"]", results.poll(5, TimeUnit.SECONDS));
            // An id missing from the list turns the stored flag off.
            assertFalse(preferences.getBoolean("debug", true));

            serve(new JSONObject().put("Debug_Device_ID", "not an array"));
            fetch();
            // A value that is not a JSON array produces no report within a second.
            assertNull(results.poll(1, TimeUnit.SECONDS));
        } finally {
            BTRemoteConfig.removeRemoteDebugListener(listener);
        }

        BlockingQueue<String> others = new LinkedBlockingQueue<>();
        BTRemoteConfig.RemoteDebugListener other = (debug, id, ids) -> others.add(id);
        BTRemoteConfig.addRemoteDebugListener(other);
        try {
            serve(new JSONObject().put("Debug_Device_ID", "[]"));
            fetch();
            // An empty list still reports the id, but only to listeners that are still registered.
            assertEquals(adid, others.poll(5, TimeUnit.SECONDS));
            assertTrue(results.isEmpty());
        } finally {
            BTRemoteConfig.removeRemoteDebugListener(other);
        }
    }

    @Test
    public void typedGettersReadServerValuesOverDefaults() throws Exception {
        // 4294967297 is 2^32 + 1, so getIntValue keeps the low 32 bits and gives 1, while
        // getLongValue gives the whole value.
        serve(new JSONObject().put("coins", 4294967297L).put("rate", 2.5).put("flag", "1").put("name", "ab")
                .put("conf", "{\"a\":1}").put("bad", "{oops"));
        assertTrue(fetch());
        assertEquals(1, BTRemoteConfig.getIntValue("coins"));
        assertEquals(4294967297L, BTRemoteConfig.getLongValue("coins"));
        assertEquals(2.5, BTRemoteConfig.getDoubleValue("rate"), 0);
        // "1" reads as true, and a string such as "ab" that is not a boolean form reads as false.
        assertTrue(BTRemoteConfig.getBooleanValue("flag"));
        assertFalse(BTRemoteConfig.getBooleanValue("name"));
        assertEquals("ab", BTRemoteConfig.getStringValue("name"));
        assertArrayEquals("ab".getBytes(StandardCharsets.UTF_8), BTRemoteConfig.getByteArrayValue("name"));
        assertEquals(1, BTRemoteConfig.getConfig("conf").getInt("a"));
        // A value that is not valid JSON, or a missing key, gives an empty object rather than
        // null.
        assertEquals(0, BTRemoteConfig.getConfig("bad").length());
        assertEquals(0, BTRemoteConfig.getConfig("missing").length());

        serve(new JSONObject());
        fetch();
        // With an empty server, coins falls back to the default of 100.
        assertEquals(100, BTRemoteConfig.getLongValue("coins"));
    }

    @Test
    public void nestedReadsByConfigKeyAndPathFallBackToTheDefault() throws Exception {
        serve(new JSONObject().put("ads", "{\"banner\":{\"id\":\"b1\",\"count\":\"3.9\",\"on\":\"yes\",\"rate\":0.5}}"));
        fetch();
        assertEquals("b1", BTRemoteConfig.optConfigStringValue("ads", "none", "banner", "id"));
        // The string "3.9" reads as the int 3, and "yes" reads as true.
        assertEquals(3, BTRemoteConfig.optConfigIntValue("ads", 0, "banner", "count"));
        assertTrue(BTRemoteConfig.optConfigBooleanValue("ads", true, "banner", "on"));
        assertEquals(0.5, BTRemoteConfig.optConfigDoubleValue("ads", 0, "banner", "rate"), 0);
        assertEquals("none", BTRemoteConfig.optConfigStringValue("ads", "none", "video", "id"));
        // With no path, the default is returned.
        assertEquals(7, BTRemoteConfig.optConfigIntValue("ads", 7));
        assertEquals("b1", BTRemoteConfig.optConfigObjectValue("ads", "banner").getString("id"));
        // For object reads, a path ending at a string or at a missing key gives null.
        assertNull(BTRemoteConfig.optConfigObjectValue("ads", "banner", "id"));
        assertNull(BTRemoteConfig.optConfigObjectValue("ads", "video", "banner"));
    }

    @Test
    public void objectReadsPreferTheFirstReadObjectAndFixedFormsReadTheKey() throws Exception {
        JSONObject obj = new JSONObject().put("count", 1).put("on", false).put("rate", 0.5).put("name", "base")
                .put("inner", new JSONObject().put("name", "inner-base")).put("nested", new JSONObject());
        JSONObject first = new JSONObject().put("count", "3.9").put("on", "yes").put("rate", "x")
                .put("nested", "text").put("inner", new JSONObject());
        // Each key is read from first before obj, so count "3.9" from first gives 3.
        assertEquals(3, BTRemoteConfig.optConfigIntValue(obj, first, 0, "count"));
        assertTrue(BTRemoteConfig.optConfigBooleanValue(obj, first, true, "on"));
        // A key present in first but unreadable as a double gives the default 9.5, not obj's 0.5.
        assertEquals(9.5, BTRemoteConfig.optConfigDoubleValue(obj, first, 9.5, "rate"), 0);
        // A key absent from first falls back to obj; the next line shows the same fallback along a
        // path whose first step is an empty object in first.
        assertEquals("base", BTRemoteConfig.optConfigStringValue(obj, first, "d", "name"));
        assertEquals("inner-base", BTRemoteConfig.optConfigStringValue(obj, first, "d", "inner", "name"));
        assertEquals(1, BTRemoteConfig.optConfigIntValue(obj, new JSONObject(), 0, "count"));
        // nested is the string "text" in first, so the object read gives null without trying obj.
        assertNull(BTRemoteConfig.optConfigObjectValue(obj, first, "nested"));
        assertEquals(0, BTRemoteConfig.optConfigObjectValue(obj, new JSONObject(), "nested").length());

        // These forms take one object, then the key, then the default.
        assertEquals("base", BTRemoteConfig.optConfigStringValue(obj, "name", "d"));
        assertEquals("d", BTRemoteConfig.optConfigStringValue(obj, "missing", "d"));
        assertEquals(1, BTRemoteConfig.optConfigIntValue(obj, 5, "count"));
        assertFalse(BTRemoteConfig.optConfigBooleanValue(obj, true, "on"));
        assertEquals(4.0, BTRemoteConfig.optConfigDoubleValue(obj, 4.0, "missing"), 0);
    }
}
