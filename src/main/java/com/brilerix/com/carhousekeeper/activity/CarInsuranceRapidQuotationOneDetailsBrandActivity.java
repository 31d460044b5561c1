/*
 * Shows vehicle detail rows for a chosen car and returns the tapped row to the caller with result
 * code 100. Rows come either from a GetPriceRes passed in the launching Intent or from the
 * getPrice endpoint, using a DetailsBrandReq also passed in. The header shows the car name and
 * image stored in SharedPrefUtils. initView reads the extras, binds the adapter to the data list,
 * then sends the request, and handleResp appends into that same list.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.QueryBrandDetailsAdapter;
import com.brilerix.com.carhousekeeper.javaBean.DetailsBrandList;
import com.brilerix.com.carhousekeeper.javaBean.DetailsBrandReq;
import com.brilerix.com.carhousekeeper.javaBean.DetailsBrandRes;
import com.brilerix.com.carhousekeeper.javaBean.GetPriceRes;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DialogUtil;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class CarInsuranceRapidQuotationOneDetailsBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<DetailsBrandList> data = new ArrayList<>();
    private DetailsBrandReq req;
    private GetPriceRes res;
    private QueryBrandDetailsAdapter adapter;
    private ListView detailsList;
    private ImageView brandImage;
    private TextView brandTex;

    @Override
    protected void initView() {
        // getExtras() must be non-null here; a missing key yields null and skips the branch that
        // uses it.
        req = (DetailsBrandReq) getIntent().getExtras().getSerializable("bundle");
        res = (GetPriceRes) getIntent().getExtras().getSerializable("AUTOSHENGDA");
        setTitle(getResources().getString(R.string.brandDetail_text));
        findViewById(R.id.txtTitleRight).setVisibility(View.INVISIBLE);
        brandImage=(ImageView)findViewById(R.id.brandImage);
        brandTex=(TextView)findViewById(R.id.brandTex);
        detailsList = (ListView) findViewById(R.id.detailsList);
        brandTex.setText(SharedPrefUtils.getEntity("carName"));
        // The image is set only when a stored URI string exists.
        if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("carImage"))) {
            brandImage.setImageURI(Uri.parse(SharedPrefUtils.getEntity("carImage")));
        }
        if (res != null) {
            // Replacing data must happen before the adapter is built, since the adapter keeps
            // whichever list it was given; a later reassignment would not reach it.
            data = res.getVehicleInfoList();
            // Code 101 and an empty third argument go to DialogUtil, which shows the reselect
            // message as soon as a price response was passed in.
            DialogUtil dialogUtil = new DialogUtil(101, "车型详细信息错误，请重新选择！", "");
            dialogUtil.showDialog(self);
        }
        adapter = new QueryBrandDetailsAdapter(data, self);
        detailsList.setAdapter(adapter);
        detailsList.setOnItemClickListener(this);

        // Without a request extra no network call is made, and the list shows only what came from
        // res.
        if (req != null) {
            if (!CheckNetWork.instance().checkNetWork(self)) {
                setLoadingDialog(HIDE_LOADING);
                AndroidUtils.showToast(self, "请检查网络连接");
            } else {
                setLoadingDialog(SHOW_LOADING);
                setActionPath("carButlerIntegration/carInsurance/getPrice.htm");
                if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                    // The token is written onto the passed-in request object itself, and only when
                    // one is stored.
                    req.setToken(SharedPrefUtils.getEntity("token"));
                }
                sendRequest(req, DetailsBrandRes.class);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_insurance_rapid_quotation_one_brand_details;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        // Hidden first so every outcome, including parse failure, closes the loading dialog.
        setLoadingDialog(HIDE_LOADING);
        if (clazz == DetailsBrandRes.class) {
            DetailsBrandRes detailsBrandRes = new DetailsBrandRes();
            detailsBrandRes = (DetailsBrandRes) AndroidUtils.parseJson(msg, DetailsBrandRes.class);
            if (detailsBrandRes == null) {
                handleErrResp(msg, clazz);
            } else {
                if ("0000".equals(detailsBrandRes.getResultCode())) {
                    // Fetched rows are appended after any rows taken from res; the adapter is
                    // notified only when something was added.
                    if (detailsBrandRes.getVehicleInfoList().size() > 0) {
                        data.addAll(detailsBrandRes.getVehicleInfoList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // "0006" forces the user out; any other failure code shows the server's
                    // description.
                    if (detailsBrandRes.getResultCode().equals("0006")) {
                        AndroidUtils.forceQuit(self);
                    } else {
                        AndroidUtils.showToast(self, detailsBrandRes.getResultDesc());
                    }
                }
            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        super.handleErrResp(msg, clazz);
        // Closes the loading dialog on request failure as well.
        setLoadingDialog(HIDE_LOADING);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListView listView = (ListView) adapterView;
        DetailsBrandList msg = (DetailsBrandList) listView.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle", msg);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The caller reads the row under "bundle" with result code 100.
        setResult(100, intent);
        finish();
    }
}
