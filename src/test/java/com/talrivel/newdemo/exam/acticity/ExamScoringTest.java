/*
 * Checks how the answering screen scores an exam, using the stub data shared through ExamBackend.
 * Each test seeds records with record and opens ExamBeginAcitivity or the wrong-question screen.
 * It then taps answers and hand-in, calling settle after each tap. Finally it reads the stored
 * record in data.records or the text of the report screen. exam opens a seeded record by its id,
 * and handIn taps the hand-in button and then waits.
 */
package com.talrivel.newdemo.exam.acticity;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.talrivel.newdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ExamHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the exam scores rest on, through the answering screens. */
@RunWith(RobolectricTestRunner.class)
public class ExamScoringTest extends ExamBackend {

    /**
     * Opens the answering screen on a record that already exists, naming it by the examRecordId
     * extra.
     */
    private ExamBeginAcitivity exam(int recordId) throws InterruptedException {
        return open(ExamBeginAcitivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamBeginAcitivity.class)
                .putExtra("examRecordId", recordId));
    }

    /**
     * Waits after the tap, because the scores asserted afterwards are read from data.records, not
     * from the screen.
     */
    private void handIn(ExamBeginAcitivity exam) throws InterruptedException {
        exam.findViewById(R.id.exam_put_question).performClick();
        settle();
    }

    /** Exact letters earn the score; only-right letters of a multiple choice earn half; a wrong letter or no answer, 0. */
    @Test
    public void answersScoreFullHalfOrNothingAndTheRateIsRounded() throws Exception {
        // Four questions are answered as follows: page 1 gets a partly right multiple answer, page
        // 2 a wrong letter, page 3 the exact letter, and page 4 nothing.
        record(9, ExamHandlers.TYPE_CUSTOM, "2024-01-01 09:00:00", new int[]{2, 10, 1, 6});
        ExamBeginAcitivity exam = exam(9);
        answer(exam, exam.examViewpager, 1, "AB");
        answer(exam, exam.examViewpager, 2, "ABC");
        answer(exam, exam.examViewpager, 3, "A");
        handIn(exam);
        ExamHandlers.Record record = data.records.get(0);
        // Worked example: 1 (half credit on the first) + 0 + 2 (the third) + 0 gives 3 of 7
        // points, and 3/7 ≈ 42.9% rounds to 43.
        assertEquals(3.0, record.score, 0);
        assertEquals(7.0, record.totalScore, 0);
        assertEquals(43, record.accuracy);
        assertEquals(1.0, record.answers.get(0).userScore, 0);
        // A half-credit answer still has right set to false.
        assertFalse(record.answers.get(0).right);
        assertEquals(0.0, record.answers.get(1).userScore, 0);
        assertTrue(record.answers.get(2).right);
        assertEquals(0.0, record.answers.get(3).userScore, 0);

        // The report is opened from the intent that hand-in started, and it formats the same 3/7
        // and 43%.
        ExamAnalysisActivity analysis = open(ExamAnalysisActivity.class, started(exam));
        assertEquals("得分 3/7　得分率 43%", analysis.analysisToReportTv.getText().toString());
    }

    /** A single choice keeps only the last option tapped; "change answer" clears it. */
    @Test
    public void aSingleChoiceHoldsOneLetterAndCanBeCleared() throws Exception {
        record(9, ExamHandlers.TYPE_CUSTOM, "2024-01-01 09:00:00", new int[]{1});
        ExamBeginAcitivity exam = exam(9);
        // Tapping B and then A on the same page leaves only A.
        answer(exam, exam.examViewpager, 1, "B");
        answer(exam, exam.examViewpager, 1, "A");
        // The answer is asserted without handing in, so each tap must already be stored on the
        // backend.
        assertEquals("A", data.records.get(0).answers.get(0).userAnswer);
        // Change answer empties the stored answer to an empty string rather than removing it.
        exam.findViewById(R.id.exam_change_answer).performClick();
        settle();
        assertEquals("", data.records.get(0).answers.get(0).userAnswer);
    }

    /** A question stays in the wrong pool until its latest answer is right; other subjects' questions are left out. */
    @Test
    public void aWrongQuestionLeavesThePoolOnceAnsweredRight() throws Exception {
        // Record 1 has both answers missed, but only one of its questions belongs to subject 11,
        // so the retry paper has a single page.
        record(1, ExamHandlers.TYPE_POINT, "2024-01-01 09:00:00", new int[]{1, 7}, false, false);
        ExamErrorTestActivity retry = open(ExamErrorTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamErrorTestActivity.class).putExtra("subjectId", "11"));
        retry.findViewById(R.id.error_sort).performClick();
        settle();
        ExamBeginAcitivity exam = open(ExamBeginAcitivity.class, started(retry));
        assertEquals(1, exam.examViewpager.getAdapter().getCount());
        answer(exam, exam.examViewpager, 1, "A");
        // Handing in a right answer makes that question's latest answer right.
        handIn(exam);
        started(exam);
        // With the pool now empty, random retry shows the no-wrong-questions toast and starts
        // nothing.
        retry.findViewById(R.id.error_random).performClick();
        settle();
        assertEquals("暂无错题", ShadowToast.getTextOfLatestToast());
        assertNull(started(retry));
    }

    /** Going back saves the answers and the time used without scoring; the record opens again where it was. */
    @Test
    public void savedProgressIsNotScoredAndReopensWithItsAnswersAndTime() throws Exception {
        record(5, ExamHandlers.TYPE_POINT, "2024-01-01 09:00:00", new int[]{1, 4});
        ExamBeginAcitivity exam = exam(5);
        answer(exam, exam.examViewpager, 1, "A");
        // Advances the main looper's clock by three seconds, which the screen counts as time used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Back saves and finishes without handing in, so status and score both stay 0 while
        // examTime becomes 3.
        exam.findViewById(R.id.exam_back).performClick();
        settle();
        assertTrue(exam.isFinishing());
        ExamHandlers.Record record = data.records.get(0);
        assertEquals(0, record.status);
        assertEquals(0.0, record.score, 0);
        assertEquals(3, record.examTime);

        // Reopening the same record shows the 3 seconds as 00:03 and checks option A, the first
        // child, on page 1.
        ExamBeginAcitivity again = exam(5);
        assertEquals("用时 00:03", again.examAnswerTime.getText().toString());
        RadioGroup options = page(again, again.examViewpager, 1).findViewById(R.id.exam_question_options);
        assertTrue(((CompoundButton) options.getChildAt(0)).isChecked());
    }
}
