/*
 * Backs a car edit screen: it checks form input, sends add, update and delete requests to the
 * personal car endpoints, and passes their responses back to the view. submitCar and updateCar run
 * nearly the same field checks and then call request with a request object, a response class and
 * an endpoint path. The base class later calls onRequestSuccess or onRequestError, and those
 * methods pick a branch by the response class given to request. Each successful add, update or
 * delete ends in initData, which sends two broadcasts. clearCarInfo starts licence recognition,
 * whose callback fills the plate, VIN and engine fields, while loadCarInfo fills the form from the
 * view's car data or from the saved city.
 */
package app.presenter;

import android.text.TextUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.req.CarAddReq;
import com.dravetix.xiche.business.car.javabean.req.LoveCarDeleteReq;
import com.dravetix.xiche.business.car.javabean.req.UpdateCarReq;
import com.dravetix.xiche.business.car.javabean.res.BrandInfosRes;
import com.dravetix.xiche.business.car.javabean.res.CarAddRes;
import com.dravetix.xiche.business.car.javabean.res.LoveCarDeleteRes;
import com.dravetix.xiche.business.car.javabean.res.OcrVehicleLicense;
import com.dravetix.xiche.business.car.javabean.res.UpdateCarRes;
import com.dravetix.xiche.business.common.entity.res.CityInfo;

import app.util.AppLog;
import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;
import app.storage.StorageUtils;
import contract.CarInfoContract;
import ocr.OcrHelper;
import app.init.StatsReporter;

import java.util.List;
import java.util.Map;

public class CarEditPresenter extends CarInfoContract.Presenter {
    @Override
    public void onRequestError(String url, Class clazz) {
        // The base presenter handles the failure first, and then the loading indicator is hidden
        // whatever the request type.
        super.onRequestError(url, clazz);
       getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String url, Class clazz) {
        super.onRequestSuccess(url, clazz);
        // Loading is hidden before the branch is chosen, so it also clears when parsing fails
        // below.
        getView().hideLoadding();
        // The url argument is the text given to parseJson, so each branch parses it as the
        // response class that matches the one passed to request.
        if (CarAddRes.class == clazz){
            CarAddRes carAddRes = CommonUtils.parseJson(url,CarAddRes.class);
            if (null == carAddRes){
                // A response that cannot be parsed goes to onRequestError, which hides loading
                // again and lets the base class report the failure.
                onRequestError(url, clazz);
                return;
            }
            // Only the result code "0000" takes the success path; any other code shows the
            // server's resultDesc as a toast and leaves the view unchanged.
            if (carAddRes.getResultCode().equals("0000")){
                // The view gets the returned car data first, then initData sends the refresh
                // broadcasts, then the stats task runs.
                getView().addResult(carAddRes.getData());
                initData();
                StatsReporter.runInitTask(CNApplication.getInstance(), 13, null);
            }else{
                CommonUtils.showToast(getBaseActivity(),carAddRes.getResultDesc());
            }
        }else if (LoveCarDeleteRes.class == clazz){
            LoveCarDeleteRes loveCarDeleteRes = CommonUtils.parseJson(url,LoveCarDeleteRes.class);
            if (null == loveCarDeleteRes){
                onRequestError(url, clazz);
                return;
            }
            if (loveCarDeleteRes.getResultCode().equals("0000")){
                // delResult takes no payload, so the view must already know which car was removed.
                getView().delResult();
                CommonUtils.sendPeccancyBroadcast(getBaseActivity());
                initData();
                StatsReporter.runInitTask(CNApplication.getInstance(), 13, null);
            }else{
                CommonUtils.showToast(getBaseActivity(),loveCarDeleteRes.getResultDesc());
            }
        }else if (UpdateCarRes.class == clazz){
            UpdateCarRes updateCarRes = CommonUtils.parseJson(url,UpdateCarRes.class);
            if (null == updateCarRes){
                onRequestError(url, clazz);
                return;
            }
            if (updateCarRes.getResultCode().equals("0000")){
                getView().updateResult(updateCarRes.getData());
                initData();
                StatsReporter.runInitTask(CNApplication.getInstance(), 13, null);
            }else{
                CommonUtils.showToast(getBaseActivity(),updateCarRes.getResultDesc());
            }
        }
    }

