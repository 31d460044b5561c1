/*
 * Defines the presenter and view for adding, editing and deleting one car record. The view has a
 * setter for each form field, plus getCarData and getTime, so a presenter implementation can both
 * read the form and write loaded values back. Outcomes return through addResult, updateResult and
 * delResult, and showDialogHint takes an int that selects a hint.
 */
package contract;

import app.loading.LoadingView;
import com.dravetix.xiche.business.car.javabean.res.BrandInfosRes;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import java.util.Date;

public interface CarInfoContract {

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void initData();

        public abstract String getCarBrandCode(String BrandMode);

        public abstract void clearCarInfo();

        public abstract void loadCarInfo();

        /**
         * Takes every form value as its own argument; besides the isDefault flag,
         * BrandInfosRes.LocalUpdateBran is the only argument that is not a String, and all dates
         * arrive as text.
         */
        public abstract void submitCar(String BrandId, String seriesId, String modelId, String seriesName
                ,BrandInfosRes.LocalUpdateBran updateBran, String plateNum, String registCityId
                ,String registCityName, boolean isDefault, String vin, String engineNum
                ,String registDate, String validityDate, String modelName);

        /**
         * Unlike submitCar, identifies the record by carId and takes neither the register city nor
         * a series name.
         */
        public abstract void updateCar(String carId, String BrandCode, String seriesCode
                , BrandInfosRes.LocalUpdateBran updateBran, String plateNum, String registDate
                , boolean isDefault, String VIN, String engine, String modelCode, String modelName
                , String validityDate);

        public abstract boolean isCarInfoComplete();

        public abstract void deleteCar(String carId);

        public abstract void selectPosition(int pos);
    }

    interface View2 extends LoadingView {
        void updateResult(LoveCarData loveCarData);

        void delResult();

        void addResult(LoveCarData loveCarData);

        void provinceCodeTexSetString(String string);

        void carSeriesTexSetString(String string);

        void plateNumEdtSetString(String string);

        String getTime(Date date,String type);

        void initCustomTimePicker();

        void VINEdtSetString(String VINEdtext);

        void engineNumEdtSetString(String engineNumEtext);

        void setCarBrandMode();

        void showDialogHint(int hintModel);

        void goneView();

        /**
         * Lets the presenter read back the car data the view currently holds.
         */
        LoveCarData getCarData();

        void setRegistrationTex(String time);

        void setValidityTex(String time);
    }

}
