/*
 * Drives TradPlus banner, interstitial and rewarded ads for one activity, as a set of static
 * methods, and reports results to a BTAdListener. initSdk runs on the Application and may register
 * a stored test device. initAds then stores the activity, config and listener once, creates the
 * interstitial and rewarded ad objects and starts their first loads. All state lives in static
 * fields shared by the public calls and the two listener objects: loading flags stop overlapping
 * loads, retry counters set the backoff after failures, and every close or display error triggers
 * a reload. Banners go into an inflated overlay attached to the activity's content view and are
 * placed at the top or bottom through LayoutBuilder.
 */
package com.ixvelor.sdk.adapter.tradplus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvelor.sdk.adapter.BTAdConfig;
import com.ixvelor.sdk.adapter.BTAdListener;
import com.ixvelor.sdk.adapter.gms.R;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.util.TestDeviceUtil;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

import java.util.concurrent.TimeUnit;

public class BTAdsImpl
{
    // General
    private static Activity mContext;
    /**
     * isPause is only written by onPause and onResume and read through isPause(). isInited is set
     * once by initAds and never cleared, so every later initAds call is ignored.
     */
    private static boolean isPause, isInited;
    /**
     * This supplies the ad unit IDs. The listeners read it on every callback, so it must be set
     * before any ad object exists.
     */
    private static BTAdConfig mCfg;
    /**
     * This may be null. Every callback checks it before use.
     */
    private static BTAdListener mListener;

    // Banner
    private static RelativeLayout mBannerLayout;
    /**
     * This is the current banner. showBanner replaces it each time it is called, and hideBanner
     * destroys it and sets it to null.
     */
    private static TPBanner mBannerAd;
    /**
     * Only the current banner's load callback sets this to true. showBanner and hideBanner both
     * reset it.
     */
    private static boolean mHasBanner;

    // Interstitial
    private static TPInterstitial interstitialAd;
    /**
     * This counts consecutive failed interstitial loads and is reset to 0 on a successful load. It
     * is the exponent of the retry delay.
     */
    private static int interstitialRetryAttempt;
    /**
     * This is true from the moment loadAd is called until the loaded or failed callback arrives.
     * It makes loadInterstitial a no-op while a load is in flight.
     */
    private static boolean isInterstitialAdLoading;

    // Rewarded Video
    private static TPReward rewardedAd;
    /**
     * This counts consecutive failed rewarded loads, resets on success and sets the retry delay
     * exponent.
     */
    private static int rewardedRetryAttempt;
    /**
     * This is true while a rewarded load is in flight and is cleared by the loaded or failed
     * callback.
     */
    private static boolean isRewardedAdLoading;

    // INIT SDK
    public static void initSdk(Application application, String applicationKey)
    {
        // In debug mode, register the stored device id as a test device
        SharedPreferences preferences = application.getSharedPreferences("BT_KEY_PREF", Context.MODE_PRIVATE );
        // Both values are read from the "BT_KEY_PREF" preferences file. A missing "debug" entry
        // means test mode stays off.
        boolean debug = preferences.getBoolean( "debug", false );
        String test_device = preferences.getString( "adid", "" );
        if (debug){
            Log.e("BYTESLOG", "TradPlus: enabled test mode, device Id: " + test_device);
            TestDeviceUtil.getInstance().setNeedTestDevice(true, test_device);
        }

        TradPlusSdk.initSdk(application, applicationKey);
    }

    // INIT ADS MANAGE
    public static void initAds( Activity activity, BTAdConfig cfg, BTAdListener listener )
    {
        // Simple guard
        if ( isInited ){
            return;
        }
        // These fields are stored before initComplete runs, because the ad constructors and
        // listeners read mContext and mCfg.
        mCfg = cfg;
        mContext = activity;
        mListener = listener;

        // The flag is set before the ads are created, so a nested or repeated call returns at the
        // guard. Nothing clears it, so there is no path to re-initialize.
        isInited = true;
        BTAdsImpl.initComplete();
        if (mListener != null){
            // The listener is always told that initialization succeeded. Load outcomes arrive
            // separately through the ad callbacks.
            mListener.onAdInitialized(true, "succ");
        }
    }

