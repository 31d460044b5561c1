/*
 * Lets the user take or pick one image and hands it back to the caller. showUploadDialog or
 * showRetryUploadDialog records requestType and shows a dialog whose clicks check permissions,
 * then open the camera or the Matisse picker. The host Activity has to forward its
 * onActivityResult here. When CommonUtils.isAndroidQOrLater() is true, the path and Uri go to
 * uriCallback uncompressed. Otherwise the file is compressed on the IO scheduler and its path goes
 * to resultCallback on the main thread.
 */
package app.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.ui.photo.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.BooleanCallback;
import app.callback.ImageResultCallback;

import compress.ImageCompressor;

import app.util.AppLog;
import app.util.CommonUtils;
import app.util.DialogManager2;

import app.file.PhotoDirUtils;

import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Description :图片上传帮助类
 */
public class ImageUploadHelper {

    private Activity activity;//不用的时候调用释放方法，防止内存泄漏
    /**
     * View that the dialog is shown against; it is passed to DialogManager2.showDialog.
     */
    private View anchorView;
    /**
     * Receives requestType together with the compressed file path, or null when no path was
     * produced or compression failed.
     */
    private BooleanCallback<String> resultCallback;
    /**
     * Set by each show dialog call and passed back in every callback, so the caller can tell which
     * request a result belongs to.
     */
    private int requestType;//图片资源区分资源类型

    /**
     * Incremented before each capture on the file path branch so each shot gets a new name; for
     * example, the third capture writes cameraPhoto3.png.
     */
    private int cameraPhotoCount = 0; //cameraPhoto序号
    private String cameraPhotoName; //拍照图片名称
    /**
     * Set only on the isAndroidQOrLater branch of openCamera. It is kept in a field because
     * onActivityResult reads it after the camera returns.
     */
    private Uri cameraUri;//拍照图片uri
    /**
     * Read once in the constructor. The capture file on the file path branch is created here, and
     * onActivityResult rebuilds its path from this value and cameraPhotoName.
     */
    private String photoDir;//图片存放目录

    /**
     * Receives the path and Uri when isAndroidQOrLater is true. When it is null, those results
     * only show a failure toast.
     */
    private ImageResultCallback<Uri> uriCallback;

    /**
     * Request codes passed to startActivityForResult and Matisse.forResult, and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;//拍照返回标识
    public static final int REQUEST_PICK_IMAGE = 9;//照片选择返回标识

    /**
     * Ids passed with the click listener to showDialog. The handlers treat photoTex as camera,
     * glaryTex as gallery, and the other two as dismiss only.
     */
    private int[] pickerViewIds = new int[]{
            R.id.carWashEvaluatePop, R.id.photoTex, R.id.glaryTex, R.id.dimssTex};


    public ImageUploadHelper(Activity activity, View anchorView, BooleanCallback<String> resultCallback) {
        this.anchorView = anchorView;
        this.resultCallback = resultCallback;
        this.activity = activity;
        photoDir = PhotoDirUtils.getPhotoDir();
    }

