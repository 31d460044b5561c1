/*
 * Drives the text-and-photo step of the evaluation popup: a length counter shown as count/300, a
 * photo grid ending in an add tile, and skip, close and submit controls. Picked photos come back
 * through onActivityResult, are compressed on an IO thread and are merged into imageList, the list
 * the grid adapter renders. Skip and submit both upload an evaluation built from the order data
 * passed to setOrderInfo. When the keyboard is up, finishing and closing wait until it is reported
 * hidden, using the keyboardVisible, closeRequested and submitRequested flags that
 * onKeyboardHeightChanged reads.
 */
package app.promo;

import androidx.core.content.ContextCompat;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.matisse.engine.impl.GlideEngine;

import com.dravetix.xiche.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.res.PushRes;
import com.dravetix.xiche.business.imageselect.activity.UploadBitmapPreviewActivity;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.business.store.req.EveluteInfReq;
import com.dravetix.xiche.business.store.res.CWLabeRes;
import com.dravetix.xiche.business.store.res.EveluteInfData;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.ui.photo.GifSizeFilter;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BasePopupView;
import com.noober.background.view.BLTextView;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.MimeType;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import callback.AuthCallback;
import listener.NoticeBarListener;

import keyboard.KeyboardUtil;

import app.ui.PageSection;


import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

import compress.ImageCompressor;

