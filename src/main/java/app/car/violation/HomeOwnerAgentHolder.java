/*
 * Shows up to four owner-agent ads. Entry 0 is a full-width banner whose height follows its space
 * ratio, and entries 1 to 3 are smaller images whose height is tied to the banner's. initView must
 * run before bindAgentAds, because bindAgentAds uses the four image views without null checks.
 * Each image's click logs an analytics event numbered by its entry index and opens that entry
 * through ChannelJumper. The section is hidden when the list is null, empty or starts with null.
 */
package app.car.violation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import android.view.View;
import android.view.ViewGroup;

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

public class HomeOwnerAgentHolder extends PageSection {
    private SimpleDraweeView agentAdImage;
    private SimpleDraweeView agentAdImage1;
    private SimpleDraweeView agentAdImage2;
    private SimpleDraweeView agentAdImage3;

    public HomeOwnerAgentHolder(ActivityHost activity, View rootView) {
        super(activity, rootView);
    }

    /**
     * Handler for the banner (entry 0). The openAgentBanner methods differ only in event index:
     * Banner2 uses 1, Banner3 uses 2 and Banner4 uses 3, each matching its entry index. The bean
     * is captured when the listener is bound.
     */
    private void openAgentBanner1(GetAdInfoRes.AdveMapBean.AdveInfoListBean b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.getChannel());
        MobclickAgent.onEvent(activity, "home_owner_agent_" + CommonUtils.formatTwoDigits(0));
        ChannelJumper.jumpChannel(activity, b, b.getChannel(), b.getApplicationName(), b.getLinkAddress());
    }

    private void openAgentBanner4(GetAdInfoRes.AdveMapBean.AdveInfoListBean b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.getChannel());
        MobclickAgent.onEvent(activity, "home_owner_agent_" + CommonUtils.formatTwoDigits(3));
        ChannelJumper.jumpChannel(activity, b, b.getChannel(), b.getApplicationName(), b.getLinkAddress());
    }

    private void openAgentBanner3(GetAdInfoRes.AdveMapBean.AdveInfoListBean b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.getChannel());
        MobclickAgent.onEvent(activity, "home_owner_agent_" + CommonUtils.formatTwoDigits(2));
        ChannelJumper.jumpChannel(activity, b, b.getChannel(), b.getApplicationName(), b.getLinkAddress());
    }

    private void openAgentBanner2(GetAdInfoRes.AdveMapBean.AdveInfoListBean b, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("info", b.getChannel());
        MobclickAgent.onEvent(activity, "home_owner_agent_" + CommonUtils.formatTwoDigits(1));
        ChannelJumper.jumpChannel(activity, b, b.getChannel(), b.getApplicationName(), b.getLinkAddress());
    }

    /**
     * Looks up the four image views; it has to run before bindAgentAds dereferences them.
     */
    @Override
    public void initView() {
        agentAdImage = (SimpleDraweeView) findView(R.id.indexhead_carowneragent_ad);
        agentAdImage1 = (SimpleDraweeView) findView(R.id.indexhead_carowneragent_ad1);
        agentAdImage2 = (SimpleDraweeView) findView(R.id.indexhead_carowneragent_ad2);
        agentAdImage3 = (SimpleDraweeView) findView(R.id.indexhead_carowneragent_ad3);
    }

    /**
     * Listeners are cleared first so a rebind with fewer entries cannot keep an earlier click
     * target.
     */
    public void bindAgentAds(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> agentAds) {
        setVisible(false);
        agentAdImage.setOnClickListener(null);
        agentAdImage1.setOnClickListener(null);
        agentAdImage2.setOnClickListener(null);
        agentAdImage3.setOnClickListener(null);
        // Only entry 0 decides visibility; a null at index 1 to 3 just leaves that small image
        // hidden.
        if (agentAds == null || agentAds.size() <= 0 || agentAds.get(0) == null) return;
        setVisible(true);
        GetAdInfoRes.AdveMapBean.AdveInfoListBean b = agentAds.get(0);

        GetAdInfoRes.AdveMapBean.AdveInfoListBean b1 = null;
        GetAdInfoRes.AdveMapBean.AdveInfoListBean b2 = null;
        GetAdInfoRes.AdveMapBean.AdveInfoListBean b3 = null;
        // Entries past index 3 are ignored.
        if (agentAds.size() > 1) {
            b1 = agentAds.get(1);
        }
        if (agentAds.size() > 2) {
            b2 = agentAds.get(2);
        }
        if (agentAds.size() > 3) {
            b3 = agentAds.get(3);
        }

        // Banner width is the screen width minus 30dp, and its height keeps entry 0's space ratio,
        // for example 990 * 200 / 660 = 300. Entry 0's space width must be non-zero.
        agentAdImage.getLayoutParams().width = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(30));
        agentAdImage.getLayoutParams().height = (int) ((DimenUtils.getScreenWidth() - DimenUtils.dp2px(30)) * b.getAdveSpaceHeight() / b.getAdveSpaceWidth());
        ImageLoadUtils.loadUrlSimple(agentAdImage, b.getAdveImgUrl());
        agentAdImage.setOnClickListener(v -> openAgentBanner1(b, v));

        ViewGroup.LayoutParams p = agentAdImage.getLayoutParams();
        // The small images are 20.5dp shorter than the banner; with dp2px(20.5f) = 62, that is 300
        // - 62 = 238.
        int lh = p.height - DimenUtils.dp2px(20.5f);
        agentAdImage1.setVisibility(View.GONE);
        agentAdImage2.setVisibility(View.GONE);
        agentAdImage3.setVisibility(View.GONE);
        // The views map in reverse: entry 3 goes to agentAdImage1, entry 2 to agentAdImage2 and
        // entry 1 to agentAdImage3. Each width keeps the entry's ratio at height lh, for example
        // 238 * 100 / 50 = 476.
        if (b3 != null) {
            agentAdImage1.getLayoutParams().width = (int) (lh * b3.getAdveSpaceWidth() / b3.getAdveSpaceHeight());
            agentAdImage1.getLayoutParams().height = lh;
            agentAdImage1.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlSimple(agentAdImage1, b3.getAdveImgUrl());
            // the lambda needs an effectively final copy
            GetAdInfoRes.AdveMapBean.AdveInfoListBean clickedBean = b3;
            agentAdImage1.setOnClickListener(v -> openAgentBanner4(clickedBean, v));
        }
        if (b2 != null) {
            agentAdImage2.getLayoutParams().width = (int) (lh * b2.getAdveSpaceWidth() / b2.getAdveSpaceHeight());
            agentAdImage2.getLayoutParams().height = lh;
            agentAdImage2.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlSimple(agentAdImage2, b2.getAdveImgUrl());
            GetAdInfoRes.AdveMapBean.AdveInfoListBean clickedBean = b2;
            agentAdImage2.setOnClickListener(v -> openAgentBanner3(clickedBean, v));
        }
        if (b1 != null) {
            agentAdImage3.getLayoutParams().width = (int) (lh * b1.getAdveSpaceWidth() / b1.getAdveSpaceHeight());
            agentAdImage3.getLayoutParams().height = lh;
            agentAdImage3.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlSimple(agentAdImage3, b1.getAdveImgUrl());
            GetAdInfoRes.AdveMapBean.AdveInfoListBean clickedBean = b1;
            agentAdImage3.setOnClickListener(v -> openAgentBanner2(clickedBean, v));
        }
    }
}
