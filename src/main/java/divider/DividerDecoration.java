/*
 * RecyclerView decoration that reserves size pixels under every item except the adapter's last and
 * paints a rectangle of the chosen colour there, inset by the list's padding and the two margins.
 * It is built through Builder, which turns colour and margin resource ids into values using its
 * context. Values left unset give size 1, zero margins and colour 0, which is fully transparent.
 */
package divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：颜色、高度和左右边距，画在每一项下面（最后一项除外）。
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int marginLeft;
    private final int marginRight;

    private DividerDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // While an item is being removed, the position can be NO_POSITION (-1), which never equals
        // the last index, so that item keeps its gap.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter, no item counts as last, so every item gets the gap.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the child's layout bottom, so the bar sits in the space that getItemOffsets
            // reserved below the child.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color;
        /**
         * Thickness is 1 pixel when size is never called.
         */
        private int size = 1;
        private int marginLeft;
        private int marginRight;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorRes(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * The value is in pixels, not dp.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder marginRes(int leftRes, int rightRes) {
            marginLeft = context.getResources().getDimensionPixelSize(leftRes);
            marginRight = context.getResources().getDimensionPixelSize(rightRes);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(this);
        }
    }
}
