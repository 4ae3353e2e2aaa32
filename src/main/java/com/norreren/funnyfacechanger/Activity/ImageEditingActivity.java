/*
 * Shows the picked photo and, on Save, copies it into the gallery folder as a full-quality JPEG
 * before moving to the share screen. onCreate loads the intent's URI with Glide and wires the
 * button. saveImage decodes the same URI, writes the file, and only after the write succeeds
 * stores its path in the static field and starts the next screen.
 */
package com.norreren.funnyfacechanger.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import data.ImageStore;

import com.bumptech.glide.Glide;
import com.norreren.funnyfacechanger.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the photo given as the intent's data. "Save" writes it as JPEG into the gallery folder and
 * opens Share1Activity, which reads savedImagePath.
 */
public class ImageEditingActivity extends AppCompatActivity {
    public static String savedImagePath;

    private void saveImage() {
        File folder = new File("/mnt/sdcard/Pictures/" + ImageStore.folderName);
        folder.mkdirs();
        // The millisecond clock gives each save a new name unless two saves land in the same
        // millisecond.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            InputStream inputStream = getContentResolver().openInputStream(getIntent().getData());
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            // Set before startActivity so the share screen finds this path when it opens; an
            // IOException earlier leaves the previous value in place.
            savedImagePath = file.getAbsolutePath();
            startActivity(new Intent(this, Share1Activity.class));
        } catch (IOException e) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        Glide.with(this).load(getIntent().getData().toString()).into((ImageView) findViewById(R.id.iv_photo));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
    }
}
