/*
 * Binds one home icon cell: its width, icon image and title, plus an optional corner badge, and
 * forwards taps to an item listener. bindIcon sizes the cell to a fifth of the screen and resets
 * the badge views. It then shows a text, hot or new badge based on the subscript type, and starts
 * a shake when the badge is marked dynamic. bindStoreIcon sizes the cells to share the screen
 * equally and shows no badge. The title color is stored so that each bind reapplies it.
 */
package app.car.violation;

import dimen.DimenUtils;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import listener.ItemClickListener;

import app.base2.ActivityHost;
import app.ui.PageSection;

import app.animation.ViewAnimator;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

/**
 * 首页单个图标项（图标+标题+角标）
 */
public class HomeIconItemHolder extends PageSection {
    private TextView channelNameText;
    private TextView subTypeText;
    private ImageView subTypeImg;
    private RelativeLayout subLayout;
    private LinearLayout subTypeLayout;
    private SimpleDraweeView iconImg;

    /**
     * R.id.defaultcolor marks the default dark title color. Any other value is applied as a color.
     */
    private int textColor = R.id.defaultcolor;
    private boolean dynamic = false;  // 动态图标还是静态图标
    /**
     * Kept for analytics calls, which take host.self as their context.
     */
    private ActivityHost host;

    public HomeIconItemHolder(ActivityHost host, View rootView) {
        super(host.self, rootView);
        this.host = host;
    }

    @Override
    public void initView() {
        channelNameText = (TextView) findView(R.id.channelNameTex);
        subTypeText = (TextView) findView(R.id.subTypeTex);
        subTypeImg = (ImageView) findView(R.id.subTypeImg);
        subLayout = (RelativeLayout) findView(R.id.subLayout);
        subTypeLayout = (LinearLayout) findView(R.id.subTypeTexll);
        iconImg = (SimpleDraweeView) findView(R.id.iconImgUrlImg);
    }

    /**
     * 设置图标的宽高，分成等宽为5份
     */
    private void resizeIcon(int position, int count) {
        LinearLayout.LayoutParams rootLayoutParams =
                (LinearLayout.LayoutParams) view.getLayoutParams();
        // Always a fifth of the screen width, whatever the item count: a 1080px screen gives
        // 216px.
        rootLayoutParams.width = DimenUtils.getScreenWidth() / 5;
        view.setLayoutParams(rootLayoutParams);

        // The icon is a fixed 46dp square.
        int iconWidth = DimenUtils.dp2px(46);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) iconImg.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconWidth;
    }

    /**
     * 设置店铺图标宽高
     */
    private void resizeStoreIcon(int position, int count) {
        int iconSize = DimenUtils.dp2px(47);
        // Replaces the icon's layout params with a new 47dp square set.
        LinearLayout.LayoutParams addLayoutParams =
                new LinearLayout.LayoutParams(iconSize, iconSize);
        iconImg.setLayoutParams(addLayoutParams);

        LinearLayout.LayoutParams rootLayoutParams =
                (LinearLayout.LayoutParams) view.getLayoutParams();
        // The cells split the screen minus 30dp evenly by count. Three items on a 1080px screen at
        // density 3 get (1080 - 90) / 3 = 330px each. count must be at least 1, and bindStoreIcons
        // never passes less.
        rootLayoutParams.width = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(30)) / count;
        view.setLayoutParams(rootLayoutParams);
    }

    /**
     * 绑定图标列表项
     */
    public void bindIcon(GetIconInfoRes.FirstIconListBean item, int position, int count,
                         ItemClickListener listener) {
        resizeIcon(position, count);

        channelNameText.setText(CommonUtils.defaultEmpty(item.getIconName()));
        // Reapplies the color stored by the last setTitleColor call.
        setTitleColor(textColor);
        ImageLoadUtils.loadUrlSimple(iconImg, item.getIconImgUrl());

        // All badge views are hidden and their animations cleared first, so an item without a
        // badge shows none.
        subTypeImg.setVisibility(View.GONE);
        subTypeText.setVisibility(View.GONE);
        subTypeText.clearAnimation();
        subTypeLayout.setVisibility(View.GONE);
        subTypeLayout.clearAnimation();

        // A badge needs a subscript with a non-empty type, and only then is dynamic updated.
        if (item.getSubscriptBean() != null && !TextUtils.isEmpty(item.getSubscriptBean().getSubType())) {
            this.dynamic = item.getSubscriptBean().isDynamic();
            if (item.getSubscriptBean().getSubType().equals("1")) {
                // Type 1 shows the copy text followed by its unit at a doubly reduced size.
                // defaultEmpty turns null parts into empty text.
                subTypeText.setText(Html.fromHtml(
                        CommonUtils.defaultEmpty(item.getSubscriptBean().getCopywriting())
                                + "<small><small>"
                                + CommonUtils.defaultEmpty(item.getSubscriptBean().getUnit())
                                + "</small></small>"));
                subTypeText.setVisibility(View.VISIBLE);
                subTypeLayout.setVisibility(View.VISIBLE);
            } else if (item.getSubscriptBean().getSubType().equals("2")) {
                subTypeImg.setVisibility(View.VISIBLE);
                subTypeImg.setImageResource(R.mipmap.icon_index_bighot);
                subTypeText.setVisibility(View.GONE);
            } else if (item.getSubscriptBean().getSubType().equals("3")) {
                subTypeImg.setVisibility(View.VISIBLE);
                subTypeImg.setImageResource(R.mipmap.icon_index_bignew);
                subTypeText.setVisibility(View.GONE);
            }
            updateAnimation();
        }

        view.setOnClickListener(v -> onIconClick(item, position, listener, v));
    }

    /**
     * 绑定店铺图标项
     */
    public void bindStoreIcon(GetIconInfoRes.FirstIconListBean item, int position, int count,
                              ItemClickListener listener) {
        resizeStoreIcon(position, count);

        channelNameText.setText(CommonUtils.defaultEmpty(item.getIconName()));
        setTitleColor(textColor);
        ImageLoadUtils.loadUrlSimple(iconImg, item.getIconImgUrl());

        // Store icons send no analytics event and report only the position.
        view.setOnClickListener(v -> listener.onItemClick(position));
    }

    /**
     * 设置标题文字颜色
     */
    public void setTitleColor(int color) {
        this.textColor = color;
        // Any value other than the marker is treated as a color.
        if (color != R.id.defaultcolor) {
            channelNameText.setTextColor(color);
        } else {
            channelNameText.setTextColor(activity.getColorRes(com.chengniu.base.R.color.c222222));
        }
    }

    /**
     * 更新角标动画
     */
    public void updateAnimation() {
        if (subLayout != null) {
            // Dynamic badges get the shake animation on subLayout. For static badges, any running
            // animation is cleared.
            if (dynamic) {
                ViewAnimator.getInstance().shake(subLayout);
            } else {
                stopAnimation();
            }
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (subLayout != null) {
            subLayout.clearAnimation();
        }
    }

    private void onIconClick(GetIconInfoRes.FirstIconListBean item, int position,
                             ItemClickListener listener, View v) {
        HashMap<String, String> tm = new HashMap<>();
        // The event carries the icon's channel, and its name ends in the position formatted by
        // formatTwoDigits. The listener gets the position after the event is logged.
        tm.put("info", item.getChannel());
        MobclickAgent.onEvent(host.self, "home_project_"
                + CommonUtils.formatTwoDigits(position), tm);
        listener.onItemClick(position);
    }
}
