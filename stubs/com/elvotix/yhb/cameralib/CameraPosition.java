package com.elvotix.yhb.cameralib;

/** Stand-in for the camera library's camera side (no camera under the host). */
public enum CameraPosition {
    FRONT, BACK
}
