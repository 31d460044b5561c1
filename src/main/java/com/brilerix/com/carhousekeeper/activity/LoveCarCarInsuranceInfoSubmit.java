/*
 * Collects the insurance city and an optional plate number, then forwards them with the chosen
 * insurer to CarInsuranceRapidQuotationOneActivity. The city is picked from a fixed single-level
 * picker filled by addCity. The picker's confirm callback is the only place that sets selectCity
 * and the visible city text. On submit, an empty city text blocks sending, which also keeps
 * selectCity from being read while still null. A plate, if typed, must pass
 * AndroidUtils.checkLicensePlat after upper-casing.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.CityBean;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.InputLowerToUpper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoveCarCarInsuranceInfoSubmit extends BaseActivity {
    private TextView insuranceCity;
    private EditText plateNumberEdt;
    /**
     * Read from the "insuranceCompany" extra and passed on unchanged in every submit path.
     */
    private String insuranceCompany = "";
    private OptionsPickerView pvOptions;
    private ArrayList<CityBean> optionsCity = new ArrayList<>();
    /**
     * Null until the user confirms a picker choice; every submit path reads it, so it relies on
     * the empty-city check coming first.
     */
    private CityBean selectCity;

    @Override
    protected void initView() {
        insuranceCompany = getIntent().getStringExtra("insuranceCompany");
        findViewById(R.id.linCity).setOnClickListener(this);
        insuranceCity = (TextView) findViewById(R.id.insuranceCity);
        findViewById(R.id.popClose).setOnClickListener(this);
        findViewById(R.id.popSubmit).setOnClickListener(this);
        plateNumberEdt = (EditText) findViewById(R.id.plateNumberEdt);
        // A transformation method changes only how the text is displayed, so the EditText still
        // holds what was typed; that is why submit upper-cases before checking.
        plateNumberEdt.setTransformationMethod(new InputLowerToUpper());
        initPvOptions();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_info_submit_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linCity:
                pvOptions.show();
                break;
            case R.id.popSubmit:
                // The city text is filled only in onOptionsSelect, so a non-empty text means
                // selectCity has been set.
                if (TextUtils.isEmpty(insuranceCity.getText().toString())) {
                    AndroidUtils.showToast(self, "请选择投保城市");
                } else if (!TextUtils.isEmpty(plateNumberEdt.getText().toString().trim())) {
                    if (AndroidUtils.checkLicensePlat(plateNumberEdt.getText().toString().trim().toUpperCase())) {
                        Map<String, String> extrasSubmit = new HashMap<>();
                        extrasSubmit.put("CITY", selectCity.getCityCode());
                        extrasSubmit.put("cityName", selectCity.getCityName());
                        // The extra carries the trimmed plate as typed, without upper-casing, even
                        // though validation used the upper-cased form.
                        extrasSubmit.put("PLATE_NUMBER", plateNumberEdt.getText().toString().trim());
                        extrasSubmit.put("insuranceCompany", insuranceCompany);
                        startActivity(CarInsuranceRapidQuotationOneActivity.class, extrasSubmit);
                    } else {
                        AndroidUtils.showToast(self, "车牌号码输入有误");
                    }
                } else {
                    // An empty plate skips validation and sends an empty PLATE_NUMBER; this path
                    // also calls finish(), while the path with a valid plate leaves this screen on
                    // the back stack.
                    Map<String, String> extrasSubmit = new HashMap<>();
                    extrasSubmit.put("CITY", selectCity.getCityCode());
                    extrasSubmit.put("cityName", selectCity.getCityName());
                    extrasSubmit.put("PLATE_NUMBER", plateNumberEdt.getText().toString().trim());
                    extrasSubmit.put("insuranceCompany", insuranceCompany);
                    startActivity(CarInsuranceRapidQuotationOneActivity.class, extrasSubmit);
                    finish();
                }
                break;
            case R.id.popClose:
                finish();
                break;
        }
    }

    private void initPvOptions() {
        pvOptions = new OptionsPickerView(self);
        addCity();
        pvOptions.setPicker(optionsCity);//一级选择器
        pvOptions.setTitle("选择城市");
        pvOptions.setCyclic(false);
        // Preselects index 1, the second entry added by addCity; nothing is stored until the user
        // confirms.
        pvOptions.setSelectOptions(1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index in optionsCity, so the picker order must match the order
                // of the adds in addCity.
                selectCity = optionsCity.get(options1);
                insuranceCity.setText(selectCity.getCityName());
            }
        });
    }

    /**
     * Fills the picker with 30 fixed code/name pairs; their order sets the picker indices used in
     * onOptionsSelect and setSelectOptions.
     */
    private void addCity() {
        optionsCity.add(new CityBean("110000", "北京"));
        optionsCity.add(new CityBean("120000", "天津"));
        optionsCity.add(new CityBean("130000", "河北"));
        optionsCity.add(new CityBean("140000", "山西"));
        optionsCity.add(new CityBean("150000", "内蒙古自治区"));
        optionsCity.add(new CityBean("210000", "辽宁省"));
        optionsCity.add(new CityBean("220000", "吉林省"));
        optionsCity.add(new CityBean("230000", "黑龙江省"));
        optionsCity.add(new CityBean("310000", "上海"));
        optionsCity.add(new CityBean("320000", "江苏省"));
        optionsCity.add(new CityBean("330000", "浙江省"));
        optionsCity.add(new CityBean("340000", "安徽省"));
        optionsCity.add(new CityBean("350000", "福建省"));
        optionsCity.add(new CityBean("360000", "江西省"));
        optionsCity.add(new CityBean("370000", "山东省"));
        optionsCity.add(new CityBean("410000", "河南省"));
        optionsCity.add(new CityBean("420000", "湖北省"));
        optionsCity.add(new CityBean("430000", "湖南省"));
        optionsCity.add(new CityBean("440000", "广东省"));
        optionsCity.add(new CityBean("450000", "广西壮族自治区"));
        optionsCity.add(new CityBean("460000", "海南省"));
        optionsCity.add(new CityBean("500000", "重庆"));
        optionsCity.add(new CityBean("510000", "四川省"));
        optionsCity.add(new CityBean("520000", "贵州省"));
        optionsCity.add(new CityBean("530000", "云南省"));
        optionsCity.add(new CityBean("610000", "陕西省"));
        optionsCity.add(new CityBean("620000", "甘肃省"));
        optionsCity.add(new CityBean("630000", "青海省"));
        optionsCity.add(new CityBean("640000", "宁夏回族自治区"));
        optionsCity.add(new CityBean("650000", "新疆维吾尔自治区"));
    }
}
