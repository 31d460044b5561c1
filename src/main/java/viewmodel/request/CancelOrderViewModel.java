package viewmodel.request;

import com.dravetix.xiche.business.roadrescue.res.CancelRoadHelpOrderRes;

/** 取消救援订单 */
public class CancelOrderViewModel extends ResponseRequestViewModel<CancelRoadHelpOrderRes> {
}
