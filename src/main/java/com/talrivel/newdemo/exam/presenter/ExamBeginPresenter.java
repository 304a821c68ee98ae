/*
 * Drives the exam-taking screen: starting an exam, paging its questions, loading the answer card,
 * saving each answer and the finished record, and loading and submitting an in-course quiz. Every
 * request follows the same order: reset the ParameterUtils parameters, put this request's keys,
 * read back the TreeMap, sign it, then call the model with that sign and the map's TIME_STAMP
 * entry and register the result with addSubscription. Responses are routed to mView, which
 * switches among loading, content, empty and error views.
 */
package com.talrivel.newdemo.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.entity.ExamForCourseEntity;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.exam.contract.ExamBeginContract;
import com.talrivel.newdemo.exam.entity.ExamCardEntity2;
import com.talrivel.newdemo.exam.entity.ExamQuestionEntity;
import com.talrivel.newdemo.exam.entity.ExamQusDetailsEntity;
import com.talrivel.newdemo.exam.model.ExamBeginModel;
import com.talrivel.newdemo.exam.model.ExamErrorTestModel;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;

import java.util.TreeMap;

import io.reactivex.functions.Consumer;

/**
 * mView comes from BasePresenter and is used without a null check, so a view must be attached
 * before any request method runs.
 */
public class ExamBeginPresenter extends BasePresenter<ExamBeginContract.View> implements ExamBeginContract.Presenter {
    /**
     * Every request method below goes through examBeginModel.
     */
    private final ExamBeginModel examBeginModel;
    private final ExamErrorTestModel examErrorTestModel;

    private final Context mContext;
    private final String userId;

