/*
 * Groups empty nested subclasses that bind the app's generic request view models to car-wash
 * response types. Each one fixes a single type argument: list, base-response or header variant.
 * None adds fields or methods, so loading, parsing and result delivery all come from the base
 * classes.
 */
package carwash.res;

import com.dravetix.xiche.business.carwash.res.CarWashOrderRes;
import com.dravetix.xiche.business.carwash.res.GetCategoryInfoData;
import com.dravetix.xiche.business.carwash.res.StoreChannelDataRes;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.carwash.res.TagListRes;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderCancelRes;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.BooleanRequestViewModel;
import app.net.viewmodel.HeaderRequestViewModel;
import app.net.viewmodel.ListRequestViewModel;

public class CarWashResponses {

    public static class CategoryInfoResult extends ListRequestViewModel<GetCategoryInfoData> {
    }

    public static class StoreViewModel extends BaseResponseViewModel<StoreEvaluateLabelDataRes> {
    }

    public static class TagViewModel extends ListRequestViewModel<TagListRes> {

    }

    public static class CarWashOrderResult extends BaseResponseViewModel<CarWashOrderRes> {
    }

    public static class OrderCancelResult extends HeaderRequestViewModel<OrderCancelRes> {
    }

    public static class StoreChannelResult extends BaseResponseViewModel<StoreChannelDataRes> {
    }

    /**
     * Takes no type argument, unlike the other nested classes, because its base class
     * BooleanRequestViewModel is not generic.
     */
    public static class EmptyCarWashResult extends BooleanRequestViewModel {
    }

}
