/*
 * Shows the maintenance page for a car: the engine-oil item, the charged services and the gifted
 * services, plus a pay section run by MaintenancePayHolder. showOilInfo rebuilds the content from
 * an EngineOilDefaultRes, whether the host passes one in or ChooseOilActivity returns one through
 * onActivityResult. The action button switches the oil item between select mode and save mode. 1L
 * oil results from requestOilList reach the oil item through the observer set in loadContent, and
 * notifyOilList sends the current oil list back to the host activity. setCarData stores the car
 * codes used to open ChooseOilActivity and reloads once data has been loaded.
 */
package app.maintenance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.maintenance.activity.ChooseOilActivity;
import com.dravetix.xiche.business.maintenance.javabean.req.LiterEngineOilReq;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.business.maintenance.view.ItemMaintenance1;
import com.dravetix.xiche.business.maintenance.view.ItemMaintenance2;
import com.umeng.analytics.MobclickAgent;

import app.ralrira.MaintenancePayHolder;
import viewmodel.AppointViewModels;
import app.util.CommonUtils;
import app.base.SimpleBaseFragment;

import java.util.List;

import callback.DataCallback;

public class MaintenanceFragment extends SimpleBaseFragment implements View.OnClickListener {

    /**
     * Read from ARG1 in initAfterView and set back to null by setCarData.
     */
    private String       selectedCarCode;
    /**
     * Read from ARG2 and handed to the pay holder as its shop code.
     */
    private String       subtitle; // 门店code
    private TextView     actionButton; // 选择机油
    private LinearLayout headLayout;
    private LinearLayout contentLayout;
    private ScrollView   scrollView;
    private View         footerView;

    /**
     * Created only in showOilInfo with non-null data, so updateOilButton and applyOilList depend
     * on that having run.
     */
    private ItemMaintenance1 oilItem; // 1L机油
    private LoveCarData   carData;
    private TextView      totalText;
    /**
     * When true, the oil item is in edit mode and the button reads save_oil. onClick flips it by
     * comparing the button's current label.
     */
    private boolean       saveMode = false;
    /**
     * Holds the last data passed to showOilInfo, null included. notifyOilList reuses its list and
     * service goods.
     */
    private EngineOilDefaultRes oilData; // 1L机油/服务项数据
    private MaintenancePayHolder presenter;

    // 选择了车系、排量和年款的code
    public  String modelCode    = null;
    /**
     * These fields are copied from carData in setCarData and passed to ChooseOilActivity when an
     * item change view is tapped.
     */
    public  String displacement = null;
    public  String carYear      = null;

    /**
     * Leaving save mode calls oilItem.save() before change(false), so edits are kept before the
     * item becomes read-only.
     */
    private void updateOilButton() {
        if(saveMode) {
            actionButton.setText(R.string.save_oil);
            oilItem.change(true);
        } else {
            oilItem.save();
            oilItem.change(false);
            actionButton.setText(R.string.select_oil);
        }
    }

    private void setTotalText(String text) {
        totalText.setText(text);
    }

    public static MaintenanceFragment newInstance(String param1, String param2) {
        Bundle args = new Bundle();
        args.putString("ARG1", param1);
        args.putString("ARG2", param2);
        MaintenanceFragment fragment = new MaintenanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the first element is used. A null list, an empty list or a null first element shows a
     * toast saying the oil has no 1L size.
     */
    private void applyOilList(List<EngineOilDefaultRes.DefalutBeanListBean> list) {
        if(list != null && list.size() > 0 && list.get(0) != null) {
            oilItem.processAdd1LData(list.get(0));
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "该机油暂不提供1L规格");
        }
    }

    @Override
    public void initBeforeView() { // 设置布局前,可对fragment中部分变量进行配置
        setAdded(true);
    }

