/*
 * Drives a car wash evaluation screen: loading label configuration, filtering labels by score,
 * keeping a photo list with an add tile, and uploading score, labels, text and compressed photos.
 * The photo list uses an entry whose path is "+" as the add tile. loadImageFolders appends it,
 * updateImageList strips every copy, and selectImage, mergeImages and removeImage rebuild or
 * inspect the list around it. Label items carry an isClick string that selectLabel toggles and
 * saveLabels resets, and submitEvaluation sends the codes of items marked "1". Requests go through
 * the inherited request and requestWithFiles, with replies dispatched by class in
 * onRequestSuccess.
 */
package app.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.business.store.req.CWLabelReq;
import com.dravetix.xiche.business.store.req.EveluteInfReq;
import com.dravetix.xiche.business.store.res.CWLabeRes;
import com.dravetix.xiche.business.store.res.CWLabelList;
import com.dravetix.xiche.business.store.res.EveluteInfRes;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;

import contract.CarWashEvaluateContract;

import permission.PermissionRequester;

import androidx.core.content.PermissionChecker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppLog;
import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;

import compress.ImageCompressor;

/**
 * 洗车评价
 */

public class EvaluatePresenter extends CarWashEvaluateContract.Presenter {

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String requestURL, Class httpResHeader) {
        super.onRequestError(requestURL, httpResHeader);
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String jsonStr, Class zClass) {
        super.onRequestSuccess(jsonStr, zClass);
        // Loading is hidden before dispatch, so every branch, including the error path, leaves it
        // hidden.
        getView().hideLoadding();
        // Label configuration reply: "0000" sets code "2" and passes the label data to the view.
        // Any other code sets "1" and toasts the description, and a null parse goes to
        // onRequestError.
        if (CWLabeRes.class == zClass) {
            CWLabeRes parseJson = CommonUtils.parseJson(jsonStr, CWLabeRes.class);
            if (parseJson == null) {
                onRequestError(jsonStr, zClass);
            } else {
                if (parseJson.getResultCode().equals("0000")) {
                    getView().manageErroLin("2");
                    getView().getLabels(parseJson.getData());
                } else {
                    // 错误
                    getView().manageErroLin("1");
                    CommonUtils.showToast(getBaseActivity(),
                            parseJson.getResultDesc());
                }
            }
        } else if (EveluteInfRes.class == zClass) {
            EveluteInfRes parseJson = CommonUtils.parseJson(jsonStr,
                    EveluteInfRes.class);
            if (parseJson == null) {
                onRequestError(jsonStr, zClass);
            } else {
                if (parseJson.getResultCode().equals("0000")) {
                    getView().getEveluteInfData(parseJson.getData());
                } else {
                    CommonUtils.showToast(getBaseActivity(),
                            parseJson.getResultDesc());
                }
            }
        }
    }

    @Override
    public void loadImageFolders(List<ImageFolderBean> datas) {
        // Appends a new add tile with path "+" to the end of the given list without checking for
        // an existing one.
        ImageFolderBean imageFolderBean = new ImageFolderBean();
        imageFolderBean.setPath("+");
        datas.add(imageFolderBean);
    }

    @Override
    public void selectImage(int position, List<ImageFolderBean> imageFolderBeans) {
        // Removes the entry at position, then restores the add tile. An emptied list gets one, and
        // so does a list whose last entry is a photo. For example [a, b, +] with position 0
        // becomes [b, +] and is kept, while [a, b, c] with position 1 becomes [a, c, +].
        imageFolderBeans.remove(position);
        if (imageFolderBeans.size() == 0) {
            loadImageFolders(imageFolderBeans);
        }else if (imageFolderBeans.size() > 0) {
            if (!imageFolderBeans.get(imageFolderBeans.size() - 1).getPath()
                    .equals("+")) {
                loadImageFolders(imageFolderBeans);
            }
        }
    }

    @Override
    public void mergeImages(List<ImageFolderBean> dataList, List<ImageFolderBean> imageSelectedList, int imageSize) {
        // Strips all add tiles first so the newly chosen images follow the existing photos
        // directly. Then one add tile is added only when the count differs from imageSize: with
        // imageSize 3, [a] plus [b] gives [a, b, +], while [a, b] plus [c] gives [a, b, c].
        updateImageList(imageSelectedList);
        imageSelectedList.addAll(dataList);
        if (imageSelectedList.size() != imageSize) {
            loadImageFolders(imageSelectedList);
        }
    }

    @Override
    public void selectLabel(List<CWLabelList> labelListAdapterList, int position) {
        // Toggles the flag: null or empty becomes "1", "1" becomes "0", and any other value
        // becomes "1".
        if (TextUtils.isEmpty(labelListAdapterList.get(position).getIsClick())) {
            labelListAdapterList.get(position).setIsClick("1");
        } else {
            if (labelListAdapterList.get(position).getIsClick().equals("1")) {
                labelListAdapterList.get(position).setIsClick("0");
            } else {
                labelListAdapterList.get(position).setIsClick("1");
            }
        }
    }

    @Override
    public void removeImage(List<ImageFolderBean> imageSelectedList, int imageSize) {
        // Counts photos on a copy without add tiles, leaving the caller's list untouched.
        List<ImageFolderBean> imageFolderBeanList = new ArrayList<>();
        imageFolderBeanList.addAll(imageSelectedList);
        for (int i = 0; i < imageFolderBeanList.size(); i++) {
            ImageFolderBean imageFolderBean = imageFolderBeanList.get(i);
            if (imageFolderBean.getPath().equals("+")) {
                imageFolderBeanList.remove(imageFolderBean);
                // Steps back after a removal so the element that shifted into this index is
                // checked too.
                i--;
            }
        }

        // The camera opens only while the photo count is below imageSize and both camera and read
        // storage permissions are granted. Without them a hint dialog offers to request the
        // permissions.
        if (imageFolderBeanList.size() < imageSize) {
            if (PermissionChecker.checkSelfPermission(getBaseActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(getBaseActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                getView().doCarmera();
            } else {
                new PermissionHitDialog(getBaseActivity(), () ->
                        requestCameraPermissions()).setStorage(true).setCamera(true).showHitDialog();
            }
        }
        else {
            CommonUtils.showToast(getBaseActivity(), "最多只能选择三张图片");
        }
    }

    @Override
    public void updateImageList(List<ImageFolderBean> imageList) {
        // Edits the given list in place, removing every add tile. The index steps back after each
        // removal so adjacent tiles are all caught.
        for (int i = 0; i < imageList.size(); i++) {
            ImageFolderBean imageFolderBean = imageList.get(i);
            if (imageFolderBean.getPath().equals("+")) {
                imageList.remove(imageFolderBean);
                i--;
            }
        }
    }

    private void requestCameraPermissions() {
        // Asks for camera, read and write storage with request code 3. The toast is shown right
        // after asking, before any answer arrives.
        PermissionRequester.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                3);

        CommonUtils.showToast(getBaseActivity(), "请在设置权限管理中对该应用授予相机和SD卡读取权限");
    }

    @Override
    public void saveLabels(List<CWLabelList> labelListData, List<CWLabelList> pictureLabelList, String selectNumber) {
        // Rebuilds pictureLabelList from scratch. The copy holds the same item objects, so
        // resetting isClick to "0" also applies to every label in labelListData. Only labels whose
        // score string equals selectNumber are kept.
        pictureLabelList.clear();
        List<CWLabelList> pictureLabelList2 = new ArrayList<>();
        pictureLabelList2.addAll(labelListData);
        for (int i = 0; i < pictureLabelList2.size(); i++) {
            pictureLabelList2.get(i).setIsClick("0");
            AppLog.logInfo("----------------labelListData.get(i).getScore() = " + pictureLabelList2.get(i).getScore() +
                    "------selectedNumber = " + selectNumber);
            if (pictureLabelList2.get(i).getScore().equals(selectNumber)) {
                pictureLabelList.add(pictureLabelList2.get(i));
            }
        }
    }

    @Override
    public void openCamera() {
        // Sends the label configuration request, whose reply reaches the label branch of
        // onRequestSuccess.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            CWLabelReq req = new CWLabelReq();
            request(req, CWLabeRes.class, "v6_1/storeEvaluate/getLabelConfigInfo");
        } else {
            getView().manageErroLin("1");
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void submitEvaluation(String tag, String orderCode, String shopCode, String selectNumber, String serviceEvaluate, List<CWLabelList> labelListData, List<ImageFolderBean> headerImage, String comfrom) {
        // An empty score or a missing stored userCode ends the call with a toast before any
        // network check.
        if (TextUtils.isEmpty(selectNumber)) {
            CommonUtils.showToast(getBaseActivity(), "请给门店打个分数，说说服务感受");
            return;
        }
        String userCode = SpUtil.getString("userCode");
        if (TextUtils.isEmpty(userCode)) {
            CommonUtils.showToast(getBaseActivity(), getBaseActivity().getResources().getString(R.string.parameter_wrong));
            return;
        }
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            EveluteInfReq eveluteInfReq = new EveluteInfReq();
            eveluteInfReq.setUserCode(userCode);
            // Fields are mapped as the code shows: tag becomes the shop code, shopCode the service
            // code, orderCode the order number and comfrom the evaluate type.
            eveluteInfReq.setShopCode(tag);
            eveluteInfReq.setOrderNo(orderCode);
            eveluteInfReq.setServiceCode(shopCode);
            eveluteInfReq.setScore(selectNumber);
            eveluteInfReq.setEvaluateType(comfrom);
            String label = "";
            // Builds a comma list of the selected label codes with a leading comma, then drops
            // that comma. Selecting codes A and C gives ",A,C" and then "A,C". With nothing
            // selected no label code is set.
            for (CWLabelList item : labelListData) {
                if (!TextUtils.isEmpty(item.getIsClick()) && item.getIsClick().equals("1")) {
                    label += "," + item.getLabelCode();
                }
            }
            if (!TextUtils.isEmpty(label))
                eveluteInfReq.setLabelCode(label.substring(1));
            // 请求参数封装
            HashMap<String, File> mMap = new HashMap<String, File>();
            // Each real photo (not an add tile) is compressed to at most 2048 by 2048, and the
            // first resulting file is used. An IOException or an empty result leaves file null,
            // and that photo is left out of the upload.
            if (headerImage.size() > 0) {
                for (int i = 0; i < headerImage.size(); i++) {
                    if (!headerImage.get(i).getPath().equals("+")) {
                        File file = null;
                        // 压缩处理
                        try {
                            List<File> files = ImageCompressor.with(getBaseActivity())
                                    .load(headerImage.get(i).getPath())
                                    .maxWidth(2048)
                                    .maxHeight(2048)
                                    .get();
                            if (files != null && files.size() > 0) {
                                if (files.get(0) != null)
                                    file = ImageCompressor.with(getBaseActivity())
                                            .load(headerImage.get(i).getPath())
                                            .maxWidth(2048)
                                            .maxHeight(2048)
                                            .get().get(0);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file != null) {
                            // Files are keyed by name; each compressed file gets a name of its own.
                            mMap.put(file.getName(), file);
                        }
                    }
                }
            }
            // Text is sent trimmed, and only when something other than whitespace remains.
            if (!TextUtils.isEmpty(serviceEvaluate.trim())) {
                eveluteInfReq.setContent(serviceEvaluate.trim());
            }
            // Sends the fields and the file map together; the reply is handled by the
            // EveluteInfRes branch.
            requestWithFiles(eveluteInfReq, mMap, EveluteInfRes.class, "v6_1/app/file/upload/carwWash/saveEveluteInfo");
        } else {
            // With no network only loading is hidden and a toast shown; no error code is set here,
            // unlike openCamera.
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }
}
