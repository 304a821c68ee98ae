/*
 * Fetches a paged course list filtered by subject, course type and sort order, and also the list
 * of course kinds. Unlike the other presenters, it builds the signed map with ParameterUtils
 * directly and subscribes itself. Its errors therefore go through its own handlers instead of the
 * shared network message.
 */
package com.talrivel.newdemo.presenter;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.ClassRoomListContract;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 课程列表（按分类、排序分页）与课程分类；默认是小班课，其他列表页传入课程类型（空为全部）
 */
public class ClassRoomListPresenter extends BasePresenter<ClassRoomListContract.View> {
    /**
     * Fixed for each presenter. The no-argument constructor uses SMALL, and a null becomes an
     * empty string so that it can be signed and sent.
     */
    private final String courseType;

    public ClassRoomListPresenter() {
        this("SMALL");
    }

    public ClassRoomListPresenter(String courseType) {
        this.courseType = courseType == null ? "" : courseType;
    }

    public void getLiveList(String subjectId, int orderType, int page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("subjectId", subjectId);
        ParameterUtils.putParams("courseType", courseType);
        ParameterUtils.putParams("orderType", String.valueOf(orderType));
        ParameterUtils.putParams("page", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().getCourseList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), subjectId, courseType, String.valueOf(orderType), String.valueOf(page))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // The content view is shown on success, on server error and on network error
                    // alike, so loading ends in every case.
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        // A server-side failure is reported the same way as a network failure,
                        // without its message.
                        mView.setLiveListError();
                    }
                }, throwable -> {
                    mView.showContentView();
                    mView.setLiveListError();
                }));
    }

    public void getKindList() {
        ParameterUtils.resetParams();
        // Signs a map with no parameters of its own, holding only what getParamsMap adds after the
        // reset.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().getKindList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.setKindList(entity.getEntity());
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("分类加载失败，请检查网络")));
    }
}
