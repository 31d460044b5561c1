/*
 * Builds a page with exactly two tabs that switch between a web page fragment and a
 * PelleNexFragment stacked in one container. onLoadData requests the bottom-bar and ad data, and
 * the bottom-bar result reaches processBottomInfo through the observer registered in observe. That
 * method creates both fragments, adds them, prefetches tab images, fills the tab list and shows
 * the selected page. The flag isShowmExpeditedServiceFragment holds the selection shared by tab
 * clicks, showTab and onActivityResult.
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

public class PelleNexTabActivityCopy extends BaseMVVMActivity {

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
     * showTab calls the web fragment's onResume only when this is false, and sets it back to true
     * when it does.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oilrushfeetab;
    }

    /**
     * Assigned in initViews and dereferenced in processBottomInfo, so initViews has to run before
     * the first bottom-info result arrives.
     */
    private YRecyclerView oilrushfeetab_recycler;

    @Override
    public void initViews(Bundle savedInstanceState) {
        MobclickAgent.onEvent(self,"project_vc_oil_card");
        setTitle("优惠加油");
        setBgWhite();

        TextView rightTex = (TextView) findViewById(R.id.rightTex);
        rightTex.setVisibility(View.VISIBLE);
        rightTex.setText("订单");
        mTitleUtil.setRightClickListener(this::onOrderClick);//订单

        oilrushfeetab_recycler = (YRecyclerView) findViewById(R.id.oilrushfeetab_recycler);
        checkNet();
    }

    @Override
    public void observe() {
        // Registers processBottomInfo on the bottom-info data with this activity as lifecycle
        // owner; each delivered result builds new fragments and a new adapter.
        getViewModel(OilViewModelProvider.BottomInfoViewModel.class).getData().observe(this, this::processBottomInfo);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        //底部栏目
        GetBottomInfoReq req = new GetBottomInfoReq("YHJY27");
        // The response to this request reaches processBottomInfo through the observer from
        // observe.
        getViewModel(OilViewModelProvider.BottomInfoViewModel.class).loadTypedWithHeader("/v6_3/page/getBottomInfo", req, GetBottomInfoRes.class);

        //获取广告
        GetAdInfoReq adReq = new GetAdInfoReq("KIY278");
        getViewModel(OilViewModelProvider.AdViewModel.class).setBlocking(false)
                .loadTypedWithHeader("/v6_3/page/getAdInfo", adReq, GetAdInfoRes.class);
    }

    private void processBottomInfo(GetBottomInfoRes res) {
        // Fewer than two entries, or a null first or second entry, leaves the page untouched.
        if (res == null || res.getBottomList().size() <= 1 || res.getBottomList().get(0) == null
                || res.getBottomList().get(1) == null) {
            return;
        }
        //从底部的bottomList中去取前两个
        GetBottomInfoRes.BottomListBean firstTab = res.getBottomList().get(0);
        GetBottomInfoRes.BottomListBean secondTab = res.getBottomList().get(1);
        // Both entries must carry a non-null "3X" image list, or nothing is set up. The prefetch
        // below fetches at most items 0 and 1 of each list, as far as the list has them.
        if (firstTab.getBottomImgMap() == null || firstTab.getBottomImgMap().size() < 1
                || firstTab.getBottomImgMap().get("3X") == null
                || secondTab.getBottomImgMap() == null
                || secondTab.getBottomImgMap().size() < 1
                || secondTab.getBottomImgMap().get("3X") == null) {
            return;
        }
        //默认展示channel=1的数据
        boolean _isShowmExpeditedServiceFragment = true;
        // Channel "1" on the first entry makes the web page, loaded from the first entry's link,
        // the first tab. Otherwise the web page uses the second entry's link and PelleNexFragment
        // is selected first.
        if (TextUtils.equals(firstTab.getChannel(), "1")) {
            mExpeditedServiceFragment = H5WebFragment.newInstance(null, null, firstTab.getLinkAddress(), true);
            _isShowmExpeditedServiceFragment = true;
        } else {
            mExpeditedServiceFragment = H5WebFragment.newInstance(null, null, secondTab.getLinkAddress(), true);
            _isShowmExpeditedServiceFragment = false;
        }

        // PelleNexFragment is created in both cases, so past the guards both fragments always
        // exist and showTab uses them without null checks.
        mPelleNexFragment = PelleNexFragment.newInstance(null, true);

        // Read by onBind, onTabClick and onActivityResult.
        isShowmExpeditedServiceFragment = _isShowmExpeditedServiceFragment;

        // Both fragments share one container, and the initially selected one is added first.
        if (_isShowmExpeditedServiceFragment) {
            //先加载第一个界面
            if (!mExpeditedServiceFragment.isAdded()) {
                FragmentUtils.addFragment(getSupportFragmentManager(), mExpeditedServiceFragment, R.id.oilrushfeetab_layout);
            }

            //在加载第二个界面
            if (!mPelleNexFragment.isAdded()) {
                FragmentUtils.addFragment(getSupportFragmentManager(), mPelleNexFragment, R.id.oilrushfeetab_layout);
            }
        } else {
            //先加载第一个界面
            if (!mPelleNexFragment.isAdded()) {
                FragmentUtils.addFragment(getSupportFragmentManager(), mPelleNexFragment, R.id.oilrushfeetab_layout);
            }

            //在加载第二个界面
            if (!mExpeditedServiceFragment.isAdded()) {
                FragmentUtils.addFragment(getSupportFragmentManager(), mExpeditedServiceFragment, R.id.oilrushfeetab_layout);
            }
        }

        // Row 0 is firstTab and stands for the initially selected fragment; row 1 stands for the
        // other.
        List<GetBottomInfoRes.BottomListBean> listByteam = new ArrayList<>();
        listByteam.add(firstTab);
        listByteam.add(secondTab);
        //预加载图片
        for (GetBottomInfoRes.BottomListBean bean : listByteam) {
            // The "3X" list cannot be null here, because the guard above returned otherwise.
            for (int i = 0; i < 2 && i < bean.getBottomImgMap().get("3X").size(); i++) {
                ImageLoadUtils.fetchBitmap(bean.getBottomImgMap().get("3X").get(i).getImgUrl(), null);
            }
        }

        // Snapshot of the initial selection. onBind compares the live flag against it to decide
        // whether row 0 is the selected row.
        final boolean showFragmentStatus = isShowmExpeditedServiceFragment;

        oilrushfeetab_recycler.setAdapter(new SuperAdapter<GetBottomInfoRes.BottomListBean>(self, listByteam, R.layout.item_pellenex_tab) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GetBottomInfoRes.BottomListBean item) {
                TextView mtv_name = holder.findViewById(R.id.item_oilrushename);
                mtv_name.setText(item.getBottomName());
                ConstraintLayout clLayout =  holder.findViewById(R.id.item_oilrushetab);
                // There are always two rows, so each takes half the screen width.
                clLayout.getLayoutParams().width = DimenUtils.getScreenWidth() / 2;
                TextView txt_hint = holder.findViewById(R.id.item_oilrushehint); //提示语：
                SimpleDraweeView iv_tag = holder.findViewById(R.id.item_oilrusheimg);//选中和未选中用不同的图片，选择的是哪一个用哪个的链接去取
                iv_tag.setTag(R.id.tag_fresco,null);
               // Example: a first-entry channel of "2" gives a snapshot of false. While the flag
               // stays false, row 0 binds image key "2" with cff5400 and row 1 binds key "1" with
               // c222222. After a tap on row 1 the flag turns true and the keys and colors swap.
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
                // The event id gets the row position appended, e.g. "oil_station_tab_01" for row
                // 1.
                MobclickAgent.onEvent(self, "oil_station_tab_0" + layoutPosition);
                // Row 0 restores the initial selection and row 1 selects the other page; the rows
                // are then rebound so the highlight follows the flag.
                if (layoutPosition == 0) {
                    isShowmExpeditedServiceFragment = showFragmentStatus;
                } else {
                    isShowmExpeditedServiceFragment = !showFragmentStatus;
                }
                showTab(isShowmExpeditedServiceFragment);
                notifyDataSetHasChanged();
            }
        });
        //显示当前选中的页面
        oilrushfeetab_recycler.post(() -> {
            // Posted so it runs on a later main-thread pass, after processBottomInfo has returned.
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
        // True shows the web fragment and hides PelleNexFragment, false the reverse. Both must
        // already exist, which processBottomInfo ensures before it posts the first call.
        if (isFirstStatus) {
            FragmentUtils.showHide(mExpeditedServiceFragment, mPelleNexFragment);
            // The web page title is made transparent on every switch to it.
            mExpeditedServiceFragment.makeTitleTransparent();
            if (!isFirst) {
                isFirst = true;
                mExpeditedServiceFragment.onResume();
            }
        } else {
            FragmentUtils.showHide(mPelleNexFragment, mExpeditedServiceFragment);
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
        // Opens the orders list with a null second argument and the fixed value "0".
        OrdersActivity.startAct(PelleNexTabActivityCopy.this, null, "0");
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
     * A null activity returns without doing anything. Non-null data is stored under ARG_0 in the
     * launch bundle, and null data gives an empty bundle.
     */
    public static void startActivity(BaseActivity activity, TalreNexListData talreNexListData) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        if (talreNexListData != null) {
            data.putSerializable(ARG_0, talreNexListData);
        }
        activity.startActivity(PelleNexTabActivityCopy.class, data);
    }

    /**
     * Launches the page without list data, the same as passing null to the two-argument form.
     */
    public static void startActivity(BaseActivity activity) {
        startActivity(activity, null);
    }
}
