/*
 * Holds the string keys and fixed codes that screens, preferences and requests share; the class
 * holds no logic. At run time only the values matter, so two constants with the same text are
 * interchangeable. TIME_STAMP is the key that ParameterUtils.getParamsMap fills and that NSKUtils
 * reads back to send the request time.
 */
package com.talrivel.newdemo.util;

/**
 * Keys (preferences, intent extras, request parameters) and fixed values shared by the screens.
 */
public class Constant {
    /** 未登录时的用户id */
    public static final int USERDEFAULTID = -1;

    // 偏好设置的键
    public static final String USERIDKEY = "userId";
    /**
     * Changing the text of a preference key orphans whatever was already saved under the old text.
     */
    public static final String USER_LOGIN_TOKEN = "userLoginToken";
    public static final String USER_NAME_KEY = "userName";
    public static final String SESSIONID = "sessionId";
    public static final String INSTALL_ID = "installId";
    public static final String FIRSTINSTALL = "firstInstall";
    public static final String ONLY_WIFI = "onlyWifi";
    public static final String LASTHITORY = "lastHistory";

    /** 签名参数中时间戳的键 */
    public static final String TIME_STAMP = "timestamp";

    // 页面跳转参数的键
    public static final String TO_LOGIN_TYPE = "toLoginType";
    /**
     * Sender and reader must use the same key, and the getter must match how the value was put: a
     * value stored with the int overload of BundleFactory.putData is read with getIntExtra, not
     * getStringExtra.
     */
    public static final String MOVE_TO_SPLASH = "moveToSplash";
    public static final String COURSEID = "courseId";
    public static final String CATALOG_ID = "catalogId";
    public static final String PACKCOURSE_ID = "packCourseId";
    public static final String COURSE_NAME = "courseName";
    public static final String COURSE_TYPE_KEY = "courseType";
    /**
     * Holds the same text as the videoCode request parameter that NSKUtils passes as a literal.
     */
    public static final String DOWNLOAD_VIDEOCODE = "videoCode";
    public static final String COURSE_DIR_DATA = "courseDirData";
    public static final String COURSE_DIR_INDEX = "courseDirIndex";
    public static final String COURSE_IMG_KEY = "courseImg";
    public static final String COURSE_TEACHER = "courseTeacher";
    public static final String COURSE_URL_KEY = "courseUrl";
    public static final String COURSE_CONTENT = "courseContent";
    public static final String COURSE_TIME = "courseTime";
    public static final String COURSE_STU_NUM = "courseStuNum";
    public static final String COURSE_NUM = "courseNum";
    public static final String USE_NUM = "useNum";
    public static final String COURSE_PLAY_HISTORY_TIME = "coursePlayHistoryTime";
    public static final String COURSE_CURRENT_DURATION_KEY = "courseCurrentDuration";
    public static final String AUDIO_VIDEO_DURATION = "audioVideoDuration";
    public static final String DIR_INDEX_INFO = "dirIndexInfo";
    public static final String SHARE_MESSAGE = "shareMessage";
    public static final String STU_TIME = "stuTime";
    /**
     * ORDER_NUM_KEY is "orderNo" while ORDER_NUM is "orderNum", so an extra written under one is
     * not found under the other.
     */
    public static final String ORDER_NUM_KEY = "orderNo";
    public static final String ORDER_NUM = "orderNum";
    public static final String ORDER_TYPE_KEY = "orderType";
    public static final String ORDER_PRICE_KEY = "orderPrice";
    public static final String ORDER_TO_COUPON_DATA = "orderToCouponData";
    public static final String CLASS_ID_KEY = "classId";
    public static final String CLASS_NAME = "className";
    public static final String USER_HEAD_URL = "userHeadUrl";
    public static final String TEACHERID_KEY = "teacherId";
    public static final String IS_QUESTION = "isQuestion";
    public static final String ACCOUNT_ID = "accountId";
    public static final String ACCOUNT_OTHER = "accountOther";
    public static final String AGENTID = "agentId";
    public static final String SETTLEMENTID = "settlementId";
    public static final String PAY_TYPE = "payType";
    public static final String SHOP_DATA = "shopData";
    public static final String RECHARGE_PRICE = "rechargePrice";
    public static final String COUPON_CODE = "couponCode";
    public static final String COUPON_NAME = "couponName";
    public static final String CHANGE_USERINFO_KEY = "changeUserInfo";
    public static final String USERMOBILENUM_KEY = "userMobile";
    public static final String USEREMAILNUM_KEY = "userEmail";
    public static final String EXAM_PHOTOS = "examPhotos";
    public static final String EXAM_TRUE_ID = "examTrueId";
    public static final String CHILD_SUB = "childSub";
    public static final String LEARNING_FLAG = "learningFlag";

