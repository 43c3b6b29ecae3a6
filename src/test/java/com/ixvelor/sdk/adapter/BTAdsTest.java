/*
 * Checks BTAds against the TradPlus implementation under Robolectric. It covers SDK start and
 * test-device logging, ad initialization, banner placement, the interstitial and rewarded flows,
 * load retries and the Utils helpers. Each test resets BTAdsImpl's static state, starts through
 * start(), and runs queued main-looper work with idle() so that callbacks land in calls. A proxy
 * listener records each callback as its method name and arguments, so assertions compare exact,
 * ordered strings.
 */
package com.ixvelor.sdk.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvelor.sdk.adapter.gms.R;
import com.ixvelor.sdk.adapter.tradplus.BTAdsImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BTAdsTest {
    private final List<String> calls = new ArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // BTAdsImpl's state is static and outlives a test in a shared sandbox: start each test afresh.
        for (Field field : BTAdsImpl.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                // A boolean field is reset to false, an int to 0 and any other field to null.
                field.set(null, field.getType() == boolean.class ? false : field.getType() == int.class ? 0 : null);
            }
        }
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static BTAdListener recorder(List<String> calls) {
        // Each listener call appends "name [args]"; the handler returns the result of add.
        return (BTAdListener) Proxy.newProxyInstance(BTAdListener.class.getClassLoader(), new Class<?>[]{BTAdListener.class},
                (proxy, method, args) -> calls.add(method.getName() + " " + Arrays.toString(args)));
    }

    private void start(String interstitialId) {
        BTAds.initSdk(app, "app-id");
        BTAds.initAds(activity, new BTAdConfig.Builder().setBannerAdId("banner").setInterstitialAdId(interstitialId)
                .setRewardedAdId("rewarded").build(), recorder(calls));
        // Initialization and loads report through the main looper, so calls stays empty until the
        // looper is idled.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initSdkRegistersTheStoredDeviceAsTestDeviceOnlyInDebug() {
        BTAds.initSdk(app, "app-id");
        assertEquals(asList("SDK started, app id app-id"), Logs.of("TradPlus"));

        // Stores the debug flag and advertising id that the next initSdk reads to register a test
        // device.
        app.getSharedPreferences("BT_KEY_PREF", 0).edit().putBoolean("debug", true).putString("adid", "device-1").commit();
        BTAds.initSdk(app, "app-id");
        assertTrue(Logs.of("TradPlus").contains("test device on: device-1"));
    }

    @Test
    public void initAdsReportsSuccessLoadsBothAdsAndIgnoresLaterCalls() {
        start("interstitial");
        assertEquals(asList("onAdInitialized [true, succ]", "onInterstitialLoaded [interstitial]",
                "onRewardedAdLoaded [rewarded]"), calls);
        assertTrue(BTAds.isInterstitialReady() && BTAds.isRewardedVideoReady());

        List<String> otherCalls = new ArrayList<>();
        // A second initAds with a new listener is ignored. The later reload still reports to the
        // first listener, and otherCalls stays empty.
        BTAds.initAds(activity, new BTAdConfig.Builder().build(), recorder(otherCalls));
        BTAds.loadInterstitial();
        idle();
        assertTrue(otherCalls.isEmpty());
        assertEquals("onInterstitialLoaded [interstitial]", calls.get(calls.size() - 1));
    }

    @Test
    public void bannerIsPlacedAtBottomOrTopLoadedClickedAndHidden() {
        start("interstitial");
        BTAds.showBanner(true);
        idle();
        LinearLayout container = activity.findViewById(R.id.bt_content);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(1, container.getChildCount());
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        // The banner is 50 dp tall, converted to pixels with +0.5 rounding; at density 1.0 that is
        // 50 px.
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f), params.height);
        assertTrue(calls.contains("onBannerAdLoaded [banner]"));
        assertTrue(BTAds.hasBanner());

        container.getChildAt(0).performClick();
        assertTrue(calls.contains("onBannerAdClick [banner]"));

        // The no-argument form moves the same banner to the top without adding a second view.
        BTAds.showBanner();
        idle();
        params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(1, container.getChildCount());
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        BTAds.hideBanner();
        assertEquals(0, container.getChildCount());
        assertFalse(BTAds.hasBanner());

        // A replaced or hidden banner is destroyed: none is shown until the new one loads, and a late load reports nothing.
        BTAds.showBanner(true);
        idle();
        calls.clear();
        // Showing again destroys the loaded banner, so hasBanner is false until the new one loads.
        BTAds.showBanner(true);
        assertFalse(BTAds.hasBanner());
        // Hiding before idle drops this load: it neither shows a banner nor calls the listener.
        BTAds.showBanner(true);
        BTAds.hideBanner();
        idle();
        assertFalse(BTAds.hasBanner());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void interstitialIsDisplayedDismissedAndReloaded() {
        start("interstitial");
        calls.clear();
        BTAds.showInterstitial();
        idle();
        assertEquals(asList("onInterstitialDisplayed [interstitial]", "onInterstitialDismissed [interstitial]",
                "onInterstitialLoaded [interstitial]"), calls);
        assertTrue(BTAds.isInterstitialReady());
    }

    @Test
    public void failedInterstitialLoadIsRetriedWithGrowingDelays() {
        // An empty interstitial id fails at load, while the rewarded ad still loads.
        start("");
        assertEquals(asList("onAdInitialized [true, succ]", "onInterstitialFailed [, empty ad unit id]",
                "onRewardedAdLoaded [rewarded]"), calls);

        // Showing an unready interstitial only logs; it reports no failure of its own.
        BTAds.showInterstitial();
        idle();
        assertTrue(Logs.of("BYTESLOG").contains("InterstitialAd not ready"));
        assertEquals(1, failures());

        // Retries come 2000 ms after the first failure and 4000 ms after the second. So 1999 ms
        // leaves one failure and the next 1 ms makes two; then 3999 ms more leaves two and 1 ms
        // makes three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(1, failures());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, failures());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
        assertEquals(2, failures());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(3, failures());
    }

    private long failures() {
        return calls.stream().filter(call -> call.startsWith("onInterstitialFailed")).count();
    }

    @Test
    public void rewardedVideoRewardsInOrderThenReloads() {
        start("interstitial");
        calls.clear();
        BTAds.showRewardedVideo();
        idle();
        // Complete comes before received, and the reload is reported only after close.
        assertEquals(asList("onRewardedAdDisplayed [rewarded]", "onRewardedAdComplete [rewarded]",
                "onRewardedAdReceived [rewarded]", "onRewardedAdClosed [rewarded]", "onRewardedAdLoaded [rewarded]"), calls);
    }

    @Test
    public void rewardedDisplayErrorIsReportedThenReloads() {
        start("interstitial");
        // With its activity finished, the show fails to display, and the rewarded ad is reloaded
        // anyway.
        activity.finish();
        calls.clear();
        BTAds.showRewardedVideo();
        idle();
        assertEquals(asList("onRewardedAdFailedToDisplay [rewarded, no running activity to show in]",
                "onRewardedAdLoaded [rewarded]"), calls);
    }

    @Test
    public void pauseAndResumeFlipThePauseState() {
        BTAds.onPause();
        assertTrue(BTAds.isPause());
        BTAds.onResume();
        assertFalse(BTAds.isPause());
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void weightsRandomBoundsRootContentAndPixelsFollowTheirRules() {
        // The random checks repeat 2000 times so the bounds hold over many draws; hitWeight(0)
        // never hits and hitWeight(10000) always does.
        for (int i = 0; i < 2000; i++) {
            assertFalse(Utils.hitWeight(0));
            assertTrue(Utils.hitWeight(10000));
            assertEquals(7, Utils.random(7, 7));
            // random takes the upper bound first: random(10, 3) gives 3 to 9.
            int value = Utils.random(10, 3);
            assertTrue(value >= 3 && value < 10);
            value = Utils.random();
            assertTrue(value >= 0 && value < 10000);
        }
        assertSame(activity.findViewById(android.R.id.content), Utils.getRootContent(activity));
        // 50dp at density 2.75 is 138px, which rounds back to 50dp.
        assertEquals(50, BTAdsImpl.px2dp(activity, 138));
    }
}
