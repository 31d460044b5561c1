/*
 * Declares view models for evaluation, sharing, vouchers and payment tips, each fixing one reply
 * type on a base class. Only EvaluateInfViewModel adds code: it turns an array reply into a list
 * before the data is published.
 */
package viewmodel;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.common.entity.res.PayReturnTipRes;
import com.dravetix.xiche.business.common.entity.res.ShareDataRes;
import com.dravetix.xiche.business.common.entity.res.VoucherBagRes;
import com.dravetix.xiche.business.store.res.CWLabeRes;
import com.dravetix.xiche.business.store.res.EveluteInfData;

import java.util.Arrays;
import java.util.List;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.FileUploadViewModel;
import app.net.viewmodel.HeaderRequestViewModel;
import app.net.viewmodel.ListRequestViewModel;

/**
 * View models of the evaluate popup, the share page, the voucher-bag section and the give-up
 * payment tip, one response type each.
 */
public class AppraiseViewModels {

    /**
     * The saved evaluation. The upload parses the answer's data as EveluteInfData[]; observers read
     * it as a list.
     */
    public static class EvaluateInfViewModel extends FileUploadViewModel<List<EveluteInfData>> {
        @Override
        public void setData(BaseResT<List<EveluteInfData>> res) {
            // A null res gives null data, which fails the instanceof test and goes on to super
            // unchanged.
            Object data = res != null ? res.getData() : null;
            // Type erasure lets an EveluteInfData[] sit where a List is declared; an array of two
            // items becomes a two-item list. Arrays.asList returns a fixed-size list, so observers
            // cannot add or remove items.
            if (data instanceof EveluteInfData[]) {
                res.setData(Arrays.asList((EveluteInfData[]) data));
            }
            super.setData(res);
        }
    }

    public static class LabelViewModel extends BaseResponseViewModel<CWLabeRes.CWLabeDataRes> {
    }

    public static class VoucherBagViewModel extends HeaderRequestViewModel<VoucherBagRes> {
    }

    public static class RequestViewModel extends BaseResponseViewModel<ShareDataRes> {
    }

    public static class PayReturnTipViewModel extends ListRequestViewModel<PayReturnTipRes> {
    }
}
