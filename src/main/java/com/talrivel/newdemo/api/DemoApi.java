package com.talrivel.newdemo.api;

import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamListEntity;
import com.talrivel.newdemo.exam.entity.ExamMyHistoryEntity;
import com.talrivel.newdemo.exam.entity.ExamQuestionEntity;
import com.talrivel.newdemo.exam.entity.ExamSitesEntity;
import com.talrivel.newdemo.exam.entity.SelfEvaluationEntity;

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

    @FormUrlEncoded
    @POST("api/exam/getExamListData")
    Observable<ExamListEntity> getExamListData(@Field("privateKey") String authorization, @Field("sign") String sign,
                                               @Field("timestamps") String timestamp,
                                               @Field("userId") String userId, @Field("productId") String productId,
                                               @Field("subjectId") String subjectId, @Field("page") String page,
                                               @Field("count") String count);

    @FormUrlEncoded
    @POST("api/exam/createFreeOrder")
    Observable<PublicEntity> createFreeOrder(@Field("privateKey") String authorization, @Field("sign") String sign,
                                             @Field("timestamps") String timestamp,
                                             @Field("userId") String userId, @Field("productId") String productId,
                                             @Field("subjectId") String subjectId, @Field("productType") String productType);

    @FormUrlEncoded
    @POST("api/exam/startTrueExam")
    Observable<CreateCustomExamEntity> startTrueExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                     @Field("timestamps") String timestamp,
                                                     @Field("userId") String userId, @Field("examId") String examId);

    @FormUrlEncoded
    @POST("api/exam/startErrorExam")
    Observable<CreateCustomExamEntity> startErrorExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                      @Field("timestamps") String timestamp,
                                                      @Field("userId") String userId, @Field("mode") String mode,
                                                      @Field("subject") String subject);

    @FormUrlEncoded
    @POST("api/exam/getExamHistory")
    Observable<ExamMyHistoryEntity> getExamHistory(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                   @Field("timestamps") String timestamp,
                                                   @Field("userId") String userId, @Field("type") String type,
                                                   @Field("page") String page, @Field("count") String count);

    @FormUrlEncoded
    @POST("api/exam/getExamReport")
    Observable<SelfEvaluationEntity> getExamReport(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                   @Field("timestamps") String timestamp,
                                                   @Field("userId") String userId, @Field("examRecordId") String examRecordId);

    @FormUrlEncoded
    @POST("api/exam/startAgainExam")
    Observable<CreateCustomExamEntity> startAgainExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                      @Field("timestamps") String timestamp,
                                                      @Field("userId") String userId, @Field("examRecordId") String examRecordId);

    @FormUrlEncoded
    @POST("api/exam/getExamQuestion")
    Observable<ExamQuestionEntity> getExamQuestion(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                   @Field("timestamps") String timestamp,
                                                   @Field("userId") String userId, @Field("type") String type,
                                                   @Field("examRecordId") String examRecordId, @Field("page") String page);

    @FormUrlEncoded
    @POST("api/exam/getTestSite")
    Observable<ExamSitesEntity> getTestSite(@Field("privateKey") String authorization, @Field("sign") String sign,
                                            @Field("timestamps") String timestamp, @Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("api/exam/startPointExam")
    Observable<CreateCustomExamEntity> startPointExam(@Field("privateKey") String authorization, @Field("sign") String sign,
                                                      @Field("timestamps") String timestamp,
                                                      @Field("userId") String userId, @Field("subjectIds") String subjectIds,
                                                      @Field("catalogIds") String catalogIds);
}
