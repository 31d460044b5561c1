/*
 * Lets the user pick a cash coupon for an order of a given price and returns the choice to the
 * caller. The result uses code 112, with the coupon under "bundle" and the VIP flag under "ARG_1".
 * The presenter loads the list on start, on retry and on refresh, and pushes it back through
 * addData. Tapping an activate button stores the target row and requests checkTask through a view
 * model. The observer then either opens the coupon's channel or marks the row as activated. A
 * static isRefresh flag, when set while the screen is in the background, makes the next onRestart
 * reload the list.
 */
package com.dravetix.xiche.business.user.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.user.voucher.adapter.SeleteVoucherAdapter;
import com.dravetix.xiche.business.user.voucher.javabean.req.CheckTaskReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.CheckTaskRes;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import java.util.ArrayList;
import java.util.List;

import payreturn.ChannelJumper;

import listener.EvaluateClickListener;
import listener.BooleanCallback;

import contract.CashCouponContract;

import app.presenter.CouponSelectPresenter;

import app.util.CommonUtils;
import app.util.AppConfig;

import app.voucher.net.VoucherApiCalls;

public class SeleteVoucherActivity extends BaseMvpActivity<CashCouponContract.View2, CashCouponContract.Presenter> implements CashCouponContract.View2, View.OnClickListener, EvaluateClickListener, BooleanCallback<Boolean> {
    private ListView vaLV;
    private SeleteVoucherAdapter adapter;
    private List<GetCashCouponInfoResData> vocherDatas;
    private String shopCode;
    private double seletePrice;
    private EditText voucher_head_edit;
    private TextView voucher_head_btn, nonuseTex;
    private TextView loadBut;
    private String cityName;
    private LinearLayout erroLin;
    private ImageView erroImage;
    private String typeCode;
    private GetCashCouponInfoResData seleteVocherData;
    private TextView erroTex;
    /**
     * Read from "ARG_3" on entry and echoed back under "ARG_1" in every result.
     */
    private boolean isVIP = false;
    /**
     * When true, pressing back first returns the current selection; backResult resets it.
     */
    private boolean isActivation = false;
    /**
     * Static so that another screen can set it; it is cleared in initViews and after the reload in
     * onRestart.
     */
    public static boolean isRefresh;

    public SeleteVoucherActivity() {
        vocherDatas = new ArrayList<>();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        isRefresh = false;
        setTitle("代金券");
        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);

        // Defaults to 0 when the caller passes no price.
        seletePrice = getIntent().getDoubleExtra("intent1", 0);
        typeCode = getString(AppConfig.cachedKey);
        // This is the previously chosen coupon, which may be absent. It is handed to the presenter
        // after each load and returned on back while isActivation is set.
        seleteVocherData = (GetCashCouponInfoResData) getIntent().getExtras().getSerializable("bundle");

        shopCode = getString("ARG_1");
        cityName = getString("ARG_2");
        isVIP = getBoolean("ARG_3", false);
        // An empty city falls back to the city held statically by IndexFragment.
        if (TextUtils.isEmpty(cityName)) {
            cityName = IndexFragment.cityName;
        }

        vaLV = (ListView) findViewById(R.id.vaLV);
        adapter = new SeleteVoucherAdapter(vocherDatas, self);
        adapter.setViewClickListener(this);
        adapter.setIgetOneIntOneT(this);

        voucher_head_edit = findViewById(R.id.voucher_head_edit);
        voucher_head_btn = findViewById(R.id.voucher_head_btn);
        voucher_head_btn.setOnClickListener(this);

        vaLV.setAdapter(adapter);

