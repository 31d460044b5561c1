/*
 * Lets a user attach a photo to a note with a title and upload it. Tapping the photo area opens a
 * bottom popup; its camera and gallery buttons start activities for a result. onActivityResult
 * turns the result into a file path, and doBitmap loads that file into the square clip layout and
 * sets isShow. Submit fills the shared AddNoteReq with the token and either openid or phoneNo.
 * checkEdit then clips the image, saves it, Base64-encodes it and sends it on a background thread.
 * handleResp and handleErrResp hide the loading dialog, and on any failure they set isShow back to
 * true so the user can try again.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.cropimageUtil.ClipImageSquareLayout;
import com.brilerix.com.carhousekeeper.cropimageUtil.ImageTools;
import com.brilerix.com.carhousekeeper.javaBean.AddNoteReq;
import com.brilerix.com.carhousekeeper.javaBean.HttpResHeader;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.Base64util;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.util.showPopUpWindow;

import java.io.File;

/**
 * 创建笔记界面
 * 调用系统相机拍照
 */
public class AddNoteActivity extends BaseActivity {


        /**
         * Hidden until an image loads. Its clip() output is the image that gets uploaded.
         */
        private ClipImageSquareLayout clipImageSquareLayout;  //裁剪图片
    /**
     * Set in initView to the external cache folder. The camera output file and the later reload
     * both join it with photoSaveName, so those two paths must stay identical.
     */
    private String  photoSavePath;// 保存图片位置
    private String  photoSaveName="note.png";
    private ImageView upLoadPhoto; //上传图片

    private  String path; //选择图片的路径
    private  Bitmap bitmap= null;

    //PopupWindow的ID
    private int popId[] = {
            R.id.camera,R.id.galary,R.id.dismiss
    };


    /**
     * The gallery intent is started with the literal request code 0, which equals this constant,
     * so onActivityResult reaches the PHOTOZOOM case.
     */
    public final static int PHOTOZOOM = 0;//相册
    public final static int PHOTOTAKE = 1;//拍照
    public final static int IMAGE_COMPLETE = 2;//结果

    public final static int CROPREQCODE = 3;//裁剪图片

    private EditText noteTitle;


