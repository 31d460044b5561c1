/*
 * Builds a page whose tab bar switches between a web page fragment and a PelleNexFragment, both
 * stacked in one container. onLoadData requests the bottom-bar and ad data. The bottom-bar result
 * reaches processBottomInfo through the observer registered in observe. That method creates and
 * adds the fragments, fills the tab list and then shows the selected page. The flag
 * isShowmExpeditedServiceFragment is the shared selection: tab clicks change it, showTab shows and
 * hides fragments by it, and onActivityResult forwards results only to the fragment it names.
 */
package com.dravetix.xiche.business.talrenex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.byteam.superadapter.SuperViewHolder;

import app.pellenex.PelleNexFragment;
import app.util.FragmentUtils;
import app.util.ImageLoadUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.req.GetBottomInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.home.res.GetBottomInfoRes;
import com.dravetix.xiche.business.talrenex.res.TalreNexListData;
import com.dravetix.xiche.business.order.OrdersActivity;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import dimen.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;

import viewmodel.OilViewModelProvider;
import web.h5.H5WebFragment;

import org.byteam.superadapter.SuperAdapter;

public class PelleNexTabActivity extends BaseMVVMActivity {

    /**
     * Assigned in initViews and dereferenced in processBottomInfo, so initViews has to run before
     * the first bottom-info result is delivered.
     */
    private YRecyclerView oilrushfeetab_recycler;

    /**
     * 按链接地址加载的H5页面Fragment
     */
    private H5WebFragment mExpeditedServiceFragment;

