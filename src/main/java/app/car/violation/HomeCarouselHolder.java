/*
 * Fills a home-page ad block from four ad lists. The first two lists each drive one main image
 * plus two AdBannerHolder items, and the last two each drive one main image plus one or two
 * smaller extra images. The constructor resolves every view through findViews. bindAds then loads
 * the images, sizes them from the screen width and each ad's space dimensions, and attaches click
 * listeners. Each click goes through one of the open methods, which log an analytics event built
 * from a list prefix and an index, then hand the chosen entry to ChannelJumper.
 */
package app.car.violation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import android.view.View;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dimen.DimenUtils;
import app.base2.ActivityHost;
import app.ui.PageSection;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import payreturn.ChannelJumper;

public class HomeCarouselHolder extends PageSection {
    private SimpleDraweeView ad1Image;
    private SimpleDraweeView ad2Image;
    private SimpleDraweeView ad3Image;
    private SimpleDraweeView ad4Image;
    private View clickArea1;
    private View clickArea2;
    private View clickArea3;
    private View clickArea4;
    private View containerView;
    /**
     * Parallel arrays: slot i of adImageIds, hintIds, nameIds, cpriceIds and priceIds together
     * make up the views of adItems[i]. All five must keep the same slot order and a length of at
     * least four, since findViews reads indexes 0 to 3.
     */
    private int[] adImageIds = new int[]{R.id.indexhead_carhousekeeper_ad1_img1, R.id.indexhead_carhousekeeper_ad1_img2, R.id.indexhead_carhousekeeper_ad2_img1, R.id.indexhead_carhousekeeper_ad2_img2};
    /**
     * Ids for extraImages, in the same slot order: slots 0 and 1 show ad3 entries, and slots 2 and
     * 3 show ad4 entries.
     */
    private int[] adImageIds2 = new int[]{R.id.indexhead_carhousekeeper_ad3_1, R.id.indexhead_carhousekeeper_ad3_2, R.id.indexhead_carhousekeeper_ad4_1, R.id.indexhead_carhousekeeper_ad4_2};
    private int[] hintIds = new int[]{R.id.indexhead_carhousekeeper_ad11_hint1, R.id.indexhead_carhousekeeper_ad12_hint1, R.id.indexhead_carhousekeeper_ad21_hint1, R.id.indexhead_carhousekeeper_ad22_hint1};
    private int[] nameIds = new int[]{R.id.indexhead_carhousekeeper_ad11_name1, R.id.indexhead_carhousekeeper_ad12_name1, R.id.indexhead_carhousekeeper_ad21_name1, R.id.indexhead_carhousekeeper_ad22_name1};
    private int[] cpriceIds = new int[]{R.id.indexhead_carhousekeeper_ad11_cprice1, R.id.indexhead_carhousekeeper_ad12_cprice1, R.id.indexhead_carhousekeeper_ad21_cprice1, R.id.indexhead_carhousekeeper_ad22_cprice1};
    private int[] priceIds = new int[]{R.id.indexhead_carhousekeeper_ad11_price1, R.id.indexhead_carhousekeeper_ad12_price1, R.id.indexhead_carhousekeeper_ad21_price1, R.id.indexhead_carhousekeeper_ad22_price1};

    /**
     * Filled by findViews. Indexes 0 and 1 show ad1 entries 1 and 2, and indexes 2 and 3 show ad2
     * entries 1 and 2.
     */
    private AdBannerHolder[] adItems = new AdBannerHolder[4];
    private SimpleDraweeView[] extraImages = new SimpleDraweeView[4];
    /**
     * findViews runs here rather than in initView, so every view and adItems entry exists before
     * bindAds can be called.
     */
    public HomeCarouselHolder(ActivityHost activity, View rootView, View containerView) {
        super(activity, rootView);
        this.containerView = containerView;
        findViews();
    }

    /**
     * Left empty because view lookup already happens in the constructor.
     */
    @Override
    public void initView() {

    }

