// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A full-screen ad with no content. Every load succeeds; showing it tells the callback set by then that it was
 * shown and then dismissed, each on the main looper, as the real ad's callbacks arrive.
 */
public class InterstitialAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        MAIN.post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        MAIN.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
        MAIN.post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
