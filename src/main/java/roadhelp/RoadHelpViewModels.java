package roadhelp;

import com.dravetix.xiche.business.order.res.OderAddData;

import app.net.viewmodel.BaseResponseViewModel;

/** 道路救援的请求 */
public class RoadHelpViewModels {
    /** 提交救援订单, hands back the new order */
    public static class AddRoadHelpOrderViewModel extends BaseResponseViewModel<OderAddData> {
    }
}
