/*
 * Holds typed view-model classes, one per fuel-card request, so each call site can look up its own
 * model by class. The HeaderRequestViewModel subclasses carry a parsed response body. The
 * BooleanRequestViewModel subclasses report only success or failure.
 */
package app.talrenex;

import com.dravetix.xiche.business.talrenex.res.AllListRes;
import com.dravetix.xiche.business.talrenex.res.TalreNexListRes;
import com.dravetix.xiche.business.talrenex.res.OilpriceRes;
import com.dravetix.xiche.business.order.res.OderAddRes;

import app.net.viewmodel.BooleanRequestViewModel;
import app.net.viewmodel.HeaderRequestViewModel;

/**
 * 加油卡列表/详情/使用记录/充值订单/购买
 */
public class TalreNexResponses {
    /**
     * 加油卡列表
     */
    public static class TalreNexListResponse extends HeaderRequestViewModel<TalreNexListRes> {
    }

    /**
     * View model whose result is parsed as AllListRes.
     */
    public static class AllListResponse extends HeaderRequestViewModel<AllListRes> {
    }



    /**
     * View model whose result is parsed as OilpriceRes.
     */
    public static class OilpriceResponse extends HeaderRequestViewModel<OilpriceRes> {
    }

    /**
     * 加油卡使用记录
     */
    public static class TalreNexRecordResponse extends
            BooleanRequestViewModel {
    }

    /**
     * 加油卡详情
     */
    public static class TalreNexDetailResponse extends
            BooleanRequestViewModel {
    }

    /**
     * 删除加油卡
     */
    public static class DelTalreNexResponse extends
            BooleanRequestViewModel {
    }

    /**
     * 加油卡使用界面
     */
    public static class TalreNexUseResponse extends
            BooleanRequestViewModel {
    }

    /**
     * 充值订单
     */
    public static class TalreNexOrderResponse extends
            BooleanRequestViewModel {
    }
    /**
     * 购买加油卡
     */
    public static class OrderAddResponse extends
            HeaderRequestViewModel<OderAddRes> {
    }
}
