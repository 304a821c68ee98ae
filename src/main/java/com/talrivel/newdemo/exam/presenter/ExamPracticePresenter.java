/*
 * Loads the exam-point list for a subject and creates an exam record for one point. Each request
 * resets and fills the shared ParameterUtils set, signs it, and sends matching values through
 * ExamPracticeModel. The list request drives the loading, content, empty and net-error views; the
 * exam request reports to showPointExam or showDataError.
 */
package com.talrivel.newdemo.exam.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.exam.contract.ExamPracticeContract;
import com.talrivel.newdemo.exam.model.ExamPracticeModel;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 考点练习：考点列表，按考点生成考试记录
 */
public class ExamPracticePresenter extends BasePresenter<ExamPracticeContract.View> implements ExamPracticeContract.Presenter {
    private final ExamPracticeModel examPracticeModel = new ExamPracticeModel();
    private final String userId;

    public ExamPracticePresenter(Context context) {
        // Captured once at construction; the default id is used when none is stored.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    @Override
    public void getExamPractice(String subjectId) {
        // The loading view is replaced by one of the callbacks below.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // The subject id is signed under the key courseId; this request carries no userId.
        ParameterUtils.putParams("courseId", subjectId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examPracticeModel.getExamSites(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), subjectId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        // An unsuccessful response shows the empty view with its message; a thrown
                        // error shows the net-error view.
                        mView.showEmptyView(entity.getMessage());
                    }
                }, throwable -> mView.showNetErrorView()));
    }

    /**
     * The screen passes the point first; the model takes subjects before points.
     */
    @Override
    public void startPointExam(String loreId, String subjectId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("subjectIds", subjectId);
        // loreId is signed under catalogIds and subjectId under subjectIds, each as a single id.
        ParameterUtils.putParams("catalogIds", loreId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examPracticeModel.startPointExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, subjectId, loreId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showPointExam(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError(throwable.getMessage())));
    }
}
