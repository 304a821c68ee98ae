/*
 * getExamReport takes the exam record id; setExamReport takes no data, and SelfEvaluationEntity is
 * the type showDataSuccess carries.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.exam.entity.SelfEvaluationEntity;

/**
 * 练习报告
 */
public interface CourseExamReportContract {
    interface View extends BaseViewI<SelfEvaluationEntity> {
        void setExamReport();
    }

    interface Presenter {
        void getExamReport(String examRecordId);
    }
}
