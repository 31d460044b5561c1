/*
 * Keeps its own copy of the car list and an index into it. Every change of selection goes through
 * selectCar, which clamps the index and shows the plate, and setCarList, addCar and a plate tap
 * each follow it with queryViolations. The page pushes in the totals and the ad, and resume and
 * stop set the button drawable's visibility.
 */
package peccancy;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.violation.entity.req.PeccancyQueryReq;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryDataRes;
import com.dravetix.xiche.ui.button.FloatButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base2.ActivityHost;
import violation.res.ViewModelHolder;

/**
 * 违章查询页列表头：当前车辆（点击切换下一辆）、违章/扣分/罚款合计，以及悬浮广告按钮。
 * queryViolations() 按当前车辆发起违章查询，结果由页面观察 ViewModelHolder.ViolationViewModel 得到。
 */
public class HeaderView {

    public final View view;
    private final ActivityHost host;
    private final TextView plateText;
    private final TextView peccancyText;
    private final TextView deductionText;
    private final TextView fineText;
    /**
     * A copy of the cars handed in. getCarList returns this list itself, so edits to that list
     * change the header's state.
     */
    private final List<LoveCarData> carList = new ArrayList<>();
    /**
     * Set by selectCar within range, and shifted by insertCar so it keeps pointing at the same
     * car.
     */
    private int currentPosition;
    private FloatButton floatButton;

    public HeaderView(ActivityHost host, View view) {
        this.host = host;
        this.view = view;
        plateText = view.findViewById(R.id.head_queryviolation_plate);
        peccancyText = view.findViewById(R.id.head_queryviolation_peccancy);
        deductionText = view.findViewById(R.id.head_queryviolation_deduction);
        fineText = view.findViewById(R.id.head_queryviolation_fine);
        plateText.setOnClickListener(v -> {
            // With one car or none the tap does nothing. Otherwise it wraps around, so with three
            // cars index 2 moves to index 0.
            if (carList.size() > 1) {
                selectCar((currentPosition + 1) % carList.size());
                queryViolations();
            }
        });
    }

    public void bindViews(FloatButton floatButton, View noticeView, View rootView) {
        this.floatButton = floatButton;
        // Stays hidden until setAdMap finds an ad with an image.
        floatButton.setVisibility(View.GONE);
    }

    public void setTotals(String peccancyTotal, String deductionTotal, String fineTotal) {
        peccancyText.setText(peccancyTotal);
        deductionText.setText(deductionTotal);
        fineText.setText(fineTotal);
    }

    /**
     * 悬浮按钮显示本页广告位的第一条广告，没有图片时隐藏
     */
    public void setAdMap(Map<String, GetAdInfoRes.AdveMapBean> adMap) {
        // Before bindViews there is no button, so ads are ignored.
        if (floatButton == null) {
            return;
        }
        // Hidden first, so a map without a usable ad leaves no earlier ad on screen.
        floatButton.setVisibility(View.GONE);
        if (adMap == null) {
            return;
        }
        // Stops at the first key whose first ad has an image, in the map's iteration order.
        for (String key : adMap.keySet()) {
            List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> list = GetAdInfoRes.getBean(adMap, key);
            if (list != null && list.size() > 0 && list.get(0) != null && !TextUtils.isEmpty(list.get(0).getAdveImgUrl())) {
                floatButton.setVisibility(View.VISIBLE);
                floatButton.loadURL(list.get(0).getAdveImgUrl(), list.get(0).getAdveSpaceWidth(), list.get(0).getAdveSpaceHeight());
                return;
            }
        }
    }

    public List<LoveCarData> getCarList() {
        return carList;
    }

    public void setCarList(List<LoveCarData> cars, int position) {
        // Cleared and refilled instead of replaced, so the list object that getCarList hands out
        // stays the same.
        carList.clear();
        if (cars != null) {
            carList.addAll(cars);
        }
        // An out-of-range position falls back to the first car.
        selectCar(position);
        queryViolations();
    }

    public void insertCar(int position, LoveCarData car) {
        // Clamps the insert index to the range 0..size. For example, -1 becomes 0, and 10 with
        // three cars becomes 3.
        int index = Math.max(0, Math.min(position, carList.size()));
        // When the insert lands at or before the current car, the index moves with it, so the same
        // car stays selected and the plate needs no update.
        if (index <= currentPosition && currentPosition < carList.size()) {
            currentPosition++;
        }
        carList.add(index, car);
    }

    public void addCar(LoveCarData car) {
        if (car == null) {
            return;
        }
        carList.add(car);
        // The new car becomes current and is queried at once.
        selectCar(carList.size() - 1);
        queryViolations();
    }

    public void selectCar(int position) {
        // Any out-of-range position, including any position on an empty list, resets the index to
        // 0.
        currentPosition = position >= 0 && position < carList.size() ? position : 0;
        LoveCarData car = getCurrentCar();
        plateText.setText(car != null ? car.getPlateNumber() : "");
    }

    public LoveCarData getCurrentCar() {
        // Null when the list is empty.
        return currentPosition < carList.size() ? carList.get(currentPosition) : null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void queryViolations() {
        LoveCarData car = getCurrentCar();
        // Without a car no request is sent.
        if (car == null) {
            return;
        }
        PeccancyQueryReq req = new PeccancyQueryReq();
        req.setPlateNumber(car.getPlateNumber());
        req.setVin(car.getVinNo());
        req.setEngine(car.getEngineNo());
        req.setCarModel(car.getPeccancyCar());
        // Results reach the page through the view model it observes, not through this class.
        host.getViewModel(ViewModelHolder.ViolationViewModel.class)
                .loadWithHeaderClass("/v6_3/peccancy/query", req, PeccancyQueryDataRes.class);
    }

    public void resume() {
        if (floatButton != null && floatButton.getDrawable() != null) {
            // Passing false as the second argument makes the drawable visible again without
            // restarting it. stop() hides it the same way.
            floatButton.getDrawable().setVisible(true, false);
        }
    }

    public void stop() {
        if (floatButton != null && floatButton.getDrawable() != null) {
            floatButton.getDrawable().setVisible(false, false);
        }
    }
}
