package com.dravetix.xiche.business.violation.entity.res;

import com.dravetix.xiche.base.javabean.BaseResT;

/**
 * 违章查询返回：结果头加 data（PeccancyQueryRes）
 */
public class PeccancyQueryDataRes extends BaseResT<PeccancyQueryRes> {
}
