/*
 * Fills each row of a road-help order list from a MyRoadHelpsDataLists entry: the title joins the
 * plate number and a service label, and the order state string chooses the status text and which
 * driver, amount, cancel and pay parts appear. Refund fields and the show-hint flag can replace
 * the status text and add a hint line. The service type decides between one location and a
 * start-and-end pair. Taps on the two buttons go to the OrderClickListener given to the
 * constructor, carrying only the row position.
 */
package com.dravetix.xiche.business.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.roadrescue.res.MyRoadHelpsDataLists;

import java.util.List;

import listener.OrderClickListener;

import app.util.CommonUtils;

/**
 * des: 支援订单
 */

public class MyDidOrderAdapter extends XYBaseAdapter<MyRoadHelpsDataLists> {


    private LayoutInflater inflater;
    /**
     * Receives the tapped row's position; both click helpers call it directly, so it must be
     * non-null.
     */
    private OrderClickListener clickListener;

    public MyDidOrderAdapter(List<MyRoadHelpsDataLists> data, Context context, OrderClickListener clickListener) {
        super(data, context);
        this.clickListener=clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DidOrderHolder holder = null;
        if (convertView == null) {
            // Inflated only when no recycled view exists; the DidOrderHolder stored as the tag
            // keeps the fifteen view lookups to first creation.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_my_aid_oder_tow_truck, null);
            holder = new DidOrderHolder();
            holder.plateNumberType = convertView.findViewById(R.id.plateNumberTypeTex);
            holder.state = convertView.findViewById(R.id.stateTex);
            holder.hint = convertView.findViewById(R.id.hintTex);
            holder.createDate = convertView.findViewById(R.id.createDateTex);
            holder.startLayout = convertView.findViewById(R.id.startLin);
            holder.startEndLayout = convertView.findViewById(R.id.startEndRel);
            holder.startAddress = convertView.findViewById(R.id.startAddressTex);
            holder.startAddress1 = convertView.findViewById(R.id.startAddressTex1);
            holder.endAddress = convertView.findViewById(R.id.endAddressTex1);
            holder.driverLayout = convertView.findViewById(R.id.driverLin);
            holder.driver =  convertView.findViewById(R.id.driverTex);
            holder.amountLayout = convertView.findViewById(R.id.amountLin);
            holder.amount = convertView.findViewById(R.id.amountTex);
            holder.cancelOrder =  convertView.findViewById(R.id.cancelOderTex);
            holder.pay = convertView.findViewById(R.id.payTex);
            convertView.setTag(holder);
        } else {
            holder = (DidOrderHolder) convertView.getTag();
        }

        MyRoadHelpsDataLists obj = data.get(position);
        // Example: plate A12345 with service type "3" gives "A12345·拖车"; an empty or unknown type
        // leaves the plate followed by the dot alone.
        holder.plateNumberType.setText(CommonUtils.nullToEmpty(obj.getPlateNumber() + "·" + getServiceType(obj.getServiceType())));
        /**
         * 状态：1待支付,2发布成功,3等待救援,4救援人员已出发,5救援人员已到达,6服务中,7服务已结束,8已取消
         */
        holder.state.setVisibility(View.VISIBLE);

        // getState() must be non-null, since equals is called on it. Each branch sets every part
        // it shows or hides, because the row may be recycled from an order in another state; a
        // state outside "1" to "8" leaves the status text and visibility as the reused row had
        // them.
        if (obj.getState().equals("1")) {
            holder.state.setText("待支付");
            holder.driverLayout.setVisibility(View.GONE);
            holder.amountLayout.setVisibility(View.VISIBLE);
            /**
             * 取消待支付的订单
             */
            holder.cancelOrder.setVisibility(View.VISIBLE);
            holder.pay.setVisibility(View.VISIBLE);
            // The same button acts as cancel here and as contact-driver in states 3 to 6; both
            // report through cancelClick, so the listener must tell them apart by the order's
            // state.
            holder.cancelOrder.setText("取消订单");
        } else if (obj.getState().equals("2")) {
            holder.state.setText("发布成功");
            holder.driverLayout.setVisibility(View.GONE);
            holder.amountLayout.setVisibility(View.GONE);
            holder.cancelOrder.setVisibility(View.GONE);
            holder.pay.setVisibility(View.GONE);
        } else if (obj.getState().equals("3")) {
            holder.state.setText("等待救援");
            holder.driverLayout.setVisibility(View.VISIBLE);
            holder.amountLayout.setVisibility(View.GONE);
            holder.cancelOrder.setVisibility(View.VISIBLE);
            holder.pay.setVisibility(View.GONE);
            holder.cancelOrder.setText("联系司机");

        } else if (obj.getState().equals("4")) {
            holder.state.setText("救援人员已出发");
            holder.driverLayout.setVisibility(View.VISIBLE);
            holder.amountLayout.setVisibility(View.GONE);
            holder.cancelOrder.setVisibility(View.VISIBLE);
            holder.pay.setVisibility(View.GONE);
            holder.cancelOrder.setText("联系司机");

        } else if (obj.getState().equals("5")) {
            holder.state.setText("救援人员已到达");
            holder.driverLayout.setVisibility(View.VISIBLE);
            holder.amountLayout.setVisibility(View.GONE);
            holder.cancelOrder.setVisibility(View.VISIBLE);
            holder.pay.setVisibility(View.GONE);
            holder.cancelOrder.setText("联系司机");

        } else if (obj.getState().equals("6")) {
            // Service type "3" (tow) reads as in-trip rather than in-service; the empty check lets
            // a null type fall to the in-service text.
            if (!TextUtils.isEmpty(obj.getServiceType())&&obj.getServiceType().equals("3")) {
                holder.state.setText("行程中");
            }else {
                holder.state.setText("服务中");
            }
            holder.driverLayout.setVisibility(View.VISIBLE);
            holder.amountLayout.setVisibility(View.GONE);
            holder.cancelOrder.setVisibility(View.VISIBLE);
            holder.pay.setVisibility(View.GONE);
            holder.cancelOrder.setText("联系司机");
        } else if (obj.getState().equals("7")) {
            holder.state.setText("服务已结束");
            holder.driverLayout.setVisibility(View.VISIBLE);
            holder.amountLayout.setVisibility(View.GONE);
            holder.cancelOrder.setVisibility(View.GONE);
            holder.pay.setVisibility(View.GONE);
        } else if (obj.getState().equals("8")) {

            // Refund type "1" shows refunding and "3" shows refund failed; an empty type or "2"
            // shows cancelled, and any other value sets no status text.
            if (!TextUtils.isEmpty(obj.getRefundType())&&!obj.getRefundType().equals("2")) {
                if (obj.getRefundType().equals("1")){
                    holder.state.setText("退款中");
                }else if (obj.getRefundType().equals("3")){
                    holder.state.setText("退款失败");
                }
            }else {
                holder.state.setText("已取消");
            }

            holder.driverLayout.setVisibility(View.GONE);
            holder.amountLayout.setVisibility(View.GONE);
            holder.cancelOrder.setVisibility(View.GONE);
            holder.pay.setVisibility(View.GONE);
        }

        if(obj.isShowHint()){
            // Runs after the state switch so that the show-hint flag overrides whatever status
            // text the switch chose.
            holder.state.setText("客服退款中");
        }

        /**
         * 取消订单与支付
         */
        holder.cancelOrder.setOnClickListener(v -> {
           // Listeners are set on every bind so a recycled button reports the current position,
           // not the one it was first created for.
           cancelOrder(position,v);
        });
        holder.pay.setOnClickListener(v -> {
            confirmOrder(position,v);
        });

        /**
         * 申请中或待支付，有提示信息
         */
        holder.hint.setVisibility(View.GONE);
        // && binds tighter than ||, so the hint shows when examine is "2" or the order awaits
        // payment; the review text wins when both hold, and the show-hint text is used only when
        // neither does.
        if(!TextUtils.isEmpty(obj.getExamine())&&obj.getExamine().equals("2")||obj.getState().equals("1")){
            holder.hint.setVisibility(View.VISIBLE);

            if(TextUtils.equals(obj.getExamine(),"2")){
                holder.hint.setText("您的取消申请已提交，等待客服审核");
            }else{
                // payTime is inserted as the entry holds it, so its display format comes from the
                // data.
                holder.hint.setText(String.format("请于%s前完成支付，过期未支付订单自动取消",obj.getPayTime()));
            }


        }else if(obj.isShowHint()) {
            holder.hint.setVisibility(View.VISIBLE);
            holder.hint.setText("您的审核已通过，客服正在为您处理退款");
        }


        holder.createDate.setText(CommonUtils.defaultEmpty(obj.getCreateDate()));

        // Unlike the earlier checks, this equals call needs a non-null service type. Type "3"
        // shows both the rescue location and the destination; other types show only the rescue
        // location.
        if(obj.getServiceType().equals("3")){
            holder.startLayout.setVisibility(View.GONE);
            holder.startEndLayout.setVisibility(View.VISIBLE);
            holder.startAddress1.setText(CommonUtils.defaultEmpty(obj.getRescueLocation()));
            holder.endAddress.setText(CommonUtils.defaultEmpty(obj.getDestination()));
        }else{
            holder.startLayout.setVisibility(View.VISIBLE);
            holder.startEndLayout.setVisibility(View.GONE);

            holder.startAddress.setText(CommonUtils.defaultEmpty(obj.getRescueLocation()));
        }

        holder.driver.setText(CommonUtils.defaultEmpty(obj.getDriverName()));
        holder.amount.setText(CommonUtils.defaultEmpty(obj.getAmount()));
        return convertView;
    }


