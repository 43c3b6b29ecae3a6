/*
 * Stand-in for Firebase Remote Config (its server can't be had here): the "server" is a JSON object
 * file on this machine, named by the system property firebase.remoteconfig.server. A fetch reads
 * it and makes its values active over the defaults; with no such file the fetch fails.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String SERVER_PROPERTY = "firebase.remoteconfig.server";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The server file is read on every fetch, so there is no fetch interval to apply. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Task.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Task.forResult(null);
    }

    /** Reads the key and value of each entry of an xml resource of the running app. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> entries = new HashMap<>();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if ("value".equals(parser.getName())) {
                    entries.put(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            return Task.forException(e);
        }
        return setDefaultsAsync(entries);
    }

    /** Fetches the server's values and activates them; the result tells whether any changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        try {
            String server = System.getProperty(SERVER_PROPERTY);
            if (server == null) {
                throw new IOException("no remote config server: " + SERVER_PROPERTY + " is not set");
            }
            JSONObject values = new JSONObject(new String(Files.readAllBytes(Paths.get(server)), StandardCharsets.UTF_8));
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, String.valueOf(values.get(key)));
            }
        } catch (Exception e) {
            Log.w("FirebaseRemoteConfig", "fetch failed: " + e);
            return Task.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Task.forResult(changed);
    }

    public synchronized Value getValue(String key) {
        String value = active.get(key);
        return new Value(value != null ? value : defaults.get(key));
    }

    /** A config value: the active one, else the default, else none. */
    public static class Value {
        private final String value;

        Value(String value) {
            this.value = value;
        }

        public String asString() {
            return value == null ? "" : value;
        }

        public long asLong() {
            return value == null ? 0 : Long.parseLong(value.trim());
        }

        public double asDouble() {
            return value == null ? 0 : Double.parseDouble(value.trim());
        }

        public boolean asBoolean() {
            String text = asString().trim();
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }

        public byte[] asByteArray() {
            return asString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
