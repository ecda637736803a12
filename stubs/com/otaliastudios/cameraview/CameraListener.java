package com.otaliastudios.cameraview;

import android.graphics.PointF;

/** Receives the camera's events on the main thread; every method does nothing by default. */
public abstract class CameraListener {
    public void onCameraOpened(CameraOptions options) {
    }

    public void onAutoFocusStart(PointF point) {
    }

    public void onAutoFocusEnd(boolean successful, PointF point) {
    }

    public void onVideoTaken(VideoResult result) {
    }
}
