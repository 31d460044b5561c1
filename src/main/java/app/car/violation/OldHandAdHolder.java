/*
 * Shows the home-page block of ads for returning drivers in one of two layouts chosen by how many
 * ads arrive. bindOldHandAds copies the list into adList, hides every sub-layout, then reveals the
 * two-image row for exactly two ads or the three-image layout for three or more, sizing that
 * layout from the screen width. All five images share onClick, which maps each image to an ad
 * index in adList, logs an analytics event and jumps through ChannelJumper. bindOldHandAds must
 * run before clicks can find entries in adList.
 */
package app.car.violation;

import dimen.DimenUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import payreturn.ChannelJumper;

import app.ui.PageSection;
import app.base2.ActivityHost;
import app.util.ImageLoadUtils;

public class OldHandAdHolder extends PageSection implements View.OnClickListener {
    private TextView oldHandText;
    private View layoutThree;
    private LinearLayout linLin2, linLin3;
    private SimpleDraweeView img21, img22, img31, img32, img33;
    /**
     * Copy of the last bound ads; onClick reads entries from it by position.
     */
    private List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adList = new ArrayList<>();

    public OldHandAdHolder(ActivityHost host, View indexmianTencet) {
        super(host, indexmianTencet);
    }

    @Override
    public void initView() {
        oldHandText = (TextView) findView(R.id.oldHandTex);
        layoutThree = findView(R.id.oldHandLayoutThree);
        linLin2 = (LinearLayout) findView(R.id.oldHandLinLin2);
        linLin3 = (LinearLayout) findView(R.id.oldHandLinLin3);
        img21 = (SimpleDraweeView) findView(R.id.oldHandImg21);
        img22 = (SimpleDraweeView) findView(R.id.oldHandImg22);
        img31 = (SimpleDraweeView) findView(R.id.oldHandImg31);
        img32 = (SimpleDraweeView) findView(R.id.oldHandImg32);
        img33 = (SimpleDraweeView) findView(R.id.oldHandImg33);

        img21.setOnClickListener(this);
        img22.setOnClickListener(this);
        img31.setOnClickListener(this);
        img32.setOnClickListener(this);
        img33.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each image maps to one ad position in both layouts: img21 and img31 open entry 0, img22
        // and img32 open entry 1, and img33 opens entry 2.
        switch (v.getId()) {
            case R.id.oldHandImg21:
            case R.id.oldHandImg31:
                if (adList != null && adList.size() != 0) {
                    MobclickAgent.onEvent(activity, "home_old_driver_01");
                    ChannelJumper.jumpChannel(activity, adList.get(0), adList.get(0).getChannel(), adList.get(0).getApplicationName(), adList.get(0).getLinkAddress());
                }
                break;
            case R.id.oldHandImg22:
            case R.id.oldHandImg32:
                if (adList != null && adList.size() >= 1) {
                    MobclickAgent.onEvent(activity, "home_old_driver_02");
                    ChannelJumper.jumpChannel(activity, adList.get(1), adList.get(1).getChannel(), adList.get(1).getApplicationName(), adList.get(1).getLinkAddress());
                }
                break;
            case R.id.oldHandImg33:
                if (adList != null && adList.size() >= 2) {
                    MobclickAgent.onEvent(activity, "home_old_driver_03");
                    ChannelJumper.jumpChannel(activity, adList.get(2), adList.get(2).getChannel(), adList.get(2).getApplicationName(), adList.get(2).getLinkAddress());
                }
                break;
        }
    }

    public void bindOldHandAds(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> bean) {
        // The block is hidden first, so a null or empty list leaves it hidden. A single ad makes
        // it visible but with every inner layout gone.
        setVisible(false);
        if (bean != null && !bean.isEmpty()) {
            setVisible(true);
            adList.clear();
            adList.addAll(bean);
            // All sub-layouts are hidden before one is chosen, so a layout from an earlier bind
            // does not stay on screen.
            oldHandText.setVisibility(View.GONE);
            linLin2.setVisibility(View.GONE);
            linLin3.setVisibility(View.GONE);
            layoutThree.setVisibility(View.GONE);
            if (adList.size() == 2) {
                oldHandText.setVisibility(View.VISIBLE);
                linLin2.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadUrlSimple(img21, bean.get(0).getAdveImgUrl());
                ImageLoadUtils.loadUrlSimple(img22, bean.get(1).getAdveImgUrl());
            } else if (adList.size() >= 3) {
                layoutThree.setVisibility(View.VISIBLE);
                oldHandText.setVisibility(View.VISIBLE);
                linLin3.setVisibility(View.VISIBLE);

                // 35dp is taken from the screen width as the space not used by the images.
                int newSize = DimenUtils.dp2px(35);

                // sizes follow the 165 : 175 split of a 340 wide design
                int img31Width = (DimenUtils.getScreenWidth(CNApplication.getInstance()) - newSize) * 165 / 340;
                int img31Height = img31Width;
                ViewGroup.LayoutParams layoutParams = img31.getLayoutParams();
                layoutParams.width = img31Width;
                layoutParams.height = img31Height;
                img31.setLayoutParams(layoutParams);

                int img32Width = (DimenUtils.getScreenWidth(CNApplication.getInstance()) - newSize) * 175 / 340;
                // The right images keep a 175 : 80 ratio, so the 501 px example gives a height of
                // 501 * 80 / 175 = 229 px. img33 gets the same size as img32.
                int img32Height = img32Width * 80 / 175;
                ViewGroup.LayoutParams layoutParams1 = img32.getLayoutParams();
                layoutParams1.width = img32Width;
                layoutParams1.height = img32Height;
                img32.setLayoutParams(layoutParams1);
                ViewGroup.LayoutParams layoutParams2 = img33.getLayoutParams();
                layoutParams2.width = img32Width;
                layoutParams2.height = img32Height;
                img33.setLayoutParams(layoutParams2);

                // Images load from the argument list, which holds the same entries just copied
                // into adList.
                ImageLoadUtils.loadUrlSimple(img31, bean.get(0).getAdveImgUrl());
                ImageLoadUtils.loadUrlSimple(img32, bean.get(1).getAdveImgUrl());
                ImageLoadUtils.loadUrlSimple(img33, bean.get(2).getAdveImgUrl());
            }

        }
    }

}
