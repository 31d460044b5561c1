/*
 * Shows a paged list of traffic-violation orders for one list type and routes taps to the payment,
 * material-supplement or detail screens. newInstance stores the type under "ARG1", and
 * initBeforeView reads it back with "1" as the default. getData sends the type with the page
 * number, and the view model's data is observed so each page reaches onOrderListLoaded, which
 * passes the total and items to the PagedListFragment base. onBindItem fills each row, including a
 * nested single-column list of the order's violation details, and chooses the status text and
 * action button from the order type and state.
 */
package app.violation.order;

import dimen.DimenUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.violation.activity.ViolationAddMaterialActivity;
import com.dravetix.xiche.business.violation.activity.ViolationOrderDetailsActivity;
import com.dravetix.xiche.business.violation.activity.ViolationOrdersActivity;
import com.dravetix.xiche.business.violation.entity.req.PeccancyListReq;
import com.dravetix.xiche.business.violation.entity.res.PeccancyListRes;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.orderstate.Violation;
import com.dravetix.xiche.view.NoRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

import violation.res.ViewModelHolder;

import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import app.base2.PagedListFragment;

/**
 * @desc: 订单列表详情
 **/
public class ViolationOrderFragment extends PagedListFragment<PeccancyListRes.DataListBean> {

    /**
     * Default "1" until initBeforeView replaces it with the fragment argument; it is sent as the
     * list type with every page request.
     */
    public String listType="1";

    public static ViolationOrderFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("ARG1",param1);
        ViolationOrderFragment fragment = new ViolationOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restarts paging through the base class's onRefreshing; onLoadData also calls it.
     */
    public void refreshList() {
        onRefreshing();
    }

