/*
 * Starts the app under Robolectric as a device would: it creates the lifecycle provider, brings a
 * plain activity to the foreground, then sends it to the background and back and runs the main
 * looper dry. Logs are streamed to standard output so a run can be watched. MyApplicationTest
 * reuses its two static helpers.
 */
package com.cydavo.iskongaed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The app's start under Robolectric, as a device would run it: {@code mvn test -Dtest=AppLauncher}.
 * It asserts nothing; plain {@code mvn test} does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Must be the authority the manifest gives the lifecycle provider, or acquiring a client by it
     * finds no provider to create.
     */
    private static final String LIFECYCLE_AUTHORITY = "com.cydavo.iskongaed.lifecycle-process";

    /** Creates the manifest's providers, which a device does when the process starts. */
    static void startProviders() {
        // The client is wanted only for its side effect of creating the provider, so it is closed
        // at once.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(LIFECYCLE_AUTHORITY).close();
    }

    /** Sends the app to the background, past ProcessLifecycleOwner's 700 ms, and back. */
    static void backgroundAndBack(ActivityController<Activity> activity) {
        activity.pause().stop();
        // One second passes the 700 ms, so the delayed stop event runs before the restart; with
        // less, the return would not count as a new foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.restart().resume();
    }

    @Test
    public void launch() {
        // Lets a run print the app's log lines, such as the ad's show line.
        ShadowLog.stream = System.out;
        startProviders();
        // setup() lets the looper run, so the ad requested on this first foreground loads.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // It shows on the second.
        backgroundAndBack(activity);
        // Runs what the return posted, such as the ad's dismissal.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
