package com.ZalbeBex.Menshirtphoto;

import android.app.Application;

/**
 * The app's Application. Holds the frame size that Mainact sets from the screen width and the editor draws
 * and saves at.
 */
public class MyApplication extends Application {

    public static int VIDEO_WIDTH;
    public static int VIDEO_HEIGHT;
}