    @Override
    public void initAfterView() {
        scrollView = (ScrollView) findView(R.id.maintenance_scroll);
        contentLayout = (LinearLayout) findView(R.id.maintenance_layout);
        headLayout = (LinearLayout)findView(R.id.maintenance_head);
        // The head stays hidden until showOilInfo receives non-null data.
        headLayout.setVisibility(View.GONE);

        totalText = (TextView) findView(R.id.maintenance_size1);
        footerView = findView(R.id.view_maintenance_footer);

        selectedCarCode = getString("ARG1");
        subtitle = getString("ARG2");
        actionButton = (TextView)findView(R.id.maintenance_btn1);
        actionButton.setOnClickListener(this);
        // carData may still be null here if setCarData has not run yet; setCarData pushes it to
        // the holder later.
        presenter = new MaintenancePayHolder(this, findView(R.id.maintenance_pay));
        presenter.setShopCode(subtitle);
        presenter.setLoveCar(carData);
    }

    @Override
    public void onFirstVisible() { // 第一次fragment对用户可见时的回调
        checkNet();
    }

    @Override
    public void loadContent() {
        final MaintenanceFragment fragment = this;
        // Receives the results of requestOilList.
        getViewModel(AppointViewModels.OilDefaultViewModel.class).getData().observe(this, list -> fragment.applyOilList(list));
    }

    public void requestOilList(LiterEngineOilReq request) {
        // The response is requested as an array type; the list observed in loadContent is what
        // reaches applyOilList.
        getViewModel(AppointViewModels.OilDefaultViewModel.class).loadWithHeader("/v6_3/maintain/queryLiterEngineOil", request, EngineOilDefaultRes.DefalutBeanListBean[].class);
    }

    public void setOilData(EngineOilDefaultRes data) {
        // Ignored when called before initAfterView has created the holder.
        if (presenter != null) presenter.setEngineOil(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_maintenance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 111 with RESULT_OK carries an EngineOilDefaultRes serialized under
            // ARG1, which then rebuilds the content.
            case 111:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    EngineOilDefaultRes dataBean = (EngineOilDefaultRes) bundle.getSerializable("ARG1");
                    showOilInfo(dataBean);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_maintenance1_change1:
            case R.id.item_maintenance1_change2:
                ChooseOilActivity.startActivity(this, null, modelCode, displacement, carYear);
                break;

            case R.id.maintenance_btn1: // 选择机油按钮
                // The current label decides the toggle. Save to select turns save mode off. Select
                // to save turns it on and logs an analytics event. Any other label leaves saveMode
                // unchanged, but the button is still refreshed.
                if (TextUtils.equals(actionButton.getText(), self.getString(R.string.save_oil))) {
                    saveMode = false;
                } else if (TextUtils.equals(actionButton.getText(), self.getString(R.string.select_oil))) {
                    saveMode = true;
                    MobclickAgent.onEvent(self, "maintain_home_other_oil"); //智能推荐选择其他机油
                }
                updateOilButton();
                break;
        }
    }

    /**
     * Builds a new bean for the host. A non-null list wins; otherwise the last shown list is
     * reused. Service goods always come from oilData, so with oilData null and list null the host
     * gets an empty bean.
     */
    public void notifyOilList(List<EngineOilDefaultRes.DefalutBeanListBean> list) {
        EngineOilDefaultRes dataBean = new EngineOilDefaultRes();
        if(list != null)
            dataBean.setDefalutBeanList(list);
        else if(oilData != null)
            dataBean.setDefalutBeanList(oilData.getDefalutBeanList());

        if(oilData != null)
            dataBean.setServiceGoodsBean(oilData.getServiceGoodsBean());

        if(getActivity() instanceof DataCallback) {
            DataCallback callback = (DataCallback)getActivity();
            callback.getOneT(dataBean);
        }
    }

