/*
 * Lets the user pick one photo from a dialog, either with the camera or from the gallery, and
 * returns the path of a compressed copy through the DataCallback. showDialog binds the dialog's
 * ids to onViewClick. onViewClick checks permissions and then calls openCamera or openGallery, and
 * each of those starts an activity for a result. The host activity must forward that result to
 * onActivityResult, which turns the returned URI or file into a path, compresses it on an io
 * thread and delivers the path, or null, on the main thread. photoUri and photoFileName carry
 * state from openCamera to that later call, so a capture result is readable only after openCamera
 * ran on the same instance.
 */
package app.photo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import callback.DataCallback;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.ui.photo.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;



import compress.ImageCompressor;

import app.util.AppLog;
import app.util.CommonUtils;
import app.util.DialogManager2;

/**
 * 图片处理工具类
 */
public class PhotoSelector {

    private Activity activity;
    private View view;
    private DataCallback<String> callback;
    /**
     * 拍照请求编码
     */
    public static final int CAPTURE_REQUEST = 1;
    /**
     * 选择图片编码
     */
    public static final int PICK_REQUEST = 9;

    /**
     * Path of the app cache directory ending in a separator, so a file name can be appended
     * directly.
     */
    private String cacheDir;
    private String photoFileName;
    /**
     * Set by openCamera on Android Q and later, and read back in onActivityResult to find the
     * picture that was taken.
     */
    private Uri photoUri;
    /**
     * Counts camera shots on this instance before Q, so each capture gets its own file name.
     */
    private int photoCount = 0;

    /**
     * 弹窗中需要监听点击的控件ID
     */
    private int[] viewIds = {
            R.id.carWashEvaluatePop,
            R.id.photoTex,
            R.id.glaryTex,
            R.id.dimssTex,
    };

    public PhotoSelector(Activity activity, View view, DataCallback<String> callback) {
        this.view = view;
        this.callback = callback;
        this.activity = activity;
        cacheDir = activity.getCacheDir().getPath() + File.separator;
    }

