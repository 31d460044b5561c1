/*
 * Fills a container with up to five icon cells built with HomeIconItemHolder. It keeps those
 * holders so that their badge animations and title colors can be driven together. Each bind clears
 * the old holders and child views, inflates one cell per item, and applies the stored text color.
 * It then binds each cell with its position and the number of cells shown.
 */
package app.car.violation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

import app.base2.ActivityHost;
import app.ui.PageSection;

/**
 * 首页图标列表（一排N个图标）
 */
public class HomeIconListHolder extends PageSection {
    /**
     * Created from host.self and used to inflate every cell.
     */
    public LayoutInflater inflater;
    /**
     * Starts as the R.id.defaultcolor marker, which means the default title color.
     */
    private int textColor;
    /**
     * Holders of the cells now shown, in position order. They are rebuilt on each bind.
     */
    private List<HomeIconItemHolder> iconHolders;
    private ActivityHost host;

    public HomeIconListHolder(ActivityHost host, View rootView) {
        super(host.self, rootView);
        this.textColor = R.id.defaultcolor;
        this.iconHolders = new ArrayList<>();
        this.host = host;
        inflater = LayoutInflater.from(host.self);
    }

    @Override
    public void initView() {
    }

    /**
     * 绑定图标列表
     */
    public void bindIcons(List<GetIconInfoRes.FirstIconListBean> firstIconList,
                          ItemClickListener listener) {
        // Fewer than three icons hides the whole row.
        if (firstIconList == null || firstIconList.isEmpty() || firstIconList.size() < 3) {
            setVisible(false);
            return;
        }

        setVisible(true);
        iconHolders.clear();
        ViewGroup rootLayout = (ViewGroup) view;
        rootLayout.removeAllViews();

        // Capped at five cells: with seven icons only the first five show, and each is bound with
        // a count of 5.
        int showCount = firstIconList.size() > 5 ? 5 : firstIconList.size();
        for (int i = 0; i < showCount; i++) {
            GetIconInfoRes.FirstIconListBean iconItem = firstIconList.get(i);
            // Inflated against the root but not attached, so the cell gets the root's layout
            // params and can be resized before addView.
            View itemView = inflater.inflate(R.layout.item_appicon3_5, rootLayout, false);
            HomeIconItemHolder holder = new HomeIconItemHolder(host, itemView);
            iconHolders.add(holder);
            // The color is set before binding, and the bind reapplies the same stored value.
            iconHolders.get(i).setTitleColor(textColor);
            holder.bindIcon(iconItem, i, showCount, listener);
            rootLayout.addView(holder.view);
        }
    }

    /**
     * 绑定店铺图标列表
     */
    public void bindStoreIcons(List<GetIconInfoRes.FirstIconListBean> iconList,
                               ItemClickListener listener) {
        // Unlike bindIcons, a single store icon is enough to show the row.
        if (iconList == null || iconList.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }

        iconHolders.clear();
        view.setVisibility(View.VISIBLE);
        ViewGroup rootLayout = (ViewGroup) view;
        rootLayout.removeAllViews();

        int showCount = iconList.size() > 5 ? 5 : iconList.size();
        for (int i = 0; i < showCount; i++) {
            GetIconInfoRes.FirstIconListBean iconItem = iconList.get(i);
            // Store cells use their own layout and are bound through bindStoreIcon.
            View itemView = inflater.inflate(R.layout.item_appicon3_5_bystorechannel,
                    rootLayout, false);
            HomeIconItemHolder holder = new HomeIconItemHolder(host, itemView);
            iconHolders.add(holder);
            iconHolders.get(i).setTitleColor(textColor);
            holder.bindStoreIcon(iconItem, i, showCount, listener);
            rootLayout.addView(holder.view);
        }
    }

    /**
     * 更新所有图标动画
     */
    public void updateAnimations() {
        if (iconHolders != null) {
            for (int i = 0; i < iconHolders.size(); i++) {
                iconHolders.get(i).updateAnimation();
            }
        }
    }

    /**
     * 停止所有图标动画
     */
    public void stopAnimations() {
        if (iconHolders != null) {
            for (int i = 0; i < iconHolders.size(); i++) {
                iconHolders.get(i).stopAnimation();
            }
        }
    }

    /**
     * 设置图标标题文字颜色
     */
    public void setTextColor(int color) {
        // Stored so that cells built by a later bind also get it, then applied to the cells shown
        // now.
        this.textColor = color;
        if (iconHolders != null) {
            for (int i = 0; i < iconHolders.size(); i++) {
                iconHolders.get(i).setTitleColor(textColor);
            }
        }
    }
}
