/*
 * Wraps a response whose data holds a list of evaluation labels and a tip bean for a draw prompt
 * and a pop-up. The tip bean derives h5Content, an HTML copy of evaPopTip in which each keyword
 * from evaPopKeywords is wrapped in a colored font tag. h5Content has no setter: setEvaPopKeywords
 * rebuilds it from the current tip and keywords, and getH5Content triggers that rebuild before
 * returning. As a result, the output does not depend on which of the two setters ran first.
 */
package com.dravetix.xiche.business.store.res;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.io.Serializable;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Describe:评论类型和说明 相应布局
 */
public class CWLabeRes extends HttpResHeader {

    private CWLabeDataRes data;



    public CWLabeDataRes getData() {
        return data;
    }

    public void setData(CWLabeDataRes data) {
        this.data = data;
    }

    public static class CWLabeDataRes implements Serializable {

        private List<CWLabelList> labelBeans;
        private EvaluateTipBean evaluateTipBean;

        public EvaluateTipBean getEvaluateTipBean() {
            return evaluateTipBean;
        }

        public void setEvaluateTipBean(EvaluateTipBean evaluateTipBean) {
            this.evaluateTipBean = evaluateTipBean;
        }

        public List<CWLabelList> getLabelBeans() {
            return labelBeans;
        }

        public void setLabelBeans(List<CWLabelList> labelBeans) {
            this.labelBeans = labelBeans;
        }

    }


    public static class EvaluateTipBean implements Serializable {

        private String evaDrawUrl;
        private String evaDrawImg;
        private String evaDrawSubtitle;
        private String evaDrawBtn;
        private String evaDrawTitle;
        private String h5Content;
        public String getEvaDrawBtn() {
            return evaDrawBtn;
        }

        public String getEvaDrawImg() {
            return evaDrawImg;
        }

        public String getEvaDrawSubtitle() {
            return evaDrawSubtitle;
        }

        public String getEvaDrawTitle() {
            return evaDrawTitle;
        }

        public String getEvaDrawUrl() {
            return evaDrawUrl;
        }

        public String getEvaPopKeywords() {
            return evaPopKeywords;
        }

        public String getEvaPopTip() {
            return evaPopTip;
        }

        public String getEvaPopTitle() {
            return evaPopTitle;
        }

        public String getH5Content() {
            // The text is rebuilt on every read, so a tip set after the keywords is still
            // highlighted, and each call repeats the regex work.
            setEvaPopKeywords(evaPopKeywords);
            return h5Content;
        }

        private String evaPopTip;
        private String evaPopTitle;
        private String evaPopKeywords;

        public boolean isEnableDraw() {
            return enableDraw;
        }

        public void setEnableDraw(boolean enableDraw) {
            this.enableDraw = enableDraw;
        }

        private boolean enableDraw;

        public void setEvaDrawBtn(String evaDrawBtn) {
            this.evaDrawBtn = evaDrawBtn;
        }

        public void setEvaDrawImg(String evaDrawImg) {
            this.evaDrawImg = evaDrawImg;
        }

        public void setEvaDrawSubtitle(String evaDrawSubtitle) {
            this.evaDrawSubtitle = evaDrawSubtitle;
        }

        public void setEvaDrawTitle(String evaDrawTitle) {
            this.evaDrawTitle = evaDrawTitle;
        }

        public void setEvaDrawUrl(String evaDrawUrl) {
            this.evaDrawUrl = evaDrawUrl;
        }

        // 关键词为 ["a","b"] 形式的字符串，在提示文字中将其逐个标红生成 h5Content
        public void setEvaPopKeywords(String evaPopKeywords) {
            this.evaPopKeywords = evaPopKeywords;
            // The assignment inside the condition resets h5Content to the raw tip before any
            // check. A null or empty tip therefore gives a null or empty h5Content, while missing
            // keywords or a one-character keyword string such as "[" give the plain tip.
            if(TextUtils.isEmpty(h5Content = evaPopTip)
                    || TextUtils.isEmpty(evaPopKeywords)
                    || evaPopKeywords.length() <= 1){
                return;
            }

            // Drops the first and last characters (the brackets) and splits on commas, so
            // ["fast","clean"] becomes "fast" and "clean" with quotes that the loop then strips. A
            // space after a comma stays part of the next keyword, and "[]" gives one empty entry,
            // which is skipped.
            String s = evaPopKeywords.substring(1);
            String[]split = s.substring(0, s.length() - 1).split(",");
            for(int i = 0 ; i < split.length ; i++){
                try {
                    split[i] = split[i].replaceAll("\"","");
                    if (split[i].isEmpty()) {
                        continue;
                    }
                    // Each keyword is applied as a regular expression to the text built so far.
                    // With the tip "fast and clean", the result is <font
                    // color='#FF5400'>fast</font> and <font color='#FF5400'>clean</font>. A
                    // keyword that is not a valid pattern throws PatternSyntaxException, which is
                    // caught so that only that keyword is skipped.
                    h5Content = h5Content.replaceAll(split[i],"<font color='#FF5400'>"+ split[i] + "</font>");
                }catch (PatternSyntaxException e){
                }
            }

        }

        public void setEvaPopTip(String evaPopTip) {
            this.evaPopTip = evaPopTip;
        }

        public void setEvaPopTitle(String evaPopTitle) {
            this.evaPopTitle = evaPopTitle;
        }


    }
}
