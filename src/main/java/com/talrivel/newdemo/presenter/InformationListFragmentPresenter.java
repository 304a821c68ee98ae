/*
 * Fetches either one article's data by article id or one page of the article list. Both methods
 * build signed parameters through the static ParameterUtils steps and hand the call to load. load
 * runs it on io, delivers on the main thread and sends either result to the same view as an
 * InformationListEntity.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.InformationListFragmentContract;
import com.talrivel.newdemo.entity.InformationListEntity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 资讯：文章详情（含推荐）与资讯分页列表
 */
public class InformationListFragmentPresenter extends BasePresenter<InformationListFragmentContract.View> {

    public InformationListFragmentPresenter(Context context) {
        mContext = context;
    }

    /**
     * Requests by articleId, which is both signed and sent.
     */
    public void getInformationList(String articleId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("articleId", articleId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        load(RetrofitUtil.getDemoApi().getInformationList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), articleId));
    }

    /**
     * page is converted to a string twice, once for the signature and once for the request. Both
     * give the same text; for example, 3 becomes "3" in each place.
     */
    public void getArticleList(int page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("page", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        load(RetrofitUtil.getDemoApi().getArticleList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), String.valueOf(page)));
    }

    /**
     * Both requests end here, so the showDataSuccess callback alone does not tell the view which
     * request answered.
     */
    private void load(Observable<InformationListEntity> call) {
        addSubscription(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Request errors show a fixed load-failure text, not the exception message.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("加载失败，请检查网络")));
    }
}
