// Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what MyApplication calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Entry point of the ads SDK. */
public class MobileAds {

    private MobileAds() {
    }

    /** Initializes the SDK and reports completion to the listener. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener at once on the caller's thread, unlike the SDK, which reports only
        // after it has initialized.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
