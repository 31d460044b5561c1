/*
 * Declares the contract for the saved car list. The presenter loads, saves, deletes and updates
 * vehicles and sets the default one, and the view receives lists and errors. Through getListData
 * and getActType the view can also hand its current list and mode back to the presenter.
 */
package contract;

import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

import java.util.List;

public interface CarListContract {
    /**
     * Some view methods take a position, so the view and presenter index the same list; after a
     * delete or a default change, positions refer to that shared list.
     */
    @SuppressWarnings("RedundantModifier")
    public interface CarListView extends LoadingView {
        // 添加车辆数据列表
        void addDataList(List<LoveCarData> datas);

        // 显示错误信息
        void manageErroLin(String message);

        // 获取车辆数据列表
        List<LoveCarData> getListData();

        // 获取操作类型
        String getActType();

        // 删除默认车辆
        void deleteDefaultVehicle(int posion);

        // 选择默认车辆
        void seleteDefaultVehicle(int posion);

        // 删除车辆数据列表
        void delListData();

        // 设置是否有数据变更
        void setIsChange(boolean b);

        // 返回上一页
        void backAct();
    }

    public abstract class CarListPresenter extends BasePresenter<CarListView> {
        // 加载车辆列表
        public abstract void loadVehicleList();

        // 设置默认车辆
        public abstract void setDefaultVehicle(int position, List<LoveCarData> datas);

        // 删除车辆
        public abstract void deleteVehicle(String id, int position);

        // 保存车辆信息
        public abstract void saveVehicle(String content, int contentRawType);

        // 更新车辆列表
        public abstract void updateVehicleList(int position, List<LoveCarData> listDatas);

        /**
         * Unlike setDefaultVehicle and updateVehicleList it takes no list, so its answer can only
         * come from state the presenter already holds.
         */
        public abstract boolean hasDefaultVehicle();
    }
}
