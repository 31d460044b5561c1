/*
 * Shows an image with clickable hot zones and tells a listener which zone was tapped. Zone data
 * from setLocalRects is scaled by the view's current width and height into pixel Rects in
 * initDatas. This runs again whenever onLayout sees a new size. On ACTION_DOWN the touch point is
 * matched against those Rects to set mCheckPosition. The view's own click listener then passes
 * that index, or -1 for no zone, to OnSplitClickListener. A static preview flag additionally
 * paints the zones over the image.
 */
package com.dravetix.xiche.business.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 可浏览拆分的 Drawee控件
 */
public class SpliteSimpleDraweeView extends SimpleDraweeView {

    /**
     * Static, so switching preview mode affects every instance in the process.
     */
    public static boolean isPreview = false;
    private OnSplitClickListener mOnSplitSDVClickListener;
    private float mTouchX;
    private float mTouchY;

    private int width = -1;
    private int height = -1;

    /** 点击了哪些 */
    private int mCheckPosition = -1;
    /** 本地的rect,绘制和判断用 */
    private List<Rect> mRects = new ArrayList<Rect>();
    /** 传进来的信息 */
    private List<GetAdInfoRes.HotZone> mLocalRects = new ArrayList<GetAdInfoRes.HotZone>();

    /**
     * Reports the index found by the last ACTION_DOWN, so the click always carries the zone under
     * the finger at press time.
     */
    private void dispatchClick(View view) {
        if (mOnSplitSDVClickListener != null)
            mOnSplitSDVClickListener.onSplitClick(view, mCheckPosition);
    }

     /**
      * Set on ACTION_DOWN and cleared on up, cancel or pointer-up, so a second DOWN before release
      * skips the hit test and keeps the earlier position.
      */
     private boolean isClickIng = false;

    public SpliteSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public SpliteSimpleDraweeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SpliteSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SpliteSimpleDraweeView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public SpliteSimpleDraweeView(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.setClickable(true);
        initView();
    }

    private void initView() {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(v);
            }
        });

    }

    /**
     * Rebuilds mRects from scratch; with an empty list or a zero dimension it leaves mRects empty,
     * so every touch yields position -1.
     */
    public void initDatas() {
        mRects.clear();
        if (mLocalRects == null || mLocalRects.size() == 0 || width == 0 || height == 0) {
            return;
        }
        for (int i = 0; i < mLocalRects.size(); i++) {
            GetAdInfoRes.HotZone rect = mLocalRects.get(i);
            // Each value is multiplied by the view size, then truncated. For example, width 1000,
            // height 500 and a zone with left 0.1, top 0.2, width 0.3, height 0.4 give Rect(100,
            // 100, 400, 300).
            Rect mRect = new Rect((int) (width * rect.getLeft1()), (int) (height * rect.getTop1()), (int) (width * rect.getLeft1() + width * rect.getWidth1()),
                    (int) (height * rect.getTop1() + height * rect.getHeight1()));
            mRects.add(mRect);
        }

    }

    /**
     * Copies the entries into the view's own list, so later changes to the caller's list do not
     * alter the stored zones.
     */
    public void setLocalRects(List<GetAdInfoRes.HotZone> rects) {
        mLocalRects.clear();
        if (rects != null && rects.size() > 0) {
            mLocalRects.addAll(rects);
        }
        initDatas();
    }

    public void setOnSplitSDVClickListener(final OnSplitClickListener listener) {
        this.mOnSplitSDVClickListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPreview) {
            Paint randomPaint = new Paint();
            randomPaint.setColor(Color.BLUE);
            for (int i = 0; i < mRects.size(); i++) {
                // Cycles fill colours white, blue, yellow by index, so neighbouring zones are told
                // apart.
                int pisi = i % 3;
                if (pisi == 0) {
                    randomPaint.setColor(Color.WHITE);
                } else if (pisi == 1) {
                    randomPaint.setColor(Color.BLUE);
                } else {
                    randomPaint.setColor(Color.YELLOW);
                }
                canvas.drawRect(new Rect(mRects.get(i).left, mRects.get(i).top,
                        mRects.get(i).right, mRects.get(i).bottom), randomPaint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        // Recomputes pixel Rects only when the size actually changes, keeping hit testing in step
        // with the current bounds.
        if ((width != w || height != h)) {
            width = w;
            height = h;
            initDatas();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isClickIng) {
                    return super.onTouchEvent(event);
                } else {
                    isClickIng = true;
                }
                mTouchX = event.getX();
                mTouchY = event.getY();
                mCheckPosition = -1;
                if (mRects != null) {
                    for (int i = 0; i < mRects.size(); i++) {
                        // The first zone in list order that contains the point wins, so with
                        // overlapping zones the earlier index is reported.
                        if (mRects.get(i).contains((int) mTouchX, (int) mTouchY)) {
                            mCheckPosition = i;
                            if (isPreview)
                                this.invalidate();
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                isClickIng = false;
                break;
        }
        // Always handed to the superclass, which performs the click that triggers dispatchClick.
        return super.onTouchEvent(event);
    }


    public interface OnSplitClickListener {

        public void onSplitClick(View view, int position);
    }

}
