/*
 * Two token-only requests for the promoter application page. The openExtension entity goes to
 * showDataSuccess, and a successful openAgentUser calls applyResult.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.PrePromotionCenterContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 申请推广员：已报名人数，提交申请
 */
public class PrePromotionCenterPresenter extends PromotionPresenter<PrePromotionCenterContract.View> {

    public PrePromotionCenterPresenter(Context context) {
        super(context);
    }

    public void openExtension() {
        // Even with no pairs, params adds the token pair; token() reads the same field again for
        // the request itself.
        TreeMap<String, String> p = params();
        request(RetrofitUtil.getDemoApi().openExtension(Address.AUTHORIZATION_CODE, AccountRequests.sign(p), AccountRequests.time(p), token()),
                entity -> mView.showDataSuccess(entity));
    }

    public void openAgentUser() {
        TreeMap<String, String> p = params();
        request(RetrofitUtil.getDemoApi().openAgentUser(Address.AUTHORIZATION_CODE, AccountRequests.sign(p), AccountRequests.time(p), token()),
                entity -> mView.applyResult());
    }
}
