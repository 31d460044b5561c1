package app.order.model;

import com.dravetix.xiche.business.order.res.OrderJumpRes;
import com.dravetix.xiche.business.order.res.OrderRefundQueryRes;
import com.dravetix.xiche.business.spraypaint.res.OrderRefundAmountRes;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.BooleanRequestViewModel;
import app.net.viewmodel.ListRequestViewModel;

public class OrderViewModels {
    public static class OrderJumpViewModel extends ListRequestViewModel<OrderJumpRes> {

    }

    public static class OrderRefundQueryViewModel extends BaseResponseViewModel<OrderRefundQueryRes> {

    }

    public static class OrderBooleanTaskViewModel extends BooleanRequestViewModel {
    }

    public static class OrderBooleanViewModel extends BooleanRequestViewModel {
    }

    public static class SprayPaintCancelViewModel extends BooleanRequestViewModel {
    }

    public static class SprayPaintDeleteViewModel extends BooleanRequestViewModel {
    }

    public static class RefundAmountViewModel extends BaseResponseViewModel<OrderRefundAmountRes> {
    }
}
