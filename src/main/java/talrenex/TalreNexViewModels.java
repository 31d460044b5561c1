package talrenex;

import com.dravetix.xiche.business.order.res.OderAddRes;
import com.dravetix.xiche.business.talrenex.res.AllListRes;
import com.dravetix.xiche.business.talrenex.res.OilpriceRes;
import com.dravetix.xiche.business.talrenex.res.TalreNexListRes;

import app.net.viewmodel.BooleanRequestViewModel;
import app.net.viewmodel.HeaderRequestViewModel;

/**
 * View models of the oil-card page (油卡充值), one response type each.
 */
public class TalreNexViewModels {

    // 城市油价
    public static class OilPriceViewModel extends HeaderRequestViewModel<OilpriceRes> {
    }

    // 充值商品列表
    public static class AllListViewModel extends HeaderRequestViewModel<AllListRes> {
    }

    // 我的油卡列表
    public static class TalreNexListViewModel extends HeaderRequestViewModel<TalreNexListRes> {
    }

    // 下单
    public static class OrderAddViewModel extends HeaderRequestViewModel<OderAddRes> {
    }

    // 删除油卡
    public static class DelTalreNexViewModel extends BooleanRequestViewModel {
    }

    // 添加或修改油卡
    public static class EditTalreNexViewModel extends BooleanRequestViewModel {
    }

    // 用户属性更新
    public static class PropertyUpdateViewModel extends BooleanRequestViewModel {
    }
}
