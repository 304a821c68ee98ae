/*
 * Fetches review data for one exam record (the report and the page of questions with answers and
 * analysis) and sends error reports on single questions, handing every result to the attached
 * view. Each request follows the same steps: reset the shared ParameterUtils parameter set, put
 * this request's fields, sign the sorted TreeMap, read the timestamp back from that same map, and
 * pass the same values to the call so what is sent matches what was signed. Each subscription is
 * registered through addSubscription.
 */
package com.talrivel.newdemo.exam.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.exam.contract.ExamAnalysisContract;
import com.talrivel.newdemo.exam.model.ExamMyHistoryModel;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 考试解析：报告、带答案和解析的试题（type 2）、试题纠错
 */
public class ExamAnalysisPresenter extends BasePresenter<ExamAnalysisContract.View> implements ExamAnalysisContract.Presenter {
    private final ExamMyHistoryModel examMyHistoryModel = new ExamMyHistoryModel();
    /**
     * Read from preferences once, in the constructor, and kept as a string; when no id is stored
     * the default id is used, and a presenter built before login keeps that default.
     */
    private final String userId;

    public ExamAnalysisPresenter(Context context) {
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    @Override
    public void getExamReport(String examRecordId) {
        // Reset comes first so the signed set holds only this request's keys, not ones left by an
        // earlier request.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Unlike questionCorrection, no subscribeOn/observeOn is added here; the model's
        // observable is subscribed as returned.
        addSubscription(examMyHistoryModel.getExamReport(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, examRecordId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError(throwable.getMessage())));
    }

    @Override
    public void getAnalysis(String examRecordId, int page) {
        // The loading view goes up before the request; one of the callbacks below replaces it with
        // the content, empty or net-error view.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // The fixed type "2" is both signed and sent as the same literal; the two must stay in
        // step because the signature covers the signed set.
        ParameterUtils.putParams("type", "2");
        ParameterUtils.putParams("examRecordId", examRecordId);
        ParameterUtils.putParams("page", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examMyHistoryModel.getExamQuestion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, "2", examRecordId, String.valueOf(page))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.setExamQuestion(entity);
                        mView.showContentView();
                    } else {
                        // An unsuccessful response shows the empty view with the server's message,
                        // while a thrown error shows the net-error view.
                        mView.showEmptyView(entity.getMessage());
                    }
                }, throwable -> mView.showNetErrorView()));
    }

    @Override
    public void questionCorrection(String questionRecordId, String content) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("questionRecordId", questionRecordId);
        ParameterUtils.putParams("content", content);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Goes straight to the RetrofitUtil API, so it adds the io thread for the request and the
        // main thread for the callbacks itself.
        addSubscription(RetrofitUtil.getDemoApi().questionCorrection(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, questionRecordId, content)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> mView.showDataError(entity.getMessage()),
                        throwable -> mView.showDataError(throwable.getMessage())));
    }
}
