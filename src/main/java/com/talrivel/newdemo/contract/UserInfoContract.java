/*
 * Adds no callbacks; the inherited applyResult carries no data, so a change is only signalled.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.UserInfoEntity;

/**
 * 个人资料：读取（showDataSuccess），修改、改密码、注销账号（applyResult）
 */
public interface UserInfoContract {
    interface View extends BaseViewI<UserInfoEntity> {
    }
}
