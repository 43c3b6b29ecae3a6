/*
 * Checks BTAnalytics under Robolectric by reading each backend's log tag through Logs.of. It
 * covers which backends init registers, how one event is renamed and split per backend, business
 * events, lifecycle forwarding, and Reflect's method matching. Firebase is registered with an
 * empty builder; Tenjin, GameAnalytics and UMeng appear once their keys are set. Several tests
 * check that the BYTESLOGS tag stays empty after calls that should succeed.
 */
package com.ixvelor.sdk.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixvelor.sdk.adapter.utils.Reflect;
import com.ixvelor.sdk.adapter.utils.ReflectException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BTAnalyticsTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void initAll(BTAnalytics.ABI abi) {
        BTAnalytics.init(app, new BTAnalytics.Builder().setABI(abi).setTenjin("tenjin-key")
                .setGameAnalytics("ga-game", "ga-secret").setUMeng("umeng-key", "channel").build());
    }

    private static List<String> firebaseEvents() {
        List<String> events = Logs.of("FirebaseAnalytics");
        // Keeps only the event lines, dropping the cpu_abi user property that onCreate sets.
        events.removeIf(message -> !message.startsWith("event "));
        return events;
    }

    @Test
    public void initRegistersFirebaseAlwaysAndTheOthersByKeyOnce() {
        // An empty builder leaves Firebase alone, with cpu_abi unknown.
        BTAnalytics.init(app, new BTAnalytics.Builder().build());
        BTAnalytics.onCreate(activity);
        BTAnalytics.event("start");
        assertEquals(asList("user property cpu_abi=unknown", "event start {}"), Logs.of("FirebaseAnalytics"));
        assertTrue(Logs.of("Tenjin").isEmpty() && Logs.of("GameAnalytics").isEmpty());

        ShadowLog.clear();
        initAll(BTAnalytics.ABI.ARM64);
        // Calling init twice with the same keys still yields one GameAnalytics design event per
        // call of event.
        initAll(BTAnalytics.ABI.ARM64);
        BTAnalytics.onCreate(activity);
        BTAnalytics.event("start");
        assertEquals(asList("user property cpu_abi=arm64-v8a", "event start {}"), Logs.of("FirebaseAnalytics"));
        assertEquals(asList("[tenjin-key] event start"), Logs.of("Tenjin"));
        assertEquals(1, Logs.of("GameAnalytics").stream().filter(m -> m.startsWith("design event start")).count());
        assertTrue(Logs.of("BYTESLOGS").isEmpty());

        // A later init with another ABI still updates cpu_abi on the next onCreate.
        initAll(BTAnalytics.ABI.ARM);
        BTAnalytics.onCreate(activity);
        assertTrue(Logs.of("FirebaseAnalytics").contains("user property cpu_abi=armeabi-v7a"));
    }

    @Test
    public void eventsReachEveryBackendByItsOwnRules() {
        initAll(BTAnalytics.ABI.UNKNOWN);
        // Events sent before onCreate reach neither Firebase nor Tenjin.
        BTAnalytics.event("early");
        assertTrue(firebaseEvents().isEmpty() && Logs.of("Tenjin").isEmpty());

        BTAnalytics.onCreate(activity);
        ShadowLog.clear();
        BTAnalytics.event("level:start");
        BTAnalytics.event("score", 2.9);
        Bundle params = new Bundle();
        params.putInt("stage", 3);
        params.putString("mode", "hard");
        params.putDouble("time", 1.5);
        BTAnalytics.event("level:end", params);
        Bundle withValue = new Bundle();
        withValue.putDouble("value", 9);
        BTAnalytics.event("win", 5, withValue);

        // Firebase turns ':' into '_', stores a bare number as value, and takes a Bundle as its
        // parameters. For win, the Bundle's value 9 appears rather than the argument 5.
        assertEquals(asList("event level_start {}", "event score {value=2.9}",
                "event level_end {mode=hard, stage=3, time=1.5}", "event win {value=9.0}"), firebaseEvents());
        List<String> tenjin = Logs.of("Tenjin");
        // Tenjin truncates 2.9 to 2 and sends one level_end_<key> event per string and int
        // parameter, leaving out the double time. Those events come in no fixed order, hence the
        // sort.
        assertEquals(asList("[tenjin-key] event level_start", "[tenjin-key] event score value=2"), tenjin.subList(0, 2));
        assertEquals(asList("[tenjin-key] event level_end_mode value=hard", "[tenjin-key] event level_end_stage value=3"),
                tenjin.subList(2, 4).stream().sorted().collect(Collectors.toList()));
        assertEquals(asList("[tenjin-key] event win value=5"), tenjin.subList(4, tenjin.size()));
        // GameAnalytics keeps the original name, sends 0.0 when no value is given, and passes the
        // Bundle as fields.
        assertEquals(asList("design event level:start value=0.0", "design event score value=2.9",
                "design event level:end value=0.0 fields={mode=hard, stage=3, time=1.5}",
                "design event win value=5.0 fields={value=9.0}"), Logs.of("GameAnalytics"));
        // UMeng took every form (Activity as Context, HashMap as Map) without a ReflectException.
        assertTrue(Logs.of("BYTESLOGS").isEmpty());
    }

    @Test
    public void businessEventsReachGameAnalyticsAlone() {
        initAll(BTAnalytics.ABI.UNKNOWN);
        BTAnalytics.onCreate(activity);
        ShadowLog.clear();
        // Without receipt and signature all three log null; with them, store is google_play.
        new BTAnalytics().business("USD", 99, "gems");
        new BTAnalytics().business("EUR", 199, "coins", "receipt-1", "signature-1");
        assertEquals(asList(
                "business event currency=USD amount=99 itemType= itemId=gems cartType= receipt=null store=null signature=null",
                "business event currency=EUR amount=199 itemType= itemId=coins cartType= receipt=receipt-1 store=google_play signature=signature-1"),
                Logs.of("GameAnalytics"));
        assertTrue(Logs.of("FirebaseAnalytics").isEmpty() && Logs.of("Tenjin").isEmpty());
    }

    @Test
    public void lifecycleInitializesGameAnalyticsAndUMengAndConnectsTenjinOnResume() {
        initAll(BTAnalytics.ABI.UNKNOWN);
        BTAnalytics.onCreate(activity);
        BTAnalytics.onStart(activity);
        assertEquals("initialized, game key ga-game, secret key ga-secret, verbose log true, auto-detected app version true",
                Logs.of("GameAnalytics").get(0));
        assertTrue(Logs.of("Tenjin").isEmpty());
        // Tenjin connects on onResume and not before.
        BTAnalytics.onResume(activity);
        assertEquals(asList("[tenjin-key] connect"), Logs.of("Tenjin"));
        BTAnalytics.onPause(activity);
        BTAnalytics.onStop(activity);
        BTAnalytics.onRestart(activity);
        BTAnalytics.onDestroy(activity);
        assertTrue(Logs.of("BYTESLOGS").isEmpty());
    }

    @Test
    public void reflectCallsTheStaticMethodThatAcceptsTheArgumentsAndWrapsEveryFailure() {
        // 255 boxed as an Integer matches the int parameter of toHexString, giving "ff". A HashMap
        // matches the Map parameter of unmodifiableMap.
        assertEquals("ff", Reflect.on("java.lang.Integer").call("toHexString", 255));
        HashMap<String, Object> map = new HashMap<>();
        assertEquals(Collections.emptyMap(), Reflect.on("java.util.Collections").call("unmodifiableMap", map));

        assertFailure(() -> Reflect.on("no.such.Type"), ClassNotFoundException.class);
        assertFailure(() -> Reflect.on("java.lang.Integer").call("noSuchMethod"), null);
        // Neither a String nor null fits the int parameter, so no method matches and the exception
        // has no cause.
        assertFailure(() -> Reflect.on("java.lang.Integer").call("toHexString", "255"), null);
        assertFailure(() -> Reflect.on("java.lang.Integer").call("toHexString", (Object) null), null);
        // parseInt throws inside the call, and the exception's cause is that NumberFormatException
        // itself rather than its InvocationTargetException wrapper.
        assertFailure(() -> Reflect.on("java.lang.Integer").call("parseInt", "x"), NumberFormatException.class);
    }

    private static void assertFailure(Runnable call, Class<?> cause) {
        try {
            call.run();
            fail("no ReflectException");
        } catch (ReflectException e) {
            // A null expected cause means a ReflectException built from a message alone.
            assertSame(cause, e.getCause() == null ? null : e.getCause().getClass());
        }
    }
}
