/*
 * Requests the county list of one city through ListRequestViewModel.
 */
package viewmodel;

import com.dravetix.xiche.business.common.entity.req.GetCountyInfoReq;
import com.dravetix.xiche.business.common.entity.res.GetCountyInfoData;

import app.net.viewmodel.ListRequestViewModel;

/**
 * 区县列表: loads the counties of one city for the store city filter.
 */
public class CountyViewModel extends ListRequestViewModel<GetCountyInfoData> {

    public boolean loadCounties(String cityName) {
        GetCountyInfoReq req = new GetCountyInfoReq();
        req.setCityName(cityName);
        // The reply is parsed as GetCountyInfoData[]; the boolean is whatever loadWithHeader
        // returns, passed straight back to the caller.
        return loadWithHeader("v6_2/carwashStore/getCountyInfo", req, GetCountyInfoData[].class);
    }
}