    // 课程目录位置（HashMap<String, Integer> 的键）
    public static final String DIR_LEVEL_1 = "dirLevel1";
    /**
     * These keys index the HashMap<String, Integer> passed through the Map overload of
     * BundleFactory.putData.
     */
    public static final String DIR_LEVEL_2 = "dirLevel2";
    public static final String DIR_LEVEL_3 = "dirLevel3";
    /**
     * Its value is ISCATALOG_YES (0) or ISCATALOG_NO (1), where 0 means yes, so compare against
     * the constants instead of treating the value as a boolean.
     */
    public static final String DIR_LEVEL_ISCATALOG = "dirLevelIsCatalog";
    /** 素材挂在章节上 */
    public static final int ISCATALOG_YES = 0;
    /** 素材挂在小节上 */
    public static final int ISCATALOG_NO = 1;

    /**
     * Also -1, the same value as USERDEFAULTID, so a missing course id and a logged-out user id
     * share one marker value.
     */
    public static final int DEFAULT_COURSEID = -1;

    // 素材 / 课程类型
    public static final String VIDEO = "VIDEO";
    /**
     * Type codes are upper-case strings compared as exact text, so "video" matches none of them.
     */
    public static final String AUDIO = "AUDIO";
    public static final String LIVE = "LIVE";
    public static final String ARTICLE = "ARTICLE";
    public static final String PACKAGE = "PACKAGE";

    // 订单类型
    public static final String ORDER_COURSE = "COURSE";
    /**
     * Same text as ORDER_COURSE, so either constant matches course orders.
     */
    public static final String ORDER_COMMON_TYPE = "COURSE";
    public static final String ORDER_EXAM = "EXAM";
    /**
     * ORDER_ACCOUNT_TYPE and ACCOUNT_TYPE are both "ACCOUNT"; one is an order type and the other a
     * pay type, so the value alone cannot tell which list it came from.
     */
    public static final String ORDER_ACCOUNT_TYPE = "ACCOUNT";

    // 支付方式（ACCOUNT_TYPE 也用作账户类型参数的键）
    public static final String WEIXIN_TYPE = "WEIXIN";
    public static final String ALIPAY_TYPE = "ALIPAY";
    public static final String ACCOUNT_TYPE = "ACCOUNT";

    // 绑定 / 修改个人信息
    public static final String BINDING_USERINFO_PHONENUM = "bindingPhone";
    public static final String BINDING_USERINFO_EMAIL = "bindingEmail";
    public static final String CHANGE_USERINFO_PHONENUM = "changePhone";
    public static final String CHANGE_USERINFO_EMAIL = "changeEmail";

    // 验证码类型
    public static final String COMPLETEINFORCODE = "COMPLETE";
    public static final String SENDBINDCODE = "BIND";
    public static final String SENDUPDATECODE = "UPDATE";

    // 学习记录是否学完
    public static final String FINISH_YES = "YES";
    /**
     * Text flags sent as strings, not booleans.
     */
    public static final String FINISH_NO = "NO";

    public static final String ONLINEPIC = "ONLINE";

    // 选科来源
    public static final int REGISTER_FLAG = 1;
    /**
     * The two chooser sources must keep different values, or the chooser cannot tell them apart.
     */
    public static final int LEARNING_SUB = 2;

    // EventBus Message.what（不能与 17、18、21、24、27、120、1101~1104 重复）
    public static final int FORGETPWD_FRAGMENT_ONE = 41;
    /**
     * A new what code must also avoid 41 to 44, besides the values listed above.
     */
    public static final int FORGETPWD_FRAGMENT_TWO = 42;
    public static final int FORGETPWD_FRAGMENT_THREE = 43;
    public static final int GUIDE_CHOOSE_EXAM_SUB = 44;

    /** 列表加载动画：渐显 */
    public static final int GLOPBALLANIMA = 1;

    // 会员订单（订单类型、页面跳转参数的键）
    public static final String ORDER_MEMBER = "MEMBER";
    public static final String MEMBER_ID = "memberId";
}
