/*
 * Only getters exist, so items come from deserialization. Which item is the title depends purely
 * on list order, so the server's order matters.
 */
package com.dravetix.xiche.business.common.entity.res;

import java.io.Serializable;

/**
 * 放弃支付提示：第一条的 content 是标题，其余每条是一项权益（名称、价格、说明）
 */
public class PayReturnTipRes implements Serializable {

    private String content;
    private String price;
    private String remark;

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }
}
