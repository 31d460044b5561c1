/*
 * Binds a Material TabLayout to titles from a string-array resource. When enabled, it restyles
 * each tab's custom text view as tabs are selected and unselected. Construction registers the
 * helper as tab listener and builds the tabs at once through setTabs. setupWithViewPager can link
 * a ViewPager afterwards, and removePageListener unhooks it. On a selection change it records the
 * position, notifies an optional OnTabCheckListener and switches the tab text between a large bold
 * style and a small normal style; the ViewPager page callbacks are registered but do nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dravetix.xiche.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.annotation.IntRange;

import app.util.AppLog;

public class TabLayoutHelper implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {



    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Context context;
    /**
     * Only onTabSelected writes this, so it reads 0 until the first selection callback.
     */
    private int selectedPosition=0;
    private OnTabCheckListener checkListener;
    /**
     * Holds the titles last loaded by setTabs; getTabView reads from it by index.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * When false, no custom views are installed and updateTabTextView does nothing.
     */
    private boolean updateTabText = true;

    public interface OnTabCheckListener{
        void onCheckTabPosition(int pos);
    }
    public TabLayoutHelper(TabLayout tabLayout, @IntRange(from = 0) int currentPageIndex) {
        init(tabLayout,currentPageIndex,true);
    }
    public TabLayoutHelper(TabLayout tabLayout, @IntRange(from = 0) int currentPageIndex,boolean isUpdateTabTextView) {
        init(tabLayout,currentPageIndex,isUpdateTabTextView);
    }

    /**
     * A null TabLayout leaves every field unset, so later calls that check context or tabLayout
     * return early. The index argument goes to setTabs, which uses it as a string-array resource
     * id.
     */
    private void init(TabLayout tabLayout, @IntRange(from = 0) int currentPageIndex, boolean isUpdateTabTextView){
        if (tabLayout==null)
            return;
        this.tabLayout = tabLayout;
        this.context = tabLayout.getContext();
        this.updateTabText = isUpdateTabTextView;
        this.tabLayout.addOnTabSelectedListener(this);

        setTabs(currentPageIndex);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is recorded first, so getSelectedPosition is already current when the
        // listener runs.
        selectedPosition = tab.getPosition();
        if (checkListener != null){
            checkListener.onCheckTabPosition(selectedPosition);
        }
        updateTabTextView(tab,true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabTextView(tab,false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Inflates a fresh tab view on each call. The title and c222222 color are set only when
     * currentPosition lies within tabTitles; otherwise the view keeps its layout defaults.
     */
    public View getTabView(int currentPosition) {
        AppLog.logDebug("--------------------------getTabView currentPosition = " + currentPosition + "mContext = " + (context == null));
        if (context == null)
            return null;

        View v = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_item_textview);
        AppLog.logDebug("--------------------------getTabView Tabs = " + (tabTitles != null) + "<> = " + ((tabTitles.size() <= currentPosition)?false:true));
        if (tabTitles != null && tabTitles.size() > currentPosition){

            tv.setText(tabTitles.get(currentPosition));
            tv.setTextColor(context.getResources().getColor(com.chengniu.base.R.color.c222222));
        }
        return v;
    }

    public void removePageListener(){
        if (viewPager!=null){
            viewPager.removeOnPageChangeListener(this);
        }
    }

    public void setOnCheckTabListener(OnTabCheckListener checkTabListener){
        this.checkListener = checkTabListener;
    }

    /**
     * tabs is a string-array resource id. The stored titles are replaced, but tabs already in the
     * layout are not removed, so a second call appends another full set.
     */
    public void setTabs(@IntRange(from = 0) int tabs){
        if (context == null || tabLayout == null)
            return;

        List<String> tabList = Arrays.asList(context.getResources().getStringArray(tabs));
        tabTitles.clear();
        if (tabList!=null)
            tabTitles.addAll(tabList);

        // An empty array stops here after the clear, so no tabs are added.
        if (tabTitles == null || tabTitles.size() <= 0)
            return;

        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tabView = tabLayout.newTab()
            .setText(tabTitles.get(i));
            tabLayout.addTab(tabView);
        }

        AppLog.logDebug("--------------------------setTabs isUpdateTabTextView = " + updateTabText + "size = " + tabTitles.size());

        // Custom views are installed only once all tabs exist. The selected tab is then styled
        // directly, because its selection callback may have fired before it had a custom view.
        if (updateTabText){
            for (int i = 0; i < tabTitles.size(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                AppLog.logDebug("--------------------------setTabs tab = " + (tab == null));
                if (tab!=null)
                    tab.setCustomView(getTabView(i));
            }
            updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()),true);
        }
    }

    /**
     * A null ViewPager is ignored. The helper is also added as page listener, though its page
     * callbacks are empty.
     */
    public void setupWithViewPager(ViewPager viewPager){
        if (viewPager!=null){
            this.viewPager = viewPager;
            this.tabLayout.setupWithViewPager(viewPager);
            this.viewPager.addOnPageChangeListener(this);
        }


    }

    /**
     * Returns with no change when styling is off, the helper has no layout, or the tab has no
     * custom view. Otherwise it recopies the tab's text, then gives a selected tab bold 23 sp text
     * in c222222 and an unselected tab normal 14 sp text in c666666.
     */
    public void updateTabTextView(TabLayout.Tab tab, boolean isSelect){
        AppLog.logDebug("-------------updateTabTextView" + !updateTabText + " ==2== " + (context == null || tabLayout == null) + "==3==" + (tab == null || tab.getCustomView() == null )+ "==4==isSelect " + isSelect);
        if (!updateTabText)
            return;
        if ( context == null || tabLayout == null || tab == null || tab.getCustomView() == null) {
            return;
        }
        if (isSelect) {// 选中时，字体加粗，并且放大

            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);// 获取自定义标签对应的内部控件
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 字体加粗
            tv.setTextColor(context.getResources().getColor(com.chengniu.base.R.color.c222222));
            tv.setText(tab.getText());// 获取当前正在使用的标签文字，设置给文本
            tv.setTextSize(23);
            tv.setTextColor(context.getResources().getColor(com.chengniu.base.R.color.c222222));
        } else {// 未选中时，字体粗细恢复默认
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);// 获取自定义标签对应的内部控件
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setText(tab.getText());// 获取当前正在使用的标签文字，设置给文本
            tv.setTextSize(14);
            tv.setTextColor(context.getResources().getColor(com.chengniu.base.R.color.c666666));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
