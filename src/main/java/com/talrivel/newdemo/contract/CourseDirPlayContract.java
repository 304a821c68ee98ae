/*
 * Callbacks of a course page with detail and directory. A play check either succeeds with
 * PlayInfoEntity or fails through checkPlayError, and the play code arrives as PlayCodeInfoEntity.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.PlayCodeInfoEntity;
import com.talrivel.newdemo.entity.PlayInfoEntity;

/**
 * 课程详情页：详情、目录、播放校验与播放码
 */
public interface CourseDirPlayContract {
    interface View extends BaseViewI<CourseDetailEntity> {
        void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity);

        void showCourseDirData(CourseDetailEntity.DirectoryEntity directoryEntity);

        void checkPlaySuccess(PlayInfoEntity playInfoEntity);

        /**
         * Carries no reason, so the view cannot tell one kind of failure from another.
         */
        void checkPlayError();

        void onPlayCodeSuccess(PlayCodeInfoEntity playCodeInfoEntity);
    }
}