    /**
     * 确认支付
     */
    private void confirmOrder(int sendID, View v){
        // Only the row position reaches confirmClick, so the listener must map it back to the list
        // entry itself.
        clickListener.confirmClick(sendID);

    }

    /**
     * 取消订单
     */
    private void cancelOrder(int sendID, View v){
        // cancelClick gets the position and an empty second argument for both the cancel and the
        // contact-driver uses of the button.
        clickListener.cancelClick(sendID,"");

    }



    /**
     * Maps service types "1", "2" and "3" to jump start, tire change and tow labels; null, empty
     * or any other code yields an empty string.
     */
    private String getServiceType(String serviceType) {
        if (TextUtils.isEmpty(serviceType)) {
            return "";
        }
        switch (serviceType) {
            case "1":
                return "搭电";
            case "2":
                return "换胎";
            case "3":
                return "拖车";
        }
        return "";
    }

    /**
     * View cache for one order row, kept as the row's tag and refilled on each bind.
     */
    public static class DidOrderHolder {
        public TextView plateNumberType;
        public TextView state;
        public TextView hint;
        public TextView createDate;
        public LinearLayout startLayout;
        public RelativeLayout startEndLayout;
        public TextView startAddress;
        public TextView startAddress1;
        public TextView endAddress;
        public LinearLayout driverLayout;
        public TextView driver;
        public LinearLayout amountLayout;
        public TextView amount;
        public TextView cancelOrder;
        public TextView pay;
    }
}
