/*
 * Settles an agent's available income to the receiving account chosen on the page.
 * countAvailableIncome must run first, because it stores the agentId and income that
 * settlementIncomeInfo later signs and sends. A successful settlement resets the stored income to
 * 0.
 */
package com.talrivel.newdemo.presenter;

import android.app.Activity;
import android.content.Context;

import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.SettlementAccountContract;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 提交结算：查可结算收入，再把这笔收入结算到页面所选的收款账户（页面 extras 的 ACCOUNT_ID）
 */
public class SettlementAccountPresenter extends PromotionPresenter<SettlementAccountContract.View> {
    private String agentId;
    private double income;

    public SettlementAccountPresenter(Context context) {
        super(context);
    }

    public void countAvailableIncome(String agentId) {
        this.agentId = agentId;
        TreeMap<String, String> p = params("agentId", agentId);
        request(RetrofitUtil.getDemoApi().countAvailableIncome(Address.AUTHORIZATION_CODE, AccountRequests.sign(p), AccountRequests.time(p),
                token(), agentId), entity -> {
            income = entity.getEntity();
            mView.showDataSuccess(entity);
        });
    }

    /** 结算全部可结算收入；收入未查到或为 0 时不提交 */
    public void settlementIncomeInfo(int type) {
        // income starts at 0, so a call made before the query's reply arrives also stops here.
        if (income <= 0) {
            mView.showDataError("暂无可结算收入");
            return;
        }
        // mContext must be the Activity showing the page. Without the extra, the account id sent
        // is "-1".
        String accountId = String.valueOf(((Activity) mContext).getIntent().getIntExtra(Constant.ACCOUNT_ID, -1));
        // The whole amount is sent as a double's string: 120.5 becomes "120.5" and 100 becomes
        // "100.0".
        String price = String.valueOf(income);
        TreeMap<String, String> p = params("agentId", agentId, "accountId", accountId, "price", price, "type", String.valueOf(type));
        request(RetrofitUtil.getDemoApi().settlementIncomeInfo(Address.AUTHORIZATION_CODE, AccountRequests.sign(p), AccountRequests.time(p),
                token(), agentId, accountId, price, String.valueOf(type)), entity -> {
            // Reset so that a second tap shows the no-income message until the amount is queried
            // again.
            income = 0;
            mView.showSettlementDataSuccess(entity);
        });
    }
}
