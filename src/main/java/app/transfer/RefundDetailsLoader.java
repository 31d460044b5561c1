/*
 * Loads refund information for an order from either of two endpoints. It turns the result into a
 * status flag, a title, an optional message, a refund amount summary, and a list of up to three
 * timeline records. Both entry points funnel into buildRefundRecords, which sets the side LiveData
 * fields first and then publishes the record list as the main data. Observers of the side fields
 * and of the list therefore see one consistent update per response.
 */
package app.transfer;

import androidx.lifecycle.MutableLiveData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.order.res.AidRund;
import com.dravetix.xiche.business.order.res.RefundDetailsData;
import com.dravetix.xiche.business.transfer.req.TransferOrderNoReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.viewmodel.BaseViewModel;




import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.util.CommonUtils;

import app.transformer.ResponseTransformer;

/**
 * 获取退款详情
 */
public class RefundDetailsLoader extends BaseViewModel<List<AidRund>> {

    /**
     * These LiveData fields are exposed through the getters below so the screen can observe header
     * text and messages separately from the record list.
     */
    private MutableLiveData<String> title = new MutableLiveData<>();
    private MutableLiveData<Boolean> showMessage = new MutableLiveData<>();
    private MutableLiveData<String> message = new MutableLiveData<>();
    private MutableLiveData<String> status = new MutableLiveData<>();

    /**
     * key1：退款金额，key2：退款说明，key3：退款账户
     */
    private MutableLiveData<Map<String, String>> amounts = new MutableLiveData<>();

    public MutableLiveData<Map<String, String>> getAmounts() {
        return amounts;
    }

