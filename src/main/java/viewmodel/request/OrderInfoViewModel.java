package viewmodel.request;

import com.dravetix.xiche.business.roadrescue.res.RoadHelpOrderInfoRes;

/** 救援订单详情 */
public class OrderInfoViewModel extends ResponseRequestViewModel<RoadHelpOrderInfoRes> {
}
