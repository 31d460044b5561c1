/*
 * Pairs a presenter that manages the picked images, label choices and final submission of a car
 * wash evaluation with a view that opens the folder list or camera and shows evaluation data and
 * labels. The image and label lists are supplied by the caller in each presenter call, and the
 * view reports failures through manageErroLin with a string.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.business.store.res.CWLabeRes;
import com.dravetix.xiche.business.store.res.CWLabelList;
import com.dravetix.xiche.business.store.res.EveluteInfData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface CarWashEvaluateContract {
    abstract class Presenter extends BasePresenter<View2> {
        public abstract void loadImageFolders(List<ImageFolderBean> galreyImage);

        public abstract void selectImage(int position, List<ImageFolderBean> list);

        /**
         * Takes the current list, the newly added images and an int size together in one call.
         */
        public abstract void mergeImages(List<ImageFolderBean> list, List<ImageFolderBean> addList
                , int size);

        public abstract void selectLabel(List<CWLabelList> cwLabels, int position);

        public abstract void removeImage(List<ImageFolderBean> list, int position);

        public abstract void updateImageList(List<ImageFolderBean> list);

        public abstract void saveLabels(List<CWLabelList> list, List<CWLabelList> saveCWLabels, String remark);

        public abstract void openCamera();

        /**
         * Grade, score and scoreDesc are strings, passed together with the full label list, the
         * gallery list and the free-text remark.
         */
        public abstract void submitEvaluation(String labels, String orderNo, String grade,String score
                , String scoreDesc, List<CWLabelList> list, List<ImageFolderBean> galaryList, String remark);
    }

    interface View2 extends LoadingView {
        void manageErroLin(String s);

        void startFolderListActivity();

        void doCarmera();

        void getEveluteInfData(List<EveluteInfData> labels);

        void getLabels(CWLabeRes.CWLabeDataRes cwLabeDataRes );
    }

}
