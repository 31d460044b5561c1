/*
 * Holds one row of an order list as a plain serializable bean that covers several kinds of order
 * at once, so wash, fuel, paint, store and voucher fields sit side by side and any of them may be
 * unset for a given order. Objects are built with the no-argument constructor and filled through
 * setters, or built with one of the two small constructors, and are then read back through
 * matching getters. Two getters build display text from other fields instead of returning a stored
 * value. No method checks or links fields to each other, so keeping amounts, state and type
 * consistent is left to whoever fills the object.
 */
package com.dravetix.xiche.business.order.res;

import java.io.Serializable;

/**
 * 订单列表
 */
public class OrderList implements Serializable {
    /**
     * Money values here mix types: amount, couponAmount, originalPrice and price are double and
     * read 0.0 when never set, while realAmount, refundAmount and storePrice are strings and read
     * null, so code that compares them must convert one side first.
     */
    private double              amount;           //订单总金额（这里指的是订单的金额，如果是充值，就是充值的面值）
    private String              appointmentDate;  // 预约时间
    private String              carInfo;          //车辆信息
    /**
     * Stored as long with no unit fixed by this class; PayCompletedRes keeps a field of the same
     * name as int.
     */
    private long                countdownTime;
    private double              couponAmount;     //优惠券金额
    private String              createDate;       //创建时间
    private String              createDateStr;    //创建时间（字符串）
    private String              effTime;          //二维码有效时间
    private String              evaState;         //评价状态
    private String              evaTip;
    private String              gasLogoSmall;
    private String              goodsCode;        //商品编码
    private String              goodsImg;         //商品图片地址
    private String              goodsName;        //商品名称
    private String              gunNo;            //枪号
    /**
     * Kept as text and inserted into getOilOrderName exactly as stored, so its formatting, such as
     * decimal places, comes from whoever sets it.
     */
    private String              litre;            //加油升数
    private String              maintainType;     //下单类型
    private String              talreNex;          //加油卡
    private String              oilNo;            //汽油标号
    private String              orderName;        //订单名称
    private String              orderType;        //订单类型
    private String orderNo;          //订单编号

    private double              originalPrice;    //商品原始金额
    /**
     * paintInfo, parentServiceName and serviceName are the three parts joined by
     * getSprayPaintService.
     */
    private String              paintInfo;        //喷漆保养信息
    private String              parentServiceName;//所属一级服务（名称）：洗车
    private double              price;            //实际单价
    private String              realAmount;       //交易金额（加油返现对应实际到账金额）
    private String              refundAmount;     //已退款金额
    private String              serOrderNo;// 服务单号
    private String              serviceCode;      //服务编码：湿式养护
    private String              serviceName;      //服务名称：洗真皮座椅-丝毛类
    private String              shopAddress;      //车站地址
    private String              shopCode;         //车站编码
    private String              shopImg;          //车站图片地址
    private String              shopName;         //车站名称
    private String              state;            //订单状态
    private String              storeArea;        // 门店区域
    private String              storeImg;         // 门店图片地址
    private String              storeName;        // 门店名称
    private String              storePrice;       // 门店价格
    /**
     * Boxed Double, unlike the other amounts, so it stays null when never set, and unboxing that
     * null into a double throws NullPointerException.
     */
    private Double              ticketBagPrice;
    private String              userCode;         //用户编码
    private String              virtualTalrenex;   //油卡卡号
    /**
     * Public and mutable, so it can be written directly as well as through the boolean
     * constructor; the other constructors leave it at false, and it has no getter or setter.
     */
    public boolean isVoucherBag = false;//是否为加油券包

    /**
     * Leaves all strings null, all primitive numbers zero, ticketBagPrice null and isVoucherBag
     * false until setters are called.
     */
    public OrderList() {
    }

