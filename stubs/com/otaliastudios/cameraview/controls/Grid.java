package com.otaliastudios.cameraview.controls;

/** The lines GridLinesLayout draws: none, or a 3x3 grid. */
public enum Grid {
    /**
     * CameraView also has DRAW_4X4 and DRAW_PHI; this stub has only two.
     */
    OFF, DRAW_3X3
}
