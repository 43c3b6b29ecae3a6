/*
 * Forwards the adapter's analytics calls to the GameAnalytics SDK. The game and secret keys are
 * only stored at construction and are first used in onCreate, which turns on logging and
 * app-version detection and then initializes the SDK with the activity. Every other lifecycle hook
 * does nothing. The event overloads all funnel into the four-argument form, and the business
 * overloads map to business events with empty strings in the slots they don't fill.
 */
package com.ixvelor.sdk.adapter.gameanalytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixvelor.sdk.adapter.BTAnalytics;
import com.ixvelor.sdk.adapter.BTAnalyticsInterface;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.HashMap;

public class GAnalytics implements BTAnalyticsInterface
{
    private final String gameKey;
    private final String secretKey;

    public GAnalytics(String game, String secret)
    {
        this.gameKey = game;
        this.secretKey = secret;
    }

    @Override
    public void init( Application app, BTAnalytics.ABI abi )
    {
    }

    @Override
    public void onCreate( Activity activity )
    {
        GameAnalytics.setEnabledInfoLog( true );
        GameAnalytics.setEnabledVerboseLog( true );
        GameAnalytics.configureAutoDetectAppVersion( true );
        GameAnalytics.initialize( activity, this.gameKey, this.secretKey );
    }

    @Override
    public void onStart( Activity activity )
    {

    }

    @Override
    public void onResume( Activity activity )
    {

    }

    @Override
    public void onPause( Activity activity )
    {

    }

    @Override
    public void onStop( Activity activity )
    {

    }

    @Override
    public void onRestart( Activity activity )
    {

    }

    @Override
    public void onDestroy( Activity activity )
    {

    }

    @Override
    public void business( String currency, int price, String id )
    {
        // invoke GA SDK to send out tracking data
        GameAnalytics.addBusinessEvent( currency, price, "", id, "" );
    }

    @Override
    public void business (String currency, int price, String itemId, String receipt, String signature) {
        // Receipt and signature are passed along with the fixed store name "google_play", so this
        // overload only describes Google Play purchases.
        GameAnalytics.addBusinessEvent( currency, price, "", itemId, "", receipt, "google_play", signature );
    }

    @Override
    public void event( String name )
    {
        // A null literal can't be a double, so this resolves to the Bundle overload. The chain
        // ends in the four-argument method with level 0.0 and no params, which sends a plain
        // design event.
        this.event( name, null );
    }

    @Override
    public void event( String name, double level )
    {
        this.event( name, level, null );
    }

    @Override
    public void event( String name, Bundle params )
    {
        // The float 0.0f widens to double, so events without a level are sent with level 0.0.
        this.event( name, 0.0f, params );
    }

    @Override
    public void event( String name, double level, Bundle params )
    {
        if (params != null)
        {
            // Every Bundle entry is copied into the map as it is, whatever its type, and becomes a
            // field of the design event.
            HashMap<String, Object> eventFields = new HashMap<>();
            for (String key : params.keySet())
            {
                Object value = params.get(key);
                eventFields.put(key, value);
            }
            GameAnalytics.addDesignEvent(name, level, eventFields);
        }
        else
        {
            GameAnalytics.addDesignEvent(name, level);
        }
    }
}
