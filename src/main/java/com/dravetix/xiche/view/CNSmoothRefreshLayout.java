/*
 * SmartRefreshLayout preset with a CNHeadView header, a CNFooterView footer, a 0.7 drag rate and
 * no load-more while the content does not fill the view. setOnRefreshListener installs one refresh
 * and load-more listener that forwards to a LoadingListener kept in refreshListener and reads that
 * field on each event. Load-more is gated by the footer's integer mState: with no network it sets
 * state 3, and when mState is 2 nothing is forwarded; otherwise it sets state 1 before calling
 * onLoadingMore.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.view.recycleview.footview.CNFooterView;
import com.dravetix.xiche.view.recycleview.headview.CNHeadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listener.OneIntListener;

import androidx.annotation.NonNull;

import app.util.AppLog;
import app.util.NetworkUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class CNSmoothRefreshLayout extends SmartRefreshLayout {

  private CNHeadView headView;
  private CNFooterView footView;
  private LoadingListener refreshListener;

  public CNSmoothRefreshLayout(Context context) {
    super(context);
    initViews(context);
  }


  public CNSmoothRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  /**
   * The anonymous listener below reaches the footer and the listener through these accessors.
   */
  public static CNFooterView getFooterView(CNSmoothRefreshLayout layout) {
    return layout.footView;
  }

  public static LoadingListener getRefreshListener(CNSmoothRefreshLayout layout) {
    return layout.refreshListener;
  }

  private void initViews(Context context) {
    headView = new CNHeadView(context);
    setRefreshHeader(headView);
    setDragRate(0.7f);

    footView = new CNFooterView(context);
    setRefreshFooter(footView);
    setEnableLoadMoreWhenContentNotFull(false);

    // The footer stays hidden until resetFooter shows it.
    setShowHideFooterView(false);
  }


  public void resetFooter() {
    // Sets footer state 4, shows the footer and clears no-more-data, so load-more can fire again.
    footView.setState(4);
    setShowHideFooterView(true);
    setNoMoreData(false);
  }

  @Override
  public RefreshLayout finishRefresh() {
    // Ends load-more too; the no-network branch also ends load-more with finishLoadMore().
    finishLoadMore();
    return super.finishRefresh();
  }

  public int getCNState() {
    // Exposes the footer's raw state, the same integers that setState takes.
    return footView.mState;
  }

  public void setCNState(int state) {
    footView.setState(state);
  }

  public void setOnRefreshListener(LoadingListener refreshListener) {
    this.refreshListener = refreshListener;
    // Replaces any OnRefreshLoadMoreListener set on this layout before.
    setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (CNSmoothRefreshLayout.getRefreshListener(CNSmoothRefreshLayout.this) != null) {
          CNSmoothRefreshLayout.getRefreshListener(CNSmoothRefreshLayout.this).onRefreshing();
        }
      }

      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        AppLog.logInfo("--------------onLoadMore");
        //检查是否无网络
        if (!NetworkUtils.getInstance().isNetworkConnected(CNApplication.getInstance())) {
          CNSmoothRefreshLayout.getFooterView(CNSmoothRefreshLayout.this).setState(3);
          CNSmoothRefreshLayout.this.finishLoadMore(); //无网络时结束加载更多
          return;
        }
        //没有更多数据时不再加载
        if (CNSmoothRefreshLayout.getFooterView(CNSmoothRefreshLayout.this).mState != 2) {
          // Set before the callback, so mState already reads 1 while the caller loads.
          CNSmoothRefreshLayout.getFooterView(CNSmoothRefreshLayout.this).setState(1);
          if (CNSmoothRefreshLayout.getRefreshListener(CNSmoothRefreshLayout.this) != null) {
            CNSmoothRefreshLayout.getRefreshListener(CNSmoothRefreshLayout.this).onLoadingMore();
          }
        }
      }
    });
  }

  public void setOnScorllY(OneIntListener listener) {
    // Passes the listener on to the header; when it fires is decided by CNHeadView.
    headView.setIgetOneInt(listener);
  }

  public void setShowHideFooterView(boolean visible) {
    footView.setVisibility(visible ? VISIBLE : GONE);
  }

  public interface LoadingListener {
    /**
     * 刷新
     */
    void onRefreshing();

    /**
     * 加载更多
     */
    void onLoadingMore();
  }
}
