/*
 * Single-field holder whose constructor stores the given text unchanged.
 */
package com.elvotix.yhb.model;

/** A picture handed back to the page, as a data URL. */
public class Image {
    public String image;

    public Image(String image) {
        this.image = image;
    }
}
