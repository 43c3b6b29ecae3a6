package com.ixvelor.sdk.adapter.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Runs the example under Robolectric, the host here: the app and its activity start, the main
 * looper delivers the ad callbacks, then the activity closes. The log goes to the console, and
 * the remote config "server" is the JSON file beside the example.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleLauncher {
    static {
        System.setProperty(FirebaseRemoteConfig.SERVER_PROPERTY, new File("example/remote_config.json").getAbsolutePath());
    }

    @Test
    public void run() throws InterruptedException {
        ActivityController<ExampleActivity> activity = Robolectric.buildActivity(ExampleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The debug-device check of the fetch runs on a thread of its own.
        Thread.sleep(500);
        activity.pause().stop().destroy();
    }
}
