/*
 * Drives a four-slot photo form for an order review: three driving-licence slots and one policy
 * slot, each holding a server image, a local file or the "+" placeholder. uploadImage asks the
 * server for existing pictures. onRequestSuccess fills the view's gallery list from the reply, or
 * with four placeholders, and setGalaryList renders each slot. uploadMaterial validates the slots,
 * records which licence slots are now empty in deletedImageKeys, compresses new local files off
 * the main thread and posts them with those deletions through submitReviewImages. The upload reply
 * arrives as HttpResHeader and the picture query reply as QueryReviewPictureRes, and
 * onRequestSuccess tells them apart by class.
 */
package app.presenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.HttpResHeader;
import com.dravetix.xiche.business.expedite.javabean.req.QueryReviewPictureReq;
import com.dravetix.xiche.business.expedite.javabean.req.ReviewImgInfoReq;
import com.dravetix.xiche.business.expedite.javabean.res.QueryReviewPictureRes;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import contract.ExpediteUploadContract;



import compress.ImageCompressor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


public class ReviewImageUploadPresenter extends ExpediteUploadContract.Presenter {

    /**
     * Holds the part keys ("xs_img_0N") of licence slots left as "+" at submit time. It is cleared
     * at the start of every uploadMaterial call and serialised into the upload request, so it must
     * be filled before submitReviewImages runs.
     */
    private List<String> deletedImageKeys = new ArrayList<>();

    /**
     * Runs on the io scheduler inside uploadMaterial; the list may hold null entries for slots
     * with nothing new to send, and images are limited to 1024 by 600.
     */
    private List compressImages(List data) throws Exception {
        //图片压缩
        return ImageCompressor.with(getBaseActivity()).
                load((List<String>) data).//压缩的图片地址list
                maxWidth(1024).
                maxHeight(600).
                get();
    }

    /**
     * Called on the main thread with the part-name map. The deletions are serialised first, then
     * the request is skipped when there is nothing to delete and no new file. Example: all four
     * slots still showing their server images give an empty map and an empty key list.
     */
    private void submitReviewImages(String orderNo, HashMap paths) throws Exception {
        ReviewImgInfoReq req = new ReviewImgInfoReq();
        req.setOrderNo(orderNo);
        req.setDelImg(CommonUtils.toJson2(deletedImageKeys));

        if (deletedImageKeys.size() == 0 && (paths == null || paths.size() == 0)) {
            getView().hideLoadding();
            CommonUtils.showToast(CNApplication.getInstance(), "暂未做任何修改");
            return;
        }

        // The reply is delivered to onRequestSuccess as HttpResHeader.
        requestWithFiles(req, paths, HttpResHeader.class, "v6_1/app/file/upload/review/reviewImgInfo");
    }

    /**
     * Any failure while reading, compressing or mapping the images ends here on the main thread,
     * clearing loading and showing a generic failure toast.
     */
    private void onUploadError(Throwable throwable) throws Exception {
        getView().hideLoadding();
        CommonUtils.showToast(CNApplication.getInstance(), "上传相关资料失败");
    }

    @Override
    public void onRequestError(String url, Class cls) {
        super.onRequestError(url, cls);
        getView().hideLoadding();
        // Only the picture query sets error state "1"; a failed upload just clears loading.
        if (QueryReviewPictureRes.class == cls) {
            getView().manageErroLin("1");
        }
    }

