/*
 * Collects four images for an order's material upload and submits them. The list galaryList is the
 * shared state: each slot view sets clickType to its index (0 to 3) and hands the list to the
 * presenter. The camera, the gallery picker and the preview screen all return through
 * onActivityResult, which replaces or clears the entry at clickType and pushes the list back with
 * presenter.setGalaryList. The contract view methods below let the presenter show the
 * choose-source popup, the preview, hint dialogs, the network error panel and each slot's delete
 * icon. Loading starts in initViews with presenter.uploadImage(orderNo), and the submit button
 * sends the same list to presenter.uploadMaterial.
 */
package com.dravetix.xiche.business.expedite;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.imageselect.activity.UploadBitmapPreviewActivity;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.ui.photo.GifSizeFilter;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import contract.ExpediteUploadContract;

import app.presenter.ReviewImageUploadPresenter;

import app.util.AppLog;
import app.util.CommonUtils;
import app.util.DialogManager;
import app.util.DialogManager2;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.engine.impl.GlideEngine;

public class ExpediteServiceUploadMaterialActivity extends BaseMvpActivity<ExpediteUploadContract.View,
        ExpediteUploadContract.Presenter> implements ExpediteUploadContract.View, View.OnClickListener {
    /**
     * Request codes for startActivityForResult: GLARY marks the Matisse gallery picker result and
     * PHOTOTAKE the system camera; onActivityResult switches on them, and 100 is used for the
     * preview screen.
     */
    public static final int GLARY = 9;
    public static final int PHOTOTAKE = 1;
    private ImageView drivingImg;
    private ImageView drivingImg1;
    private ImageView drivingImg3;
    private ImageView drivingImgDete3;
    private ImageView drivingImgDete1;
    private ImageView drivingImgDete;

    private ImageView guaranteeSlipImgDete;
    private ImageView guaranteeSlipImg;
    private View angel;
    /**
     * Index of the slot the current pick or delete applies to: 0 drivingImg, 1 drivingImg1, 2
     * drivingImg3, 3 guaranteeSlipImg. It must still hold the tapped slot when the camera, gallery
     * or preview result arrives, because onActivityResult writes to galaryList at this index.
     */
    private int clickType;
    /**
     * Camera output file on devices before Android Q; photoSavePath and photoSaveName are joined
     * again in onActivityResult to find the photo.
     */
    private String photoSaveName;
    private String photoSavePath;
    /**
     * Camera output on Android Q and later: a MediaStore URI from createImageUri, turned back into
     * a file path when the result returns.
     */
    private Uri mCameraUri;
    private String path;
    private TextView erroTex;
    private ImageView erroImage;
    private TextView loadBut;
    private LinearLayout erroLin;
    private ScrollView scrollView;
    private String orderNo;

    /**
     * View ids in the hint dialog whose clicks close it through DialogManager.
     */
    private int[] resIds = {R.id.dimssDiaogLin, R.id.dimssDiaog};
    /**
     * One entry per image slot, indexed by clickType; the code here replaces entries in place
     * (remove then add at the same index), so slot positions stay fixed.
     */
    private List<ImageFolderBean> galaryList=new ArrayList<>();
  /**
   * Counter appended to the pre-Q camera file name so each capture gets its own file: the first is
   * cameraPhoto1.png, the second cameraPhoto2.png.
   */
  private int rank=0;
    /**
     * View ids of the choose-source popup: take a photo, pick from the gallery, or dismiss.
     */
    private int[] resIds1 = {R.id.carWashEvaluatePop, R.id.photoTex, R.id.glaryTex
            , R.id.dimssTex};

    /**
     * Inserts an empty MediaStore image row and returns its URI for the camera to write into, on
     * external storage when it is mounted and internal storage otherwise. ContentResolver.insert
     * can return null, which doCarmera checks before launching.
     */
    private Uri createImageUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return self.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return self.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Asks for camera plus storage permissions with request code 3, matched in
     * onRequestPermissionsResult; the toast appears at once, before the user answers.
     */
    private void requestCameraPermissions() {
        ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予相机和SD卡读取权限");
    }

    /**
     * Same as above for storage only, with request code 4.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予SD卡读取权限");
    }

    @Override
    public void ExpediteServiceUploadMaterialSucceedAct() {
        // Opens the success screen with the order number, then calls onBackPressed to leave this
        // screen.
        Map<String, String> stringStringMap = new HashMap<String, String>();
        stringStringMap.put("orderNo", orderNo);
        startActivity(ExpediteServiceUploadMaterialSucceedActivity.class, stringStringMap);
        onBackPressed();
    }

    /**
     * Deletes a file, or a directory depth-first: children are removed before their parent because
     * File.delete fails on a non-empty directory. A null from listFiles is treated like an empty
     * directory.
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
    public void doCarmera() {
        // 调取系统摄像头
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On Android Q and later the photo goes to a MediaStore URI; if that insert returns null,
        // no camera is launched and the tap does nothing.
        if (CommonUtils.isAndroidQOrLater()) {
            mCameraUri = createImageUri();
            if (mCameraUri != null) {
                /**通过EXTRA_OUTPUT 将URI共享出去，才能将原图 存取到指定路径**/
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                // Lets the camera app write to the URI it was handed.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                self.startActivityForResult(intent, PHOTOTAKE);
            }
        } else {
            // Before Q, a plain file URI inside photoSavePath is used, with rank making the name
            // unique per capture.
            rank++;
            /**指定调用相机拍照后照片的储存路径**/
            photoSaveName = "cameraPhoto"+rank+".png";
            Uri uri = Uri.fromFile(new File(photoSavePath, photoSaveName));
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, PHOTOTAKE);
        }
    }

    @Override
    public ImageView getDrivingImg() {
        return drivingImg;
    }

    @Override
    public List<ImageFolderBean> getGalaryList() {
        return galaryList;
    }

    @Override
    public ImageView getGuaranteeSlipImg() {
        return guaranteeSlipImg;
    }

    @Override
    public ImageView getDrivingImg3() {
        return drivingImg3;
    }

    @Override
    public ImageView getDrivingImg1() {
        return drivingImg1;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // orderNo from the launching intent is used for the initial load, retry, submit and the
        // success screen.
        orderNo = getIntent().getStringExtra("orderNo");
        setTitle("上传材料");
        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);
        CommonUtils.clearImageCache();
        findViewById(R.id.vinHintImg).setOnClickListener(this);
        findViewById(R.id.vinHintImg1).setOnClickListener(this);
        findViewById(R.id.submitBut).setOnClickListener(this);
        drivingImg = findViewById(R.id.drivingImg);
        drivingImg.setOnClickListener(this);
        drivingImgDete = findViewById(R.id.drivingImgDete);
        drivingImgDete.setOnClickListener(this);

        drivingImg1 = findViewById(R.id.drivingImg1);
        drivingImg1.setOnClickListener(this);
        drivingImgDete1 = findViewById(R.id.drivingImgDete1);
        drivingImgDete1.setOnClickListener(this);

        drivingImg3 = findViewById(R.id.drivingImg3);
        drivingImg3.setOnClickListener(this);
        drivingImgDete3 = findViewById(R.id.drivingImgDete3);
        drivingImgDete3.setOnClickListener(this);

        guaranteeSlipImg = findViewById(R.id.guaranteeSlipImg);
        guaranteeSlipImg.setOnClickListener(this);
        guaranteeSlipImgDete = findViewById(R.id.guaranteeSlipImgDete);
        guaranteeSlipImgDete.setOnClickListener(this);
        angel = findViewById(R.id.angel);

        // Empties the local photo cache directory on each open and recreates it, dropping files
        // from earlier sessions; photoSavePath must name the same directory because pre-Q camera
        // shots are saved there.
        File file = new File(Environment.getExternalStorageDirectory(), "/sdKplus/cache/");
        RecursionDeleteFile(new File(Environment.getExternalStorageDirectory() + "/sdKplus/cache/"));
        if (!file.exists()) {
            file.mkdirs();
        }
        /**指定本地图片缓存路径**/
        photoSavePath = Environment.getExternalStorageDirectory() + "/sdKplus/cache/";
        erroTex = findViewById(R.id.erroTex);
        erroImage = findViewById(R.id.erroImage);
        loadBut = findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        erroLin = findViewById(R.id.erroLin);
        scrollView = findViewById(R.id.scrollView);
        // The form stays hidden until manageErroLin shows either it or the error panel; the first
        // load request is sent last, after every view it may touch has been found.
        scrollView.setVisibility(View.GONE);
        presenter.uploadImage(orderNo);
    }

    @Override
    public void manageErroLin(String type) {
        // "1" shows the network error panel with the retry button loadBut, which repeats the load;
        // any other value shows the form.
        if (type.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setVisibility(View.VISIBLE);
        } else {
            erroLin.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVisityDrivingImgDete3(boolean isShow) {
        if (isShow){
            drivingImgDete3.setVisibility(View.VISIBLE);
        }else {
            drivingImgDete3.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void setVisityGuaranteeSlipImgDete(boolean isShow) {
        if (isShow){
            guaranteeSlipImgDete.setVisibility(View.VISIBLE);
        }else {
            guaranteeSlipImgDete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setVisityDrivingImgDete(boolean isShow) {
        if (isShow){
            drivingImgDete.setVisibility(View.VISIBLE);
        }else {
            drivingImgDete.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void setVisityDrivingImgDete1(boolean isShow) {
        if (isShow){
            drivingImgDete1.setVisibility(View.VISIBLE);
        }else {
            drivingImgDete1.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the camera, the gallery picker and the preview screen all write to
        // galaryList at clickType and then hand the whole list to the presenter.
        switch (requestCode) {
            case PHOTOTAKE:
                if (resultCode != RESULT_OK) {
                    return;
                }else {
                    // The photo path comes from the MediaStore URI on Q and later, or from the
                    // file name chosen in doCarmera before Q.
                    if (CommonUtils.isAndroidQOrLater()) {
                        path = CommonUtils.getFilePathFromUri(self, mCameraUri);
                    } else {
                        path = photoSavePath + photoSaveName;
                    }
                    // 判断文件是否存在
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        ImageFolderBean imageUpload=new ImageFolderBean();
                        imageUpload.setPath(path);
                        imageUpload.setNetworkPath(false);
                        // Remove then add at clickType swaps the entry in place, so the list must
                        // already hold an entry at that index and its size does not change.
                        galaryList.remove(clickType);
                        galaryList.add(clickType,imageUpload);
                        presenter.setGalaryList(galaryList);
                    } else {
                        CommonUtils.showToast(self, "图片加载失败");
                      System.out.print("2222222222222223333333333");
                        return;
                    }
                }
                break;
            case GLARY:
                if (resultCode != RESULT_OK) {
                    return;
                }
                List<ImageFolderBean> mListData = new ArrayList<>();
                if (CommonUtils.isAndroidQOrLater()) {
                    // Only the first picked item is used, matching maxSelectable(1) in
                    // startFolderListActivity; on Q and later its content URI is turned into a
                    // file path, earlier versions take Matisse's path result directly.
                    if (Matisse.obtainResult(data) != null && Matisse.obtainResult(data).size() > 0) {
                        path = CommonUtils.getFilePathFromUri(self, Matisse.obtainResult(data).get(0));
                    }
                } else {
                    if (Matisse.obtainResult(data) != null && Matisse.obtainResult(data).size() > 0) {
                        path = Matisse.obtainPathResult(data).get(0);
                    }
                }
                // 判断文件是否存在
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    galaryList.remove(clickType);
                    ImageFolderBean image = new ImageFolderBean();
                    image.setPath(path);
                    mListData.add(image);
                    // Same in-place replacement as for the camera, with the new entry marked as a
                    // local file rather than a network path.
                    mListData.get(0).setNetworkPath(false);
                    galaryList.add(clickType,mListData.get(0));
                    presenter.setGalaryList(galaryList);
                } else {
                    CommonUtils.showToast(self, "图片加载失败");
                }
                break;
            case 100:
                // Result from the preview screen opened by toUploadBitmapPreviewAct; its data
                // carries the list back under the same "intent" bundle and "bundle" key.
                if (resultCode != 100) {
                    if (data != null) {
                    } else {
                        return;
                    }
                }
                Bundle bundle = data.getBundleExtra("intent");
                List<ImageFolderBean> list = (List<ImageFolderBean>) bundle.getSerializable("bundle");
                // An empty returned list resets the slot to "+" and local, the same values the
                // delete icons set in onClick.
                if (list.size()==0){
                    galaryList.get(clickType).setPath("+");
                    galaryList.get(clickType).setNetworkPath(false);
                    presenter.setGalaryList(galaryList);
                }
                break;
        }


        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void showDialogHint(int icon) {
       // Shows the hint dialog, whose views in resIds close it, with the given image resource.
       View dialog= DialogManager.getInstance().showDialog(self, R.layout.dialog_expedite_service_hint, resIds, this, true);
       ImageView imageView=dialog.findViewById(R.id.hintImage);
       imageView.setImageResource(icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two hint icons ask the presenter for hint dialog 1 or 2.
            case R.id.vinHintImg:
                presenter.showImageDialog(1);
                break;
            case R.id.vinHintImg1:
                presenter.showImageDialog(2);
                break;
            // Tapping a slot records its index before loadImageList, so a later camera, gallery or
            // preview result lands in that slot.
            case R.id.drivingImg:
                clickType=0;
                presenter.loadImageList(galaryList,clickType);
                break;
            case R.id.drivingImg1:
                clickType=1;
                presenter.loadImageList(galaryList,clickType);
                break;
            case R.id.drivingImg3:
                clickType=2;
                presenter.loadImageList(galaryList,clickType);
                break;
            case R.id.guaranteeSlipImg:
                clickType=3;
                presenter.loadImageList(galaryList,clickType);
                break;
            // Delete icons reset their slot's path to "+", mark it as not a network path and push
            // the list to the presenter without opening any screen.
            case R.id.drivingImgDete:
                clickType=0;
                galaryList.get(0).setPath("+");
                galaryList.get(clickType).setNetworkPath(false);
                presenter.setGalaryList(galaryList);
                break;
            case R.id.drivingImgDete1:
                clickType=1;
                galaryList.get(1).setPath("+");
                galaryList.get(clickType).setNetworkPath(false);
                presenter.setGalaryList(galaryList);
                break;
            case R.id.drivingImgDete3:
                clickType=2;
                galaryList.get(2).setPath("+");
                galaryList.get(clickType).setNetworkPath(false);
                presenter.setGalaryList(galaryList);

                break;
            case R.id.guaranteeSlipImgDete:
                clickType=3;
                galaryList.get(3).setPath("+");
                galaryList.get(clickType).setNetworkPath(false);
                presenter.setGalaryList(galaryList);

                break;
            // Submit sends the current list as it stands; retry repeats the initial load.
            case R.id.submitBut:
              presenter.uploadMaterial(orderNo,galaryList);
            break;
            case R.id.loadBut:
                presenter.uploadImage(orderNo);
                break;
            case R.id.dimssDiaogLin:
            case R.id.dimssDiaog:
                DialogManager.getInstance().dismiss();
                break;
            case R.id.carWashEvaluatePop:
            case R.id.dimssTex://取消
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.photoTex://拍照
                // The camera needs both camera and read-storage permission (0 is
                // PackageManager.PERMISSION_GRANTED); without them a hint dialog offers
                // requestCameraPermissions. The popup is dismissed either way.
                if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) == 0 && ContextCompat.checkSelfPermission(self,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {//判断相机权限和读写权限
                    doCarmera();
                } else {
                    new PermissionHitDialog(self, () -> requestCameraPermissions()).setCamera(true).setStorage(true).showHitDialog();
                }
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.glaryTex://相册
                // The gallery needs read-storage permission only; once granted, here or in
                // onRequestPermissionsResult, the picker opens.
                if (ContextCompat.checkSelfPermission(self, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                    new PermissionHitDialog(self, () -> requestStoragePermissions()).setStorage(true).showHitDialog();
                } else {
                    startFolderListActivity();
                }
                DialogManager2.getInstance().dismiss();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 3 and 4 come from requestCameraPermissions and requestStoragePermissions; only the
        // first result is checked, which is CAMERA for code 3 and READ_EXTERNAL_STORAGE for code
        // 4.
        if (3 == requestCode) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                doCarmera();
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予相机和SD卡读取权限");
            }
        } else if (4 == requestCode) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                startFolderListActivity();
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予SD卡读取权限");
            }
        }
    }

    /**
     * 跳转到图片选择界面
     */
    @Override
    public void startFolderListActivity() {
        // Opens the Matisse picker for one still image with in-picker capture off; the selection
        // comes back to onActivityResult as GLARY.
        Matisse.from(self)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.brilerix.com.carhousekeeper.fileprovider", "cn"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(self.getResources().getDimensionPixelSize(R.dimen.size120))
                .restrictOrientation(1)
                .thumbnailScale(.85f)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .autoHideToolbarOnSingleTap(true)
                .maxOriginalSize(10)
                .originalEnable(true)
                .setOnCheckedListener(isChecked -> AppLog.logDebug("onCheck: isChecked=" + isChecked))
                .forResult(GLARY);
    }

    @Override
    public void showAddImgPop() {
        // Shows the choose-source popup anchored at the angel view; clicks on its resIds1 views
        // come back to onClick.
        DialogManager2.getInstance().showDialog(self, R.layout.dialog_car_wash_evaluate, angel, resIds1, this);
    }

    @Override
    public void toUploadBitmapPreviewAct() {
        // Sends only the current slot's entry to the preview, at position 0, wrapped in a Bundle
        // under "bundle" inside the "intent" extra; request code 100 brings the list back to
        // onActivityResult.
        ArrayList<ImageFolderBean> myList = new ArrayList<ImageFolderBean>();
        myList.add(galaryList.get(clickType));
        /** 初始图片的位置 */
        int position = 0;
        Intent intent = new Intent(self, UploadBitmapPreviewActivity.class);
        intent.putExtra("position", position);
        // Network images are flagged with the LOOK extra; local ones are sent without it.
        if (!galaryList.get(clickType).isNetworkPath()){

        }else {
            intent.putExtra("LOOK","LOOK");
        }
        Bundle bundle = new Bundle();

        bundle.putSerializable("bundle", myList);

        intent .putExtra("intent", bundle);
        startActivityForResult(intent,100);
    }

    @Override
    public ReviewImageUploadPresenter initPresenter() {
        return new ReviewImageUploadPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_expedite_service_upload_material;
    }
}
