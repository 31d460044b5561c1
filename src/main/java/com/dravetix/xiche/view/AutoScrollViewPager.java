/*
 * ViewPager that advances pages on a timer and can pass edge swipes to its parent or wrap them
 * around. A handler message with what 0 drives the loop: each delivery calls scrollToNextPage and
 * posts the next message after interval. startAutoScroll and stopAutoScroll set the autoScroll
 * flag and post or remove that message, and touches can pause and resume it. At construction,
 * ViewPager's internal scroller is swapped by reflection for a CustomDurationScroller so the page
 * animation length can be scaled.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends CustomViewPager {
  /**
   * View向左侧划动，即图片向右侧划动
   */
  public static final int DIRECTION_LEFT = 0;
  /**
   * View向右侧划动，即图片向左侧划动
   */
  public static final int DIRECTION_RIGHT = 1;
  /**
   * 默认自动划动时间间隔
   */
  public static final int DEFAULT_INTERVAL = 1500;

  /**
   * 滑动边界值——没有事件透传
   */
  public static final int SLIDE_BORDER_MODE_NONE = 0;
  /**
   * 滑动边界值——将事件传递给父view处理
   */
  public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
  /**
   * 滑动边界值——页面循环滚动
   */
  public static final int SLIDE_BORDER_MODE_CYCLE = 1;

  public static final int SLIDE_BORDER_MODE_DEFAULT = SLIDE_BORDER_MODE_NONE;
  /**
   * Created without a looper argument, so its messages run on the thread that built the view.
   */
  private Handler handler;
  /**
   * 自动滑动间隔时间
   */
  private long interval = DEFAULT_INTERVAL;
  /**
   * 滑动方向
   */
  private int direction = DIRECTION_RIGHT;
  /**
   * 是否循环滚动
   */
  private boolean cycle = true;
  /**
   * 触碰暂停是否启用
   */
  private boolean stopScrollWhenTouch = true;
  /**
   * 是否处于自动播放视图
   */
  public boolean autoScroll = false;
  /**
   * 滑动到边界时的处理方式
   */
  private int slideBorderMode = SLIDE_BORDER_MODE_DEFAULT;
  /**
   * 触碰时暂停为true
   */
  private boolean pausedByTouch = false;
  /**
   * 触碰坐标
   */
  private float lastTouchX = 0;
  /**
   * X of the latest ACTION_DOWN; it is compared with lastTouchX to find the swipe direction on an
   * edge page.
   */
  private float downX = 0;
  /**
   * Whether wrap-around jumps animate; ordinary one-page steps always animate.
   */
  private boolean borderAnimation = true;
  /**
   * 滚动控制器
   */
  private CustomDurationScroller scroller = null;

  public AutoScrollViewPager(Context context) {
    super(context);
    initHandler();
  }

  public AutoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    initHandler();
  }

  private void initHandler() {
    this.handler = new ScrollHandler();
    installCustomScroller();
  }

  public static long getIntervalOf(AutoScrollViewPager pager) {
    return pager.interval;
  }

  /**
   * ScrollHandler goes through this helper and getIntervalOf to reach the pager's private state.
   */
  public static void scheduleNextAfter(AutoScrollViewPager pager, long gap) {
    pager.sendDelayedScroll(gap);
  }

  private void sendDelayedScroll(long delay) {
    // Removing first means a restart replaces the queued step instead of adding a second one, so
    // at most one is pending.
    handler.removeMessages(0);
    handler.sendEmptyMessageDelayed(0, delay);
  }

  private void installCustomScroller() {
    Field scrollerField = null;
    Field interpolatorField = null;
    try {
      // Reads ViewPager's private fields by name; if either lookup fails, the stack trace is
      // printed and the default scroller stays in place.
      scrollerField = ViewPager.class.getDeclaredField("mScroller");
      scrollerField.setAccessible(true);
      interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
      interpolatorField.setAccessible(true);
      scroller = new CustomDurationScroller(getContext(),
          (Interpolator) interpolatorField.get(null));
      scrollerField.set(this, scroller);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /****************** PUBLIC METHODS ******************/

  /**
   * @return the auto-scrolling state.
   */
  public boolean isAutoScrolling() {
    return this.autoScroll;
  }

  public boolean isBorderAnimation() {
    return borderAnimation;
  }

  public boolean isCycleEnabled() {
    return cycle;
  }

  public boolean isStopOnTouch() {
    return stopScrollWhenTouch;
  }

  /**
   * @return the direction to scroll.
   */
  public int getDirection() {
    // Any value other than DIRECTION_LEFT is reported as DIRECTION_RIGHT, matching
    // scrollToNextPage, which steps forward for every value that is not left.
    return (direction == DIRECTION_LEFT) ? AutoScrollViewPager.DIRECTION_LEFT
        : AutoScrollViewPager.DIRECTION_RIGHT;
  }

  public long getInterval() {
    return interval;
  }

  public int getSlideBorderMode() {
    return slideBorderMode;
  }

  /**
   * Scrolls the view to the next page.
   */
  public void scrollToNextPage() {
    PagerAdapter adapter = getAdapter();
    int currentItem = getCurrentItem();
    if (adapter == null) {
      return;
    }
    int totalCount = adapter.getCount();
    // An empty or single-page adapter has no other page to move to.
    if (totalCount <= 1) {
      return;
    }

    // With 5 pages, moving right from page 4 gives 5, which wraps to 0; moving left from page 0
    // gives -1, which wraps to 4; with cycle off the pager stays put at either edge.
    int nextItem = (direction == DIRECTION_LEFT) ? currentItem - 1 : currentItem + 1;
    if (nextItem < 0) {
      if (cycle) {
        setCurrentItem(totalCount - 1, borderAnimation);
      }
    } else if (nextItem == totalCount) {
      if (cycle) {
        setCurrentItem(0, borderAnimation);
      }
    } else {
      setCurrentItem(nextItem, true);
    }
  }

  /**
   * Starts to auto-scroll. Scrolling may be paused by touching, to cancel paused state call
   * stopAutoScroll().
   */
  public void startAutoScroll() {
    autoScroll = true;
    // The first step comes only after a full interval.
    sendDelayedScroll(interval);
  }

  /**
   * Starts to auto-scroll after the given milliseconds.
   *
   * @param delayTimeInMills the delay period before starting to auto-scroll.
   */
  public void startAutoScrollAfter(int delayTimeInMills) {
    this.autoScroll = true;
    // The given delay applies to the first step only; later steps use interval.
    sendDelayedScroll(delayTimeInMills);
  }

  /**
   * Stops auto-scrolling. If you want to cancel the paused state of auto-scrolling, you must call
   * stopAutoScroll().
   */
  public void stopAutoScroll() {
    this.autoScroll = false;
    handler.removeMessages(0);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (stopScrollWhenTouch) {
      // A DOWN while auto-scrolling pauses it and the next UP resumes it; pausedByTouch makes sure
      // only a pause caused by touch gets undone.
      if ((ev.getAction() == MotionEvent.ACTION_DOWN) && autoScroll) {
        pausedByTouch = true;
        stopAutoScroll();
      } else if (ev.getAction() == MotionEvent.ACTION_UP && pausedByTouch) {
        pausedByTouch = false;
        startAutoScroll();
      }
    }
    if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT || slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
      lastTouchX = ev.getX();
      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        downX = lastTouchX;
      }
      int currentItem = getCurrentItem();
      PagerAdapter adapter = getAdapter();
      int pageCount = (adapter == null) ? 0 : adapter.getCount();
      // Matches a drag that starts on the first page and moves right, or starts on the last page
      // and moves left; on the DOWN itself downX equals lastTouchX and so matches both.
      if ((currentItem == 0 && downX <= lastTouchX) || (currentItem == pageCount - 1 && downX >= lastTouchX)) {
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
          // Lets the parent intercept the rest of the gesture.
          getParent().requestDisallowInterceptTouchEvent(false);
        } else {
          if (pageCount > 1 && downX != lastTouchX) {
            // Jumps to the mirror page: with 5 pages, page 0 goes to 4 and page 4 goes to 0.
            setCurrentItem(pageCount - currentItem - 1, borderAnimation);
          }
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
      }
    }
    // For any other touch, the parent is kept from intercepting while the pager handles the
    // gesture.
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.onTouchEvent(ev);
  }

  public void setAutoScroll(boolean autoScroll) {
    // Only sets the flag; no message is posted or removed.
    this.autoScroll = autoScroll;
  }

  public void setBorderAnimation(boolean borderAnimation) {
    this.borderAnimation = borderAnimation;
  }

  public void setCycle(boolean cycle) {
    this.cycle = cycle;
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }

  /**
   * Sets the factor by which the duration of sliding animation will change.
   */
  public void setScrollDurationFactor(double scrollFactor) {
    // Relies on the scroller that the constructor installed.
    scroller.setScrollDurationFactor(scrollFactor);
  }

  /**
   * 设置页面达到边界时的处理方式
   *
   * @param slideBorderMode 事件透传状态
   */
  public void setSlideBorderMode(int slideBorderMode) {
    this.slideBorderMode = slideBorderMode;
  }

  public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
    this.stopScrollWhenTouch = stopScrollWhenTouch;
  }

  public class ScrollHandler extends Handler {

    private ScrollHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      if (msg.what == 0) {
        scrollToNextPage();
        // interval is read again on each step, so setInterval takes effect from the next step.
        AutoScrollViewPager.scheduleNextAfter(AutoScrollViewPager.this, AutoScrollViewPager.getIntervalOf(AutoScrollViewPager.this));
      }
    }
  }
}
