/*
 * Wraps the past-paper requests: listing papers for a product and subject, creating a free order,
 * and starting a paper exam record. Every method forwards the authorization, sign and timestamp
 * unchanged and returns an Observable that does its work on the io scheduler and emits on the
 * Android main thread.
 */
package com.talrivel.newdemo.exam.model;

import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamListEntity;
import com.talrivel.newdemo.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 历年真题
 */
public class ExamRealTopicModel {
    /**
     * 获取 历年科目试卷
     */
    public Observable<ExamListEntity> getExamListData(String authorization, String sign, String timestamp,
                                                       String userId, String productId, String subjectId,
                                                       String page, String count) {
        // page and count go out as strings, so paging numbers are formatted by the caller.
        return RetrofitUtil.getDemoApi()
                .getExamListData(authorization, sign, timestamp,
                        userId, productId, subjectId,
                        page, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建免费订单
     */
    public Observable<PublicEntity> createFreeOrder(String authorization, String sign, String timestamp,
                                                     String userId, String productId, String subjectId, String productType) {
        // The order result is only a PublicEntity and carries no exam data; productType is passed
        // through as given.
        return RetrofitUtil.getDemoApi()
                .createFreeOrder(authorization, sign, timestamp,
                        userId, productId, subjectId, productType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 开始真题考试   生成考试记录  返回记录id
     */
    public Observable<CreateCustomExamEntity> startTrueExam(String authorization, String sign, String timestamp, String userId, String examId) {
        // Needs only userId and examId; the created record comes back in a CreateCustomExamEntity.
        return RetrofitUtil.getDemoApi().startTrueExam(authorization, sign, timestamp, userId, examId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
