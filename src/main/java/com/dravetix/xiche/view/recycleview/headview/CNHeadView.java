/*
 * A pull-to-refresh header for the SmartRefreshLayout library that shows a full-width image above
 * a hint text. getLayoutID supplies the layout and initView looks up and sizes the two views. The
 * refresh layout then calls onMoving on each drag, which passes the offset to an optional
 * listener, and onStateChanged, which swaps the hint text and starts or stops the image's
 * animation.
 */
package com.dravetix.xiche.view.recycleview.headview;

import dimen.DimenUtils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.util.AppLog;
import app.util.ImageLoadUtils;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.view.BaseRelativeLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import listener.OneIntListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CNHeadView extends BaseRelativeLayout implements RefreshHeader {

    //图片
    private SimpleDraweeView header_refresh_sview;
    //刷新提示
    private TextView header_refresh_hint;
    private OneIntListener mIgetOneInt;

    public CNHeadView(Context context) {
        this(context, null);
    }

    public CNHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_refreshlayout_header;
    }

    @Override
    public void initView() {
        header_refresh_sview = (SimpleDraweeView)getView(R.id.header_refresh_sview);
        header_refresh_hint = (TextView)getView(R.id.header_refresh_hint);
        //图片宽度铺满屏幕，高度按75:27比例
        header_refresh_sview.getLayoutParams().width = DimenUtils.getScreenWidth();
        // Height keeps a 75:27 ratio to the screen width with integer division, e.g. width 1080
        // gives 1080*27/75 = 388.
        header_refresh_sview.getLayoutParams().height = DimenUtils.getScreenWidth() *27 /75;
        // Decodes the drawable at the same size as the view, so the bitmap matches the box just
        // set.
        ImageLoadUtils.loadResourceResized(header_refresh_sview, R.drawable.cn_refresh, DimenUtils.getScreenWidth(), DimenUtils.getScreenWidth() *27 /75);

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Tells the refresh layout to use the Scale style for this header while it is pulled.
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        AppLog.logInfo("-------------offset = "+offset);
        // The listener is optional and gets the raw pixel offset on every move, dragging or
        // animating.
        if(null!=mIgetOneInt)mIgetOneInt.getOneInt(offset);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
            // The return value is the delay in milliseconds before the header closes; 0 closes it
            // at once.
            return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed here leave both the text and the animation as they were.
        switch (newState) {
            case None:
            case RefreshFinish:
            // None and RefreshFinish share this branch. It stops the animation but keeps the last
            // hint text. The null checks cover a view that was not found and an image with no
            // animation.
            DraweeController controller = header_refresh_sview != null ? header_refresh_sview.getController() : null;
            if (controller != null) {
                    Animatable animation = controller.getAnimatable();
                if (animation != null && animation.isRunning())
                    animation.stop();
            }
                break;
            case PullDownToRefresh:
                header_refresh_hint.setText("下拉寻找您喜欢的");
                break;
            case Refreshing:
                header_refresh_hint.setText("正在寻找...");
                DraweeController controller1 = header_refresh_sview != null ? header_refresh_sview.getController() : null;
                if (controller1!= null) {
                    // getAnimatable is only non-null for an animated image, so a still image skips
                    // this.
                    Animatable animation = controller1.getAnimatable();
                    // The isRunning check means a repeated Refreshing state does not restart the
                    // animation.
                    if (animation != null && !animation.isRunning())
                        animation.start();
                }
                break;
            case ReleaseToRefresh:
                header_refresh_hint.setText("松开寻找您喜欢的");
                break;
        }
    }

    /**
     * Holds a single listener: a new call replaces the old one, and null stops the offset
     * callbacks.
     */
    public void setIgetOneInt(OneIntListener igetOneInt) {
        mIgetOneInt = igetOneInt;
    }
}
