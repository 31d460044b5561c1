/*
 * Only groups the nested view model, which adds nothing beyond fixing ListRequestViewModel's item
 * type to GetCategoryInfoData.
 */
package app.carwash;

import com.dravetix.xiche.business.carwash.res.GetCategoryInfoData;

import app.net.viewmodel.ListRequestViewModel;

/**
 * Holder of the car-wash category view model
 */
public class CategoryModel {

    public static class CategoryViewModel extends ListRequestViewModel<GetCategoryInfoData> {
    }
}
