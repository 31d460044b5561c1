/*
 * Loads car brand entries from the getCarModel endpoint, lists them sorted by letter with a side
 * A–Z bar that jumps the list, and hands the tapped entry back to the calling screen. initView
 * creates the adapter over the one shared data list before sending the request. handleResp then
 * fills that same list in place and notifies the adapter, so the list must never be replaced by a
 * new instance. A tap packs the entry into a result Intent under the key "bundle" and finishes the
 * activity.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.QueryBrandAdapter;
import com.brilerix.com.carhousekeeper.javaBean.BrandCarDetailList;
import com.brilerix.com.carhousekeeper.javaBean.BrandCarModelList;
import com.brilerix.com.carhousekeeper.javaBean.BrandRes;
import com.brilerix.com.carhousekeeper.javaBean.HttpReqHeader;
import com.brilerix.com.carhousekeeper.pinyin.PinyinComparatorBrand;
import com.brilerix.com.carhousekeeper.pinyin.SideBar;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarInsuranceRapidQuotationOneBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView brandList;
    /**
     * Shared with the adapter: responses only append to this list, which is why the adapter sees
     * new rows after notifyDataSetChanged.
     */
    private List<BrandCarDetailList> data = new ArrayList<>();
    private QueryBrandAdapter adapter;
    private TextView dialog;
    private SideBar sideBar;
    private PinyinComparatorBrand pinyinComparator;
    @Override
    protected void initView() {
        findViewById(R.id.txtTitleRight).setVisibility(View.INVISIBLE);
        setTitle(getResources().getString(R.string.brand_text));
        // The comparator must exist before any response arrives, because handleResp sorts with it.
        pinyinComparator = new PinyinComparatorBrand();  //这两个方法放在一起放在适配器上面调用了
        initPinYin();
        brandList = (ListView) findViewById(R.id.brandList);
        adapter = new QueryBrandAdapter(data, self);
        brandList.setAdapter(adapter);
        brandList.setOnItemClickListener(this);
        // With no network the loading dialog is closed (HIDE_LOADING) and no request is sent, so the
        // list stays empty.
        if (!CheckNetWork.instance().checkNetWork(self)) {
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(self, "请检查网络连接");
        } else {
            setLoadingDialog(SHOW_LOADING);
            setActionPath("carButlerIntegration/carInsurance/getCarModel.htm");
            HttpReqHeader req = new HttpReqHeader();
            // The token is attached only when a non-empty one is stored; otherwise the request
            // goes out without it.
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                req.setToken(SharedPrefUtils.getEntity("token"));
            }
            sendRequest(req, BrandRes.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_insurance_rapid_quotation_one_brand;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The 26 labels the side bar draws; a touched label's first character is looked up in the
     * adapter.
     */
    String[] alphabet = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private void initPinYin() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);//右侧悬浮A-Z
        sideBar.setB(alphabet);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {//滑动监听
            @Override
            public void onTouchingLetterChanged(String s) {//点击哪一个
                // A result of -1 means no row starts with that letter, so the list is left where
                // it is; for example, touching "Q" when no brand starts with Q does not scroll.
                int position = adapter.getPositionForSection(s.charAt(0));//取出对应的首字母
                if (position != -1) {
                    brandList.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        // The loading dialog is hidden before parsing, so every response path, including parse
        // failure, closes it.
        setLoadingDialog(HIDE_LOADING);
        if (clazz == BrandRes.class) {
            BrandRes brandRes = new BrandRes();
            brandRes = (BrandRes) AndroidUtils.parseJson(msg, BrandRes.class);
            // A body that does not parse is handed to the error path.
            if (brandRes == null) {
                handleErrResp(msg, clazz);
            } else {
                // "0000" is the success code; putting the constant first keeps a null result code
                // from throwing here.
                if ("0000".equals(brandRes.getResultCode())) {
                    if (brandRes.getCarModelList().size() > 0) {
                        for (BrandCarModelList brandCarModelList : brandRes.getCarModelList()) {
                          if(brandCarModelList.getCarDetailList().size()>0){
                              for (BrandCarDetailList brandCarDetailList : brandCarModelList.getCarDetailList()) {
                                  // Each detail row takes its parent group's getCarSearch value as
                                  // its first letter, which the sort and the side-bar lookup rely
                                  // on; a group with carSearch "B" and three details adds three
                                  // rows tagged "B".
                                  brandCarDetailList.setBrandFirstLetter(brandCarModelList.getCarSearch());
                                  data.add(brandCarDetailList);
                              }
                          }
                        }
                        // Sorts the whole list, so rows from every group end up in one A–Z order.
                        Collections.sort(data, pinyinComparator); //A-Z排序展示
                    }
                    // Runs on any success, even when no rows were added.
                    adapter.notifyDataSetChanged();
                } else {
                    // "0006" forces the user out; any other failure code shows the server's
                    // description.
                    if (brandRes.getResultCode().equals("0006")) {
                        AndroidUtils.forceQuit(self);
                    } else {
                        AndroidUtils.showToast(self, brandRes.getResultDesc());
                    }
                }
            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        super.handleErrResp(msg, clazz);
        // The error path also closes the loading dialog, so a failed request does not leave it
        // spinning.
        setLoadingDialog(HIDE_LOADING);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListView listView = (ListView) adapterView;
        // The row object comes back from the adapter, the same instance that was added to data.
        BrandCarDetailList msg = (BrandCarDetailList) listView.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        // putSerializable requires the entry type to be Serializable so it can travel in the
        // result Intent.
        bundle.putSerializable("bundle", msg);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(100, intent);
        setResult(101, intent);
        finish();
    }
}