    /**
     * 创建一个图片的uri
     *
     * @return uri
     */
    private Uri createImageUri() {
        // When external storage is mounted, it inserts an empty row into the external images
        // table, otherwise into the internal one. The returned content Uri is where the camera
        // writes, and insert may return null.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) { //有存储卡
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {//没有存储卡
            return activity.getContentResolver().
                    insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * @param context 上下文对象
     * @param uri     资源uri
     * @return 获取外部存储卡中文件的真实地址
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Queries the DATA column for the Uri and returns the value in the first row. The cursor
        // is closed in finally, even when the lookup throws.
        Cursor cursor = null;
        try {
            String path;
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection,
                    null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            return path;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 请求相机和存储权限
     */
    private void requestCameraPermission() {
        // Asks for camera and both storage permissions under request code 3. The toast is shown at
        // once and does not wait for the permission result.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        CommonUtils.showToast(activity, "请在设置权限管理中对该应用授予相机和SD卡读取权限");

    }

    /**
     * Asks only for the storage permissions under request code 4, again with an immediate toast.
     */
    private void requestSdCardPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        CommonUtils.showToast(activity, "请在设置权限管理中对该应用授予SD卡读取权限");
    }


    /**
     * 请求相机和存储权限
     */
    private void retryCameraPermission() {
        // Same request as requestCameraPermission; this is the permission callback used by the
        // retry dialog.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        CommonUtils.showToast(activity, "请在设置权限管理中对该应用授予相机和SD卡读取权限");

    }

    /**
     * Same request as requestSdCardPermission, used by the retry dialog's gallery branch.
     */
    private void retrySdCardPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        CommonUtils.showToast(activity, "请在设置权限管理中对该应用授予SD卡读取权限");
    }

    /**
     * Compresses synchronously with maxWidth and maxHeight of 2048, so it runs inside map on the
     * IO scheduler. Any exception it throws reaches onCompressError.
     */
    private List<File> compressImages(List<String> sourceList) throws Exception {
        List<File> fileList = ImageCompressor.with(activity)
                .load(sourceList) //传入原图
                .maxWidth(2048)
                .maxHeight(2048)
                .get(); //启动同步压缩
        return fileList;
    }

    /**
     * Called on the main thread with the first compressed path. In RxJava 2 a null returned from
     * map becomes an error, so an empty compression result reaches onCompressError instead.
     */
    private void onCompressed(String fileList) throws Exception {
        if (resultCallback != null) {
            resultCallback.getOneInt(requestType, fileList);
        }
    }

    /**
     * Reports null to resultCallback, then shows the toast through the application instance rather
     * than through activity.
     */
    private void onCompressError(Throwable throwable) throws Exception {
        if (resultCallback != null) {
            resultCallback.getOneInt(requestType, null);
        }
        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
    }

    /**
     * 首次上传弹窗的点击处理
     */
    private void onDialogClick(View view) {
        // The camera needs both CAMERA and READ_EXTERNAL_STORAGE. If either is missing, a
        // PermissionHitDialog whose action calls requestCameraPermission is shown. The upload
        // dialog is dismissed in every handled case, whether or not anything opened.
        switch (view.getId()) {
            case R.id.photoTex://拿起相机
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {//没有相机或存储权限
                    new PermissionHitDialog(activity, this::requestCameraPermission).setCamera(true).setStorage(true).showHitDialog();
                } else {
                    openCamera();
                }
                DialogManager2.getInstance().dismiss();
                break;
            // The gallery needs only READ_EXTERNAL_STORAGE; without it, the hint dialog leads to
            // requestSdCardPermission.
            case R.id.glaryTex://选择相册
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) { //没有存储卡读取权限
                    new PermissionHitDialog(activity, this::requestSdCardPermission).setStorage(true).showHitDialog();
                } else {
                    openGalleryPicker();
                }
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.carWashEvaluatePop://取消
            case R.id.dimssTex:
                DialogManager2.getInstance().dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * 重新上传弹窗的点击处理
     */
    private void onRetryDialogClick(View view) {
        // Same branching as onDialogClick. Only the permission callbacks differ, using the retry
        // variants.
        switch (view.getId()) {
            case R.id.photoTex://拿起相机
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {//没有相机或存储权限
                    new PermissionHitDialog(activity, this::retryCameraPermission).setCamera(true).setStorage(true).showHitDialog();
                } else {
                    openCamera();
                }
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.glaryTex://选择相册
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) { //没有存储卡读取权限
                    new PermissionHitDialog(activity, this::retrySdCardPermission).setStorage(true).showHitDialog();
                } else {
                    openGalleryPicker();
                }
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.carWashEvaluatePop://取消
            case R.id.dimssTex:
                DialogManager2.getInstance().dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 初次上传功能
     */
    public void showUploadDialog(int requestType, boolean isDrivingLicenseStatus, Boolean isCarHouseStatus) {
        // Stored before the dialog appears so that every later result carries this request type.
        this.requestType = requestType;
        // isDrivingLicenseStatus selects the layout, and clicks on pickerViewIds go to
        // onDialogClick.
        View dialog = DialogManager2.getInstance().showDialog(activity,
                isDrivingLicenseStatus ? R.layout.dialog_image_upload_byviolation : R.layout.dialog_car_wash_evaluate
                , anchorView, pickerViewIds, view -> onDialogClick(view));
        // Tip images are set only for the driving-licence layout and only when isCarHouseStatus is
        // given. True picks the tips1_1 and tips1_11 images; false picks tips1_2 and tips1_22.
        if (isDrivingLicenseStatus && isCarHouseStatus != null) {
            ImageView img1 = dialog.findViewById(R.id.image_upload_img1);
            ImageView img2 = dialog.findViewById(R.id.image_upload_img2);
            img1.setImageResource(isCarHouseStatus ? R.mipmap.icon_driving_license_tips1_1 : R.mipmap.icon_driving_license_tips1_2);
            img2.setImageResource(isCarHouseStatus ? R.mipmap.icon_driving_license_tips1_11 : R.mipmap.icon_driving_license_tips1_22);
        }

    }

    /**
     * 默认初次上传功能
     */
    public void showDefaultUploadDialog(int requestType) {
        // Passes false and null, so the default layout is shown and no tip images are set.
        showUploadDialog(requestType, false, null);
    }

    /**
     * 重新上传功能
     */
    public void showRetryUploadDialog(int requestType, boolean isDrivingLicenseStatus, Boolean isCarHouseStatus) {
        // Same as showUploadDialog, except that clicks go to onRetryDialogClick.
        this.requestType = requestType;
        View dialog = DialogManager2.getInstance().showDialog(activity,
                isDrivingLicenseStatus ? R.layout.dialog_image_upload_byviolation : R.layout.dialog_car_wash_evaluate
                , anchorView, pickerViewIds, view -> onRetryDialogClick(view));
        // Uses the tips2 image set under the same rule: true picks the _1 and _11 images, false
        // the _2 and _22.
        if (isDrivingLicenseStatus && isCarHouseStatus != null) {
            ImageView img1 = dialog.findViewById(R.id.image_upload_img1);
            ImageView img2 = dialog.findViewById(R.id.image_upload_img2);
            img1.setImageResource(isCarHouseStatus ? R.mipmap.icon_driving_license_tips2_1 : R.mipmap.icon_driving_license_tips2_2);
            img2.setImageResource(isCarHouseStatus ? R.mipmap.icon_driving_license_tips2_11 : R.mipmap.icon_driving_license_tips2_22);
        }
    }


    public void openGalleryPicker() {
        // Single-image Matisse picker with capture turned off. Its result returns to the Activity
        // under REQUEST_PICK_IMAGE and has to be forwarded to onActivityResult.
        Matisse.from(activity)
                .choose(MimeType.ofImage()
                        , false)
                .countable(false)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.brilerix.com.carhousekeeper.fileprovider", "cn"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(com.chengniu.base.R.dimen.size120))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(REQUEST_PICK_IMAGE);
    }

    /**
     * 打开相机拍照
     */
    public void openCamera() {
        // The camera result returns under REQUEST_IMAGE_CAPTURE. The branch taken here must match
        // the branch onActivityResult takes, since both test isAndroidQOrLater.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Writes to a new MediaStore row. If createImageUri returns null, the camera is not
        // launched and cameraUri stays null.
        if (CommonUtils.isAndroidQOrLater()) {
            Uri imageUri = createImageUri();
            cameraUri = imageUri;
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            }
        } else {
            // Otherwise it names a new file in photoDir and exposes it through a FileProvider Uri.
            // Write permission is granted to the camera app so it can save there.
            cameraPhotoCount++;
            cameraPhotoName = "cameraPhoto" + cameraPhotoCount + ".png";
            File file = new File(photoDir, cameraPhotoName);
            Uri uri = FileProvider.getUriForFile(activity, "com.brilerix.com.carhousekeeper.fileprovider", file);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * 处理拍照和相册选择的返回结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return without calling either callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // Resolves cameraUri to a file path and passes the path and Uri to uriCallback
                // without compressing. A null Uri, an empty path or a missing callback each end in
                // a failure toast.
                if (CommonUtils.isAndroidQOrLater()) {
                    if (cameraUri == null) {
                        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                        return;
                    }
                    path = getRealPathFromUri(activity, cameraUri);
                    if (TextUtils.isEmpty(path)) {
                        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                        return;
                    }
                    if (uriCallback == null) {
                        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                        return;
                    }
                    uriCallback.onResult(requestType, path, cameraUri);
                    return;
                } else {
                    // Rebuilds the path from photoDir and the name saved in openCamera. If no file
                    // exists there, the result ends in a toast.
                    path = photoDir + cameraPhotoName;
                    File file = new File(path);
                    if (!file.exists()) {
                        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                        return;
                    }
                }
                break;
            case REQUEST_PICK_IMAGE:
                // The first picked path and Uri go to uriCallback uncompressed. An empty or null
                // selection, or a missing callback, ends in a toast.
                if (CommonUtils.isAndroidQOrLater()) {
                    if (Matisse.obtainPathResult(data) == null || Matisse.obtainPathResult(data).size() == 0) {
                        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                        return;
                    }
                    if (uriCallback != null) {
                        uriCallback.onResult(requestType, Matisse.obtainPathResult(data).get(0), Matisse.obtainResult(data).get(0));
                        return;
                    } else {
                        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                        return;
                    }
                } else {
                    // On this branch only the first picked path is used, and it must exist as a
                    // file before compression.
                    if (Matisse.obtainResult(data) != null && Matisse.obtainResult(data).size() > 0) {
                        path = Matisse.obtainPathResult(data).get(0);
                    }
                    if (!new File(path).exists()) {
                        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                        return;
                    }
                }
                break;
            default:
                return;
        }
        // Only the file path branches of capture and pick reach here. Compression runs on the IO
        // scheduler, and the outcome arrives on the main thread.
        if (!TextUtils.isEmpty(path)) {
            //图片压缩，压缩完成后返回压缩文件的地址
            List<String> list = new ArrayList<>();
            list.add(path);
            Flowable.just(list)
                    .subscribeOn(Schedulers.io())
                    .map(this::compressImages)
                    .map(fileList -> {
                        // Only the first compressed file is used, matching the single source path
                        // that was added to the list.
                        if (fileList != null && fileList.size() > 0) {
                            AppLog.logInfo("--------------------path1 = " + fileList.get(0).getPath());
                            return fileList.get(0).getPath();
                        }
                        return null;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCompressed, this::onCompressError);
        } else {
            // An empty path is reported to resultCallback as null with requestType.
            if (resultCallback != null) {
                resultCallback.getOneInt(requestType, null);
            }
        }
    }

    /**
     * Drops the Activity and resultCallback, but keeps uriCallback, anchorView and the camera
     * fields. Methods that use activity need it to be non-null, so none of them should be called
     * after this.
     */
    public void release() {
        if (resultCallback != null) {
            resultCallback = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * Needed for any result while isAndroidQOrLater is true; if it is not set, those results only
     * show a toast.
     */
    public void setUriCallback(ImageResultCallback<Uri> uriCallback) {
        this.uriCallback = uriCallback;
    }
}
