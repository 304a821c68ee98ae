/*
 * Only BaseViewI's callbacks, with VocationNewEntity as the payload; inherited defaults are no-ops
 * a view may skip.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.VocationNewEntity;

/**
 * 选择学习科目：职业列表（showDataSuccess），保存所选科目（applyResult）
 */
public interface GuideChooseLessonContract {
    interface View extends BaseViewI<VocationNewEntity> {
    }
}
