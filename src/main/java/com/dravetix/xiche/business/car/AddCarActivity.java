/*
 * Add or edit form for one car. startActivity picks the mode by whether a car is passed, and
 * initViews reads the extras and hides delete outside edit mode. The presenter does the network
 * work and calls back addResult, updateResult or delResult, each of which returns through back
 * with a result code, the car and the list position, then finishes. The brand picker reports back
 * through onNewIntent, filling brandCode, modelCode and updateBran, which a save then sends.
 */
package com.dravetix.xiche.business.car;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.car.javabean.res.BrandInfosRes;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.presenter.CarEditPresenter;
import contract.CarInfoContract;

/**
 * @类说明:添加/编辑爱车. Started with "bundle" (the car to edit), "isDelete", "checkRule", "position" and
 * "couponId". Adding returns result code 108, editing or deleting 100, each with "bundle" (no car after a
 * delete) and "position". The brand comes back from AddCarModelActivity as a new intent.
 */
public class AddCarActivity extends BaseMvpActivity<CarInfoContract.View2, CarEditPresenter> implements CarInfoContract.View2, View.OnClickListener {
    private TextView provinceCodeTex, carSeriesTex, registrationTex, validityTex, deleteBut;
    private EditText plateNumEdt, VINEdt, engineNumEdt;
    private CheckBox defaultCb;
    /**
     * Car being edited; null means add mode, which picks updateCar over submitCar on save.
     */
    private LoveCarData carData;
    /**
     * Brand and model chosen in the picker; null until one is picked on this screen.
     */
    private BrandInfosRes.LocalUpdateBran updateBran;
    /**
     * brandCode and modelCode come from the picker or, when editing, from carData through
     * setCarBrandMode.
     */
    private String brandCode, modelCode, checkRule, couponId;
    private int position;
    /**
     * Date field whose tap opened the current picker; the chosen date is written into it.
     */
    private TextView dateTarget;

    public static void startActivity(BaseActivity ctx, String couponId) {
        startActivity(ctx, null, 0, couponId);
    }

    /**
     * Request code 108 for add and 100 for edit, matching the result codes back sends. The
     * isDelete marker and position are put only with a car, so delete shows only in edit mode.
     */
    public static void startActivity(BaseActivity ctx, LoveCarData car, int position, String couponId) {
        Bundle b = new Bundle();
        b.putString("couponId", couponId);
        if (car != null) {
            b.putSerializable("bundle", car);
            b.putString("isDelete", "isDelete");
            b.putInt("position", position);
        }
        ctx.startActivity(AddCarActivity.class, b, car == null ? 108 : 100);
    }

