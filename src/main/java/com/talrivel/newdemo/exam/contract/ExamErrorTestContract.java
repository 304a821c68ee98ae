package com.talrivel.newdemo.exam.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.QuestionContentEntity;

/**
 * 错题再练
 */
public interface ExamErrorTestContract {
    interface View extends BaseViewI<QuestionContentEntity> {
        /**
         * Carries the id of the newly created exam record.
         */
        void showErrorExam(CreateCustomExamEntity entity);
    }

    interface Presenter {
        /**
         * subjectIds is one string, the same value the main page keeps as lastSelectSubjectIds.
         */
        void startErrorExam(String subjectIds, String mode);
    }
}
