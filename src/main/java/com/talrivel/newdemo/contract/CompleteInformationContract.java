/*
 * Adds no callbacks; the screen uses BaseViewI's, with PublicEntity as the success payload.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.PublicEntity;

/**
 * 完善资料：手机号和验证码
 */
public interface CompleteInformationContract {
    interface View extends BaseViewI<PublicEntity> {
    }
}
