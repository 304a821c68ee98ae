/*
 * Wraps two exam-point practice requests: fetching the point list for a course and starting a
 * practice record from chosen subjects and catalogs. Both return Observables that do their work on
 * the io scheduler and emit on the Android main thread.
 */
package com.talrivel.newdemo.exam.model;

import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamSitesEntity;
import com.talrivel.newdemo.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 考点练习
 */
public class ExamPracticeModel {
    /**
     * 获取考点列表
     */
    public Observable<ExamSitesEntity> getExamSites(String authorization, String sign, String timestamp, String courseId) {
        // Calls the API's getTestSite; unlike startPointExam it sends no userId.
        return RetrofitUtil.getDemoApi().getTestSite(authorization, sign, timestamp, courseId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 开始考点练习   生成考试记录  返回记录id
     */
    public Observable<CreateCustomExamEntity> startPointExam(String authorization, String sign, String timestamp, String userId, String subjectIds, String catalogIds) {
        // subjectIds and catalogIds are each passed through as a single string.
        return RetrofitUtil.getDemoApi().startPointExam(authorization, sign, timestamp, userId, subjectIds, catalogIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