import app.util.AppLog;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import viewmodel.AppraiseViewModels;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class EvaluateFormView extends PageSection {

    /**
     * Request code passed to the picker's forResult and matched in onActivityResult, so the host
     * has to forward results carrying this code.
     */
    public static final int REQUEST_PICK_IMAGE = 9;
    private View closeView, skipView;
    private TextView titleView;
    private EditText contentEdit;
    private TextView hintView;
    private TextView extraHintView;
    private BLTextView submitButton;
    private YRecyclerView recyclerView;
    /**
     * Backs the grid adapter directly, so every change here is followed by
     * notifyDataSetHasChanged. An entry whose path is "+" is the add tile; it is appended at the
     * end and only when fewer than maxImageCount entries are present.
     */
    private List<ImageFolderBean> imageList;
    /**
     * Counts every entry, the add tile included: five photos leave room for the tile, six leave
     * none.
     */
    private final int maxImageCount = 6;
    private SuperAdapter imageAdapter;
    private CWLabeRes.CWLabeDataRes labelData;
    private PushRes pushRes;
    private EveluteInfReq evaluateRequest;
    private NoticeBarListener callback;
    private AuthCallback finishListener;
    /**
     * Tracks whether the soft keyboard is up. It is set by showKeyboard and by each height report,
     * and is checked before finishing or closing.
     */
    private boolean keyboardVisible = false;
    /**
     * Record a close or finish that is waiting for the keyboard to go down;
     * onKeyboardHeightChanged clears them and runs the pending action.
     */
    private boolean closeRequested = false, submitRequested = false;

    /**
     * The views are looked up here through initViews rather than in initView, which is empty, so
     * the passed view must already be inflated.
     */
    public EvaluateFormView(BaseActivity target, View view, NoticeBarListener noticeBarListener, AuthCallback authCallback) {
        super(target, view);
        imageList = new ArrayList<>();
        this.callback = noticeBarListener;
        this.finishListener = authCallback;
        initViews();
    }

    /**
     * Skipping still uploads whatever has been entered, exactly as submit does. If the keyboard is
     * up, finishing is deferred: submitRequested stays set until onKeyboardHeightChanged sees a
     * height of 0.
     */
    private void onSkipClicked(View view) {
        MobclickAgent.onEvent(activity, "evaluate_alert_jump");
        submitRequested = true;
        submitEvaluation();
        if (!keyboardVisible) {
            submitRequested = false;
            notifyFinished();
        }
    }

    /**
     * With the keyboard up, this only hides it and leaves closeRequested set, so the visibility
     * callback fires after the height report. Otherwise it reports hidden visibility at once.
     */
    private void onCloseClicked(View view) {
        closeRequested = true;
        if (keyboardVisible) {
            hideKeyboard();
        } else {
            closeRequested = false;
            if (callback != null) callback.onVisibilityChanged(false);
        }
    }

    /**
     * Same sequence as skipping, logged under its own analytics event.
     */
    private void onSubmitClicked(View view) {
        MobclickAgent.onEvent(activity, "evaluate_alert_submit");
        submitRequested = true;
        submitEvaluation();
        if (!keyboardVisible) {
            submitRequested = false;
            notifyFinished();
        }
    }

    /**
     * Completion handler of the picker pipeline, run on the main thread. It removes the add tile,
     * scanning backwards so removals do not shift indexes still to be visited. It then appends the
     * new photos and re-adds the tile at the end if room remains; e.g. two photos plus the tile,
     * with three new photos, gives five photos and a new tile.
     */
    private void onImagesLoaded(List result) throws Exception {
        activity.hideLoadding();
        for (int i = imageList.size() - 1; i >= 0; i--) {
            ImageFolderBean imageFolderBean = imageList.get(i);
            if (TextUtils.equals(imageFolderBean.getPath(), "+")) {
                imageList.remove(imageFolderBean);
            }
        }
        imageList.addAll(result);
        if (imageList.size() < maxImageCount) {
            imageList.add(new ImageFolderBean("+"));//加入加号
        }
        imageAdapter.notifyDataSetHasChanged();
        // An empty result still refreshes the grid, but it also shows a load-failure toast.
        if (result.size() == 0) {
            CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
        }
    }

    /**
     * Bounds each picture to 2048 by 2048. A failure throws, and the Flowable pipeline routes the
     * exception to its error handler.
     */
    private List<File> compressImage(String photoPath) throws Exception {
        return ImageCompressor.with(activity)
                .load(photoPath)
                .maxWidth(2048)
                .maxHeight(2048)
                .get();
    }

    /**
     * Left empty; setup happens in initViews, which the constructor calls.
     */
    @Override
    public void initView() {
    }

    /**
     * Ignores other request codes and cancelled picks. Converts the picker result into file paths,
     * compresses them off the main thread, and hands the collected list to onImagesLoaded once all
     * are done.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE) {

            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            final List<String> tempPohotoList = new ArrayList<>();
            //处理图片地址转换问题
            if (CommonUtils.isAndroidQOrLater()) {
                if (Matisse.obtainResult(data) != null && Matisse.obtainResult(data).size() > 0) {
                    for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                        String path = CommonUtils.getFilePathFromUri(activity, (Uri) Matisse.obtainResult(data).get(i));
                        tempPohotoList.add(path);
                    }
                }
            } else {
                if (Matisse.obtainResult(data) != null && Matisse.obtainResult(data).size() > 0) {
                    for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                        String path = Matisse.obtainPathResult(data).get(i);
                        tempPohotoList.add(path);
                    }
                }
            }
            // Filled on the main thread by onNext and read only in onComplete, so a failure
            // anywhere discards every photo from this pick.
            final List<ImageFolderBean> resultList = new ArrayList<>();
            activity.showLoadding();
            // Emits every path synchronously and then completes; BackpressureStrategy.ERROR
            // signals an error if downstream cannot keep up.
            Flowable.<String>create(
                            emitter -> {
                                //循环发射
                                for (int i = 0; i < tempPohotoList.size(); i++) {
                                    emitter.onNext(tempPohotoList.get(i));
                                }
                                emitter.onComplete();
                            }, BackpressureStrategy.ERROR)
                    .subscribeOn(Schedulers.io())
                    .map(s -> compressImage(s))//压缩
                    .map(files -> {
                        if (files != null && files.size() > 0) {
                            return ((File) files.get(0)).getPath();
                        }
                        return null;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                                ImageFolderBean imageFolderBean = new ImageFolderBean();
                                imageFolderBean.setPath(s);
                                imageFolderBean.setNetworkPath(false);
                                resultList.add(imageFolderBean);
                            },
                            eventThrowable -> {
                                activity.hideLoadding();
                                imageAdapter.notifyDataSetHasChanged();
                                CommonUtils.showToast(CNApplication.getInstance(), "图片加载失败");
                            },
                            () -> onImagesLoaded(resultList));
        }
    }

    public void hideKeyboard() {
        KeyboardUtil.hideSoftInput(contentEdit);
    }

    /**
     * Called by the host with the keyboard height. Any positive value marks the keyboard visible
     * and does nothing else. At zero, a pending close or finish is posted to the edit field to run
     * after 80 ms, and its flag is cleared first so it runs only once.
     */
    public void onKeyboardHeightChanged(BasePopupView basePopupView, int height) {
        keyboardVisible = height > 0;
        if (height != 0) {
            return;
        }
        if (closeRequested) {
            closeRequested = false;
            contentEdit.postDelayed(() -> notifyCallback(), 80);
        }
        if (submitRequested) {
            submitRequested = false;
            contentEdit.postDelayed(() -> notifyFinished(), 80);
        }
    }

    private void notifyCallback() {
        if (this.callback != null) this.callback.onVisibilityChanged(false);
    }

    private void notifyFinished() {
        if (this.finishListener != null) this.finishListener.onCallback();
    }

    /**
     * Marks the keyboard visible before requesting it, so a skip or submit right afterwards defers
     * finishing to the height report instead of finishing at once.
     */
    public void showKeyboard() {
        if (this.contentEdit == null || !this.contentEdit.isFocusable()) return;
        keyboardVisible = true;
        KeyboardUtil.showSoftInput(contentEdit, activity);
    }

    /**
     * Hides the keyboard before the picker opens. The selectable count subtracts the current list
     * size, tile included: with only the tile, 7 - 1 = 6 photos; with three photos and the tile, 7
     * - 4 = 3, which keeps the total at six.
     */
    private void openPicker() {
        MobclickAgent.onEvent(activity, "evaluate_alert_add_picture");
        hideKeyboard();
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,
                        "com.brilerix.com.carhousekeeper.fileprovider", "cn"))
                .maxSelectable(7 - imageList.size())
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(com.chengniu.base.R.dimen.size120))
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
                .setOnCheckedListener(isChecked -> {
                    AppLog.logDebug("onCheck: isChecked=" + isChecked);
                })
                .forResult(REQUEST_PICK_IMAGE);
    }

    /**
     * Stores the data and redraws the title and extra hint from its tip.
     */
    public void setLabelData(CWLabeRes.CWLabeDataRes labelData) {
        this.labelData = labelData;
        refreshTipViews();
    }

    public void onPopupDismiss() {
        hideKeyboard();
    }

    /**
     * Both values must be set before skip or submit, or submitEvaluation uploads nothing.
     */
    public void setOrderInfo(PushRes pushRes, EveluteInfReq evaluateRequest) {
        this.pushRes = pushRes;
        this.evaluateRequest = evaluateRequest;
    }

    /**
     * Builds a fresh request. Shop, order, service and evaluation type come from the order; score
     * and label code come from the request passed to setOrderInfo. Content is set only when the
     * trimmed text is non-empty.
     */
    private void submitEvaluation() {
        if (pushRes == null || pushRes.getOrderBean() == null || evaluateRequest == null) return;
        EveluteInfReq eveluteInfReq = new EveluteInfReq();
        /**评价请求*/
        PushRes.OrderBean o = pushRes.getOrderBean();
        eveluteInfReq.setShopCode(o.getShopCode());
        eveluteInfReq.setOrderNo(o.getOrderNo());
        eveluteInfReq.setServiceCode(o.getServiceCode());
        eveluteInfReq.setScore(evaluateRequest.getScore());
        eveluteInfReq.setEvaluateType(o.getEvaluateType());
        eveluteInfReq.setLabelCode(evaluateRequest.getLabelCode());
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            eveluteInfReq.setContent(contentEdit.getText().toString().trim());
        }
        // Stays null when imageList is empty; otherwise every entry except the add tile is sent,
        // so a list holding only the tile yields an empty list.
        List<String> imageFiles = null;
        if (imageList.size() > 0) {
            imageFiles = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                if (!imageList.get(i).getPath().equals("+")) {
                    imageFiles.add(imageList.get(i).getPath());
                }
            }
        }
        // Uploads through the activity's evaluation view model; the result is not observed here.
        activity.getViewModel(AppraiseViewModels.EvaluateInfViewModel.class)
                .upload("v6_1/app/file/upload/carwWash/saveEveluteInfo",
                        eveluteInfReq, EveluteInfData[].class, imageFiles, true);
    }

    /**
     * Both views start hidden, and each is shown only when its tip field is non-empty; the extra
     * hint's text is rendered as HTML.
     */
    private void refreshTipViews() {
        titleView.setVisibility(View.GONE);
        extraHintView.setVisibility(View.GONE);
        if (extraHintView == null
                || labelData == null
                || labelData.getEvaluateTipBean() == null) {
            return;
        }
        if (!TextUtils.isEmpty(labelData.getEvaluateTipBean().getH5Content())) {
            extraHintView.setVisibility(View.VISIBLE);
            extraHintView.setText(Html.fromHtml(labelData.getEvaluateTipBean().getH5Content()));
        }
        if (!TextUtils.isEmpty(labelData.getEvaluateTipBean().getEvaPopTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(labelData.getEvaluateTipBean().getEvaPopTitle());
        }
    }

    /**
     * Runs once, from the constructor. It seeds imageList with the add tile before the adapter is
     * built over that same list.
     */
    public void initViews() {
        this.skipView = findView(R.id.appraise2_skip);
        this.recyclerView = (YRecyclerView) findView(R.id.appraise2_recycler);
        skipView.setOnClickListener(view -> onSkipClicked(view));
        this.closeView = findView(R.id.appraise2_close);
        closeView.setOnClickListener(view -> onCloseClicked(view));
        this.titleView = (TextView) findView(R.id.appraise2_title);
        this.contentEdit = (EditText) findView(R.id.appraise2_edit);
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 300. hintView is only looked up below, which is
                // still in time because the watcher fires only on later edits.
                hintView.setText(String.format("%s/300", contentEdit.getText().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.hintView = (TextView) findView(R.id.appraise2_hint);
        this.extraHintView = (TextView) findView(R.id.appraise2_hint1);
        this.submitButton = (BLTextView) findView(R.id.appraise2_btn);
        submitButton.setOnClickListener(view -> onSubmitClicked(view));
        ImageFolderBean temp = new ImageFolderBean("+");
        imageList.add(temp);//加入加号
        // Binds each entry: the add tile shows the add icon with the remove button hidden, and
        // photos load either from a URL or from a local file depending on isFromNet. Listeners are
        // cleared first because view holders are reused.
        imageAdapter = new SuperAdapter<ImageFolderBean>(activity, imageList, R.layout.item_appraise_style2_img) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, ImageFolderBean item) {
                SimpleDraweeView imageView = (SimpleDraweeView) viewHolder.findViewById(R.id.item_astyle2_img);
                ImageView removeButton = (ImageView) viewHolder.findViewById(R.id.item_astyle2_del);
                View touchView = viewHolder.findViewById(R.id.item_astyle2_click);
                removeButton.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(null);
                removeButton.setOnClickListener(null);
                touchView.setOnClickListener(null);
                if (TextUtils.equals("+", item.getPath())) {
                    removeButton.setVisibility(View.GONE);
                    ImageLoadUtils.loadResource(imageView, R.mipmap.icon_add_img);
                } else {
                    if (item.isFromNet()) {
                        ImageLoadUtils.loadUrlSimple(imageView, item.getPath());
                    } else {
                        ImageLoadUtils.displayFilePath(imageView, item.getPath());
                    }
                }

                // layoutPosition is captured at bind time, so clicks rely on the grid being
                // rebound after each list change; every mutation here triggers that through
                // notifyDataSetHasChanged.
                imageView.setOnClickListener(v -> onImageClicked(item, layoutPosition, v));
                touchView.setOnClickListener(v -> onDeleteClicked(layoutPosition, v));
            }

            private void onImageClicked(ImageFolderBean item, int layoutPosition, View v) {
                if (TextUtils.equals("+", item.getPath())) {

                    // Needs both camera and storage-read permission; if either is missing, a
                    // dialog explains and its action requests them.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openPicker();
                    } else {
                        hideKeyboard();
                        new PermissionHitDialog(activity, this::requestCameraPermission)
                                .setCamera(true)
                                .setStorage(true)
                                .showHitDialog();
                    }

                } else {
                    // Any other tile opens the full-screen preview with its position and the whole
                    // list, add tile included.
                    Intent intent = new Intent(activity, UploadBitmapPreviewActivity.class);
                    intent.putExtra("position", layoutPosition);
                    intent.putExtra("v6_1/personcar/del", false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle", (Serializable) imageList);
                    intent.putExtra("intent", bundle);
                    activity.startActivity(intent);
                }
            }

            // Requests storage write as well as the two checked permissions, under request code 3,
            // and shows a toast pointing the user to settings.
            private void requestCameraPermission() {
                androidx.core.app.ActivityCompat.requestPermissions(activity
                        , new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                CommonUtils.showToast(activity, "请在设置权限管理中对该应用授予相机和SD卡读取权限");
            }

            // Removes the entry if the captured position is still in range. It then restores the
            // add tile when there is room and the last entry is not already the tile; e.g.
            // deleting one of six photos leaves five and appends the tile.
            private void onDeleteClicked(int layoutPosition, View v) {
                if (layoutPosition < imageList.size()) {
                    imageList.remove(layoutPosition);
                }
                if (imageList.size() < maxImageCount
                        && (imageList.size() == 0
                        || !TextUtils.equals(imageList.get(imageList.size() - 1).getPath(), "+"))) {
                    imageList.add(new ImageFolderBean("+"));
                }
                imageAdapter.notifyDataSetHasChanged();
            }
        };
        recyclerView.setOrientation(true);
        recyclerView.setSimpleAdapter(imageAdapter);
        refreshTipViews();
    }

}
