/*
 * Checks the four permissions in order, and the first one not granted sends a request for all four
 * together and stops onCreate. The answer arrives in onRequestPermissionsResult, which opens the
 * camera only when every result is granted. Both paths end in openCamera, which finishes this
 * activity so Back from the camera does not return here.
 */
package com.drarivio.cameraplus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarivio.cameraplus.R;

import unnamed.MediaUtils;

/**
 * The launcher. Asks for what the camera screen needs, then opens it; a refusal ends here, and the
 * next start asks again.
 */
public class PrepareActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
                return;
            }
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as returned when the request is interrupted, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            Toast.makeText(this, R.string.permissions_needed, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        openCamera();
    }

    private void openCamera() {
        // The cache directory is made only now, after the storage permissions are held.
        MediaUtils.ensureCacheDirectory();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