    /**
     * Click handler for extraImages[1] when ad3 has a usable third entry. It logs the ad3 event
     * with index 2, then opens ad3 entry 2 through ChannelJumper with that entry's channel,
     * application name and link. The list is read when the click happens, not when it is bound.
     */
    private void openAd3Item3(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.get(2).getChannel());
        MobclickAgent.onEvent(activity, "home_ad3_" + CommonUtils.formatTwoDigits(2));
        ChannelJumper.jumpChannel(activity, b.get(2), b.get(2).getChannel(), b.get(2).getApplicationName(), b.get(2).getLinkAddress());
    }

    /**
     * Used only when ad3 has no usable third entry; it logs and opens ad3 entry 1 the same way
     * openAd3Item2Alt does.
     */
    private void openAd3Item2(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.get(1).getChannel());
        MobclickAgent.onEvent(activity, "home_ad3_" + CommonUtils.formatTwoDigits(1));
        ChannelJumper.jumpChannel(activity, b.get(1), b.get(1).getChannel(), b.get(1).getApplicationName(), b.get(1).getLinkAddress());
    }

    /**
     * Click handler for ad4Image; it opens ad4 entry 0 under event index 0.
     */
    private void openAd4Item1(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.get(0).getChannel());
        MobclickAgent.onEvent(activity, "home_ad4_" + CommonUtils.formatTwoDigits(0));
        ChannelJumper.jumpChannel(activity, b.get(0), b.get(0).getChannel(), b.get(0).getApplicationName(), b.get(0).getLinkAddress());
    }

    /**
     * Click handler for extraImages[2] when ad4 also has a usable third entry.
     */
    private void openAd4Item2(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.get(1).getChannel());
        MobclickAgent.onEvent(activity, "home_ad4_" + CommonUtils.formatTwoDigits(1));
        ChannelJumper.jumpChannel(activity, b.get(1), b.get(1).getChannel(), b.get(1).getApplicationName(), b.get(1).getLinkAddress());
    }

    /**
     * Click handler for extraImages[3]; it is bound only when ad4 entry 2 is non-null.
     */
    private void openAd4Item3(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.get(2).getChannel());
        MobclickAgent.onEvent(activity, "home_ad4_" + CommonUtils.formatTwoDigits(2));
        ChannelJumper.jumpChannel(activity, b.get(2), b.get(2).getChannel(), b.get(2).getApplicationName(), b.get(2).getLinkAddress());
    }

    /**
     * Bound to extraImages[2] when ad4 has no usable third entry; the event and target match
     * openAd4Item2.
     */
    private void openAd4LoneItem(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.get(1).getChannel());
        MobclickAgent.onEvent(activity, "home_ad4_" + CommonUtils.formatTwoDigits(1));
        ChannelJumper.jumpChannel(activity, b.get(1), b.get(1).getChannel(), b.get(1).getApplicationName(), b.get(1).getLinkAddress());
    }

    /**
     * Click handler for ad1Image; entry 0 of ad1 is the one the main image shows.
     */
    private void openAd1Item1(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.get(0).getChannel());
        MobclickAgent.onEvent(activity, "home_ad1_" + CommonUtils.formatTwoDigits(0));
        ChannelJumper.jumpChannel(activity, b.get(0), b.get(0).getChannel(), b.get(0).getApplicationName(), b.get(0).getLinkAddress());
    }

    /**
     * Click handler for ad2Image, opening ad2 entry 0.
     */
    private void openAd2Item1(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.get(0).getChannel());
        MobclickAgent.onEvent(activity, "home_ad2_" + CommonUtils.formatTwoDigits(0));
        ChannelJumper.jumpChannel(activity, b.get(0), b.get(0).getChannel(), b.get(0).getApplicationName(), b.get(0).getLinkAddress());
    }

    /**
     * Click handler for ad3Image, opening ad3 entry 0.
     */
    private void openAd3Item1(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.get(0).getChannel());
        MobclickAgent.onEvent(activity, "home_ad3_" + CommonUtils.formatTwoDigits(0));
        ChannelJumper.jumpChannel(activity, b.get(0), b.get(0).getChannel(), b.get(0).getApplicationName(), b.get(0).getLinkAddress());
    }

    /**
     * Bound to extraImages[0] in the branch where ad3 has a usable third entry.
     */
    private void openAd3Item2Alt(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.get(1).getChannel());
        MobclickAgent.onEvent(activity, "home_ad3_" + CommonUtils.formatTwoDigits(1));
        ChannelJumper.jumpChannel(activity, b.get(1), b.get(1).getChannel(), b.get(1).getApplicationName(), b.get(1).getLinkAddress());
    }

    /**
     * ad1 and ad2 need at least three non-null entries each, or the whole block stays hidden. ad3
     * and ad4 are optional, but both need at least two non-null entries for the lower row to
     * appear. Entries past index 2 are ignored. Calling it again rebinds everything, because every
     * visibility is reset first.
     */
    public void bindAds(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad1, List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad2, List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad3, List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> ad4) {
        // Hiding first means every early return below leaves the block hidden instead of showing
        // the previous content.
        setVisible(false);
        containerView.setVisibility(View.GONE);
        if (ad1 == null || ad1.size() < 3) return;
        if (ad2 == null || ad2.size() < 3) return;
        if (ad1.get(0) == null || ad1.get(1) == null || ad1.get(2) == null) return;
        if (ad2.get(0) == null || ad2.get(1) == null || ad2.get(2) == null) return;
        setVisible(true);
        containerView.setVisibility(View.VISIBLE);

        // Main images get half of the screen width minus 30dp. For example, with a 1080px screen
        // and dp2px(30) = 90, that is (1080 - 90) / 2 = 495.
        ImageLoadUtils.loadUrlSizedDefault(ad1Image, ad1.get(0).getAdveImgUrl(), (DimenUtils.getScreenWidth() - DimenUtils.dp2px(30)) / 2, 0);
        ad1Image.setOnClickListener(v -> openAd1Item1(ad1, v));

        // Entries 1 and 2 of the first two lists go to the AdBannerHolders, each with its matching
        // click area and event prefix.
        adItems[0].bindAd(ad1.get(1), clickArea1, "home_ad1_", 1);
        adItems[1].bindAd(ad1.get(2), clickArea2, "home_ad1_", 1);

        ImageLoadUtils.loadUrlSizedDefault(ad2Image, ad2.get(0).getAdveImgUrl(), (DimenUtils.getScreenWidth() - DimenUtils.dp2px(30)) / 2, 0);
        ad2Image.setOnClickListener(v -> openAd2Item1(ad2, v));

        adItems[2].bindAd(ad2.get(1), clickArea3, "home_ad2_", 1);
        adItems[3].bindAd(ad2.get(2), clickArea4, "home_ad2_", 2);

        // The lower row is reset before ad3 and ad4 are checked, so a rebind with missing lists
        // does not leave images from the previous call visible.
        ad3Image.setVisibility(View.GONE);
        ad4Image.setVisibility(View.GONE);
        extraImages[0].setVisibility(View.GONE);
        extraImages[1].setVisibility(View.GONE);
        extraImages[2].setVisibility(View.GONE);
        extraImages[3].setVisibility(View.GONE);

        // If either ad3 or ad4 fails these checks, the upper part stays shown and the lower row
        // stays hidden.
        if (ad3 == null || ad3.size() < 2 || ad3.get(0) == null || ad3.get(1) == null) return;
        if (ad4 == null || ad4.size() < 2 || ad4.get(0) == null || ad4.get(1) == null) return;

        ad3Image.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadUrlSizedDefault(ad3Image, ad3.get(0).getAdveImgUrl(), (DimenUtils.getScreenWidth() - DimenUtils.dp2px(30)) / 2, 0);
        ad3Image.setOnClickListener(v -> openAd3Item1(ad3, v));

        extraImages[0].setVisibility(View.VISIBLE);
        // Reference height for the small images: the half width scaled by ad3 entry 0's space
        // height over its space width, for example 495 * 300 / 400 ≈ 371. It is reused for the ad4
        // side too, and it requires a non-zero space width on ad3 entry 0.
        int othHeight = (int) ((DimenUtils.getScreenWidth() - DimenUtils.dp2px(30)) / 2 * ad3.get(0).getAdveSpaceHeight() / ad3.get(0).getAdveSpaceWidth());
        // With a usable third entry, both extra slots show ad3 entries 1 and 2. Otherwise only
        // extraImages[0] shows entry 1, and extraImages[1] stays hidden from the reset above.
        if (ad3.size() >= 3 && ad3.get(2) != null) {
            // imgHeight is othHeight less 55dp, scaled by entry 1's width over height, and it goes
            // in the same argument slot as the half width used above. For example, (371 - 165) *
            // 200 / 100 = 412. Both extras share this value, and it is computed from entry 1 only.
            int imgHeight = (int) ((othHeight - DimenUtils.dp2px(55)) * ad3.get(1).getAdveSpaceWidth() / ad3.get(1).getAdveSpaceHeight());
            extraImages[1].setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlSizedDefault(extraImages[0], ad3.get(1).getAdveImgUrl(), imgHeight, 0);
            extraImages[0].setOnClickListener(v -> openAd3Item2Alt(ad3, v));

            ImageLoadUtils.loadUrlSizedDefault(extraImages[1], ad3.get(2).getAdveImgUrl(), imgHeight, 0);
            extraImages[1].setOnClickListener(v -> openAd3Item3(ad3, v));
        } else {
            // Same size formula as the two-image branch, with a single extra image.
            int imgHeight = (int) ((othHeight - DimenUtils.dp2px(55)) * ad3.get(1).getAdveSpaceWidth() / ad3.get(1).getAdveSpaceHeight());
            ImageLoadUtils.loadUrlSizedDefault(extraImages[0], ad3.get(1).getAdveImgUrl(), imgHeight, 0);
            extraImages[0].setOnClickListener(v -> openAd3Item2(ad3, v));
        }

        ad4Image.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadUrlSizedDefault(ad4Image, ad4.get(0).getAdveImgUrl(), (DimenUtils.getScreenWidth() - DimenUtils.dp2px(30)) / 2, 0);
        ad4Image.setOnClickListener(v -> openAd4Item1(ad4, v));

        // Same split as for ad3, but the size uses ad4 entry 1's ratio while still starting from
        // the othHeight taken from ad3 entry 0.
        if (ad4.size() >= 3 && ad4.get(2) != null) {
            int imgHeight = (int) ((othHeight - DimenUtils.dp2px(55)) * ad4.get(1).getAdveSpaceWidth() / ad4.get(1).getAdveSpaceHeight());
            extraImages[2].setVisibility(View.VISIBLE);
            extraImages[3].setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlSizedDefault(extraImages[2], ad4.get(1).getAdveImgUrl(), imgHeight, 0);
            ImageLoadUtils.loadUrlSizedDefault(extraImages[3], ad4.get(2).getAdveImgUrl(), imgHeight, 0);

            extraImages[2].setOnClickListener(v -> openAd4Item2(ad4, v));
            extraImages[3].setOnClickListener(v -> openAd4Item3(ad4, v));
        } else {
            extraImages[2].setVisibility(View.VISIBLE);
            int imgHeight = (int) ((othHeight - DimenUtils.dp2px(55)) * ad4.get(1).getAdveSpaceWidth() / ad4.get(1).getAdveSpaceHeight());
            ImageLoadUtils.loadUrlSizedDefault(extraImages[2], ad4.get(1).getAdveImgUrl(), imgHeight, 0);
            extraImages[2].setOnClickListener(v -> openAd4LoneItem(ad4, v));
        }

    }

    /**
     * Must run before bindAds. The constructor already calls it, and calling it again replaces
     * every adItems entry with a new AdBannerHolder.
     */
    public void findViews() {
        clickArea1 =  findView(R.id.indexhead_carhousekeeper_click1);
        clickArea2 =  findView(R.id.indexhead_carhousekeeper_click2);
        clickArea3 =  findView(R.id.indexhead_carhousekeeper_click3);
        clickArea4 =  findView(R.id.indexhead_carhousekeeper_click4);

        ad1Image = (SimpleDraweeView) findView(R.id.indexhead_carhousekeeper_ad1);
        ad2Image = (SimpleDraweeView) findView(R.id.indexhead_carhousekeeper_ad2);
        ad3Image = (SimpleDraweeView) findView(R.id.indexhead_carhousekeeper_ad3);
        ad4Image = (SimpleDraweeView) findView(R.id.indexhead_carhousekeeper_ad4);

        for (int i = 0; i < 4; i++) {
            // Each holder gets the i-th id from every parallel array and receives the root view to
            // search, instead of going through findView.
            adItems[i] = new AdBannerHolder(activity, view, adImageIds[i], hintIds[i], nameIds[i], cpriceIds[i], priceIds[i]);
            extraImages[i] = (SimpleDraweeView) findView(adImageIds2[i]);
        }

    }
}
