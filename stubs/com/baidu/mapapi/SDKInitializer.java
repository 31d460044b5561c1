// Stand-in for Baidu Map SDK's SDKInitializer (not served here): there is no map engine to start, and the
// stand-ins work in BD-09 coordinates whatever type is set.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
