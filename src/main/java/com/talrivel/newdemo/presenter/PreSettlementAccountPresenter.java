/*
 * Loads the payment account bound to the logged-in promoter, signed with the login token and the
 * agent id.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.PreSettlementAccountContract;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 当前登录推广员已绑定的收款账户
 */
public class PreSettlementAccountPresenter extends PromotionPresenter<PreSettlementAccountContract.View> {

    public PreSettlementAccountPresenter(Context context) {
        super(context);
    }

    public void queryAgentUserAccount() {
        // The agent id is the stored user id, read at call time, with no default passed to getInt.
        String agentId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        TreeMap<String, String> p = params("agentId", agentId);
        // agentId is both signed through params and sent, alongside the token.
        request(RetrofitUtil.getDemoApi().queryAgentUserAccount(Address.AUTHORIZATION_CODE, AccountRequests.sign(p), AccountRequests.time(p),
                token(), agentId), entity -> mView.showDataSuccess(entity));
    }
}
