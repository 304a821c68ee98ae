/*
 * Loads an agent's settlement records page by page and the detail of one settlement. Both use
 * PromotionPresenter's params, signing, token and request helpers and pass the reply to
 * showDataSuccess.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.SettlementCenterContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 结算记录列表（分页），一期结算的详情
 */
public class SettlementCenterPresenter extends PromotionPresenter<SettlementCenterContract.View> {

    public SettlementCenterPresenter(Context context) {
        super(context);
    }

    public void querySettlementList(String agentId, String page) {
        TreeMap<String, String> p = params("agentId", agentId, "page", page);
        request(RetrofitUtil.getDemoApi().querySettlementList(Address.AUTHORIZATION_CODE, AccountRequests.sign(p), AccountRequests.time(p),
                token(), agentId, page), entity -> {
            // The list switches the page to its content view before handing over data; the detail
            // request leaves the view state alone.
            mView.showContentView();
            mView.showDataSuccess(entity);
        });
    }

    public void querySettlementInfo(int settlementId) {
        // The id is converted once and used both in the signed map and in the request.
        String id = String.valueOf(settlementId);
        TreeMap<String, String> p = params("settlementId", id);
        request(RetrofitUtil.getDemoApi().querySettlementInfo(Address.AUTHORIZATION_CODE, AccountRequests.sign(p), AccountRequests.time(p),
                token(), id), entity -> mView.showDataSuccess(entity));
    }
}
