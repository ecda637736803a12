package com.drarivio.cameraplus;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * The app process. Hawk holds every setting, so it is ready before any screen reads CameraPrefs.
 */
public class CameraApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any Hawk read; Application.onCreate runs before every activity's.
        Hawk.init(this).build();
    }
}
