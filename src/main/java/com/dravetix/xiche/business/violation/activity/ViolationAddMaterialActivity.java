/*
 * Collects supplementary material for a violation-handling order: three licence numbers, a contact
 * name and phone, and up to four photos (front and counter page of the driving licence and of the
 * driver licence). When the screen is built it fills the inputs and photo slots from the first
 * locally stored UserViolationInfo record. The check request sent from onLoadData returns a
 * SubstituteCheckRes, which showHintData and submit both read to decide which sections show and
 * which lengths are required. Photos come from two ImageUploadHelper instances, one per licence,
 * and the isCheck flags route activity results to the right helper or slot. A successful upload
 * replaces the stored record and opens the success screen.
 */
package com.dravetix.xiche.business.violation.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.imageselect.activity.UploadBitmapPreviewActivity;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.business.violation.entity.req.SubstituteCheckReq;
import com.dravetix.xiche.business.violation.entity.req.SubstituteUploadMaterialReq;
import com.dravetix.xiche.business.violation.entity.res.SubstituteCheckRes;
import com.dravetix.xiche.db.UserViolationInfo;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import app.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.PhoneCallDialog;

import app.photo.ImageUploadHelper;

import org.litepal.LitePal;

import app.util.CommonUtils;
import app.util.RateLimiter;
import app.util.ImageLoadUtils;

public class ViolationAddMaterialActivity extends BaseMVVMActivity implements View.OnClickListener{

    /**
     * Order number and plate number are read from the "ARG_2" and "ARG_1" extras that
     * startActivity puts in the bundle; the plate goes into the check request and both go into the
     * upload request.
     */
    private String OrderNo;
    private String PlateNumber;
    /**
     * Photo slots: simple1 and simple2 are the driving-licence front and counter page, simple5_1
     * and simple5_2 the driver-licence front and counter page, matching the isCheck routing in
     * onClick.
     */
    private SimpleDraweeView addMaterialSimple1, addMaterialSimple2, addMaterialSimple5_1, addMaterialSimple5_2;
    /**
     * Local file path for each slot, in the same order as the slot views; null or empty means the
     * slot has no photo, and submit rejects empty required slots.
     */
    private String mPath1, mPath2, mPath1_1, mPath2_2;
    private View addMaterialImg1, addMaterialImg2, addMaterialImg3, addMaterialImg3_1, addMaterialImg4_1;
    private EditText addMaterialEdit1, addMaterialEdit2, addMaterialEdit3, addMaterialEdit3_1, addMaterialEdit3_2;
    /**
     * Delete buttons shown on top of a filled slot: img4/img5 for the driving-licence slots,
     * img4_4/img5_5 for the driver-licence slots.
     */
    private ImageView addMaterialImg4, addMaterialImg5, addMaterialImg4_4, addMaterialImg5_5;
    private LinearLayout add_material_layout1, add_material_layout2, add_material_layout3;
    private RelativeLayout add_material_layout4, add_material_layout5;
    private LinearLayout add_material_name, add_material_phone;
    private TextView add_material_layout4_text, add_material_layout5_text;
    private TextView violationPaysuccessfulBtn2;
    /**
     * Created on the first submit tap and then reused, so the throttle keeps its state between
     * taps.
     */
    private RateLimiter mNoFastClickUtils;
    //需要补充的资料
    private SubstituteCheckRes mSubstituteCheckRes;
    //请求提交资料
    private SubstituteUploadMaterialReq req;
    //本地存储的资料
    private UserViolationInfo mUserViolationInfo;
    //用来判断是哪个View返回
    private ImageUploadHelper mPhotoProxy, mPhotoProxy11;
    /**
     * These flags start as null and are set only by taps on the photo slots; onActivityResult
     * reads them to decide which slot or helper a result belongs to.
     */
    private Boolean isCheckDrivingFront = null;//是否是行驶正面
    private Boolean isCheckDriver = null;//是否是驾驶正面
    private Boolean isCheckDriving = null;//是否是行驶

