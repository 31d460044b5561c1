/*
 * Confirms that extra violation materials were submitted and offers two ways forward: back to the
 * home page, or to the details of the order whose number arrives in ARG_1. The order number is
 * read in initViews and is used only when the second button is pressed.
 */
package com.dravetix.xiche.business.violation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.HomePageActivity;

/**
 * 交通违章补传资料提交成功
 */
public class ViolationAddMaterialsSuccessfulActivity extends BaseActivity implements View.OnClickListener {

    private TextView violationPaysuccessfulBtn1,
            violationPaysuccessfulBtn2;//返回首页//查看订单
    /**
     * Order number read from ARG_1 and handed unchanged to ViolationOrderDetailsActivity.
     */
    private String OrderNo;

    public static void startActivity(BaseActivity baseActivity, String orderNo) {
        // A null caller turns this helper into a no-op instead of a crash.
        if (baseActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ARG_1", orderNo);
            baseActivity.startActivity(ViolationAddMaterialsSuccessfulActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_paysuccessful;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        OrderNo = getString("ARG_1");
        setTitle("提交成功");

        violationPaysuccessfulBtn1 = (TextView) findViewById(R.id.violation_paysuccessful_btn1);//返回首页
        violationPaysuccessfulBtn1.setOnClickListener(this);
        violationPaysuccessfulBtn2 = (TextView) findViewById(R.id.violation_paysuccessful_btn2);//查看订单
        violationPaysuccessfulBtn2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.violation_paysuccessful_btn1://返回首页
                HomePageActivity.startActivity(this, 0);
                break;
            case R.id.violation_paysuccessful_btn2://查看订单
                ViolationOrderDetailsActivity.startActivity(this, OrderNo);
                break;
            default:
                break;
        }
    }
}
