/*
 * Callbacks of the system message list, with SystemMessageEntity as the payload.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.SystemMessageEntity;

import java.util.List;

public interface SystemMessageContract {

    interface View extends BaseViewI<SystemMessageEntity> {
        /**
         * hasMore tells the view whether another page follows.
         */
        void setSystemMessageList(List<SystemMessageEntity.EntityBean.ListBean> list, boolean hasMore);

        void getSystemMessageError(String error);

        /**
         * The int identifies the confirmed row by its position.
         */
        void messageConfirmed(int position);
    }
}
