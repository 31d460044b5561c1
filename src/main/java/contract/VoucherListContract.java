/*
 * Pairs a presenter that loads, selects, exchanges and refreshes vouchers with a view that shows
 * the list, refreshes, reports errors and moves to other screens.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.List;

public interface VoucherListContract {
    abstract class Presenter extends BasePresenter<View2> {
        public abstract void loadVoucher(String voucherType);

        public abstract void selectVoucher(GetCashCouponInfoResData couponData);

        /**
         * Takes only an exchange code, whereas CashCouponContract's exchange and list calls take
         * more inputs.
         */
        public abstract void exchangeVoucher(String exchangeCode);

        public abstract void refreshVoucher();
    }

    interface View2 extends LoadingView {
        void addDataList(List<GetCashCouponInfoResData> couponInfoResDataList);

        void manageErroLin(String erroCode);

        void backMineAct();

        void toExpeditedServiceAct(String serviceType, String maintOrderNo);

        void refreshData();

        void onResponseSuccessful();
    }

}
