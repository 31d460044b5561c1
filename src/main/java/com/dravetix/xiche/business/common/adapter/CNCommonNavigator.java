/*
 * Tab navigator whose adjust mode, set once in the constructor, spreads the tabs across the full
 * width.
 */
package com.dravetix.xiche.business.common.adapter;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 频道页的标签导航：标签平分整行宽度。
 */
public class CNCommonNavigator extends CommonNavigator {

    public CNCommonNavigator(Context context) {
        super(context);
        setAdjustMode(true);
    }
}
