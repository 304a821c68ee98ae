/*
 * Runs one answering session for an exam record (start) or for an in-course practice built from a
 * course and catalog ("Course" = true). Practice first asks the presenter for a new exam record,
 * then continues like an ordinary exam. startExam loads the header and used time, and question
 * pages are chained into the list shared with the pager adapter. After the last page, a one-second
 * Handler tick counts time and hands in automatically at the limit. Each answer is saved as it is
 * given. Back saves progress with "0", and handing in ends on the analysis screen.
 */
package com.talrivel.newdemo.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.ExamForCourseEntity;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.exam.adapter.ExamQuestionPagerAdapter;
import com.talrivel.newdemo.exam.contract.ExamBeginContract;
import com.talrivel.newdemo.exam.entity.ExamCardEntity2;
import com.talrivel.newdemo.exam.entity.ExamQuestionEntity;
import com.talrivel.newdemo.exam.entity.ExamQusDetailsEntity;
import com.talrivel.newdemo.exam.presenter.ExamBeginPresenter;
import com.talrivel.newdemo.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题：考试记录（start）或随堂练习（课程、章节，"Course" = true）。每道题作答即保存，计时可暂停，
 * 返回时保存进度，交卷（限时到了自动交卷）后看解析和报告。
 */
public class ExamBeginAcitivity extends BaseActivity<ExamBeginPresenter, ExamQusDetailsEntity> implements ExamBeginContract.View {

    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_setting)
    ImageView examSetting;
    @BindView(R.id.exam_viewpager)
    ViewPager examViewpager;
    @BindView(R.id.exam_answer_time)
    TextView examAnswerTime;
    @BindView(R.id.exam_true_answer_time)
    TextView examTrueAnswerTime;
    @BindView(R.id.exam_bottom_btn)
    LinearLayout bottomBtn;
    @BindView(R.id.exam_change_answer)
    LinearLayout examChangeAnswer;
    @BindView(R.id.examSurfaceView)
    SurfaceView examSurfaceView;
    @BindView(R.id.examVideoPlay)
    ImageView examVideoPlay;
    @BindView(R.id.examVideoPosition)
    TextView examVideoPosition;
    @BindView(R.id.examVideoDuration)
    TextView examVideoDuration;
    @BindView(R.id.examVideoSeekBar)
    SeekBar examVideoSeekBar;
    @BindView(R.id.examVideoFull)
    ImageView examVideoFull;
    @BindView(R.id.examVideoContent)
    FrameLayout examVideoContent;
    @BindView(R.id.examVideoProgress)
    ProgressBar examVideoProgress;
    @BindView(R.id.controllerContent)
    LinearLayout controllerContent;

    /**
     * The indexes match the 小/中/大 items in the font dialog, so the order of this array and those
     * labels must stay aligned.
     */
    private static final int[] TEXT_SIZES = {14, 16, 20};
    private final List<ExamQuestionEntity.QuestionBean> questions = new ArrayList<>();
    /**
     * The Handler is created with the activity, on the main thread, so tick runs there and can
     * update views directly.
     */
    private final Handler timer = new Handler();
    private ExamQuestionPagerAdapter adapter;
    private int examRecordId;
    private boolean course;
    private int courseId;
    private int catalogId;
    /** 已用秒数、限时秒数（0 不限时） */
    private int examTime;
    /**
     * limitTime holds seconds, converted from the server's minutes in showDataSuccess: 30 becomes
     * 1800.
     */
    private int limitTime;
    /**
     * While paused, tick keeps rescheduling itself but does not count.
     */
    private boolean paused;
    /**
     * handIn tells saveExamRecordSuccess whether to open the analysis or just finish. It also
     * stops tick from handing in again while a hand-in is pending.
     */
    private boolean handIn;

    /**
     * Each run adds one second unless paused and then reschedules itself. With limitTime 1800, the
     * tick that takes examTime from 1799 to 1800 calls handIn(). If that hand-in fails,
     * showDataError clears handIn and the next tick tries again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                examTime++;
                showTime();
                if (limitTime > 0 && examTime >= limitTime && !handIn) {
                    showShortToast("考试时间到，自动交卷");
                    handIn();
                }
            }
            // Posting outside the pause check keeps the loop alive while paused. Only
            // removeCallbacks stops it.
            timer.postDelayed(this, 1000);
        }
    };

    /**
     * This entry sets only examRecordId. Practice mode needs a Bundle with "Course", COURSEID and
     * CATALOG_ID, which this method does not set.
     */
    public static void start(Context context, int examRecordId) {
        Intent intent = new Intent(context, ExamBeginAcitivity.class);
        intent.putExtra("examRecordId", examRecordId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_begin;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_viewpager);
    }

    @Override
    public ExamBeginPresenter getPresenter() {
        return new ExamBeginPresenter(this);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        examVideoContent.setVisibility(View.GONE);
        // The lambda reads the examRecordId field on each call. Answers therefore use the id that
        // a practice sets later in showDataSuccess(ExamForCourseEntity).
        adapter = new ExamQuestionPagerAdapter(this, questions, false, (question, userAnswer) ->
                mPresenter.saveQuestionRecord(String.valueOf(examRecordId), String.valueOf(question.getQuestionRecordId()), userAnswer));
        examViewpager.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // No extras at all means an ordinary exam.
        course = bundle != null && bundle.getBoolean("Course", false);
        if (course) {
            courseId = bundle.getInt(Constant.COURSEID);
            catalogId = bundle.getInt(Constant.CATALOG_ID);
        } else {
            // In practice mode examRecordId stays 0 until the server creates a record.
            examRecordId = getIntent().getIntExtra("examRecordId", 0);
        }
        reloadActivity();
    }

    @Override
    protected void reloadActivity() {
        // A practice with no record yet creates one first. Once showDataSuccess has set the id, a
        // reload goes straight to startExam.
        if (course && examRecordId == 0) {
            mPresenter.getCourseExam(String.valueOf(courseId), Constant.ORDER_COURSE, String.valueOf(catalogId));
        } else {
            mPresenter.startExam(String.valueOf(examRecordId));
        }
    }

    /**
     * 随堂练习生成了考试记录，接着按考试记录答题
     */
    @Override
    public void showDataSuccess(ExamForCourseEntity entity) {
        // The new record id replaces the 0, and the session then continues as an ordinary exam.
        examRecordId = entity.getEntity().getId();
        mPresenter.startExam(String.valueOf(examRecordId));
    }

    @Override
    public void showDataSuccess(ExamQusDetailsEntity entity) {
        ExamQusDetailsEntity.EntityBean exam = entity.getEntity();
        examTitleName.setText(exam.getExamName());
        // Time resumes from the seconds already used on the server, not from 0.
        examTime = exam.getExamTime();
        limitTime = exam.getLimitTime() * 60;
        // The list is cleared before page 1 is requested, so restarting does not duplicate
        // questions.
        questions.clear();
        mPresenter.getExamQuestion(1, examRecordId, 1);
    }

    @Override
    public void showExamErrorData(ExamQusDetailsEntity entity) {
        showShortToast(entity.getMessage());
    }

    @Override
    public void setExamQuestion(ExamQuestionEntity entity) {
        questions.addAll(entity.getEntity().getQuestionList());
        adapter.notifyDataSetChanged();
        // Pages are chained one after another, as in the analysis screen. The timer starts only
        // when the last page is in.
        if (entity.getEntity().getPage() < entity.getEntity().getTotalPage()) {
            mPresenter.getExamQuestion(1, examRecordId, entity.getEntity().getPage() + 1);
        } else {
            // Removing any pending tick first keeps a reload from running two loops, which would
            // count two seconds per second.
            timer.removeCallbacks(tick);
            showTime();
            timer.postDelayed(tick, 1000);
        }
    }

    private void showTime() {
        // examTime 125 shows as "用时 02:05".
        examAnswerTime.setText(String.format("用时 %02d:%02d", examTime / 60, examTime % 60));
        // The remaining time is clamped at 0: with limit 1800 and 1900 used, it shows 00:00. With
        // limitTime 0 the label reads "不限时".
        int left = Math.max(limitTime - examTime, 0);
        examTrueAnswerTime.setText(limitTime > 0 ? String.format("剩余 %02d:%02d", left / 60, left % 60) : "不限时");
    }

    @Override
    public void setExamCard(ExamCardEntity2 entity) {
        // The position in the card list is used as the pager index, while the label shows the
        // card's own sort number.
        List<ExamCardEntity2.CardBean> cards = entity.getEntity().getCardList();
        String[] items = new String[cards.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = "第" + cards.get(i).getSort() + "题　" + (cards.get(i).isAnswered() ? "已答" : "未答");
        }
        new AlertDialog.Builder(this).setTitle("答题卡")
                .setItems(items, (dialog, which) -> examViewpager.setCurrentItem(which))
                .show();
    }

    private void handIn() {
        // The flag is set before the request, so the save reply knows to open the analysis.
        handIn = true;
        if (course) {
            mPresenter.saveCourseExam(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(examRecordId));
        } else {
            // A hand-in sends "1" with the used seconds; back sends "0" from the same call.
            mPresenter.saveExamRecord(String.valueOf(examRecordId), String.valueOf(examTime), "1");
        }
    }

    @Override
    public void saveCourseExam(PublicEntity entity) {
        // A saved practice goes straight to the analysis of its record.
        toAnalysis();
    }

    @Override
    public void saveExamRecordSuccess(PublicEntity entity) {
        // Success after back (handIn false) only closes the screen.
        showContentView();
        if (handIn) {
            toAnalysis();
        } else {
            finish();
        }
    }

    private void toAnalysis() {
        ExamAnalysisActivity.start(this, examRecordId);
        finish();
    }

    /**
     * 保存失败时结束答题，已答的题都已保存，可在我的考试里继续
     */
    @Override
    public void applyResult() {
        finish();
    }

    @Override
    public void showDataError(String msg) {
        // Clearing the flag lets a later back save finish normally. At the limit, it also lets
        // tick retry the hand-in.
        handIn = false;
        showShortToast(msg);
    }

    @OnClick({R.id.exam_setting, R.id.exam_answer_time, R.id.exam_true_answer_time, R.id.exam_change_answer,
            R.id.exam_back, R.id.exam_question_card, R.id.exam_put_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_setting:
                new AlertDialog.Builder(this).setTitle("字号")
                        .setItems(new String[]{"小", "中", "大"}, (dialog, which) -> adapter.setTextSize(TEXT_SIZES[which]))
                        .show();
                break;
            case R.id.exam_answer_time:
            case R.id.exam_true_answer_time:
                // Counting stops before the dialog appears. The dialog cannot be cancelled, so
                // only its button resumes the timer.
                paused = true;
                new AlertDialog.Builder(this).setMessage("已暂停").setCancelable(false)
                        .setPositiveButton("继续答题", (dialog, which) -> paused = false)
                        .show();
                break;
            case R.id.exam_change_answer:
                if (!questions.isEmpty()) {
                    ExamQuestionEntity.QuestionBean question = questions.get(examViewpager.getCurrentItem());
                    // The answer is cleared locally, the pages are redrawn, and the empty answer
                    // is saved for that question.
                    question.setUserAnswer("");
                    adapter.notifyDataSetChanged();
                    mPresenter.saveQuestionRecord(String.valueOf(examRecordId), String.valueOf(question.getQuestionRecordId()), "");
                }
                break;
            case R.id.exam_back:
                // Back saves progress with the flag cleared, so a successful save finishes the
                // screen. The timer keeps ticking until unRegisterSomething runs.
                handIn = false;
                mPresenter.saveExamRecord(String.valueOf(examRecordId), String.valueOf(examTime), "0");
                break;
            case R.id.exam_question_card:
                // The card list arrives later in setExamCard, which shows the dialog.
                mPresenter.getExamCard(examRecordId);
                break;
            case R.id.exam_put_question:
                handIn();
                break;
        }
    }

    @Override
    public void unRegisterSomething() {
        // This is the only place that removes tick while it is running, ending the once-a-second
        // loop.
        timer.removeCallbacks(tick);
    }
}
