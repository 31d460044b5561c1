package viewmodel;

import com.dravetix.xiche.business.home.res.UnconsumedAirBubbleRes;

import app.net.viewmodel.BaseResponseViewModel;

/**
 * View models of the maintenance appointment pages, one response type each.
 */
public class AppointViewModels {

    /**
     * The home page's maintenance tip bubble.
     */
    public static class MaintenanceViewModel extends BaseResponseViewModel<UnconsumedAirBubbleRes> {
    }
}
