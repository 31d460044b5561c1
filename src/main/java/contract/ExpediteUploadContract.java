/*
 * Defines the presenter and view for uploading material images for an order. The view exposes four
 * image slots, each with an ImageView getter and a matching boolean setter, plus getGalaryList, so
 * a presenter implementation can place chosen images into slots and read the gallery list back
 * before it uploads. Success leads to ExpediteServiceUploadMaterialSucceedAct and failures go to
 * manageErroLin.
 */
package contract;

import android.widget.ImageView;

import app.loading.LoadingView;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface ExpediteUploadContract {
    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadImageList(List<ImageFolderBean> list, int position);

        public abstract void setGalaryList(List<ImageFolderBean> localCriginalList);

        /**
         * Pairs the order number with the list to send, while uploadImage and uploadImages take
         * only a path or a list.
         */
        public abstract void uploadMaterial(String maintOrderNo,  List<ImageFolderBean> newlistUriPath);

        public abstract void showImageDialog(int type);

        public abstract void uploadImage(String path);

        public abstract void uploadImages( List<ImageFolderBean> newlistUriPath);

        /**
         * Parameters share their names with their types, so inside an implementation those names
         * refer to the arguments.
         */
        public abstract void setDrivingImage(ImageView ImageView, ImageFolderBean ImageFolderBean);

        public abstract void takePhoto(ImageView ImageView);

        public abstract void setGuaranteeSlipImage(ImageView ImageView,ImageFolderBean ImageFolderBean);

    }

    interface View extends LoadingView {
        void showDialogHint(int DialogHint);

        void showAddImgPop();

        void ExpediteServiceUploadMaterialSucceedAct();

        void startFolderListActivity();

        void doCarmera();

        void manageErroLin(String erroCode);

        /**
         * Together with getDrivingImg1, getDrivingImg3 and getGuaranteeSlipImg, these getters give
         * four slot views.
         */
        ImageView getDrivingImg();

        ImageView getDrivingImg1();

        ImageView getDrivingImg3();

        ImageView getGuaranteeSlipImg();

        void setVisityDrivingImgDete(boolean visity);

        void setVisityDrivingImgDete1(boolean visity);

        void setVisityDrivingImgDete3(boolean visity);

        void setVisityGuaranteeSlipImgDete(boolean visity);

        List<ImageFolderBean> getGalaryList();

        void toUploadBitmapPreviewAct();

    }

}
