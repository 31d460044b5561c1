package car;

import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

import app.net.viewmodel.BaseResponseViewModel;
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
}
