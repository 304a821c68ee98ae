/*
 * Callbacks of a live or small-class course detail: course data through showDataSuccess, plus
 * enrollment and play code results.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.entity.PlayCodeInfoEntity;

/**
 * 直播课、小班课详情：课程信息、免费报名、进入直播的播放码
 */
public interface LiveCourseDetailContract {
    interface View extends BaseViewI<LiveCourseDetailEntity> {
        /**
         * Takes no flag, unlike CourseDetailContract's showBuyFeeResult.
         */
        void showBuyFeeResult();

        void onPlayCodeSuccess(PlayCodeInfoEntity entity);
    }
}
