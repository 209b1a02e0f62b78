/*
 * Acts as a short-lived screen. onCreate opens the gallery, and onActivityResult copies the chosen
 * content through a content stream into a new file under the app's external Pictures directory,
 * sets the path as the result and finishes. Copying gives the caller a plain file path it can open
 * directly.
 */
package com.app.revision.Businessrevision.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user choose an image from the gallery, copies it into the app's Pictures folder and
 * returns that copy's absolute path in the "image_path" extra.
 */
public class ImagePickerActivity extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated, so a configuration change during the pick does
        // not open a second gallery.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_IMAGE);
        }
    }

    /**
     * A cancelled pick ends the screen with RESULT_CANCELED and no path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // createTempFile adds a unique part between "IMG_" and ".jpg", so repeated picks
                // do not overwrite each other.
                File imageFile = File.createTempFile("IMG_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(imageFile)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("image_path", imageFile.getAbsolutePath()));
            } catch (IOException e) {
                // A copy error shows a toast and sets no result, so the caller gets the default
                // RESULT_CANCELED.
                Toasty.error(this, e.getMessage(), Toasty.LENGTH_SHORT).show();
            }
        }
        // Reached on success, cancel and error alike, so the screen closes in every case.
        finish();
    }
}
