/*
 * Plain holder with public fields and no logic, so every option the page leaves out stays null.
 */
package com.elvotix.yhb.model;

import java.util.Map;

/**
 * Options of the page's faceVerify call: the camera page to open (url, sdkKey), the camera side
 * (type), the action on the camera page, the kind of verification (faceType: picture, action, ...),
 * the photo quality and where photos and videos are uploaded.
 */
public class VerifyOption {
    public String url;
    public String sdkKey;
    public String type;
    public String action;
    public String data;
    public String faceType;
    public String quality;
    public String picUploadPath;
    public String picUploadType;
    public String uploadPath;
    public String uploadType;
    /**
     * Integer rather than int, so a missing value stays null instead of reading as 0.
     */
    public Integer minTime;
    /**
     * Extra request headers and form fields; either map is null when not given.
     */
    public Map<String, String> headerParams;
    public Map<String, String> params;
}
