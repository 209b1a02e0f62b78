package com.app.revision.Businessrevision.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.revision.R;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a photo to its largest centred square. It is started with the photo's file URI in the
 * "cropped_image_path" extra and returns the cropped file's absolute path in the same extra.
 */
public class CropImageActivity extends AppCompatActivity {
    private File photoFile;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        photoFile = new File(Uri.parse(getIntent().getStringExtra("cropped_image_path")).getPath());
        bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        // A photo that cannot be read ends the screen without a result.
        if (bitmap == null) {
            Toasty.error(this, getString(R.string.error_capturing_img), Toasty.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
        findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
    }

    /**
     * Writes the centred square next to the photo as cropped_<name> and returns its path.
     */
    private void cropImage() {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        File croppedFile = new File(photoFile.getParentFile(), "cropped_" + photoFile.getName());
        try (FileOutputStream out = new FileOutputStream(croppedFile)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toasty.error(this, e.getMessage(), Toasty.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("cropped_image_path", croppedFile.getAbsolutePath()));
        finish();
    }
}
