/*
 * Sends the current user's question-and-answer requests, each signed the same way. Every public
 * method builds a sorted parameter map through params, signs it, reads the timestamp back from
 * that same map, and passes the Retrofit observable to load or act. load handles read requests
 * that return a QuestionEntity, and act handles writes that return a PublicEntity. Both helpers
 * run the call on an io thread and report to the view on the main thread.
 */
package com.talrivel.newdemo.presenter;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.QuestionContract;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.entity.QuestionEntity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 问答：我的提问、问题详情与评论、提问、评论、点赞、问答收益与提现，都以当前登录用户的身份
 */
public class QuestionPresenter extends BasePresenter<QuestionContract.View> {

    /**
     * The page number goes into the signed map and the request as the same string, so the
     * signature covers exactly what is sent.
     */
    public void getMyQuestionList(int page) {
        TreeMap<String, String> paramsMap = params("page", String.valueOf(page));
        load(RetrofitUtil.getDemoApi().getMyQuestionList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId(), String.valueOf(page)));
    }

    public void getQuestionDetail(int questionId, int page) {
        TreeMap<String, String> paramsMap = params("questionId", String.valueOf(questionId), "page", String.valueOf(page));
        load(RetrofitUtil.getDemoApi().getQuestionDetail(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId(), String.valueOf(questionId), String.valueOf(page)));
    }

    public void getQaGains(int page) {
        TreeMap<String, String> paramsMap = params("page", String.valueOf(page));
        load(RetrofitUtil.getDemoApi().getQaGains(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId(), String.valueOf(page)));
    }

    /**
     * Each id is put into the signed map and the request arguments as the same string, in matching
     * key order.
     */
    public void putQuestion(int teacherId, int courseId, int packageId, String catalogId, String content) {
        TreeMap<String, String> paramsMap = params("teacherId", String.valueOf(teacherId), "courseId", String.valueOf(courseId),
                "packageId", String.valueOf(packageId), "catalogId", catalogId, "content", content);
        act(RetrofitUtil.getDemoApi().putQuestion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId(), String.valueOf(teacherId), String.valueOf(courseId),
                String.valueOf(packageId), catalogId, content));
    }

    public void commentQuestion(int questionId, String content) {
        TreeMap<String, String> paramsMap = params("questionId", String.valueOf(questionId), "content", content);
        act(RetrofitUtil.getDemoApi().commentQuestion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId(), String.valueOf(questionId), content));
    }

    public void likeQuestion(int questionId) {
        TreeMap<String, String> paramsMap = params("questionId", String.valueOf(questionId));
        act(RetrofitUtil.getDemoApi().likeQuestion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId(), String.valueOf(questionId)));
    }

    /**
     * Called with no pairs, so the signed map carries only userId and whatever ParameterUtils adds
     * itself, such as the timestamp read back below.
     */
    public void cashQaGains() {
        TreeMap<String, String> paramsMap = params();
        act(RetrofitUtil.getDemoApi().cashQaGains(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId()));
    }

    /**
     * Reads the stored id on every call; it is read once for the signed map and once for the
     * request argument.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * 签名参数：当前用户 id 加上成对给出的键和值
     */
    private TreeMap<String, String> params(String... keyValues) {
        // Resets first so pairs from an earlier request built through ParameterUtils do not get
        // into this signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId());
        // keyValues must alternate key and value, and an odd count makes keyValues[i + 1] throw.
        // For params("questionId", "5", "page", "1") the loop runs at i = 0 and 2, and the TreeMap
        // orders the keys as page, questionId, userId.
        for (int i = 0; i < keyValues.length; i += 2) {
            ParameterUtils.putParams(keyValues[i], keyValues[i + 1]);
        }
        return ParameterUtils.getParamsMap();
    }

    /**
     * Used for requests whose reply carries data to show. A reply with isSuccess false shows the
     * server's message, and a network or parse failure shows a fixed message.
     */
    private void load(Observable<QuestionEntity> call) {
        addSubscription(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("加载失败，请检查网络")));
    }

    /**
     * Used for submissions: on success the view only gets applyResult, with no reply data.
     */
    private void act(Observable<PublicEntity> call) {
        addSubscription(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("提交失败，请检查网络")));
    }
}
