package contract;

import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

import java.util.List;

/**
 * Pairs the home screen view with its presenter; the presenter drives data loading and the view
 * only renders what it is handed.
 */
public interface IndexContract {

    /**
     * Every method here is a callback the presenter invokes with already loaded data, so
     * implementations should not start network work of their own.
     */
    interface IndexView extends LoadingView{

        /**
         * 管理界面错误弹框
         *
         * @param msg
         */
        public void manageErroLin(String msg);

        /**
         * 将图标写入界面
         *
         * @param FirstList
         */
        public void addGetAppIcon(List<GetIconInfoRes.FirstIconListBean> FirstList);

        /**
         * 添加ViewPager轮播图片
         *
         * @param AdverInfoList
         */
        public void addIndexAdImgData(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> AdverInfoList);

        /**
         * 加入洗车店相关轮播
         *
         * @param CarwashstoreList
         */

        public void addCarwashStoreList(PayCompletedRes.PayEndGift gift, List<StoreEvaluateLabelDataRes.CarWashStoreListBean> CarwashstoreList, int pages);

        /**
         * 加载内容
         *
         * @param AdverInfoList
         */

        public void addOldContent(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> AdverInfoList);

        /**
         * 加头部链接
         *
         * @param crossAdverInfoList
         */
        public void addIndexAdHead2(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> crossAdverInfoList);

        /**
         * 发送数据
         *
         * @param isSuccess
         */
        public void sendData(boolean isSuccess, boolean isYsz, boolean isBlel);

        /**
         * Receives the second icon list, kept apart from the first list passed to addGetAppIcon
         * because the two use different bean types.
         */
        public void add5to10AppIcon(List<GetIconInfoRes.SecondIconListBean> data);

        /**
         * 爱车选择
         *
         * @param bean
         */
        public void addLoveCarDatas(LoveCarData bean);

        /**
         * 功能和爱车选择中间内容
         *
         * @param AdverInfoList
         */
        public void addMiddle(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> AdverInfoList);

        /**
         * Receives the ad list meant for a floating image over the page, separate from the
         * carousel and middle ad lists.
         */
        public void addSuspensionImg(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> suspensionAdverInfoList);

        /**
         * Handles a single ad entry, as opposed to the list setters around it.
         */
        public void processAD(GetAdInfoRes.AdveMapBean.AdveInfoListBean adveInfoListBean);


        /**
         * 隐藏刷新
         */
        public void hidePullToRefreshView();

        /**
         * Both values go to the next screen, so pass them exactly as the presenter supplied them.
         */
        public void toExpeditedServiceAct(String phone, String carNo);

        /**
         * carNum is passed as a count beside the plate string, so the target screen can see how
         * many cars already exist.
         */
        public void toAddCarAct(int carNum, String carNo);

        public void toQueryTrafficViolationsRel();

        /**
         * Lets the presenter read the car the view currently holds instead of keeping its own
         * copy.
         */
        LoveCarData getmLoveCarData();

        public void toCompileAct(String carNo);

    }

    /**
     * The presenter contract for the home screen, bound to IndexView through BasePresenter.
     */
    abstract class IndexPresenter2 extends BasePresenter<IndexView> {

        public abstract void loadLoveCarData(LoveCarData mLoveCarData);

        public abstract void loadHomeData();

        /**
         * Takes the calling activity so the presenter can open the channel's page; javaBean is
         * typed Object, so callers may pass any payload.
         */
        public abstract void jumpToCarwash(BaseActivity act, Object javaBean, String channel, String data, String url, boolean showMoney);

        public abstract void loadIconInfo(GetIconInfoRes info);

        public abstract void loadAdInfo();

        public abstract void loadStoreLabels();

        /**
         * Empty filters are left out of the request; without a city name or a saved position
         * nothing is asked for.
         */
        public abstract void loadNearbyStores(String subcategoryCode, String cityName, String serviceCode, String priority, String bigCar, int currentPage);
    }


}
