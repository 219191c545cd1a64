// Stand-in for the User Messaging Platform (ad consent), which no registry here serves: only the members the app calls.
package com.google.android.ump;

/** A consent error: a code and a message. */
public class FormError {

    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
