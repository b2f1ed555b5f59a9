// Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what MyApplication calls.
package com.google.android.gms.ads.initialization;

/** The state of the SDK once initialized. */
public class InitializationStatus {
}
