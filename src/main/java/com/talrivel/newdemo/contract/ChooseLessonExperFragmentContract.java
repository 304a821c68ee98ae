/*
 * Adds nothing to BaseViewI; ExperListEntity is the type that showDataSuccess carries.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.ExperListEntity;

/**
 * 名师列表：一页老师（showDataSuccess），没有更多页时 applyResult
 */
public interface ChooseLessonExperFragmentContract {
    interface View extends BaseViewI<ExperListEntity> {
    }
}
