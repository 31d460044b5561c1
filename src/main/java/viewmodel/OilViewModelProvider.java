/*
 * Declares only nested classes with empty bodies. The base class chosen decides the shape of each
 * one's data: one reply object, list elements, or no reply at all.
 */
package viewmodel;

import com.dravetix.xiche.business.common.entity.res.PopupsInfoRes;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.home.res.GetBottomInfoRes;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;
import com.dravetix.xiche.business.home.res.OilListRes;
import com.dravetix.xiche.business.home.res.OilNoListRes;
import com.dravetix.xiche.business.home.res.PushRes;
import com.dravetix.xiche.business.home.res.QueryIndexEngineOilRes;
import com.dravetix.xiche.business.home.res.ThemeInfoRes;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.BooleanRequestViewModel;
import app.net.viewmodel.ListRequestViewModel;

/**
 * View models of the page data shared by the home, mine and channel pages: each nested class binds
 * one response type, so a page gets one instance per kind of data.
 */
public class OilViewModelProvider {

    /**
     * The first six classes each carry one reply object from the home package.
     */
    public static class AdViewModel extends BaseResponseViewModel<GetAdInfoRes> {
    }

    public static class IconViewModel extends BaseResponseViewModel<GetIconInfoRes> {
    }

    public static class BottomInfoViewModel extends BaseResponseViewModel<GetBottomInfoRes> {
    }

    public static class ThemeViewModel extends BaseResponseViewModel<ThemeInfoRes> {
    }

    /**
     * OilStationViewModel carries OilListRes and EngineOilViewModel carries
     * QueryIndexEngineOilRes, not the maintenance oil types used in AppointViewModels.
     */
    public static class OilStationViewModel extends BaseResponseViewModel<OilListRes> {
    }

    public static class EngineOilViewModel extends BaseResponseViewModel<QueryIndexEngineOilRes> {
    }

    /**
     * OilNoViewModel and PushViewModel take OilNoListRes and PushRes as list element types, not as
     * whole replies.
     */
    public static class OilNoViewModel extends ListRequestViewModel<OilNoListRes> {
    }

    public static class PushViewModel extends ListRequestViewModel<PushRes> {
    }

    /**
     * Push statistics: only sent, the answer is not read.
     */
    public static class PushStatisViewModel extends BooleanRequestViewModel {
    }

    /**
     * The element type is the nested PopupsInfoRes.PopupsInfo, not PopupsInfoRes itself.
     */
    public static class PopupsViewModel extends ListRequestViewModel<PopupsInfoRes.PopupsInfo> {
    }

    /**
     * Popup show statistics: only sent, the answer is not read.
     */
    public static class PopupsStatisViewModel extends BooleanRequestViewModel {
    }
}
