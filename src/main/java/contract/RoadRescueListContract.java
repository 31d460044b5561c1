/*
 * Declares the contract for the road rescue order list. The presenter loads a page, confirms or
 * deletes an item, and the view shows pages, cancel and call dialogs, phone calls, refresh and
 * errors.
 */
package contract;

import com.dravetix.xiche.business.roadrescue.res.MyRoadHelpsDataLists;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

import java.util.List;

public interface RoadRescueListContract {
    /**
     * getOrderList pairs the items with pagenum, so the view can decide whether to replace or
     * append. getUrlpath lets the presenter read the request path from the view.
     */
    @SuppressWarnings("RedundantModifier")
    public interface RoadRescueListView extends LoadingView {
        // 显示路救人员的订单列表
        void getOrderList(List<MyRoadHelpsDataLists> datas, int pagenum);

        // 显示取消订单对话框
        void cacelDialog();

        // 显示呼叫司机对话框
        void callDriverDialog();

        // 执行打电话操作
        void callPhone(String phone);

        // 隐藏刷新控件
        void hidePullToRefreshView();

        // 如果加载的是第一页,是否减1
        void isNoPageOneSubtraction();

        // 获取URL路径
        String getUrlpath();

        // 刷新列表
        void refresh();

        // 显示错误信息
        void manageErroLin(String message);
    }

    /**
     * loadRescueOrders takes a page number, while confirm and delete take the whole
     * MyRoadHelpsDataLists item rather than an id.
     */
    public abstract class RoadRescueListPresenter extends BasePresenter<RoadRescueListView> {
        // 加载我的路救人员订单
        public abstract void loadRescueOrders(int pagerId);

        // 确认求救订单
        public abstract void confirmRescueOrder(MyRoadHelpsDataLists dataLists);

        // 删除求救订单
        public abstract void deleteRescueOrder(MyRoadHelpsDataLists dataLists);
    }
}