    /**
     * Does nothing when the caller is null; the two values are put under "ARG_1" and "ARG_2",
     * which initViews reads back with getString.
     */
    public static void startActivity(BaseActivity baseActivity, String PlateNumber, String OrderNo) {
        if (baseActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_1", PlateNumber);
            bundle.putSerializable("ARG_2", OrderNo);
            baseActivity.startActivity(ViolationAddMaterialActivity.class, bundle);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("补充资料");
        setBgWhite();
        // Starts with an empty record, so mUserViolationInfo is never null even when nothing is
        // stored; showPhoto and showPhotoByUri rely on that.
        mUserViolationInfo = new UserViolationInfo();
        // Only the first stored record is used; onUploadResult deletes every record before it
        // saves a new one, so after a successful upload at most one is left.
        List<UserViolationInfo> mUserViolationInfos = LitePal.findAll(UserViolationInfo.class);
        if (mUserViolationInfos != null && mUserViolationInfos.size() > 0) {
            if (mUserViolationInfos.get(0) != null) {
                mUserViolationInfo = mUserViolationInfos.get(0);
            }
        }
        // Each helper gets two callbacks, one with a file path and one that also carries a Uri;
        // both go to handlers that match the view id against this helper's own pair of slots.
        mPhotoProxy = new ImageUploadHelper(this, findViewById(R.id.angel), (viewId, path) -> {
            onPhotoPicked(viewId, path);
        });
        mPhotoProxy.setUriCallback((viewId, path, uri) -> {
            onPhotoPickedByUri(viewId, path, uri);
        });
        mPhotoProxy11 = new ImageUploadHelper(this, findViewById(R.id.angel), (viewId, path) -> {
            onDriverPhotoPicked(viewId, path);
        });
        mPhotoProxy11.setUriCallback((viewId, path, uri) -> {
            onDriverPhotoPickedByUri(viewId, path, uri);
        });

        // Must be read before onLoadData builds the check request from PlateNumber.
        PlateNumber = getString("ARG_1");
        OrderNo = getString("ARG_2");
        mTitleUtil.setRightClickListener(v -> {
            onTitleAction(v);
        });
        addMaterialEdit1 = findViewById(R.id.add_material_edit1);
        addMaterialImg1 = findViewById(R.id.add_material_img1);
        addMaterialImg1.setOnClickListener(this);
        addMaterialEdit2 = findViewById(R.id.add_material_edit2);
        addMaterialImg2 = findViewById(R.id.add_material_img2);
        addMaterialImg2.setOnClickListener(this);
        addMaterialEdit3 = findViewById(R.id.add_material_edit3);
        //添加输入框监听事件
        addMaterialEdit3_1 = findViewById(R.id.add_material_edit3_1);
        // Removes the characters that CommonUtils.removeSpecialChars filters out from the contact
        // name as the user types.
        addMaterialEdit3_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String old = addMaterialEdit3_1.getText().toString();
                String newStr = CommonUtils.removeSpecialChars(old);
                // setText fires onTextChanged again, but the second pass finds nothing left to
                // remove and stops, so there is no loop; the cursor is then moved to the end
                // because setText resets it.
                if (!old.equals(newStr)) {
                    addMaterialEdit3_1.setText(newStr);
                    if (!TextUtils.isEmpty(newStr)) {
                        addMaterialEdit3_1.setSelection(newStr.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addMaterialEdit3_2 = findViewById(R.id.add_material_edit3_2);
        addMaterialImg3 = findViewById(R.id.add_material_img3);
        addMaterialImg3.setOnClickListener(this);
        addMaterialImg3_1 = findViewById(R.id.add_material_img3_1);
        addMaterialImg3_1.setOnClickListener(this);
        addMaterialImg4_1 = findViewById(R.id.add_material_img4_1);
        addMaterialImg4_1.setOnClickListener(this);
        findViewById(R.id.add_material_img5_1).setOnClickListener(this);
        addMaterialSimple1 = findViewById(R.id.add_material_simple1);
        addMaterialSimple1.setOnClickListener(this);
        addMaterialSimple2 = findViewById(R.id.add_material_simple2);
        addMaterialSimple2.setOnClickListener(this);
        addMaterialSimple5_1 = findViewById(R.id.add_material_simple5_1);
        addMaterialSimple5_1.setOnClickListener(this);
        addMaterialSimple5_2 = findViewById(R.id.add_material_simple5_2);
        addMaterialSimple5_2.setOnClickListener(this);
        addMaterialImg4 = findViewById(R.id.add_material_img4);
        addMaterialImg4.setOnClickListener(this);
        addMaterialImg5 = findViewById(R.id.add_material_img5);
        addMaterialImg5.setOnClickListener(this);
        addMaterialImg4_4 = findViewById(R.id.add_material_img4_4);
        addMaterialImg4_4.setOnClickListener(this);
        addMaterialImg5_5 = findViewById(R.id.add_material_img5_5);
        addMaterialImg5_5.setOnClickListener(this);
        add_material_layout1 = findViewById(R.id.add_material_layout1);
        add_material_layout2 = findViewById(R.id.add_material_layout2);
        add_material_layout3 = findViewById(R.id.add_material_layout3);
        add_material_layout4 = findViewById(R.id.add_material_layout4);
        add_material_layout5 = findViewById(R.id.add_material_layout5);
        add_material_name = findViewById(R.id.add_material_name);
        add_material_phone = findViewById(R.id.add_material_phone);
        add_material_layout4_text = findViewById(R.id.add_material_layout4_text);
        add_material_layout5_text = findViewById(R.id.add_material_layout5_text);
        violationPaysuccessfulBtn2 = findViewById(R.id.violation_paysuccessful_btn2);
        violationPaysuccessfulBtn2.setOnClickListener(this);
        // Filling from the stored record: every non-empty stored path shows its photo and its
        // delete button, and the text inputs get the stored values.
        if (mUserViolationInfo != null) {
            mPath1 = mUserViolationInfo.getFiles();
            if (!TextUtils.isEmpty(mPath1)) {
                addMaterialImg4.setVisibility(View.VISIBLE);
                ImageLoadUtils.displayFilePath(addMaterialSimple1, mPath1);
            }
            mPath2 = mUserViolationInfo.getFiles_counter();
            if (!TextUtils.isEmpty(mPath2)) {
                addMaterialImg5.setVisibility(View.VISIBLE);
                ImageLoadUtils.displayFilePath(addMaterialSimple2, mPath2);
            }
            mPath1_1 = mUserViolationInfo.getFiles1();
            if (!TextUtils.isEmpty(mPath1_1)) {
                addMaterialImg4_4.setVisibility(View.VISIBLE);
                ImageLoadUtils.displayFilePath(addMaterialSimple5_1, mPath1_1);
            }
            mPath2_2 = mUserViolationInfo.getFiles_counter1();
            if (!TextUtils.isEmpty(mPath2_2)) {
                addMaterialImg5_5.setVisibility(View.VISIBLE);
                ImageLoadUtils.displayFilePath(addMaterialSimple5_2, mPath2_2);
            }
            addMaterialEdit1.setText(mUserViolationInfo.getLicenceCore());
            addMaterialEdit2.setText(mUserViolationInfo.getLicenceNumber());
            addMaterialEdit3.setText(mUserViolationInfo.getLicenceCode());
            addMaterialEdit3_1.setText(mUserViolationInfo.getContactName());
            addMaterialEdit3_2.setText(mUserViolationInfo.getContactPhone());
        }
        checkNet();
        // mSubstituteCheckRes is still null when this runs from initViews, so it returns at once;
        // the layout is applied later, when onCheckResult gets a response.
        showHintData();
    }


    /**
     * 标题栏按钮点击
     */
    private void onTitleAction(View v) {
        // The right title-bar button opens the service hotline call dialog.
        PhoneCallDialog.callServiceHotline(self);
    }

    /**
     * 接口返回的数据
     */
    private void onCheckResult(SubstituteCheckRes result) {
        // A null response shows the error state and leaves mSubstituteCheckRes as it was; a
        // non-null one is kept for submit and applied to the layout.
        if (result == null) {
            showHideErro(true);
        } else {
            mSubstituteCheckRes = result;
            showHintData();
        }
    }

    /**
     * 控制界面显示隐藏
     */
    private void showHintData() {
        // Without a check response the layout is not touched.
        if (mSubstituteCheckRes == null) {
            return;
        }
        boolean isname = true;
        boolean isphone = true;
        boolean isdrivingl = true;
        boolean isdriver = true;
        // Default lengths used when the response gives no usable value; the same defaults are used
        // in submit, and the hints below treat the default as "enter the full number".
        int licenceCodeLen = 12;
        int licenceCoreLen = 13;
        int licenceNumberLen = 18;
        if (mSubstituteCheckRes != null) {
            isname = mSubstituteCheckRes.isShowName();//showName
            isphone = mSubstituteCheckRes.isShowPhone(); //showPhone
            isdrivingl = mSubstituteCheckRes.isDrivingLicense();//drivingLicense
            isdriver = mSubstituteCheckRes.isDriverImg(); //driverImg
            // Parsing rules for each length: a number is used as given, 0 or text that is not a
            // number falls back to the default, and -1 is kept so the section can be hidden below.
            // For example "6" gives 6, "" gives the default, "-1" hides the section.
            try {
                //licenceCodeLen
                //12
                licenceCodeLen = Integer.parseInt(mSubstituteCheckRes.getLicenceCodeLen());
                if (licenceCodeLen == 0) {
                    licenceCodeLen = 12;
                }
            } catch (NumberFormatException e) {
                licenceCodeLen = 12;
            }
            try {
                //licenceCoreLen
                //13
                licenceCoreLen = Integer.parseInt(mSubstituteCheckRes.getLicenceCoreLen());
                if (licenceCoreLen == 0) {
                    licenceCoreLen = 13;
                }
            } catch (NumberFormatException e) {
                licenceCoreLen = 13;
            }
            try {
                //licenceNumberLen
                licenceNumberLen = Integer.parseInt(mSubstituteCheckRes.getLicenceNumberLen());
                if (licenceNumberLen == 0) {
                    licenceNumberLen = 18;
                }
            } catch (NumberFormatException e) {
                licenceNumberLen = 18;
            }
        }

        add_material_name.setVisibility(isname ? View.VISIBLE : View.GONE);
        findViewById(R.id.add_material_nameview).setVisibility(isname ? View.VISIBLE : View.GONE);
        add_material_phone.setVisibility(isphone ? View.VISIBLE : View.GONE);
        findViewById(R.id.add_material_phoneview).setVisibility(isphone ? View.VISIBLE : View.GONE);
        // Each licence section is hidden together with its separator view. The hint asks for the
        // full number when the length equals the default and for the last N digits otherwise; for
        // example a core length of 8 gives the hint text with 8 in it.
        if (licenceCoreLen == -1) {//证芯编号长度，-1表示不展示
            add_material_layout1.setVisibility(View.GONE);
            findViewById(R.id.view1).setVisibility(View.GONE);
        } else {
            add_material_layout1.setVisibility(View.VISIBLE);
            findViewById(R.id.view1).setVisibility(View.VISIBLE);
            if (licenceCoreLen == 13) {
                addMaterialEdit1.setHint("请输入完整证芯编号");
            } else {
                addMaterialEdit1.setHint("请输入后" + licenceCoreLen + "位证芯编号");
            }
        }
        if (licenceNumberLen == -1) {
            add_material_layout2.setVisibility(View.GONE);
            findViewById(R.id.view2).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view2).setVisibility(View.VISIBLE);
            add_material_layout2.setVisibility(View.VISIBLE);
            if (licenceNumberLen == 18) {
                addMaterialEdit2.setHint("请输入完整驾驶证号");
            } else {
                addMaterialEdit2.setHint("请输入后" + licenceNumberLen + "位驾驶证号");
            }
        }
        //如果档案编号长度是-1，则界面不展示档案编号那层，否则显示
        if (licenceCodeLen == -1) {
            add_material_layout3.setVisibility(View.GONE);
            findViewById(R.id.add_material_layout3view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.add_material_layout3view).setVisibility(View.VISIBLE);
            add_material_layout3.setVisibility(View.VISIBLE);
            if (licenceCodeLen == 12) {
                addMaterialEdit3.setHint("请输入完整驶证档案编号");
            } else {
                addMaterialEdit3.setHint("请输入后" + licenceCodeLen + "位驶证档案编号");
            }
        }
        // The photo sections and their caption texts follow the driving-licence and driver-image
        // flags from the response.
        add_material_layout4.setVisibility(isdrivingl ? View.VISIBLE : View.GONE);
        add_material_layout5.setVisibility(isdriver ? View.VISIBLE : View.GONE);
        add_material_layout4_text.setVisibility(isdrivingl ? View.VISIBLE : View.GONE);
        add_material_layout5_text.setVisibility(isdriver ? View.VISIBLE : View.GONE);
    }

    /**
     * 拍照完处理显示
     */
    private void showPhoto(String img, SimpleDraweeView simpleDraweeView, ImageView addMaterialImg) {
        // Stores img as the record's files value, then shows the file, or the placeholder when img
        // is null or empty; the delete button is visible only when there is a path.
        mUserViolationInfo.setFiles(img);
        boolean flag = !TextUtils.isEmpty(img);
        if (flag) {
            ImageLoadUtils.displayFilePath(simpleDraweeView, img);
        } else {
            ImageLoadUtils.loadResource(simpleDraweeView, R.mipmap.sczphit);
        }
        addMaterialImg.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as showPhoto, but the image is loaded from the Uri, and whether the delete button shows
     * depends on the Uri being non-null rather than on the path.
     */
    private void showPhotoByUri(String img, Uri uri, SimpleDraweeView simpleDraweeView, ImageView addMaterialImg) {
        mUserViolationInfo.setFiles(img);
        if (uri != null) {
            ImageLoadUtils.loadUri(uri, simpleDraweeView);
        } else {
            ImageLoadUtils.loadResource(simpleDraweeView, R.mipmap.sczphit);
        }
        addMaterialImg.setVisibility((uri != null) ? View.VISIBLE : View.GONE);
    }

    /**
     * 上传结果
     */
    private void onUploadResult(Boolean result) {
        // A null or false result is ignored and the screen stays open so the user can try again.
        if (result != null && result) {
            // req is set only by submit, so the local record is rewritten only after a submit from
            // this screen.
            if (req != null) {
                ViolationOrderDetailsActivity.isRefresh = true;
                ViolationOrdersActivity.isRefresh = true;
                //清空旧资料后保存本次提交的资料
                LitePal.deleteAll(UserViolationInfo.class);
                UserViolationInfo mUserViolation = new UserViolationInfo();
                mUserViolation.setLicenceCode(CommonUtils.defaultEmpty(req.getLicenceCode()));
                mUserViolation.setLicenceCore(CommonUtils.defaultEmpty(req.getLicenceCore()));
                mUserViolation.setLicenceNumber(CommonUtils.defaultEmpty(req.getLicenceNumber()));
                mUserViolation.setUserCode(CommonUtils.defaultEmpty(req.getUserCode()));
                mUserViolation.setContactPhone(CommonUtils.defaultEmpty(req.getContactPhone()));
                mUserViolation.setContactName(CommonUtils.defaultEmpty(req.getContactName()));
                mUserViolation.setFiles(CommonUtils.defaultEmpty(mPath1));
                mUserViolation.setFiles_counter(CommonUtils.defaultEmpty(mPath2));
                mUserViolation.setFiles1(CommonUtils.defaultEmpty(mPath1_1));
                mUserViolation.setFiles_counter1(CommonUtils.defaultEmpty(mPath2_2));
                mUserViolation.save();
            }
            // The success screen gets only the order number.
            ViolationAddMaterialsSuccessfulActivity.startActivity(this, OrderNo);
            // finish closes the screen directly; onBackPressed would bring up the leave dialog.
            finish();
            ViolationOrderDetailsActivity.isRefresh = true;
            ViolationOrdersActivity.isRefresh = true;
        }
    }

    /**
     * Callback of the leave dialog. Confirming logs an analytics event and calls the parent back
     * handling directly, because the overridden onBackPressed would open the dialog again;
     * declining only logs a different event.
     */
    private void onBackDialogResult(Boolean confirmed) {
        if (confirmed) {
            MobclickAgent.onEvent(self, "peccancy_supple_info_back");
            super.onBackPressed();
        } else {
            MobclickAgent.onEvent(self, "peccancy_supple_info_continue");
        }
    }

    @Override
    public void observe() {
        // Check responses go to onCheckResult and upload results go to onUploadResult; results are
        // delivered on this screen's lifecycle, as LiveData observe normally does.
        getViewModel(violation.res.ViewModelHolder.ViolationMaterialCheckViewModel.class).getData().observe(this, res -> onCheckResult(res));
        getViewModel(violation.res.ViewModelHolder.ViolationMaterialUploadViewModel.class).getData().observe(this, b -> onUploadResult(b));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_add_material;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the preview screen opened by onClick for a filled slot. When the
        // preview returns an empty image list, the slot that was previewed is cleared and reset to
        // the placeholder.
        if (requestCode == 100) {
            if (resultCode == 100 || data != null) {
                Bundle mBundle = data.getBundleExtra("intent");
                List<ImageFolderBean> mData = (List<ImageFolderBean>) mBundle.getSerializable("bundle");
                if (mData.size() == 0 && isCheckDrivingFront != null && isCheckDriving !=null) {
                    // isCheckDriving picks the licence, and then isCheckDrivingFront or
                    // isCheckDriver picks the front or the counter page.
                    if (isCheckDriving) {
                        if (isCheckDrivingFront) {
                            mPath1 = null;
                            showPhoto(mPath1, addMaterialSimple1, addMaterialImg4);
                        } else {
                            mPath2 = null;
                            showPhoto(mPath2, addMaterialSimple2, addMaterialImg5);
                        }
                    } else {
                        if (isCheckDriver) {
                            mPath1_1 = null;
                            showPhoto(mPath1_1, addMaterialSimple5_1, addMaterialImg4_4);
                        } else {
                            mPath2_2 = null;
                            showPhoto(mPath2_2, addMaterialSimple5_2, addMaterialImg5_5);
                        }
                    }
                }
            }
        } else if (isCheckDriving != null && isCheckDriving) {
            if (mPhotoProxy != null) {
                mPhotoProxy.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (mPhotoProxy11 != null) {
                mPhotoProxy11.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leave confirmation: the message is the response tip when there is one and a built-in
        // notice otherwise; the answer goes to onBackDialogResult.
        CommonDialog.showWithTitleStrings(R.string.dialog_adddata_title,
                (mSubstituteCheckRes != null && !TextUtils.isEmpty(mSubstituteCheckRes.getTipContent())) ?
                        mSubstituteCheckRes.getTipContent() : " 1~3个工作日完成办理，尽快补充资料，违章未办理的，不能通过车辆年审、季度审和综合审。",
                "暂时放弃", "继续填写", self, (confirmed)
                -> {
                    onBackDialogResult(confirmed);
                });
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        Bundle mBundle;
        ArrayList<ImageFolderBean> mData;
        ImageFolderBean imgbean;
        // The img1 to img5_1 buttons only show an image explaining the matching field; the photo
        // slots, delete buttons and submit button are handled further down.
        switch (v.getId()) {
            //提示
            case R.id.add_material_img1:
                DialogHelper.getInstance().showImageDialog(self, R.mipmap.icon_prompt2);
                break;
            //提示
            case R.id.add_material_img2:
                DialogHelper.getInstance().showImageDialog(self, R.mipmap.icon_prompt1);
                break;
            //提示
            case R.id.add_material_img3:
                DialogHelper.getInstance().showImageDialog(self, R.mipmap.icon_prompt3);
                break;
            //提示
            case R.id.add_material_img3_1:
                DialogHelper.getInstance().showImageDialog(self, R.mipmap.icon_driving_license_name);
                break;
            //提示
            case R.id.add_material_img4_1:
                DialogHelper.getInstance().showImageDialog(self, R.mipmap.icon_driving_license_img);
                break;
            //提示
            case R.id.add_material_img5_1:
                DialogHelper.getInstance().showImageDialog(self, R.mipmap.icon_driver_license_img);
                break;
            //行驶证正面
            case R.id.add_material_simple1:
                // Set before either branch so onActivityResult sends a picker result to
                // mPhotoProxy; isCheckDrivingFront is set only when a preview is opened.
                isCheckDriving = true;
                if (!TextUtils.isEmpty(mPath1)) {
                    isCheckDrivingFront = true;
                    mData = new ArrayList<>();
                    imgbean = new ImageFolderBean();
                    imgbean.setPath(mPath1);
                    mData.add(imgbean);
                    mIntent = new Intent(self, UploadBitmapPreviewActivity.class);
                    mIntent.putExtra("position", 0);
                    mBundle = new Bundle();
                    mBundle.putSerializable("bundle", mData);
                    mIntent.putExtra("intent", mBundle);
                    startActivityForResult(mIntent, 100);
                } else {
                    mPhotoProxy.showUploadDialog(addMaterialSimple1.getId(), true, true);
                }
                break;
            //行驶证副页
            case R.id.add_material_simple2:
                isCheckDriving = true;
                if (!TextUtils.isEmpty(mPath2)) {
                    isCheckDrivingFront = false;
                    mData = new ArrayList<>();
                    imgbean = new ImageFolderBean();
                    imgbean.setPath(mPath2);
                    mData.add(imgbean);
                    mIntent = new Intent(self, UploadBitmapPreviewActivity.class);
                    mIntent.putExtra("position", 0);
                    mBundle = new Bundle();
                    mBundle.putSerializable("bundle", mData);
                    mIntent.putExtra("intent", mBundle);
                    startActivityForResult(mIntent, 100);
                } else {
                    mPhotoProxy.showUploadDialog(addMaterialSimple2.getId(), true, false);
                }
                break;
            //驾驶证正面
            case R.id.add_material_simple5_1:
                // Driver-licence slots set isCheckDriving to false so results go to mPhotoProxy11;
                // their empty-slot branch uses showRetryUploadDialog instead of showUploadDialog.
                isCheckDriving = false;
                if (!TextUtils.isEmpty(mPath1_1)) {
                    isCheckDriver = true;
                    mData = new ArrayList<>();
                    imgbean = new ImageFolderBean();
                    imgbean.setPath(mPath1_1);
                    mData.add(imgbean);
                    mIntent = new Intent(self, UploadBitmapPreviewActivity.class);
                    mIntent.putExtra("position", 0);
                    mBundle = new Bundle();
                    mBundle.putSerializable("bundle", mData);
                    mIntent.putExtra("intent", mBundle);
                    startActivityForResult(mIntent, 100);
                } else {
                    mPhotoProxy11.showRetryUploadDialog(addMaterialSimple5_1.getId(), true, true);
                }
                break;
            //驾驶证副页
            case R.id.add_material_simple5_2:
                isCheckDriving = false;
                if (!TextUtils.isEmpty(mPath2_2)) {
                    isCheckDriver = false;
                    mData = new ArrayList<>();
                    imgbean = new ImageFolderBean();
                    imgbean.setPath(mPath2_2);
                    mData.add(imgbean);
                    mIntent = new Intent(self, UploadBitmapPreviewActivity.class);
                    mIntent.putExtra("position", 0);
                    mBundle = new Bundle();
                    mBundle.putSerializable("bundle", mData);
                    mIntent.putExtra("intent", mBundle);
                    startActivityForResult(mIntent, 100);
                } else {
                    mPhotoProxy11.showRetryUploadDialog(addMaterialSimple5_2.getId(), true, false);
                }
                break;
            // Delete buttons clear only the in-memory path and reset the view to the placeholder;
            // the stored record keeps its old path until a successful upload rewrites it.
            case R.id.add_material_img4:
                mPath1 = null;
                addMaterialImg4.setVisibility(View.GONE);
                ImageLoadUtils.loadResource(addMaterialSimple1, R.mipmap.sczphit);
                break;
            case R.id.add_material_img5:
                mPath2 = null;
                addMaterialImg5.setVisibility(View.GONE);
                ImageLoadUtils.loadResource(addMaterialSimple2, R.mipmap.sczphit);
                break;
            case R.id.add_material_img4_4:
                mPath1_1 = null;
                addMaterialImg4_4.setVisibility(View.GONE);
                ImageLoadUtils.loadResource(addMaterialSimple5_1, R.mipmap.sczphit);
                break;
            case R.id.add_material_img5_5:
                mPath2_2 = null;
                addMaterialImg5_5.setVisibility(View.GONE);
                ImageLoadUtils.loadResource(addMaterialSimple5_2, R.mipmap.sczphit);
                break;
            //提交
            case R.id.violation_paysuccessful_btn2:
                // submit runs only when the throttle does not report a recent tap, so quick
                // repeated taps do not send the upload twice.
                if (mNoFastClickUtils == null) {
                    mNoFastClickUtils = new RateLimiter();
                }
                if (!mNoFastClickUtils.isThrottled()) {
                    submit();
                }
                break;
        }
    }

    @Override
    public void onLoadData() {
        // The check request carries only the plate number; its response reaches onCheckResult
        // through observe.
        getViewModel(violation.res.ViewModelHolder.ViolationMaterialCheckViewModel.class)
                .loadTypedWithHeader("/v6_3/peccancy/order/substitute/material/check", new SubstituteCheckReq(PlateNumber), SubstituteCheckRes.class);
    }

    /**
     * Picks for view ids other than the two driving-licence slots are ignored; the three other
     * pick handlers work the same way for their own slots.
     */
    private void onPhotoPicked(int viewId, String path) {
        if (viewId == addMaterialSimple1.getId()) {
            mPath1 = path;
            showPhoto(mPath1, addMaterialSimple1, addMaterialImg4);
        } else if (viewId == addMaterialSimple2.getId()) {
            mPath2 = path;
            showPhoto(mPath2, addMaterialSimple2, addMaterialImg5);
        }
    }

    private void onPhotoPickedByUri(int viewId, String path, Uri uri) {
        if (viewId == addMaterialSimple1.getId()) {
            mPath1 = path;
            showPhotoByUri(mPath1, uri, addMaterialSimple1, addMaterialImg4);
        } else if (viewId == addMaterialSimple2.getId()) {
            mPath2 = path;
            showPhotoByUri(mPath2, uri, addMaterialSimple2, addMaterialImg5);
        }
    }

    private void onDriverPhotoPicked(int viewId, String path) {
        if (viewId == addMaterialSimple5_1.getId()) {
            mPath1_1 = path;
            showPhoto(mPath1_1, addMaterialSimple5_1, addMaterialImg4_4);
        } else if (viewId == addMaterialSimple5_2.getId()) {
            mPath2_2 = path;
            showPhoto(mPath2_2, addMaterialSimple5_2, addMaterialImg5_5);
        }
    }

    private void onDriverPhotoPickedByUri(int viewId, String path, Uri uri) {
        if (viewId == addMaterialSimple5_1.getId()) {
            mPath1_1 = path;
            showPhotoByUri(mPath1_1, uri, addMaterialSimple5_1, addMaterialImg4_4);
        } else if (viewId == addMaterialSimple5_2.getId()) {
            mPath2_2 = path;
            showPhotoByUri(mPath2_2, uri, addMaterialSimple5_2, addMaterialImg5_5);
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: licence
     * numbers, contact name, phone, then photos. Only when every check passes does it build the
     * request and start the upload, whose result arrives in onUploadResult.
     */
    public void submit() {

        String addMaterialEditOne = addMaterialEdit1.getText().toString();
        String addMaterialEditTwo = addMaterialEdit2.getText().toString();
        String addMaterialEditThree = addMaterialEdit3.getText().toString();

        String addMaterialEditThree1 = addMaterialEdit3_1.getText().toString();
        String addMaterialEditThree2 = addMaterialEdit3_2.getText().toString();

        boolean isname = true;
        boolean isphone = true;
        boolean isdrivingl = true;
        // Without a check response the driver-licence photos are not required, while the name,
        // phone and driving-licence photos are.
        boolean isdriver = false;
        int licenceCodeLen = 12;
        int licenceCoreLen = 13;
        int licenceNumberLen = 18;
        if (mSubstituteCheckRes != null) {
            isname = mSubstituteCheckRes.isShowName();//showName
            isphone = mSubstituteCheckRes.isShowPhone(); //showPhone
            isdrivingl = mSubstituteCheckRes.isDrivingLicense();//drivingLicense
            isdriver = mSubstituteCheckRes.isDriverImg(); //driverImg
            // Unlike showHintData, any value of 0 or less (including -1) falls back to the default
            // here; sections hidden because of -1 are still skipped, because every length check
            // below first looks at the section's visibility.
            try {
                licenceCodeLen = Integer.parseInt(mSubstituteCheckRes.getLicenceCodeLen());
                if (licenceCodeLen > 0) {

                } else {
                    licenceCodeLen = 12;
                }
            } catch (NumberFormatException e) {
                licenceCodeLen = 12;
            }
            try {
                licenceCoreLen = Integer.parseInt(mSubstituteCheckRes.getLicenceCoreLen());
                if (licenceCoreLen > 0) {

                } else {
                    licenceCoreLen = 13;
                }
            } catch (NumberFormatException e) {
                licenceCoreLen = 13;
            }
            try {
                licenceNumberLen = Integer.parseInt(mSubstituteCheckRes.getLicenceNumberLen());
                if (licenceNumberLen > 0) {

                } else {
                    licenceNumberLen = 18;
                }
            } catch (NumberFormatException e) {
                licenceNumberLen = 18;
            }
        }
        // The input length must equal the required length exactly: with a core length of 6,
        // "12345" is rejected and "123456" passes. Hidden sections are not checked.
        if (add_material_layout1.getVisibility() == View.VISIBLE && ("" + addMaterialEditOne).length() != licenceCoreLen) {
            CommonUtils.showToast(CNApplication.getInstance(), "请输入正确证芯编号(" + licenceCoreLen + "位)");
            return;
        }
        if (add_material_layout2.getVisibility() == View.VISIBLE && ("" + addMaterialEditTwo).length() != licenceNumberLen) {
            CommonUtils.showToast(CNApplication.getInstance(), "请输入正确驾驶证号(" + licenceNumberLen + "位)");
            return;
        }

        if (add_material_layout3.getVisibility() == View.VISIBLE && ("" + addMaterialEditThree).length() != licenceCodeLen) {
            //addMaterialEdit3
            CommonUtils.showToast(CNApplication.getInstance(), "请输入正确驾驶证档案编号(" + licenceCodeLen + "位)");
            return;
        }

        //如果是true代表有  false代表没有
        if (TextUtils.isEmpty(addMaterialEditThree1) && isname) {
            CommonUtils.showToast(CNApplication.getInstance(), "请输入车主姓名");
            return;
        }

        // When the phone is shown it must be 11 characters long and start with "1"; a 10-digit
        // value fails on length, and an 11-digit value starting with "2" fails on the first
        // character.
        if (isphone) {//如果有电话,才检验
            if (TextUtils.isEmpty(addMaterialEditThree2)) {
                CommonUtils.showToast(CNApplication.getInstance(), "车管所备案手机号格式不正确");
                return;
            } else if (addMaterialEditThree2 != null && (addMaterialEditThree2.length() != 11 || !TextUtils.equals("1", addMaterialEditThree2.substring(0, 1)))) {
                CommonUtils.showToast(CNApplication.getInstance(), "车管所备案手机号格式不正确");
                return;
            }
        }
        // When a licence's photos are required, both its front and counter page must be present;
        // the front is checked first, but both cases give the same message.
        if (isdrivingl && TextUtils.isEmpty(mPath1)) {
            //需要行驶证照片
            CommonUtils.showToast(this, "请上传行驶证正副照片");
            return;
        }
        if (isdrivingl && TextUtils.isEmpty(mPath2)) {
            //需要行驶证照片
            CommonUtils.showToast(this, "请上传行驶证正副照片");
            return;
        }
        if (isdriver && TextUtils.isEmpty(mPath1_1)) {
            //需要驾驶证照片
            CommonUtils.showToast(this, "请上传驾驶证正副照片");
            return;
        }
        if (isdriver && TextUtils.isEmpty(mPath2_2)) {
            //需要驾驶证照片
            CommonUtils.showToast(this, "请上传驾驶证正副照片");
            return;
        }

        // Contact name and phone are always sent, even when their fields are hidden. Each licence
        // number is added only when its EditText is visible.
        req = new SubstituteUploadMaterialReq();
        //ContactName
        req.setContactName(addMaterialEditThree1);
        //ContactPhone
        req.setContactPhone(addMaterialEditThree2);
        if (addMaterialEdit3.getVisibility() == View.VISIBLE) {
            req.setLicenceCode(addMaterialEditThree);
        }
        if (addMaterialEdit1.getVisibility() == View.VISIBLE) {
            req.setLicenceCore(addMaterialEditOne);
        }
        if (addMaterialEdit2.getVisibility() == View.VISIBLE) {
            req.setLicenceNumber(addMaterialEditTwo);
        }
        req.setPlateNumber(PlateNumber);
        req.setOrderNo(OrderNo);
        // All four paths are passed as they are, including null or empty ones for slots that are
        // not required.
        getViewModel(violation.res.ViewModelHolder.ViolationMaterialUploadViewModel.class)
                .uploadDrivingInfo("/v6_6/peccancy/order/substitute/upload/material", req, mPath1, mPath2, mPath1_1, mPath2_2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the driving-licence photo helper when the screen is destroyed.
        if (mPhotoProxy != null) {
            mPhotoProxy.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the leave dialog in onBackPressed, and false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }

}
