/*
 * Callbacks of a live course list screen: showDataSuccess carries LiveCourseListEntity, and the
 * list's own failure comes through setLiveListError.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.ClassRoomKindEntity;
import com.talrivel.newdemo.entity.LiveCourseListEntity;

import java.util.List;
import java.util.Map;

public interface ClassRoomListContract {

    interface View extends BaseViewI<LiveCourseListEntity> {
        void setLiveListError();

        /**
         * Same shape as ClassRoomKindEntity.getEntity(): parent category id mapped to the
         * categories under it.
         */
        void setKindList(Map<String, List<ClassRoomKindEntity.EntityBean>> result);
    }
}
