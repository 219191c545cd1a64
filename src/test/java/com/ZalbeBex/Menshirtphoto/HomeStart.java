/*
 * Starts the app the way its launcher would, and reports what the home screen shows. It looks up
 * the launch intent in the package manager and builds that activity under Robolectric with native
 * graphics. It prints the visible view tree with ids, texts and RecyclerView item counts, then
 * draws the decor view into target/home.png. It makes no assertions, so it fails only if a step
 * throws.
 */
package com.ZalbeBex.Menshirtphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start, not a test (surefire's default names leave it out): starts the app as its launcher does,
 * from the manifest's MAIN/LAUNCHER entry, with Robolectric as the host, prints what the home screen shows and
 * saves its picture to target/home.png. Run it with: mvn -B test -Dtest=HomeStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launch intent rather than being fixed in
        // code, so the run follows whichever activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper lets posted work finish, such as fragment pages and RecyclerView
        // layout, before the tree is printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application " + app.getClass().getName() + ", launcher activity " + home.getClass().getName());
        View root = home.getWindow().getDecorView();
        print(root, "");
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home.png, " + root.getWidth() + " x " + root.getHeight());
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids up to 0x00FFFFFF, which include those from View.generateViewId, have no resource
        // entry to look up. Only larger ids get a name.
        if (view.getId() > 0x00FFFFFF) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Reading the adapter assumes that every visible RecyclerView already has one set.
        if (view instanceof RecyclerView) {
            line.append(", ").append(((RecyclerView) view).getAdapter().getItemCount()).append(" items");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
