// Stand-in for the User Messaging Platform (ad consent), which no registry here serves: only the members the app calls.
package com.google.android.ump;

import android.app.Activity;

/** The user's consent: every update succeeds and ads may be requested. */
public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return true;
    }
}
