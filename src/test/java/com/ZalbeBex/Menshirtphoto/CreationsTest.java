/*
 * Robolectric tests for the Creations page of the home screen. They put empty PNG files with
 * chosen modification times in the app's external Pictures folder and start Mainact. They then
 * check the grid's item count, the order of Const.listString and whether the empty text is shown.
 * The second test also adds a file while the screen is stopped and checks that it appears after
 * the screen resumes, because the page reads the folder again in onResume.
 */
package com.ZalbeBex.Menshirtphoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

/** The home screen's "Images" page of saved creations. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    private final File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    @Test
    public void listsTheCreationsNewestFirst() throws Exception {
        // The names run against the times, so the expected order can only come from lastModified:
        // 1.png at 2000 comes before 2.png at 1000.
        File older = creation("2.png", 1000);
        File newer = creation("1.png", 2000);
        Mainact home = Robolectric.buildActivity(Mainact.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ((GridView) home.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), Const.listString);
        assertEquals(View.GONE, home.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void saysSoWhenEmptyAndShowsANewCreationOnReturn() throws Exception {
        ActivityController<Mainact> home = Robolectric.buildActivity(Mainact.class).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.empty).getVisibility());
        // Stopping and then restarting sends the fragment through onResume again, and that is the
        // step that reads the folder anew.
        home.pause().stop();
        creation("1.png", 1000);
        home.restart().start().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((GridView) home.get().findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals(View.GONE, home.get().findViewById(R.id.empty).getVisibility());
    }

    private File creation(String name, long modified) throws Exception {
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }
}
