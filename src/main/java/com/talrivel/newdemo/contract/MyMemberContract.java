/*
 * Callbacks of the membership screen: available memberships through showDataSuccess, plus
 * membership status and purchase records.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.UserMemberBuyRecord;
import com.talrivel.newdemo.entity.UserMemberEntity;
import com.talrivel.newdemo.entity.UserMemberListEntity;

/**
 * 会员：会员状态、购买记录、可开通的会员（showDataSuccess）
 */
public interface MyMemberContract {

    interface View extends BaseViewI<UserMemberListEntity> {
        /**
         * Both extra callbacks are no-op defaults, so a screen overrides only the one it needs.
         */
        default void showIsMember(UserMemberEntity entity) {
        }

        default void userMemberBuyRecordResult(UserMemberBuyRecord entity) {
        }
    }
}
