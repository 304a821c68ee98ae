package com.talrivel.newdemo.exam.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamSitesEntity;

/**
 * 考点练习
 */
public interface ExamPracticeContract {
    interface View extends BaseViewI<ExamSitesEntity> {
        /**
         * Carries the id of the exam record created for the chosen point.
         */
        void showPointExam(CreateCustomExamEntity entity);
    }

    interface Presenter {
        void getExamPractice(String subjectId);

        /**
         * loreId may belong to a top-level point or to a sub-point, since the adapter reports
         * both.
         */
        void startPointExam(String loreId, String subjectId);
    }
}
