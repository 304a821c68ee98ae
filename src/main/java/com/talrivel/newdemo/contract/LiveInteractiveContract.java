/*
 * Callbacks of the course interaction screen, with LiveInteractiveEntity as the payload.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.LiveInteractiveEntity;

import java.util.List;

/**
 * 课程互动：课程绑定的班级
 */
public interface LiveInteractiveContract {
    interface View extends BaseViewI<LiveInteractiveEntity> {
        /**
         * Receives the entity's items as a list.
         */
        void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> list);
    }
}
