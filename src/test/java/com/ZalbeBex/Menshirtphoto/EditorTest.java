/*
 * Robolectric tests with native graphics that go from the home screen through GalleryActivity and
 * CamActivity to the PNG that Save writes, then read pixels from the decoded file. The tool tests
 * tap a tile and answer the picker with a 64x64 photo that is black on the left half and red on
 * the right. The strip tests pick a background or a suit and add a camera or gallery photo.
 */
package com.ZalbeBex.Menshirtphoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The gallery and the editor, reached from the home screen's tiles and strips, down to the saved PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private Mainact home;
    private int w;

    @Before
    public void start() {
        // These statics carry over from one test to the next, so they are reset first.
        Const.Adcount = 0;
        Const.photo_view = null;
        home = Robolectric.buildActivity(Mainact.class).setup().get();
        shadowOf(getMainLooper()).idle();
        shadowOf(home).getNextStartedActivity(); // the permission request
        // MainactTest checks that both sides of the frame equal the screen width, so w is also the
        // height and w / 2 is the middle row.
        w = MyApplication.VIDEO_WIDTH;
    }

    @Test
    public void mirrorReflectsTheLeftHalfOntoTheRight() throws Exception {
        Bitmap saved = edit(R.id.mirror);
        // Column 10 falls in the black half. The tool copies x = w-1-k onto column k mirrored, so
        // each pixel must equal its reflection.
        assertEquals(Color.BLACK, saved.getPixel(10, w / 2));
        for (int x = 0; x < w; x++) {
            assertEquals(saved.getPixel(x, w / 2), saved.getPixel(w - 1 - x, w / 2));
        }
    }

    @Test
    public void blurSoftensTheEdge() throws Exception {
        // This pixel lies next to the black-red edge. Blur shrinks the photo to a sixteenth and
        // stretches it back, which mixes the two colours there.
        int red = Color.red(edit(R.id.blur).getPixel(w / 2 - 5, w / 2));
        assertTrue(red > 0 && red < 255);
    }

    @Test
    public void splashTurnsThePhotoGrey() throws Exception {
        int pixel = edit(R.id.splash).getPixel(w - 10, w / 2);
        // Near the right edge the photo is pure red. The grey value is 255*30/100 = 76 after
        // integer division.
        assertEquals(Color.rgb(76, 76, 76), pixel);
    }

    @Test
    public void sketchDrawsDarkLinesWhereTheGreyChanges() throws Exception {
        Bitmap saved = edit(R.id.sketch);
        // Inside the black half both greys are 0, so 255 - 4*0 gives white. Where the grey rises
        // toward 76, four times the step darkens the line.
        assertEquals(Color.WHITE, saved.getPixel(10, w / 2));
        int darkest = 255;
        for (int x = 0; x < w; x++) {
            darkest = Math.min(darkest, Color.red(saved.getPixel(x, w / 2)));
        }
        assertTrue(darkest < 128);
    }

    @Test
    public void backgroundFromTheStripWithTheCameraPhoto() throws Exception {
        ((RecyclerView) home.findViewById(R.id.rpb)).getChildAt(0).performClick();
        ActivityController<CamActivity> cam = Robolectric.buildActivity(CamActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        cam.get().findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(cam.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        cam.pause();
        // The activity is paused before the camera result arrives and resumed after it, so
        // showFrame runs again in onResume with the new Const.photo_view.
        shadowOf(cam.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", solid(Color.BLUE)));
        cam.resume();
        Bitmap saved = save(cam.get());
        int background = BitmapFactory.decodeResource(home.getResources(), R.drawable.walls71).getPixel(0, 0);
        // On a background the photo covers only the middle two thirds. The corner therefore shows
        // the background and the centre shows the blue photo.
        assertEquals(background, saved.getPixel(2, 2));
        assertEquals(Color.BLUE, saved.getPixel(w / 2, w / 2));
    }

    @Test
    public void suitFromTheStripOverTheGalleryPhoto() throws Exception {
        ((RecyclerView) home.findViewById(R.id.rsuit)).getChildAt(0).performClick();
        ActivityController<CamActivity> cam = Robolectric.buildActivity(CamActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        cam.get().findViewById(R.id.gallery).performClick();
        // The gallery button leaves Const.fun at 0, so the picked photo is taken as the user's
        // photo and no tool runs on it.
        assertEquals(0, Const.fun);
        cam.pause();
        Intent back = pick(shadowOf(cam.get()).getNextStartedActivity(), solid(Color.BLUE));
        assertEquals(CamActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP sends the user back to the CamActivity already in the stack instead of
        // stacking a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        cam.resume();
        Bitmap saved = save(cam.get());
        // The suit is drawn last, over a full-frame photo. The expected colour is read from the
        // drawable itself.
        int suit = BitmapFactory.decodeResource(home.getResources(), R.drawable.suit01).getPixel(32, 56);
        assertEquals(Color.BLUE, saved.getPixel(w / 2, 2));
        assertEquals(suit, saved.getPixel(w / 2, w * 7 / 8));
    }

    @Test
    public void cancelledPickerChangesNothing() {
        home.findViewById(R.id.blur).performClick();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // A cancelled result with null data fails GalleryActivity's check, so it only finishes,
        // and Const.photo_view stays as start() left it.
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(gallery.isFinishing());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertNull(Const.photo_view);
    }

    /** Taps the tile, picks a photo whose left half is black and right half red, and saves the edit. */
    private Bitmap edit(int tile) throws Exception {
        home.findViewById(tile).performClick();
        // This second covers the tile's delay before the gallery starts, which MainactTest
        // measures at under 700 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap photo = solid(Color.RED);
        // Columns 0 to 31 of 64 are set to black, so the left half is black and the right half
        // stays red.
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 32; x++) {
                photo.setPixel(x, y, Color.BLACK);
            }
        }
        Intent cam = pick(shadowOf(home).getNextStartedActivity(), photo);
        return save(Robolectric.buildActivity(CamActivity.class, cam).setup().get());
    }

    /** Runs the gallery and answers its picker with the photo, as a file; returns the screen it goes to. */
    private Intent pick(Intent galleryIntent, Bitmap photo) throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        Intent picker = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The photo is saved as a file and answered with a file Uri. GalleryActivity opens it
        // through the content resolver.
        File file = new File(gallery.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(gallery.isFinishing());
        return shadowOf(gallery).getNextStartedActivity();
    }

    private Bitmap save(CamActivity cam) {
        cam.findViewById(R.id.save).performClick();
        File[] saved = cam.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Save writes one file for each tap, named by the current time, and each test taps it
        // once.
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(MyApplication.VIDEO_WIDTH, png.getWidth());
        assertEquals(MyApplication.VIDEO_HEIGHT, png.getHeight());
        return png;
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
