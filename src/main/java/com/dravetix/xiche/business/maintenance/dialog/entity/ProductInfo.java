/*
 * Turns one engine-oil maintenance response into the rows a dialog shows, the order-detail entries
 * sent with an order, the image URLs and two counts, and also serves as the mutable row type
 * itself. Each parser walks the response in the same order: oil entries first, then maintenance
 * services, then gift vouchers. They apply the same null and quantity filters, so their outputs
 * line up item by item. The one exception is that the fee-taking overload adds a labour-fee row.
 * Every method returns an empty list or zero when the response or a sub-list is null, and none of
 * them keeps state between calls.
 */
package com.dravetix.xiche.business.maintenance.dialog.entity;

import android.text.TextUtils;

import com.dravetix.xiche.business.maintenance.javabean.req.OrderReq;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息
 */

public class ProductInfo implements Serializable {
    /**
     * Display label for the row; the parsers fill it with fixed strings such as "机油", "机油过滤器",
     * "工时费" or a voucher name.
     */
    private String title;
    private String content;
    /**
     * Price kept as text exactly as the server sent it; use getAmountToDouble when arithmetic is
     * needed.
     */
    private String amount;
    private String capacity;
    /**
     * Quantity; stays 0 unless a constructor or setter sets it, which is the value the labour-fee
     * and voucher rows use.
     */
    private int num = 0;
    /**
     * Defaults to true; the parsers set it false only for oil rows whose engine oil type code is
     * not "FullSynthetic".
     */
    private boolean isQHC = true;
    /**
     * Defaults to true; the parsers set it true for only the first oil row and the first service
     * row, and false for the rest.
     */
    private boolean isShow = true;

    /**
     * Leaves num at 0, capacity at null and both flags at true.
     */
    public ProductInfo(String title, String content, String amount) {
        this.title = title;
        this.content = content;
        this.amount = amount;
    }

    /**
     * Leaves isShow at its default of true; the parsers use this form for the labour-fee and
     * voucher rows.
     */
    public ProductInfo(String title, String content, String amount, int num, String capacity, boolean isQHC) {
        this.title = title;
        this.content = content;
        this.amount = amount;
        this.num = num;
        this.capacity = capacity;
        this.isQHC = isQHC;
    }

