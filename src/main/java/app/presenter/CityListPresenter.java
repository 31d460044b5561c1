/*
 * Loads city data for a city list view and flattens it for display. loadCityList checks
 * connectivity, shows loading and requests CityRes. On result code "0000" the success callback
 * turns the grouped city response into one flat list plus a separate hot list, then passes both to
 * addList. Failures, empty results and shown data are reported through manageErroLin with "1", "2"
 * or "3".
 */
package app.presenter;

import app.util.CommonUtils;
import app.util.NetworkUtils;
import contract.CityListContract;

import com.dravetix.xiche.business.common.entity.req.CityReq;
import com.dravetix.xiche.business.common.entity.res.CityLists;
import com.dravetix.xiche.business.common.entity.res.CityRes;
import com.dravetix.xiche.business.common.entity.res.CityeList;

import java.util.ArrayList;
import java.util.List;

public class CityListPresenter extends CityListContract.Presenter {


    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String data, Class clsRes) {
        super.onRequestError(data, clsRes);
        getView().hideLoadding();
        getView().manageErroLin("1");
    }

    @Override
    public void onRequestSuccess(String data, Class clsRes) {
        super.onRequestSuccess(data, clsRes);
        getView().hideLoadding();
        if (CityRes.class == clsRes) {
            CityRes res = CommonUtils.parseJson(data,CityRes.class);
            if (res == null) {
                // A null parse result goes through onRequestError, so the view gets the same
                // hidden loader and "1" state as a failed request.
                onRequestError(data, clsRes);
            } else if (res.getResultCode().equals("0000")) {
                // The list counts as non-empty if either cities or hot cities exist. getCitys()
                // is dereferenced here; a null hot list counts as empty.
                if (res.getData().getCitys().size()>0 || (res.getData().getHots() != null && res.getData().getHots().size()>0)){
                    // New lists are built here rather than handing over the response's own lists;
                    // the hot list stays empty when the server sends none.
                    List<CityeList> listLlist  = new ArrayList<>();
                    List<CityeList> HotList  = new ArrayList<>();
                    if(res.getData().getHots() !=null && res.getData().getHots().size()>0 ){
                        HotList.addAll(res.getData().getHots());
                    }
                    // Flattens the grouped response: groups holding 3 and 2 cities yield one list
                    // of 5, in group order and then city order.
                    for (CityLists s:res.getData().getCitys()){
                        for(CityeList a:s.getCityList()){
                            listLlist.add(a);
                        }
                    }
                    getView().addList(listLlist,HotList);
                    getView().manageErroLin("3");
                }else {
                    getView().manageErroLin("2");
                }
            } else {
                getView().manageErroLin("1");
                CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
            }
        }
    }

    @Override
    public void loadCityList() {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().showLoadding();
            CityReq req = new CityReq();
            request(req, CityRes.class, "v6_2/carwashStore/getCityInfo");
        } else {
            getView().hideLoadding();
            getView().manageErroLin("1");
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }
}
