/*
 * Holds the membership state in the BaseBean envelope. sealSwitch sits beside the envelope fields
 * on the outer object. An empty entity means the user has never held a membership.
 */
package com.talrivel.newdemo.entity;

/**
 * 会员状态：sealSwitch 为 "1" 时会员功能关闭；entity 为空表示没有开通过
 */
public class UserMemberEntity extends BaseBean<UserMemberEntity.EntityBean> {
    /**
     * sealSwitch is a string compared against "1", not a boolean, and it can be null when the
     * reply lacks it.
     */
    private String sealSwitch;

    public String getSealSwitch() {
        return sealSwitch;
    }

    public static class EntityBean {
        /** yyyy-MM-dd HH:mm:ss */
        private String beginTime;
        private String endTime;
        /**
         * validDay is an int and reads 0 when the reply has no value.
         */
        private int validDay;

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getValidDay() {
            return validDay;
        }
    }
}
