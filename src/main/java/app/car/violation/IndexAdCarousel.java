/*
 * Fills a home-page advertisement block from four ad lists and sends taps on it to analytics and a
 * channel jump. The constructor looks up the views once through initViews, after which bindAds can
 * be called with fresh data. bindAds first hides the block and shows it only when the first two
 * lists each hold three non-null entries. Those two lists each fill one large image and two
 * AdBannerHolder slots, while the third and fourth lists can add a second row whose small images
 * are sized from rowHeight. Each tap handler logs a MobclickAgent event named by list and index,
 * then passes that entry to ChannelJumper.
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
import java.util.Map;

import payreturn.ChannelJumper;

import app.ui.PageSection;

import app.util.ImageLoadUtils;
import app.util.CommonUtils;

import app.base2.ActivityHost;

/**
 * Keeps its own rootView as well as the section view from PageSection, and bindAds sets the
 * visibility of both together.
 */
public class IndexAdCarousel extends PageSection {

    /**
     * Index i here and in hintIds, nameIds, cpriceIds and priceIds feeds adItems[i]: entries 0 and
     * 1 belong to the first list and entries 2 and 3 to the second. Each array needs at least four
     * entries for the loop in initViews.
     */
    private int adImageIds[] = {
            R.id.indexhead_carhousekeeper_ad1_img1,
            R.id.indexhead_carhousekeeper_ad1_img2,
            R.id.indexhead_carhousekeeper_ad2_img1,
            R.id.indexhead_carhousekeeper_ad2_img2};

    /**
     * Ids of the small second-row images, looked up into subImages in this order: slots 0 and 1
     * are filled from the third list and slots 2 and 3 from the fourth.
     */
    private int adImageIds2[] = {
            R.id.indexhead_carhousekeeper_ad3_1,
            R.id.indexhead_carhousekeeper_ad3_2,
            R.id.indexhead_carhousekeeper_ad4_1,
            R.id.indexhead_carhousekeeper_ad4_2};

    private int hintIds[] = {
            R.id.indexhead_carhousekeeper_ad11_hint1,
            R.id.indexhead_carhousekeeper_ad12_hint1,
            R.id.indexhead_carhousekeeper_ad21_hint1,
            R.id.indexhead_carhousekeeper_ad22_hint1
    };

    private int nameIds[] = {
            R.id.indexhead_carhousekeeper_ad11_name1,
            R.id.indexhead_carhousekeeper_ad12_name1,
            R.id.indexhead_carhousekeeper_ad21_name1,
            R.id.indexhead_carhousekeeper_ad22_name1
    };

    private int cpriceIds[] = {
            R.id.indexhead_carhousekeeper_ad11_cprice1,
            R.id.indexhead_carhousekeeper_ad12_cprice1,
            R.id.indexhead_carhousekeeper_ad21_cprice1,
            R.id.indexhead_carhousekeeper_ad22_cprice1
    };
    private int priceIds[] = {
            R.id.indexhead_carhousekeeper_ad11_price1,
            R.id.indexhead_carhousekeeper_ad12_price1,
            R.id.indexhead_carhousekeeper_ad21_price1,
            R.id.indexhead_carhousekeeper_ad22_price1
    };

    /**
     * Outer container given by the caller; bindAds hides it along with the section and shows it
     * only once the first two lists pass their checks.
     */
    private View rootView;
    private View click1;
    private View click2;
    private View click3;
    private View click4;

    private SimpleDraweeView adImage1;
    private SimpleDraweeView adImage2;
    private SimpleDraweeView adImage3;
    private SimpleDraweeView adImage4;

    /**
     * Four detail slots built in initViews; bindAds fills slots 0 and 1 from entries 1 and 2 of
     * the first list, and slots 2 and 3 from entries 1 and 2 of the second.
     */
    private AdBannerHolder[] adItems = new AdBannerHolder[4];

    private SimpleDraweeView[] subImages = new SimpleDraweeView[4];

    public IndexAdCarousel(ActivityHost activity, View parent, View rootView) {
        super(activity, parent);
        this.rootView = rootView;
        // initViews runs after rootView is stored, so every view field is set by the time the
        // constructor returns and bindAds can be called.
        initViews();
    }

    /**
     * Left empty; all lookups happen in initViews, which the constructor calls.
     */
    @Override
    public void initView() {}

