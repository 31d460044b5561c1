/*
 * Groups empty subclasses that bind the generic request view models to order and spray-paint
 * response types, so each use gets its own ViewModel class while all behaviour comes from the base
 * classes.
 */
package app.order.model;

import com.dravetix.xiche.business.order.res.OrderJumpRes;
import com.dravetix.xiche.business.order.res.OrderRefundQueryRes;
import com.dravetix.xiche.business.spraypaint.res.OrderRefundAmountRes;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintOrderDetail;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintStoreListRes;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.BooleanRequestViewModel;
import app.net.viewmodel.ListRequestViewModel;

public class OrderViewModels {
    /**
     * List loader; callers pass an OrderJumpRes[] class to the load methods.
     */
    public static class OrderJumpViewModel extends ListRequestViewModel<OrderJumpRes> {

    }

    public static class OrderRefundQueryViewModel extends BaseResponseViewModel<OrderRefundQueryRes> {

    }

    /**
     * The Boolean view models add nothing of their own; ViewModelProvider keys instances by class,
     * so separate subclasses give separate instances within the same owner.
     */
    public static class OrderBooleanTaskViewModel extends BooleanRequestViewModel {
    }

    public static class OrderBooleanViewModel extends BooleanRequestViewModel {
    }

    /** 喷漆门店列表 */
    public static class SprayPaintStoreViewModel extends BaseResponseViewModel<SprayPaintStoreListRes> {
    }

    /** 喷漆订单退款额 */
    public static class RefundAmountViewModel extends BaseResponseViewModel<OrderRefundAmountRes> {
    }

    /** 喷漆订单详情 */
    public static class OrderDetailViewModel extends BaseResponseViewModel<SprayPaintOrderDetail> {
    }

    public static class CancelOrderViewModel extends BooleanRequestViewModel {
    }

    public static class DeleteOrderViewModel extends BooleanRequestViewModel {
    }
}
