/*
 * A footer for the SmartRefreshLayout library that maps the library's load states onto its own
 * STYLE_ codes. onStateChanged and setNoMoreData both go through setState, which sets the text and
 * starts or stops the loading image's animation. mNoMoreData acts as a latch: while it is true,
 * onStateChanged leaves the footer alone, until setNoMoreData(false) resets the text to the
 * pulling prompt. Most other RefreshFooter callbacks are left empty.
 */
package com.dravetix.xiche.view.recycleview.footview;

import dimen.DimenUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.util.ImageLoadUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.view.BaseRelativeLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 上拉加载更多
 *
 */

public class CNFooterView extends BaseRelativeLayout implements RefreshFooter {


    /**
     * This is the starting value of mState, but its text appears only once setState is called with
     * it.
     */
    public static final int STYLE_LOAD_CLICK = 4;
    /**
     * 加载中
     */
    public static final int STYLE_LOAD_MORE = 1;
    /**
     * 没有更多数据
     */
    public static final int STYLE_LOAD_NODATA = 2;
    /**
     * 加载失败
     */
    public static final int STYLE_LOAD_ERROR = 3;
    /**
     * Used for the drag states before release and after release; their values, 1 to 6, differ from
     * each other so that the switch can tell them apart.
     */
    public static final int STYLE_UP_PULLING = 5;
    public static final int STYLE_RELEASE_REFRESH = 6;
    /**
     * Set only through setNoMoreData while that method is used; while it is true, onStateChanged
     * returns at once.
     */
    public boolean mNoMoreData = false;


    /**
     * Records the last code passed to setState, including codes that no case matches.
     */
    public int mState = STYLE_LOAD_CLICK;
    private SimpleDraweeView footer_loading_progress;
    private TextView footer_refresh_textview;

    /**
     * 底部状态取值标记
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleMarker {
    }

    public CNFooterView(Context context) {
        this(context, null);
    }

    public CNFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_refreshlayout_footer;
    }

    @Override
    public void initView() {

        // setState uses these views, so it must not run before initView has assigned them.
        footer_refresh_textview = getView(R.id.footer_refresh_textview);
        footer_loading_progress = getView(R.id.footer_loading_progress);
        footer_loading_progress.setVisibility(View.GONE);
        // The image is loaded at 30 × 44 dp, converted to pixels, and hidden until some code makes
        // it visible.
        ImageLoadUtils.loadResourceResized(footer_loading_progress, R.drawable.cn_load_more, DimenUtils.dp2px(30.0F), DimenUtils.dp2px(44.0F));
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move along with the content while it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headHeight, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {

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
        if (mNoMoreData) return;//没有更多数据了，就不要再操作Footer了.
        // None and PullUpToLoad show the pulling prompt; LoadReleased, Loading and Refreshing show
        // the loading text; ReleaseToLoad shows the release prompt; any other state leaves the
        // footer as it is.
        switch (newState) {
            case None:
            case PullUpToLoad:
                setState(STYLE_UP_PULLING);
                break;
            case LoadReleased:
            case Loading:
                setState(STYLE_LOAD_MORE);
                break;
            case ReleaseToLoad:
                setState(STYLE_RELEASE_REFRESH);
                break;
            case Refreshing:
                setState(STYLE_LOAD_MORE);
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only when the value changes, so a repeated call does not reset the text; it returns
        // true either way.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                setState(STYLE_LOAD_NODATA);
            } else {
                setState(STYLE_UP_PULLING);
            }
        }
        return true;
    }

    /**
     * StyleMarker has no value list, so any int is accepted here; a code that no case matches
     * changes no text, but it still sets mState and leaves stopAnim false.
     */
    public void setState(@StyleMarker int state) {
        mState = state;
        // The no-data, error and click states stop the animation; the pulling, release and loading
        // states start it.
        boolean stopAnim = false;
        switch (state) {
            case STYLE_UP_PULLING:
                footer_loading_progress.setVisibility(GONE);
                footer_refresh_textview.setText("上拉寻找您喜欢的");
                stopAnim = false;
                break;
            case STYLE_RELEASE_REFRESH:
                footer_loading_progress.setVisibility(GONE);
                footer_refresh_textview.setText("松开寻找您喜欢的");
                stopAnim = false;
                break;
            case STYLE_LOAD_MORE:
                footer_loading_progress.setVisibility(GONE);
                footer_refresh_textview.setText("正在寻找您喜欢的");
                stopAnim = false;
                break;
            case STYLE_LOAD_NODATA:
                footer_loading_progress.setVisibility(GONE);
                footer_refresh_textview.setText("已经到底了");
                stopAnim=true;
                break;
            case STYLE_LOAD_ERROR:
                footer_loading_progress.setVisibility(GONE);
                footer_refresh_textview.setText("网络开小差");
                stopAnim=true;
                break;
            case STYLE_LOAD_CLICK:
                footer_loading_progress.setVisibility(GONE);
                footer_refresh_textview.setText("点击查看更多");
                stopAnim=true;
                break;
        }
        // The start or stop only happens when the image has a controller with an animatable, and
        // it checks isRunning first so the call is skipped when the animation is already in that
        // state.
        if (footer_loading_progress != null && footer_loading_progress.getController() != null && footer_loading_progress.getController().getAnimatable() != null) {

            if (stopAnim) {
                if (footer_loading_progress.getController().getAnimatable().isRunning()) {
                    footer_loading_progress.getController().getAnimatable().stop();
                }
            } else {
                if (!footer_loading_progress.getController().getAnimatable().isRunning()) {
                    footer_loading_progress.getController().getAnimatable().start();
                }
            }
        }

    }


}
