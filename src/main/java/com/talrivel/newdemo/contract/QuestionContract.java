/*
 * Only BaseViewI's callbacks; the one payload type, QuestionEntity, serves both list and detail
 * results.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.QuestionEntity;

/**
 * 问答页面：列表与详情走 showDataSuccess，提问、评论、点赞、提现成功走 applyResult
 */
public interface QuestionContract {

    interface View extends BaseViewI<QuestionEntity> {
    }
}
