/*
 * Plain holder with public fields; the strings default to null and both flags to false until
 * filled.
 */
package com.elvotix.yhb.model;

/** Options of the page's playAudio call. */
public class MediaOption {
    public String action;
    public String url;
    public String text;
    public boolean reload;
    public boolean loop;
}
