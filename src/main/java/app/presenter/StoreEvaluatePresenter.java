/*
 * Loads and filters store evaluations for a paged evaluation list view. loadEvaluateLabel turns
 * label data into a selectable label list. loadEvaluateDetail marks the chosen label and tells the
 * view whether it is a rating filter or a label filter. loadEvaluateList sends the page request,
 * and onRequestSuccess parses the response. Every failure path hides the pull-to-refresh view,
 * passes "1" to manageErroLin and calls isNoPageOneSubtraction.
 */
package app.presenter;

import android.text.TextUtils;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import contract.StoreEvaluateLabelContract;

import com.dravetix.xiche.business.store.req.EvaluateDetailListReq;
import com.dravetix.xiche.business.store.res.EvaluateDetailListRes;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;
import com.dravetix.xiche.business.store.res.StoreEvaluteLabelDetailBeanList;

import java.util.ArrayList;
import java.util.List;

public class StoreEvaluatePresenter extends StoreEvaluateLabelContract.Presenter {
    @Override
    public void onAttachView() {
    }

    @Override
    public void onDetachView() {
    }

    @Override
    public void onRequestError(String msg, Class clsRes) {
        super.onRequestError(msg, clsRes);
        getView().hidePullToRefreshView();
        getView().manageErroLin("1");
        getView().isNoPageOneSubtraction();
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String data, Class clsRes) {
        super.onRequestSuccess(data, clsRes);
        getView().hideLoadding();
        if (EvaluateDetailListRes.class == clsRes) {
            EvaluateDetailListRes res = CommonUtils.parseJson(data, EvaluateDetailListRes.class);
            if (res == null) {
                onRequestError(data, clsRes);
            }else if (res.getResultCode().equals("0000")) {
                // The total count is parsed from a string, so a non-numeric value throws
                // NumberFormatException here. An empty page passes "2" and a non-empty one passes
                // "3".
                getView().getEvaluateDetailList(res.getData().getStoreEvaluteContentsBeanList(),Integer.parseInt(res.getData().getTotalCount()));
                if (res.getData().getStoreEvaluteContentsBeanList().size()==0){
                    getView().manageErroLin("2");
                }else {
                    getView().manageErroLin("3");
                }
                getView().hidePullToRefreshView();
            } else {
                getView().hidePullToRefreshView();
                getView().manageErroLin("1");
                getView().isNoPageOneSubtraction();
                CommonUtils.showToast(getBaseActivity(),res.getResultDesc());
            }
        }

    }

    @Override
    public void loadEvaluateLabel(StoreEvaluateLabelData dataBean) {
        List<StoreEvaluteLabelDetailBeanList> beanLists = new ArrayList<>();
        // Three fixed entries come first, with codes "all", "good" and "bad" and their counts
        // turned into strings. The server's own labels follow, so two server labels give a list of
        // five.
        StoreEvaluteLabelDetailBeanList beanList1 = new StoreEvaluteLabelDetailBeanList("all", "全部", dataBean.getStoreEvaluteRatingBean().getAllEvalute() + "");
        StoreEvaluteLabelDetailBeanList beanList2 = new StoreEvaluteLabelDetailBeanList("good", "好评", dataBean.getStoreEvaluteRatingBean().getGoodEvalute() + "");
        StoreEvaluteLabelDetailBeanList beanList3 = new StoreEvaluteLabelDetailBeanList("bad", "差评", dataBean.getStoreEvaluteRatingBean().getBadEvalute() + "");
        beanLists.add(beanList1);
        beanLists.add(beanList2);
        beanLists.add(beanList3);
        beanLists.addAll(dataBean.getStoreEvaluteLabelDetailBeanList());
        getView().getEvaluteLabel(beanLists);
    }

    @Override
    public void loadEvaluateDetail(List<StoreEvaluteLabelDetailBeanList> beanLists, String labelCode) {
        // Marks every entry whose code equals labelCode with "1" and all others with "0", changing
        // the entries of the caller's list in place.
        for (int i = 0;i<beanLists.size();i++){
            if (beanLists.get(i).getLabelCode().equals(labelCode)){
                beanLists.get(i).setIsClick("1");
            }else {
                beanLists.get(i).setIsClick("0");
            }
        }
        // The three fixed codes go to the view as a rating code with no label; any other code is a
        // label with no rating. For example, "good" gives ("good", null) and a server label code
        // gives (null, code).
        if (labelCode.equals("all")){
            getView().setRatingLabelCode(labelCode,null);
        }else if (labelCode.equals("good")){
            getView().setRatingLabelCode(labelCode,null);
        }else if (labelCode.equals("bad")){
            getView().setRatingLabelCode(labelCode,null);
        }else{
            getView().setRatingLabelCode(null,labelCode);
        }

    }

    @Override
    public void loadEvaluateList(String shopCode, String ratingCode, String labelCode, int pageNum, boolean isContent, boolean isPicture) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            if (TextUtils.isEmpty(shopCode)) {
                CommonUtils.showToast(getBaseActivity(),"门店信息有误请选择其他门店或联系客服");
                getView().hidePullToRefreshView();
                getView().manageErroLin("1");
                getView().isNoPageOneSubtraction();
                return;
            }
            EvaluateDetailListReq req = new EvaluateDetailListReq();
            req.setShopCode(shopCode);
            // Empty rating and label codes are left unset on the request rather than sent as empty
            // strings.
            if (!TextUtils.isEmpty(ratingCode)) {
                req.setRatingCode(ratingCode);
            }
            if (!TextUtils.isEmpty(labelCode)){
                req.setLabelCode(labelCode);
            }
            // The two flags map to "1" or "0" for showContents and showMaintian; the page size is
            // fixed at 10 and pageNum is sent as a string.
            if (isContent){
                req.setShowContents("1");
            }else {
                req.setShowContents("0");
            }

            if (isPicture){
                req.setShowMaintian("1");
            }else {
                req.setShowMaintian("0");
            }

            req.setPageNum(pageNum + "");
            req.setPageSize("10");
            // Loading is shown only once validation has passed and the request is about to be
            // sent.
            getView().showLoadding();
            request(req, EvaluateDetailListRes.class, "v6_1/storeEvaluate/storeEvaluateDetailList");
        } else {
            getView().hidePullToRefreshView();
            getView().manageErroLin("1");
            getView().isNoPageOneSubtraction();
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }

    }
}
