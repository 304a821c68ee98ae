/*
 * Callbacks of the registration screen, with PublicEntity as the payload.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.PublicEntity;

/**
 * 注册：获取短信验证码，提交注册
 */
public interface RegisterAccountContract {
    interface View extends BaseViewI<PublicEntity> {
        /**
         * The code request has its own success and error pair, separate from showDataSuccess and
         * showDataError.
         */
        void VerificationCodeSuccess(PublicEntity publicEntity);

        void VerificationCodeError(String error);
    }
}
