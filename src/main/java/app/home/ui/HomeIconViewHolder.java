/*
 * Binds one home or shop icon entry to a list cell and routes taps on it. bind sizes the cell from
 * how many icons share the row, then sets the name, text colour, image and corner badge, and
 * starts or clears a shake on the badge layout. A tap goes through openIconTarget, which hands the
 * icon's channel to ChannelJumper and logs an analytics event whose prefix depends on the item
 * type. The holder is reused, so bind resets every view it touches on each call.
 */
package app.home.ui;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import app.animation.ViewAnimator;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import holder.BaseViewHolder;
import payreturn.ChannelJumper;
import dimen.DimenUtils;

public class HomeIconViewHolder extends BaseViewHolder {
    private RelativeLayout subLayout;
    private TextView subTypeText;
    private SimpleDraweeView iconImage;
    private ImageView subTypeImage;
    private TextView channelNameText;

    /**
     * Holds the subscript's dynamic flag from the latest bind that had a subtype; it decides
     * whether the badge shakes.
     */
    private boolean dynamic = false;
    private int screenWidth = DimenUtils.getScreenWidth();
    /**
     * Total horizontal margin taken off the screen width before it is divided among the icons.
     */
    private int itemSpacing = DimenUtils.dp2px(30);

    /**
     * Values for bind's itemType: they pick the jump method and event prefix in openIconTarget.
     */
    public final static int TYPE_HOME = 0x01;
    public final static int TYPE_SHOP = 0x02;

    public HomeIconViewHolder(View convertView) {
        super(convertView);
        subLayout = (RelativeLayout) findView(R.id.subLayout);
        subTypeText = (TextView) findView(R.id.subTypeTex);
        subTypeImage = findView(R.id.subTypeImg1);
        iconImage = findView(R.id.iconImgUrlImg);
        channelNameText = findView(R.id.channelNameTex);
    }

    /**
     * Puts the channel into the event attributes, then jumps and logs by type; any itemType other
     * than TYPE_HOME or TYPE_SHOP does nothing on click.
     */
    private void openIconTarget(GetIconInfoRes.SecondIconListBean model, int itemType, BaseActivity activity, int position, View view) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("info", model.getChannel());
        if (itemType == TYPE_HOME) {
            ChannelJumper.jumpChannelWithRes(activity, model, model.getChannel(), model.getIconName(), model.getLinkAddress(), null, model.getIconServiceMap());
            MobclickAgent.onEvent(context, "home_second_project_" + CommonUtils.formatTwoDigits(position), attributes);
        } else if (itemType == TYPE_SHOP) {
            ChannelJumper.dispatchChannel(activity, model, model.getChannel(), model.getIconName(), model.getLinkAddress(), null, model.getIconServiceMap(), null, false);
            MobclickAgent.onEvent(context, "shop_list_ico_" + CommonUtils.formatTwoDigits(position), attributes);
        }
    }

    public void bind(final BaseActivity activity, int size, final GetIconInfoRes.SecondIconListBean model, int position, boolean canAnim, int txtcolor, int itemType) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // With screenWidth 1080 and itemSpacing 90 this is 990: size 4 gives 247 per cell, size 6
        // gives 990/5.6 = 176, size 8 gives 247, and size 10 gives 198.
        int mScreenWidth = screenWidth - itemSpacing;
        int mWidth = 0;
        if (size < 5) {
            mWidth = mScreenWidth / size;
        } else if (size < 8) {
            mWidth = (int) (mScreenWidth / 5.6f);
        } else if (size == 8) {
            mWidth = mScreenWidth / 4;
        } else if (size > 8) {
            mWidth = (mScreenWidth / 5);
        }
        params.width = mWidth;
        itemView.setLayoutParams(params);

        channelNameText.setText(CommonUtils.defaultEmpty(model.getIconName()));
        // R.id.defaultcolor is a marker meaning no colour was passed, so the shared dark text
        // colour is used instead.
        if (txtcolor != R.id.defaultcolor) {
            channelNameText.setTextColor(txtcolor);
        } else {
            channelNameText.setTextColor(activity.getColorRes(com.chengniu.base.R.color.c222222));
        }

        ImageLoadUtils.loadUrlSimple(iconImage, model.getIconImgUrl());

        // Both badge views are hidden first, so a recycled cell never keeps the previous item's
        // badge when this item has none or has an unknown subtype.
        subTypeText.setVisibility(View.GONE);
        subTypeImage.setVisibility(View.GONE);
        if (model.getSubscriptBean() != null && !TextUtils.isEmpty(model.getSubscriptBean().getSubType())) {
            dynamic = model.getSubscriptBean().isDynamic();
            //角标类型 1自定义  2HOT 3NEW 其他无角标
            if (model.getSubscriptBean().getSubType().equals("1")) {
                // The unit is wrapped in two small tags, so it renders smaller than the
                // copywriting next to it.
                subTypeText.setText(Html.fromHtml(CommonUtils.defaultEmpty(model.getSubscriptBean().getCopywriting()) + "<small><small>"
                        + CommonUtils.defaultEmpty(model.getSubscriptBean().getUnit()) + "</small></small>"));
                subTypeText.setVisibility(View.VISIBLE);
                subTypeImage.setVisibility(View.GONE);
            } else if (model.getSubscriptBean().getSubType().equals("2")) {
                subTypeText.setVisibility(View.GONE);
                subTypeImage.setVisibility(View.VISIBLE);
                subTypeImage.setImageResource(R.mipmap.icon_index_hot);
            } else if (model.getSubscriptBean().getSubType().equals("3")) {
                subTypeText.setVisibility(View.GONE);
                subTypeImage.setVisibility(View.VISIBLE);
                subTypeImage.setImageResource(R.mipmap.icon_index_new);
            }
        }
        // The badge shakes only when the caller allows animation and the subscript is dynamic.
        setAnimating(canAnim && dynamic);

        /**
         * 首页iconView 点击事件封装
         */
        itemView.setOnClickListener(v -> openIconTarget(model, itemType, activity, position, v));
    }

    /**
     * 图标动画
     */
    public void setAnimating(boolean animating) {
        // Returns early if the layout has no subLayout view, so callers can call this on any bound
        // holder.
        if (subLayout == null) {
            return;
        }
        if (animating) {
            ViewAnimator.getInstance().shake(subLayout);
        } else {
            subLayout.clearAnimation();
        }
    }
}
