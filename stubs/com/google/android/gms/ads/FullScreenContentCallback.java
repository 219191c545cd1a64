// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

/** Told when a full-screen ad shows, is dismissed, or fails to show. */
public class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
