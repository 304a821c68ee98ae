/*
 * Only BaseViewI's callbacks; bound accounts arrive through showDataSuccess as
 * CheckAgentAccountEntity.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.CheckAgentAccountEntity;

/**
 * 选择结算收款账户：已绑定的微信、支付宝账户
 */
public interface PreSettlementAccountContract {
    interface View extends BaseViewI<CheckAgentAccountEntity> {
    }
}
