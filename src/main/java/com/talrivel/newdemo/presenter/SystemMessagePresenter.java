/*
 * Lists the user's system messages page by page, marks one as read and deletes a batch. Each
 * method resets ParameterUtils, puts the user id and its own fields, signs the map and sends the
 * same values. Replies are handled on the main thread, and listing first starts
 * PromotionPresenter's promotion-setting load.
 */
package com.talrivel.newdemo.presenter;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.SystemMessageContract;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 系统消息：分页列表、标记已读、批量删除
 */
public class SystemMessagePresenter extends BasePresenter<SystemMessageContract.View> {

    public void getSystemMessageList(int userId, int page) {
        // 消息里的推广中心入口（afficheType 3）要用到推广中心开关
        PromotionPresenter.loadPromoteSetting();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("page", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().getSystemMessageList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), String.valueOf(userId), String.valueOf(page))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Called before the success check and again in the error handler, so the
                    // loading state ends whatever the outcome.
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        // The server's hasNextPage flag is passed on so the view decides whether
                        // to load more.
                        mView.setSystemMessageList(entity.getEntity().getList(), entity.getEntity().isHasNextPage());
                    } else {
                        mView.getSystemMessageError(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showContentView();
                    mView.getSystemMessageError("加载失败，请检查网络");
                }));
    }

    /**
     * position is only handed back to messageConfirmed so the view can update that row; it is
     * never sent to the server.
     */
    public void confirmMessage(int userId, int messageId, int position) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("messageId", String.valueOf(messageId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().confirmMessage(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), String.valueOf(userId), String.valueOf(messageId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // A reply with isSuccess false is ignored silently; only a network failure
                    // shows a message.
                    if (entity.isSuccess()) {
                        mView.messageConfirmed(position);
                    }
                }, throwable -> mView.showDataError("操作失败，请检查网络")));
    }

    public void deleteMessage(String messageIds) {
        // Unlike the other two methods, this one takes the user id from preferences rather than
        // from the caller.
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("messageIds", messageIds);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().deleteMessage(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, messageIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // A successful delete gives the view no callback; only failures are reported.
                    if (!entity.isSuccess()) {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("删除失败，请检查网络")));
    }
}
