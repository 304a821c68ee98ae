/*
 * Each home section has its own presenter load and its own view callback with its own entity type,
 * so sections can be filled one at a time and in any order.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.ChooseBannerEntity;
import com.talrivel.newdemo.entity.LastPlayHistoryEntity;
import com.talrivel.newdemo.entity.StudyNewEntity;
import com.talrivel.newdemo.entity.StudyNewFreeLiveEntity;
import com.talrivel.newdemo.entity.StudyNewMajorEntity;
import com.talrivel.newdemo.entity.UserUnreadMsgEntity;

/**
 * 首页：各区块分别加载
 */
public interface StudyNewContract {
    /**
     * showDataSuccess and showLiveCourseListSuccess both carry StudyNewEntity.
     */
    interface View extends BaseViewI<StudyNewEntity> {
        void showLiveCourseListSuccess(StudyNewEntity pageCourse);

        void showMajorListSuccess(StudyNewMajorEntity majorList);

        void showFreeLiveSuccess(StudyNewFreeLiveEntity freeLive);

        void showBannerSuccess(ChooseBannerEntity bannerEntity);

        void showHistorySuccess(LastPlayHistoryEntity lastPlayHistoryEntity);

        /**
         * The only per-section error callback here, and it carries no message.
         */
        void showHistoryError();

        void showUserUnReadMsg(UserUnreadMsgEntity userUnreadMsgEntity);
    }

    /**
     * Every load takes no arguments, so what it fetches cannot be set through this interface.
     */
    interface Presenter {
        void getLiveCourseListData();

        void getMajorList();

        void getFreeLive();

        void getBanner();

        void getUserUnReadMsg();

        void getPlayHistory();
    }
}
