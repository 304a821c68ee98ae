/*
 * Adds no callbacks of its own; PublicEntity is the payload type for showDataSuccess.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.PublicEntity;

/**
 * 课程评价：提交成功后 applyResult
 */
public interface FeedBackContract {
    interface View extends BaseViewI<PublicEntity> {
    }
}
