package com.drarivio.cameraplus.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarivio.cameraplus.R;

import unnamed.GalleryGroupAdapter;
import unnamed.MediaUtils;

/**
 * The app folder's photos and videos, one grid per day, newest day first.
 */
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        findViewById(R.id.gallery_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so files deleted in the detail screen are gone.
        ListView list = findViewById(R.id.gallery_list);
        // The folder is read and grouped on the main thread each time this screen returns to the
        // front.
        list.setAdapter(new GalleryGroupAdapter(this, MediaUtils.groupGalleryItems(this)));
    }
}
