/*
 * Extends the car record LoveCarData with a local error message, error code and update-button
 * flag, and builds lists of this type from lists of plain records one element at a time.
 */
package com.dravetix.xiche.business.car.javabean;

import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;

public class LocalloveCarData extends LoveCarData {
    private String errorMsg;
    /**
     * Starts at -1 and keeps that value until setErrorCode or the three-argument setErrorMsg
     * replaces it.
     */
    private int errorCode = -1;
    private boolean isShowUpdateBtn = false;

    /**
     * Returns null for a null list and an empty list for an empty one, keeping input order
     * otherwise. Each element is built by passing the source item to CommonUtils.toJson2 and
     * handing that result, with LocalloveCarData.class, to CommonUtils.parseJson.
     */
    public static List<LocalloveCarData> transformLocalloveCarData(List<LoveCarData> loveCarDataList){
        if(loveCarDataList == null){
            return null;
        }
        List<LocalloveCarData> list = new ArrayList<>();
        for(int i=0;i<loveCarDataList.size();i++){
            list.add(CommonUtils.parseJson(CommonUtils.toJson2(loveCarDataList.get(i)),LocalloveCarData.class));
        }
        return list;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isShowUpdateBtn() {
        return isShowUpdateBtn;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Sets code, button flag and message together, while the one-argument overload below changes
     * only the message.
     */
    public void setErrorMsg(int errorCode,boolean isShowUpdateBtn,String errorMsg) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.isShowUpdateBtn = isShowUpdateBtn;
    }

    public void setShowUpdateBtn(boolean showUpdateBtn) {
        isShowUpdateBtn = showUpdateBtn;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