    /**
     * Inserts an empty MediaStore image row and returns its content URI, on external storage when
     * it is mounted and on internal storage otherwise. The resolver may return null, and
     * openCamera checks for that.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡,如果有则使用存储到SD卡上
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return activity.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 请求相机和存储权限
     */
    private void requestCameraPermission() {
        // Request code 3 identifies this camera and storage request in the activity's permission
        // callback. The toast is shown right after asking, whatever the user answers.
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 3);
        CommonUtils.showToast(activity, "请在设置权限管理中对该应用授予相机和SD卡读取权限");
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        // Works like the camera request, but uses code 4 and asks only for storage permissions.
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, 4);
        CommonUtils.showToast(activity, "请在设置权限管理中对该应用授予SD卡读取权限");
    }

    /**
     * Runs on the io scheduler from onActivityResult. It loads every path into one compressor
     * configured with maxWidth and maxHeight 2048 and returns what get() yields. The next map step
     * reads the first element of that result as a File. Any exception thrown here goes to
     * onCompressError.
     */
    private List compressImages(List list) throws Exception{
        ImageCompressor compressor = ImageCompressor.with(activity).maxWidth(2048).maxHeight(2048);
        for (Object path : list) {
            compressor.load((String) path);
        }
        return compressor.get();
    }

    /**
     * Called on the main thread with the compressed file path.
     */
    private void onCompressSuccess(String s) throws Exception{
        if (callback != null){
            callback.getOneT(s);
        }
    }

    /**
     * Reports failure by giving the callback null, then shows a toast.
     */
    private void onCompressError(Throwable e) throws Exception{
        if (callback != null){
            callback.getOneT(null);
        }
        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
    }

    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.photoTex:
                // A result of 0 is PackageManager.PERMISSION_GRANTED. The camera needs both camera
                // and read-storage permission; otherwise a hint dialog is shown with a lambda that
                // asks for them.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == 0
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
                    openCamera();
                } else {
                    new PermissionHitDialog(activity, () -> requestCameraPermission())
                            .setCamera(true)
                            .setStorage(true)
                            .showHitDialog();
                }
                // Each handled id closes the selection dialog, whether the camera, the hint dialog
                // or nothing was opened.
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.carWashEvaluatePop:
            // These two ids only close the dialog.
            case R.id.dimssTex:
                DialogManager2.getInstance().dismiss();
                break;
            case R.id.glaryTex:
                // The gallery needs only read-storage permission.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                    new PermissionHitDialog(activity, () -> requestStoragePermission())
                            .setStorage(true)
                            .showHitDialog();
                } else {
                    openGallery();
                }
                DialogManager2.getInstance().dismiss();
                break;
        }
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On Q and later the camera writes into a new MediaStore entry. If no entry could be
        // created, no camera starts and no callback fires.
        if (CommonUtils.isAndroidQOrLater()) {
            photoUri = createImageUri();
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, CAPTURE_REQUEST);
            }
        } else {
            // Before Q the shot goes to a numbered file under cacheDir, which the camera writes
            // through the app's file provider.
            photoCount++;
            // For example, the second capture writes cameraPhoto2.png, and onActivityResult
            // rebuilds the same path from photoFileName.
            photoFileName = "cameraPhoto" + photoCount + ".png";
            Uri uri = FileProvider.getUriForFile(activity, "com.brilerix.com.carhousekeeper.fileprovider", new File(cacheDir, photoFileName));
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, CAPTURE_REQUEST);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns without calling the callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String filename = null;
        switch (requestCode) {
            case CAPTURE_REQUEST:
                if (CommonUtils.isAndroidQOrLater()) {
                    // Resolves the MediaStore URI that openCamera saved to a file path.
                    filename = CommonUtils.getFilePathFromUri(activity, this.photoUri);
                } else {
                    filename = cacheDir + photoFileName;
                    // If the camera finished without writing the file, a toast is shown and the
                    // callback is not called.
                    if (!new File(filename).exists()) {
                        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                        return;
                    }
                }
                break;
            case PICK_REQUEST:
                if (CommonUtils.isAndroidQOrLater()) {
                    // The picker allows one image, so only the first URI is used. An empty or
                    // missing list gives a null filename, which falls through to the branch below
                    // that gives the callback null.
                    filename = Matisse.obtainResult(data) == null || Matisse.obtainResult(data).size() <= 0
                            ? null : CommonUtils.getFilePathFromUri(activity, (Uri) Matisse.obtainResult(data).get(0));
                    if (filename != null && !new File(filename).exists()){
                        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                        return;
                    }
                } else {
                    // Before Q the selected path is read directly from the picker's path list
                    // instead of resolving a URI.
                    filename = Matisse.obtainResult(data) == null || Matisse.obtainResult(data).size() <= 0
                            ? null : (String) Matisse.obtainPathResult(data).get(0);
                    if (filename != null && !new File(filename).exists()){
                        CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                        return;
                    }
                }
                break;
            default:
                // Other request codes return without touching the callback.
                return;
        }
        if (!TextUtils.isEmpty(filename)) {
            final List<String> list = new ArrayList<>();
            list.add(filename);
            // Compression runs on an io thread. The result path is logged and then delivered on
            // the main thread through onCompressSuccess, and any exception from compression goes
            // to onCompressError.
            Flowable.just(list)
                    .subscribeOn(Schedulers.io())
                    .map(list1->compressImages(list1))
                    .map(list1 -> {
                        if (list1 != null && list1.size() > 0) {
                            AppLog.logInfo("--------------------path = " + ((File)list1.get(0)).getPath());
                            return ((File) list1.get(0)).getPath();
                        }
                        return null;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s ->   onCompressSuccess(s), e -> onCompressError(e));
        }else {
            // An empty or null filename still answers the caller, with null.
            if (callback != null) {
                callback.getOneT(null);
            }
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Drops both references. Later results skip the callback because of its null checks.
        if (callback != null) {
            callback = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        // Shows the dialog layout with the constructor's view and routes clicks on viewIds to
        // onViewClick.
        DialogManager2.getInstance().showDialog(activity, R.layout.dialog_car_wash_evaluate, view,
                viewIds, v -> onViewClick(v));
    }

    public void openGallery() {
        // Opens the picker for a single image with in-picker capture turned off. The result comes
        // back to onActivityResult under PICK_REQUEST.
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.brilerix.com.carhousekeeper.fileprovider",  "cn"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(com.chengniu.base.R.dimen.size120))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    String s = "onSelected: pathList=" + String.valueOf(pathList);
                })
                .showSingleMediaType(true)
                .autoHideToolbarOnSingleTap(true)
                .maxOriginalSize(10)
                .originalEnable(true)
                .setOnCheckedListener(isChecked -> AppLog.logDebug("onCheck: isChecked=" + isChecked))
                .forResult(PICK_REQUEST);
    }
}
