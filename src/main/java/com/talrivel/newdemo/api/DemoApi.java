/*
 * Declares the backend's form-encoded POST endpoints for Retrofit to implement: each @Field
 * parameter becomes one form key, and each method returns an RxJava Observable that emits one
 * parsed response. The calls fall into account, exam, course and playback, order and payment,
 * membership, study tracking, search, message, question, agent promotion and home-screen groups.
 * Exam calls after the start step are linked by an examRecordId, and order calls share shopData,
 * activityId, couponCode and orderNo between pricing, order creation and payment. Most groups
 * identify the user by userId, while the account and agent calls use token.
 */
package com.talrivel.newdemo.api;

import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamListEntity;
import com.talrivel.newdemo.exam.entity.ExamMyHistoryEntity;
import com.talrivel.newdemo.exam.entity.ExamQuestionEntity;
import com.talrivel.newdemo.exam.entity.ExamSitesEntity;
import com.talrivel.newdemo.exam.entity.SelfEvaluationEntity;

import com.talrivel.newdemo.entity.PublicStringEntity;
import com.talrivel.newdemo.entity.UserInfoEntity;
import com.talrivel.newdemo.entity.VersionCheckEntity;
import com.talrivel.newdemo.entity.VocationNewEntity;
import com.talrivel.newdemo.entity.ExamForCourseEntity;
import com.talrivel.newdemo.entity.ExamMajorTvEntity;
import com.talrivel.newdemo.exam.entity.ExamCardEntity2;
import com.talrivel.newdemo.exam.entity.ExamQusDetailsEntity;
import com.talrivel.newdemo.exam.entity.MyExamCountEntity;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.entity.CreatOrderEntity;
import com.talrivel.newdemo.entity.GoToPayEntity;
import com.talrivel.newdemo.entity.OrderListEntity;
import com.talrivel.newdemo.entity.PaySuccessEntity;
import com.talrivel.newdemo.entity.RefreshPriceEntity;
import com.talrivel.newdemo.entity.SubmitOrderEntity;
import com.talrivel.newdemo.entity.UserMemberBuyRecord;
import com.talrivel.newdemo.entity.UserMemberEntity;
import com.talrivel.newdemo.entity.UserMemberListEntity;
import java.util.List;
import com.talrivel.newdemo.entity.ExperListEntity;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's calls, relative to Address.HOST. Every call carries privateKey (the
 * authorization code), sign and timestamps.
 */
public interface DemoApi {

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<PublicEntity> login(@Field("privateKey") String authorization, @Field("sign") String sign,
                                   @Field("timestamps") String timestamp,
                                   @Field("account") String account, @Field("password") String password);

    /**
     * Pages through exam papers for a product and subject; page and count are Strings, so callers
     * convert numbers themselves, and Retrofit leaves a null field out of the form.
     */
    @FormUrlEncoded
    @POST("api/exam/getExamListData")
    Observable<ExamListEntity> getExamListData(@Field("privateKey") String authorization, @Field("sign") String sign,
                                               @Field("timestamps") String timestamp,
                                               @Field("userId") String userId, @Field("productId") String productId,
                                               @Field("subjectId") String subjectId, @Field("page") String page,
                                               @Field("count") String count);

    /**
     * This free order is posted to the exam path; the course, live and search groups have their
     * own free-order calls with different fields, so they cannot be swapped for one another.
     */
    @FormUrlEncoded
    @POST("api/exam/createFreeOrder")
    Observable<PublicEntity> createFreeOrder(@Field("privateKey") String authorization, @Field("sign") String sign,
                                             @Field("timestamps") String timestamp,
                                             @Field("userId") String userId, @Field("productId") String productId,
                                             @Field("subjectId") String subjectId, @Field("productType") String productType);