    @Override
    public void onBindItem(SuperViewHolder viewHolder, int position, final PeccancyListRes.DataListBean item) {

        //处理违章订单列表 ------------------------------------
        //违章动态的地址部分 适配器--------------------------------
        List<PeccancyListRes.PeccancyDetails> details = new ArrayList<>();
        // A new nested adapter is created on every bind. It is backed by the local details list,
        // which is filled after the adapter is attached. Tapping any detail row opens the outer
        // order, not the detail.
        SuperAdapter<PeccancyListRes.PeccancyDetails> detailsSuperAdapter = new SuperAdapter<PeccancyListRes.PeccancyDetails>(self, details, R.layout.item_order_item_violation) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, PeccancyListRes.PeccancyDetails bean) {
                viewHolder.setOnClickListener(R.id.item_order_violation_root, v -> onItemClick(item, v));

                TextView tvSite = viewHolder.findViewById(R.id.item_order_violation_addresss);
                tvSite.setText(bean.getPeccancySite());
                viewHolder.setText(R.id.item_order_violation_des, bean.getPeccancyBeh());
                // The refund row is hidden when the detail reports isNotRefund; its text comes
                // from toRefundString.
                viewHolder.setVisibility(R.id.item_order_violation_state_layout, bean.isNotRefund() ? View.GONE : View.VISIBLE);
                viewHolder.setText(R.id.item_order_violation_state_text, bean.toRefundString());

                //设置标签
                String labelName=bean.getLabelName();
                TextView tvType=viewHolder.findViewById(R.id.item_order_violation_state);
                tvType.setVisibility(View.GONE);
                // The margin and label visibility are reset on every bind because rows are
                // recycled. With a label, a 60 dp right margin keeps the address from running
                // under the label tag.
                LinearLayout.LayoutParams paramsS= (LinearLayout.LayoutParams) tvSite.getLayoutParams();
                paramsS.setMargins(0,0,0,0);
                if (!TextUtils.isEmpty(labelName)){
                    paramsS.setMargins(0,0,DimenUtils.dp2px(60),0);
                    tvType.setText(labelName);
                    tvType.setVisibility(View.VISIBLE);
                    // Here -1 means no custom background or text color, so the layout's default is
                    // kept.
                    int drawable=bean.getLabelBgDrawable();
                    if (drawable!=-1){
                        tvType.setBackgroundResource(drawable);
                    }
                    int color=bean.getLabelTextColor();
                    if (color!=-1){
                        tvType.setTextColor(self.getResources().getColor(color));
                    }
                }
            }
        };
        NoRecyclerView superRecyclerView = viewHolder.findViewById(R.id.item_violation_recycler);

        // 其中 columns 为列数，即一行显示几个 item
        superRecyclerView.setColumns(1);
        // 设置适配器
        superRecyclerView.setSimpleAdapter(detailsSuperAdapter);

        //违章动态的地址部分 适配器--------------------------------
        if (item.getPeccancyDetails()!=null&&item.getPeccancyDetails().size()>0) {
            details.addAll(item.getPeccancyDetails());
            detailsSuperAdapter.notifyDataSetHasChanged();
            superRecyclerView.setVisibility(View.VISIBLE);
        }else {
            superRecyclerView.setVisibility(View.GONE);
        }

        viewHolder.setOnClickListener(R.id.item_violation_layout, v -> onItemClick(item, v));

        //设置条目显示类型数据
        Violation.OrderType orderType1 = Violation.OrderType.findByValue(item.getOrderType());
        viewHolder.setText(R.id.item_violation_text1, orderType1.getName());

        SimpleDraweeView simpleDraweeView = viewHolder.findViewById(R.id.item_violation_imageview);
        ImageLoadUtils.loadResource(simpleDraweeView, orderType1.getIcon());
        //设置状态
        Violation.OrderState orderState = Violation.OrderState.findNameByValue(item.getState());
        Violation.FDOrderState order = Violation.FDOrderState.findNameByValue(item.getState());
        boolean isWaitPay;//是否需要设置去支付
        String msg;
        // For WZDJ orders the action button covers both paying (WAITPAY) and adding material
        // (DATAAdd), and isWaitPay is true in either state so the action row stays visible.
        if (orderType1==Violation.OrderType.WZDJ) {
            isWaitPay = orderState == Violation.OrderState.WAITPAY || orderState == Violation.OrderState.DATAAdd;
            viewHolder.setVisibility(R.id.item_violation_text8, orderState == Violation.OrderState.DATAAdd || orderState == Violation.OrderState.WAITPAY ? View.VISIBLE : View.GONE);
            viewHolder.setText(R.id.item_violation_text8, orderState == Violation.OrderState.WAITPAY ? "去支付" : "去补充");
            viewHolder.setVisibility(R.id.item_violation_text8, orderState == Violation.OrderState.WAITPAY || orderState == Violation.OrderState.DATAAdd ? View.VISIBLE : View.GONE);
            msg =orderState.getName();
        } else {
            //设置状态
            isWaitPay = order == Violation.FDOrderState.WAITPAY;
            viewHolder.setVisibility(R.id.item_violation_text8, isWaitPay ? View.VISIBLE : View.GONE);
            viewHolder.setText(R.id.item_violation_text8, "去支付");
            msg = order.getOrderStateName();
        }
        viewHolder.setText(R.id.item_violation_text2, msg);

        // WZDJ rows show the plate number, and other types show the punish code.
        viewHolder.setText(R.id.item_violation_text3, orderType1 == Violation.OrderType.WZDJ ? item.getPlateNumber() : item.getPunishCode());
        viewHolder.setText(R.id.item_violation_text4, item.getCreateDate());
        // Formatting with "%s" turns a null amount into the text "null" instead of throwing.
        viewHolder.setText(R.id.item_violation_text6,  String.format("%s", item.getPayAmount()));
        String des = item.getDes();
        boolean flag = false;
        if (!TextUtils.isEmpty(des)) {
            flag = true;
        }
        viewHolder.setVisibility(R.id.item_violation_text7, flag ? View.VISIBLE : View.GONE);
        // The bottom row is shown when there is either an action button or a non-empty
        // description. For example, a paid order with no description hides it.
        boolean rlayoutFlag = isWaitPay || flag;
        viewHolder.setText(R.id.item_violation_text7, item.getDes());
        // Both state lookups are passed along, because the click handler does not know the order
        // type.
        viewHolder.setOnClickListener(R.id.item_violation_text8, v -> onPayOrAddClick(orderState,order,item, v));

        viewHolder.setVisibility(R.id.item_violation_rlayout, rlayoutFlag ? View.VISIBLE : View.GONE);

    }

    /**
     * 违章订单 点击去补充/缴费事件
     */
    private void onPayOrAddClick(Violation.OrderState orderState, Violation.FDOrderState order, PeccancyListRes.DataListBean item, View view) {

        // The pay branch runs when either enum is WAITPAY. It sets the static refresh flag on
        // ViolationOrdersActivity and opens payment with a URL built from the WZDJ order type and
        // the item's order number.
        if (orderState == Violation.OrderState.WAITPAY || order == Violation.FDOrderState.WAITPAY) {
            MobclickAgent.onEvent(self, "peccancy_order_list_pay");
            ViolationOrdersActivity.isRefresh = true;
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.WZDJ, item.getOrderNo()), item.getPlateNumber());
        }
        // Checked separately from the pay branch; only WZDJ's DATAAdd state opens the
        // material-supplement screen.
        if (orderState == Violation.OrderState.DATAAdd) {
            ViolationAddMaterialActivity.startActivity(self, item.getPlateNumber(), item.getOrderNo());
            MobclickAgent.onEvent(self, "peccancy_order_list_replenish");
        }
    }


    /**
     * 列表条目——点击事件
     */
    private void onItemClick(PeccancyListRes.DataListBean item, View v) {

        openOrderDetail(item);
    }

    private void openOrderDetail(PeccancyListRes.DataListBean item) {
        Violation.OrderType orderType1 = Violation.OrderType.findByValue(item.getOrderType());
        // FDDJ orders open an H5 detail page with orderNo appended as a query parameter; all other
        // types open the native detail activity.
        if (orderType1 == Violation.OrderType.FDDJ) {
            String url = AppConfig.buildAppH5Url("traffic-ticket/order-detail") + "?orderNo=" + item.getOrderNo();
            CommonUtils.openWebPage(self, url, null);
        } else {
            ViolationOrderDetailsActivity.startActivity(self, item.getOrderNo());
        }
    }

    /**
     * 手动刷新
     */
    @Override
    public void onLoadData() {
        refreshList();
    }

    @Override
    public void onEmptyData() {
        // Shown when the base class reports no items.
        setErrorTexImage(R.string.state_no_data, R.mipmap.icon_empty_noorder, false);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_violation_order;
    }

    @Override
    public void initBeforeView() {
        // Falls back to "1" both when there are no arguments and when "ARG1" is absent.
        listType = getArguments() != null ? getArguments().getString("ARG1", "1") : "1";
    }

    @Override
    public void initAfterView() {
        super.initAfterView();
    }

    @Override
    public void onFirstVisible() {
        // The first network step happens only when the fragment first becomes visible, not when it
        // is created.
        checkNet();
    }
    /**
     * 分页加载列表
     */
    @Override
    public void getData(int page) {
        // Only page 1 loads in blocking mode. If the load call returns false, addAll(null) is
        // called so the base still receives a result for this page.
        if (!getViewModel(ViewModelHolder.PeccancyListResult.class).setBlocking(page == 1).loadTypedWithHeader("/v6_3/peccancy/order/list", new PeccancyListReq(listType, page), PeccancyListRes.class)) {
            addAll(null);
        }
    }

    /**
     * 监听列表数据
     */
    @Override
    public void loadContent() {
        // Observes with the fragment as lifecycle owner, so page results stop once the fragment is
        // destroyed.
        getViewModel(ViewModelHolder.PeccancyListResult.class).getData().observe(this, this::onOrderListLoaded);
    }

    private void onOrderListLoaded(PeccancyListRes orderRes) {
        // A null response sets the total to -1 and adds no items.
        setPageTotal(orderRes != null ? orderRes.getTotal() : -1);
        addAll(orderRes != null ? orderRes.getDataList() : null);
    }
}
