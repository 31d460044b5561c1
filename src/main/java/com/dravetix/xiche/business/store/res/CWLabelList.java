package com.dravetix.xiche.business.store.res;

import java.io.Serializable;

/**
 * A single review label. isClick holds the selection state.
 */
public class CWLabelList implements Serializable{
    /**
     * score : 1
     * isClick :
     * labelCode : 00
     * labelName : 外观细致
     */
    private String score;
    private String isClick;
    private String labelCode;
    private String labelName;

    /**
     * Never returns null. With null input it returns an empty label, otherwise name, code and
     * isClick are copied from the argument; the detail bean has no score, so score stays null.
     */
    public static CWLabelList getCWLabelList(StoreEvaluteLabelDetailBeanList labelDetailBeanList){
        CWLabelList mCWLabelList = new CWLabelList();
        if(labelDetailBeanList != null){
            mCWLabelList.setScore(mCWLabelList.getScore());
            mCWLabelList.setLabelName(labelDetailBeanList.getLabelName());
            mCWLabelList.setLabelCode(labelDetailBeanList.getLabelCode());
            mCWLabelList.setIsClick(labelDetailBeanList.getIsClick());
        }
        return mCWLabelList;
    }

    public String getIsClick() {
        return isClick;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getScore() {
        return score;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
