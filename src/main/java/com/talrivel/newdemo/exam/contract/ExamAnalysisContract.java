package com.talrivel.newdemo.exam.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.exam.entity.ExamQuestionEntity;
import com.talrivel.newdemo.exam.entity.SelfEvaluationEntity;

/**
 * 考试解析：报告（SelfEvaluationEntity）和带解析的试题
 */
public interface ExamAnalysisContract {
    /**
     * Report data uses the SelfEvaluationEntity type argument. Pages of questions with analysis
     * arrive separately through setExamQuestion.
     */
    interface View extends BaseViewI<SelfEvaluationEntity> {
        void setExamQuestion(ExamQuestionEntity entity);
    }

    interface Presenter {
        void getExamReport(String examRecordId);

        /**
         * page picks which page of questions to load for this record.
         */
        void getAnalysis(String examRecordId, int page);

        void questionCorrection(String questionRecordId, String content);
    }
}
