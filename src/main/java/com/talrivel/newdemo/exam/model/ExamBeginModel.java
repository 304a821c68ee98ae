package com.talrivel.newdemo.exam.model;

import com.talrivel.newdemo.entity.ExamForCourseEntity;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.exam.entity.ExamCardEntity2;
import com.talrivel.newdemo.exam.entity.ExamQuestionEntity;
import com.talrivel.newdemo.exam.entity.ExamQusDetailsEntity;
import com.talrivel.newdemo.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 答题
 */
public class ExamBeginModel {
    /**
     * 开始考试  获取考试信息
     */
    public Observable<ExamQusDetailsEntity> startExam(String authorization, String sign, String timestamp, String userId, String examRecordId) {
        // Every call here subscribes on the io scheduler and delivers on the main thread, so
        // presenters can update views directly in their subscribe callbacks. The signature is not
        // built here: callers pass the sign and timestamp taken from their own parameter map.
        return RetrofitUtil.getDemoApi().startExam(authorization, sign, timestamp, userId, examRecordId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取试题
     */
    public Observable<ExamQuestionEntity> getExamQuestion(String authorization, String sign, String timestamp, String userId,
                                                          String type, String examRecordId, String currentPage) {
        // The page number travels as a string and type is passed through unchanged. Callers must
        // send the same values they signed.
        return RetrofitUtil.getDemoApi().getExamQuestion(authorization, sign, timestamp, userId, type, examRecordId, currentPage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取随堂练习  生成考试记录
     */
    public Observable<ExamForCourseEntity> getNewCourseExam(String authorization, String sign, String timestamp,
                                                            String courseId, String catalogId, String userId) {
        // Like the other calls, this forwards its arguments in order. Swapping courseId and
        // catalogId at the call site would send each under the other's position.
        return RetrofitUtil.getDemoApi().getNewCourseExam(authorization, sign, timestamp, courseId, catalogId, userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 随堂练习交卷
     */
    public Observable<PublicEntity> saveCourseExam(String authorization, String sign, String timestamp,
                                                   String courseId, String catalogId, String userId, String examRecordId) {
        return RetrofitUtil.getDemoApi().saveCourseExam(authorization, sign, timestamp, courseId, catalogId, userId, examRecordId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 答题卡
     */
    public Observable<ExamCardEntity2> getExamCard(String authorization, String sign, String timestamp, String userId, String examRecordId) {
        return RetrofitUtil.getDemoApi().getExamCard(authorization, sign, timestamp, userId, examRecordId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 保存一道题的答案
     */
    public Observable<PublicEntity> saveQuestionRecord(String authorization, String sign, String timestamp, String userId,
                                                       String examRecordId, String questionRecordId, String userAnswer) {
        // userAnswer is sent as given. Empty or null values are not handled here.
        return RetrofitUtil.getDemoApi().saveQuestionRecord(authorization, sign, timestamp, userId, examRecordId, questionRecordId, userAnswer)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 保存考试记录  status 0 保存进度，1 交卷
     */
    public Observable<PublicEntity> saveExamRecord(String authorization, String sign, String timestamp, String userId,
                                                   String examRecordId, String examTime, String status) {
        // examTime and status go out as strings. The caller decides the values, and this method
        // does not check them.
        return RetrofitUtil.getDemoApi().saveExamRecord(authorization, sign, timestamp, userId, examRecordId, examTime, status)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
