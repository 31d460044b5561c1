/*
 * Bundles the parts of a car-wash order detail into one Serializable object: the evaluation tip,
 * goods, status change times, order info, QR code info, store info and a voucher gift. Several
 * parts reuse nested types from the maintenance, spray-paint and pay-completed packages rather
 * than types in this package. It only stores and returns references, so any part never set stays
 * null.
 */
package com.dravetix.xiche.business.order.res;

import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintOrderDetail;

import java.io.Serializable;

public class CWOrderDetailData implements Serializable {

    /**
     * evaTip	评价状态
     */
    private String evaTip;

    /**
     * Goods info reuses the spray-paint detail's nested type, so changing that type changes this
     * payload too.
     */
    private SprayPaintOrderDetail.GoodsInfoResponseBeanBean goodsInfoResponseBean;

    /**
     * Uses OrderDetailRes.OrderChangeTimeBeanBean, not the OrderChangeTimeBean defined in this
     * package.
     */
    private OrderDetailRes.OrderChangeTimeBeanBean orderChangeTimeBean;

    private OrderInfoResponseBean orderInfoResponseBean;

    private QrCodeInfoResponseBean qrCodeInfoResponseBean;

    //参数：店铺信息
    private OrderDetailRes.StoreInfoResponseBeanBean storeInfoResponseBean;

    /**
     * Because the class is Serializable, Java serialization of it also needs every nested type
     * held here to be Serializable; otherwise it throws NotSerializableException.
     */
    private PayCompletedRes.PayEndGift voucherGiftBean;



    public String getEvaTip() {
        return evaTip;
    }

    public SprayPaintOrderDetail.GoodsInfoResponseBeanBean getGoodsInfoResponseBean() {
        return goodsInfoResponseBean;
    }

    public OrderDetailRes.OrderChangeTimeBeanBean getOrderChangeTimeBean() {
        return orderChangeTimeBean;
    }

    public OrderInfoResponseBean getOrderInfoResponseBean() {
        return orderInfoResponseBean;
    }

    public QrCodeInfoResponseBean getQrCodeInfoResponseBean() {
        return qrCodeInfoResponseBean;
    }

    public OrderDetailRes.StoreInfoResponseBeanBean getStoreInfoResponseBean() {
        return storeInfoResponseBean;
    }

    public PayCompletedRes.PayEndGift getVoucherGiftBean() {
        return voucherGiftBean;
    }


    public void setEvaTip(String evaTip) {
        this.evaTip = evaTip;
    }

    public void setGoodsInfoResponseBean(SprayPaintOrderDetail.GoodsInfoResponseBeanBean goodsInfoResponseBean) {
        this.goodsInfoResponseBean = goodsInfoResponseBean;
    }

    public void setOrderChangeTimeBean(OrderDetailRes.OrderChangeTimeBeanBean orderChangeTimeBean) {
        this.orderChangeTimeBean = orderChangeTimeBean;
    }

    public void setOrderInfoResponseBean(OrderInfoResponseBean orderInfoResponseBean) {
        this.orderInfoResponseBean = orderInfoResponseBean;
    }

    public void setQrCodeInfoResponseBean(QrCodeInfoResponseBean qrCodeInfoResponseBean) {
        this.qrCodeInfoResponseBean = qrCodeInfoResponseBean;
    }

    public void setStoreInfoResponseBean(OrderDetailRes.StoreInfoResponseBeanBean storeInfoResponseBean) {
        this.storeInfoResponseBean = storeInfoResponseBean;
    }

    public void setVoucherGiftBean(PayCompletedRes.PayEndGift voucherGiftBean) {
        this.voucherGiftBean = voucherGiftBean;
    }
}
