/*
 * Payload is BaseBean<Integer>, so the count is read from getEntity() as a boxed Integer.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.BaseBean;

/**
 * 申请推广员：已报名人数（showDataSuccess），申请提交成功（applyResult）
 */
public interface PrePromotionCenterContract {
    interface View extends BaseViewI<BaseBean<Integer>> {
    }
}
