/*
 * Callbacks for binding a phone number or email, with PublicEntity as the success payload; phone
 * codes arrive as an entity, email codes as a string.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.PublicEntity;

/**
 * 绑定 / 修改手机号和邮箱
 */
public interface BindingPersonalContract {
    interface View extends BaseViewI<PublicEntity> {
        void setPerfectPwdSuccess(String success);

        void setLoginPwd();

        /**
         * Overloads BaseViewI's no-argument applyResult with a form that carries a string.
         */
        void applyResult(String data);

        void sendCodeNum(PublicEntity data);

        void sendEmailCodeNum(String data);
    }
}
