/*
 * Collects empty nested subclasses that bind the app's generic request view models to
 * violation-query, substitute-service and refund types. None adds fields or methods, so requests,
 * parsing and results all come from the bases: base-response, header, list, string, boolean and
 * driver image upload. Callers choose a class by the result type they expect.
 */
package violation.res;

import com.dravetix.xiche.business.order.res.RefundReason;
import com.dravetix.xiche.business.violation.entity.req.SubstituteUploadMaterialReq;
import com.dravetix.xiche.business.violation.entity.res.PeccancyListRes;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryDataRes;
import com.dravetix.xiche.business.violation.entity.res.SubstituteCheckRes;
import com.dravetix.xiche.business.violation.entity.res.SubstituteCreateRes;
import com.dravetix.xiche.business.violation.entity.res.SubstituteDetailRes;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.BooleanRequestViewModel;
import app.net.viewmodel.DriverImageUploadViewModel;
import app.net.viewmodel.HeaderRequestViewModel;
import app.net.viewmodel.ListRequestViewModel;
import app.net.viewmodel.StringRequestViewModel;

public class ViewModelHolder {


    public static class PeccancyListResult extends BaseResponseViewModel<PeccancyListRes> {

    }

    public static class SubstituteDetailResult extends BaseResponseViewModel<SubstituteDetailRes> {

    }

    public static class SubstituteCreateResult extends BaseResponseViewModel<SubstituteCreateRes> {

    }

    /**
     * Its type argument is a request type, SubstituteUploadMaterialReq, whereas the other nested
     * classes here take response types.
     */
    public static class ViolationMaterialUploadViewModel extends DriverImageUploadViewModel<SubstituteUploadMaterialReq> {

    }

    public static class ViolationMaterialCheckViewModel extends BaseResponseViewModel<SubstituteCheckRes> {

    }

    /**
     * Based on StringRequestViewModel, so it takes no type argument.
     */
    public static class SubstituteEmptyResult extends StringRequestViewModel {

    }

    public static class ViolationViewModel extends HeaderRequestViewModel<PeccancyQueryDataRes> {
    }

    public static class EmptyPeccancyResult extends BooleanRequestViewModel {

    }

    public static class RefundReasonResult extends ListRequestViewModel<RefundReason> {
    }

    /**
     * A separate type from EmptyPeccancyResult, though both extend BooleanRequestViewModel and add
     * nothing.
     */
    public static class EmptyRefundResult extends BooleanRequestViewModel {
    }
}
