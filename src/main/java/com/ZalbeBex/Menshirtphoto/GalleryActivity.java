package com.ZalbeBex.Menshirtphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The gallery. Lets the user pick one photo on the device with the system's picker, hands it on through
 * Const.photo_view and goes to CamActivity, which edits it with the tool of Const.fun (1 to 4) or takes it as
 * the user's photo (0). Back in the picker closes this screen and changes nothing.
 */
public class GalleryActivity extends AppCompatActivity {

    private static final int PICK_REQUEST = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Const.photo_view = decode(data.getData());
                // Back to the CamActivity below when this screen was opened from there, else a new one.
                Intent intent = new Intent(GalleryActivity.this, CamActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } catch (IOException e) {
                Log.w("GalleryActivity", "The picked photo can't be read", e);
            }
        }
        finish();
    }

    /**
     * Decodes the photo sampled down by powers of two while it stays larger than the frame.
     */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        while (options.outWidth / (options.inSampleSize * 2) > MyApplication.VIDEO_WIDTH
                && options.outHeight / (options.inSampleSize * 2) > MyApplication.VIDEO_HEIGHT) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
