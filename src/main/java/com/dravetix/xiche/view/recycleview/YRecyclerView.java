/*
 * A RecyclerView that picks its layout manager from stored settings: columns, linearLayout,
 * centered, horizontal and canScroll. setSimpleAdapter (or bindAdapter) and setAdapterWithLoadMore
 * read those settings only when called, build a CenterLayoutManager, GridLayoutManager or
 * StaggeredGridLayoutManager, attach it and then set the adapter, so the setters must run before
 * them. setAdapterWithLoadMore also adds a scroll listener that tracks the last visible position,
 * sets load state 34 and calls onLoadMore at the end of the list, and forwards scroll states and
 * dy to the optional listeners. Touch handling decides when the parent may take a gesture, and
 * noSlide makes the list measure to its full content height.
 */
package com.dravetix.xiche.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapters.LoadMore;
import adapters.LoadMoreAdapter;

import app.util.AppLog;

import listener.OneIntListener;

public class YRecyclerView extends RecyclerView {


    /**
     * Receives the dy of every scroll, but only from the listener added by setAdapterWithLoadMore.
     */
    private OneIntListener oneIntListener;

    /**
     * Each field keeps the last manager of its kind that was built; the load-more listeners and
     * scrollToPos read these fields rather than getLayoutManager().
     */
    private GridLayoutManager gridManager;
    private LinearLayoutManager linearManager;

    private StaggeredGridLayoutManager staggeredManager;
    private ScrollStateListener scrollStateListener;
    /**
     * Kept so the next setAdapterWithLoadMore call can remove it before adding a new one; it is
     * null until the first such call.
     */
    private RecyclerView.OnScrollListener loadMoreScrollListener;
    /**
     * 为 true 时横向排列，否则纵向（方向值 0 为横向，1 为纵向）
     */
    private boolean horizontal = false;
    /**
     * 用于计算每项占用的列数
     */
    private int viewSpan = 1;

    /**
     * 列表的列数
     */
    private int columns = 1;
    /**
     * 布局样式
     */
    private boolean linearLayout = true;
    /**
     * 布局是否居中
     */
    private boolean centered = false;
    /**
     * 是否能滑动
     */
    private boolean canScroll = true;
    /**
     * 是否按全部内容高度测量，不在自身内滑动
     */
    private boolean noSlide = false;
    /**
     * 系统默认最小滑动距离
     */
    private int touchSlop;

    /**
     * Gets every scroll state change, after the load-more check has run; it is called only by the
     * listeners that setAdapterWithLoadMore adds.
     */
    public interface ScrollStateListener {
        void onScrollState(int state);
    }

    public YRecyclerView(Context context) {
        this(context, null);
    }

    public YRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once here and used as the threshold in onTouchEvent.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The constructors do not call this, so callers invoke it themselves; it turns off nested
     * scrolling and declares a fixed size.
     */
    public void init() {
        setHasFixedSize(true);
        setNestedScrollingEnabled(false);
    }


    /**
     * Hold the position of the last ACTION_DOWN; moves are measured from this point, not from the
     * previous move.
     */
    public int lastTouchY, lastTouchX;

    public void setNoSlide(boolean nos) {
        noSlide = nos;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The size Integer.MAX_VALUE >> 2 fits in the MeasureSpec size bits, so AT_MOST with it
        // lets the list take its full content height instead of the parent's limit.
        int expandSpec = noSlide ?
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) e.getX();
                lastTouchY = (int) e.getY();
                // The list claims the gesture from its first touch, so the parent cannot intercept
                // until a move gives it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                AppLog.logDebug("motion_event---down   x==y  " + lastTouchX + " ==== " + lastTouchY);
                break;

            case MotionEvent.ACTION_MOVE:

