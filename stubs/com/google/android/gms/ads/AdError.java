// Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what MyApplication calls.
package com.google.android.gms.ads;

/** Why an ad failed to load or show. */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
