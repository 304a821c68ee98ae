/*
 * Serves the member page: current membership, paged purchase history and the memberships on offer.
 * It builds on OrderPresenter, so every request carries the user id fixed at construction. Server
 * refusals and network errors are already sent to showDataError before these handlers run.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.MyMemberContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 会员状态、会员购买记录（分页）、可开通的会员
 */
public class MyMemberPresenter extends OrderPresenter<MyMemberContract.View> {

    public MyMemberPresenter(Context context) {
        super(context);
    }

    /** 没有开通记录时交给 showDataError("record_null") */
    public void queryMyMember() {
        TreeMap<String, String> p = params();
        request(RetrofitUtil.getDemoApi().queryMyMember(Address.AUTHORIZATION_CODE, sign(p), time(p), userId), entity -> {
            // showContentView runs before the null check, so the content view appears even when
            // there is no record.
            mView.showContentView();
            if (entity.getEntity() == null) {
                mView.showDataError("record_null");
            } else {
                mView.showIsMember(entity);
            }
        });
    }

    /** 最后一页之后再调 applyResult，不再加载更多 */
    public void userMemberBuyRecord(String page) {
        TreeMap<String, String> p = params("page", page);
        request(RetrofitUtil.getDemoApi().userMemberBuyRecord(Address.AUTHORIZATION_CODE, sign(p), time(p), userId, page), entity -> {
            mView.showContentView();
            mView.userMemberBuyRecordResult(entity);
            // After the page is delivered, a false hasNextPage triggers applyResult. A true value
            // leaves loading more open.
            if (!entity.getEntity().isHasNextPage()) {
                mView.applyResult();
            }
        });
    }

    public void getMemberList() {
        TreeMap<String, String> p = params();
        // Only successful replies reach this handler, which passes the entity straight to
        // showDataSuccess.
        request(RetrofitUtil.getDemoApi().getMemberList(Address.AUTHORIZATION_CODE, sign(p), time(p), userId),
                entity -> mView.showDataSuccess(entity));
    }
}
