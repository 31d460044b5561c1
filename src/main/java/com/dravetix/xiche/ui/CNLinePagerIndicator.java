/*
 * A LinePagerIndicator with no behaviour of its own. It gives the app one named indicator type,
 * and whoever creates it applies the settings.
 */
package com.dravetix.xiche.ui;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The app's tab underline: a line indicator set up by TabTitleAdapter (width, height, colours).
 */
public class CNLinePagerIndicator extends LinePagerIndicator {

    public CNLinePagerIndicator(Context context) {
        super(context);
    }
}
