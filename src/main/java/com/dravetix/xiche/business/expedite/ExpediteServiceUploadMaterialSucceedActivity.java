/*
 * Confirmation screen shown after materials are uploaded, holding the order number passed as
 * orderNo. The right-corner button and the hardware back key just leave the screen, the home
 * button opens HomePageActivity, and the order-details button opens ExpeditedServiceActivity on
 * the order-detail page. Each exit that opens another screen starts it first and then calls
 * onBackPressed.
 */
package com.dravetix.xiche.business.expedite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.home.HomePageActivity;

import java.util.HashMap;
import java.util.Map;

import contract.ExpediteSuccessContract;

import app.presenter.BlankPresenter;

public class ExpediteServiceUploadMaterialSucceedActivity extends BaseMvpActivity<ExpediteSuccessContract.View, ExpediteSuccessContract.Presenter> implements ExpediteSuccessContract.View, View.OnClickListener {
  private String orderNo;

  @Override
  public void backAct() {
    onBackPressed();
  }

  @Override
  public void backMianActivity() {
    startActivity(new Intent(self, HomePageActivity.class));
    onBackPressed();
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    orderNo = getIntent().getStringExtra("orderNo");
    findViewById(R.id.rightTex).setOnClickListener(this);
    setTitle("上传成功");
    findViewById(R.id.backIndexBut).setOnClickListener(this);
    // The toolbar back view is hidden, so the back case in onClick is not reached through it while
    // it stays invisible.
    findViewById(R.id.back).setVisibility(View.INVISIBLE);
    findViewById(R.id.oderDetalisBut).setOnClickListener(this);
  }

  @Override
  public BlankPresenter initPresenter() {
    return new BlankPresenter();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is routed through backAct instead of the default key handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      backAct();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rightTex:
        backAct();
        break;
      case R.id.back:
        backAct();
        break;
//            订单详情
      case R.id.oderDetalisBut:
        toExpeditedServiceAct("annual-survey/order-detail?", orderNo);
        break;
      case R.id.backIndexBut:
        backMianActivity();
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_expedited_service_upload_material_succeed;
  }

  //    跳转到加急服务界面
  @Override
  public void toExpeditedServiceAct(String requestUrl, String orderNo) {
    Map<String, String> map = new HashMap<String, String>();
    map.put("requestUrl", requestUrl);
    // orderNo is added only when non-empty, so an empty value gives the next screen no orderNo
    // extra at all.
    if (!TextUtils.isEmpty(orderNo)) {
      map.put("orderNo", orderNo);
    }
    startActivity(ExpeditedServiceActivity.class, map);
    onBackPressed();
  }
}
