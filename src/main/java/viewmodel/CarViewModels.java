package viewmodel;

import com.dravetix.xiche.business.car.javabean.res.BrandInfosRes;
import com.dravetix.xiche.business.car.javabean.res.DisplacementRes;

import app.net.viewmodel.BaseResponseViewModel;

/**
 * View models of the car model choice: the series of a brand, and the displacements and years of a
 * series.
 */
public class CarViewModels {

    public static class BrandInfosViewModel extends BaseResponseViewModel<BrandInfosRes> {
    }

    public static class DisplacementViewModel extends BaseResponseViewModel<DisplacementRes> {
    }
}