    public void initViews() {
        click1 = findView(R.id.indexhead_carhousekeeper_click1);
        click2 = findView(R.id.indexhead_carhousekeeper_click2);
        click3 = findView(R.id.indexhead_carhousekeeper_click3);
        click4 = findView(R.id.indexhead_carhousekeeper_click4);

        adImage1 = (SimpleDraweeView) findView(R.id.indexhead_carhousekeeper_ad1);
        adImage2 = (SimpleDraweeView) findView(R.id.indexhead_carhousekeeper_ad2);
        adImage3 = (SimpleDraweeView) findView(R.id.indexhead_carhousekeeper_ad3);
        adImage4 = (SimpleDraweeView) findView(R.id.indexhead_carhousekeeper_ad4);

        // Each AdBannerHolder gets the section view and the five ids for one slot; the bound 4
        // matches the length of adItems, subImages and every id array.
        for (int i = 0; i < 4; i++) {
            adItems[i] = new AdBannerHolder(activity, view, adImageIds[i], hintIds[i],
                    nameIds[i], cpriceIds[i], priceIds[i]);
            subImages[i] = (SimpleDraweeView) findView(adImageIds2[i]);
        }
    }

    /**
     * ad1List and ad2List need at least three non-null leading entries, and ad3List and ad4List
     * need at least two. A failing check returns at once and leaves whatever was already hidden
     * still hidden. A failure on the first two lists therefore hides the whole block, while a
     * failure on the last two hides only the second row.
     */
    public void bindAds(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad1List,
                        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad2List,
                         List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad3List,
                         List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad4List) {
        // Hiding first means every early return below leaves the block hidden rather than half
        // filled with data from this call or an earlier one.
        setVisible(false);
        rootView.setVisibility(View.GONE);
        if (ad1List == null || ad1List.size() < 3) {
            return;
        }
        if (ad2List == null || ad2List.size() < 3) {
            return;
        }
        // Null entries are checked only after the size check, so get(2) cannot go out of range.
        if (ad1List.get(0) == null || ad1List.get(1) == null || ad1List.get(2) == null) {
            return;
        }
        if (ad2List.get(0) == null || ad2List.get(1) == null || ad2List.get(2) == null) {
            return;
        }
        setVisible(true);
        rootView.setVisibility(View.VISIBLE);

        // The width is half of the screen width less 30dp. For example, a 1080px screen where
        // dp2px(30) gives 90 yields 495. The trailing 0 is passed as the height argument.
        ImageLoadUtils.loadUrlSizedDefault(adImage1, ad1List.get(0).getAdveImgUrl(), (DimenUtils.getScreenWidth()-DimenUtils.dp2px(30))/2,0);
        adImage1.setOnClickListener(v->openAd1Item0(ad1List, v));
        // Entry 0 of each list is the large image; entries 1 and 2 go to detail slots together
        // with their tap view and that list's event prefix.
        adItems[0].bindAd(ad1List.get(1), click1, "home_ad1_", 1);
        adItems[1].bindAd(ad1List.get(2), click2, "home_ad1_", 1);

        ImageLoadUtils.loadUrlSizedDefault(adImage2, ad2List.get(0).getAdveImgUrl(), (DimenUtils.getScreenWidth()-DimenUtils.dp2px(30))/2,0);
        adImage2.setOnClickListener(v->openAd2Item0(ad2List, v));
        adItems[2].bindAd(ad2List.get(1), click3, "home_ad2_", 1);
        adItems[3].bindAd(ad2List.get(2), click4, "home_ad2_", 2);

        // Second-row views are hidden before the ad3 and ad4 checks, so a repeat call with short
        // third or fourth lists does not leave earlier images showing.
        adImage3.setVisibility(View.GONE);
        adImage4.setVisibility(View.GONE);
        subImages[0].setVisibility(View.GONE);
        subImages[1].setVisibility(View.GONE);
        subImages[2].setVisibility(View.GONE);
        subImages[3].setVisibility(View.GONE);

        // Both lists must pass before anything in the second row is shown, so a valid ad3List
        // alone still leaves the row hidden.
        if (ad3List == null || ad3List.size() < 2) {
            return;
        }
        if (ad3List.get(0) == null || ad3List.get(1) == null) {
            return;
        }
        if (ad4List == null || ad4List.size() < 2) {
            return;
        }
        if (ad4List.get(0) == null || ad4List.get(1) == null) {
            return;
        }

        adImage3.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadUrlSizedDefault(adImage3, ad3List.get(0).getAdveImgUrl(), (DimenUtils.getScreenWidth()-DimenUtils.dp2px(30))/2,0);
        adImage3.setOnClickListener(v->openAd3Item0(ad3List, v));

        subImages[0].setVisibility(View.VISIBLE);
        //这里计算ad3中一些height/width
        //1.subImage[0]和[1] 由ad3决定
        //2.subImage[2]和[3] 由ad4决定
        int rowHeight = (int)(((DimenUtils.getScreenWidth()-DimenUtils.dp2px(30))/2) * ad3List.get(0).getAdveSpaceHeight() / ad3List.get(0).getAdveSpaceWidth());
        // A third non-null entry fills both small slots at the same width, taken from entry 1.
        // Otherwise only slot 0 shows entry 1, and slot 1 stays hidden from the reset above.
        if (ad3List.size() >= 3 && ad3List.get(2) != null) {
            int ad3SubWidth = (int)((rowHeight - DimenUtils.dp2px(55)) * ad3List.get(1).getAdveSpaceWidth() / ad3List.get(1).getAdveSpaceHeight());
            subImages[1].setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlSizedDefault(subImages[0], ad3List.get(1).getAdveImgUrl(), ad3SubWidth,0);
            subImages[0].setOnClickListener(v->openAd3Item1Alt(ad3List, v));
            ImageLoadUtils.loadUrlSizedDefault(subImages[1], ad3List.get(2).getAdveImgUrl(), ad3SubWidth,0);
            subImages[1].setOnClickListener(v->openAd3Item2(ad3List, v));
        } else {
            int ad3SubWidth = (int)((rowHeight - DimenUtils.dp2px(55)) * ad3List.get(1).getAdveSpaceWidth() / ad3List.get(1).getAdveSpaceHeight());
            ImageLoadUtils.loadUrlSizedDefault(subImages[0], ad3List.get(1).getAdveImgUrl(), ad3SubWidth,0);
            subImages[0].setOnClickListener(v->openAd3Item1(ad3List, v));
        }

        // The fourth list's large image uses the same half-screen width as the other three large
        // images.
        adImage4.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadUrlSizedDefault(adImage4, ad4List.get(0).getAdveImgUrl(), (DimenUtils.getScreenWidth()-DimenUtils.dp2px(30))/2,0);
        adImage4.setOnClickListener(v->openAd4Item0(ad4List, v));
        // This follows the same rule as ad3. A third non-null entry fills slots 2 and 3, and
        // otherwise only slot 2 is shown. The width uses rowHeight from ad3 together with the ratio of
        // ad4 entry 1.
        if (ad4List.size() >= 3 && ad4List.get(2) != null) {
            int ad4SubWidth = (int)((rowHeight - DimenUtils.dp2px(55)) * ad4List.get(1).getAdveSpaceWidth() / ad4List.get(1).getAdveSpaceHeight());
            subImages[2].setVisibility(View.VISIBLE);
            subImages[3].setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlSizedDefault(subImages[2], ad4List.get(1).getAdveImgUrl(), ad4SubWidth,0);
            ImageLoadUtils.loadUrlSizedDefault(subImages[3], ad4List.get(2).getAdveImgUrl(), ad4SubWidth,0);
            subImages[2].setOnClickListener(v->openAd4Item1(ad4List, v));
            subImages[3].setOnClickListener(v->openAd4Item2(ad4List, v));
        } else {
            // Slot 3 stays hidden from the reset earlier in this method.
            subImages[2].setVisibility(View.VISIBLE);
            int ad4SubWidth = (int)((rowHeight - DimenUtils.dp2px(55)) * ad4List.get(1).getAdveSpaceWidth() / ad4List.get(1).getAdveSpaceHeight());
            ImageLoadUtils.loadUrlSizedDefault(subImages[2], ad4List.get(1).getAdveImgUrl(), ad4SubWidth,0);
            subImages[2].setOnClickListener(v->openAd4SecondItem(ad4List, v));
        }
    }

