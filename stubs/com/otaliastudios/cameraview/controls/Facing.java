package com.otaliastudios.cameraview.controls;

/** Which camera a CameraView shows. */
public enum Facing {
    BACK, FRONT
}
