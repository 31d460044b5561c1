package detail;

import com.dravetix.xiche.business.savingscard.javabean.res.SavingsCardOrderDetailRes;

import app.net.viewmodel.BaseResponseViewModel;

/**
 * View models of the order detail pages, one response type each.
 */
public class DetailViewModels {

    // 储值卡订单详情
    public static class OrderDetailViewModel extends BaseResponseViewModel<SavingsCardOrderDetailRes> {
    }
}