    public ExamBeginPresenter(final Context mContext) {
        this.mContext = mContext;
        examBeginModel = new ExamBeginModel();
        examErrorTestModel = new ExamErrorTestModel();
        // The user id is read from preferences once, falling back to Constant.USERDEFAULTID, and
        // reused as a string in every request; a later change in preferences isn't seen by this
        // instance.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    /**
     * 开始考试
     */
    @Override
    public void startExam(final String examRecordId) {
        // The loading view goes up before the request; every branch below replaces it with the
        // content view or the empty view.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // examRecordId arrives as a string here, unlike getExamQuestion and getExamCard, which
        // take an int.
        ParameterUtils.putParams("examRecordId", examRecordId);
        // The map is read only after every put, so getSign signs this request's keys and the
        // TIME_STAMP entry sent with the request comes from the same map.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.startExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, examRecordId)
                .subscribe(new Consumer<ExamQusDetailsEntity>() {
                    @Override
                    public void accept(ExamQusDetailsEntity entity) throws Exception {
                        // On success the data is set before showContentView, so the content view
                        // appears already filled.
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                            mView.showContentView();
                        } else {
                            // A failed response still hands the entity to showExamErrorData so the
                            // view gets its message.
                            mView.showEmptyView("没有对应的课题数据,请稍后再来");
                            mView.showExamErrorData(entity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showEmptyView("没有对应的课题数据,请稍后再来");
                        // A throwable has no entity, so a fresh one carrying a fixed message is
                        // built and reaches showExamErrorData the same way a failed response does.
                        ExamQusDetailsEntity entity = new ExamQusDetailsEntity();
                        entity.setMessage("考试没有可用的试题");
                        mView.showExamErrorData(entity);
                        Log.i("zqerror", "获取考试数据异常" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 获取考试试题
     */
    @Override
    public void getExamQuestion(int type, final int examRecordId, int currentPage) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("type", String.valueOf(type));
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.getExamQuestion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, String.valueOf(type), String.valueOf(examRecordId),
                String.valueOf(currentPage))
                .subscribe(new Consumer<ExamQuestionEntity>() {
                    @Override
                    public void accept(ExamQuestionEntity entity) throws Exception {
                        // An unsuccessful response shows an error message and hides the loading
                        // view.
                        if (entity.isSuccess()) {
                            // The page's questions are handed to setExamQuestion before the
                            // content view replaces loading.
                            mView.setExamQuestion(entity);
                            mView.showContentView();
                        } else {
                            mView.showDataError("获取考试试题失败,请稍后重试");
                            mView.showContentView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a throwable only the loading view is cleared; no message is shown and
                        // the error is only logged.
                        mView.showContentView();
                        Log.i("zqerror", "获取考试试题异常" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 获取随堂考试
     */
    @Override
    public void getCourseExam(String productId, String productType, String catalogId) {
        // Unlike startExam, getExamQuestion, getExamCard and saveExamRecord, this request doesn't
        // show the loading view first.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", productId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // productId is signed under the courseId key and passed in that position to
        // getNewCourseExam.
        addSubscription(examBeginModel.getNewCourseExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                productId, catalogId, userId)
                .subscribe(new Consumer<ExamForCourseEntity>() {
                    @Override
                    public void accept(ExamForCourseEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // A success with a null entity goes to showCommentEmptyView and never
                            // calls showContentView.
                            if (entity.getEntity() != null) {
                                mView.showDataSuccess(entity);
                                mView.showContentView();
                            } else {
                                mView.showCommentEmptyView();
                            }
                        } else {
                            // A failed response shows its own message, then the content view.
                            mView.showDataError(entity.getMessage());
                            mView.showContentView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取随堂练习数据异常:" + throwable.getMessage());
                        // Any throwable shows the network-error view rather than a message.
                        mView.showNetErrorView();
                    }
                }));
    }

    /**
     * 交卷
     */
    @Override
    public void saveCourseExam(String catalogId, String productId, String recordId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", catalogId);
        ParameterUtils.putParams("catalogId", productId);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", recordId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.saveCourseExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                catalogId, productId, userId, recordId)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // On success only saveCourseExam on the view runs; showContentView is
                            // called only on the failure paths.
                            mView.saveCourseExam(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                            mView.showContentView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "随堂练习交卷异常:" + throwable.getMessage());
                        // The error text includes the throwable's message, which may be null.
                        mView.showDataError("随堂练习交卷异常:" + throwable.getMessage());
                        mView.showContentView();
                    }
                }));
    }


    /**
     * 获取答题卡
     */
    @Override
    public void getExamCard(final int examRecordId) {
        // Same loading pattern as getExamQuestion: loading is shown first and cleared in every
        // branch.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // examRecordId is an int here and is converted to a string for both the signed map and the
        // request.
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.getExamCard(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, String.valueOf(examRecordId))
                .subscribe(new Consumer<ExamCardEntity2>() {
                    @Override
                    public void accept(ExamCardEntity2 entity) throws Exception {
                        // As in getExamQuestion, an unsuccessful response shows an error message
                        // and hides the loading view.
                        if (entity.isSuccess()) {
                            mView.setExamCard(entity);
                            mView.showContentView();
                        } else {
                            mView.showDataError("获取答题卡失败,请稍后重试");
                            mView.showContentView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A throwable clears loading silently; the log text is the same as in
                        // getExamQuestion's handler, so logs alone don't tell the two apart.
                        mView.showContentView();
                        Log.i("zqerror", "获取考试试题异常" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 保存答案记录
     */
    @Override
    public void saveQuestionRecord(String examRecordId, String questionRecordId, String userAnswer) {
        // Each answer is saved without touching the view; success, failure and errors are only
        // logged.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        ParameterUtils.putParams("questionRecordId", questionRecordId);
        // userAnswer is signed and sent exactly as passed, in whatever string form the caller
        // built.
        ParameterUtils.putParams("userAnswer", userAnswer);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.saveQuestionRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, examRecordId, questionRecordId, userAnswer)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            // Both outcomes log at error level, success included.
                            Log.e("zqerror", "保存答案成功");
                        } else {
                            Log.e("zqerror", "保存答案失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "保存答案异常" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 保存考试记录
     */
    @Override
    public void saveExamRecord(String examRecordId, final String examTime, String status) {
        // Loading is shown first; success hands off to saveExamRecordSuccess without
        // showContentView, so the view must clear loading itself there.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        ParameterUtils.putParams("examTime", examTime);
        ParameterUtils.putParams("status", status);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.saveExamRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, examRecordId, examTime, status)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.saveExamRecordSuccess(entity);
                        } else if (!entity.isSuccess()) {
                            // On failure the message is shown and applyResult is called, but
                            // loading is not cleared here, unlike the throwable path below.
                            mView.showDataError(entity.getMessage());
                            mView.applyResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A throwable shows a fixed message, then calls applyResult and clears
                        // loading.
                        mView.showDataError("服务器开小差了~~~,请稍后重试");
                        mView.applyResult();
                        mView.showContentView();
                        Log.e("zqerror", "保存考试记录异常" + throwable.getMessage());
                    }
                }));
    }

}