    /**
     * 加油页的Fragment
     */
    private PelleNexFragment mPelleNexFragment;
    /**
     * 当前是否显示H5页面
     */
    private boolean isShowmExpeditedServiceFragment = true;
    /**
     * 是否显示两个界面，true表示显示，false表示不显示
     */
    private boolean isShowTwoFragment = false;
    /**
     * 为false时切换到H5页面会重新刷新
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oilrushfeetab;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        MobclickAgent.onEvent(self,"project_vc_oil_card");
        setTitle("优惠加油");
        setBgWhite();

        TextView rightTex = (TextView) findViewById(R.id.rightTex);
        rightTex.setVisibility(View.VISIBLE);
        rightTex.setText("订单");
        // The right-side "订单" text opens the orders list through onOrderClick.
        mTitleUtil.setRightClickListener(this::onOrderClick);//订单

        oilrushfeetab_recycler = (YRecyclerView) findViewById(R.id.oilrushfeetab_recycler);
        checkNet();
    }

    @Override
    public void observe() {
        // Registers processBottomInfo on the bottom-info data with this activity as lifecycle
        // owner; each delivered result creates new fragments and a new adapter.
        getViewModel(OilViewModelProvider.BottomInfoViewModel.class).getData().observe(this, this::processBottomInfo);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        //底部栏目
        GetBottomInfoReq req = new GetBottomInfoReq("YHJY27");
        // The response to this request reaches processBottomInfo through the observer set up in
        // observe.
        getViewModel(OilViewModelProvider.BottomInfoViewModel.class).loadTypedWithHeader("/v6_3/page/getBottomInfo", req, GetBottomInfoRes.class);

        //获取广告
        GetAdInfoReq adReq = new GetAdInfoReq("KIY278");
        getViewModel(OilViewModelProvider.AdViewModel.class).setBlocking(false)
                .loadTypedWithHeader("/v6_3/page/getAdInfo", adReq, GetAdInfoRes.class);
    }

    /**
     * 处理数据
     */
    private void processBottomInfo(GetBottomInfoRes res) {
        // With no list, an empty list or a null first entry, nothing is created and the page stays
        // as it was.
        if (res == null || res.getBottomList() == null || res.getBottomList().size() <= 0
                || res.getBottomList().get(0) == null) {
            return;
        }
        //从底部的bottomList中去取2个
        GetBottomInfoRes.BottomListBean firstTab = res.getBottomList().get(0);
        GetBottomInfoRes.BottomListBean secondTab;
        if(res.getBottomList().size() > 1){
            secondTab = res.getBottomList().get(1);
        }else{
            secondTab = null;
        }
        // Two tabs need a second entry with an image map. A second entry whose image map is null
        // still gets a row below, but isShowTwoFragment stays false.
        isShowTwoFragment = (secondTab != null && secondTab.getBottomImgMap() != null);

        //默认显示channel=1的数据
        boolean _isShowmExpeditedServiceFragment = true;
        // Channel "1" on the first entry makes the web page, loaded from the first entry's link,
        // the first tab. Any other channel selects PelleNexFragment first and takes the web link
        // from the second entry.
        if (TextUtils.equals(firstTab.getChannel(), "1")) {
            mExpeditedServiceFragment = H5WebFragment.newInstance(null, null, firstTab.getLinkAddress(), true);
            _isShowmExpeditedServiceFragment = true;
            if(isShowTwoFragment){
                // A single tab with channel "1" leaves mPelleNexFragment unset, so only the web
                // fragment exists.
                mPelleNexFragment = PelleNexFragment.newInstance(null, true);
            }
        } else {
            // Without a second entry no web fragment is created, leaving PelleNexFragment as the
            // only page.
            if(secondTab != null){
                mExpeditedServiceFragment = H5WebFragment.newInstance(null, null, secondTab.getLinkAddress(), true);
            }
            _isShowmExpeditedServiceFragment = false;
            mPelleNexFragment = PelleNexFragment.newInstance(null, true);
        }
        isShowmExpeditedServiceFragment = _isShowmExpeditedServiceFragment;
        // Both fragments share one container and the initially selected one is added first; a null
        // fragment is skipped.
        if (_isShowmExpeditedServiceFragment) {
            //先加载第一个界面
            if (mExpeditedServiceFragment != null && !mExpeditedServiceFragment.isAdded()) {
                FragmentUtils.addFragment(getSupportFragmentManager(), mExpeditedServiceFragment, R.id.oilrushfeetab_layout);
            }

            //在加载第二个界面
            if (mPelleNexFragment != null && !mPelleNexFragment.isAdded()) {
                FragmentUtils.addFragment(getSupportFragmentManager(), mPelleNexFragment, R.id.oilrushfeetab_layout);
            }
        } else {
            //先加载第一个界面
            if (mPelleNexFragment != null && !mPelleNexFragment.isAdded()) {
                FragmentUtils.addFragment(getSupportFragmentManager(), mPelleNexFragment, R.id.oilrushfeetab_layout);
            }

            //在加载第二个界面
            if (mExpeditedServiceFragment != null && !mExpeditedServiceFragment.isAdded()) {
                FragmentUtils.addFragment(getSupportFragmentManager(), mExpeditedServiceFragment, R.id.oilrushfeetab_layout);
            }
        }
        // Row order follows selection: row 0 is firstTab and stands for the initially selected
        // fragment.
        List<GetBottomInfoRes.BottomListBean> listByteam = new ArrayList<>();
        listByteam.add(firstTab);
        if(secondTab != null){
            listByteam.add(secondTab);
        }
        //处理图片
        if (listByteam.get(0).getBottomImgMap() != null
                && listByteam.get(0).getBottomImgMap().get("3X") != null
                && listByteam.get(0).getBottomImgMap().get("3X").size() > 1
                && listByteam.get(0).getBottomImgMap().get("3X").get(0) != null
                && listByteam.get(0).getBottomImgMap().get("3X").get(1) != null) {
            // Prefetches the first two "3X" image URLs of the first entry, but only when both are
            // present.
            ImageLoadUtils.fetchBitmap(listByteam.get(0).getBottomImgMap().get("3X").get(0).getImgUrl(), null);
            ImageLoadUtils.fetchBitmap(listByteam.get(0).getBottomImgMap().get("3X").get(1).getImgUrl(), null);
        }
        if(isShowTwoFragment){
            // Entry 1 and its image map are non-null here, because isShowTwoFragment required
            // both.
            if (listByteam.get(1).getBottomImgMap().get("3X") != null
                    && listByteam.get(1).getBottomImgMap().get("3X").size() > 1
                    && listByteam.get(1).getBottomImgMap().get("3X").get(0) != null
                    && listByteam.get(1).getBottomImgMap().get("3X").get(1) != null) {
                ImageLoadUtils.fetchBitmap(listByteam.get(1).getBottomImgMap().get("3X").get(0).getImgUrl(), null);
                ImageLoadUtils.fetchBitmap(listByteam.get(1).getBottomImgMap().get("3X").get(1).getImgUrl(), null);
            }
        }

        //开始显示RecyclerView数据
        final boolean showFragmentStatus = isShowmExpeditedServiceFragment;
        // showFragmentStatus freezes the initial selection. onBind compares the live flag against
        // it to tell whether row 0 is currently selected.
        oilrushfeetab_recycler.setAdapter(new SuperAdapter<GetBottomInfoRes.BottomListBean>(self, listByteam, R.layout.item_pellenex_tab) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GetBottomInfoRes.BottomListBean item) {
                TextView mtv_name = holder.findViewById(R.id.item_oilrushename);
                mtv_name.setText(item.getBottomName());
                ConstraintLayout clLayout =  holder.findViewById(R.id.item_oilrushetab);
                if(isShowTwoFragment){
                    // Two tabs split the screen width in half; a single row takes the full width.
                    clLayout.getLayoutParams().width = DimenUtils.getScreenWidth() / 2;
                }else{
                    clLayout.getLayoutParams().width = DimenUtils.getScreenWidth();
                }

                TextView txt_hint = holder.findViewById(R.id.item_oilrushehint);
                /**
                 * iv_tag的图片从接口取，选中和未选中用不同的图片，选择的是哪一个用哪个的链接去取
                 */
                SimpleDraweeView iv_tag = holder.findViewById(R.id.item_oilrusheimg);
                iv_tag.setTag(R.id.tag_fresco, null);
                // Example: channel "1" gives a snapshot of true. After a tap on row 1 the flag
                // becomes false, so row 0 binds image key "1" with color c222222 and row 1 binds
                // key "2" with cff5400. The selected row always gets key "2" and cff5400.
                if (layoutPosition == 0) {
                    if (isShowmExpeditedServiceFragment == showFragmentStatus) {
                        mtv_name.setTextColor(self.getColorRes(R.color.cff5400));
                        ImageLoadUtils.loadUrlSimple(iv_tag, GetBottomInfoRes.getBottomImgMapBean(item, "2"));
                    } else {
                        mtv_name.setTextColor(self.getColorRes(R.color.c222222));
                        ImageLoadUtils.loadUrlSimple(iv_tag, GetBottomInfoRes.getBottomImgMapBean(item, "1"));
                    }
                } else {
                    if (isShowmExpeditedServiceFragment == showFragmentStatus) {
                        mtv_name.setTextColor(self.getColorRes(R.color.c222222));
                        ImageLoadUtils.loadUrlSimple(iv_tag, GetBottomInfoRes.getBottomImgMapBean(item, "1"));
                    } else {
                        mtv_name.setTextColor(self.getColorRes(R.color.cff5400));
                        ImageLoadUtils.loadUrlSimple(iv_tag, GetBottomInfoRes.getBottomImgMapBean(item, "2"));
                    }
                }
                txt_hint.setText(item.getCopywriting());
                // The hint is hidden when the copywriting is null or empty.
                txt_hint.setVisibility(TextUtils.isEmpty(item.getCopywriting()) ? View.GONE : View.VISIBLE);
                clLayout.setOnClickListener(v -> onTabClick(layoutPosition, showFragmentStatus, v));
            }

            private void onTabClick(int layoutPosition, boolean showFragmentStatus, View v) {
                // The event id ends in the row position, e.g. "oil_station_tab_01" for row 1.
                MobclickAgent.onEvent(self, "oil_station_tab_0" + layoutPosition);
                // Row 0 restores the initial selection and row 1 picks the other page. Tapping the
                // already selected row leaves the flag unchanged but still re-runs showTab.
                if (layoutPosition == 0) {
                    isShowmExpeditedServiceFragment = showFragmentStatus;
                } else {
                    isShowmExpeditedServiceFragment = !showFragmentStatus;
                }
                showTab(isShowmExpeditedServiceFragment);
                // Rebinds the rows so colors and icons follow the new flag.
                notifyDataSetHasChanged();
            }
        });

        //显示当前选中的页面
        oilrushfeetab_recycler.post(() -> {
            // Posted so it runs on a later pass of the main thread's queue, after
            // processBottomInfo has returned.
            showCurrentTab();
        });
    }

    /**
     * 显示fragment
     */
    private void showCurrentTab() {
        showTab(isShowmExpeditedServiceFragment);
    }


    /**
     * 重新显示tab
     */
    public void showTab(boolean isFirstStatus) {
        // With two tabs both fragments exist, so the flag decides which one is shown and which is
        // hidden.
        if (isShowTwoFragment) {
            if (isFirstStatus) {
                FragmentUtils.showHide(mExpeditedServiceFragment, mPelleNexFragment);
                mExpeditedServiceFragment.makeTitleTransparent();

                // A false isFirst triggers one extra onResume on the web fragment. It is then
                // reset to true so later switches do not repeat it.
                if (!isFirst) {
                    isFirst = true;
                    mExpeditedServiceFragment.onResume();
                }
            } else {
                FragmentUtils.showHide(mPelleNexFragment, mExpeditedServiceFragment);
                // PelleNexFragment is told it became visible each time it is shown.
                mPelleNexFragment.onPageShow();
            }
        } else {
            // Without two tabs the flag is ignored: the web fragment is shown if it exists,
            // otherwise PelleNexFragment.
            if (mExpeditedServiceFragment != null) {
                FragmentUtils.showFragment(mExpeditedServiceFragment);
            } else if (mPelleNexFragment != null) {
                FragmentUtils.showFragment(mPelleNexFragment);
                mPelleNexFragment.onPageShow();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment that the flag marks as selected receives the result.
        if (isShowmExpeditedServiceFragment) {
            if (mExpeditedServiceFragment != null) {
                mExpeditedServiceFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (mPelleNexFragment != null) {
            mPelleNexFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onOrderClick(View v) {
        MobclickAgent.onEvent(self, "oil_station_nav_right_btn");
        OrdersActivity.startAct(PelleNexTabActivity.this, null, "0");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mPelleNexFragment != null) {
            // Only PelleNexFragment is forwarded onRestart, and only once it has been created.
            mPelleNexFragment.onRestart();
        }
    }

    /*----------------------以下内容是其他页面启动此页面使用-----------------------*/
    private static final String ARG_0 = "ARG_0";

    /**
     * Passing a null activity does nothing. A null talreNexListData launches the page with an
     * empty bundle.
     */
    public static void startActivity(BaseActivity activity, TalreNexListData talreNexListData) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        if (talreNexListData != null) {
            data.putSerializable(ARG_0, talreNexListData);
        }
        activity.startActivity(PelleNexTabActivity.class, data);
    }

    public static void startActivity(BaseActivity activity) {
        startActivity(activity, null);
    }
}
