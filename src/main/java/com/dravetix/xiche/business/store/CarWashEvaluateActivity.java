/*
 * Runs the screen where a user rates a finished car-wash order: stars that pick which labels are
 * shown, a comment with a 300-character counter, photos from the camera or the Matisse picker, and
 * an ad banner, then hands everything to EvaluatePresenter for submission. initViews reads the
 * order extras, wires every view to this class and keeps the form hidden until manageErroLin
 * reveals it. onLoadData asks the presenter for data and requests ads, which return through the
 * AdViewModel observer into processAD. galaryList is shared by the grid adapter, the presenter and
 * the preview screen; an entry whose path is "+" acts as the add tile. The presenter reports back
 * through getLabels, manageErroLin, doCarmera, startFolderListActivity and getEveluteInfData.
 */
package com.dravetix.xiche.business.store;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.imageselect.activity.UploadBitmapPreviewActivity;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.business.store.adapter.CWEvaluteLabeldapter;
import com.dravetix.xiche.business.store.adapter.GlaryAdapter;
import com.dravetix.xiche.business.store.res.CWLabeRes;
import com.dravetix.xiche.business.store.res.CWLabelList;
import com.dravetix.xiche.business.store.res.EveluteInfData;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.ui.photo.GifSizeFilter;
import com.dravetix.xiche.view.RatingBar;
import com.noober.background.view.BLTextView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listeners.DeleteListener;
import payreturn.ChannelJumper;
import contract.CarWashEvaluateContract;
import dimen.DimenUtils;
import app.presenter.EvaluatePresenter;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.DialogManager2;
import app.util.ImageLoadUtils;
import viewmodel.OilViewModelProvider;

