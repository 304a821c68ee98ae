/*
 * Loads an agent's second-level agents page by page and uses applyResult to tell the view when the
 * page just loaded was the last one.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.SubordinatePromoterContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 二级代理人列表（分页）；已到最后一页时再调 applyResult
 */
public class SubordinatePromoterPresenter extends PromotionPresenter<SubordinatePromoterContract.View> {
    /** 服务端每页条数 */
    private static final int PAGE_SIZE = 10;

    public SubordinatePromoterPresenter(Context context) {
        super(context);
    }

    public void queryChildAgentUserList(String agentId, String page) {
        TreeMap<String, String> p = params("agentId", agentId, "page", page);
        request(RetrofitUtil.getDemoApi().queryChildAgentUserList(Address.AUTHORIZATION_CODE, AccountRequests.sign(p), AccountRequests.time(p),
                token(), agentId, page), entity -> {
            mView.showContentView();
            mView.showDataSuccess(entity);
            // Fewer than 10 rows means there is no further page: 7 rows triggers applyResult. A
            // full last page of 10 does not, and only the next, empty request does.
            if (entity.getEntity().getList().size() < PAGE_SIZE) {
                mView.applyResult();
            }
        });
    }
}
