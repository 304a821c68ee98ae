/*
 * Holds one page of paid membership orders inside the BaseBean envelope. The items are
 * OrderListEntity.OrderBean, so changing that class changes how this reply is read. hasNextPage
 * tells whether more pages exist.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 会员购买记录（已支付的会员订单），按页返回
 */
public class UserMemberBuyRecord extends BaseBean<UserMemberBuyRecord.EntityBean> {

    public static class EntityBean {
        private List<OrderListEntity.OrderBean> list;
        private boolean hasNextPage;

        public List<OrderListEntity.OrderBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }
    }
}
