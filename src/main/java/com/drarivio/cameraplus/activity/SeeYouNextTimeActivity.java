package com.drarivio.cameraplus.activity;

import android.os.Bundle;

import com.drarivio.cameraplus.CameraActivity;
import com.drarivio.cameraplus.R;

/** The farewell screen shown on leaving the camera: hosts the app-exit ad and closes on a tap while none shows, or on Back. */
public class SeeYouNextTimeActivity extends CameraActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_you_next_time);
        // Must follow setContentView: hostAd needs ad_root and the content view from this layout.
        hostAd(findViewById(R.id.ad_root), "it_app_exit");
    }
}