    public ProductInfo(boolean isShow, String title, String content, String amount, int num, String capacity, boolean isQHC) {
        this.isShow = isShow;
        this.title = title;
        this.content = content;
        this.amount = amount;
        this.num = num;
        this.capacity = capacity;
        this.isQHC = isQHC;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns 0.00 for a null or empty amount and for text Double.parseDouble rejects, so the
     * caller never has to handle an exception. For example, "12.5" gives 12.5, while "" or "abc"
     * gives 0.0.
     */
    public double getAmountToDouble() {
        if (TextUtils.isEmpty(amount))
            return 0.00;

        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
        }
        return 0.00;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public boolean isQHC() {
        return isQHC;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setQHC(boolean QHC) {
        isQHC = QHC;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds the display rows from oil entries, then service entries, then one labour-fee row,
     * then vouchers. A null response or missing sub-lists just yield fewer rows.
     */
    public static List<ProductInfo> parseProductInfos(EngineOilDefaultRes beans, String amountFee) {
        List<ProductInfo> productInfoList = new ArrayList<>();
        if (beans != null) {
            //机油数据加载
            List<EngineOilDefaultRes.DefalutBeanListBean> engineOilDefaults = beans.getDefalutBeanList();
            if (engineOilDefaults != null && engineOilDefaults.size() > 0) {
                for (int i = 0; i < engineOilDefaults.size(); i++) {
                    EngineOilDefaultRes.DefalutBeanListBean engineOilDefault = engineOilDefaults.get(i);
                    if (engineOilDefault != null) {
                        // Oil entries with a quantity of 0 or less get no row;
                        // parseOrderDetailListBeans, parseUrls and getCommodityCount skip the same
                        // entries.
                        if (engineOilDefault.getNum() > 0) {
                            ProductInfo productInfo;
                            int position = i;
                            // The test uses the raw list index, so if entry 0 is null or has no
                            // quantity, every oil row that is added gets isShow false.
                            if (position == 0) {
                                //第一个数据
                                productInfo = new ProductInfo(true, "机油", engineOilDefault.getDisplayName(), engineOilDefault.getCprice(), engineOilDefault.getNum(), engineOilDefault.getCapacity(), TextUtils.equals("FullSynthetic", engineOilDefault.getEngineOilTypeCode()));
                            } else {
                                //非第一个数据
                                productInfo = new ProductInfo(false, "机油", engineOilDefault.getDisplayName(), engineOilDefault.getCprice(), engineOilDefault.getNum(), engineOilDefault.getCapacity(), TextUtils.equals("FullSynthetic", engineOilDefault.getEngineOilTypeCode()));
                            }
                            // The full-synthetic check uses TextUtils.equals, so a null type code
                            // simply yields false.
                            productInfoList.add(productInfo);
                        }
                    }
                }
            }
            //服务数据加载
            EngineOilDefaultRes.ServiceGoodsBeanBean serviceGoodsBeanBean = beans.getServiceGoodsBean();
            if (serviceGoodsBeanBean != null) {
                List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean> maintaiServiceResBeans = serviceGoodsBeanBean.getMaintaiServiceResBean();
                if (maintaiServiceResBeans != null && maintaiServiceResBeans.size() > 0) {
                    for (int i = 0; i < maintaiServiceResBeans.size(); i++) {
                        EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean maintaiServiceResBean = maintaiServiceResBeans.get(i);
                        if (maintaiServiceResBean != null) {
                            ProductInfo productInfo;
                            // Same rule as for oil: only list index 0 gets isShow true. Every
                            // service row has quantity 1 and no capacity, matching the "1" goods
                            // number sent in parseOrderDetailListBeans.
                            if (i == 0) {
                                //第一个数据
                                productInfo = new ProductInfo(true, "机油过滤器", maintaiServiceResBean.getServiceName(), maintaiServiceResBean.getServicePrice(), 1, null, true);
                            } else {
                                //非第一个数据
                                productInfo = new ProductInfo(false,"机油过滤器", maintaiServiceResBean.getServiceName(), maintaiServiceResBean.getServicePrice(), 1, null, true);
                            }
                            productInfoList.add(productInfo);
                        }
                    }
                }
                // Added only when a service goods bean exists, even if its service list is empty.
                // It is placed after the service rows, so every voucher row sits one index later
                // than in the single-argument overload and in parseUrls. Its price is amountFee
                // unchanged, and its quantity is 0.
                productInfoList.add(new ProductInfo("工时费", null, amountFee, 0, null, true));
                List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean> maintaiServiceGiveListBeans = serviceGoodsBeanBean.getMaintaiServiceGiveList();
                if (maintaiServiceGiveListBeans != null && maintaiServiceGiveListBeans.size() > 0) {
                    for (int i = 0; i < maintaiServiceGiveListBeans.size(); i++) {
                        EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean maintaiServiceGiveListBean = maintaiServiceGiveListBeans.get(i);
                        if (maintaiServiceGiveListBean != null) {
                            // Vouchers are shown with the ticket name as title, amount "0" (which
                            // getAmountToDouble reads as 0.0) and quantity 0.
                            ProductInfo productInfo = new ProductInfo(maintaiServiceGiveListBean.getTicketName(), null, "0", 0, null, true);
                            productInfoList.add(productInfo);
                        }
                    }
                }
            }
        }
        return productInfoList;
    }

    /**
     * Same rows and order as the fee-taking overload but without the labour-fee row. Because of
     * this, row i here matches entry i of parseUrls for the same response.
     */
    public static List<ProductInfo> parseProductInfos(EngineOilDefaultRes beans) {
        List<ProductInfo> productInfoList = new ArrayList<>();
        if (beans != null) {
            //机油数据加载
            List<EngineOilDefaultRes.DefalutBeanListBean> engineOilDefaults = beans.getDefalutBeanList();
            if (engineOilDefaults != null && engineOilDefaults.size() > 0) {
                for (int i = 0; i < engineOilDefaults.size(); i++) {
                    EngineOilDefaultRes.DefalutBeanListBean engineOilDefault = engineOilDefaults.get(i);
                    // Null and non-positive-quantity entries are dropped in one test, so i == 0
                    // can only mark a row shown if list entry 0 itself survives.
                    if (engineOilDefault != null && engineOilDefault.getNum() > 0) {
                        //只有第一个数据显示
                        ProductInfo productInfo = new ProductInfo(i == 0, "机油", engineOilDefault.getDisplayName(), engineOilDefault.getCprice(), engineOilDefault.getNum(), engineOilDefault.getCapacity(), TextUtils.equals("FullSynthetic", engineOilDefault.getEngineOilTypeCode()));
                        productInfoList.add(productInfo);
                    }
                }
            }
            //服务数据加载
            EngineOilDefaultRes.ServiceGoodsBeanBean serviceGoodsBeanBean = beans.getServiceGoodsBean();
            if (serviceGoodsBeanBean != null) {
                List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean> maintaiServiceResBeans = serviceGoodsBeanBean.getMaintaiServiceResBean();
                if (maintaiServiceResBeans != null && maintaiServiceResBeans.size() > 0) {
                    for (int i = 0; i < maintaiServiceResBeans.size(); i++) {
                        EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean maintaiServiceResBean = maintaiServiceResBeans.get(i);
                        if (maintaiServiceResBean != null) {
                            //只有第一个数据显示
                            ProductInfo productInfo = new ProductInfo(i == 0, "机油过滤器", maintaiServiceResBean.getServiceName(), maintaiServiceResBean.getServicePrice(), 1, null, true);
                            productInfoList.add(productInfo);
                        }
                    }
                }
                // No labour-fee row is inserted between services and vouchers here.
                List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean> maintaiServiceGiveListBeans = serviceGoodsBeanBean.getMaintaiServiceGiveList();
                if (maintaiServiceGiveListBeans != null && maintaiServiceGiveListBeans.size() > 0) {
                    for (int i = 0; i < maintaiServiceGiveListBeans.size(); i++) {
                        EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean maintaiServiceGiveListBean = maintaiServiceGiveListBeans.get(i);
                        if (maintaiServiceGiveListBean != null) {
                            ProductInfo productInfo = new ProductInfo(maintaiServiceGiveListBean.getTicketName(), null, "0", 0, null, true);
                            productInfoList.add(productInfo);
                        }
                    }
                }
            }
        }
        return productInfoList;
    }

    /**
     * Converts the same response into order lines, one per surviving item, in the same oil,
     * service and voucher order as the display rows. The goods type and detail type codes depend
     * on which list the item came from.
     */
    public static List<OrderReq.OrderDetailListBean> parseOrderDetailListBeans(EngineOilDefaultRes beans) {
        List<OrderReq.OrderDetailListBean> orderDetailListBeans = new ArrayList<>();
        if (beans != null) {
            //机油数据加载
            List<EngineOilDefaultRes.DefalutBeanListBean> engineOilDefaults = beans.getDefalutBeanList();
            if (engineOilDefaults != null && engineOilDefaults.size() > 0) {
                for (int i = 0; i < engineOilDefaults.size(); i++) {
                    EngineOilDefaultRes.DefalutBeanListBean engineOilDefault = engineOilDefaults.get(i);
                    if (engineOilDefault != null) {
                        // Oil lines get type "1", detail type "1", the oil code and the quantity
                        // as text. For example, a quantity of 4 is sent as "4".
                        if (engineOilDefault.getNum() > 0) {
                            OrderReq.OrderDetailListBean orderDetailListBean = new OrderReq.OrderDetailListBean();
                            orderDetailListBean.setGoodsType("1");
                            orderDetailListBean.setGoodsDetailType("1");
                            orderDetailListBean.setGoodsCode(engineOilDefault.getEngineOilCode());
                            orderDetailListBean.setGoodsNum(engineOilDefault.getNum() + "");
                            orderDetailListBeans.add(orderDetailListBean);
                        }
                    }
                }
            }
            //服务数据加载
            EngineOilDefaultRes.ServiceGoodsBeanBean serviceGoodsBeanBean = beans.getServiceGoodsBean();
            if (serviceGoodsBeanBean != null) {
                List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean> maintaiServiceResBeans = serviceGoodsBeanBean.getMaintaiServiceResBean();
                if (maintaiServiceResBeans != null && maintaiServiceResBeans.size() > 0) {
                    for (int i = 0; i < maintaiServiceResBeans.size(); i++) {
                        EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean maintaiServiceResBean = maintaiServiceResBeans.get(i);
                        // Service lines get type "2", detail type "2", the service code and a
                        // fixed quantity "1".
                        if (maintaiServiceResBean != null) {
                            OrderReq.OrderDetailListBean orderDetailListBean = new OrderReq.OrderDetailListBean();
                            orderDetailListBean.setGoodsType("2");
                            orderDetailListBean.setGoodsDetailType("2");
                            orderDetailListBean.setGoodsCode(maintaiServiceResBean.getServiceCode());
                            orderDetailListBean.setGoodsNum("1");
                            orderDetailListBeans.add(orderDetailListBean);
                        }
                    }
                }
                List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean> maintaiServiceGiveListBeans = serviceGoodsBeanBean.getMaintaiServiceGiveList();
                if (maintaiServiceGiveListBeans != null && maintaiServiceGiveListBeans.size() > 0) {
                    for (int i = 0; i < maintaiServiceGiveListBeans.size(); i++) {
                        EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean maintaiServiceGiveListBean = maintaiServiceGiveListBeans.get(i);
                        // Voucher lines get type "2", detail type "4", and the ticket id rather
                        // than the ticket name as goods code.
                        if (maintaiServiceGiveListBean != null) {
                            OrderReq.OrderDetailListBean orderDetailListBean = new OrderReq.OrderDetailListBean();
                            orderDetailListBean.setGoodsType("2");
                            orderDetailListBean.setGoodsDetailType("4");
                            orderDetailListBean.setGoodsCode(maintaiServiceGiveListBean.getTicketId());
                            orderDetailListBean.setGoodsNum("1");
                            orderDetailListBeans.add(orderDetailListBean);
                        }
                    }
                }
            }
        }
        return orderDetailListBeans;
    }

    /**
     * Wraps a single store service as one order line with type "1", detail type "1" and quantity
     * "1". A null argument returns an empty list rather than null.
     */
    public static List<OrderReq.OrderDetailListBean> parseOrderDetailListBeans(StoreListRes.ServiceBeans storeListServiceBeans) {
        List<OrderReq.OrderDetailListBean> orderDetailListBeans = new ArrayList<>();
        if (storeListServiceBeans != null) {
            OrderReq.OrderDetailListBean orderDetailListBean = new OrderReq.OrderDetailListBean();
            orderDetailListBean.setGoodsType("1");
            orderDetailListBean.setGoodsDetailType("1");
            orderDetailListBean.setGoodsCode(storeListServiceBeans.getServiceCode());
            orderDetailListBean.setGoodsNum("1");
            orderDetailListBeans.add(orderDetailListBean);
        }
        return orderDetailListBeans;
    }

    /**
     * Collects one image URL per item, using the same filters and order as
     * parseProductInfos(EngineOilDefaultRes). This lets callers pair URLs with those rows by
     * index.
     */
    public static List<String> parseUrls(EngineOilDefaultRes beans) {
        List<String> url = new ArrayList<>();
        // Returning the empty list, rather than null, lets callers iterate without a check.
        if (null == beans) return url;
        //机油数据加载
        List<EngineOilDefaultRes.DefalutBeanListBean> defalutBeanListBeans = beans.getDefalutBeanList();
        if (null != defalutBeanListBeans && defalutBeanListBeans.size() > 0) {
            for (int i = 0; i < defalutBeanListBeans.size(); i++) {
                EngineOilDefaultRes.DefalutBeanListBean defalutBeanListBean = defalutBeanListBeans.get(i);
                // Uses the same num > 0 filter as the product parsers; without it the URL list
                // would drift out of step with the rows.
                if (null != defalutBeanListBean && defalutBeanListBean.getNum() > 0) {
                    url.add(defalutBeanListBean.getImgUrl());
                }
            }
        }
        //处理服务信息
        EngineOilDefaultRes.ServiceGoodsBeanBean serviceGoodsBeanBean = beans.getServiceGoodsBean();
        if (null != serviceGoodsBeanBean) {
            List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean> maintaiServiceResBeans = serviceGoodsBeanBean.getMaintaiServiceResBean();
            if (null != maintaiServiceResBeans && maintaiServiceResBeans.size() > 0) {
                for (int i = 0; i < maintaiServiceResBeans.size(); i++) {
                    EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean maintaiServiceResBean = maintaiServiceResBeans.get(i);
                    if (null != maintaiServiceResBean) {
                        // Service items supply their service image. Null-element checks are the
                        // only filter here, just as in the product parsers.
                        url.add(maintaiServiceResBean.getServiceImg());
                    }
                }
            }
            List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean> listBeans = serviceGoodsBeanBean.getMaintaiServiceGiveList();
            if (null != listBeans && listBeans.size() > 0) {
                for (int i = 0; i < listBeans.size(); i++) {
                    EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean giveListBean = listBeans.get(i);
                    if (null != giveListBean) {
                        // Voucher items supply their voucher image.
                        url.add(giveListBean.getVoucherImg());
                    }
                }
            }
        }
        return url;
    }

    /**
     * Returns the total oil quantity, not the number of oil rows. For example, entries with
     * quantities 4, 1 and 0 give 5. Service and voucher items are not counted, and a null response
     * or an empty or null oil list gives 0.
     */
    public static int getCommodityCount(EngineOilDefaultRes beans) {
        if (beans != null) {
            //机油数据加载
            List<EngineOilDefaultRes.DefalutBeanListBean> engineOilDefaults = beans.getDefalutBeanList();
            if (engineOilDefaults != null && engineOilDefaults.size() > 0) {
                int commodityCount = 0;
                for (int i = 0; i < engineOilDefaults.size(); i++) {
                    EngineOilDefaultRes.DefalutBeanListBean engineOilDefault = engineOilDefaults.get(i);
                    if (engineOilDefault != null) {
                        // Skipping non-positive quantities keeps a negative value from reducing
                        // the total.
                        if (engineOilDefault.getNum() > 0) {
                            commodityCount += engineOilDefault.getNum();
                        }
                    }
                }
                return commodityCount;
            }
        }
        return 0;
    }

    /**
     * Counts non-null service entries plus non-null voucher entries, one each. For example, two
     * services and one voucher give 3. This equals the number of order lines with goods type "2"
     * that parseOrderDetailListBeans produces. The labour-fee row is not counted.
     */
    public static int getServiceyCount(EngineOilDefaultRes beans) {
        if (beans != null) {
            // Starts at 0, so a response with no service goods bean returns 0 rather than falling
            // through.
            int serviceyCount = 0;
            //服务数据加载
            EngineOilDefaultRes.ServiceGoodsBeanBean serviceGoodsBeanBean = beans.getServiceGoodsBean();
            if (serviceGoodsBeanBean != null) {
                List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean> maintaiServiceResBeans = serviceGoodsBeanBean.getMaintaiServiceResBean();
                if (maintaiServiceResBeans != null && maintaiServiceResBeans.size() > 0) {
                    for (int i = 0; i < maintaiServiceResBeans.size(); i++) {
                        EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean maintaiServiceResBean = maintaiServiceResBeans.get(i);
                        if (maintaiServiceResBean != null) {
                            serviceyCount++;
                        }
                    }
                }
                List<EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean> maintaiServiceGiveListBeans = serviceGoodsBeanBean.getMaintaiServiceGiveList();
                if (maintaiServiceGiveListBeans != null && maintaiServiceGiveListBeans.size() > 0) {
                    for (int i = 0; i < maintaiServiceGiveListBeans.size(); i++) {
                        EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean maintaiServiceGiveListBean = maintaiServiceGiveListBeans.get(i);
                        if (maintaiServiceGiveListBean != null) {
                            serviceyCount++;
                        }
                    }
                }
            }
            return serviceyCount;
        }
        return 0;
    }
}
