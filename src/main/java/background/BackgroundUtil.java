package background;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Backgrounds drawn in code: a rounded card of one colour with a soft shadow around it.
 */
public class BackgroundUtil {

    /**
     * Sets a rounded card with a shadow as the view's background; the view gets padding so that
     * its content stays inside the card.
     */
    public static void setShadowBackground(View view, int bgColor, int radius, int shadowColor,
                                           int shadowRadius, int offsetX, int offsetY) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(bgColor, radius, shadowColor, shadowRadius, offsetX, offsetY));
        view.setPadding(shadowRadius + Math.abs(offsetX), shadowRadius + Math.abs(offsetY),
                shadowRadius + Math.abs(offsetX), shadowRadius + Math.abs(offsetY));
    }

    private static class ShadowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int radius;
        private final int inset;

        ShadowDrawable(int bgColor, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
            this.radius = radius;
            this.inset = shadowRadius + Math.max(Math.abs(offsetX), Math.abs(offsetY));
            paint.setColor(bgColor);
            paint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        }

        @Override
        public void draw(Canvas canvas) {
            rect.set(getBounds());
            rect.inset(inset, inset);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
