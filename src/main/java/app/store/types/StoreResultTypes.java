/*
 * Groups empty static subclasses, each binding one store-related response type to one of three
 * generic view model bases. This gives each request kind its own concrete class to create and
 * observe, while all behaviour comes from the chosen base class.
 */
package app.store.types;

import com.dravetix.xiche.business.store.res.EvaluateDetailListData;
import com.dravetix.xiche.business.store.res.RefundStoreListRes;
import com.dravetix.xiche.business.store.res.RefundVoucherRes;
import com.dravetix.xiche.business.store.res.StoreActivityQueryRes;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;
import com.dravetix.xiche.business.store.res.StoreServiceTRes;
import com.dravetix.xiche.business.transfer.res.SearchStoreData;

import app.net.viewmodel.BaseResponseViewModel;
import app.net.viewmodel.HeaderRequestViewModel;
import app.net.viewmodel.ListRequestViewModel;

/**
 * Description :请求类型返回结果的实体类封装
 */
public class StoreResultTypes {
    /**门店评价标签*/
    public static class StoreEvaluateLabelType extends BaseResponseViewModel<StoreEvaluateLabelData> {

    }

    /**门店服务内容*/
    public static class StoreServiceType extends HeaderRequestViewModel<StoreServiceTRes> {
    }
    /**搜索门店*/
    public static class SearchStoreType extends ListRequestViewModel<SearchStoreData> {
    }

    /**
     * Concrete BaseResponseViewModel for StoreActivityQueryRes; it adds no members of its own.
     */
    public static class StoreActivityQueryType extends BaseResponseViewModel<StoreActivityQueryRes> {
    }

    /**
     * Concrete BaseResponseViewModel for RefundVoucherRes, with no added members.
     */
    public static class RefundVoucherType extends BaseResponseViewModel<RefundVoucherRes> {
    }


    /**
     * Concrete BaseResponseViewModel for RefundStoreListRes, with no added members.
     */
    public static class RefundStoreListType extends BaseResponseViewModel<RefundStoreListRes> {
    }

    /**
     * Concrete BaseResponseViewModel for EvaluateDetailListData; it adds no members of its own.
     */
    public static class EvaluateDetailListType extends BaseResponseViewModel<EvaluateDetailListData> {

    }


}
