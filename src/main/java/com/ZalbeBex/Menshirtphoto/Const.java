package com.ZalbeBex.Menshirtphoto;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Choices handed from one screen to the next, as static fields rather than intent extras.
 */
public class Const {

    /** Paths of the saved creations, newest first. */
    public static ArrayList<String> listString = new ArrayList<>();
    /** The tile that opened the gallery: 1 mirror, 2 blur, 3 splash, 4 sketch; 0 after a strip pick. */
    public static int fun;
    /** Taps on both strips together, for the ad rule. */
    public static int Adcount;
    /** An ad is shown on every Adcountdisplay-th strip tap, and on the 2nd. */
    public static int Adcountdisplay = 5;
    /** 1 when a background was picked from the strip. */
    public static int bgnav;
    /** 3 when a suit was picked from the strip. */
    public static int val;
    public static Bitmap background_view;
    public static Bitmap Suit_view;
    /** The user's photo, from the gallery or the camera. */
    public static Bitmap photo_view;
}
