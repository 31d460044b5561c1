package car;

import com.dravetix.xiche.business.car.javabean.res.BrandInfosRes;
import com.dravetix.xiche.business.car.javabean.res.DisplacementRes;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.ListRequestViewModel;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * View models of the car requests.
 */
public class CarViewModels {

    /**
     * Adds a car; each car the backend answers with is also emitted on getSuccessData, so a
     * caller without a lifecycle (the startup upload of the stored car) can follow it.
     */
    public static class CarAddViewModel extends BaseResponseViewModel<LoveCarData> {
        private final PublishSubject<LoveCarData> successData = PublishSubject.create();

        public Observable<LoveCarData> getSuccessData() {
            return successData;
        }

        @Override
        public void setData(LoveCarData data) {
            super.setData(data);
            if (data != null) {
                successData.onNext(data);
            }
        }
    }

    /** Updates a car (model, year, mileage); answers with the updated car. */
    public static class CarViewModel extends BaseResponseViewModel<LoveCarData> {
    }

    /** The user's cars. */
    public static class CarListViewModel extends ListRequestViewModel<LoveCarData> {
    }

    /** The series of a brand. */
    public static class BrandInfosViewModel extends BaseResponseViewModel<BrandInfosRes> {
    }

    /** The displacements and years of a series. */
    public static class DisplacementViewModel extends BaseResponseViewModel<DisplacementRes> {
    }
}
