/*
 * Submits a course rating: three integer scores, the course and catalog ids and free text, signed
 * together with the login token. The integers are turned into strings once, so the signed map and
 * the API call get identical text.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.FeedBackContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 提交课程评价：三项评分和评价内容
 */
public class FeedBackPresenter extends BasePresenter<FeedBackContract.View> {

    public FeedBackPresenter(Context context) {
        mContext = context;
    }

    public void putFeedBack(int courseId, int catalogId, int quality, int teacherTalk, int complex, String content) {
        // The token is read from DemoApplication at call time, so it reflects the login state at
        // the moment of submission.
        String token = DemoApplication.userLoginToken;
        String course = String.valueOf(courseId);
        String catalog = String.valueOf(catalogId);
        String q = String.valueOf(quality);
        String t = String.valueOf(teacherTalk);
        String c = String.valueOf(complex);
        // Parameters go in as name and value pairs. The same string variables are then passed to
        // putFeedBack in matching roles, so the signed values and the sent values agree.
        TreeMap<String, String> p = AccountRequests.params("token", token, "courseId", course, "catalogId", catalog,
                "quality", q, "teacherTalk", t, "complex", c, "content", content);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().putFeedBack(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), token, course, catalog, q, t, c, content), entity -> {
            // Success only calls applyResult; the response entity is not handed on.
            if (entity.isSuccess()) {
                mView.applyResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }
}
