/*
 * Only BaseViewI's callbacks; the catalog arrives through showDataSuccess as
 * LiveCourseDetailCatalogEntity.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.LiveCourseDetailCatalogEntity;

/**
 * 直播课详情的目录页
 */
public interface LiveDetailNewCatalogFrgContract {
    interface View extends BaseViewI<LiveCourseDetailCatalogEntity> {
    }
}
