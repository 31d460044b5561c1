/*
 * Holds only a nested view model whose response type is StoreTypeRes; all loading behaviour comes
 * from BaseResponseViewModel.
 */
package app.store;

import com.dravetix.xiche.business.carwash.res.StoreTypeRes;

import app.net.viewmodel.BaseResponseViewModel;

/**
 * View model of the store filter's parameter list (store types, chains, stations, opening state).
 */
public class StoreParamModel {

    public static class StoreParamViewModel extends BaseResponseViewModel<StoreTypeRes> {
    }
}
