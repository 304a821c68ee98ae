/*
 * Callbacks of the password reset flow, with PublicEntity as the main payload.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.entity.PublicStringEntity;

/**
 * 忘记密码：验证手机号和验证码，设置新密码
 */
public interface ForgetPwdFragmentContract {
    interface View extends BaseViewI<PublicEntity> {
        /**
         * The code check result comes back as PublicStringEntity, apart from showDataSuccess.
         */
        void checkVercationSuccess(PublicStringEntity data);
    }
}
