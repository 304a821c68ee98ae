/*
 * Loads the current user's exam records page by page, filtered by type, and starts a repeat of a
 * finished exam. Both requests rebuild the shared ParameterUtils set, sign it and send the same
 * values through ExamMyHistoryModel. A successful response goes to the matching view callback; an
 * unsuccessful response or a thrown error goes to showDataError with its message.
 */
package com.talrivel.newdemo.exam.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.exam.contract.ExamMyHistoryContract;
import com.talrivel.newdemo.exam.model.ExamMyHistoryModel;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 我的考试：分页的考试记录，再考一次
 */
public class ExamMyHistoryPresenter extends BasePresenter<ExamMyHistoryContract.View> implements ExamMyHistoryContract.Presenter {
    /**
     * Page size for every history request; it is signed and sent as count, as the string "10".
     */
    public static final int PAGE_COUNT = 10;
    private final ExamMyHistoryModel examMyHistoryModel = new ExamMyHistoryModel();
    private final String userId;

    public ExamMyHistoryPresenter(Context context) {
        // Captured once at construction; if no id is stored, the default id is used for the life
        // of this presenter.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    @Override
    public void getExamHistory(String type, int page) {
        // Clears the shared parameter set first so keys from an earlier request do not enter this
        // signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("type", type);
        ParameterUtils.putParams("page", String.valueOf(page));
        // count is signed with the same stringified value that is later passed to the model,
        // keeping signature and request in agreement.
        ParameterUtils.putParams("count", String.valueOf(PAGE_COUNT));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // No scheduler switch is added here; the model's observable is subscribed as returned.
        addSubscription(examMyHistoryModel.getExamHistory(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, type, String.valueOf(page), String.valueOf(PAGE_COUNT))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError(throwable.getMessage())));
    }

    @Override
    public void startAgainExam(String examRecordId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examMyHistoryModel.startAgainExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, examRecordId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // On success the whole entity goes to showAgainExam; this presenter keeps
                        // no state from it.
                        mView.showAgainExam(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError(throwable.getMessage())));
    }
}
