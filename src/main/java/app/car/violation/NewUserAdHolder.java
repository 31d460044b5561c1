/*
 * Fills a home-page block of ads for new users from a list of ad entries. bindAds needs more than
 * three entries: the first is a full-width image, the second a fixed-width image, and every entry
 * from the third on goes into a horizontal recycler. Each image is sized from the ad's own space
 * width and height, and every click logs an analytics event numbered by the ad's index before
 * jumping through ChannelJumper.
 */
package app.car.violation;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import dimen.DimenUtils;

import android.view.View;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import payreturn.ChannelJumper;

import app.ui.PageSection;
import app.base2.ActivityHost;

import org.byteam.superadapter.SuperAdapter;

public class NewUserAdHolder extends PageSection {
    private SimpleDraweeView ad1Img;
    private SimpleDraweeView ad2Img;
    private YRecyclerView recycler;

    public NewUserAdHolder(ActivityHost host, View indexmianTencet) {
        super(host, indexmianTencet);
    }

    /**
     * The raw list is cast entry by entry; the event suffix 00 marks the first ad.
     */
    private void onFirstAdClick(List res, View v) {
        MobclickAgent.onEvent(activity, "home_new_people_" + CommonUtils.formatTwoDigits(0));
        ChannelJumper.jumpChannel(activity, res.get(0), ((GetAdInfoRes.AdveMapBean.AdveInfoListBean) res.get(0)).getChannel(), ((GetAdInfoRes.AdveMapBean.AdveInfoListBean) res.get(0)).getApplicationName(), ((GetAdInfoRes.AdveMapBean.AdveInfoListBean) res.get(0)).getLinkAddress());
    }

    /**
     * Same as the first-ad handler but for index 1, logged with suffix 01.
     */
    private void onSecondAdClick(List res, View v) {
        MobclickAgent.onEvent(activity, "home_new_people_" + CommonUtils.formatTwoDigits(1));
        ChannelJumper.jumpChannel(activity, res.get(1), ((GetAdInfoRes.AdveMapBean.AdveInfoListBean) res.get(1)).getChannel(), ((GetAdInfoRes.AdveMapBean.AdveInfoListBean) res.get(1)).getApplicationName(), ((GetAdInfoRes.AdveMapBean.AdveInfoListBean) res.get(1)).getLinkAddress());
    }


    @Override
    public void initView() {
        ad1Img = (SimpleDraweeView) findView(R.id.indexhead_newuser_ad1);

        ad2Img = (SimpleDraweeView) findView(R.id.indexhead_newuser_ad2);
        recycler = (YRecyclerView) findView(R.id.indexhead_newuser_recycler);
    }

    public void bindAds(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> res) {
        // The block is hidden first and shown again only when the checks below pass, so a short or
        // null list leaves it hidden.
        setVisible(false);
        // More than three entries are needed, not just three. The list sizing below reads
        // mList.get(0), which is entry 3 of res.
        if (res != null && res.size() > 3) {
            if (res.get(0) != null && res.get(1) != null && res.get(2) != null) {
                setVisible(true);
                // The width is the screen width minus 30dp of margin, and the height keeps the ad
                // space's ratio. For example, with 1000 px left and a 500 by 200 space, the height
                // is 1000 * 200 / 500 = 400.
                ad1Img.getLayoutParams().width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(30);
                ad1Img.getLayoutParams().height = (int) ((ad1Img.getLayoutParams().width * res.get(0).getAdveSpaceHeight()) / res.get(0).getAdveSpaceWidth());
                ad1Img.setOnClickListener(v -> onFirstAdClick(res, v));
                ImageLoadUtils.loadUrlSimple(ad1Img, res.get(0).getAdveImgUrl());

                // The second ad is fixed at 104dp wide, and its height follows that ad's own space
                // ratio.
                ad2Img.getLayoutParams().width = DimenUtils.dp2px(104);
                ad2Img.getLayoutParams().height = (int) ((ad2Img.getLayoutParams().width * res.get(1).getAdveSpaceHeight()) / res.get(1).getAdveSpaceWidth());
                ad2Img.setOnClickListener(v -> onSecondAdClick(res, v));
                ImageLoadUtils.loadUrlSimple(ad2Img, res.get(1).getAdveImgUrl());

                // the remaining ads are shown in the horizontal list
                List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> mList = new ArrayList<>();
                // The entries from index 2 to the end are copied into a new list for the adapter.
                mList.addAll(res.subList(2, res.size()));

                int sHeight = DimenUtils.dp2px(67);
                // Every list item gets the size derived from the third ad's space. Its width
                // follows that ad's aspect ratio at a fixed 67dp height.
                int sWidth = (int) ((sHeight * mList.get(0).getAdveSpaceWidth()) / mList.get(0).getAdveSpaceHeight());
                // A new adapter replaces the previous one on every bind.
                recycler.setAdapter(new SuperAdapter<GetAdInfoRes.AdveMapBean.AdveInfoListBean>(activity, mList, R.layout.item_indexhead_newuser) {
                    @Override
                    public void onBind(SuperViewHolder viewHolder, int viewType, int position, GetAdInfoRes.AdveMapBean.AdveInfoListBean item) {
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) viewHolder.findViewById(R.id.item_indexhead_newuserimg);
                        simpleDraweeView.getLayoutParams().width = sWidth;
                        simpleDraweeView.getLayoutParams().height = sHeight;
                        ImageLoadUtils.loadUrlSimple(simpleDraweeView, item.getAdveImgUrl());
                        simpleDraweeView.setOnClickListener(v -> {
                            // The list position is offset by 2, so the first list item logs suffix
                            // 02, matching its index in the full list.
                            MobclickAgent.onEvent(activity, "home_new_people_" + CommonUtils.formatTwoDigits(position + 2));
                            ChannelJumper.jumpChannel(activity, item, item.getChannel(), item.getApplicationName(), item.getLinkAddress());
                        });

                    }
                });
            }
        }
    }
}
