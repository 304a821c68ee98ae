/*
 * Callbacks for submitting a settlement, on a BaseBean<Double> payload.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.entity.SettlementIncomeEntity;

/**
 * 提交结算：可结算收入（showDataSuccess），结算申请已提交（showSettlementDataSuccess）
 */
public interface SettlementAccountContract {
    /**
     * The amount is read from getEntity(); the submitted request comes back separately as
     * SettlementIncomeEntity.
     */
    interface View extends BaseViewI<BaseBean<Double>> {
        void showSettlementDataSuccess(SettlementIncomeEntity settlementIncomeEntity);
    }
}