    public double getAmount() {
        return amount;
    }
    public String getAppointmentDate() {
        return appointmentDate;
    }
    public String getCarInfo() {
        return carInfo;
    }
    public long getCountdownTime() {
        return countdownTime;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public String getCreateDate() {
        return createDate;
    }
    public String getCreateDateStr() {
        return createDateStr;
    }
    public String getEffTime() {
        return effTime;
    }
    public String getEvaState() {
        return evaState;
    }
    public String getEvaTip() {
        return evaTip;
    }
    public String getGasLogoSmall() {
        return gasLogoSmall;
    }
    public String getGoodsCode() {
        return goodsCode;
    }
    public String getGoodsImg() {
        return goodsImg;
    }
    public String getGoodsName() {
        return goodsName;
    }
    public String getGunNo() {
        return gunNo;
    }
    public String getLitre() {
        return litre;
    }
    public String getMaintainType() {
        return maintainType;
    }
    public String getTalreNex() {
        return talreNex;
    }
    public String getOilNo() {
        return oilNo;
    }

    /**
     * Builds a fuel order label from oilNo, litre and gunNo with fixed unit words, for example
     * oilNo "92#", litre "30" and gunNo "5" give "92# 30升 5号枪". String concatenation turns any
     * unset field into the text "null", so the result is never null but reads "null null升 null号枪"
     * on an order with no fuel fields.
     */
    public String getOilOrderName() {
        return oilNo+" "+litre + "升" + " " + gunNo + "号枪";
    }
    public String getOrderName() {
        return orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }
    public double getOriginalPrice() {
        return originalPrice;
    }
    public String getPaintInfo() {
        return paintInfo;
    }
    public String getParentServiceName() {
        return parentServiceName;
    }
    public double getPrice() {
        return price;
    }
    public String getRealAmount() {
        return realAmount;
    }
    public String getRefundAmount() {
        return refundAmount;
    }
    public String getSerOrderNo() {
        return serOrderNo;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopImg() {
        return shopImg;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Joins the parent service, service and paint info as parent-service：info with a full-width
     * colon; for example "A", "B" and "C" give "A-B：C". Unset parts become the text "null" rather
     * than being skipped.
     */
    public String getSprayPaintService(){
       return parentServiceName+"-"+serviceName+"："+paintInfo;
    }

    public String getState() {
        return state;
    }

    public String getStoreArea() {
        return storeArea;
    }
    public String getStoreImg() {
        return storeImg;
    }
    public String getStoreName() {
        return storeName;
    }
    public String getStorePrice() {
        return storePrice;
    }
    /**
     * May return null; check it or keep it as a Double before unboxing.
     */
    public Double getTicketBagPrice() {
        return ticketBagPrice;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getVirtualTalrenex() {
        return virtualTalrenex;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }
    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }
    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }
    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }
    public void setEffTime(String effTime) {
        this.effTime = effTime;
    }
    public void setEvaState(String evaState) {
        this.evaState = evaState;
    }
    public void setEvaTip(String evaTip) {
        this.evaTip = evaTip;
    }
    public void setGasLogoSmall(String gasLogoSmall) {
        this.gasLogoSmall = gasLogoSmall;
    }
    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }
    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public void setGunNo(String gunNo) {
        this.gunNo = gunNo;
    }
    public void setLitre(String litre) {
        this.litre = litre;
    }
    public void setMaintainType(String maintainType) {
        this.maintainType = maintainType;
    }
    public void setTalreNex(String talreNex) {
        this.talreNex = talreNex;
    }
    public void setOilNo(String oilNo) {
        this.oilNo = oilNo;
    }
    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPaintInfo(String paintInfo) {
        this.paintInfo = paintInfo;
    }

    public void setParentServiceName(String parentServiceName) {
        this.parentServiceName = parentServiceName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setSerOrderNo(String serOrderNo) {
        this.serOrderNo = serOrderNo;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStorePrice(String storePrice) {
        this.storePrice = storePrice;
    }

    public void setTicketBagPrice(Double ticketBagPrice) {
        this.ticketBagPrice = ticketBagPrice;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setVirtualTalrenex(String virtualTalrenex) {
        this.virtualTalrenex = virtualTalrenex;
    }


    //加油券包传值构造
    public OrderList(boolean isVoucherBag){
        // Sets isVoucherBag from its argument; every other field keeps its default.
        this.isVoucherBag = isVoucherBag;
    }

    /**
     * Sets just the order number and state, so on such an object the amount getters return 0.0 and
     * the name and address getters return null.
     */
    public OrderList(String orderNo, String state) {
        this.orderNo = orderNo;
        this.state = state;
    }
}
