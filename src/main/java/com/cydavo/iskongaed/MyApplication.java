package com.cydavo.iskongaed;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Shows an app open ad when the app comes to the foreground, at most once per 18 minutes counted
 * from the last show time stored in SharedPreferences, and tracks the activity to show it on.
 */
public class MyApplication extends Application implements LifecycleObserver, ActivityLifecycleCallbacks {

    private static final String TAG = "MyApplication";
    private static final String PREFS_NAME = "AppOpenAdPrefs";
    private static final String KEY_LAST_APP_OPEN_TIME = "last_app_open_time";
    private static final long APP_OPEN_AD_INTERVAL = 18 * 60 * 1000; // 18 minutes in milliseconds
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    private boolean isShowingAd = false;
    private long loadTime = 0;
    private SharedPreferences sharedPreferences;
    private Handler appOpenHandler;
    private Runnable appOpenRunnable;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize activity lifecycle callbacks
        registerActivityLifecycleCallbacks(this);
        // Initialize SharedPreferences
        sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Initialize Handler for app open ads
        appOpenHandler = new Handler();
        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, initializationStatus -> {});
        // Register lifecycle observer
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Request an ad */
    public void fetchAd() {
        // Don't fetch if we already have an ad
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                Log.d(TAG, "onAdLoaded.");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
            }
        };
        AdRequest adRequest = getAdRequest();
        AppOpenAd.load(
                this, getString(R.string.app_open_ad_unit_id), adRequest,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Check if ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // A loaded ad is treated as usable for four hours
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /** Shows the ad if one isn't already shown and 18 minutes have passed since last display. */
    public void showAdIfAvailable() {
        long currentTime = System.currentTimeMillis();
        // A missing key reads as 0, so on first run the elapsed time is the whole clock value and
        // the interval check passes.
        long lastAppOpenTime = sharedPreferences.getLong(KEY_LAST_APP_OPEN_TIME, 0);
        
        // Check if 18 minutes have passed since last app open ad display
        boolean canShowAppOpenAd = (currentTime - lastAppOpenTime) >= APP_OPEN_AD_INTERVAL;
        
        // A missing ad is requested whatever the timer says, but a delayed retry is scheduled only
        // when the interval has not yet passed.
        if (!canShowAppOpenAd || isShowingAd || !isAdAvailable()) {
            Log.d(TAG, "App open ad not ready yet or not available.");
            if (!isAdAvailable()) {
                fetchAd();
            }
            // Schedule the ad to show after the remaining time
            if (!canShowAppOpenAd) {
                long remainingTime = APP_OPEN_AD_INTERVAL - (currentTime - lastAppOpenTime);
                scheduleAppOpenAdAfterDelay(remainingTime);
            }
            return;
        }

        Log.d(TAG, "Will show app open ad after 18 minutes interval.");
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowingAd = false;
                        // Record the time when ad was shown
                        sharedPreferences.edit().putLong(KEY_LAST_APP_OPEN_TIME, System.currentTimeMillis()).apply();
                        // This must follow setting appOpenAd to null above, because fetchAd
                        // returns early while an ad still counts as available and would load
                        // nothing.
                        fetchAd();
                        // Schedule next app open ad
                        scheduleNextAppOpenAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // appOpenAd is not cleared on this path, so the same ad is offered again
                        // once the interval passes.
                        Log.d(TAG,
                                "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        // Still record the time to prevent immediate retry
                        sharedPreferences.edit().putLong(KEY_LAST_APP_OPEN_TIME, System.currentTimeMillis()).apply();
                        // Schedule next app open ad
                        scheduleNextAppOpenAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };
        // Set before show so the shown, dismissed and failed events reach this callback.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground,
        // not on every activity start.
        showAdIfAvailable();
        Log.d(TAG, "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Kept current so showAdIfAvailable has an activity to show the ad on.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** Schedule the next app open ad to show after 18 minutes */
    private void scheduleNextAppOpenAd() {
        scheduleAppOpenAdAfterDelay(APP_OPEN_AD_INTERVAL);
    }

    /** Schedule app open ad to show after specified delay */
    private void scheduleAppOpenAdAfterDelay(long delayMs) {
        // Cancel any existing scheduled ad
        if (appOpenHandler != null && appOpenRunnable != null) {
            // Dropping the earlier runnable keeps at most one pending show at a time.
            appOpenHandler.removeCallbacks(appOpenRunnable);
        }
        
        // Create new runnable
        appOpenRunnable = new Runnable() {
            @Override
            public void run() {
                // Only show if the app is in the foreground, an activity is available and no ad
                // is showing; otherwise the next ON_START shows or schedules it.
                if (currentActivity != null && !isShowingAd && isAdAvailable()
                        && ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                                .isAtLeast(Lifecycle.State.STARTED)) {
                    showAdIfAvailable();
                }
            }
        };
        
        // Schedule the ad
        appOpenHandler.postDelayed(appOpenRunnable, delayMs);
        Log.d(TAG, "Scheduled app open ad to show in " + (delayMs / 1000 / 60) + " minutes");
    }

    /** Cancel any scheduled app open ad */
    public void cancelScheduledAppOpenAd() {
        if (appOpenHandler != null && appOpenRunnable != null) {
            appOpenHandler.removeCallbacks(appOpenRunnable);
            Log.d(TAG, "Cancelled scheduled app open ad");
        }
    }
}
