/*
 * Payload is BaseBean<AgentUserListBean>, so the page and its totalCount are read from
 * getEntity().
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.AgentUserListBean;
import com.talrivel.newdemo.entity.BaseBean;

/**
 * 二级代理人列表；没有更多页时 applyResult
 */
public interface SubordinatePromoterContract {
    interface View extends BaseViewI<BaseBean<AgentUserListBean>> {
    }
}
