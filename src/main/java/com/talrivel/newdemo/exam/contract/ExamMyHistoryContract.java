package com.talrivel.newdemo.exam.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamMyHistoryEntity;

/**
 * 我的考试
 */
public interface ExamMyHistoryContract {
    interface View extends BaseViewI<ExamMyHistoryEntity> {
        /**
         * Carries the id of the new record created to retake an exam.
         */
        void showAgainExam(CreateCustomExamEntity entity);
    }

    interface Presenter {
        /**
         * type filters the history list and is passed as a string.
         */
        void getExamHistory(String type, int page);

        void startAgainExam(String examRecordId);
    }
}
