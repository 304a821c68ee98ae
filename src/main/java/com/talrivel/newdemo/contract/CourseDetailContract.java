/*
 * Callbacks shared by the course detail sub-pages. Each page must implement the abstract ones,
 * while the two paged feedback callbacks default to doing nothing, so only the page that uses them
 * overrides them.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.CourseCouponEntity;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.PlayInfoEntity;

import java.util.List;

/**
 * 课程详情的子页：详情、优惠券、免费报名、评论
 */
public interface CourseDetailContract {
    interface View extends BaseViewI<CourseDetailEntity> {
        void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity);

        void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity);

        /**
         * One callback covers both outcomes of free enrollment; the flag tells success from
         * failure.
         */
        void showBuyFeeResult(boolean isSuccess);

        void onPlayCodeSuccess(PlayInfoEntity playInfoEntity);

        void setCourseCoupon(List<CourseCouponEntity.EntityBean> entity);

        void takeCouponSuccess();

        /** 评论分页结果（只有评论页用到） */
        default void showCourseFeedBackData2(CourseDetailEntity.FeedBackEntity feedBackEntity, int currentPage) {
        }

        /**
         * Failure of a paged feedback load; it carries no message and does nothing unless
         * overridden.
         */
        default void showCourseFeedBackData2Error() {
        }
    }
}
