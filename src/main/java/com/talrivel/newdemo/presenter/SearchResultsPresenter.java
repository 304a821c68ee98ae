/*
 * Runs keyword search, exam start and free exam enrolment against the server, and keeps the search
 * history in a local greenDAO table. Each network method resets ParameterUtils, fills it with the
 * request's fields and signs the map. It then sends the same values and reports on the main
 * thread, through its own view method or showDataError. The record methods work on the
 * SearchRecord table directly and synchronously on the caller's thread.
 */
package com.talrivel.newdemo.presenter;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.SearchResultsContract;
import com.talrivel.newdemo.course96k.download.entity.SearchRecord;
import com.talrivel.newdemo.course96k.download.greendao.GreenDaoManager;
import com.talrivel.newdemo.course96k.download.greendao.SearchRecordDao;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.List;
import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 全局搜索、搜索记录（本地数据库）、进入考试和免费报名
 */
public class SearchResultsPresenter extends BasePresenter<SearchResultsContract.View> {

    /**
     * userId arrives as an int and is converted, so the signed value and the sent value are the
     * same string.
     */
    public void globalSearch(int userId, String keyword) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("keyword", keyword);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().globalSearch(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), String.valueOf(userId), keyword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.searchResults(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("搜索失败，请检查网络")));
    }

    public void getExamData(String userId, String examId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examId", examId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().startTrueExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, examId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.startExam(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("进入考试失败，请检查网络")));
    }

    /**
     * All five fields are signed and sent. On success the view only gets freeSuccess, with no
     * reply data.
     */
    public void createFreeOrder(String userId, String recordId, String payType, String shopData, String orderForm) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("recordId", recordId);
        ParameterUtils.putParams("payType", payType);
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("orderForm", orderForm);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().createFreeExamOrder(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, recordId, payType, shopData, orderForm)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.freeSuccess();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("报名失败，请检查网络")));
    }

    /**
     * 搜索记录，先存的在前
     */
    public List<SearchRecord> loadRecord() {
        // Ascending id follows insertion order when the database assigns the ids, so the oldest
        // search comes first.
        return recordDao().queryBuilder().orderAsc(SearchRecordDao.Properties.Id).list();
    }

    public void addRecord(String content) {
        // A null id leaves the key to greenDAO. There is no duplicate check, so searching the same
        // word twice stores two rows.
        recordDao().insert(new SearchRecord(null, content));
    }

    public void removeRecord(String content) {
        // Deletes every row whose content equals the text, so duplicates go together. The delete
        // runs as a query, without loading the rows first.
        recordDao().queryBuilder().where(SearchRecordDao.Properties.Content.eq(content))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Clears the whole history table, not only one user's records.
     */
    public void removeAll() {
        recordDao().deleteAll();
    }

    /**
     * Fetched from the shared GreenDaoManager session on each use rather than kept in a field.
     */
    private SearchRecordDao recordDao() {
        return GreenDaoManager.getInstance().getSession().getSearchRecordDao();
    }
}
