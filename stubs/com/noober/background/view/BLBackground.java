// Part of the stand-in for com.noober.background (BackgroundLibrary, not served by any registry):
// reads the bl_* background attributes a layout gives a BL view (declared in
// res/values/attrs_stubs_ui.xml) and sets the shape they describe as the view's background.
package com.noober.background.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.noober.background.drawable.DrawableCreator;

final class BLBackground {

    /**
     * BackgroundLibrary also honors attributes for pressed and other states, ripples and more;
     * this stub reads only these eleven and ignores the rest.
     */
    private static final String[] NAMES = {"bl_solid_color", "bl_corners_radius", "bl_corners_topLeftRadius",
            "bl_corners_topRightRadius", "bl_corners_bottomLeftRadius", "bl_corners_bottomRightRadius",
            "bl_stroke_width", "bl_stroke_color", "bl_gradient_startColor", "bl_gradient_endColor", "bl_gradient_angle"};

    private BLBackground() {
    }

    static void apply(View view, AttributeSet attrs) {
        if (attrs == null) return;
        Context context = view.getContext();
        // obtainStyledAttributes wants the ids in ascending order; keep each id's name index beside it.
        int[][] pairs = new int[NAMES.length][];
        int n = 0;
        for (int i = 0; i < NAMES.length; i++) {
            int id = context.getResources().getIdentifier(NAMES[i], "attr", context.getPackageName());
            if (id != 0) pairs[n++] = new int[]{id, i};
        }
        if (n == 0) return;
        java.util.Arrays.sort(pairs, 0, n, (a, b) -> Integer.compare(a[0], b[0]));
        int[] ids = new int[n];
        int[] at = new int[NAMES.length];
        java.util.Arrays.fill(at, -1);
        for (int i = 0; i < n; i++) {
            ids[i] = pairs[i][0];
            at[pairs[i][1]] = i;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        try {
            boolean any = false;
            for (int i = 0; i < n; i++) any |= a.hasValue(i);
            if (!any) return;
            DrawableCreator.Builder builder = new DrawableCreator.Builder();
            if (has(a, at[0])) builder.setSolidColor(a.getColor(at[0], 0));
            if (has(a, at[1])) builder.setCornersRadius(a.getDimension(at[1], 0));
            if (has(a, at[2]) || has(a, at[3]) || has(a, at[4]) || has(a, at[5])) {
                builder.setCornersRadius(dim(a, at[4]), dim(a, at[5]), dim(a, at[2]), dim(a, at[3]));
            }
            if (has(a, at[6])) builder.setStrokeWidth(a.getDimension(at[6], 0));
            if (has(a, at[7])) builder.setStrokeColor(a.getColor(at[7], 0));
            if (has(a, at[8]) && has(a, at[9])) {
                builder.setGradientColor(a.getColor(at[8], 0), a.getColor(at[9], 0));
                builder.setGradientAngle(has(a, at[10]) ? a.getInt(at[10], 0) : 0);
            }
            view.setBackground(builder.build());
        } finally {
            a.recycle();
        }
    }

    private static boolean has(TypedArray a, int index) {
        return index >= 0 && a.hasValue(index);
    }

    private static float dim(TypedArray a, int index) {
        return index >= 0 ? a.getDimension(index, 0) : 0;
    }
}