    @Override
    public CarEditPresenter initPresenter() {
        return new CarEditPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        provinceCodeTex = findViewById(R.id.provinceCodeTex);
        plateNumEdt = findViewById(R.id.plateNumEdt);
        carSeriesTex = findViewById(R.id.carSeriesTex);
        VINEdt = findViewById(R.id.VINEdt);
        engineNumEdt = findViewById(R.id.engineNumEdt);
        registrationTex = findViewById(R.id.registrationTex);
        validityTex = findViewById(R.id.validityTex);
        defaultCb = findViewById(R.id.defaultCb);
        deleteBut = findViewById(R.id.deleteBut);
        carSeriesTex.setOnClickListener(this);
        deleteBut.setOnClickListener(this);
        findViewById(R.id.saveBut).setOnClickListener(this);
        findViewById(R.id.scanBut).setOnClickListener(this);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Missing extras leave carData null and position 0, so the screen works in add mode.
            carData = (LoveCarData) b.getSerializable("bundle");
            checkRule = b.getString("checkRule");
            couponId = b.getString("couponId");
            position = b.getInt("position", 0);
            if (!"isDelete".equals(b.getString("isDelete")))
                deleteBut.setVisibility(View.GONE);
        } else {
            deleteBut.setVisibility(View.GONE);
        }
        initCustomTimePicker();
        // Runs after carData and the date listeners are in place.
        presenter.loadCarInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // AddCarModelActivity hands the chosen brand and model back here.
        if (intent.getExtras() == null || intent.getStringExtra("intent1") == null)
            return;
        // intent1 carries the brand code, bundle the model and intent the display name; e.g. name
        // A with model description B shows A B.
        brandCode = intent.getStringExtra("intent1");
        updateBran = (BrandInfosRes.LocalUpdateBran) intent.getExtras().getSerializable("bundle");
        String name = intent.getStringExtra("intent");
        if (updateBran != null) {
            // modelCode changes only when a model came back; otherwise the earlier value is kept.
            modelCode = updateBran.getProductId();
            name = name + " " + updateBran.getBrandDesc();
        }
        carSeriesTex.setText(name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.carSeriesTex) {
            SeleteBrandCodeActivity.startAct(this, "addAct");
        } else if (id == R.id.scanBut) {
            presenter.clearCarInfo();
        } else if (id == R.id.deleteBut) {
            // Delete is visible only with the isDelete marker, which startActivity sends only
            // together with a car.
            presenter.deleteCar(carData.getId());
        } else if (id == R.id.saveBut) {
            // Values are read as shown, so blank fields are sent as empty strings; desc is null
            // unless a model was picked here.
            String province = provinceCodeTex.getText().toString();
            String plate = plateNumEdt.getText().toString();
            String vin = VINEdt.getText().toString(), engine = engineNumEdt.getText().toString();
            String reg = registrationTex.getText().toString(), valid = validityTex.getText().toString();
            String desc = updateBran == null ? null : updateBran.getBrandDesc();
            // Add mode sends updateCar with no car id; edit mode sends submitCar with the car's id
            // and modelCode.
            if (carData == null) {
                presenter.updateCar(province, plate, brandCode, updateBran, vin, engine, defaultCb.isChecked(), reg, valid, checkRule, desc, couponId);
            } else {
                presenter.submitCar(carData.getId(), province, plate, brandCode, updateBran, modelCode, vin, engine, defaultCb.isChecked(), reg, valid, checkRule, desc, couponId);
            }
        }
    }

    /**
     * finish right after setResult, so the result reaches the caller when this screen closes.
     */
    private void back(int resultCode, LoveCarData car) {
        Intent i = new Intent();
        i.putExtra("bundle", car);
        i.putExtra("position", position);
        setResult(resultCode, i);
        finish();
    }

    @Override
    public void updateResult(LoveCarData loveCarData) {
        back(100, loveCarData);
    }

    @Override
    public void delResult() {
        back(100, null);
    }

    @Override
    public void addResult(LoveCarData loveCarData) {
        back(108, loveCarData);
    }

    @Override
    public void provinceCodeTexSetString(String string) {
        provinceCodeTex.setText(string);
    }

    @Override
    public void carSeriesTexSetString(String string) {
        carSeriesTex.setText(string);
    }

    @Override
    public void plateNumEdtSetString(String string) {
        plateNumEdt.setText(string);
    }

    /**
     * type is a SimpleDateFormat pattern; the date picker passes yyyy-MM-dd.
     */
    @Override
    public String getTime(Date date, String type) {
        return new SimpleDateFormat(type, Locale.CHINA).format(date);
    }

    @Override
    public void initCustomTimePicker() {
        // One listener serves both date fields; dateTarget records which field opened the dialog.
        View.OnClickListener l = v -> {
            dateTarget = (TextView) v;
            Calendar c = Calendar.getInstance();
            // The dialog opens on today; DatePicker's 0-based month goes straight into
            // Calendar.set, which uses the same convention.
            new DatePickerDialog(this, (p, y, m, d) -> {
                c.set(y, m, d);
                dateTarget.setText(getTime(c.getTime(), "yyyy-MM-dd"));
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        };
        registrationTex.setOnClickListener(l);
        validityTex.setOnClickListener(l);
    }

    @Override
    public void VINEdtSetString(String VINEdtext) {
        VINEdt.setText(VINEdtext);
    }

    @Override
    public void engineNumEdtSetString(String engineNumEtext) {
        engineNumEdt.setText(engineNumEtext);
    }

    @Override
    public void setCarBrandMode() {
        // Needs carData; copying its codes means a save without a new pick keeps the car's brand
        // and model.
        brandCode = carData.getBrandCode();
        modelCode = carData.getModelCode();
        // Only an isDefault of 1 checks the box; any other value, including null, leaves it clear.
        defaultCb.setChecked("1".equals(carData.getIsDefault()));
    }

    @Override
    public void showDialogHint(int hintModel) {
        ImageView iv = new ImageView(this);
        // hintModel is a drawable id, shown in a plain dialog with an OK button.
        iv.setImageResource(hintModel);
        new AlertDialog.Builder(this).setView(iv).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void goneView() {
        deleteBut.setVisibility(View.GONE);
    }

    @Override
    public LoveCarData getCarData() {
        return carData;
    }

    @Override
    public void setRegistrationTex(String time) {
        // Null or empty input is ignored, so whatever the field already shows stays.
        if (time != null && !time.isEmpty()) registrationTex.setText(time);
    }

    @Override
    public void setValidityTex(String time) {
        if (time != null && !time.isEmpty()) validityTex.setText(time);
    }
}
