// Stand-in for the User Messaging Platform (ad consent), which no registry here serves: only the members the app calls.
package com.google.android.ump;

/** What a consent update asks for. */
public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