public class CarWashEvaluateActivity extends BaseMvpActivity<CarWashEvaluateContract.View2, EvaluatePresenter> implements CarWashEvaluateContract.View2,
        View.OnClickListener, DeleteListener, AdapterView.OnItemClickListener, RatingBar.OnStarChangeListener, TextWatcher {
    private RelativeLayout angel;
    /**
     * Request code for the camera intent; GLARY is the request code for the Matisse picker, and
     * 100 is used for the preview screen.
     */
    public static final int PHOTOTAKE = 1;
    public static final int GLARY = 9;
    private TextView loadBut;
    private GlaryAdapter galaryAdapter;
    private GridView galaryGridView;
    private List<ImageFolderBean> galaryList = new ArrayList<ImageFolderBean>();
    private GridView evaluateLabelGridView;
    private CWEvaluteLabeldapter evaluteLabeldapter;
    private RatingBar ratingBar;
    private ScrollView scrollView;
    private String photoSavePath;
    private String photoSaveName;
    /**
     * Upper bound on galaryList entries; it sets the picker's selection count and decides when
     * loadImageFolders is called again after the list changes.
     */
    private int maxGalary = 6;
    private String shopCode;                 //洗车店编号
    private String serviceCode;
    private String shopName;
    private ImageView erroImage;
    private LinearLayout erroLin;
    private TextView erroTex;
    private String selectedNumbers;    // 选择的星级大小
    private BLTextView submitBut;
    private String orderNo;
    /**
     * Counter used before Android Q to give each camera shot its own file name, so the first shot
     * is cameraPhoto1.png and the second is cameraPhoto2.png.
     */
    private int rank = 0;
    /**
     * labeDatas holds every label from getLabels, and seleteLabeDatas holds the subset for the
     * current star value; only seleteLabeDatas backs the label grid.
     */
    private List<CWLabelList> labeDatas = new ArrayList<CWLabelList>();    // 标签数据
    private List<CWLabelList> seleteLabeDatas = new ArrayList<CWLabelList>();    // 标签数据

    private EditText commentEdt;
    private TextView commentNumTex;
    private String path;
    private CWLabeRes.EvaluateTipBean mEvaluateTipBean;
    private ImageView doorPhotoUrlImg;
    private String doorPhotoUrlImgStr;
    private TextView shopNameTex;
    private XBanner comment_ad;
    private Uri mCameraUri;
    /**
     * Inserts an empty MediaStore row and returns its content Uri so the camera can write there on
     * Android Q and later. It uses external storage when it is mounted and internal storage
     * otherwise; the result can be null, which doCarmera checks.
     */
    private Uri createImageUri() {
        Uri imageUri;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            imageUri = self.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            imageUri = self.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return imageUri;
    }
    private String evaluateType;

    @Override
    public void initViews(Bundle savedInstanceState) {

        setTitle("评价");
        CommonUtils.clearImageCache();
        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);
        erroLin = (LinearLayout) findViewById(R.id.erroLin);
        erroImage = (ImageView) findViewById(R.id.erroImage);
        erroTex = (TextView) findViewById(R.id.erroTex);
        loadBut = (TextView) findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        // Order data comes from the launching extras; evaluateType falls back to "1", which is the
        // value isXC tests for.
        orderNo = getString("orderNo");
        shopCode = getString("shopCode");
        shopName = getString("shopName");
        doorPhotoUrlImgStr = getString("doorPhotoUrlImg");
        evaluateType = getString("evaluateType", "1");
        serviceCode = getString("serviceCode");
        doorPhotoUrlImg = findViewById(R.id.refund_apply_img);
        shopNameTex = findViewById(R.id.carwashdetails_shopname);
        // The door photo is set only for a non-empty string, so a missing extra leaves the view's
        // default image in place.
        if (!TextUtils.isEmpty(doorPhotoUrlImgStr)) {
            doorPhotoUrlImg.setImageURI(Uri.parse(doorPhotoUrlImgStr));
        }
        shopNameTex.setText(CommonUtils.defaultEmpty(shopName));
        ratingBar = (RatingBar) findViewById(R.id.carwashdetails_ratingbar);    // 获取RatingBar对象
        ratingBar.setFocusable(true);
        ratingBar.setmOnStarChangeListener(this);
        evaluateLabelGridView = findViewById(R.id.evaluateLabelGridView);
        // The adapter gets seleteLabeDatas, so label selection is done by the presenter on that
        // list and then redrawn with notifyDataSetChanged.
        evaluteLabeldapter = new CWEvaluteLabeldapter(seleteLabeDatas, self);
        evaluateLabelGridView.setAdapter(evaluteLabeldapter);
        evaluateLabelGridView.setOnItemClickListener((parent, view, position, id) -> {
            presenter.selectLabel(seleteLabeDatas, position);
            evaluteLabeldapter.notifyDataSetChanged();
        });
        findViewById(R.id.rightTex).setOnClickListener(this);
        findViewById(R.id.lineView).setVisibility(View.GONE);
        submitBut = findViewById(R.id.submitBut);
        comment_ad = findViewById(R.id.comment_ad);
        submitBut.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        angel = (RelativeLayout) this.findViewById(R.id.angel);
        galaryGridView = (GridView) this.findViewById(R.id.galaryGridView);
        // The presenter prepares galaryList before the adapter is built on it, so the grid's first
        // draw already shows what loadImageFolders put there.
        presenter.loadImageFolders(galaryList);
        galaryAdapter = new GlaryAdapter(galaryList, self);
        galaryGridView.setAdapter(galaryAdapter);
        galaryAdapter.setDeleteClickListener(this);
        //sdKplus文件夹
        File sdKplusFile = new File(Environment.getExternalStorageDirectory(), "/sdKplus/cache/");
        RecursionDeleteFile(new File(Environment.getExternalStorageDirectory() + "/sdKplus/cache/"));
        if (!sdKplusFile.exists()) {
            sdKplusFile.mkdirs();
        }
        // The path ends in "/", which onActivityResult needs because it concatenates photoSavePath
        // and photoSaveName directly.
        photoSavePath = Environment.getExternalStorageDirectory() + "/sdKplus/cache/";
        galaryGridView.setOnItemClickListener(this);
        // The submit button, scroll area and label grid start hidden; manageErroLin shows the form
        // and OnStarChanged shows the label grid.
        submitBut.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        evaluateLabelGridView.setVisibility(View.GONE);
        commentEdt = findViewById(R.id.commentEdt);
        commentEdt.addTextChangedListener(this);
        commentNumTex = findViewById(R.id.commentNumTex);

        // The ad observer is registered here, before checkNet runs, so the response to the request
        // sent from onLoadData reaches onAdInfoLoaded.
        OilViewModelProvider.AdViewModel viewModel = getViewModel(OilViewModelProvider.AdViewModel.class);
        viewModel.getData().observe(this, this::onAdInfoLoaded);

        checkNet();
    }

    /**
     * 广告请求结果回调
     *
     * @param getAdInfoRes
     */
    private void onAdInfoLoaded(GetAdInfoRes getAdInfoRes) {
        // A null response still reaches processAD with a null map, so the banner gets hidden when
        // no ad data is available.
        Map<String, GetAdInfoRes.AdveMapBean> adveMap = null;
        if (getAdInfoRes != null) {
            adveMap = getAdInfoRes.getAdveMap();
        }
        processAD(adveMap);
    }

    /**
     * Deletes depth-first: a file is removed at once, and a directory has its children deleted
     * before it is removed itself. A null listing is treated like an empty directory, and a path
     * that is neither a file nor a directory is left alone.
     */
    public void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Rebuilds the counter from the whole text on every change, so 12 characters show
        // "12/300". At 300 or more the counter turns the cff4c4c color; below that it goes back to
        // c999999.
        String commentString = commentEdt.getText().toString();
        if (commentString.length() == 0) {
            commentNumTex.setText("0" + "/" + "300");
        } else {
            commentNumTex.setText(String.format("%s/300", commentString.length()));
        }
        if (commentString.length() >= 300) {
            commentNumTex.setTextColor(getResources().getColor(R.color.cff4c4c));
        } else {
            commentNumTex.setTextColor(getResources().getColor(R.color.c999999));
        }
    }

    @Override
    public void onClick(View view) {
        // Ids from the photo dialog (resIds) and from the activity's own buttons all arrive here.
        switch (view.getId()) {
            case R.id.carWashEvaluatePop:
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.photoTex:// 拍照
                presenter.removeImage(galaryList, maxGalary);
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.glaryTex:// 相册
                // Without read permission, a hint dialog is shown whose callback calls
                // requestStoragePermission, and the picker opens later from
                // onRequestPermissionsResult. The popup dialog is dismissed on both paths.
                if (ContextCompat.checkSelfPermission(self,
                        Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    PermissionHitDialog permissionHitDialog = new PermissionHitDialog(self, this::requestStoragePermission);
                    permissionHitDialog.setStorage(true);
                    permissionHitDialog.showHitDialog();
                } else {
                    startFolderListActivity();
                }
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.dimssTex:// 点击消失
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.loadBut:// 点击重新加载按钮
                presenter.openCamera();
                break;
            case R.id.submitBut:// 提交按钮
                MobclickAgent.onEvent(self, "evaluate_submit");
                // The comment is trimmed, and selectedNumbers stays null until the rating bar has
                // reported a change.
                presenter.submitEvaluation(shopCode, orderNo, serviceCode, selectedNumbers, commentEdt.getText().toString().trim(), seleteLabeDatas,
                        galaryList, evaluateType);
                break;
        }
    }

    private void requestStoragePermission() {
        // Request code 4 matches the branch in onRequestPermissionsResult that opens the picker
        // once access is granted.
        ActivityCompat.requestPermissions(self,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予SD卡读取权限");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 在这里可以判断，如果点击的图片的位置是“拍照按钮”图片的位置，就开启调用摄像头的方法，否则，查看大图
        if (galaryList.get(position).getPath().equals("+")) {// 如果是最后的拍照按钮 则进行跳转拍照
            DialogManager2.getInstance().showDialog(self, R.layout.dialog_car_wash_evaluate, angel, resIds, this);
        } else {
            Intent intent = new Intent(self, UploadBitmapPreviewActivity.class);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle", (Serializable) galaryList);
            intent.putExtra("intent", bundle);
            self.startActivityForResult(intent, 100);
        }
    }

    /**
     * Ids handed to DialogManager2 together with the photo dialog layout; each one has its own
     * case in onClick.
     */
    private int[] resIds = new int[]{R.id.carWashEvaluatePop, R.id.photoTex, R.id.glaryTex, R.id.dimssTex};

    @Override
    public void doCarmera() {
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On Android Q and later the photo goes to a MediaStore Uri kept in mCameraUri, and the
        // camera gets write permission on it. If the insert gave null, no camera is launched.
        if (CommonUtils.isAndroidQOrLater()) {
            mCameraUri = createImageUri();
            uri = mCameraUri;
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                self.startActivityForResult(intent, PHOTOTAKE);
            }
        } else {
            // Before Android Q the shot is written to a numbered file under photoSavePath;
            // onActivityResult rebuilds the same path from photoSavePath and photoSaveName.
            rank++;
            photoSaveName = "cameraPhoto" + rank + ".png";
            uri = Uri.fromFile(new File(photoSavePath, photoSaveName));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                intent.putExtra("orientation", 0);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, PHOTOTAKE);
        }
    }

    @Override
    public void onLoadData() {
        presenter.openCamera();
        OilViewModelProvider.AdViewModel viewModel = getViewModel(OilViewModelProvider.AdViewModel.class);
        // The ad request runs without blocking; its response is delivered to the observer
        // registered in initViews.
        viewModel.setBlocking(false).loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq("PJYM01"), GetAdInfoRes.class);
    }

    @Override
    public void onDeleteClicked(final int position) {
        // The presenter changes galaryList for the tapped position, and the grid is refreshed
        // because the adapter draws that list.
        presenter.selectImage(position, galaryList);
        galaryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTOTAKE:    // 拍照请求
                // The early returns here and below leave out the super.onActivityResult call at
                // the end of this method.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // The photo path comes from resolving mCameraUri on Android Q and later, or from
                // the file name chosen in doCarmera before Q. A blank path or a missing file shows
                // a toast and adds nothing.
                if (CommonUtils.isAndroidQOrLater()) {
                    path = CommonUtils.getFilePathFromUri(self, mCameraUri);
                } else {
                    path = photoSavePath + photoSaveName;
                }
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
                    System.out.print("2222222222222223333333333");
                    return;
                }
                // updateImageList runs on the list before the new photo is appended.
                // loadImageFolders runs only when the list is not yet at maxGalary, so a list that
                // reaches 6 entries gets no second call.
                presenter.updateImageList(galaryList);
                ImageFolderBean folder1 = new ImageFolderBean();
                folder1.setPath(path);
                galaryList.add(folder1);// 刷新数据进行适配
                if (galaryList.size() != maxGalary) {
                    presenter.loadImageFolders(galaryList);
                }
                galaryAdapter.notifyDataSetChanged();
                break;
            case GLARY:// 返回相册操作
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                List<ImageFolderBean> gl = new ArrayList<>();
                // Matisse results are turned into local, non-network entries: on Q and later each
                // content Uri is resolved to a file path, and before Q the library's path list is
                // used directly.
                if (CommonUtils.isAndroidQOrLater()) {
                    if (Matisse.obtainResult(data) != null && Matisse.obtainResult(data).size() > 0) {
                        for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                            ImageFolderBean bean = new ImageFolderBean();
                            bean.setPath(CommonUtils.getFilePathFromUri(self, Matisse.obtainResult(data).get(i)));
                            bean.setNetworkPath(false);
                            gl.add(bean);
                        }
                    }
                } else {
                    if (Matisse.obtainResult(data) != null && Matisse.obtainResult(data).size() > 0) {
                        for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                            ImageFolderBean bean = new ImageFolderBean();
                            bean.setPath(Matisse.obtainPathResult(data).get(i));
                            bean.setNetworkPath(false);
                            gl.add(bean);
                        }
                    }
                }
                // An empty selection shows a toast through the application context and leaves
                // galaryList unchanged.
                if (gl.size() == 0) {
                    CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                    return;
                }
                // mergeImages receives the new entries, the current list and the limit, so the
                // limit is applied in the presenter.
                presenter.mergeImages(gl, galaryList, maxGalary);
                galaryAdapter.notifyDataSetChanged();
                break;
            case 100:
                if (data == null) {
                    return;
                }
                // The preview screen returns the edited list in the same "intent"/"bundle"
                // structure used when it was launched. The current list is replaced as a whole,
                // and loadImageFolders runs again unless the result holds exactly maxGalary
                // entries.
                Bundle bunble = data.getBundleExtra("intent");
                List<ImageFolderBean> list = (List<ImageFolderBean>) bunble.getSerializable("bundle");
                galaryList.clear();
                if (list != null) {
                    galaryList.addAll(list);
                }
                if (galaryList.size() != maxGalary) {
                    presenter.loadImageFolders(galaryList);
                }
                galaryAdapter.notifyDataSetInvalidated();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. Code 3 continues to the camera and code 4
        // continues to the picker; any other code is ignored.
        if (3 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doCarmera();
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予相机和SD卡读取权限");
            }
        } else if (4 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startFolderListActivity();
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予SD卡读取权限");
            }
        }
    }

    /**
     * 满足条件跳转到相册
     */
    @Override
    public void startFolderListActivity() {
        // The picker lets the user choose only as many images as are left: maxGalary + 1 −
        // galaryList.size(), so a list of 3 entries allows 4. Capture inside the picker is off,
        // and the result comes back under GLARY.
        Matisse.from(self)
                .choose(MimeType.ofImage(), false)
                .countable(true)//有序添加
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.brilerix.com.carhousekeeper.fileprovider", "cn"))
                .maxSelectable(maxGalary + 1 - galaryList.size())
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.size120))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    String message = "onSelected: pathList=" + pathList;
                })
                .showSingleMediaType(true)
                .autoHideToolbarOnSingleTap(true)
                .maxOriginalSize(10)
                .originalEnable(true)
                .setOnCheckedListener(isChecked -> AppLog.logDebug("onCheck: isChecked=" + isChecked))
                .forResult(GLARY);
    }

    @Override
    public void OnStarChanged(float mStar, int numbers) {

        // The all-'#' pattern drops trailing zeros, so 4.0 becomes "4" and 3.5 becomes "3.5"; this
        // string is both the label filter and the submitted rating.
        DecimalFormat df = new DecimalFormat("###################.###########");
        selectedNumbers = df.format(mStar);
        // 根据评价标签筛选
        presenter.saveLabels(labeDatas, seleteLabeDatas, selectedNumbers);
        // The label grid is shown only when saveLabels has left at least one label for the chosen
        // rating.
        if (seleteLabeDatas.size() == 0) {
            evaluateLabelGridView.setVisibility(View.GONE);
        } else {
            evaluateLabelGridView.setVisibility(View.VISIBLE);
        }
        evaluteLabeldapter.notifyDataSetChanged();
    }

    @Override
    public void getLabels(CWLabeRes.CWLabeDataRes labeDataRes) {
        // A null response clears the tip and the labels; the labels stay hidden until the next
        // star change runs saveLabels on them.
        mEvaluateTipBean = labeDataRes != null ? labeDataRes.getEvaluateTipBean() : null;
        labeDatas.clear();
        if (labeDataRes != null && labeDataRes.getLabelBeans() != null) {
            labeDatas.addAll(labeDataRes.getLabelBeans());
        }
    }

    @Override
    public void getEveluteInfData(List<EveluteInfData> mEveluteInfData) {
        // Runs after a successful submit: calls closeActivity four times, sends the "refreshH5"
        // broadcast, and opens the success screen with the result list, the tip and the order
        // number. It then records the order through addMessage, broadcasts the order number to the
        // order-detail refresh receiver, and leaves this screen.
        CNApplication.getInstance().closeActivity();
        CNApplication.getInstance().closeActivity();
        CNApplication.getInstance().closeActivity();
        CNApplication.getInstance().closeActivity();
        MobclickAgent.onEvent(self, "evaluate_success_evaluate");
        LocalBroadcastManager.getInstance(self).sendBroadcast(new Intent("refreshH5"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle", (Serializable) mEveluteInfData);
        bundle.putSerializable("bundle1", mEvaluateTipBean);
        bundle.putSerializable("ARG_0", orderNo);
        startActivity(CarWashEvaluateSucceedActivity.class, bundle);
        CommonUtils.addMessage(orderNo);
        LocalBroadcastManager.getInstance(self).sendBroadcast(new Intent("carWashDetailEvaluateSucceedRefresh").putExtra("orderNo", orderNo));
        onBackPressed();
    }

    @Override
    public void manageErroLin(String order) {
        // Any value other than "1" shows the form. The argument must not be null, since equals is
        // called on it.
        if (order.equals("1")) {
            submitBut.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        } else {
            erroLin.setVisibility(View.GONE);
            submitBut.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载廣告
     *
     * @param adveMap
     */
    private void processAD(Map<String, GetAdInfoRes.AdveMapBean> adveMap) {
        // Only the entries filed under key "1145" are used. A null or empty list, or a null first
        // entry, hides the banner and stops its auto-play.
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> bean = GetAdInfoRes.getBean(adveMap, "1145");
        if (bean == null || bean.size() == 0 || bean.get(0) == null) {
            comment_ad.setVisibility(View.GONE);
            comment_ad.stopAutoPlay();
            return;
        }
        comment_ad.setVisibility(View.VISIBLE);
        GetAdInfoRes.AdveMapBean.AdveInfoListBean adBean = bean.get(0);
        // The first entry sets the banner's aspect ratio, with 1035 and 280 used when the width or
        // height equals that exact float value. For example, 1035×280 on a 1080-pixel-wide screen
        // gives a height of 1080×280/1035 ≈ 292.
        double AdveSpaceWidth = adBean.getAdveSpaceWidth() == 2.1474836E09F ? 1035.0 : adBean.getAdveSpaceWidth();
        double AdveSpaceHeight = adBean.getAdveSpaceHeight() == 2.1474836E09F ? 280.0 : adBean.getAdveSpaceHeight();
        ViewGroup.LayoutParams rawl = comment_ad.getLayoutParams();
        rawl.height = (int) (DimenUtils.getScreenWidth() * AdveSpaceHeight / AdveSpaceWidth);
        comment_ad.setOnItemClickListener((banner, model, view, position1) -> {
            // Clicks at a position past the end of the list are ignored. Otherwise the two-digit
            // position is logged to the analytics event before ChannelJumper handles the entry's
            // channel and link.
            if (position1 >= bean.size()) {
                return;
            }
            HashMap<String, String> bannerMap = new HashMap<>();
            bannerMap.put("info", "" + CommonUtils.formatTwoDigits(position1));
            MobclickAgent.onEvent(self, "evaluate_write_banner", bannerMap);
            ChannelJumper.jumpChannel(self, bean.get(position1),
                    bean.get(position1).getChannel(), getResources().getString(R.string.app_name), bean.get(position1).getLinkAddress());
        });
        comment_ad.loadImage((banner, model, view, position) -> {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean bean1 = (GetAdInfoRes.AdveMapBean.AdveInfoListBean) model;
            SimpleDraweeView view1 = (SimpleDraweeView) view;
            // Remote ads load from their image URL; local or null entries show the bundled default
            // banner.
            if (bean1 != null && !bean1.isLocalAD()) {
                ImageLoadUtils.loadUrlSimple(view1, bean1.getAdveImgUrl());
            } else {
                ImageLoadUtils.loadResource(view1, R.mipmap.icon_default_banner);
            }
        });
        // The indicator and auto-play are turned on only when there is more than one ad.
        comment_ad.setShowIndicatorOnlyOne(bean.size() > 1);
        comment_ad.setBannerData(R.layout.item_fresco_imageview, bean);
        comment_ad.setAutoPlayAble(bean.size() > 1);
    }

    @Override
    public EvaluatePresenter initPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_wash_evaluate;
    }

    /**
     * True only when evaluateType is exactly "1", which is also the default when the extra is
     * missing.
     */
    public boolean isXC() {
        return TextUtils.equals(evaluateType, "1");
    }
}
