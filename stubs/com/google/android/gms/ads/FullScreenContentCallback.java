// Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what MyApplication calls.
package com.google.android.gms.ads;

/** Told when a full screen ad shows, is dismissed or fails to show. */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