    // 填充1L机油/服务项数据
    public void showOilInfo(EngineOilDefaultRes dataBean) {
        // The footer is hidden and the content cleared before the null check, so null data leaves
        // an empty page and sends null to the host.
        footerView.setVisibility(View.GONE);
        oilData = dataBean;
        contentLayout.removeAllViews();

        if (dataBean == null) {
            if (getActivity() instanceof DataCallback) ((DataCallback) getActivity()).getOneT(null);
            return;
        }

        // The head is shown here but never hidden again in this class.
        footerView.setVisibility(View.VISIBLE);
        headLayout.setVisibility(View.VISIBLE);

        // 添加机油项
        oilItem = new ItemMaintenance1(this, getContext(), this);
        oilItem.setData(dataBean.getDefalutBeanList());
        contentLayout.addView(oilItem);

        // The total-litre text is refreshed through this callback from the oil item.
        oilItem.getTotalL(result -> MaintenanceFragment.this.setTotalText(result));

        EngineOilDefaultRes.ServiceGoodsBeanBean serviceGoods = dataBean.getServiceGoodsBean();
        // Without service goods this returns before the scroll reset and the button update at the
        // end.
        if (serviceGoods == null) return;
        // 添加需要加收费服务
        List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean> maintaiServiceRes = serviceGoods.getMaintaiServiceResBean();
        // Holds the divider of the last charged-service row, or null if there were none.
        View lastView1 = null;
        if (maintaiServiceRes != null && maintaiServiceRes.size() > 0) { // 需要加收费服务
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view3 = inflater.inflate(R.layout.item_maintenance2_title, null, true);
            contentLayout.addView(view3);

            int size2 = maintaiServiceRes.size();
            for(int i=0; i<size2; i++) {
                EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean bean = maintaiServiceRes.get(i);
                ItemMaintenance2 item = new ItemMaintenance2(this, getContext());
                item.bindData(bean);
                lastView1 = item.findViewById(R.id.item_maintenance2_view);
                contentLayout.addView(item);
            }
        }

        // 添加赠送服务项
        List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean> maintaiServiceGives = serviceGoods.getMaintaiServiceGiveList();
        // That divider is visible only when gifted services follow. For example, with 2 charged
        // rows and 0 gifts, the second row's divider stays hidden.
        if(lastView1 != null) lastView1.setVisibility(View.GONE);
        if (maintaiServiceGives != null && maintaiServiceGives.size() > 0) { // 赠送服务项
            if(lastView1 != null) lastView1.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view3 = inflater.inflate(R.layout.item_maintenance3_title, null, true);
            contentLayout.addView(view3);

            int size3 = maintaiServiceGives.size();
            for(int i=0; i<size3; i++) {
                EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean serviceGive = maintaiServiceGives.get(i);
                ItemMaintenance2 item = new ItemMaintenance2(this, getContext());
                // The second argument marks the last gifted row. For 3 gifts it is true only when
                // i is 2.
                item.bindData(serviceGive, i == size3 - 1);
                contentLayout.addView(item);
            }
        }

        // Puts the rebuilt content back at the top, then syncs the button and the oil item with
        // the current saveMode.
        scrollView.scrollTo(0,0);
        updateOilButton();
    }

    public void refreshPresenter() {
        // No-op until initAfterView has created the presenter.
        if (presenter != null) presenter.loadCouponTicket();
    }

    /**
     * Only stores the flag; the UI follows on the next updateOilButton call, for example at the
     * end of showOilInfo.
     */
    public void setSaveMode(boolean saveMode) {
        this.saveMode = saveMode;
    }

    public void setCarData(LoveCarData data) {
        // A null car keeps the previous model, displacement and year codes and only clears
        // carData.
        selectedCarCode = null;
        carData = data;
        // 选择了车系、排量和年款的code
        if (carData != null) {
            modelCode = carData.getModelCode();
            displacement = carData.getDisplacement();
            carYear = carData.getCarYear();
        }
        if (presenter != null) presenter.setLoveCar(carData);
        // Reloads only after the first load, so calls made before the fragment is shown do not
        // start a request early.
        if (isDataLoaded) onLoadData();
    }
}