    @Override
    public void submitCar(String id,String attribution,String carNumber, String carBrandCode, BrandInfosRes.LocalUpdateBran localUpdateBran, String modelCode, String vin,String engine,boolean isSelected,String carDate,String yearDate,String tag, String extend, String couponId) {
        if (TextUtils.isEmpty(attribution)){
            CommonUtils.showToast(getBaseActivity(),"请选择车辆所属地区");
        }
        //是否符合车牌号规范
        if (!CommonUtils.isValidPlate((attribution + carNumber).trim().toUpperCase())) {
            CommonUtils.showToast(getBaseActivity(), "请输入正确的车牌号");
            return ;
        }
        // Brand and model codes gate every later step; if either is empty, only the brand toast in
        // the else branch is shown.
        if (!TextUtils.isEmpty(carBrandCode) && !TextUtils.isEmpty(modelCode)){
        if ((TextUtils.equals(tag, "indexQTV") || TextUtils.equals(tag, "indexES") || TextUtils.equals(tag, "isQTVF")) && (TextUtils.isEmpty(vin.trim()) || vin.trim().length() < 5)){
            CommonUtils.showToast(getBaseActivity(),"请输入正确的车架号");
            return;
        }
        if ((TextUtils.equals(tag, "indexQTV") || TextUtils.equals(tag, "indexES") || TextUtils.equals(tag, "isQTVF")) && (TextUtils.isEmpty(engine.trim()) || engine.trim().length() < 5)){
            CommonUtils.showToast(getBaseActivity(),"请输入正确的发动机号");
            return;
        }
        // For other tags the engine number is optional, but a short non-empty one is rejected,
        // e.g. "12ab" fails while an empty field passes.
        if (!TextUtils.equals(tag, "indexQTV") && !TextUtils.equals(tag, "indexES") && !TextUtils.equals(tag, "isQTVF") && !TextUtils.isEmpty(engine.trim()) && engine.trim().length() < 5){
            CommonUtils.showToast(getBaseActivity(),"请输入正确的发动机号");
            return;
        }
        // The placeholder "请选择" counts as no date, both here and when the dates are copied into
        // the request.
        if (TextUtils.equals(tag, "indexES") && (TextUtils.isEmpty(carDate) || carDate.equals("请选择"))){
            CommonUtils.showToast(getBaseActivity(),"请填写注册时间");
            return;
        }
        if (TextUtils.equals(tag, "indexES") && (TextUtils.isEmpty(yearDate) || yearDate.equals("请选择"))){
            CommonUtils.showToast(getBaseActivity(),"请填写检验有效时间");
            return;
        }
        // Loading is shown only once every check has passed and the device is online; the offline
        // branch hides it and shows a toast.
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())){
            getView().showLoadding();
            UpdateCarReq updateCarReq = new UpdateCarReq();
            updateCarReq.setId(id);
            updateCarReq.setAttribution(attribution);
            updateCarReq.setPlateNumber((attribution + carNumber).trim().toUpperCase());
            updateCarReq.setBrandCode(carBrandCode);
            updateCarReq.setModelCode(modelCode);
            // Optional fields are set only when non-empty, and VIN and engine numbers are sent
            // trimmed and upper-cased.
            if (!TextUtils.isEmpty(couponId))
            updateCarReq.setCouponId(couponId);
            if (!TextUtils.isEmpty(vin.trim()))
                updateCarReq.setVinNo(vin.trim().toUpperCase());
            if (!TextUtils.isEmpty(engine.trim()))
                updateCarReq.setEngineNo(engine.trim().toUpperCase());
            // State is always sent as "1", and isDefault becomes "1" or "0" from the selection
            // flag.
            updateCarReq.setState("1");
            if (isSelected){
                updateCarReq.setIsDefault("1");
            }else{
                updateCarReq.setIsDefault("0");
            }
            if (!TextUtils.isEmpty(carDate) && !carDate.equals("请选择"))
                updateCarReq.setRegisterDate(carDate);
            if (!TextUtils.isEmpty(yearDate) && !yearDate.equals("请选择"))
                updateCarReq.setValidityDate(yearDate);
            // Year and displacement are sent only when brand details were chosen; the extend text,
            // if any, becomes the brand description.
            if (null != localUpdateBran){
                updateCarReq.setCarYear(localUpdateBran.getYear());
                updateCarReq.setDisplacement(localUpdateBran.getDisplacement());
            }
            if (!TextUtils.isEmpty(extend)){
                updateCarReq.setBrandDesc(extend);
            }
            // The reply is handled by the UpdateCarRes branch of onRequestSuccess.
            request(updateCarReq,UpdateCarRes.class, "v6_1/personcar/update");
        }else{
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
        } else {
            CommonUtils.showToast(getBaseActivity(),"请选择爱车品牌");
        }
    }

    @Override
    public void selectPosition(int position) {
        if (position == 1){
            getView().showDialogHint(R.mipmap.cjhhint);
        }else if (position == 2){
            getView().showDialogHint(R.mipmap.fdjhint);
        }else if (position == 3){
            getView().showDialogHint(R.mipmap.zcrqhint);
        }else if (position == 4){
            getView().showDialogHint(R.mipmap.jyjlhint);
        }
    }

    @Override
    public void initData() {
        CommonUtils.sendCarRefreshBroadcast(getBaseActivity());
        //发送广播
        CommonUtils.sendPeccancyBroadcast(getBaseActivity());
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public String getCarBrandCode(String code) {
        List<CityInfo> cityInfo = SpUtil.getList("citysJson", CityInfo.class);
        String province = "沪";
        if (cityInfo == null)
            return province;
        for (CityInfo city : cityInfo ){
            if (city.getCode().equals(code)) {
                province = city.getJc();
                break;
            }
        }
        return province;
    }

    @Override
    public void clearCarInfo() {
        getView().showLoadding();
        OcrHelper.recognizeLicense(getBaseActivity(), StorageUtils.getCacheDir(getBaseActivity().getApplication()).getAbsolutePath(), this::recognizeLicenseResult);
    }

    @Override
    public boolean isCarInfoComplete() {
        if (getView().getCarData() == null)
            return false;
        return true;
    }

    @Override
    public void updateCar(String attribution, String carNumber, String carBrandCode, BrandInfosRes.LocalUpdateBran localUpdateBran, String vin, String engine, boolean isSelected, String carDate, String yearDate, String tag, String modelCode, String couponId) {
        if (TextUtils.isEmpty(attribution)){
            CommonUtils.showToast(getBaseActivity(),"请选择车辆所属地区");
        }
        //是否符合车牌号规范
        if (!CommonUtils.isValidPlate((attribution + carNumber).trim().toUpperCase())) {
            CommonUtils.showToast(getBaseActivity(), "请输入正确的车牌号");
            return ;
        }
        // The null check on localUpdateBran protects the later reads of its product id, year and
        // displacement.
        if (!TextUtils.isEmpty(carBrandCode) && null != localUpdateBran && !TextUtils.isEmpty(localUpdateBran.getProductId())){
            if ((TextUtils.equals(tag, "indexQTV") || TextUtils.equals(tag, "indexES") || TextUtils.equals(tag, "isQTVF")) && (TextUtils.isEmpty(vin.trim()) || vin.trim().length() < 5)){
                CommonUtils.showToast(getBaseActivity(),"请输入正确的车架号");
                return;
            }
            if ((TextUtils.equals(tag, "indexQTV") || TextUtils.equals(tag, "indexES") || TextUtils.equals(tag, "isQTVF")) && (TextUtils.isEmpty(engine.trim()) || engine.trim().length() < 5)){
                CommonUtils.showToast(getBaseActivity(),"请输入正确的发动机号");
                return;
            }
            if (!TextUtils.equals(tag, "indexQTV") && !TextUtils.equals(tag, "indexES") && !TextUtils.equals(tag, "isQTVF") && !TextUtils.isEmpty(engine.trim()) && engine.trim().length() < 5){
                CommonUtils.showToast(getBaseActivity(),"请输入正确的发动机号");
                return;
            }
            if (TextUtils.equals(tag, "indexES") && (TextUtils.isEmpty(carDate) || carDate.equals("请选择"))){
                CommonUtils.showToast(getBaseActivity(),"请填写注册时间");
                return;
            }
            if (TextUtils.equals(tag, "indexES") && (TextUtils.isEmpty(yearDate) || yearDate.equals("请选择"))){
                CommonUtils.showToast(getBaseActivity(),"请填写检验有效时间");
                return;
            }
            if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())){
                getView().showLoadding();
                CarAddReq carAddReq = new CarAddReq();
                // Here the modelCode argument fills the brand description, not the model code.
                if (!TextUtils.isEmpty(modelCode))
                    carAddReq.setBrandDesc(modelCode);
                carAddReq.setAttribution(attribution);
                carAddReq.setPlateNumber((attribution + carNumber).trim().toUpperCase());
                carAddReq.setBrandCode(carBrandCode);
                carAddReq.setModelCode(localUpdateBran.getProductId());
                carAddReq.setCarYear(localUpdateBran.getYear());
                carAddReq.setDisplacement(localUpdateBran.getDisplacement());
                if (isSelected){
                    carAddReq.setIsDefault("1");
                }else{
                    carAddReq.setIsDefault("0");
                }
                if (!TextUtils.isEmpty(couponId))
                carAddReq.setCouponId(couponId);
                if (!TextUtils.isEmpty(vin.trim()))
                    carAddReq.setVinNo(vin.trim().toUpperCase());
                if (!TextUtils.isEmpty(engine.trim()))
                    carAddReq.setEngineNo(engine.trim().toUpperCase());
                if (!TextUtils.isEmpty(carDate) && !carDate.equals("请选择"))
                    carAddReq.setRegisterDate(carDate);
                if (!TextUtils.isEmpty(yearDate) && !yearDate.equals("请选择"))
                    carAddReq.setValidityDate(yearDate);
                // The reply is handled by the CarAddRes branch of onRequestSuccess.
                request(carAddReq, CarAddRes.class, "v6_1/personcar/add");

            }else{
                getView().hideLoadding();
                CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            }


        }else{
            CommonUtils.showToast(getBaseActivity(),"请选择爱车品牌");
        }
    }

    @Override
    public void deleteCar(String id) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())){
            getView().showLoadding();
            LoveCarDeleteReq loveCarDeleteReq = new LoveCarDeleteReq();
            loveCarDeleteReq.setId(id);
            request(loveCarDeleteReq, LoveCarDeleteRes.class,"v6_1/personcar/del");
        }else{
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }

    @Override
    public void loadCarInfo() {
        if (isCarInfoComplete()){//有车辆信息加载数据
          String platnumber = "";
            String province = "";
             if (!TextUtils.isEmpty(getView().getCarData().getPlateNumber())&& getView().getCarData().getPlateNumber().length() > 0){
                 province = getView().getCarData().getPlateNumber().substring(0, 1);
                 platnumber = getView().getCarData().getPlateNumber().substring(1);
             }else{
                 province = "沪";
             }

            getView().provinceCodeTexSetString(province);
            getView().plateNumEdtSetString(platnumber);
            String brandName =  getView().getCarData().getBrandName();
            if (!TextUtils.isEmpty(getView().getCarData().getModelName())){
                brandName = brandName + " " + getView().getCarData().getModelName();
            }
            if (!TextUtils.isEmpty(getView().getCarData().getBrandDesc()))
                brandName = brandName + " " + getView().getCarData().getBrandDesc();
            getView().carSeriesTexSetString(brandName);
            getView().setCarBrandMode();
            getView().VINEdtSetString(getView().getCarData().getVinNo());
            getView().engineNumEdtSetString(getView().getCarData().getEngineNo());
            getView().setRegistrationTex(getView().getCarData().getRegisterDate());
            getView().setValidityTex(getView().getCarData().getValidityDate());
        }else{
            getView().goneView();//没车辆信息，隐藏view
            String code = getCarBrandCode(SpUtil.getString("cityCode"));
            getView().provinceCodeTexSetString(code);
        }
    }


    /**
     * 识别行驶证结果
     * @param result
     */
    private void recognizeLicenseResult(int resultType,String result) {
        // The recognition callback can arrive after the activity is gone, so it returns without
        // touching the view.
        if (CommonUtils.isActivityGone(getBaseActivity()))
            return;

        // Tracks whether any field was filled; if none was, including when recognition did not
        // succeed, a toast asks the user to scan again or type the values.
        boolean isFillVehicle = false;
        if(resultType == OcrHelper.RESULT_SUCCESS){
            AppLog.logVerbose("----------行驶证识别："+result);
            OcrVehicleLicense theBean = CommonUtils.parseJson(result, OcrVehicleLicense.class);
            if (theBean == null)
                return;

            Map<String, OcrVehicleLicense.Result> theResult = theBean.getWords_result();
            if(theResult == null || theResult.size() == 0)
                return;

            // Keys are matched against the licence field labels for plate number, VIN and engine
            // number.
            for(String key : theResult.keySet()){
                if(key.equals("号牌号码")){
                    String licence = theResult.get(key).getWords();
                    // A plate needs more than 2 characters: the first goes to the province and the
                    // rest to the number, e.g. "沪A12345" gives "沪" and "A12345", while "沪A" is
                    // ignored.
                    if(!TextUtils.isEmpty(licence) && licence.length() > 2){
                        isFillVehicle = true;
                        getView().provinceCodeTexSetString(licence.substring(0,1));
                        getView().plateNumEdtSetString(licence.substring(1));
                    }
                }
                if(key.equals("车辆识别代号")){
                    String VINNum = theResult.get(key).getWords();
                    if(!TextUtils.isEmpty(VINNum)){
                        isFillVehicle = true;
                        getView().VINEdtSetString(VINNum);
                    }
                }
                if(key.equals("发动机号码")){
                    String enginNum = theResult.get(key).getWords();
                    if(!TextUtils.isEmpty(enginNum)) {
                        isFillVehicle = true;
                        getView().engineNumEdtSetString(enginNum);
                    }
                }
            }
        }
        if(!isFillVehicle){
            CommonUtils.showToast(getBaseActivity(), "请重新扫描或手动输");
        }
        getView().hideLoadding();

    }

}