    public MutableLiveData<String> getStatus() {
        return status;
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<Boolean> getShowMessage() {
        return showMessage;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    /**
     * This handler and onRefundDetailsLoaded do the same thing: unwrap the data, treating a null
     * response as null data, and pass it on with the order number.
     */
    private void onRefundStatusLoaded(String orderNo, BaseResT<RefundDetailsData> response) throws Exception {
        RefundDetailsData result = (response == null) ? null : response.getData();
        buildRefundRecords(result, orderNo);
    }

    private void onRefundDetailsLoaded(String orderNo, BaseResT<RefundDetailsData> response) throws Exception {
        RefundDetailsData result = (response == null) ? null : response.getData();
        buildRefundRecords(result, orderNo);
    }

    /**
     * The case is chosen by examine and then, for examine "3", by tkState. For example, examine
     * "3", tkState "2" and refundChannel "1" selects the first channel title, two completed steps,
     * an accepted step that mentions orderNo, and an amount summary.
     */
    private void buildRefundRecords(RefundDetailsData result, final String orderNo) {
        // With no data, status becomes "1" and the method returns before touching the title,
        // message or list, so those keep their previous values.
        if (result == null) {
            status.setValue("1");
            return;
        } else {
            status.setValue("0");
        }
        List<AidRund> data = new ArrayList<>();
        AidRund record1 = null;
        AidRund record2 = null;
        AidRund record3 = null;
        // This combination is tested first, so the later examine "3" branch only handles a
        // non-empty tkState.
        if (!TextUtils.isEmpty(result.getExamine())
                && result.getExamine().equals("3")
                && TextUtils.isEmpty(result.getTkState())) {
            //审核通过，尚无退款状态：客服退款中
            title.setValue("客服退款中");
            showMessage.setValue(true);
            message.setValue("您的审核已通过，客服正在为您处理退款，请稍候");
            String time1 = result.getCancelTime();
            record1 = new AidRund("2", "0", "退款申请已提交", "您的退款申请已经提交", time1);
            String time2 = result.getExamineTime();
            record2 = new AidRund("2", "0", "客服审核完成", "客服审核完成", time2);
            String time3 = result.getExamineTime();
            record3 = new AidRund("3", "1", "客服退款中", "您的审核已通过，客服正在为您处理退款", time3);

        } else {
            // In review: the third record has no time, and its text names the refund channel
            // chosen below.
            if (result.getExamine().equals("2")) {
                //客服审核中
                title.setValue("客服审核中");
                showMessage.setValue(true);
                message.setValue("客服正在审核您的退款请求，稍后客服可能致电您核实情况， 请保持电话畅通，审核最晚在2日内完成");
                String time1 = result.getCancelTime();
                record1 = new AidRund("2", "0", "退款申请已提交", "您的退款申请已经提交", time1);
                String time2_3 = result.getCancelTime();
                record2 = new AidRund("3", "1", "客服审核中", "客服正在审核您的退款请求，最晚将于2日内审核完成", time2_3);
                // Channel "1" and "2" map to two named payment channels; any other value falls to
                // the third label.
                String payType = result.getRefundChannel().equals("1") ? "支付宝" :
                        (result.getRefundChannel().equals("2") ? "微信" : "银联");
                String time3 = "审核通过后，安途服务会向" + payType + "支付发起退款，退款受理成功 后会在3-5个工作日内返回您的支付账户";

                record3 = new AidRund("1", "0", "退款已受理", time3, null);
            } else if (result.getExamine().equals("3")) {
                //审核通过
                if (result.getTkState().equals("1")) {
                    //支付退款：1 系统退款
                    title.setValue("客服审核通过");
                    String time1 = result.getCancelTime();
                    record1 = new AidRund("2", "0", "退款申请已提交", "您的退款申请已经提交", time1);
                    String time2 = result.getExamineTime();
                    record2 = new AidRund("2", "0", "客服审核完成", "客服审核完成", time2);
                    String time3_4 = result.getExamineTime();
                    String remind = "您的审核已通过，系统正在为您处理退款，请稍候";
                    record3 = new AidRund("3", "1", "系统退款中", remind, time3_4);
                } else if (result.getTkState().equals("2")) {
                    //支付退款：2 支付退款
                    if (result.getRefundChannel().equals("1")) {
                        title.setValue("支付宝支付到账处理中");
                    } else if (result.getRefundChannel().equals("2")){
                        title.setValue("微信支付到账处理中");
                    }else {
                        title.setValue("银联支付到账处理中");
                    }
                    String time1 = result.getCancelTime();
                    record1 = new AidRund("2", "0", "退款申请已提交", "您的退款申请已经提交", time1);
                    String time2 = result.getExamineTime();
                    record2 = new AidRund("2", "0", "客服审核完成", "客服审核完成", time2);

                    String payType = result.getRefundChannel().equals("1") ? "支付宝" :
                            (result.getRefundChannel().equals("2") ? "微信" : "银联");
                    String time3_5 = "您的退款申请已被" + payType +
                            "支付受理，退款将原路退回，预计 3-5个工作日内到账。如有疑问，您可凭交易号" + orderNo + "致电" +
                            payType + "支付查询到账情况";

                    String time = result.getExamineTime();
                    record3 = new AidRund("3", "1", "退款已受理", time3_5, time);
                } else if (result.getTkState().equals("3")) {
                    //支付退款：3 支付退款失败
                    title.setValue("退款失败");
                    String time1 = result.getCancelTime();
                    record1 = new AidRund("2", "0", "退款申请已提交", "您的退款申请已经提交", time1);
                    String time2 = result.getExamineTime();
                    record2 = new AidRund("2", "0", "客服审核完成", "客服审核完成", time2);
                    String time3_5 = "您的审核已通过，" + CommonUtils.defaultEmpty(result.getTkAmount() + "") + "元原路退款失败，请联系客服退款";
                    String time = result.getExamineTime();
                    record3 = new AidRund("3", "1", "系统退款失败", time3_5, time);
                }
                // The message is hidden for every tkState under examine "3".
                showMessage.setValue(false);

                Map<String, String> stringStringMap = new HashMap<>();
                // Equal amounts mean a full refund. Otherwise key2 reports the deducted
                // difference; for example, amount 100 and tkAmount 80 give key1 "80" and a
                // deduction of 20. The amount map is only set in this examine branch.
                if (result.getAmount() == result.getTkAmount()) {
                    //全额退款
                    stringStringMap.put("key1", "" + result.getTkAmount());
                    stringStringMap.put("key2", "全额退款");
                    String payType = result.getRefundChannel().equals("1") ? "支付宝支付账户" :
                            (result.getRefundChannel().equals("2") ? "微信支付账户" : "银联支付账号");
                    stringStringMap.put("key3", payType);
                    amounts.setValue(stringStringMap);
                } else {
                    //部分退款
                    stringStringMap.put("key1", "" + result.getTkAmount());
                    stringStringMap.put("key2", "已扣除¥" + CommonUtils.defaultEmpty((result.getAmount() - result.getTkAmount()) + "") + "违约费");
                    String payType = result.getRefundChannel().equals("1") ? "支付宝支付账户" :
                            (result.getRefundChannel().equals("2") ? "微信支付账户" : "银联支付账号");
                    stringStringMap.put("key3", payType);
                    amounts.setValue(stringStringMap);
                }
            } else if (result.getExamine().equals("4")) {
                title.setValue("审核未通过");
                showMessage.setValue(true);
                message.setValue("您的退款申请未通过客服审核，本次订单将按照原预约信息 正常进行");

                //审核未通过
                String time1 = result.getCancelTime();
                record1 = new AidRund("2", "0", "退款申请已提交", "您的退款申请已经提交", time1);
                String time2 = result.getExamineTime();
                record2 = new AidRund("2", "0", "客服审核完成", "客服审核完成", time2);
                String time3_3 = result.getExamineTime();
                record3 = new AidRund("3", "1", "审核未通过", "您的退款申请未通过客服审核，本次订单正常进行，如有疑问请咨询客服", time3_3);
            }
        }

        // Null records are skipped, so the list holds zero to three entries in submission, review,
        // result order.
        if (record1 != null) {
            data.add(record1);
        }
        if (record2 != null) {
            data.add(record2);
        }
        if (record3 != null) {
            data.add(record3);
        }
        // The list is published for any non-null result, including an empty one when examine
        // matches no branch.
        setData(data);
    }


    /**
     * 获取退款信息
     *
     * @param orderNo 订单号
     */
    public void loadRefundDetails(String orderNo) {
        // This endpoint and the one in loadRefundStatus feed the same record building.
        TransferOrderNoReq transferOrderNoReq = new TransferOrderNoReq();
        transferOrderNoReq.setOrderNo(orderNo);
        addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(AirportTransferApi.class)
                .getRoadHelpRefundDetails(transferOrderNoReq)
                .compose(new ResponseTransformer<BaseResT<RefundDetailsData>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRefundDetailsLoaded(orderNo, response), this));
    }


    /**
     * 获取退款信息
     *
     * @param orderNo 订单号
     */
    public void loadRefundStatus(String orderNo) {
        TransferOrderNoReq transferOrderNoReq = new TransferOrderNoReq();
        transferOrderNoReq.setOrderNo(orderNo);
        addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(AirportTransferApi.class)
                .getRefundInfo(transferOrderNoReq)
                .compose(new ResponseTransformer<BaseResT<RefundDetailsData>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRefundStatusLoaded(orderNo, response), this));
    }
}