    @Override
    public void onRequestSuccess(String url, Class cls) {
        super.onRequestSuccess(url, cls);
        getView().hideLoadding();
        if (HttpResHeader.class == cls) {
            HttpResHeader httpResHeader = CommonUtils.parseJson(url, HttpResHeader.class);
            if (httpResHeader == null) {
                // An unparseable reply reuses the error path, so it ends the same way as a failed
                // request.
                onRequestError(url, cls);
            } else {
                if (httpResHeader.getResultCode().equals("0000")) {
                    CommonUtils.showToast(getBaseActivity(), "上传成功");
                    // The local broadcast with action "visibilityUploadDataBut" is sent before the
                    // view moves on; only receivers registered with LocalBroadcastManager in this
                    // process get it.
                    LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(new Intent("visibilityUploadDataBut"));
                    getView().ExpediteServiceUploadMaterialSucceedAct();
                } else {
                    CommonUtils.showToast(getBaseActivity(), httpResHeader.getResultDesc());
                }
            }
        } else if (QueryReviewPictureRes.class == cls) {
            QueryReviewPictureRes res = CommonUtils.parseJson(url, QueryReviewPictureRes.class);
            if (res == null) {
                onRequestError(url, cls);
            } else {
                if (res.getResultCode().equals("0000")) {
                    // An empty string clears the error state before the slots are rebuilt.
                    getView().manageErroLin("");
                    // With no stored pictures the gallery gets four "+" placeholders. Otherwise
                    // one entry is appended per field in the order xs_img_01, 02, 03, bd_img_01,
                    // marked as a network path when the server returned a value. setGalaryList
                    // reads indexes 0 to 3, so these four must be the list's first entries.
                    if (res.getData() == null) {
                        uploadImages(((ExpediteUploadContract.View) getView()).getGalaryList());
                    } else {
                        ImageFolderBean ifb1, ifb2, ifb3, ifb4;
                        if (!TextUtils.isEmpty(res.getData().getXs_img_01())) {
                            ifb1 = new ImageFolderBean(res.getData().getXs_img_01());
                            ifb1.setNetworkPath(true);
                            ((ExpediteUploadContract.View) getView()).getGalaryList().add(ifb1);
                        } else {
                            ifb1 = new ImageFolderBean("+");
                            ifb1.setNetworkPath(false);
                            ((ExpediteUploadContract.View) getView()).getGalaryList().add(ifb1);
                        }
                        if (!TextUtils.isEmpty(res.getData().getXs_img_02())) {
                            ifb2 = new ImageFolderBean(res.getData().getXs_img_02());
                            ifb2.setNetworkPath(true);
                            ((ExpediteUploadContract.View) getView()).getGalaryList().add(ifb2);
                        } else {
                            ifb2 = new ImageFolderBean("+");
                            ifb2.setNetworkPath(false);
                            ((ExpediteUploadContract.View) getView()).getGalaryList().add(ifb2);
                        }
                        if (!TextUtils.isEmpty(res.getData().getXs_img_03())) {
                            ifb3 = new ImageFolderBean(res.getData().getXs_img_03());
                            ifb3.setNetworkPath(true);
                            ((ExpediteUploadContract.View) getView()).getGalaryList().add(ifb3);
                        } else {
                            ifb3 = new ImageFolderBean("+");
                            ifb3.setNetworkPath(false);
                            ((ExpediteUploadContract.View) getView()).getGalaryList().add(ifb3);
                        }
                        if (!TextUtils.isEmpty(res.getData().getBd_img_01())) {
                            ifb4 = new ImageFolderBean(res.getData().getBd_img_01());
                            ifb4.setNetworkPath(true);
                            ((ExpediteUploadContract.View) getView()).getGalaryList().add(ifb4);
                        } else {
                            ifb4 = new ImageFolderBean("+");
                            ifb4.setNetworkPath(false);
                            ((ExpediteUploadContract.View) getView()).getGalaryList().add(ifb4);
                        }

                    }
                    // Runs for both branches and renders the four slots just built.
                    setGalaryList(((ExpediteUploadContract.View) getView()).getGalaryList());
                } else {
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                    getView().manageErroLin("1");
                }
            }
        }
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void loadImageList(List<ImageFolderBean> imgList, int position) {
        // Tapping a "+" slot offers to add a picture; any filled slot opens the preview.
        if (imgList.get(position).getPath().equals("+")) {
            getView().showAddImgPop();
        } else {
            getView().toUploadBitmapPreviewAct();
        }
    }

    @Override
    public void setGalaryList(List<ImageFolderBean> galaryList) {
        if (galaryList.get(0).getPath().equals("+")) {
            takePhoto(getView().getDrivingImg());
            getView().setVisityDrivingImgDete(false);
        } else {
            if (galaryList.get(0).isNetworkPath()) {
                setGuaranteeSlipImage(getView().getDrivingImg(), galaryList.get(0));
            } else {
                setDrivingImage(getView().getDrivingImg(), galaryList.get(0));
            }
            getView().setVisityDrivingImgDete(true);
        }
        if (galaryList.get(1).getPath().equals("+")) {
            takePhoto(getView().getDrivingImg1());
            getView().setVisityDrivingImgDete1(false);
        } else {
            if (galaryList.get(1).isNetworkPath()) {
                setGuaranteeSlipImage(getView().getDrivingImg1(), galaryList.get(1));
            } else {
                setDrivingImage(getView().getDrivingImg1(), galaryList.get(1));
            }
            getView().setVisityDrivingImgDete1(true);
        }
        if (galaryList.get(2).getPath().equals("+")) {
            takePhoto(getView().getDrivingImg3());
            getView().setVisityDrivingImgDete3(false);
        } else {
            if (galaryList.get(2).isNetworkPath()) {
                setGuaranteeSlipImage(getView().getDrivingImg3(), galaryList.get(2));
            } else {
                setDrivingImage(getView().getDrivingImg3(), galaryList.get(2));
            }
            getView().setVisityDrivingImgDete3(true);
        }
        if (galaryList.get(3).getPath().equals("+")) {
            takePhoto(getView().getGuaranteeSlipImg());
            getView().setVisityGuaranteeSlipImgDete(false);
        } else {
            if (galaryList.get(3).isNetworkPath()) {
                setGuaranteeSlipImage(getView().getGuaranteeSlipImg(), galaryList.get(3));
            } else {
                setDrivingImage(getView().getGuaranteeSlipImg(), galaryList.get(3));
            }
            getView().setVisityGuaranteeSlipImgDete(true);
        }
    }

    @Override
    public void showImageDialog(int where) {
        // Only 1 and 2 show a hint; any other value does nothing.
        if (where == 1) {
            getView().showDialogHint(R.mipmap.cl_hint_xsz);//行驶证
        } else if (where == 2) {
            getView().showDialogHint(R.mipmap.cl_hint_bd);//保单
        }
    }

    @Override
    public void takePhoto(ImageView imgView) {
        // Shows the placeholder drawable by building a "res" scheme URI whose path is the resource
        // id in decimal.
        imgView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.sczphit)).build());
    }

    @Override
    public void setDrivingImage(ImageView imgView, ImageFolderBean bean) {
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setImageURI(Uri.parse("file://" + bean.path));
    }

    @Override
    public void setGuaranteeSlipImage(ImageView imgView, ImageFolderBean bean) {
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Server paths are used as full URIs; an empty path leaves the previous image in place and
        // only changes the scale type.
        if (!TextUtils.isEmpty(bean.path)) {
            imgView.setImageURI(Uri.parse(bean.path));
        }
    }

    @Override
    public void uploadImage(String orderNo) {
        // Despite the name, this only queries the pictures already stored for the order; the
        // upload itself is done by uploadMaterial.
        if (TextUtils.isEmpty(orderNo)) {
            CommonUtils.showToast(getBaseActivity(), "订单有误");
        } else {
            if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
                getView().showLoadding();
                QueryReviewPictureReq req = new QueryReviewPictureReq();
                req.setOrderNo(orderNo);
                request(req, QueryReviewPictureRes.class, "v6_1/app/review/queryReviewPicture");
            } else {
                getView().hideLoadding();
                CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
                // Offline ends in error state "1", as a failed query does.
                getView().manageErroLin("1");
            }
        }
    }

    @Override
    public void uploadMaterial(String orderNo, List<ImageFolderBean> galaryList) {
        if (TextUtils.isEmpty(orderNo)) {
            CommonUtils.showToast(getBaseActivity(), "订单有误");
            return;
        }

        // Cleared first so that keys from an earlier or rejected attempt are not resent.
        deletedImageKeys.clear();
        // slots 0-2 are the driving licence photos, slot 3 is the policy photo
        int emptyCount = 0;
        boolean policyMissing = false;
        // Null and "+" are treated alike: a licence slot counts as empty and gets its deletion
        // key, and the policy slot sets policyMissing. Indexes 0 to 3 are read, so the list must
        // have four entries.
        for (int i = 0; i < 4; i++) {
            ImageFolderBean imgBean = galaryList.get(i);
            if (imgBean != null) {
                if (i == 3 && imgBean.getPath().equals("+")) {
                    policyMissing = true;
                } else if (imgBean.getPath().equals("+")) {
                    emptyCount++;
                    deletedImageKeys.add("xs_img_0" + (i + 1));
                }
            } else if (i != 3){
                emptyCount++;
                deletedImageKeys.add("xs_img_0" + (i + 1));
            } else {
                policyMissing = true;
            }
        }
        // At most one of the three licence slots may be empty. Example: slots 0 and 2 are "+",
        // emptyCount is 2, the toast shows and nothing is sent.
        if (emptyCount >= 2) {
            CommonUtils.showToast(getBaseActivity(), "请至少上传2张行驶证照片");
            return;
        }
        // The policy check comes second, so when both problems exist only the licence message
        // appears.
        if (policyMissing) {
            CommonUtils.showToast(getBaseActivity(), "请上传保单照片");
            return;
        }

        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();

            if (galaryList.size() > 0) {
                // Reading paths, compressing and building the map run on the io scheduler. The
                // result is observed on the main thread because submitReviewImages and
                // onUploadError touch the view.
                Flowable
                        .just(galaryList)
                        .subscribeOn(Schedulers.io())
                        .map(imageFloderList -> {
                            List<String> data = new ArrayList<>();
                            if (imageFloderList != null) {
                                for (int i = 0; i < imageFloderList.size(); i++) {
                                    // A slot yields its path only when it is a local file; server
                                    // images and placeholders yield null, so list position still
                                    // matches slot index and only changed slots are sent.
                                    if (!imageFloderList.get(i).isNetworkPath()) {
                                        if (!TextUtils.equals("+", imageFloderList.get(i).getPath())) {
                                            data.add(imageFloderList.get(i).getPath());
                                        } else {
                                            data.add(null);
                                        }
                                    } else {
                                        data.add(null);
                                    }
                                }
                            }
                            return data;
                        })
                        .map(this::compressImages)
                        .map(paths -> {
                            // Positions 0 to 3 become the part names xs_img_01.png, xs_img_02.png,
                            // xs_img_03.png and bd_img_01.png, and null positions are left out.
                            // Example: replacing only slot 1 gives one entry keyed xs_img_02.png.
                            HashMap imgMap = new HashMap<>();
                            for (int i = 0; i < paths.size(); i++) {
                                if (paths.get(i) != null) {
                                    if (i == 0) {
                                        imgMap.put("xs_img_01.png", paths.get(i));
                                    } else if (i == 1) {
                                        imgMap.put("xs_img_02.png", paths.get(i));
                                    } else if (i == 2) {
                                        imgMap.put("xs_img_03.png", paths.get(i));
                                    } else if (i == 3) {
                                        imgMap.put("bd_img_01.png", paths.get(i));
                                    }
                                }
                            }
                            return imgMap;
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(map -> {
                    submitReviewImages(orderNo, map);
                }, throwable -> {
                    onUploadError(throwable);
                });
            }

        } else {
            // Offline shows a toast but sets no error state, unlike uploadImage.
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void uploadImages(List<ImageFolderBean> galaryList) {
        // Despite the name, nothing is uploaded: four local "+" placeholders are appended, giving
        // the empty form that setGalaryList renders.
        ImageFolderBean ifb1 = new ImageFolderBean("+");
        ifb1.setNetworkPath(false);
        galaryList.add(ifb1);
        ImageFolderBean ifb2 = new ImageFolderBean("+");
        ifb2.setNetworkPath(false);
        ImageFolderBean ifb3 = new ImageFolderBean("+");
        ifb3.setNetworkPath(false);
        ImageFolderBean ifb4 = new ImageFolderBean("+");
        ifb4.setNetworkPath(false);
        galaryList.add(ifb2);
        galaryList.add(ifb3);
        galaryList.add(ifb4);
    }

}
