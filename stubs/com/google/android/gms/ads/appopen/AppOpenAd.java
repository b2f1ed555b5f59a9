// Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what MyApplication calls.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** A full screen ad shown when the app comes to the foreground. */
public class AppOpenAd {

    private static final String TAG = "AppOpenAd";
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad for the unit and answers later on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
            AppOpenAdLoadCallback loadCallback) {
        // Needs no network: any non-empty unit id loads, unlike the SDK, where a load can also
        // fail for lack of fill or connection.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError("Ad unit id is empty."));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /** Shows the ad over the activity; the person closes it later on the main looper. */
    public void show(Activity activity) {
        if (activity == null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    new AdError("No activity to show the ad over."));
            return;
        }
        Log.i(TAG, "Showing app open ad " + adUnitId + " over " + activity);
        fullScreenContentCallback.onAdShowedFullScreenContent();
        // Dismissal is posted at once, unlike the SDK, which waits until the person closes the ad.
        new Handler(Looper.getMainLooper())
                .post(fullScreenContentCallback::onAdDismissedFullScreenContent);
    }

    /** Told when an ad has loaded or failed to load. */
    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
