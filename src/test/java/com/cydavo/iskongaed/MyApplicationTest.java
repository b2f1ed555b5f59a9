/*
 * Checks MyApplication's app-open ad rules through what the stubbed SDK leaves behind. Each show
 * is one log line under the "AppOpenAd" tag, the last show time sits in a private preferences
 * file, and retries are delayed tasks on Robolectric's paused main looper. Each test starts with
 * one foreground already done and an ad loaded, then moves the activity, the looper and the stored
 * time and checks the count of shows.
 */
package com.cydavo.iskongaed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

/** The app as the host joins it: its lifecycle provider up and a plain activity in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private static final long MINUTE = 60 * 1000;
    /**
     * The least gap between shows that the tests expect: 18 × 60,000 = 1,080,000 ms.
     */
    private static final long INTERVAL = 18 * MINUTE;

    private MyApplication app;
    private ActivityController<Activity> activity;
    /**
     * The paused main looper runs posted and delayed tasks only when a test idles it, so each test
     * decides when loads, dismissals and scheduled shows happen.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppLauncher.startProviders();
        // The first foreground.
        activity = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // ProcessLifecycleOwner outlives the test's application: leave it in the background.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(app);
        if (!activity.get().isDestroyed()) {
            activity.pause().stop().destroy();
        }
        // Lets the delayed stop event run, so the next test's setup counts as a first foreground.
        looper.idleFor(Duration.ofSeconds(1));
    }

    private int shows() {
        // The stubbed AppOpenAd logs one line per show under this tag, so the count of lines is
        // the count of shows in this test.
        return ShadowLog.getLogsForTag("AppOpenAd").size();
    }

    private SharedPreferences prefs() {
        // Name and key must match what MyApplication writes; a missing time reads as 0.
        return app.getSharedPreferences("AppOpenAdPrefs", Context.MODE_PRIVATE);
    }

    private long lastShowTime() {
        return prefs().getLong("last_app_open_time", 0);
    }

    private void setLastShowTime(long time) {
        // commit() returns only after the write, so the app reads the new time on its next check.
        prefs().edit().putLong("last_app_open_time", time).commit();
    }

    private long nextTaskDelay() {
        // Milliseconds from now to the earliest task on the looper, which reads when the app
        // scheduled its next show.
        return looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void startsAsMyApplicationWithTheAdUnitFromR() {
        assertEquals("ca-app-pub-3940256099942544/9257395921",
                app.getString(R.string.app_open_ad_unit_id));
    }

    @Test
    public void loadsOnFirstForegroundAndAgainAfterFourHours() throws Exception {
        // setup() lets the looper run, so the ad requested on the first foreground has loaded.
        assertTrue(app.isAdAvailable());

        // Backdates the private load time by exactly four hours, so the held ad counts as expired.
        Field loadTime = MyApplication.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        loadTime.setLong(app, new Date().getTime() - 4 * 60 * MINUTE);
        assertFalse(app.isAdAvailable());
        // Returning with an expired ad loads a new one instead of showing it: no log line, and
        // once idled a fresh ad is held.
        AppLauncher.backgroundAndBack(activity);
        looper.idle();
        assertEquals(0, shows());
        assertTrue(app.isAdAvailable());
    }

    @Test
    public void showsOnForegroundOnlyEighteenMinutesAfterTheLastShow() {
        // The last show exactly 18 minutes ago meets the gap, so this foreground shows.
        setLastShowTime(System.currentTimeMillis() - INTERVAL);
        AppLauncher.backgroundAndBack(activity);
        assertEquals(1, shows());
        // The show line ends with the activity shown over, so this proves the ad went over the
        // foreground activity.
        assertTrue(ShadowLog.getLogsForTag("AppOpenAd").get(0).msg
                .endsWith(" over " + activity.get()));

        looper.idle();
        // Only 5 of 18 minutes have passed: no show, and a retry is set for the remaining 18 − 5 =
        // 13 minutes; the 5-second slack covers time spent between setting and reading the clocks.
        setLastShowTime(System.currentTimeMillis() - 5 * MINUTE);
        AppLauncher.backgroundAndBack(activity);
        assertEquals(1, shows());
        long delay = nextTaskDelay();
        assertTrue("retry in " + delay, delay > 13 * MINUTE - 5000 && delay <= 13 * MINUTE);
    }

    @Test
    public void afterTheAdStoresTheTimeAndReplacesOrKeepsTheAd() {
        AppLauncher.backgroundAndBack(activity);
        assertEquals(1, shows());
        long before = System.currentTimeMillis();
        // The person closes the ad.
        looper.runOneTask();
        assertTrue(lastShowTime() >= before);
        // The shown ad is used up until the reload runs.
        assertFalse(app.isAdAvailable());
        looper.idle();
        assertTrue(app.isAdAvailable());
        // The next show is set one full interval, 1,080,000 ms, after the dismissal; the paused
        // looper's clock has not moved, so the delay is exact.
        assertEquals(INTERVAL, nextTaskDelay());

        // With every activity destroyed the call logs no new show, yet the time is stored and the
        // loaded ad is kept.
        activity.pause().stop().destroy();
        setLastShowTime(System.currentTimeMillis() - INTERVAL);
        before = System.currentTimeMillis();
        app.showAdIfAvailable();
        assertEquals(1, shows());
        assertTrue(lastShowTime() >= before);
        assertTrue(app.isAdAvailable());
    }

    @Test
    public void runsTheScheduledShowWhenDueUnlessCancelled() {
        AppLauncher.backgroundAndBack(activity);
        // Lets the first show's dismissal and reload run, which schedules the next show an
        // interval ahead.
        looper.idle();
        setLastShowTime(System.currentTimeMillis() - INTERVAL);
        // Idling through the interval with the gap met runs the scheduled show: the count goes
        // from 1 to 2.
        looper.idleFor(Duration.ofMillis(INTERVAL));
        assertEquals(2, shows());

        // Due while the app is in the background: it waits for the return.
        looper.idle();
        // Stopped before the due time: the scheduled show comes due in the background, shows
        // nothing, and the restart then shows at once.
        activity.pause().stop();
        setLastShowTime(System.currentTimeMillis() - INTERVAL);
        looper.idleFor(Duration.ofMillis(INTERVAL));
        assertEquals(2, shows());
        activity.restart().resume();
        assertEquals(3, shows());

        looper.idle();
        // Cancelling drops the pending show, so a full interval with the gap met shows nothing.
        app.cancelScheduledAppOpenAd();
        setLastShowTime(System.currentTimeMillis() - INTERVAL);
        looper.idleFor(Duration.ofMillis(INTERVAL));
        assertEquals(3, shows());
    }
}
