package com.otaliastudios.cameraview.controls;

/** What a CameraView captures. */
public enum Mode {
    /**
     * No PICTURE value here, unlike CameraView's Mode.
     */
    VIDEO
}
