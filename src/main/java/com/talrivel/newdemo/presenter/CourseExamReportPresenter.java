/*
 * Loads a practice report for one exam record and moves the view through loading, content, retry
 * and network-error states. The user id is read from preferences once, in the constructor, so a
 * later login does not reach this instance. Each call signs userId and examRecordId and passes the
 * same values, plus the signature and timestamp, to ExamMyHistoryModel.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.CourseExamReportContract;
import com.talrivel.newdemo.exam.model.ExamMyHistoryModel;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 练习报告
 */
public class CourseExamReportPresenter extends BasePresenter<CourseExamReportContract.View> implements CourseExamReportContract.Presenter {
    /**
     * Supplies the report observable. No subscribeOn or observeOn is applied in this class, so the
     * callbacks run on whatever thread that observable delivers on.
     */
    private final ExamMyHistoryModel examMyHistoryModel = new ExamMyHistoryModel();
    private final String userId;

    public CourseExamReportPresenter(Context context) {
        // When no id is stored, getInt returns Constant.USERDEFAULTID and that id is used.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    @Override
    public void getExamReport(String examRecordId) {
        mView.showLoadingView();
        // The ParameterUtils calls take no target, so they work on one static parameter set.
        // Reset, put, read the map and sign must therefore finish here before any other request
        // resets it. The timestamp read back from the map is never put here, so ParameterUtils
        // adds it.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examMyHistoryModel.getExamReport(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, examRecordId)
                .subscribe(entity -> {
                    // A reply that arrives but reports failure gets the retry view. A thrown
                    // error, such as a dropped connection, gets the network-error view instead.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showDataError(entity.getMessage());
                        mView.showRetryView();
                    }
                }, throwable -> {
                    mView.showDataError(throwable.getMessage());
                    mView.showNetErrorView();
                }));
    }
}
