/*
 * Scales and fades each page by its distance from the centre, capped at one page: at position 0.5
 * the page has scale 0.95 and alpha 0.85, and from one page away it stays at 0.9 and 0.7.
 */
package app.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 卡片式翻页：当前页原大，两侧的页缩小到 90%、略透明。
 */
public class CardPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.3f * offset);
    }
}