    @Override
    protected void initView() {
        findViewById(R.id.noteClose).setOnClickListener(this);

        upLoadPhoto=(ImageView)findViewById(R.id.upLoadPhoto);
        upLoadPhoto.setOnClickListener(this);
        clipImageSquareLayout=(ClipImageSquareLayout) findViewById(R.id.clipImageSquareLayout);
        clipImageSquareLayout.setOnClickListener(this);
        findViewById(R.id.enableSubmit).setOnClickListener(this);


        File sdCardDir = Environment.getExternalStorageDirectory();
        File Dir =new File(sdCardDir,"/sdcgj/cache/");
        if(!Dir.exists()){
            Dir.mkdirs();
        }
        photoSavePath=Environment.getExternalStorageDirectory() + "/sdcgj/cache/";
        noteTitle=(EditText)findViewById(R.id.noteTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_creat_note_layout;
    }

    /**
     * A single request object lives for the whole activity, and each submit fills it in again
     * before sending.
     */
    private AddNoteReq req=new AddNoteReq();

    @Override
    public void onClick(View v) {

        // This activity is also passed as the listener for the photo popup, so the camera, gallery
        // and dismiss buttons are handled here as well.
        switch (v.getId()){
            case R.id.dismiss:
                showPopUpWindow.instance().dismissPopWindow(self);
                break;
            case R.id.noteClose:
                if(bitmap!=null) {
                    bitmap.recycle();
                }
                onBackPressed();
                break;
            case R.id.upLoadPhoto:
                showPopUpWindow.instance().showPopupWindowGravityBOTTOM(self, R.layout.select_photo_pop, v, popId, this);
                break;
            case R.id.clipImageSquareLayout:
                showPopUpWindow.instance().showPopupWindowGravityBOTTOM(self, R.layout.select_photo_pop, v, popId, this);
                break;
            // openid takes priority over phoneNo. If neither is stored, the login prompt appears
            // and no request is built.
            case R.id.enableSubmit:
                setActionPath("carButlerIntegration/noteHandle/noteAdd.htm");
                req.setToken(SharedPrefUtils.getEntity("token"));
                if(SharedPrefUtils.getEntity("openid")!=null) {
                    req.setUserId(SharedPrefUtils.getEntity("openid"));
                    checkEdit();
                }else if (SharedPrefUtils.getEntity("phoneNo")!=null){
                    req.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
                    checkEdit();
                }else {
                    AndroidUtils.PleaseLoginFirst(self);
                }
                break;
            case R.id.camera:
                //指定调用相机拍照后照片的储存路径
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes into a FileProvider URI for photoSavePath/note.png. The
                // write-permission flag on the intent lets the camera app write to that file.
                Uri uri = FileProvider.getUriForFile(self, "com.brilerix.com.carhousekeeper.fileprovider", new File(photoSavePath,photoSaveName));
                openCameraIntent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
                // After capture, onActivityResult rebuilds the same path rather than reading
                // returned data.
                openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(openCameraIntent, PHOTOTAKE);
                showPopUpWindow.instance().dismissPopWindow(self);
                break;
            case R.id.galary:
                //相册
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                // Uses request code 0, which matches PHOTOZOOM.
                startActivityForResult(openAlbumIntent, 0);
                showPopUpWindow.instance().dismissPopWindow(self);
                break;
        }
    }

    /**
     * True only after doBitmap has shown an image, or after a failed upload. It is cleared when an
     * upload starts, so repeated taps on submit do not start a second upload while one is pending.
     */
    boolean  isShow=false;
    /**
     * The title is read on the UI thread before the worker starts. The worker clips the bitmap,
     * writes it to photoRest.png, reloads a size-revised copy from that file and Base64-encodes
     * it. It sends the request only if the network check passes.
     */
    private  void  checkEdit(){
        req.setNoteTitle(noteTitle.getText().toString());
        if(isShow) {
            isShow=false;
            setLoadingDialog(SHOW_LOADING);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bitmap=clipImageSquareLayout.clip();
                    String pathSave=Environment.getExternalStorageDirectory() + "/sdcgj/cache/" + "photoRest.png";
                    ImageTools.savePhotoToSDCard(bitmap,pathSave);
                    req.setNoteImg(Base64util.getBitmapStrBase64(ImageTools.revitionImageSize(pathSave)));
                    if(CheckNetWork.instance().checkNetWork(self))
                        sendRequest(req,HttpResHeader.class);
                     else {
                        AndroidUtils.showToast(self, "请检查网络");
                    }
                }
            }).start();
        }else
            AndroidUtils.showToast(self,"请先选择图片");

    }


    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        if (clazz == HttpResHeader.class) {
            HttpResHeader res = new HttpResHeader();
            res = (HttpResHeader) AndroidUtils.parseJson(msg, res.getClass());
            if (res == null) {
                handleErrResp(msg,clazz);
            } else {
                if ("0000".equals(res.getResultCode())) {
                    if(bitmap!=null) {
                        bitmap.recycle();
                    }
                    AndroidUtils.showToast(self,"上传成功");
                    SharedPrefUtils.saveEntity("isLogin","1"); //设置标志 1代表已登录
                    finish();
                }else if(res.getResultCode().equals("0006")){
                    isShow=true;
                    AndroidUtils.forceQuit(self);
                }else {
                    isShow=true;
                    AndroidUtils.showToast(self, res.getResultDesc());
                }

            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        super.handleErrResp(msg,clazz);
        isShow=true;
        setLoadingDialog(HIDE_LOADING);
    }

    /**
     * Needs a non-empty path to a file that exists. The file is decoded with the bounds 600 and
     * 600. On success the upload placeholder is hidden and the clip layout is shown with the
     * decoded image. An empty path, a missing file or a failed decode shows only a load-failure
     * toast.
     */
    private  void doBitmap(String path ){
        if(!TextUtils.isEmpty(path) && new File(path).exists()) {
            Bitmap   myBitmap = ImageTools.convertToBitmap(path, 600, 600);
            if(myBitmap==null) {
                Toast.makeText(this,"图片加载失败",Toast.LENGTH_SHORT).show();
                System.out.print("ssssssssssssssssssss");
            }else {
                upLoadPhoto.setVisibility(View.GONE);
                clipImageSquareLayout.setVisibility(View.VISIBLE);
                clipImageSquareLayout.setBitmap(myBitmap);
                isShow=true;
            }
        }else {
            Toast.makeText(this,"图片加载失败",Toast.LENGTH_SHORT).show();
            System.out.print("2222222222222223333333333");
        }

    }



    /**
     * Acts only on RESULT_OK. For a gallery pick, it reads the file path from the MediaStore DATA
     * column of the returned URI. If a gallery result comes back without data, the method returns
     * without calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if( resultCode == RESULT_OK) {
            switch (requestCode){
                case PHOTOZOOM:
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(uri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);
                        doBitmap(path);
                        break;
                    }
                    return;
                case PHOTOTAKE:
                    // The camera returns no data because it wrote to EXTRA_OUTPUT, so the path is
                    // rebuilt from the same folder and file name.
                    path=photoSavePath+photoSaveName;
                    doBitmap(path);
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  //监听BACK 事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(bitmap!=null)
                bitmap.recycle();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
