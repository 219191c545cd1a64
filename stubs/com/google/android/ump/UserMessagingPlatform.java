// Stand-in for the User Messaging Platform (ad consent), which no registry here serves: only the members the app calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/** Hands out the consent information; no consent form is ever required, so none is shown. */
public class UserMessagingPlatform {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