    private static void initComplete()
    {
        // Because initAds runs at most once, each ad object is created once and tied to the
        // activity stored at that time. The first loads start right away.
        interstitialAd = new TPInterstitial(mContext, mCfg.getInterstitialAdId());
        interstitialAd.setAdListener( interstitialAdListener );
        loadInterstitial();

        rewardedAd = new TPReward( mContext, mCfg.getRewardedAdId() );
        rewardedAd.setAdListener( rewardedAdListener );
        loadRewardedVideo();
    }

    public static boolean hasBanner()
    {
        // This returns false before initAds, whatever value mHasBanner holds.
        return isInited ? mHasBanner : false;
    }

    //--- BANNER HANDLE
    public static void showBanner( boolean atTop )
    {
        Log.d( "BYTESLOG", "Banner call show" );

        // This reads the activity stored by initAds, so showBanner must not be called before
        // initAds. It returns early if the activity has no content view.
        LinearLayout bannerAdContainer = getBannerAdContainer(mContext);
        if ( bannerAdContainer == null ) return;

        // Clear any existing, and destroy its banner so that a late load of it reports nothing
        bannerAdContainer.removeAllViews();
        if ( mBannerAd != null ) mBannerAd.onDestroy();
        mHasBanner = false;

        // Captured by the listener below
        final String bannerId = mCfg.getBannerAdId();
        mBannerAd = new TPBanner( mContext );
        // The callbacks use the bannerId captured above, so they report the ID that was active
        // when this banner was created.
        mBannerAd.setAdListener( new BannerAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                // Only this callback sets mHasBanner to true, and only for the banner that has not
                // been destroyed since.
                mHasBanner = true;
                if (mListener != null){
                    mListener.onBannerAdLoaded( bannerId );
                }
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {}

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                if (mListener != null){
                    mListener.onBannerAdClick( bannerId );
                }
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {}

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                if (mListener != null){
                    mListener.onBannerAdFailed( bannerId, tpAdError.getErrorMsg() );
                }
            }
        });

        // For the top position, rechangeLayout adds ALIGN_PARENT_TOP with margin 0 but never
        // removes ALIGN_PARENT_BOTTOM when marginBottom is empty, so the chained removeRule clears
        // any bottom rule left by an earlier call. The same params object is applied to the
        // container and then passed to addView for the banner. A height of 50dp at density 2.0
        // becomes 100 px.
        bannerAdContainer.addView(mBannerAd, atTop ?
          rechangeLayout( bannerAdContainer, "match_parent", "50dp", "0dp", "", "", "" ).addRule( RelativeLayout.ALIGN_PARENT_TOP ).removeRule( RelativeLayout.ALIGN_PARENT_BOTTOM ).apply() :
          rechangeLayout( bannerAdContainer, "match_parent", "50dp", "", "0dp", "", "" ).removeRule( RelativeLayout.ALIGN_PARENT_TOP ).addRule( RelativeLayout.ALIGN_PARENT_BOTTOM ).apply()
        );

        // The load result arrives later through the listener above.
        mBannerAd.loadAd( bannerId );
    }

    public static void hideBanner()
    {
        Log.d( "BYTESLOG", "Banner call hide" );

        // Only the banner views are cleared and the banner destroyed. The inflated overlay stays
        // attached and is reused by getBannerAdContainer.
        if (mBannerLayout != null)
        {
            // If the container view is not found, the banner is still destroyed below.
            LinearLayout adLayout = mBannerLayout.findViewById(R.id.bt_content);
            if (adLayout != null) {
                adLayout.removeAllViews();
            }
        }

        if ( mBannerAd != null )
        {
            mBannerAd.onDestroy();
            mBannerAd = null;
        }
        mHasBanner = false;
    }

    //--- INTERSTITIAL HANDLE
    public static boolean isInterstitialReady()
    {
        // This returns false until initAds has created the interstitial.
        if ( interstitialAd != null )
        {
            return interstitialAd.isReady();
        }

        return false;
    }

    /**
     * This is called by initComplete, by the delayed retry after a failure, and after a close or
     * display error. Because of the guard, at most one load runs at a time.
     */
    public static void loadInterstitial()
    {
        // Inner guard
        if ( isInterstitialAdLoading ) return;

        Log.d("BYTESLOG", "InterstitialAd call load" );

        if ( interstitialAd != null )
        {
            // The flag is set only when a load actually starts, so a missing instance does not
            // leave the guard stuck on.
            isInterstitialAdLoading = true;
            interstitialAd.loadAd();
        }
        else
        {
            Log.e("BYTESLOG", "InterstitialAd not instantiated" );
        }
    }

    public static void showInterstitial()
    {
        Log.d( "BYTESLOG", "InterstitialAd call show" );

        if ( interstitialAd != null )
        {
            if ( interstitialAd.isReady() )
            {
                // If the ad isn't ready, only a log is written. No listener callback and no load
                // is triggered.
                interstitialAd.showAd(mContext, "");
            }
            else
            {
                Log.e("BYTESLOG", "InterstitialAd not ready" );
            }
        }
        else
        {
            Log.e("BYTESLOG", "InterstitialAd not instantiated" );
        }
    }

    /**
     * This is a single listener object, assigned to the one interstitial created in initComplete.
     */
    private static final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded( TPAdInfo tpAdInfo )
        {
            Log.d("BYTESLOG", "InterstitialAd loaded" );

            // Interstitial Ad is ready to be shown. interstitialAd.isReady() will now return 'true'
            // Reset retry attempt
            isInterstitialAdLoading = false;
            interstitialRetryAttempt = 0;

            if (mListener != null){
                // The reported ID comes from the config, not from tpAdInfo.
                mListener.onInterstitialLoaded( BTAdsImpl.mCfg.getInterstitialAdId() );
            }
        }

        @Override
        public void onAdFailed(TPAdError tpAdError)
        {
            Log.e("BYTESLOG", "InterstitialAd load failed: " + tpAdError.getErrorMsg() );
            // The flag is cleared before the retry is scheduled, so the delayed loadInterstitial
            // gets past the guard.
            isInterstitialAdLoading = false;

            // Retry after 2, 4, ... up to 64 seconds
            interstitialRetryAttempt++;
            // Math.min caps the shift at 6. Attempt 1 waits 2000 ms, attempt 3 waits 8000 ms, and
            // attempt 10 still waits 64000 ms. The counter keeps growing until a load succeeds.
            delayRun( TimeUnit.SECONDS.toMillis( 1L << Math.min( 6, interstitialRetryAttempt ) ), BTAdsImpl::loadInterstitial );

            if (mListener != null){
                mListener.onInterstitialFailed( BTAdsImpl.mCfg.getInterstitialAdId(), tpAdError.getErrorMsg() );
            }
        }

        @Override
        public void onAdImpression( TPAdInfo tpAdInfo )
        {
            if (mListener != null){
                mListener.onInterstitialDisplayed( BTAdsImpl.mCfg.getInterstitialAdId() );
            }
        }

        @Override
        public void onAdVideoStart( TPAdInfo tpAdInfo )
        {
        }

        @Override
        public void onAdVideoEnd( TPAdInfo tpAdInfo )
        {
        }

        @Override
        public void onAdVideoError( TPAdInfo tpAdInfo, TPAdError tpAdError )
        {
            if (mListener != null){
                mListener.onInterstitialFailedToDisplay( BTAdsImpl.mCfg.getInterstitialAdId(), tpAdError.getErrorMsg() );
            }

            // This reload is skipped by the guard if a load is already running.
            BTAdsImpl.loadInterstitial();
        }

        @Override
        public void onAdClicked( TPAdInfo tpAdInfo )
        {
            if (mListener != null){
                mListener.onInterstitialClick( BTAdsImpl.mCfg.getInterstitialAdId() );
            }
        }

        @Override
        public void onAdClosed( TPAdInfo tpAdInfo )
        {
            if (mListener != null){
                mListener.onInterstitialDismissed( BTAdsImpl.mCfg.getInterstitialAdId() );
            }

            // A new ad is requested as soon as the shown one closes, so the next show can find one
            // ready.
            BTAdsImpl.loadInterstitial();
        }
    };

    //--- REWARDED VIDEO HANDLE
    public static boolean isRewardedVideoReady()
    {
        // This returns false until initAds has created the rewarded ad.
        if ( rewardedAd != null )
        {
            return rewardedAd.isReady();
        }

        return false;
    }

    public static void loadRewardedVideo()
    {
        // Inner guard
        if ( isRewardedAdLoading ) return;

        Log.d( "BYTESLOG", "RewardAd call load" );

        if ( rewardedAd != null )
        {
            // The flag is set only when loadAd is actually called.
            isRewardedAdLoading = true;
            rewardedAd.loadAd();
        }
        else
        {
            Log.e("BYTESLOG", "RewardAd not instantiated" );
        }
    }

    public static void showRewardedVideo()
    {
        Log.d( "BYTESLOG", "RewardAd call show" );

        if ( rewardedAd != null )
        {
            if ( rewardedAd.isReady() )
            {
                // If the ad isn't ready, only a log is written, and the caller gets no callback.
                rewardedAd.showAd(mContext, "");
            }
            else
            {
                Log.e("BYTESLOG", "RewardAd not ready" );
            }
        }
        else
        {
            Log.e("BYTESLOG", "RewardAd not instantiated" );
        }
    }

    private static final RewardAdListener rewardedAdListener = new RewardAdListener() {
        @Override
        public void onAdLoaded( TPAdInfo tpAdInfo )
        {
            Log.d( "BYTESLOG", "RewardAd loaded" );

            // RewardAd Ad is ready to be shown. rewardedAd.isReady() will now return 'true'
            // Reset retry attempt
            isRewardedAdLoading = false;
            rewardedRetryAttempt = 0;

            if (mListener != null){
                mListener.onRewardedAdLoaded( BTAdsImpl.mCfg.getRewardedAdId() );
            }
        }

        @Override
        public void onAdFailed( TPAdError tpAdError )
        {
            Log.e("BYTESLOG", "RewardAd load failed: " + tpAdError.getErrorMsg() );
            // The flag is cleared first, so the delayed retry passes the guard in
            // loadRewardedVideo.
            isRewardedAdLoading = false;

            // Retry after 2, 4, ... up to 64 seconds
            rewardedRetryAttempt++;
            // This uses the same capped backoff as the interstitial: 2000 ms after the first
            // failure, rising to 64000 ms from the sixth failure on.
            delayRun( TimeUnit.SECONDS.toMillis( 1L << Math.min( 6, rewardedRetryAttempt ) ), BTAdsImpl::loadRewardedVideo );

            if (mListener != null){
                mListener.onRewardedAdFailed( BTAdsImpl.mCfg.getRewardedAdId(), tpAdError.getErrorMsg() );
            }
        }

        @Override
        public void onAdImpression( TPAdInfo tpAdInfo )
        {
            if (mListener != null){
                mListener.onRewardedAdDisplayed( BTAdsImpl.mCfg.getRewardedAdId() );
            }
        }

        @Override
        public void onAdVideoStart( TPAdInfo tpAdInfo )
        {
        }

        @Override
        public void onAdVideoEnd( TPAdInfo tpAdInfo )
        {
        }

        @Override
        public void onAdVideoError( TPAdInfo tpAdInfo, TPAdError tpAdError )
        {
            if (mListener != null){
                mListener.onRewardedAdFailedToDisplay( BTAdsImpl.mCfg.getRewardedAdId(), tpAdError.getErrorMsg() );
            }

            // After a display error the ad is reloaded, unless a load is already in flight.
            BTAdsImpl.loadRewardedVideo();
        }

        @Override
        public void onAdClosed( TPAdInfo tpAdInfo )
        {
            if (mListener != null){
                mListener.onRewardedAdClosed( BTAdsImpl.mCfg.getRewardedAdId() );
            }

            // A replacement is requested on every close, whether or not a reward was given.
            BTAdsImpl.loadRewardedVideo();
        }

        @Override
        public void onAdClicked( TPAdInfo tpAdInfo )
        {
        }

        @Override
        public void onAdReward( TPAdInfo tpAdInfo )
        {
            // Each reward callback reports both complete and received, in that order, with the
            // configured rewarded ID.
            if (mListener != null){
                mListener.onRewardedAdComplete( BTAdsImpl.mCfg.getRewardedAdId() );
                mListener.onRewardedAdReceived( BTAdsImpl.mCfg.getRewardedAdId() );
            }
        }
    };

    /**
     * Each size accepts "Ndp" (converted through dp2px), "Npx" (which must be an integer, or
     * Integer.parseInt throws), "wrap_content" or "match_parent". An empty width gives
     * MATCH_PARENT and an empty height gives WRAP_CONTENT. A non-empty margin adds the matching
     * ALIGN_PARENT rule and sets the margin when it ends in dp or px. An empty margin removes the
     * rule, except at the bottom, where it only zeroes the margin. An unrecognized size string
     * leaves that value as it was.
     */
    private static LayoutBuilder rechangeLayout(LinearLayout ll, String width, String height,
                                         String marginTop, String marginBottom, String marginStart, String marginEnd)
    {
        // The cast requires the container's parent to be a RelativeLayout. The params are edited
        // in place rather than copied.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        LayoutBuilder builder = new LayoutBuilder(ll, layoutParams);

        if (!width.equals("")) {
            if (width.endsWith("dp")) {
                builder.setWidth(BTAdsImpl.dp2px( mContext, Float.parseFloat( width.replace( "dp", "" ) ) ) );
            } else if (width.endsWith("px")) {
                builder.setWidth( Integer.parseInt( width.replace( "px", "" ) ) );
            } else if (width.equals("wrap_content")) {
                builder.setWidth( RelativeLayout.LayoutParams.WRAP_CONTENT );
            } else if (width.equals("match_parent")) {
                builder.setWidth( RelativeLayout.LayoutParams.MATCH_PARENT );
            }
        } else {
            builder.setWidth( RelativeLayout.LayoutParams.MATCH_PARENT );
        }

        if (!height.equals("")) {
            if (height.endsWith("dp")) {
                builder.setHeight(BTAdsImpl.dp2px( mContext, Float.parseFloat( height.replace( "dp", "" ) ) ) );
            } else if (height.endsWith("px")) {
                builder.setHeight( Integer.parseInt( height.replace( "px", "" ) ) );
            } else if (height.equals("wrap_content")) {
                builder.setHeight( RelativeLayout.LayoutParams.WRAP_CONTENT );
            } else if (height.equals("match_parent")) {
                builder.setHeight( RelativeLayout.LayoutParams.MATCH_PARENT );
            }
        } else {
            builder.setHeight( RelativeLayout.LayoutParams.WRAP_CONTENT );
        }

        if (!marginTop.equals("")) {
            builder.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (marginTop.endsWith("dp")) {
                builder.setMarginTop( BTAdsImpl.dp2px( mContext, Float.parseFloat( marginTop.replace( "dp", "" ) ) ) );
            } else if (marginTop.endsWith("px")) {
                builder.setMarginTop( Integer.parseInt( marginTop.replace( "px", "" ) ) );
            }
        } else {
            builder.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        if (!marginBottom.equals("")) {
            builder.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (marginBottom.endsWith("dp")) {
                builder.setMarginBottom(BTAdsImpl.dp2px( mContext, Float.parseFloat( marginBottom.replace( "dp", "" ) ) ) );
            } else if (marginBottom.endsWith("px")) {
                builder.setMarginBottom( Integer.parseInt( marginBottom.replace( "px", "" ) ) );
            }
        } else {
            builder.setMarginBottom( 0 );
        }

        if (!marginStart.equals("")) {
            builder.addRule(RelativeLayout.ALIGN_PARENT_START);
            if (marginStart.endsWith("dp")) {
                builder.setMarginStart(BTAdsImpl.dp2px( mContext, Float.parseFloat( marginStart.replace( "dp", "" ) ) ) );
            } else if (marginStart.endsWith("px")) {
                builder.setMarginStart( Integer.parseInt( marginStart.replace( "px", "" ) ) );
            }
        } else {
            builder.removeRule(RelativeLayout.ALIGN_PARENT_START);
        }

        if (!marginEnd.equals("")) {
            builder.addRule(RelativeLayout.ALIGN_PARENT_END);
            if (marginEnd.endsWith("dp")) {
                builder.setMarginEnd(BTAdsImpl.dp2px( mContext, Float.parseFloat( marginEnd.replace( "dp", "" ) ) ) );
            } else if (marginEnd.endsWith("px")) {
                builder.setMarginEnd( Integer.parseInt( marginEnd.replace( "px", "" ) ) );
            }
        } else {
            builder.removeRule(RelativeLayout.ALIGN_PARENT_END);
        }

        return builder;
    }

    /**
     * The setters change the shared params object directly, and apply() sets it back on the layout
     * so the changes take effect. Each branch of rechangeLayout calls at least one setter, so
     * apply() always reapplies the params after rechangeLayout.
     */
    private static class LayoutBuilder
    {
        private LinearLayout layout;
        private RelativeLayout.LayoutParams params;
        private boolean change;

        LayoutBuilder( LinearLayout layout, RelativeLayout.LayoutParams params )
        {
            this.layout = layout;
            this.params = params;
            this.change = false;
        }

        LayoutBuilder setWidth( int width )
        {
            this.params.width = width;
            this.change = true;
            return this;
        }

        LayoutBuilder setHeight( int height )
        {
            this.params.height = height;
            this.change = true;
            return this;
        }

        LayoutBuilder setMarginTop( int marginTop )
        {
            this.params.topMargin = marginTop;
            this.change = true;
            return this;
        }

        LayoutBuilder setMarginBottom( int marginBottom )
        {
            this.params.bottomMargin = marginBottom;
            this.change = true;
            return this;
        }

        LayoutBuilder setMarginStart( int marginStart )
        {
            this.params.setMarginStart(marginStart);
            this.change = true;
            return this;
        }

        LayoutBuilder setMarginEnd( int marginEnd )
        {
            this.params.setMarginEnd(marginEnd);
            this.change = true;
            return this;
        }

        LayoutBuilder addRule( int verb )
        {
            this.params.addRule( verb );
            this.change = true;
            return this;
        }

        LayoutBuilder removeRule( int verb )
        {
            this.params.removeRule( verb );
            this.change = true;
            return this;
        }

        ViewGroup.LayoutParams apply()
        {
            if ( this.change )
            {
                this.layout.setLayoutParams( this.params );
            }
            // The same params instance is returned, which showBanner then passes to addView.
            return this.params;
        }
    }

    /**
     * The overlay is inflated once, cached in mBannerLayout and added to android.R.id.content.
     * Later calls reuse it and return its bt_content child. This returns null if the activity has
     * no content view.
     */
    private static LinearLayout getBannerAdContainer(Activity activity)
    {
        FrameLayout fl_content = getRootContent(activity);
        if (fl_content == null) return null;

        if ( mBannerLayout == null )
        {
            mBannerLayout = (RelativeLayout) LayoutInflater.from( activity )
                    .inflate( R.layout.bt_layout_content, null);
            fl_content.addView( mBannerLayout );
        }

        return mBannerLayout.findViewById( R.id.bt_content );
    }

    private static int dp2px(Context context, float dpValue)
    {
        // The result is rounded to the nearest pixel: 50 dp at density 2.625 gives 131.25 + 0.5,
        // which truncates to 131.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue)
    {
        // This is the inverse of dp2px with the same rounding: 131 px at density 2.625 gives about
        // 49.9 + 0.5, which truncates to 50.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private static FrameLayout getRootContent(Activity activity)
    {
        return activity.getWindow().getDecorView().findViewById( android.R.id.content );
    }

    private static void delayRun( long timeMillis, Runnable runnable )
    {
        if ( timeMillis > 0 )
        {
            // new Handler() binds to the calling thread's Looper. The runnable then moves to the
            // UI thread, so the retry loads always start there. The retry delays used here are at
            // least 2000 ms, so retries always take this branch.
            new Handler().postDelayed( () -> mContext.runOnUiThread( runnable ), timeMillis);
        }
        else
        {
            mContext.runOnUiThread( runnable );
        }
    }

    public static void onPause()
    {
        // This only records the state. The ads themselves are not paused here.
        isPause = true;
    }


    public static void onResume()
    {
        isPause = false;
    }

    public static boolean isPause()
    {
        return isPause;
    }

}
