/*
 * Shows a list of vouchers loaded by UsedCouponPresenter, built in the same way as the
 * failure-voucher screen but with the adapter's third argument set to "1". initView finds every
 * view, wires the footer and retry button, and only then calls loadCouponList. The presenter
 * replies through addDataList or through manageErroLin with a type code. Taps on items come back
 * through click and toggle a voucher's clickRule flag. The vouchers list is shared with the
 * adapter and redrawn through notifyDataSetChanged.
 */
package app.voucher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.user.voucher.adapter.FailureVouchAdapter;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;

import java.util.ArrayList;
import java.util.List;

import app.base2.MvpActivity;
import contract.CouponListContract;
import listener.EvaluateClickListener;
import app.presenter.UsedCouponPresenter;

/**
 * 已使用的优惠券的Fragment
 *
 */
public class UsedVoucherFragment extends MvpActivity<CouponListContract.View2, CouponListContract.Presenter>
        implements CouponListContract.View2, View.OnClickListener, EvaluateClickListener {

    /**
     * The adapter keeps a reference to this list, so updates mutate it in place rather than
     * replacing it.
     */
    private List<GetCashCouponInfoResData> vouchers = new ArrayList<>();
    private ListView listView;
    private FailureVouchAdapter adapter;
    private View footerView;
    /** 网络异常 */
    private TextView erroText;
    private ImageView erroImage;
    private TextView loadBut;
    private LinearLayout erroLin;
    private View notVoucherImage;
    private View notVoucherHint;
    private View notVoucherBackground;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_used_voucher;
    }

    @Override
    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.vaLV);
        adapter = new FailureVouchAdapter(vouchers, self, "1");
        adapter.setViewClickListener(this);
        LayoutInflater layoutInflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent and attached before setAdapter, starting hidden.
        footerView = layoutInflater.inflate(R.layout.item_invalid_voucher_failure, null);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        erroText = (TextView) view.findViewById(R.id.erroTex);
        erroImage = (ImageView) view.findViewById(R.id.erroImage);
        loadBut = (TextView) view.findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        erroLin = (LinearLayout) view.findViewById(R.id.erroLin);
        notVoucherImage = view.findViewById(R.id.voucher_notvoucher_img);
        notVoucherHint = view.findViewById(R.id.voucher_notvoucher_hint);
        notVoucherBackground = view.findViewById(R.id.voucher_notvoucher_bg);
        // The first request goes out only after all view fields are assigned, so presenter
        // callbacks can use them.
        presenter.loadCouponList();
    }


    @Override
    public void lazyLoadData() {

    }

    /**
     * Only the empty-state image and hint are hidden here. The background keeps whatever
     * visibility manageErroLin last gave it.
     */
    @Override
    public void addDataList(List<GetCashCouponInfoResData> lists) {
        notVoucherImage.setVisibility(View.GONE);
        notVoucherHint.setVisibility(View.GONE);
        // The footer shows only on a repeat load: with 2 vouchers already listed, they are cleared
        // and the footer is shown, while a first load into an empty list keeps it hidden. lists
        // must not be null.
        if(vouchers.size()>0){
            vouchers.clear();
            footerView.setVisibility(View.VISIBLE);
        }else{
            footerView.setVisibility(View.GONE);
        }
        vouchers.addAll(lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void click(int position) {
        // position must index into vouchers; the item's clickRule is inverted and the list is
        // redrawn.
        vouchers.get(position).setClickRule(!vouchers.get(position).isClickRule());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void manageErroLin(String typeError) {
        notVoucherImage.setVisibility(View.GONE);
        notVoucherHint.setVisibility(View.GONE);
        notVoucherBackground.setVisibility(View.GONE);
        // typeError must not be null. "1" shows the network-error panel and retry button, "2"
        // shows the empty-state image, hint and background, and anything else hides the error
        // panel.
        if (typeError.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroText.setText("网络异常");
            erroText.setClickable(false);
            loadBut.setVisibility(View.VISIBLE);
        } else if (typeError.equals("2")) {
            erroLin.setVisibility(View.GONE);
            notVoucherImage.setVisibility(View.VISIBLE);
            notVoucherHint.setVisibility(View.VISIBLE);
            notVoucherBackground.setVisibility(View.VISIBLE);
        } else {
            erroLin.setVisibility(View.GONE);
        }
    }

    @Override
    public UsedCouponPresenter initPresenter() {
        return new UsedCouponPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is handled, and it repeats the same loadCouponList request made in
        // initView.
        switch (v.getId()) {
            case R.id.loadBut:
                //加载数据
                presenter.loadCouponList();
                break;
        }

    }
}
