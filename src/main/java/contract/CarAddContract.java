/*
 * Declares the contract for picking a car to add, pairing a presenter typed to one view with that
 * view's list, error, index and back callbacks.
 */
package contract;

import com.dravetix.xiche.business.car.javabean.LocalloveCarData;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

import java.util.List;

public interface CarAddContract {
    @SuppressWarnings("RedundantModifier")
    public interface CarAddView extends LoadingView {
        // 添加车辆添加数据列表
        void addCarDataList(List<LoveCarData> datas);

        // 显示错误信息
        void manageErroLin(String message);

        // 初始化拼音索引视图
        void initPoints();

        // 返回上一页
        void backAct();
    }

    /**
     * checkCarAdded is the only member here that returns a value, an int computed from the local
     * car list and a selected name; the other calls return nothing.
     */
    public abstract class CarAddPresenter extends BasePresenter<CarAddView> {
        // 加载车辆列表
        public abstract void loadCarList();

        // 检查车辆是否已添加
        public abstract int checkCarAdded(List<LocalloveCarData> localCars, String selectedName);

        // 加载本地车辆列表
        public abstract void loadLocalCars();
    }
}
