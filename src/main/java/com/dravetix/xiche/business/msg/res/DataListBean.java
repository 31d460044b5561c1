package com.dravetix.xiche.business.msg.res;

import java.io.Serializable;

/**
 * 分类下消息列表的一条（v6_2/app/message/getDataList）；调用方未读取其字段
 */
public class DataListBean implements Serializable {
}
