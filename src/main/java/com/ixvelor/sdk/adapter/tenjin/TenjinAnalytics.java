/*
 * Sends analytics events to the Tenjin SDK, using the SDK key given at construction. onCreate
 * keeps the activity as the context, and onResume gets the SDK instance for the resumed activity
 * and connects it. Every event method returns early until onCreate has set that context, and each
 * one rewrites ':' to '_' in the name before sending. Bundle params are split into separate events
 * named name_key, and only Integer and String values are sent. Both business overloads send
 * nothing.
 */
package com.ixvelor.sdk.adapter.tenjin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ixvelor.sdk.adapter.BTAnalytics;
import com.ixvelor.sdk.adapter.BTAnalyticsInterface;
import com.tenjin.android.TenjinSDK;

public class TenjinAnalytics implements BTAnalyticsInterface
{
    private final String sdkKey;
    /**
     * This is set only by onCreate and stays null until then. Each event method checks it as its
     * guard.
     */
    private Context context;

    public TenjinAnalytics(String sdkKey)
    {
        this.sdkKey = sdkKey;
    }

    @Override
    public void init( Application app, BTAnalytics.ABI abi )
    {
    }

    @Override
    public void onCreate( Activity activity )
    {
        this.context = activity;
    }

    @Override
    public void onStart( Activity activity )
    {
    }

    @Override
    public void onResume( Activity activity )
    {
        // Connect the Tenjin SDK
        TenjinSDK tenjin = TenjinSDK.getInstance(activity, this.sdkKey);
        tenjin.connect();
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
    public void business( String id, int price, String currency )
    {
        // Not supported
    }

    @Override
    public void business (String itemType, int price, String currency, String itemId, String orderId) {
    }

    @Override
    public void event( String name )
    {
        // Guard call before onCreate
        if ( this.context == null ) return;

        // Replace ':' in event names with '_'
        name = name.contains( ":" ) ? name.replace( ":", "_" ) : name;
        TenjinSDK tenjin = TenjinSDK.getInstance(this.context, this.sdkKey);
        tenjin.eventWithName( name );
    }

    @Override
    public void event( String name, double level )
    {
        // Guard call before onCreate
        if ( this.context == null ) return;

        // Replace ':' in event names with '_'
        name = name.contains( ":" ) ? name.replace( ":", "_" ) : name;
        TenjinSDK tenjin = TenjinSDK.getInstance(this.context, this.sdkKey);
        // The (int) cast truncates toward zero, so a level of 2.9 is sent as the value 2.
        tenjin.eventWithNameAndValue( name, (int)level );
    }

    @Override
    public void event( String name, Bundle params )
    {
        // Guard call before onCreate
        if ( this.context == null ) return;

        // Replace ':' in event names with '_'
        name = name.contains( ":" ) ? name.replace( ":", "_" ) : name;

        TenjinSDK tenjin = TenjinSDK.getInstance(this.context, this.sdkKey);
        if (params != null)
        {
            for (String key : params.keySet())
            {
                Object value = params.get( key );
                // Only Integer and String values are sent. For example, name "a:b" with key
                // "score" = 5 sends the event "a_b_score" with value 5. Long, Double, Boolean and
                // other types are dropped without notice, and a Bundle with no usable entries
                // sends nothing.
                if (value instanceof Integer)
                {
                    tenjin.eventWithNameAndValue( name + "_" + key, (int) value );
                }
                else if (value instanceof String)
                {
                    tenjin.eventWithNameAndValue( name + "_" + key, (String) value );
                }
            }
        }
        else
        {
            // The plain name event is sent only when params is null. When a Bundle is given, only
            // its per-key events go out.
            tenjin.eventWithName( name );
        }
    }

    @Override
    public void event( String name, double level, Bundle params )
    {
        // Guard call before onCreate
        if ( this.context == null ) return;

        // Replace ':' in event names with '_'
        name = name.contains( ":" ) ? name.replace( ":", "_" ) : name;

        TenjinSDK tenjin = TenjinSDK.getInstance(this.context, this.sdkKey);
        // Unlike the three-argument overload, the level event is always sent first. Each supported
        // param then adds its own event, and null params give only the level event.
        tenjin.eventWithNameAndValue( name, (int)level );
        if (params != null)
        {
            for (String key : params.keySet())
            {
                Object value = params.get( key );
                if (value instanceof Integer)
                {
                    tenjin.eventWithNameAndValue( name + "_" + key, (int) value );
                }
                else if (value instanceof String)
                {
                    tenjin.eventWithNameAndValue( name + "_" + key, (String) value );
                }
            }
        }
    }
}
