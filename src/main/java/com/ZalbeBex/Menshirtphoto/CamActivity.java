package com.ZalbeBex.Menshirtphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor. Shows one square frame of MyApplication.VIDEO_WIDTH x VIDEO_HEIGHT: the gallery photo edited with
 * the tool of Const.fun (1 mirror, 2 blur, 3 splash, 4 sketch), or, with fun 0, the user's photo on the
 * background picked on the home screen (Const.bgnav 1) or under the suit picked there (Const.val 3). Camera and
 * Gallery take the user's photo; Save writes the frame as a PNG creation.
 */
public class CamActivity extends AppCompatActivity {

    private static final int CAMERA_REQUEST = 1005;
    private static final Paint FILTER = new Paint(Paint.FILTER_BITMAP_FLAG);

    private ImageView frame;
    private Bitmap frameBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam);
        frame = findViewById(R.id.frame);
        findViewById(R.id.camera).setOnClickListener(v ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST));
        // Const.fun is left as it is: 0 after a strip pick, so the picked photo comes back here as the user's.
        findViewById(R.id.gallery).setOnClickListener(v ->
                startActivity(new Intent(CamActivity.this, GalleryActivity.class)));
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drawn again each time, so a photo from the camera or the gallery shows on return.
        showFrame();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null) {
            // The camera app hands back a small bitmap in the "data" extra.
            Const.photo_view = (Bitmap) data.getExtras().get("data");
        }
    }

    private void showFrame() {
        int w = MyApplication.VIDEO_WIDTH;
        int h = MyApplication.VIDEO_HEIGHT;
        Rect full = new Rect(0, 0, w, h);
        frameBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frameBitmap);
        canvas.drawColor(Color.WHITE);
        Bitmap photo = Const.photo_view;
        if (Const.fun != 0) {
            if (photo != null) {
                canvas.drawBitmap(tool(Bitmap.createScaledBitmap(photo, w, h, true)), 0, 0, null);
            }
        } else {
            boolean background = Const.bgnav == 1 && Const.background_view != null;
            if (background) {
                canvas.drawBitmap(Const.background_view, null, full, FILTER);
            }
            if (photo != null) {
                // On a background the photo is drawn smaller, so both show.
                canvas.drawBitmap(photo, null, background ? new Rect(w / 6, h / 6, w * 5 / 6, h * 5 / 6) : full, FILTER);
            }
            if (Const.val == 3 && Const.Suit_view != null) {
                canvas.drawBitmap(Const.Suit_view, null, full, FILTER);
            }
        }
        frame.setImageBitmap(frameBitmap);
    }

    /**
     * Applies the tool of Const.fun to a frame-sized photo.
     */
    private Bitmap tool(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (Const.fun == 2) {
            // Blur: shrunk to a sixteenth and stretched back with filtering.
            Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, w / 16), Math.max(1, h / 16), true);
            return Bitmap.createScaledBitmap(small, w, h, true);
        }
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        if (Const.fun == 1) {
            // Mirror: the left half reflected onto the right half.
            for (int y = 0; y < h; y++) {
                for (int x = w / 2; x < w; x++) {
                    p[y * w + x] = p[y * w + w - 1 - x];
                }
            }
        } else {
            // Splash shows the photo in grey; sketch draws grey lines where that grey changes.
            int[] grey = new int[p.length];
            for (int i = 0; i < p.length; i++) {
                grey[i] = (Color.red(p[i]) * 30 + Color.green(p[i]) * 59 + Color.blue(p[i]) * 11) / 100;
            }
            for (int i = 0; i < p.length; i++) {
                int next = i + w + 1 < p.length ? grey[i + w + 1] : grey[i];
                int v = Const.fun == 4 ? 255 - Math.min(255, 4 * Math.abs(grey[i] - next)) : grey[i];
                p[i] = Color.rgb(v, v, v);
            }
        }
        return Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888);
    }

    private void save() {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(CamActivity.this, "Saved to " + file.getName(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(CamActivity.this, "Could not save the photo", Toast.LENGTH_SHORT).show();
        }
    }
}
