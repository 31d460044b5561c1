/*
 * Pairs a presenter that loads voucher data with a view that takes the list or an error code.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface VoucherContract {
    abstract class Presenter extends BasePresenter<View2> {

        public abstract void loadVoucherData();
    }

    interface View2 extends LoadingView {


        void addDataList(List<GetCashCouponInfoResData> couponInfoResData);

        void manageErroLin(String erroCode);
    }

}
