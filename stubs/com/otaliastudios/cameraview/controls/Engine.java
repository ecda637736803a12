package com.otaliastudios.cameraview.controls;

/** The camera API a CameraView runs on. */
public enum Engine {
    CAMERA1, CAMERA2
}