        nonuseTex = (TextView) findViewById(R.id.nonuseTex);
        nonuseTex.setOnClickListener(this);
        erroLin = (LinearLayout) findViewById(R.id.erroLin);
        erroImage = (ImageView) findViewById(R.id.erroImage);
        erroTex = (TextView) findViewById(R.id.erroTex);
        loadBut = (TextView) findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);

        // The observer is registered before any check request is sent, so every checkTask response
        // reaches onCheckTaskResult while this activity is alive.
        getViewModel(VoucherApiCalls.CheckTaskCall.class).getData().observe(this, res -> onCheckTaskResult(res));
        presenter.getCouponList(shopCode, cityName, seletePrice, typeCode, isVIP);
    }

    /**
     * Pending activation target, set in getOneInt and cleared in updateVoucher; a position of -1
     * means nothing is pending.
     */
    private GetCashCouponInfoResData mCheckGetCashCouponInfoResData;
    private int mCheckPosition = -1;

    /**
     * A null response is ignored, and the pending target is left as it was.
     */
    private void onCheckTaskResult(CheckTaskRes res) {
        if (res != null) {
            if (!res.isActivation()) {
                // The not-activated case keeps the pending target. For example, the user taps
                // activate on row 2, the check fails and the channel opens. If isRefresh is set on
                // return, onRestart marks row 2 as activated ("1") before reloading.
                if (mCheckGetCashCouponInfoResData != null) {
                    ChannelJumper.jumpChannelForUrl(self,
                            mCheckGetCashCouponInfoResData.getJumpCode(),
                            mCheckGetCashCouponInfoResData.getUserCouponId());
                }
            } else {
                updateVoucher();
            }
        }
    }

    private void updateVoucher() {
        // The bounds check protects against a list that addData has shortened since the tap.
        if (vocherDatas != null && mCheckPosition >= 0 && mCheckPosition < vocherDatas.size()) {
            vocherDatas.get(mCheckPosition).setActivateState("1");
        }
        adapter.setData(vocherDatas);
        adapter.notifyDataSetChanged();

        // 清空状态
        mCheckPosition = -1;
        mCheckGetCashCouponInfoResData = null;
    }

    @Override
    public CouponSelectPresenter initPresenter() {
        return new CouponSelectPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selete_voucher;
    }

    @Override
    public void addData(List<GetCashCouponInfoResData> cpnInfoLists) {
        // The list is refilled in place because the adapter was built around this same list
        // instance.
        findViewById(R.id.voucher_notvoucher_img).setVisibility(View.GONE);
        findViewById(R.id.voucher_notvoucher_hint).setVisibility(View.GONE);
        findViewById(R.id.voucher_notvoucher_bg).setVisibility(View.GONE);
        vocherDatas.clear();
        vocherDatas.addAll(cpnInfoLists);
        // The "not use" option is shown only when there is at least one coupon.
        if (vocherDatas.size() > 0) {
            nonuseTex.setVisibility(View.VISIBLE);
        } else {
            nonuseTex.setVisibility(View.GONE);
        }
        // Runs before the redraw, so anything it applies to the new items appears in the same
        // refresh.
        presenter.selectCoupon(cpnInfoLists, seleteVocherData, seletePrice);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void manageErroLin(String s) {
        // Status "1" means a network error and shows the retry button, "2" means an empty list and
        // shows the empty-state views, and any other value hides the error layout.
        if (s.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        } else if (s.equals("2")) {
            nonuseTex.setVisibility(View.GONE);
            erroLin.setVisibility(View.GONE);
            findViewById(R.id.voucher_notvoucher_img).setVisibility(View.VISIBLE);
            findViewById(R.id.voucher_notvoucher_hint).setVisibility(View.VISIBLE);
            findViewById(R.id.voucher_notvoucher_bg).setVisibility(View.VISIBLE);
        } else {
            erroLin.setVisibility(View.GONE);
        }
    }


    /**
     * Passing null means "use no coupon", so the result has no "bundle" key. The flag is cleared
     * before onBackPressed so that the override does not call backResult again.
     */
    public void backResult(GetCashCouponInfoResData s) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (null != s)
            bundle.putSerializable("bundle", s);
        bundle.putBoolean("ARG_1", isVIP);
        intent.putExtras(bundle);
        setResult(112, intent);
        isActivation = false;
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        if (isActivation) {
            if (null != seleteVocherData) {
                backResult(seleteVocherData);
            }
        }

        super.onBackPressed();
    }


    /**
     * Toggles whether this row's rules are expanded, then redraws.
     */
    @Override
    public void click(int position) {
        if (vocherDatas.get(position).isClickRule()) {
            vocherDatas.get(position).setClickRule(false);
        } else {
            vocherDatas.get(position).setClickRule(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadBut:
                presenter.getCouponList(shopCode, cityName, seletePrice, typeCode, isVIP);
                break;
            case R.id.voucher_head_btn:
                String trim = voucher_head_edit.getText().toString();
                // An empty code shows a toast and sends no exchange request.
                if (TextUtils.isEmpty(trim)) {
                    CommonUtils.showToast(CNApplication.getInstance(), "请输入兑换码");
                    return;
                }
                presenter.exchangeCoupon(trim);
                break;
            case R.id.nonuseTex:
                backResult(null);
                break;
        }
    }

    /**
     * Reloads with the same parameters that initViews used.
     */
    @Override
    public void refreshData() {
        if (null != presenter) {
            presenter.getCouponList(shopCode, cityName, seletePrice, typeCode, isVIP);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The pending activation is applied first, so the row shows as activated until the reload
        // replaces the list.
        if (isRefresh) {
            updateVoucher();
            presenter.getCouponList(shopCode, cityName, seletePrice, typeCode, isVIP);
            isRefresh = false;
        }
    }

    /**
     * Called from the adapter: an activate tap starts the activation check, and any other tap
     * tries to select the coupon.
     */
    @Override
    public void getOneInt(int position, Boolean isActivateClick) {
        if (isActivateClick) {
            if (vocherDatas.get(position) == null) {
                return;
            }

            // 先调用检查激活接口
            mCheckPosition = position;
            mCheckGetCashCouponInfoResData = vocherDatas.get(position);
            // The request carries only the coupon's user id; the reply arrives in
            // onCheckTaskResult.
            getViewModel(VoucherApiCalls.CheckTaskCall.class).loadTypedWithHeader("/v6_4/personalCenter/checkTask",
                    new CheckTaskReq(vocherDatas.get(position).getUserCouponId()), CheckTaskRes.class);
        } else {
            // Only coupons whose use state is "1" can be chosen; tapping any other row does
            // nothing.
            if (TextUtils.equals(vocherDatas.get(position).getUseState(), "1")) {
                seleteVocherData = vocherDatas.get(position);
                backResult(seleteVocherData);
            }
        }
    }
}
