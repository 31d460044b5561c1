/*
 * Process-wide picker settings: one eagerly created instance whose public fields are set before a
 * pick and then read by the picker's views. Every caller shares the instance and can overwrite its
 * fields.
 */
package com.elvotix.yhb.rximagepicker.rximagepicker_extension.entity;

import com.elvotix.yhb.rximagepicker.rximagepicker_extension.engine.ImageEngine;

/** The picker's settings for the current pick: its theme and its thumbnail loader. */
public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    /**
     * Theme resource id; 0 until someone sets it.
     */
    public int themeId;
    public ImageEngine imageEngine;

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }
}
