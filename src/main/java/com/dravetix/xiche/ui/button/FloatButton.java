/*
 * Turns a Fresco image view into a draggable floating ad. The owner sets the screen size and the
 * top and bottom limits, then loadURL sizes the view from design units and loads the image.
 * onTouchEvent remembers where the finger and the view started, moves the view once the finger
 * passes the touch slop, keeps it inside the limits, and treats a release without dragging as a
 * click. Limits left at zero relax the clamps, as the move step shows.
 */
package com.dravetix.xiche.ui.button;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Floating ad image that can be dragged over the page: sideways within the screen width, and up
 * and down between the top height (below the title bar) and the bottom height. A touch that does
 * not move is a click.
 */
public class FloatButton extends SimpleDraweeView {
    /** Ad space sizes are given for a 750 px wide design. */
    private static final float DESIGN_WIDTH = 750f;

    /**
     * Pixels. Zero means unset, which turns off width scaling in loadURL and the right-hand clamp
     * while dragging.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * The lowest y the view may take; initTopHeight fills it from the title bar.
     */
    private int topHeight;
    /**
     * The largest y the view may take, applied only when it is greater than topHeight.
     */
    private int bottomHeight;
    private float downX, downY, startX, startY;
    private boolean dragging;

    public FloatButton(Context context) {
        super(context);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    /**
     * The free height below the title bar.
     */
    public int getTopToBottom() {
        return screenHeight - topHeight;
    }

    /**
     * Shows the image at the ad space's size, scaled from the design width to the screen.
     */
    public void loadURL(String url, float width, float height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Skips resizing when the view has no layout params yet, a size is zero or negative, or
        // the screen width is unknown, but the image is still loaded.
        if (lp != null && width > 0 && height > 0 && screenWidth > 0) {
            // Scales both sides by screenWidth/750, so a 150 by 100 design size on a 1080 px
            // screen becomes 216 by 144 px.
            lp.width = (int) (width * screenWidth / DESIGN_WIDTH);
            lp.height = (int) (height * screenWidth / DESIGN_WIDTH);
            setLayoutParams(lp);
        }
        setImageURI(Uri.parse(url));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift any coordinates taken relative to it.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // A drag starts only past the system touch slop, so a small wobble still counts as
                // a click. Once started, it stays on until the next down.
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    // With screenWidth unset, maxX equals the requested x, so only the left edge
                    // at 0 is enforced. Likewise maxY falls back to the requested y when
                    // bottomHeight is not above topHeight.
                    float maxX = screenWidth > 0 ? screenWidth - getWidth() : startX + dx;
                    float maxY = bottomHeight > topHeight ? bottomHeight : startY + dy;
                    setX(Math.max(0, Math.min(startX + dx, maxX)));
                    // Keeps x in 0..screenWidth-width and y in topHeight..bottomHeight; with
                    // topHeight 120 and bottomHeight 1500, a requested y of 80 puts the view at
                    // 120.
                    setY(Math.max(topHeight, Math.min(startY + dy, maxY)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release after any drag is swallowed, so moving the ad never opens it.
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Takes the top height from the title bar once it is laid out.
     */
    public void initTopHeight(View title) {
        if (title != null) {
            // Posted so the height is read after the title's layout pass, since reading it at once
            // can give 0.
            title.post(() -> setTopHeight(title.getHeight()));
        }
    }
}
