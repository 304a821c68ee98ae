/*
 * Wraps four exam-history requests to the Retrofit API: listing past exams, fetching a past exam's
 * report, creating a new exam record for a retake, and loading a record's questions. Each method
 * passes the authorization, sign and timestamp through unchanged along with its own arguments.
 * Each returns an Observable that runs on the io scheduler and emits on the Android main thread.
 */
package com.talrivel.newdemo.exam.model;

import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamMyHistoryEntity;
import com.talrivel.newdemo.exam.entity.ExamQuestionEntity;
import com.talrivel.newdemo.exam.entity.SelfEvaluationEntity;
import com.talrivel.newdemo.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的考试
 */
public class ExamMyHistoryModel {
    /**
     * 获取历史考试列表
     */
    public Observable<ExamMyHistoryEntity> getExamHistory(String authorization, String sign, String timestamp,
                                                          String userId, String type, String page, String count) {
        // page and count are sent as strings, so the caller must convert any numbers before
        // calling.
        return RetrofitUtil.getDemoApi().getExamHistory(authorization, sign, timestamp,
                userId, type, page, count).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取历史考试报告
     */
    public Observable<SelfEvaluationEntity> getExamReport(String authorization, String sign, String timestamp, String userId, String examRecordId) {
        // The report comes back as a SelfEvaluationEntity for the given examRecordId.
        return RetrofitUtil.getDemoApi().getExamReport(authorization, sign, timestamp, userId, examRecordId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 再次考试  重新生成一次考试记录  返回记录id
     */
    public Observable<CreateCustomExamEntity> startAgainExam(String authorization, String sign, String timestamp, String userId, String examRecordId) {
        // Takes the same userId and examRecordId as getExamReport, but yields a
        // CreateCustomExamEntity instead of a report.
        return RetrofitUtil.getDemoApi().startAgainExam(authorization, sign, timestamp, userId, examRecordId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 再次考试  重新开始考试
     */
    public Observable<ExamQuestionEntity> getExamQuestion(String authorization, String sign, String timestamp, String userId, String type, String examRecordId, String page) {
        // Calls the API's getExamQuestion with type, examRecordId and page, all passed through as
        // strings.
        return RetrofitUtil.getDemoApi().getExamQuestion(authorization, sign, timestamp,
                userId, type, examRecordId, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
