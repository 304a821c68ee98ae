/*
 * Drives the exam-paper screen: loads the subject list, saves the chosen subjects, pages through
 * past papers for a subject, and starts an exam either from a paper (after a free sign-up) or from
 * a custom paper of a given question count. The sign helper rebuilds the shared ParameterUtils set
 * from key/value pairs, and each method signs that map and sends the same values. Both ways of
 * starting an exam end in startExam, so one view callback serves both. Direct RetrofitUtil calls
 * add io and main-thread schedulers here; model calls are used as returned.
 */
package com.talrivel.newdemo.exam.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.exam.contract.ExamPaperContract;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.model.ExamRealTopicModel;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 选科目、历年真题（报名、开考）、自由组卷
 */
public class ExamPaperPresenter extends BasePresenter<ExamPaperContract.View> implements ExamPaperContract.Presenter {
    /**
     * Page size for the paper list, signed and sent as count, as the string "20".
     */
    public static final int PAGE_COUNT = 20;
    private final ExamRealTopicModel examRealTopicModel = new ExamRealTopicModel();
    private final String userId;

    public ExamPaperPresenter(Context context) {
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    /**
     * Takes alternating keys and values: sign("userId", "7", "count", "20") puts userId at i=0 and
     * count at i=2, then stops at i=4. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException on the last key; no arguments leaves none of the request keys
     * in the map.
     */
    private static TreeMap<String, String> sign(String... keyValues) {
        ParameterUtils.resetParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            ParameterUtils.putParams(keyValues[i], keyValues[i + 1]);
        }
        return ParameterUtils.getParamsMap();
    }

    @Override
    public void getSubjectList() {
        mView.showLoadingView();
        TreeMap<String, String> paramsMap = sign();
        addSubscription(RetrofitUtil.getDemoApi().getSubjectList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // The content view is shown before success is checked, so an unsuccessful
                    // response leaves the screen visible with an error message; only a thrown
                    // error shows the net-error view.
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.showSubjects(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showNetErrorView()));
    }

    @Override
    public void saveExamSubject(String subjectIds) {
        TreeMap<String, String> paramsMap = sign("userId", userId, "subjectIds", subjectIds);
        addSubscription(RetrofitUtil.getDemoApi().saveExamSubject(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, subjectIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // Success only calls applyResult; the response body is not passed on.
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError(throwable.getMessage())));
    }

    @Override
    public void getExamList(String subjectId, int page) {
        // productId is signed as an empty string, and the model call below also gets "" so the two
        // agree.
        TreeMap<String, String> paramsMap = sign("userId", userId, "productId", "", "subjectId", subjectId,
                "page", String.valueOf(page), "count", String.valueOf(PAGE_COUNT));
        addSubscription(examRealTopicModel.getExamListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, "", subjectId, String.valueOf(page), String.valueOf(PAGE_COUNT))
                .subscribe(entity -> {
                    // As with the subject list, content is shown first and only a thrown error
                    // switches to the net-error view.
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.showPapers(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showNetErrorView()));
    }

    /**
     * 免费试卷报名，成功后直接开考
     */
    @Override
    public void createFreeOrder(String examId, String subjectId) {
        TreeMap<String, String> paramsMap = sign("userId", userId, "productId", examId, "subjectId", subjectId,
                "productType", Constant.ORDER_EXAM);
        addSubscription(examRealTopicModel.createFreeOrder(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, examId, subjectId, Constant.ORDER_EXAM)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // A successful sign-up chains into startTrueExam with the same examId,
                        // which signs and sends a second request. examId was sent as productId in
                        // the order. A failure in either step reaches showDataError.
                        startTrueExam(examId);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError(throwable.getMessage())));
    }

    @Override
    public void startTrueExam(String examId) {
        TreeMap<String, String> paramsMap = sign("userId", userId, "examId", examId);
        // The model's observable is handed to startExam unchanged.
        startExam(examRealTopicModel.startTrueExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, examId));
    }

    @Override
    public void createCustomExam(String count) {
        TreeMap<String, String> paramsMap = sign("userId", userId, "count", count);
        // count is sent as received; schedulers are added before startExam because this observable
        // comes from RetrofitUtil directly.
        startExam(RetrofitUtil.getDemoApi().createCustomExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, count)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Shared tail for both ways of starting an exam: subscribes, registers the subscription, and
     * sends a successful entity to the view's startExam or the message to showDataError.
     */
    private void startExam(Observable<CreateCustomExamEntity> call) {
        addSubscription(call.subscribe(entity -> {
            if (entity.isSuccess()) {
                mView.startExam(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, throwable -> mView.showDataError(throwable.getMessage())));
    }
}
