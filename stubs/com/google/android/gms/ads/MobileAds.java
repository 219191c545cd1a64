// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** The SDK's start: there is nothing to start here. */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