    /**
     * Uses the same event name and jump target as openAd4Item1; this handler serves slot 2 when
     * the fourth list has no third entry. The list is read at tap time, so the handler uses
     * whatever the list holds then.
     */
    private void openAd4SecondItem(final List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad34List, View v) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("info", ad34List.get(1).getChannel());
        MobclickAgent.onEvent(activity, "home_ad4_" + CommonUtils.formatTwoDigits(1));
        ChannelJumper.jumpChannel(activity, ad34List.get(1), ad34List.get(1).getChannel(),
                ad34List.get(1).getApplicationName(), ad34List.get(1).getLinkAddress());
    }

    /**
     * Serves the fourth list's large image: logs the home_ad4_ event for index 0 and jumps using
     * entry 0's channel, application name and link address.
     */
    private void openAd4Item0(final List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad34List, View v) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("info", ad34List.get(0).getChannel());
        MobclickAgent.onEvent(activity, "home_ad4_" + CommonUtils.formatTwoDigits(0));
        ChannelJumper.jumpChannel(activity, ad34List.get(0), ad34List.get(0).getChannel(),
                ad34List.get(0).getApplicationName(), ad34List.get(0).getLinkAddress());
    }

    /**
     * Serves slot 2 when the fourth list has a third non-null entry.
     */
    private void openAd4Item1(final List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad34List, View v) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("info", ad34List.get(1).getChannel());
        MobclickAgent.onEvent(activity, "home_ad4_" + CommonUtils.formatTwoDigits(1));
        ChannelJumper.jumpChannel(activity, ad34List.get(1), ad34List.get(1).getChannel(),
                ad34List.get(1).getApplicationName(), ad34List.get(1).getLinkAddress());
    }

    /**
     * Serves slot 3; bindAds attaches this handler only after checking that entry 2 exists and is
     * non-null.
     */
    private void openAd4Item2(final List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad34List, View v) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("info", ad34List.get(2).getChannel());
        MobclickAgent.onEvent(activity, "home_ad4_" + CommonUtils.formatTwoDigits(2));
        ChannelJumper.jumpChannel(activity, ad34List.get(2), ad34List.get(2).getChannel(),
                ad34List.get(2).getApplicationName(), ad34List.get(2).getLinkAddress());
    }

    /**
     * Serves the third list's large image, using entry 0 for both the event index and the jump.
     */
    private void openAd3Item0(final List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad34List, View v) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("info", ad34List.get(0).getChannel());
        MobclickAgent.onEvent(activity, "home_ad3_" + CommonUtils.formatTwoDigits(0));
        ChannelJumper.jumpChannel(activity, ad34List.get(0), ad34List.get(0).getChannel(),
                ad34List.get(0).getApplicationName(), ad34List.get(0).getLinkAddress());
    }

    /**
     * Serves slot 0 when the third list lacks a usable third entry; its event and target match
     * openAd3Item1Alt, which the three-entry branch attaches instead.
     */
    private void openAd3Item1(final List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad34List, View v) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("info", ad34List.get(1).getChannel());
        MobclickAgent.onEvent(activity, "home_ad3_" + CommonUtils.formatTwoDigits(1));
        ChannelJumper.jumpChannel(activity, ad34List.get(1), ad34List.get(1).getChannel(),
                ad34List.get(1).getApplicationName(), ad34List.get(1).getLinkAddress());
    }

    private void openAd3Item1Alt(final List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad34List, View v) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("info", ad34List.get(1).getChannel());
        MobclickAgent.onEvent(activity, "home_ad3_" + CommonUtils.formatTwoDigits(1));
        ChannelJumper.jumpChannel(activity, ad34List.get(1), ad34List.get(1).getChannel(),
                ad34List.get(1).getApplicationName(), ad34List.get(1).getLinkAddress());
    }

    /**
     * Serves slot 1, which bindAds shows only when the third list has a non-null entry 2.
     */
    private void openAd3Item2(final List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad34List, View v) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("info", ad34List.get(2).getChannel());
        MobclickAgent.onEvent(activity, "home_ad3_" + CommonUtils.formatTwoDigits(2));
        ChannelJumper.jumpChannel(activity, ad34List.get(2), ad34List.get(2).getChannel(),
                ad34List.get(2).getApplicationName(), ad34List.get(2).getLinkAddress());
    }

    /**
     * Serves the second list's large image; entries 1 and 2 of that list are handled through
     * AdBannerHolder instead of here.
     */
    private void openAd2Item0(final List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad2List, View v) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("info", ad2List.get(0).getChannel());
        MobclickAgent.onEvent(activity, "home_ad2_" + CommonUtils.formatTwoDigits(0));
        ChannelJumper.jumpChannel(activity, ad2List.get(0), ad2List.get(0).getChannel(),
                ad2List.get(0).getApplicationName(), ad2List.get(0).getLinkAddress());
    }

    /**
     * Serves the first list's large image. As in every handler here, the event name joins the list
     * prefix with the index formatted by CommonUtils.formatTwoDigits.
     */
    private void openAd1Item0(final List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad1List, View v) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("info", ad1List.get(0).getChannel());
        MobclickAgent.onEvent(activity, "home_ad1_" + CommonUtils.formatTwoDigits(0));
        ChannelJumper.jumpChannel(activity, ad1List.get(0), ad1List.get(0).getChannel(),
                ad1List.get(0).getApplicationName(), ad1List.get(0).getLinkAddress());
    }
}
