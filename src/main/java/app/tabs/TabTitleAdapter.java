/*
 * Supplies tab titles and a line indicator to a MagicIndicator common navigator bound to a
 * ViewPager. The titles are copied into the adapter's own list, so later changes to the caller's
 * list are not seen; a null list yields no tabs. Clicking a title first moves the pager to that
 * index, then reports the index to the optional listener.
 */
package app.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.chengniu.base.R;
import com.dravetix.xiche.ui.CNLinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import dimen.DimenUtils;

import listener.OneIntListener;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabTitleAdapter extends CommonNavigatorAdapter {

  private List<String> titles = new ArrayList<>();
  private ViewPager viewPager;
  private OneIntListener onTabClickListener;
  private int yOffset;

  public TabTitleAdapter(List<String> titles, ViewPager viewPager) {
    this.titles.clear();
    this.viewPager = viewPager;
    if (titles != null && titles.size() > 0) {
      this.titles.addAll(titles);
    }
  }

  /**
   * yOffset is in dp; zero or less falls back to 5 dp in getIndicator. The two-argument
   * constructor leaves it at 0 and the listener null.
   */
  public TabTitleAdapter(List<String> titles, ViewPager viewPager,
      OneIntListener onTabClickListener, int yOffset) {
    this.viewPager = viewPager;
    this.onTabClickListener = onTabClickListener;
    this.yOffset = yOffset;
    this.titles.clear();
    if (titles != null && titles.size() > 0) {
      this.titles.addAll(titles);
    }
  }

  /**
   * Each step is skipped when its target is null, so a tab click with neither a pager nor a
   * listener does nothing.
   */
  private void onTabClicked(int position, View view) {
    if (viewPager != null) {
      viewPager.setCurrentItem(position);
    }
    if (onTabClickListener != null) {
      onTabClickListener.getOneInt(position);
    }
  }

  @Override
  public int getCount() {
    return titles.size();
  }

  @Override
  public IPagerIndicator getIndicator(Context context) {
    CNLinePagerIndicator indicator = new CNLinePagerIndicator(context);
    indicator.setYOffset(DimenUtils.dp2px(yOffset > 0 ? yOffset : 5.0f));
    // Exact mode draws a fixed 20 dp line, 3 dp high with 1.5 dp rounded ends, using the two
    // colours given.
    indicator.setMode(CNLinePagerIndicator.MODE_EXACTLY);
    indicator.setColors(
        context.getResources().getColor(R.color.c3c89ff),
        context.getResources().getColor(R.color.c0062ff));
    indicator.setLineHeight(DimenUtils.dp2px(3.0f));
    indicator.setRoundRadius(DimenUtils.dp2px(1.5f));
    int width = DimenUtils.dp2px(20.0f);
    indicator.setLineWidth(width);
    return indicator;
  }

  @Override
  public IPagerTitleView getTitleView(Context context, final int index) {
    // Both states use the same colour and bold face, so selection shows only as 18 sp text against
    // 16 sp.
    SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
      @Override
      public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(16);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      }

      @Override
      public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(18);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      }
    };
    titleView.setNormalColor(
        context.getResources().getColor(R.color.c222222));
    titleView.setSelectedColor(
        context.getResources().getColor(R.color.c222222));
    titleView.setText(titles.get(index));
    titleView.setOnClickListener(
        view -> onTabClicked(index, view));
    return titleView;
  }
}
