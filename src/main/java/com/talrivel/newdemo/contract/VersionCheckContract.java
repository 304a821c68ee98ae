/*
 * Only BaseViewI's callbacks, with VersionCheckEntity as the payload.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.VersionCheckEntity;

/**
 * 检查新版本
 */
public interface VersionCheckContract {
    interface View extends BaseViewI<VersionCheckEntity> {
    }
}
