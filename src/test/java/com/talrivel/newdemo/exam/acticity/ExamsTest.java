/*
 * Drives each exam screen the way its caller enters it, against the stub data shared through
 * ExamBackend. The entry points are the exam tab of MainActivity, login, practice, retry, history,
 * analysis, photos, past and free papers, chapter tests and the older exam home. Tests seed
 * records, tap views and settle so that loaded data reaches the screen. They then follow each
 * started intent by opening the activity it names. A result that one screen returns to another is
 * handed back by hand with receiveResult.
 */
package com.talrivel.newdemo.exam.acticity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.MainActivity;
import com.talrivel.newdemo.exam.fragment.ExamMainFragment;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ExamHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam jobs, each entered the way its caller enters it. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest extends ExamBackend {

    /**
     * An explicit intent for one screen of the test application.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The dialog shown most recently, cast so that its list view can be reached. This throws
     * ClassCastException if that dialog is not an AlertDialog.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void examTabChoosesASubjectShowsStatisticsAndOpensTheTiles() throws Exception {
        // One of the two answers is flagged right, so the tab is expected to show 1 paper and a
        // 50.0 right rate.
        record(1, ExamHandlers.TYPE_POINT, "2024-01-01 09:00:00", new int[]{1, 4}, true, false);
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        // Switches MainActivity to its third tab, which hosts the exam home.
        main.findViewById(R.id.main_three_lin).performClick();
        settle();
        layout(main);
        // With no subject chosen, the label shows its placeholder, and point practice answers with
        // a toast and opens subject choice instead.
        assertEquals("科目/专业", text(main.getWindow().getDecorView(), R.id.to_subject_major));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.exam_paperNum));
        assertEquals("50.0", text(main.getWindow().getDecorView(), R.id.exam_right_percent));
        click(main.findViewById(R.id.test_sites));
        assertEquals("需选择科目后进行考点练习", ShadowToast.getTextOfLatestToast());
        assertEquals(ExamSubjectNewAct.class.getName(), started(main).getComponent().getClassName());

        click(main.findViewById(R.id.to_subject_major));
        // The subject screen is started for a result, and the intent is kept so the result can be
        // handed back.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        ExamSubjectNewAct subjects = open(ExamSubjectNewAct.class, pick);
        row(subjects, subjects.findViewById(R.id.exam_list), 0).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(subjects).getResultCode());
        // Robolectric does not carry a result between separately built activities, so the subject
        // screen's RESULT_OK is delivered to main by hand.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        settle();
        assertEquals("会计/初级会计实务", text(main.getWindow().getDecorView(), R.id.to_subject_major));

        // Once subject 11 is chosen, point practice starts and passes the subject id as a string
        // extra.
        click(main.findViewById(R.id.test_sites));
        Intent practice = started(main);
        assertEquals(ExamPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("11", practice.getStringExtra("subjectId"));
        click(main.findViewById(R.id.free_group));
        // Free paper passes its three question counts as one comma-separated string.
        assertEquals("5,10,20", started(main).getStringExtra("custom"));
        click(main.findViewById(R.id.exam_time));
        assertEquals(ExamMyHistoryActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void loggingInFromTheExamTabShowsTheUsersStatistics() throws Exception {
        record(1, ExamHandlers.TYPE_POINT, "2024-01-01 09:00:00", new int[]{1, 4}, true, false);
        // Stores the default user id, which the tab treats as logged out: counts read 0 and
        // history sends the user to login.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, Constant.USERDEFAULTID);
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.main_three_lin).performClick();
        settle();
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.exam_paperNum));
        click(main.findViewById(R.id.exam_time));
        LoginActivity login = open(LoginActivity.class, started(main));
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        // After a successful login, the exam tab reloads on its own and shows the seeded record's
        // 1 paper and 50.0.
        click(login.findViewById(R.id.login_btn));
        settle();
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.exam_paperNum));
        assertEquals("50.0", text(main.getWindow().getDecorView(), R.id.exam_right_percent));
    }

    @Test
    public void pointPracticeIsAnsweredHandedInAndScored() throws Exception {
        // Subject 11 has five practice points, and row 1 is the one started.
        ExamPracticeActivity practice = open(ExamPracticeActivity.class, intent(ExamPracticeActivity.class).putExtra("subjectId", "11"));
        RecyclerView points = practice.findViewById(R.id.exam_sites_recyclerView);
        assertEquals(5, points.getAdapter().getItemCount());
        assertEquals("货币资金", text(row(practice, points, 1), R.id.exam_sites_name));
        row(practice, points, 1).findViewById(R.id.exam_sites_start).performClick();
        settle();
        Intent begin = started(practice);

        ExamBeginAcitivity exam = open(ExamBeginAcitivity.class, begin);
        assertEquals("货币资金 考点练习", exam.examTitleName.getText().toString());
        answer(exam, exam.examViewpager, 1, "A");
        answer(exam, exam.examViewpager, 2, "AB");
        // The question card lists a state for each page, so page 2 reads as answered.
        exam.findViewById(R.id.exam_question_card).performClick();
        settle();
        assertEquals("第2题　已答", dialog().getListView().getAdapter().getItem(1));
        dialog().dismiss();
        // Hand-in both starts the analysis screen and finishes the exam screen.
        exam.findViewById(R.id.exam_put_question).performClick();
        settle();
        Intent analysis = started(exam);
        assertEquals(ExamAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertTrue(exam.isFinishing());

        ExamAnalysisActivity report = open(ExamAnalysisActivity.class, analysis);
        // 3 of 4 points gives a rate of 75%.
        assertEquals("得分 3/4　得分率 75%", report.analysisToReportTv.getText().toString());
    }

    @Test
    public void wrongQuestionRetryPutsTheMostMissedFirst() throws Exception {
        // The trailing flags mark each answer right or missed. Record 1 misses questions 1 and 5,
        // and record 2 misses 5 but gets 4 right. The pool is therefore 5 (missed twice) and 1
        // (missed once), giving two pages with question 5 first.
        record(1, ExamHandlers.TYPE_POINT, "2024-01-01 09:00:00", new int[]{1, 5}, false, false);
        record(2, ExamHandlers.TYPE_POINT, "2024-01-02 09:00:00", new int[]{5, 4}, false, true);
        ExamErrorTestActivity retry = open(ExamErrorTestActivity.class, intent(ExamErrorTestActivity.class).putExtra("subjectId", "11"));
        retry.findViewById(R.id.error_high_frequency).performClick();
        settle();
        ExamBeginAcitivity exam = open(ExamBeginAcitivity.class, started(retry));
        assertEquals("错题再练", exam.examTitleName.getText().toString());
        assertEquals(2, exam.examViewpager.getAdapter().getCount());
        assertTrue(text(page(exam, exam.examViewpager, 1), R.id.exam_question_content).contains(question(5).qstContent));
    }

    @Test
    public void historyFiltersByTypeSortsByTimeAndReopensRecords() throws Exception {
        // Record 2 is seeded without answer flags and is listed as not handed in. Record 3 has the
        // latest date.
        record(1, ExamHandlers.TYPE_POINT, "2024-01-01 09:00:00", new int[]{1}, true);
        record(2, ExamHandlers.TYPE_PAPER, "2024-01-02 09:00:00", new int[]{1, 4});
        record(3, ExamHandlers.TYPE_ERROR, "2024-01-03 09:00:00", new int[]{5}, false);
        ExamMyHistoryActivity history = open(ExamMyHistoryActivity.class, intent(ExamMyHistoryActivity.class));
        RecyclerView list = history.examHistoryRecyclerView;
        // Records are listed newest first by default, so record 3 heads the list.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("记录3", text(row(history, list, 0), R.id.exam_history_item_name));

        history.findViewById(R.id.exam_history_type_layout).performClick();
        // The type dialog's row positions match the type constants, so TYPE_PAPER serves both as
        // the position and as the id clicked.
        dialog().getListView().performItemClick(null, ExamHandlers.TYPE_PAPER, ExamHandlers.TYPE_PAPER);
        settle();
        assertEquals("历年真题", history.examHistoryTypeTv.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("未交卷", text(row(history, list, 0), R.id.exam_history_item_score));
        // The report of an unfinished record is opened by passing its id, 2.
        row(history, list, 0).findViewById(R.id.exam_history_item_report).performClick();
        assertEquals(2, started(history).getIntExtra("examRecordId", 0));

        history.findViewById(R.id.exam_history_type_layout).performClick();
        // Row 0 of the type dialog clears the filter, and the order toggle then sorts oldest
        // first, bringing record 1 to the top.
        dialog().getListView().performItemClick(null, 0, 0);
        settle();
        history.findViewById(R.id.exam_history_order_layout).performClick();
        assertEquals("记录1", text(row(history, list, 0), R.id.exam_history_item_name));
        // Redoing a record creates a fresh one: ids 1 to 3 are seeded, so the new exam opens
        // record 4.
        row(history, list, 0).findViewById(R.id.exam_history_item_again).performClick();
        settle();
        Intent again = started(history);
        assertEquals(ExamBeginAcitivity.class.getName(), again.getComponent().getClassName());
        assertEquals(4, again.getIntExtra("examRecordId", 0));
    }

    @Test
    public void analysisShowsAnswersExplanationsReportAndTheImage() throws Exception {
        // One of the two answers is right, for 1 of 3 points, and 1/3 ≈ 33.3% is shown as 33.
        record(7, ExamHandlers.TYPE_POINT, "2024-01-01 09:00:00", new int[]{3, 1}, true, false);
        ExamAnalysisActivity analysis = open(ExamAnalysisActivity.class, intent(ExamAnalysisActivity.class).putExtra("examRecordId", 7));
        assertEquals("得分 1/3　得分率 33%", analysis.analysisToReportTv.getText().toString());
        String first = text(page(analysis, analysis.analysisViewpager, 1), R.id.exam_question_analysis);
        // Each analysis text starts with the correct answer, the user's answer and the points, and
        // it ends with the explanation.
        assertTrue(first.startsWith("正确答案：A　你的答案：A　得分：1/1"));
        assertTrue(first.endsWith(question(3).qstAnalyze));
        assertTrue(text(page(analysis, analysis.analysisViewpager, 2), R.id.exam_question_analysis).contains("你的答案：D　得分：0/2"));

        // Tapping the question image opens the photo screen, passing the image's address in
        // EXAM_PHOTOS.
        page(analysis, analysis.analysisViewpager, 1).findViewById(R.id.exam_question_img).performClick();
        Intent photo = started(analysis);
        assertEquals(ExamPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(question(3).qstImg, photo.getStringExtra(Constant.EXAM_PHOTOS));
        // The evaluation button only needs to open some dialog.
        analysis.examBottomEval.performClick();
        assertNotNull(dialog());
    }

    @Test
    public void photoScreenShowsTheQuestionImage() throws Exception {
        ExamPhotoActivity photo = open(ExamPhotoActivity.class, intent(ExamPhotoActivity.class).putExtra(Constant.EXAM_PHOTOS, question(3).qstImg));
        ImageView image = photo.findViewById(R.id.photo_pager);
        // The image arrives asynchronously, so the test settles up to 20 rounds until a drawable
        // appears.
        for (int i = 0; i < 20 && image.getDrawable() == null; i++) settle();
        assertNotNull(image.getDrawable());
    }

    @Test
    public void pastPapersStartFreeOnesAfterSignUpAndRefuseUnboughtPaidOnes() throws Exception {
        ExamRealTopicTestActivity papers = open(ExamRealTopicTestActivity.class, intent(ExamRealTopicTestActivity.class));
        RecyclerView list = papers.findViewById(R.id.exam_list);
        assertEquals("经济法真题卷", text(row(papers, list, 1), R.id.exam_list_item_name));
        // Row 1 is a paid paper the user has not bought, so it gives a toast and starts nothing.
        row(papers, list, 1).performClick();
        settle();
        assertEquals("该试卷需购买后才能考试", ShadowToast.getTextOfLatestToast());
        assertNull(started(papers));
        // Row 0 is free: tapping it records an order for paper 501 and starts the exam.
        row(papers, list, 0).performClick();
        settle();
        assertEquals(ExamBeginAcitivity.class.getName(), started(papers).getComponent().getClassName());
        assertEquals(501, data.orders.get(0).paperId);
    }

    @Test
    public void freePaperDrawsTheChosenCountFromTheChosenSubject() throws Exception {
        // User 1001 has subject 11 chosen, and that is the subject the free paper draws from.
        ExamHandlers.UserSubject chosen = new ExamHandlers.UserSubject();
        chosen.userId = 1001;
        chosen.subjectIds = "11";
        data.userSubjects.add(chosen);
        ExamFreeTestPaperActivity free = open(ExamFreeTestPaperActivity.class, intent(ExamFreeTestPaperActivity.class).putExtra("custom", "5,10,20"));
        // Row 0 takes the first count in 5,10,20, so the record gets 5 questions, each from
        // subject 11.
        row(free, free.findViewById(R.id.exam_list), 0).performClick();
        settle();
        assertEquals(ExamBeginAcitivity.class.getName(), started(free).getComponent().getClassName());
        ExamHandlers.Record record = data.records.get(0);
        assertEquals(5, record.answers.size());
        for (ExamHandlers.Answer a : record.answers) assertEquals(11, question(a.questionId).subjectId);
    }

    @Test
    public void courseModeFromTheCourseScreenRunsTheCatalogPractice() throws Exception {
        // The course screen's extras are course 101, catalog 1008, PACKCOURSE_ID -1, and the
        // Course flag that switches the exam into chapter-test mode.
        Intent course = intent(ExamBeginAcitivity.class).putExtra(Constant.COURSEID, 101).putExtra(Constant.CATALOG_ID, 1008)
                .putExtra(Constant.PACKCOURSE_ID, -1).putExtra("Course", true);
        ExamBeginAcitivity exam = open(ExamBeginAcitivity.class, course);
        assertEquals("章节测验", exam.examTitleName.getText().toString());
        answer(exam, exam.examViewpager, 1, "A");
        exam.findViewById(R.id.exam_put_question).performClick();
        settle();
        // Handing in stores status 1 (handed in, unlike the saved-progress 0) and 2 points for the
        // single answer.
        assertEquals(ExamAnalysisActivity.class.getName(), started(exam).getComponent().getClassName());
        assertEquals(1, data.records.get(0).status);
        assertEquals(2.0, data.records.get(0).score, 0);
    }

    @Test
    public void olderExamHomeShowsTheStatisticsAndOpensHistory() throws Exception {
        // Seeds the same single record with one right answer that the exam tab test uses.
        record(1, ExamHandlers.TYPE_POINT, "2024-01-01 09:00:00", new int[]{1, 4}, true, false);
        // No screen of the app hosts the older exam home: a plain activity does.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before settle and the
        // lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExamMainFragment()).commitNow();
        settle();
        assertEquals("1", text(host.getWindow().getDecorView(), R.id.exam_paperNum));
        assertEquals("50.0", text(host.getWindow().getDecorView(), R.id.exam_right_percent));
        click(host.findViewById(R.id.exam_time));
        assertEquals(ExamMyHistoryActivity.class.getName(), started(host).getComponent().getClassName());
    }
}
