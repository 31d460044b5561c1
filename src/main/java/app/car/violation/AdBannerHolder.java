/*
 * Binds one advertisement record to a banner's image, title, subtitle, price and struck-through
 * original price views, and sends a tap on the banner to analytics and a channel jump. The
 * constructor resolves the five child views once, bindAd fills them and installs the click
 * listener, and onAdClick reports the event and opens the ad's channel page.
 */
package app.car.violation;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.ui.PageSection;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import androidx.annotation.DrawableRes;
import payreturn.ChannelJumper;

/**
 * 广告条目持有者
 */
public class AdBannerHolder extends PageSection {

    private SimpleDraweeView adImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView priceText;
    private TextView costPriceText;

    /**
     * @param activity  宿主Activity
     * @param root      广告条目根视图
     * @param adImage   广告图ID
     * @param title     标题ID
     * @param subtitle  副标题ID
     * @param price     价格ID
     * @param costPrice 原价ID
     */
    public AdBannerHolder(BaseActivity activity, View root,
                          @DrawableRes int adImage, @DrawableRes int title, @DrawableRes int subtitle, @DrawableRes int price, @DrawableRes int costPrice) {
        super(activity, root);
        // Each id is resolved once through findView and the views are reused by every later bind.
        // The casts require the ids to point at a SimpleDraweeView and four TextViews; any other
        // view type fails construction with a ClassCastException.
        this.adImage = (SimpleDraweeView) findView(adImage);
        this.titleText = (TextView) findView(title);
        this.subtitleText = (TextView) findView(subtitle);
        this.priceText = (TextView) findView(price);
        this.costPriceText = (TextView) findView(costPrice);
    }

    /**
     * Nothing to set up here, because all child views are resolved in the constructor.
     */
    @Override
    public void initView() {

    }

    /**
     * 统一广告点击处理，上报{@code umEventId}，跳转广告所对应渠道页
     *
     * @param info 广告数据
     */
    private void onAdClick(GetAdInfoRes.AdveMapBean.AdveInfoListBean info, String umEventId, int position, View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("info", info.getChannel());
        // The event id is umEventId followed by the position as formatted by
        // CommonUtils.formatTwoDigits, so each banner slot reports under its own id.
        MobclickAgent.onEvent(activity, umEventId + CommonUtils.formatTwoDigits(position));
        // Navigation is handed to ChannelJumper with the whole record plus its channel,
        // application name and link address.
        ChannelJumper.jumpChannel(
                activity,
                info,
                info.getChannel(),
                info.getApplicationName(),
                info.getLinkAddress()
        );
    }

    /**
     * 绑定广告数据到视图并设置点击事件
     *
     * @param info      广告数据
     * @param container 广告根View，用于设置点击监听
     * @param umEventId UM统计事件前缀
     * @param position  广告在列表中的位置
     */
    public void bindAd(GetAdInfoRes.AdveMapBean.AdveInfoListBean info, View container, String umEventId, int position) {
        ImageLoadUtils.loadUrlSimple(adImage, info.getAdveImgUrl());
        titleText.setText(info.getWaresName());
        subtitleText.setText(info.getMainTitle());
        priceText.setText(info.getMainTitlePrice());
        costPriceText.setText(CommonUtils.formatPrice(info.getMainCostPrice()));
        // setFlags replaces the paint's flags rather than adding to them, so only strike-through
        // and anti-aliasing stay set on the original price.
        costPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The lambda captures this call's info and position. Binding again replaces the listener,
        // so a tap acts on the most recently bound ad.
        container.setOnClickListener(v -> onAdClick(info, umEventId, position, v));
    }
}
