/*
 * One Robolectric test, run against the inherited exam backend, walks a course's catalog practice
 * from opening to report and back. It opens the practice with the course id, catalog id and course
 * name its caller passes, answers three questions, hands them in, then opens the report from the
 * intent the practice started and restarts from the report. Each screen is built from the previous
 * screen's started intent, so the course name must travel through every hop.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.exam.acticity.ExamBackend;
import com.talrivel.newdemo.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A course's catalog practice, answered and handed in, then its practice report. */
@RunWith(RobolectricTestRunner.class)
public class CourseExamTest extends ExamBackend {

    @Test
    public void coursePracticeIsHandedInAndReported() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseExamActivity.class)
                .putExtra(Constant.COURSEID, 101).putExtra(Constant.CATALOG_ID, 1008).putExtra(Constant.COURSE_NAME, "财务会计精讲");
        CourseExamActivity exam = open(CourseExamActivity.class, intent);
        // The title shows the chapter-quiz label, not the course name passed in.
        assertEquals("章节测验", exam.examTitleName.getText().toString());
        // Answers questions 1 to 3 by option letters; "ABC" picks three options on a
        // multiple-choice question.
        answer(exam, exam.examViewpager, 1, "A");
        answer(exam, exam.examViewpager, 2, "ABC");
        answer(exam, exam.examViewpager, 3, "B");
        exam.findViewById(R.id.exam_put_question).performClick();
        settle();
        Intent report = started(exam);
        assertEquals(CourseExamReportActivity.class.getName(), report.getComponent().getClassName());
        // The report intent carries 60 as scorePercent, while the report screen below shows 80 and
        // reads "set rate 60%, your rate 80%", so this extra is the set rate rather than the
        // user's.
        assertEquals("60", report.getStringExtra("scorePercent"));
        assertEquals("财务会计精讲", report.getStringExtra(Constant.COURSE_NAME));

        CourseExamReportActivity result = open(CourseExamReportActivity.class, report);
        assertEquals("80", result.courseExamReportScore.getText().toString());
        assertEquals("设定得分率 60%，你的得分率 80%", result.courseExamReportScoreDetail.getText().toString());
        RecyclerView cells = result.courseExamReportListView;
        // One cell per answered question, 3 in all, and the section tally expects both questions
        // of its section right.
        assertEquals(3, cells.getAdapter().getItemCount());
        assertTrue(result.courseExamReportTest.getText().toString().contains("货币资金：答对 2/2 题"));

        // Practising again must start CourseExamActivity and finish the report, and the restarted
        // practice shows the same title.
        result.courseExamReportAgain.performClick();
        Intent again = started(result);
        assertEquals(CourseExamActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(result.isFinishing());
        assertEquals("章节测验", open(CourseExamActivity.class, again).examTitleName.getText().toString());
    }
}
