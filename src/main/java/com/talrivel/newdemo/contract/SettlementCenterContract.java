/*
 * Only BaseViewI's callbacks; both list and detail arrive as SettlementListEntity.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.SettlementListEntity;

/**
 * 结算中心：结算记录列表、一期结算的详情
 */
public interface SettlementCenterContract {
    interface View extends BaseViewI<SettlementListEntity> {
    }
}
