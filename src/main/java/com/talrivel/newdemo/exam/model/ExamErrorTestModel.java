/*
 * Requests an error-question practice session from the Retrofit API in RetrofitUtil and hands back
 * the result as an Observable.
 */
package com.talrivel.newdemo.exam.model;

import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 错题再练
 */
public class ExamErrorTestModel {

    /**
     * 开始错题再练
     */
    public Observable<CreateCustomExamEntity> startErrorExam(String authorization, String sign, String timestamp,
                                                             String userId, String mode, String subject) {
        // The call runs on the io scheduler and emits on the Android main thread, so subscribers
        // may touch views; mode precedes subject in this call.
        return RetrofitUtil.getDemoApi().startErrorExam(authorization, sign, timestamp,
                userId, mode, subject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
