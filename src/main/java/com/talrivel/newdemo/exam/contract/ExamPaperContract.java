package com.talrivel.newdemo.exam.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.ExamMajorTvEntity;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamListEntity;

/**
 * 选科目、历年真题、自由组卷
 */
public interface ExamPaperContract {
    /**
     * Every callback has an empty default, so each screen implements only the ones it uses.
     */
    interface View extends BaseViewI<Object> {
        default void showSubjects(ExamMajorTvEntity entity) {
        }

        default void showPapers(ExamListEntity entity) {
        }

        /** 生成了考试记录，entity 为记录id */
        default void startExam(CreateCustomExamEntity entity) {
        }
    }

    interface Presenter {
        void getSubjectList();

        void saveExamSubject(String subjectIds);

        void getExamList(String subjectId, int page);

        void createFreeOrder(String examId, String subjectId);

        void startTrueExam(String examId);

        /**
         * count is the question count for the generated paper, passed as a string.
         */
        void createCustomExam(String count);
    }
}
