/*
 * Builder whose with() makes a new instance on each call. Its setters store the base URL, phone
 * and channel and return this for chaining, and goWithToken turns them into a launch intent. The
 * image engine is static, so one set through any instance stays for every later getImageEngine
 * call.
 */
package com.elvotix.yhb.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Entry of the yhb web module: collects the host's settings and opens YhbWebActivity on the
 * base URL with the access token, phone and channel as query parameters.
 */
public class YHB {

    /** Loads an image for the module's pages; the host hands in its own loader. */
    public interface ImageEngine {
        void loadImage(Context context, ImageView imageView, String url);
    }

    /**
     * Shared by all instances and null until a host sets one.
     */
    private static ImageEngine sImageEngine;

    private final Context context;
    private String baseUrl;
    private String phone;
    private String channel;

    private YHB(Context context) {
        this.context = context;
    }

    public static YHB with(Context context) {
        return new YHB(context);
    }

    public static ImageEngine getImageEngine() {
        return sImageEngine;
    }

    public YHB imageEngine(ImageEngine engine) {
        sImageEngine = engine;
        return this;
    }

    public YHB baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public YHB phone(String phone) {
        this.phone = phone;
        return this;
    }

    public YHB channel(String channel) {
        this.channel = channel;
        return this;
    }

    /** Opens the page; without a base URL there is nothing to open. */
    public void goWithToken(String token) {
        if (context == null || TextUtils.isEmpty(baseUrl)) {
            return;
        }
        // Only non-empty values are added: baseUrl page with token t1 and an empty phone and
        // channel gives page?token=t1. Uri.Builder encodes the values and keeps baseUrl's existing
        // query.
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (!TextUtils.isEmpty(token)) builder.appendQueryParameter("token", token);
        if (!TextUtils.isEmpty(phone)) builder.appendQueryParameter("phone", phone);
        if (!TextUtils.isEmpty(channel)) builder.appendQueryParameter("channel", channel);
        // The activity is named by its class string, and the full URL travels in the WEB_URL
        // extra.
        Intent intent = new Intent()
                .setComponent(new ComponentName(context, "com.elvotix.yhb.core.YhbWebActivity"))
                .putExtra("WEB_URL", builder.build().toString());
        // Starting an activity from a context that isn't an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK; from an Activity the page joins that task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
