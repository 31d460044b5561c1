/*
 * Groups typed response view model subclasses, each binding a generic base to one concrete result
 * type so callers can obtain them by class.
 */
package mine;

import com.dravetix.xiche.business.mine.res.BoughtStoreRes;
import com.dravetix.xiche.business.mine.res.CarConfigRes;
import com.dravetix.xiche.business.mine.res.OrderInfo;
import com.dravetix.xiche.business.mine.res.PersonalInfo;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.ListRequestViewModel;

/**
 * Holder of the response view models used by the mine page
 */
public class MineResponses {
    public static class OrderInfoCallback extends BaseResponseViewModel<OrderInfo> {}

    public static class PersonalInfoCallback extends BaseResponseViewModel<PersonalInfo> {}

    public static class CarConfigCallback extends BaseResponseViewModel<CarConfigRes> {}

    /**
     * Unlike the three above, this one extends the list request base rather than the single
     * response base.
     */
    public static class BoughtStoreCallback extends ListRequestViewModel<BoughtStoreRes> {}
}
