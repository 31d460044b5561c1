/*
 * Shows a row of four advertisement images and opens each ad's target when it is tapped. bindAds
 * hides the row first. It shows the row only when the list has at least four non-null entries and
 * the first entry has a positive slot width and height. That first entry's aspect ratio then sizes
 * all four images, and each click logs an analytics event before passing the ad to ChannelJumper.
 */
package app.car.violation;

import dimen.DimenUtils;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import app.base2.ActivityHost;
import app.ui.PageSection;

import app.util.ImageLoadUtils;
import app.util.CommonUtils;

import payreturn.ChannelJumper;

/**
 * 首页广告横栏（一排4张）
 */
public class HomeAdBannerHolder extends PageSection {
    private SimpleDraweeView[] adImageViews;

    public HomeAdBannerHolder(ActivityHost activity, View rootView) {
        super(activity, rootView);
        adImageViews = new SimpleDraweeView[4];
        adImageViews[0] = (SimpleDraweeView) findView(R.id.indexhead_ad1);
        adImageViews[1] = (SimpleDraweeView) findView(R.id.indexhead_ad2);
        adImageViews[2] = (SimpleDraweeView) findView(R.id.indexhead_ad3);
        adImageViews[3] = (SimpleDraweeView) findView(R.id.indexhead_ad4);
    }

    public void bindAds(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adList) {
        // Hidden first so that every early return below leaves the row out of sight instead of
        // showing stale images.
        setVisible(false);
        if (adList == null || adList.size() < 4) return;

        if (adList.get(0) == null || adList.get(1) == null
                || adList.get(2) == null || adList.get(3) == null) {
            return;
        }
        // Only entry 0 is checked because its slot size sets the height of every image. The
        // positive test also keeps the division below off a zero width.
        if (!(adList.get(0).getAdveSpaceWidth() > 0)
                || !(adList.get(0).getAdveSpaceHeight() > 0)) {
            return;
        }

        setVisible(true);

        for (int i = 0; i < 4; i++) {
            int idx = i;
            ImageLoadUtils.loadUrlSimple(adImageViews[i], adList.get(i).getAdveImgUrl());

            android.widget.LinearLayout.LayoutParams linearLayoutParams =
                    (android.widget.LinearLayout.LayoutParams) adImageViews[i].getLayoutParams();
            // Four equal widths share the screen minus 39dp of spacing. At 1080px wide and density
            // 3 that is (1080 - 117) / 4 = 240px.
            linearLayoutParams.width = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(39)) / 4;
            // The height keeps entry 0's slot ratio, rounded up: a 750 by 300 slot and a 240px
            // width give 96px. The width is read back from the same params object, so it is the
            // value just assigned.
            linearLayoutParams.height = (int) Math.ceil(
                    adImageViews[i].getLayoutParams().width * adList.get(0).getAdveSpaceHeight()
                            / adList.get(0).getAdveSpaceWidth());
            // A 3dp gap follows each image except the last.
            linearLayoutParams.rightMargin =
                    DimenUtils.dp2px(i == 3 ? 0 : 3);

            // Uses the captured copy of i so each listener reports its own slot index.
            adImageViews[i].setOnClickListener(v -> onAdItemClick(idx, adList, idx, v));
        }
    }

    @Override
    public void initView() {
    }

    private void onAdItemClick(int pos, List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> list, int idx, View v) {
        HashMap<String, String> tm = new HashMap<>();
        tm.put("position", CommonUtils.formatTwoDigits(pos) + "");
        MobclickAgent.onEvent(activity, "home_function", tm);
        ChannelJumper.jumpChannel(activity, list.get(idx),
                list.get(idx).getChannel(),
                list.get(idx).getApplicationName(),
                list.get(idx).getLinkAddress());
    }
}
