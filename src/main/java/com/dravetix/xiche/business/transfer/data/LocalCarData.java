/*
 * Turns server quotation results into display entries for vehicle classes. toTransferCarList
 * copies each result's vehicle type code and estimated price into a TransferCar. It then fills the
 * icon, name, description and capacity limits from a fixed table keyed by the codes "1", "2" and
 * "3". TransferCar itself is a plain serializable holder. Its check flag is not touched by the
 * conversion, so it starts false and is left for the caller to toggle.
 */
package com.dravetix.xiche.business.transfer.data;

import android.text.TextUtils;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.transfer.res.OrderQuotationRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 接送服务－接机/送机
 */
public class LocalCarData {

    /**
     * 车型展示信息
     */
    public static class TransferCar implements Serializable {
        private String carType;//车型名称：舒适型/豪华型/商务型
        /**
         * Holds an R.mipmap resource id rather than an image; stays 0 unless set.
         */
        private int carIcon;//车图标
        private int carIconDes;//车图标 描述 图标
        private String carDes;//车型 介绍
        private String vehicleType;//车型类型
        /**
         * Copied verbatim from the quotation as a string; it is never parsed or formatted here.
         */
        private String estimatedPrice;//预估价格
        /**
         * Capacity limits are not sent by the server; they come only from the fixed table in
         * toTransferCarList.
         */
        private int persionNum;//人数上限
        private int baggageBigNum;//大件行李数量上限
        private int baggageNum;//行李数量上限
        /**
         * Not set by toTransferCarList, so every converted entry starts unselected.
         */
        private boolean isCheck;//是否选择

        public TransferCar() {
        }

        public int getBaggageBigNum() {
            return baggageBigNum;
        }

        public int getBaggageNum() {
            return baggageNum;
        }

        public String getCarDes() {
            return carDes;
        }

        public int getCarIcon() {
            return carIcon;
        }

        public int getCarIconDes() {
            return carIconDes;
        }

        public String getCarType() {
            return carType;
        }

        public String getEstimatedPrice() {
            return estimatedPrice;
        }

        public int getPersionNum() {
            return persionNum;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setBaggageBigNum(int baggageBigNum) {
            this.baggageBigNum = baggageBigNum;
        }

        public void setBaggageNum(int baggageNum) {
            this.baggageNum = baggageNum;
        }

        public void setCarDes(String carDes) {
            this.carDes = carDes;
        }

        public void setCarIcon(int carIcon) {
            this.carIcon = carIcon;
        }

        public void setCarIconDes(int carIconDes) {
            this.carIconDes = carIconDes;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setEstimatedPrice(String estimatedPrice) {
            this.estimatedPrice = estimatedPrice;
        }

        public void setPersionNum(int persionNum) {
            this.persionNum = persionNum;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }
    }

    /**
     * 根据报价结果在本地构建的transferCar信息，未知车型类型被跳过
     */
    public static List<TransferCar> toTransferCarList(List<OrderQuotationRes> list) {
        // A null or empty input yields a new mutable empty list rather than null, so callers can
        // iterate or add without a null check.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        List<TransferCar> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OrderQuotationRes item = list.get(i);
            // Null items and items with a null or empty vehicle type are dropped before any
            // TransferCar is built.
            if (item != null && !TextUtils.isEmpty(item.getVehicleType())) {
                TransferCar car = new TransferCar();
                car.setVehicleType(item.getVehicleType());
                car.setEstimatedPrice(item.getEstimatedPrice());
                // The switch has no default branch, so a code outside "1", "2" and "3" builds a
                // car that is never added. The output can be shorter than the input while keeping
                // input order: codes "1", null, "5", "3" give two entries, the "1" car and then
                // the "3" car.
                switch (item.getVehicleType()) {
                    case "1":
                        car.setCarIcon(R.mipmap.icon_pic1);
                        car.setCarIconDes(R.mipmap.icon_pic1_description);
                        car.setCarType("舒适型");
                        car.setCarDes("凯美瑞I帕萨特等同级车型");
                        car.setPersionNum(4);
                        car.setBaggageBigNum(1);
                        car.setBaggageNum(2);
                        // Each case adds its own car, so an unmatched code adds nothing.
                        lists.add(car);
                        break;
                    case "2":
                        car.setCarIcon(R.mipmap.icon_pic2);
                        car.setCarIconDes(R.mipmap.icon_pic2_description);
                        car.setCarType("豪华型");
                        car.setCarDes("奔驰EI宝马5系等同级车型");
                        car.setPersionNum(4);
                        car.setBaggageBigNum(2);
                        car.setBaggageNum(3);
                        lists.add(car);
                        break;
                    case "3":
                        car.setCarIcon(R.mipmap.icon_pic3);
                        car.setCarIconDes(R.mipmap.icon_pic3_description);
                        car.setCarType("商务型");
                        car.setCarDes("别克GL8等同级车型");
                        // Code "3" carries the largest limits: 6 people, 2 large bags and 4 bags,
                        // against 4 people for the other two codes.
                        car.setPersionNum(6);
                        car.setBaggageBigNum(2);
                        car.setBaggageNum(4);
                        lists.add(car);
                        break;
                }
            }
        }
        return lists;
    }

}
