/*
 * Plain holder with public fields and no logic; both fields stay null until something assigns
 * them.
 */
package com.elvotix.yhb.model;

/** Options of the page's camera call: the camera page to open and the camera side (front, back). */
public class CameraOption {
    public String url;
    public String type;
}
