/*
 * Groups view-model classes for maintenance appointments. Each class adds no code and only fixes
 * the type argument of its base class. BaseResponseViewModel subclasses carry one reply object,
 * ListRequestViewModel subclasses name the element type of a list reply, and
 * BooleanRequestViewModel subclasses carry no reply type. Several simple names repeat in other
 * classes, so the enclosing class name tells them apart.
 */
package viewmodel;

import com.dravetix.xiche.business.home.res.UnconsumedAirBubbleRes;
import com.dravetix.xiche.business.maintenance.javabean.res.AppointScheduleDateRes;
import com.dravetix.xiche.business.maintenance.javabean.res.AppointScheduleTimeRes;
import com.dravetix.xiche.business.maintenance.javabean.res.ChainStoresRes;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilListRes;
import com.dravetix.xiche.business.maintenance.javabean.res.FirstAppointDateTimeRes;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderRes;
import com.dravetix.xiche.business.maintenance.javabean.res.QrCodeRes;
import com.dravetix.xiche.business.maintenance.javabean.res.QueryIndexOilsRess;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreDedtailRes;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreEvaluateDetailListRes;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.BooleanRequestViewModel;
import app.net.viewmodel.ListRequestViewModel;

/**
 * View models of the maintenance appointment pages, one response type each.
 */
public class AppointViewModels {

    /**
     * The home page's maintenance tip bubble.
     */
    public static class MaintenanceViewModel extends BaseResponseViewModel<UnconsumedAirBubbleRes> {
    }

    public static class IndexOilViewModel extends BaseResponseViewModel<QueryIndexOilsRess> {
    }

    /**
     * OilViewModel and OilDefaultViewModel both use EngineOilDefaultRes. The first carries the
     * whole reply; the second takes its DefalutBeanListBean entries as list elements.
     */
    public static class OilViewModel extends BaseResponseViewModel<EngineOilDefaultRes> {
    }

    public static class OilDefaultViewModel extends ListRequestViewModel<EngineOilDefaultRes.DefalutBeanListBean> {
    }

    public static class EngineOilListViewModel extends BaseResponseViewModel<EngineOilListRes> {
    }

    public static class StoreListViewModel extends BaseResponseViewModel<StoreListRes> {
    }

    /** 连锁门店 */
    public static class RequestBuilder extends BaseResponseViewModel<ChainStoresRes> {
    }

    public static class StoreDetailViewModel extends BaseResponseViewModel<StoreDedtailRes> {
    }

    /**
     * The label type comes from the store package, not from the maintenance package used by the
     * classes around it.
     */
    public static class StoreLabelViewModel extends BaseResponseViewModel<StoreEvaluateLabelData> {
    }

    public static class StoreEvaluateViewModel extends BaseResponseViewModel<StoreEvaluateDetailListRes> {
    }

    public static class FirstAppointDateTimeViewModel extends BaseResponseViewModel<FirstAppointDateTimeRes> {
    }

    public static class AppointScheduleDateViewModel extends BaseResponseViewModel<AppointScheduleDateRes> {
    }

    public static class AppointScheduleTimeViewModel extends BaseResponseViewModel<AppointScheduleTimeRes> {
    }

    public static class OrderViewModel extends BaseResponseViewModel<OrderRes> {
    }

    public static class OrderDetailViewModel extends BaseResponseViewModel<OrderDetailRes> {
    }

    /** 核销二维码 */
    public static class OrderRequestViewModel extends BaseResponseViewModel<QrCodeRes> {
    }

    /**
     * Not the same class as viewmodel.request.CancelOrderViewModel, which carries
     * CancelRoadHelpOrderRes; the import decides which one a page gets.
     */
    public static class CancelOrderViewModel extends BooleanRequestViewModel {
    }

    /**
     * Like the cancel class, it carries no reply type of its own.
     */
    public static class DeleteOrderViewModel extends BooleanRequestViewModel {
    }
}
