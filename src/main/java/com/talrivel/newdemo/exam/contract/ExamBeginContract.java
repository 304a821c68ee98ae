package com.talrivel.newdemo.exam.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.ExamForCourseEntity;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.exam.entity.ExamCardEntity2;
import com.talrivel.newdemo.exam.entity.ExamQuestionEntity;
import com.talrivel.newdemo.exam.entity.ExamQusDetailsEntity;

/**
 * 答题（考试和随堂练习）
 */
public interface ExamBeginContract {
    interface View extends BaseViewI<ExamQusDetailsEntity> {
        void showDataSuccess(ExamForCourseEntity entity);

        /**
         * Default no-op, so only screens that use this callback override it.
         */
        default void showExamErrorData(ExamQusDetailsEntity entity) {
        }

        void setExamQuestion(ExamQuestionEntity entity);

        void saveCourseExam(PublicEntity entity);

        void setExamCard(ExamCardEntity2 entity);

        /**
         * Default no-op, so only screens that submit records need to react to it.
         */
        default void saveExamRecordSuccess(PublicEntity entity) {
        }
    }

    interface Presenter {
        /**
         * The record id is a String here, but an int in getExamQuestion and getExamCard.
         */
        void startExam(String examRecordId);

        /**
         * type follows ExamQuestionEntity: 1 loads questions without answers for answering, 2
         * loads them with answers, analysis and scores.
         */
        void getExamQuestion(int type, int examRecordId, int currentPage);

        void getCourseExam(String productId, String productType, String catalogId);

        void saveCourseExam(String catalogId, String productId, String recordId);

        void getExamCard(int examRecordId);

        void saveQuestionRecord(String examRecordId, String questionRecordId, String userAnswer);

        void saveExamRecord(String examRecordId, String examTime, String status);
    }
}