                AppLog.logDebug("motion_event---move   x==y  " + lastTouchX + " ==== " + lastTouchY);
                int endY = (int) e.getY();
                int endX = (int) e.getX();
                // The parent may intercept only on a mostly vertical drag; with touchSlop 8, a
                // move of dy 20 and dx 5 releases it, while dx 16 or more keeps the list's claim.
                if (Math.abs(endY - lastTouchY) > touchSlop && Math.abs(endX - lastTouchX) < touchSlop*2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                AppLog.logDebug("motion_event---up   x==y  " + lastTouchX + " ==== " + lastTouchY);

                break;
        }
        // The super call always runs, so the list's own scrolling still handles the event whatever
        // was decided for the parent.
        return super.onTouchEvent(e);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            // This overwrites viewSpan on every grid manager, so setViewSpan only has an effect
            // when it is called after the manager is set.
            viewSpan = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // The span is read again on each call; with span count 3 and viewSpan 3 each
                    // item takes 1 column, and setViewSpan(1) makes each item take all 3.
                    return ((GridLayoutManager) getLayoutManager()).getSpanCount() - getViewSpan() + 1;
                }
            });
        }
    }

    /** Lays the list out by its columns and sets the adapter (as setSimpleAdapter). */
    public void bindAdapter(RecyclerView.Adapter adapter) {
        setSimpleAdapter(adapter);
    }

    public void setSimpleAdapter(RecyclerView.Adapter adapter) {
        // A null adapter leaves the layout manager and adapter as they were.
        if (adapter == null) {
            return;
        }
        // linearLayout with centered builds a CenterLayoutManager and returns early; linearLayout
        // alone builds a grid of columns; otherwise a staggered grid of columns is built.
        if (linearLayout) {
            if (centered) {
                linearManager = new CenterLayoutManager(getContext());
                if (linearManager != null) {
                    linearManager.setOrientation(horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
                }
                setLayoutManager(linearManager);
                setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                setAdapter(adapter);
                return;
            } else {
                // Only this grid gates scrolling on canScroll; the managers built elsewhere ignore
                // setCanScroll.
                gridManager = new GridLayoutManager(getContext(), columns) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return isCanScroll(YRecyclerView.this);
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return isCanScroll(YRecyclerView.this);
                    }
                };
            }

        } else {
            staggeredManager = new StaggeredGridLayoutManager(columns,
                    StaggeredGridLayoutManager.VERTICAL);
        }
        if (staggeredManager != null) {
            staggeredManager.setOrientation(horizontal ? StaggeredGridLayoutManager.HORIZONTAL : StaggeredGridLayoutManager.VERTICAL);
        }
        if (gridManager != null) {
            gridManager.setOrientation(horizontal ? GridLayoutManager.HORIZONTAL : GridLayoutManager.VERTICAL);
        }
        // Only one of gridManager and staggeredManager is built per call, but a manager built by
        // an earlier call stays in its field. Both orientation setters above can therefore run,
        // and scrollToPos scrolls only the attached one.
        setLayoutManager(linearLayout ? gridManager : staggeredManager);
        setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        setAdapter(adapter);
    }

    private int findMax(int[] lastPositions) {
        // Reads index 0 first, so the array needs at least one entry; for {4, 7, 5} the result is
        // 7.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Builds the layout manager from linearLayout and centered, then attaches a scroll listener.
     * The listener calls onLoadMore, after setting load state 34, once the last item is reached.
     * setLoadState runs before onLoadMore so the footer shows its state before loading begins.
     * Each call replaces the listener that an earlier call attached.
     */
    public void setAdapterWithLoadMore(final LoadMoreAdapter adapter, final LoadMore.OnLoadMoreListener loadMore) {
        if (adapter == null) {
            return;
        }
        // Runs before any branch, so only one load-more listener is attached at a time.
        removeOnScrollListener(loadMoreScrollListener);
        if (linearLayout) {
            if (centered) {
                linearManager = new CenterLayoutManager(getContext());
                if (linearManager != null) {
                    linearManager.setOrientation(horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
                }
                setLayoutManager(linearManager);
                setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                addOnScrollListener(loadMoreScrollListener = new RecyclerView.OnScrollListener() {
                    private int extraCount = 0;
                    private int lastVisiblePosition;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // mAllCount drops extraCount items from the count when extraCount is
                        // nonzero and smaller than the count; otherwise it is the full count.
                        boolean hasExtra = adapter.getItemCount() > extraCount && extraCount != 0;
                        int mAllCount;
                        if (hasExtra) {
                            mAllCount = adapter.getItemCount() - extraCount;
                        } else {
                            mAllCount = adapter.getItemCount();
                        }
                        if (hasExtra && loadMore != null && (lastVisiblePosition + 1) >= mAllCount) {
                            adapter.setLoadState(34);
                            loadMore.onLoadMore();
                            return;
                        }

                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // With 20 items, a stop while position 19 is visible gives 19 + 1 ==
                            // 20 and starts a load; the size check below keeps a list of 0 or 1
                            // items from loading.
                            if (lastVisiblePosition + 1 == mAllCount) {
                                if (adapter.getItemCount() > 1) {
                                    if (loadMore != null) {
                                        adapter.setLoadState(34);
                                        loadMore.onLoadMore();
                                    }
                                }
                            }
                        }
                        if (getScrollStateListener(YRecyclerView.this) != null) {
                            getScrollStateListener(YRecyclerView.this).onScrollState(newState);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Updated only on scroll events, so it stays 0 until the list first
                        // scrolls.
                        lastVisiblePosition = getLinearManager(YRecyclerView.this).findLastVisibleItemPosition();

                        if (getOneIntListener(YRecyclerView.this) != null) {
                            getOneIntListener(YRecyclerView.this).getOneInt(dy);
                        }
                    }
                });
                setAdapter(adapter);
                return;
            } else {
                gridManager = new GridLayoutManager(getContext(), columns);
            }
        } else {
            staggeredManager = new StaggeredGridLayoutManager(columns,
                    StaggeredGridLayoutManager.VERTICAL);
        }
        // Here the manager is attached before its orientation is set, while setSimpleAdapter sets
        // the orientation first.
        setLayoutManager(linearLayout ? gridManager : staggeredManager);
        if (staggeredManager != null) {
            staggeredManager.setOrientation(horizontal ? StaggeredGridLayoutManager.HORIZONTAL : StaggeredGridLayoutManager.VERTICAL);
        }
        if (gridManager != null) {
            gridManager.setOrientation(horizontal ? GridLayoutManager.HORIZONTAL : GridLayoutManager.VERTICAL);
        }
        setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        addOnScrollListener(loadMoreScrollListener = new RecyclerView.OnScrollListener() {

            private int lastVisiblePosition;
            private int[] positions;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads only when the scroll comes to rest with the last adapter position
                    // visible and the list holds more than one item.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        if (adapter.getItemCount() > 1) {
                            if (loadMore != null) {
                                adapter.setLoadState(34);
                                loadMore.onLoadMore();
                            }
                        }
                    }
                }
                if (getScrollStateListener(YRecyclerView.this) != null) {
                    getScrollStateListener(YRecyclerView.this).onScrollState(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads the field for the type that linearLayout names now, which is the manager
                // built by this call.
                if (isLinearLayout(YRecyclerView.this)) {
                    lastVisiblePosition = getGridManager(YRecyclerView.this)
                            .findLastVisibleItemPosition();
                } else {
                    // The array is sized to the span count and reused on every scroll; it is
                    // made anew when the attached manager has another span count.
                    if (positions == null || positions.length != getStaggeredManager(YRecyclerView.this).getSpanCount()) {
                        positions = new int[getStaggeredManager(YRecyclerView.this).getSpanCount()];
                    }
                    getStaggeredManager(YRecyclerView.this).findLastVisibleItemPositions(positions);
                    // In a staggered grid each span has its own last visible item, so the largest
                    // one is used; for spans {8, 9} it is 9.
                    lastVisiblePosition = findMaxOf(YRecyclerView.this, positions);
                }
                if (getOneIntListener(YRecyclerView.this) != null) {
                    getOneIntListener(YRecyclerView.this).getOneInt(dy);
                }
            }
        });
        setAdapter(adapter);
    }

    /**
     * Aligns the item to the start of the list with offset 0. When the CenterLayoutManager is
     * attached, neither branch matches and nothing scrolls.
     */
    public void scrollToPos(int position) {
        if (gridManager != null && getLayoutManager() == gridManager) {
            gridManager.scrollToPositionWithOffset(position, 0);
        } else if (staggeredManager != null && getLayoutManager() == staggeredManager) {
            staggeredManager.scrollToPositionWithOffset(position, 0);
        }
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getViewSpan() {
        return viewSpan;
    }

    /**
     * Like the other setters, this only stores values until the next setSimpleAdapter or
     * setAdapterWithLoadMore call builds a manager.
     */
    public void setLayoutConfig(int columns, boolean linear) {
        this.columns = columns;
        this.linearLayout = linear;

    }

    /**
     * Must come after the layout manager is set, because setLayoutManager resets viewSpan to the
     * span count.
     */
    public void setViewSpan(int viewSpan) {
        this.viewSpan = viewSpan;
    }

    /**
     * 判断是否为 LinearLayout
     */
    private static boolean isLinearLayout(YRecyclerView xRclView) {
        return xRclView.linearLayout;
    }

    private static boolean isCanScroll(YRecyclerView xRclView) {
        return xRclView.canScroll;
    }

    public void setCanScroll(boolean can) {
        this.canScroll = can;
    }

    private static ScrollStateListener getScrollStateListener(YRecyclerView xRclView) {
        return xRclView.scrollStateListener;
    }

    private static GridLayoutManager getGridManager(YRecyclerView xRclView) {
        return xRclView.gridManager;
    }

    private static LinearLayoutManager getLinearManager(YRecyclerView xRclView) {
        return xRclView.linearManager;
    }

    private static OneIntListener getOneIntListener(YRecyclerView xRclView) {
        return xRclView.oneIntListener;
    }

    /**
     * 瀑布布局
     */
    private static StaggeredGridLayoutManager getStaggeredManager(YRecyclerView xRclView) {
        return xRclView.staggeredManager;
    }

    /**
     * 设置 recyclerView 的方向
     */
    public void setOrientation(boolean horizontal) {
        this.horizontal = horizontal;
    }


    /**
     * 居中样式
     */
    public static class CenterLayoutManager extends LinearLayoutManager {


        public CenterLayoutManager(Context context) {
            super(context);
        }

        public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            androidx.recyclerview.widget.LinearSmoothScroller linearSmoothScroller =
                    new CenterSmoothScroller(recyclerView.getContext());
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

        public static class CenterSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

            public CenterSmoothScroller(Context context) {
                super(context);
            }

            //返回：滑动的时候，最终的移动位置是RecyclerView 的中心点
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Moves the view's centre onto the box's centre and ignores snapPreference; for
                // box 0–1000 and view 100–300 it returns 500 − 200 = 300.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
            //返回: 滑过1px时,经历的时间(ms)。

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives the milliseconds for each pixel; at densityDpi 480 that is about 0.21 ms,
                // so 1000 px takes about 208 ms.
                return 100f / displayMetrics.densityDpi;
            }

        }
    }

    private int findMaxOf(YRecyclerView yRclView, int[] lastPositions) {
        return yRclView.findMax(lastPositions);
    }

    /**
     * Applies only when linearLayout is true, and only at the next adapter call.
     */
    public void setCenter(boolean centered) {
        this.centered = centered;
    }

    public void setmScrollStyle(ScrollStateListener listener) {
        scrollStateListener = listener;
    }

    public void setmIgetOneInt(OneIntListener oneIntListener) {
        this.oneIntListener = oneIntListener;
    }

}