    /**
     * Starts a sitting of one paper by examId and returns CreateCustomExamEntity, the response
     * type it shares with the error, retake, point and custom start calls.
     */
    @FormUrlEncoded
    @POST("api/exam/startTrueExam")
    Observable<CreateCustomExamEntity> startTrueExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                     @Field("timestamps") String timestamp,
                                                     @Field("userId") String userId, @Field("examId") String examId);

    /**
     * Starts an exam built from wrong answers; mode and subject are passed on as plain strings.
     */
    @FormUrlEncoded
    @POST("api/exam/startErrorExam")
    Observable<CreateCustomExamEntity> startErrorExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                      @Field("timestamps") String timestamp,
                                                      @Field("userId") String userId, @Field("mode") String mode,
                                                      @Field("subject") String subject);

    /**
     * Pages the user's past exams filtered by type; page and count are strings, as in
     * getExamListData.
     */
    @FormUrlEncoded
    @POST("api/exam/getExamHistory")
    Observable<ExamMyHistoryEntity> getExamHistory(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                   @Field("timestamps") String timestamp,
                                                   @Field("userId") String userId, @Field("type") String type,
                                                   @Field("page") String page, @Field("count") String count);

    /**
     * Fetches the report of one sitting, keyed by the same examRecordId that startExam,
     * getExamCard and saveExamRecord take.
     */
    @FormUrlEncoded
    @POST("api/exam/getExamReport")
    Observable<SelfEvaluationEntity> getExamReport(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                   @Field("timestamps") String timestamp,
                                                   @Field("userId") String userId, @Field("examRecordId") String examRecordId);

    /**
     * Retakes an earlier sitting: it takes an examRecordId instead of an examId and returns the
     * same CreateCustomExamEntity as a fresh start.
     */
    @FormUrlEncoded
    @POST("api/exam/startAgainExam")
    Observable<CreateCustomExamEntity> startAgainExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                      @Field("timestamps") String timestamp,
                                                      @Field("userId") String userId, @Field("examRecordId") String examRecordId);

    /**
     * Loads a sitting's questions one page at a time; type selects the set and examRecordId names
     * the sitting.
     */
    @FormUrlEncoded
    @POST("api/exam/getExamQuestion")
    Observable<ExamQuestionEntity> getExamQuestion(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                   @Field("timestamps") String timestamp,
                                                   @Field("userId") String userId, @Field("type") String type,
                                                   @Field("examRecordId") String examRecordId, @Field("page") String page);

    /**
     * Lists the test points of a course; the form holds courseId and no userId or token.
     */
    @FormUrlEncoded
    @POST("api/exam/getTestSite")
    Observable<ExamSitesEntity> getTestSite(@Field("privateKey") String authorization, @Field("sign") String sign,
                                            @Field("timestamps") String timestamp, @Field("courseId") String courseId);

    /**
     * Starts an exam from chosen subjects and catalogs; subjectIds and catalogIds are each a
     * single string, so several ids reach the server as one value.
     */
    @FormUrlEncoded
    @POST("api/exam/startPointExam")
    Observable<CreateCustomExamEntity> startPointExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                      @Field("timestamps") String timestamp,
                                                      @Field("userId") String userId, @Field("subjectIds") String subjectIds,
                                                      @Field("catalogIds") String catalogIds);

    /**
     * Requests a texted code; checkMobileCode takes the same mobile and type fields plus the code.
     */
    @FormUrlEncoded
    @POST("api/account/sendMobileCode")
    Observable<PublicEntity> sendMobileCode(@Field("privateKey") String authorization, @Field("sign") String sign,
                                            @Field("timestamps") String timestamp,
                                            @Field("mobile") String mobile, @Field("type") String type);

    /**
     * Email counterpart of sendMobileCode, with email in place of mobile and the same type field.
     */
    @FormUrlEncoded
    @POST("api/account/sendEmailCode")
    Observable<PublicEntity> sendEmailCode(@Field("privateKey") String authorization, @Field("sign") String sign,
                                           @Field("timestamps") String timestamp,
                                           @Field("email") String email, @Field("type") String type);

    /**
     * Checks a texted code against mobile and type, and returns PublicStringEntity instead of the
     * PublicEntity the send call returns.
     */
    @FormUrlEncoded
    @POST("api/account/checkMobileCode")
    Observable<PublicStringEntity> checkMobileCode(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                   @Field("timestamps") String timestamp,
                                                   @Field("mobile") String mobile, @Field("code") String code, @Field("type") String type);

    /**
     * Email counterpart of checkMobileCode, with the same code and type fields and the same
     * response type.
     */
    @FormUrlEncoded
    @POST("api/account/checkEmailCode")
    Observable<PublicStringEntity> checkEmailCode(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                  @Field("timestamps") String timestamp,
                                                  @Field("email") String email, @Field("code") String code, @Field("type") String type);

    /**
     * Creates an account from mobile, verification code and password (pwd), without any userId or
     * token.
     */
    @FormUrlEncoded
    @POST("api/account/register")
    Observable<PublicEntity> register(@Field("privateKey") String authorization, @Field("sign") String sign,
                                      @Field("timestamps") String timestamp,
                                      @Field("mobile") String mobile, @Field("verificationCode") String verificationCode, @Field("pwd") String pwd);

    /**
     * Takes exactly the same three fields as register under another path, so the compiler cannot
     * catch a mix-up of the two calls.
     */
    @FormUrlEncoded
    @POST("api/account/resetPassword")
    Observable<PublicEntity> resetPassword(@Field("privateKey") String authorization, @Field("sign") String sign,
                                           @Field("timestamps") String timestamp,
                                           @Field("mobile") String mobile, @Field("verificationCode") String verificationCode, @Field("pwd") String pwd);

    /**
     * Adds a mobile to the account named by token and sessionId together; unlike bindingMobile, it
     * sends no checkCode.
     */
    @FormUrlEncoded
    @POST("api/account/completeInformation")
    Observable<PublicEntity> completeInformation(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                 @Field("timestamps") String timestamp,
                                                 @Field("token") String token, @Field("sessionId") String sessionId, @Field("mobile") String mobile,
                                                 @Field("verificationCode") String verificationCode);

    /**
     * Sends both a verificationCode and a checkCode; all eight parameters are Strings, so
     * arguments must follow the declared order exactly.
     */
    @FormUrlEncoded
    @POST("api/account/bindingMobile")
    Observable<PublicEntity> bindingMobile(@Field("privateKey") String authorization, @Field("sign") String sign,
                                           @Field("timestamps") String timestamp,
                                           @Field("token") String token, @Field("sessionId") String sessionId, @Field("mobile") String mobile,
                                           @Field("verificationCode") String verificationCode, @Field("checkCode") String checkCode);

    /**
     * Email counterpart of bindingMobile; the account is named by token alone, with no sessionId.
     */
    @FormUrlEncoded
    @POST("api/account/bindingEmail")
    Observable<PublicEntity> bindingEmail(@Field("privateKey") String authorization, @Field("sign") String sign,
                                          @Field("timestamps") String timestamp,
                                          @Field("token") String token, @Field("email") String email, @Field("verificationCode") String verificationCode,
                                          @Field("checkCode") String checkCode);

    /**
     * Loads the profile of the user named by token into UserInfoEntity.
     */
    @FormUrlEncoded
    @POST("api/account/getUserInfo")
    Observable<UserInfoEntity> getUserInfo(@Field("privateKey") String authorization, @Field("sign") String sign,
                                           @Field("timestamps") String timestamp,
                                           @Field("token") String token);

    /**
     * Changes one profile attribute per call: field names the attribute and value carries the new
     * content, so two edits take two requests.
     */
    @FormUrlEncoded
    @POST("api/account/updateUserInfo")
    Observable<PublicEntity> updateUserInfo(@Field("privateKey") String authorization, @Field("sign") String sign,
                                            @Field("timestamps") String timestamp,
                                            @Field("token") String token, @Field("field") String field, @Field("value") String value);

    /**
     * Changes the password of the token's user, sending the old and new values as oldPwd and
     * newPwd.
     */
    @FormUrlEncoded
    @POST("api/account/updatePassword")
    Observable<PublicEntity> updatePassword(@Field("privateKey") String authorization, @Field("sign") String sign,
                                            @Field("timestamps") String timestamp,
                                            @Field("token") String token, @Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /**
     * Closes the account named by token; besides the three signing fields the form holds only the
     * token.
     */
    @FormUrlEncoded
    @POST("api/account/cancelAccount")
    Observable<PublicEntity> cancelAccount(@Field("privateKey") String authorization, @Field("sign") String sign,
                                           @Field("timestamps") String timestamp,
                                           @Field("token") String token);

    /**
     * Asks for version data for the given platform string; no user field is sent.
     */
    @FormUrlEncoded
    @POST("api/account/checkVersion")
    Observable<VersionCheckEntity> checkVersion(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                @Field("timestamps") String timestamp,
                                                @Field("platform") String platform);

    /**
     * Sends feedback on a course catalog: quality, teacherTalk and complex are separate rating
     * fields beside the free-text content, all as strings.
     */
    @FormUrlEncoded
    @POST("api/account/putFeedBack")
    Observable<PublicEntity> putFeedBack(@Field("privateKey") String authorization, @Field("sign") String sign,
                                         @Field("timestamps") String timestamp,
                                         @Field("token") String token, @Field("courseId") String courseId, @Field("catalogId") String catalogId,
                                         @Field("quality") String quality, @Field("teacherTalk") String teacherTalk, @Field("complex") String complex,
                                         @Field("content") String content);

    /**
     * Fetches the vocation list; only the three signing fields are posted.
     */
    @FormUrlEncoded
    @POST("api/account/getVocationList")
    Observable<VocationNewEntity> getVocationList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                  @Field("timestamps") String timestamp);

    /**
     * Stores the token's chosen subjects as one subjectIds string; saveExamSubject posts the same
     * field but names the user by userId.
     */
    @FormUrlEncoded
    @POST("api/account/saveUserSubjects")
    Observable<PublicEntity> saveUserSubjects(@Field("privateKey") String authorization, @Field("sign") String sign,
                                              @Field("timestamps") String timestamp,
                                              @Field("token") String token, @Field("subjectIds") String subjectIds);
    /**
     * Takes an existing examRecordId and returns ExamQusDetailsEntity, not the
     * CreateCustomExamEntity that the other start calls return.
     */
    @FormUrlEncoded
    @POST("api/exam/startExam")
    Observable<ExamQusDetailsEntity> startExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                               @Field("timestamps") String timestamp,
                                               @Field("userId") String userId, @Field("examRecordId") String examRecordId);

    /**
     * Fetches the exam tied to one course catalog for the user.
     */
    @FormUrlEncoded
    @POST("api/exam/getNewCourseExam")
    Observable<ExamForCourseEntity> getNewCourseExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                     @Field("timestamps") String timestamp,
                                                     @Field("courseId") String courseId, @Field("catalogId") String catalogId,
                                                     @Field("userId") String userId);

    /**
     * Links a sitting, by examRecordId, to a course catalog, using the same course and catalog
     * keys as getNewCourseExam.
     */
    @FormUrlEncoded
    @POST("api/exam/saveCourseExam")
    Observable<PublicEntity> saveCourseExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                            @Field("timestamps") String timestamp,
                                            @Field("courseId") String courseId, @Field("catalogId") String catalogId,
                                            @Field("userId") String userId, @Field("examRecordId") String examRecordId);

    /**
     * Fetches the answer card of a sitting as ExamCardEntity2.
     */
    @FormUrlEncoded
    @POST("api/exam/getExamCard")
    Observable<ExamCardEntity2> getExamCard(@Field("privateKey") String authorization, @Field("sign") String sign,
                                            @Field("timestamps") String timestamp,
                                            @Field("userId") String userId, @Field("examRecordId") String examRecordId);

    /**
     * Saves one answer: questionRecordId picks the question within the sitting, and userAnswer is
     * a single string, so a multi-part answer reaches the server as one value.
     */
    @FormUrlEncoded
    @POST("api/exam/saveQuestionRecord")
    Observable<PublicEntity> saveQuestionRecord(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                @Field("timestamps") String timestamp,
                                                @Field("userId") String userId, @Field("examRecordId") String examRecordId,
                                                @Field("questionRecordId") String questionRecordId,
                                                @Field("userAnswer") String userAnswer);

    /**
     * Saves a sitting's examTime and status; both are strings, and the server defines their
     * meaning.
     */
    @FormUrlEncoded
    @POST("api/exam/saveExamRecord")
    Observable<PublicEntity> saveExamRecord(@Field("privateKey") String authorization, @Field("sign") String sign,
                                            @Field("timestamps") String timestamp,
                                            @Field("userId") String userId, @Field("examRecordId") String examRecordId,
                                            @Field("examTime") String examTime, @Field("status") String status);

    /**
     * Fetches the user's major data as ExamMajorTvEntity, the same type that getSubjectList
     * returns.
     */
    @FormUrlEncoded
    @POST("api/exam/getMajorTv")
    Observable<ExamMajorTvEntity> getMajorTv(@Field("privateKey") String authorization, @Field("sign") String sign,
                                             @Field("timestamps") String timestamp, @Field("userId") String userId);

    /**
     * Fetches the user's exam counts as MyExamCountEntity.
     */
    @FormUrlEncoded
    @POST("api/exam/getExamData")
    Observable<MyExamCountEntity> getExamData(@Field("privateKey") String authorization, @Field("sign") String sign,
                                              @Field("timestamps") String timestamp, @Field("userId") String userId);

    /**
     * Lists subjects without any user field; the reply is parsed with ExamMajorTvEntity, as in
     * getMajorTv.
     */
    @FormUrlEncoded
    @POST("api/exam/getSubjectList")
    Observable<ExamMajorTvEntity> getSubjectList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                 @Field("timestamps") String timestamp);

    /**
     * Stores chosen exam subjects for a userId in one subjectIds string.
     */
    @FormUrlEncoded
    @POST("api/exam/saveExamSubject")
    Observable<PublicEntity> saveExamSubject(@Field("privateKey") String authorization, @Field("sign") String sign,
                                             @Field("timestamps") String timestamp,
                                             @Field("userId") String userId, @Field("subjectIds") String subjectIds);

    /**
     * Builds a new sitting; count is the only choice sent besides the user, and the reply is the
     * shared CreateCustomExamEntity.
     */
    @FormUrlEncoded
    @POST("api/exam/createCustomExam")
    Observable<CreateCustomExamEntity> createCustomExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                        @Field("timestamps") String timestamp,
                                                        @Field("userId") String userId, @Field("count") String count);

    /**
     * Reports a problem with one question by questionRecordId, with free-text content.
     */
    @FormUrlEncoded
    @POST("api/exam/questionCorrection")
    Observable<PublicEntity> questionCorrection(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                @Field("timestamps") String timestamp,
                                                @Field("userId") String userId, @Field("questionRecordId") String questionRecordId,
                                                @Field("content") String content);

    // ---- 课程详情（course） ----

    @FormUrlEncoded
    @POST("api/course/getCourseDetail")
    Observable<com.talrivel.newdemo.entity.CourseDetailEntity.DetailEntity> getCourseDetail(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                           @Field("timestamps") String timestamp,
                                                                                           @Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * Fetches a course's catalog tree; packageId narrows it to one package, and Retrofit drops it
     * from the form when it is null.
     */
    @FormUrlEncoded
    @POST("api/course/getCourseDirectory")
    Observable<com.talrivel.newdemo.entity.CourseDetailEntity.DirectoryEntity> getCourseDirectory(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                                 @Field("timestamps") String timestamp,
                                                                                                 @Field("userId") String userId, @Field("courseId") String courseId,
                                                                                                 @Field("packageId") String packageId);

    /**
     * Checks whether a catalog may be played; prevCatalogId names the catalog played before it,
     * and the reply is PlayInfoEntity.
     */
    @FormUrlEncoded
    @POST("api/course/checkPlay")
    Observable<com.talrivel.newdemo.entity.PlayInfoEntity> checkPlay(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                    @Field("timestamps") String timestamp,
                                                                    @Field("userId") String userId, @Field("packCourseId") String packCourseId,
                                                                    @Field("catalogId") String catalogId, @Field("courseId") String courseId,
                                                                    @Field("prevCatalogId") String prevCatalogId);

    /**
     * Turns a playSign into PlayCodeInfoEntity, the same response type that getLivePlayCode
     * returns.
     */
    @FormUrlEncoded
    @POST("api/course/getVideoPlayCode")
    Observable<com.talrivel.newdemo.entity.PlayCodeInfoEntity> getVideoPlayCode(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                               @Field("timestamps") String timestamp,
                                                                               @Field("userId") String userId, @Field("playSign") String playSign);

    /**
     * Lists the coupons of one course for the user.
     */
    @FormUrlEncoded
    @POST("api/course/getCourseCouponList")
    Observable<com.talrivel.newdemo.entity.CourseCouponEntity> getCourseCouponList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                  @Field("timestamps") String timestamp,
                                                                                  @Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * Claims a coupon by couponId; only the coupon and the user are sent, not the course.
     */
    @FormUrlEncoded
    @POST("api/course/takeCourseCoupon")
    Observable<PublicEntity> takeCourseCoupon(@Field("privateKey") String authorization, @Field("sign") String sign,
                                              @Field("timestamps") String timestamp,
                                              @Field("userId") String userId, @Field("couponId") String couponId);

    /**
     * Course free order: orderItems is one string, and isClass is an extra field that
     * createLiveFreeOrder does not have.
     */
    @FormUrlEncoded
    @POST("api/course/createFreeOrder")
    Observable<PublicEntity> createCourseFreeOrder(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                   @Field("timestamps") String timestamp,
                                                   @Field("userId") String userId, @Field("type") String type,
                                                   @Field("orderItems") String orderItems, @Field("source") String source,
                                                   @Field("isClass") String isClass);

    /**
     * Pages the comments on a course catalog; no user field is sent.
     */
    @FormUrlEncoded
    @POST("api/course/getCourseComment")
    Observable<com.talrivel.newdemo.entity.CourseDetailEntity.FeedBackEntity> getCourseComment(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                              @Field("timestamps") String timestamp,
                                                                                              @Field("courseId") String courseId, @Field("catalogId") String catalogId,
                                                                                              @Field("page") String page);

    /**
     * Fetches the class bound to a course as LiveInteractiveEntity, with courseId as the only
     * field.
     */
    @FormUrlEncoded
    @POST("api/course/getClassBindingCourse")
    Observable<com.talrivel.newdemo.entity.LiveInteractiveEntity> getClassBindingCourse(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                       @Field("timestamps") String timestamp,
                                                                                       @Field("courseId") String courseId);

    /**
     * First checkout step: shopData describes the goods and the reply is SubmitOrderEntity;
     * getCommodityPrice and createAppOrder take the same shopData key.
     */
    @FormUrlEncoded
    @POST("api/order/getOrderData")
    Observable<SubmitOrderEntity> getOrderData(@Field("privateKey") String authorization, @Field("sign") String sign,
                                               @Field("timestamps") String timestamp,
                                               @Field("userId") String userId, @Field("shopData") String shopData);

    /**
     * Reprices the goods for an activityId and a couponCode; a null activity or coupon is left out
     * of the form.
     */
    @FormUrlEncoded
    @POST("api/order/getCommodityPrice")
    Observable<RefreshPriceEntity> getCommodityPrice(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                     @Field("timestamps") String timestamp,
                                                     @Field("userId") String userId, @Field("shopData") String shopData,
                                                     @Field("activityId") String activityId, @Field("couponCode") String couponCode);

    /**
     * Creates the order from the shopData, activityId and couponCode used for pricing plus a
     * payType, and returns CreatOrderEntity.
     */
    @FormUrlEncoded
    @POST("api/order/createAppOrder")
    Observable<CreatOrderEntity> createAppOrder(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                @Field("timestamps") String timestamp,
                                                @Field("userId") String userId, @Field("payType") String payType,
                                                @Field("shopData") String shopData, @Field("activityId") String activityId,
                                                @Field("couponCode") String couponCode);

    /**
     * Requests payment data for an order by orderNo and payType, returned as GoToPayEntity.
     */
    @FormUrlEncoded
    @POST("api/order/goToPay")
    Observable<GoToPayEntity> goToPay(@Field("privateKey") String authorization, @Field("sign") String sign,
                                      @Field("timestamps") String timestamp,
                                      @Field("userId") String userId, @Field("orderNo") String orderNo, @Field("payType") String payType);

    /**
     * Reports a payment outcome for orderNo; resultStatus is passed on as a string.
     */
    @FormUrlEncoded
    @POST("api/order/paySuccess")
    Observable<PaySuccessEntity> paySuccess(@Field("privateKey") String authorization, @Field("sign") String sign,
                                            @Field("timestamps") String timestamp,
                                            @Field("userId") String userId, @Field("orderNo") String orderNo,
                                            @Field("resultStatus") String resultStatus);

    /**
     * Lists the user's orders as OrderListEntity; there is no page field.
     */
    @FormUrlEncoded
    @POST("api/order/getMyOrder")
    Observable<OrderListEntity> getMyOrder(@Field("privateKey") String authorization, @Field("sign") String sign,
                                           @Field("timestamps") String timestamp, @Field("userId") String userId);

    /**
     * Fetches one order by orderNo as OrderListEntity.OrderBean wrapped in BaseBean, so it uses
     * the same element type as the list call.
     */
    @FormUrlEncoded
    @POST("api/order/getOrderDetail")
    Observable<BaseBean<OrderListEntity.OrderBean>> getOrderDetail(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                   @Field("timestamps") String timestamp,
                                                                   @Field("userId") String userId, @Field("orderNo") String orderNo);

    /**
     * Lists the user's coupons as a BaseBean around a list of the coupon bean type that
     * SubmitOrderEntity also uses.
     */
    @FormUrlEncoded
    @POST("api/order/getMyCoupon")
    Observable<BaseBean<List<SubmitOrderEntity.EntityBean.CouponCodeListBean>>> getMyCoupon(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                            @Field("timestamps") String timestamp, @Field("userId") String userId);

    /**
     * Activates a course by recordId; the payload is typed Object, so callers get no typed entity
     * from it.
     */
    @FormUrlEncoded
    @POST("api/order/activateCourse")
    Observable<BaseBean<Object>> activateCourse(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                @Field("timestamps") String timestamp,
                                                @Field("userId") String userId, @Field("recordId") String recordId);

    /**
     * Fetches the user's membership as UserMemberEntity.
     */
    @FormUrlEncoded
    @POST("api/member/queryMyMember")
    Observable<UserMemberEntity> queryMyMember(@Field("privateKey") String authorization, @Field("sign") String sign,
                                               @Field("timestamps") String timestamp, @Field("userId") String userId);

    /**
     * Pages the user's membership purchases with a page field only, and no count.
     */
    @FormUrlEncoded
    @POST("api/member/userMemberBuyRecord")
    Observable<UserMemberBuyRecord> userMemberBuyRecord(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                        @Field("timestamps") String timestamp,
                                                        @Field("userId") String userId, @Field("page") String page);

    /**
     * Lists the memberships offered for the user.
     */
    @FormUrlEncoded
    @POST("api/member/getMemberList")
    Observable<UserMemberListEntity> getMemberList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                   @Field("timestamps") String timestamp, @Field("userId") String userId);

    /**
     * Saves playback progress: times, position and finish describe it, beside course, catalog,
     * pack and material ids; nine String parameters after the signing fields make swapped
     * arguments easy to miss.
     */
    @FormUrlEncoded
    @POST("api/study/savePlayRecordFlow")
    Observable<PublicEntity> savePlayRecordFlow(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                @Field("timestamps") String timestamp, @Field("userId") String userId,
                                                @Field("courseId") String courseId, @Field("catalogId") String catalogId,
                                                @Field("times") String times, @Field("type") String type,
                                                @Field("finish") String finish, @Field("packCourseId") String packCourseId,
                                                @Field("materialId") String materialId, @Field("position") String position);

    /**
     * Carries most of savePlayRecordFlow's fields, in another order and with status instead of
     * finish; each value is matched to its key by its annotation, so callers must follow this
     * method's own order.
     */
    @FormUrlEncoded
    @POST("api/study/postStudyRecord")
    Observable<PublicEntity> postStudyRecord(@Field("privateKey") String authorization, @Field("sign") String sign,
                                             @Field("timestamps") String timestamp, @Field("userId") String userId,
                                             @Field("courseId") String courseId, @Field("packCourseId") String packCourseId,
                                             @Field("catalogId") String catalogId, @Field("materialId") String materialId,
                                             @Field("type") String type, @Field("times") String times,
                                             @Field("position") String position, @Field("status") String status);

    /**
     * Turns a videoCode into a URL returned in PublicStringEntity; no user field is sent.
     */
    @FormUrlEncoded
    @POST("api/media/getVideoUrl")
    Observable<PublicStringEntity> getVideoUrl(@Field("privateKey") String authorization, @Field("sign") String sign,
                                               @Field("timestamps") String timestamp, @Field("videoCode") String videoCode);


    /**
     * Searches all result kinds by keyword; the nested list beans of SearchResultsEntity are the
     * row types of the search-result adapters.
     */
    @FormUrlEncoded
    @POST("api/search/globalSearch")
    Observable<com.talrivel.newdemo.entity.SearchResultsEntity> globalSearch(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                             @Field("timestamps") String timestamp,
                                                                             @Field("userId") String userId, @Field("keyword") String keyword);

    /**
     * Free order for an exam paper found by search, keyed by recordId with payType, shopData and
     * orderForm; its fields differ from the exam-side createFreeOrder.
     */
    @FormUrlEncoded
    @POST("api/search/createFreeExamOrder")
    Observable<PublicEntity> createFreeExamOrder(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                 @Field("timestamps") String timestamp,
                                                 @Field("userId") String userId, @Field("recordId") String recordId, @Field("payType") String payType, @Field("shopData") String shopData, @Field("orderForm") String orderForm);

    /**
     * Pages the user's system messages; the SystemMessageEntity list beans are the rows that
     * SystemMessageAdapter binds.
     */
    @FormUrlEncoded
    @POST("api/message/getSystemMessageList")
    Observable<com.talrivel.newdemo.entity.SystemMessageEntity> getSystemMessageList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                     @Field("timestamps") String timestamp,
                                                                                     @Field("userId") String userId, @Field("page") String page);

    /**
     * Confirms one message by a single messageId, while deleteMessage takes several ids.
     */
    @FormUrlEncoded
    @POST("api/message/confirmMessage")
    Observable<PublicEntity> confirmMessage(@Field("privateKey") String authorization, @Field("sign") String sign,
                                            @Field("timestamps") String timestamp,
                                            @Field("userId") String userId, @Field("messageId") String messageId);

    /**
     * Deletes the messages listed in one messageIds string, so a batch goes out as a single
     * request.
     */
    @FormUrlEncoded
    @POST("api/message/deleteMessage")
    Observable<PublicEntity> deleteMessage(@Field("privateKey") String authorization, @Field("sign") String sign,
                                           @Field("timestamps") String timestamp,
                                           @Field("userId") String userId, @Field("messageIds") String messageIds);

    /**
     * Pages courses using subjectId, courseType and orderType; a null value among them is left out
     * of the form.
     */
    @FormUrlEncoded
    @POST("api/course/getCourseList")
    Observable<com.talrivel.newdemo.entity.LiveCourseListEntity> getCourseList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                               @Field("timestamps") String timestamp,
                                                                               @Field("subjectId") String subjectId, @Field("courseType") String courseType, @Field("orderType") String orderType, @Field("page") String page);

    /**
     * Fetches the course kind list; only the three signing fields are posted.
     */
    @FormUrlEncoded
    @POST("api/course/getKindList")
    Observable<com.talrivel.newdemo.entity.ClassRoomKindEntity> getKindList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                            @Field("timestamps") String timestamp);

    /**
     * Records a check-in for the user; the reply is the generic PublicEntity.
     */
    @FormUrlEncoded
    @POST("api/user/dateCheckIn")
    Observable<PublicEntity> dateCheckIn(@Field("privateKey") String authorization, @Field("sign") String sign,
                                         @Field("timestamps") String timestamp,
                                         @Field("userId") String userId);

    /**
     * Fetches items by articleId as InformationListEntity, the same type the paged getArticleList
     * returns.
     */
    @FormUrlEncoded
    @POST("api/article/getInformationList")
    Observable<com.talrivel.newdemo.entity.InformationListEntity> getInformationList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                     @Field("timestamps") String timestamp,
                                                                                     @Field("articleId") String articleId);

    /**
     * Pages articles, sending only a page field besides the signing fields.
     */
    @FormUrlEncoded
    @POST("api/article/getArticleList")
    Observable<com.talrivel.newdemo.entity.InformationListEntity> getArticleList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                 @Field("timestamps") String timestamp,
                                                                                 @Field("page") String page);

    /**
     * Pages the user's questions; QuestionEntity is shared with getQuestionDetail and getQaGains.
     */
    @FormUrlEncoded
    @POST("api/question/getMyQuestionList")
    Observable<com.talrivel.newdemo.entity.QuestionEntity> getMyQuestionList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                             @Field("timestamps") String timestamp,
                                                                             @Field("userId") String userId, @Field("page") String page);

    /**
     * Fetches one question by questionId and also sends a page field.
     */
    @FormUrlEncoded
    @POST("api/question/getQuestionDetail")
    Observable<com.talrivel.newdemo.entity.QuestionEntity> getQuestionDetail(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                             @Field("timestamps") String timestamp,
                                                                             @Field("userId") String userId, @Field("questionId") String questionId, @Field("page") String page);

    /**
     * Pages the user's QA gains, parsed into QuestionEntity like the question lists.
     */
    @FormUrlEncoded
    @POST("api/question/getQaGains")
    Observable<com.talrivel.newdemo.entity.QuestionEntity> getQaGains(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                      @Field("timestamps") String timestamp,
                                                                      @Field("userId") String userId, @Field("page") String page);

    /**
     * Posts a question to a teacher about a course, package and catalog; the six String fields
     * after the signing ones are matched to keys by annotation, not by position.
     */
    @FormUrlEncoded
    @POST("api/question/putQuestion")
    Observable<PublicEntity> putQuestion(@Field("privateKey") String authorization, @Field("sign") String sign,
                                         @Field("timestamps") String timestamp,
                                         @Field("userId") String userId, @Field("teacherId") String teacherId, @Field("courseId") String courseId, @Field("packageId") String packageId, @Field("catalogId") String catalogId, @Field("content") String content);

    /**
     * Adds a comment with content to a question, chosen by questionId.
     */
    @FormUrlEncoded
    @POST("api/question/commentQuestion")
    Observable<PublicEntity> commentQuestion(@Field("privateKey") String authorization, @Field("sign") String sign,
                                             @Field("timestamps") String timestamp,
                                             @Field("userId") String userId, @Field("questionId") String questionId, @Field("content") String content);

    /**
     * Likes a question by questionId for the user.
     */
    @FormUrlEncoded
    @POST("api/question/likeQuestion")
    Observable<PublicEntity> likeQuestion(@Field("privateKey") String authorization, @Field("sign") String sign,
                                          @Field("timestamps") String timestamp,
                                          @Field("userId") String userId, @Field("questionId") String questionId);

    /**
     * Asks to cash the user's QA gains; only userId is sent.
     */
    @FormUrlEncoded
    @POST("api/question/cashQaGains")
    Observable<PublicEntity> cashQaGains(@Field("privateKey") String authorization, @Field("sign") String sign,
                                         @Field("timestamps") String timestamp,
                                         @Field("userId") String userId);

    /**
     * Reports a pageIndex for the user.
     */
    @FormUrlEncoded
    @POST("api/study/savePageCount")
    Observable<PublicEntity> savePageCount(@Field("privateKey") String authorization, @Field("sign") String sign,
                                           @Field("timestamps") String timestamp,
                                           @Field("userId") String userId, @Field("pageIndex") String pageIndex);


    /**
     * Pages expert teachers with page and count; no user field is sent.
     */
    @FormUrlEncoded
    @POST("api/teacher/getExperListData")
    Observable<ExperListEntity> getExperListData(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                 @Field("timestamps") String timestamp,
                                                 @Field("page") String page, @Field("count") String count);


    /**
     * Binds an account of accountType to the agent; token and agentId name the agent.
     */
    @FormUrlEncoded
    @POST("api/agent/bindAgentAccount")
    Observable<PublicEntity> bindAgentAccount(@Field("privateKey") String authorization, @Field("sign") String sign,
                                              @Field("timestamps") String timestamp,
                                              @Field("token") String token, @Field("agentId") String agentId,
                                              @Field("accountType") String accountType, @Field("account") String account);

    /**
     * Fetches the catalog of a live course for the user.
     */
    @FormUrlEncoded
    @POST("api/live/getLiveCourseCatalog")
    Observable<com.talrivel.newdemo.entity.LiveCourseDetailCatalogEntity> getLiveCourseCatalog(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                                @Field("timestamps") String timestamp,
                                                                                                @Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * Opens promotion for the token's user; the reply is a BaseBean holding an Integer.
     */
    @FormUrlEncoded
    @POST("api/agent/openExtension")
    Observable<BaseBean<Integer>> openExtension(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                @Field("timestamps") String timestamp, @Field("token") String token);

    /**
     * Opens an agent user by token; the payload is typed Object.
     */
    @FormUrlEncoded
    @POST("api/agent/openAgentUser")
    Observable<BaseBean<Object>> openAgentUser(@Field("privateKey") String authorization, @Field("sign") String sign,
                                               @Field("timestamps") String timestamp, @Field("token") String token);

    /**
     * Looks up the accounts of agentId, parsed as CheckAgentAccountEntity.
     */
    @FormUrlEncoded
    @POST("api/agent/queryAgentUserAccount")
    Observable<com.talrivel.newdemo.entity.CheckAgentAccountEntity> queryAgentUserAccount(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                          @Field("timestamps") String timestamp,
                                                                                          @Field("token") String token, @Field("agentId") String agentId);

    /**
     * Fetches the agent's available income as a Double inside BaseBean, unformatted.
     */
    @FormUrlEncoded
    @POST("api/agent/countAvailableIncome")
    Observable<BaseBean<Double>> countAvailableIncome(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                      @Field("timestamps") String timestamp,
                                                      @Field("token") String token, @Field("agentId") String agentId);

    /**
     * Requests a settlement of price to accountId; price is a string, so the server receives
     * whatever text the caller built.
     */
    @FormUrlEncoded
    @POST("api/agent/settlementIncomeInfo")
    Observable<com.talrivel.newdemo.entity.SettlementIncomeEntity> settlementIncomeInfo(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                        @Field("timestamps") String timestamp,
                                                                                        @Field("token") String token, @Field("agentId") String agentId,
                                                                                        @Field("accountId") String accountId, @Field("price") String price,
                                                                                        @Field("type") String type);

    /**
     * Pages the agent's settlements; the rows inside SettlementListEntity are the type
     * SettlenmentCenterAdapter binds.
     */
    @FormUrlEncoded
    @POST("api/agent/querySettlementList")
    Observable<com.talrivel.newdemo.entity.SettlementListEntity> querySettlementList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                     @Field("timestamps") String timestamp,
                                                                                     @Field("token") String token, @Field("agentId") String agentId,
                                                                                     @Field("page") String page);

    /**
     * Fetches one settlement by settlementId and reuses SettlementListEntity as its response type.
     */
    @FormUrlEncoded
    @POST("api/agent/querySettlementInfo")
    Observable<com.talrivel.newdemo.entity.SettlementListEntity> querySettlementInfo(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                     @Field("timestamps") String timestamp,
                                                                                     @Field("token") String token, @Field("settlementId") String settlementId);

    /**
     * Pages an agent's child agents as a BaseBean of AgentUserListBean, whose AgentUserBean rows
     * SubordinatePromoterAdapter binds.
     */
    @FormUrlEncoded
    @POST("api/agent/queryChildAgentUserList")
    Observable<BaseBean<com.talrivel.newdemo.entity.AgentUserListBean>> queryChildAgentUserList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                                @Field("timestamps") String timestamp,
                                                                                                @Field("token") String token, @Field("agentId") String agentId,
                                                                                                @Field("page") String page);

    /**
     * Home-screen live course list; only the three signing fields are posted.
     */
    @FormUrlEncoded
    @POST("api/home/getLiveCourseListData")
    Observable<com.talrivel.newdemo.entity.StudyNewEntity> getLiveCourseListData(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                 @Field("timestamps") String timestamp);

    /**
     * Home-screen major list; only the three signing fields are posted.
     */
    @FormUrlEncoded
    @POST("api/home/getMajorList")
    Observable<com.talrivel.newdemo.entity.StudyNewMajorEntity> getMajorList(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                             @Field("timestamps") String timestamp);

    /**
     * Home-screen free live data; only the three signing fields are posted.
     */
    @FormUrlEncoded
    @POST("api/home/getFreeLive")
    Observable<com.talrivel.newdemo.entity.StudyNewFreeLiveEntity> getFreeLive(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                               @Field("timestamps") String timestamp);

    /**
     * Home-screen banners; only the three signing fields are posted.
     */
    @FormUrlEncoded
    @POST("api/home/getBanner")
    Observable<com.talrivel.newdemo.entity.ChooseBannerEntity> getBanner(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                         @Field("timestamps") String timestamp);

    /**
     * Fetches the user's unread message data for the home screen.
     */
    @FormUrlEncoded
    @POST("api/home/getUserUnReadMsg")
    Observable<com.talrivel.newdemo.entity.UserUnreadMsgEntity> getUserUnReadMsg(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                 @Field("timestamps") String timestamp, @Field("userId") String userId);

    /**
     * Fetches the user's last play history as LastPlayHistoryEntity.
     */
    @FormUrlEncoded
    @POST("api/home/getPlayHistory")
    Observable<com.talrivel.newdemo.entity.LastPlayHistoryEntity> getPlayHistory(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                 @Field("timestamps") String timestamp, @Field("userId") String userId);

    /**
     * Has the same fields and LiveCourseDetailEntity reply as getLiveDetailData; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("api/live/getClassroomLiveDetail")
    Observable<com.talrivel.newdemo.entity.LiveCourseDetailEntity> getClassroomLiveDetail(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                         @Field("timestamps") String timestamp,
                                                                                         @Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * Fetches live course detail by courseId for the user.
     */
    @FormUrlEncoded
    @POST("api/live/getLiveDetailData")
    Observable<com.talrivel.newdemo.entity.LiveCourseDetailEntity> getLiveDetailData(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                    @Field("timestamps") String timestamp,
                                                                                    @Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * Posts the same course, catalog, pack and prevCatalogId fields as checkPlay but returns
     * PlayCodeInfoEntity; the Java name differs from the live path getVideoPlayCode.
     */
    @FormUrlEncoded
    @POST("api/live/getVideoPlayCode")
    Observable<com.talrivel.newdemo.entity.PlayCodeInfoEntity> getLivePlayCode(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                              @Field("timestamps") String timestamp,
                                                                              @Field("userId") String userId, @Field("courseId") String courseId,
                                                                              @Field("catalogId") String catalogId, @Field("packCourseId") String packCourseId,
                                                                              @Field("prevCatalogId") String prevCatalogId);

    /**
     * Live free order with the same fields as createCourseFreeOrder except isClass.
     */
    @FormUrlEncoded
    @POST("api/live/createFreeOrder")
    Observable<PublicEntity> createLiveFreeOrder(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                 @Field("timestamps") String timestamp,
                                                 @Field("userId") String userId, @Field("type") String type,
                                                 @Field("orderItems") String orderItems, @Field("source") String source);

    /**
     * Fetches promotion settings; only the three signing fields are posted.
     */
    @FormUrlEncoded
    @POST("api/agent/getPromoteSetting")
    Observable<com.talrivel.newdemo.entity.PromoteSettingEntity> getPromoteSetting(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                                                   @Field("timestamps") String timestamp);

}
