/*
 * Starts an error-question practice session: it builds and signs the parameters through
 * ParameterUtils, calls ExamErrorTestModel, and passes either the created exam or an error message
 * to the view. No loading view is shown around the request.
 */
package com.talrivel.newdemo.exam.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.exam.contract.ExamErrorTestContract;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.model.ExamErrorTestModel;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;

import java.util.TreeMap;

import io.reactivex.functions.Consumer;

public class ExamErrorTestPresenter extends BasePresenter<ExamErrorTestContract.View>
        implements ExamErrorTestContract.Presenter {
    private final ExamErrorTestModel examErrorTestModel;

    private final Context mContext;
    private final String userId;

    public ExamErrorTestPresenter(final Context mContext) {
        this.mContext = mContext;
        examErrorTestModel = new ExamErrorTestModel();
        // The user id is read from preferences once in the constructor, defaulting to
        // Constant.USERDEFAULTID, and reused for every request.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    /**
     * 错题再练
     */
    @Override
    public void startErrorExam(String subjectIds, String mode) {
        ParameterUtils.resetParams();
        // The signed keys are userId, subjectIds and mode, read from the TreeMap after all three
        // puts along with its TIME_STAMP entry.
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("subjectIds", subjectIds);
        ParameterUtils.putParams("mode", mode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The model takes mode before subject, so the arguments go in that order here even though
        // this method receives subjectIds first.
        addSubscription(examErrorTestModel.startErrorExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, mode, subjectIds)
                .subscribe(new Consumer<CreateCustomExamEntity>() {
                               @Override
                               public void accept(CreateCustomExamEntity entity) throws Exception {
                                   if (entity.isSuccess()) {
                                       // Only a successful response reaches showErrorExam; any
                                       // failure shows the response's message instead.
                                       mView.showErrorExam(entity);
                                   } else {
                                       mView.showDataError(entity.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A throwable shows its raw message, which may be null.
                                   mView.showDataError(throwable.getMessage());
                               }
                           }
                ));
    }
}
