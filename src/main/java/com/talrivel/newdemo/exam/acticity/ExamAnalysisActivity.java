/*
 * Shows the result of one finished exam record: a score line, a report dialog and every question
 * with its analysis in a ViewPager. initData reads the record id, and reloadActivity asks the
 * presenter for the report and for the first page of questions. The report arrives in
 * showDataSuccess. Question pages arrive in setExamQuestion, which appends them to the list shared
 * with the pager adapter and requests the next page until the last one. Clicks open the report
 * dialog, an answer card for jumping to a question, or a correction dialog for the current
 * question.
 */
package com.talrivel.newdemo.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.talrivel.newdemo.exam.adapter.ExamQuestionPagerAdapter;
import com.talrivel.newdemo.exam.contract.ExamAnalysisContract;
import com.talrivel.newdemo.exam.entity.ExamQuestionEntity;
import com.talrivel.newdemo.exam.entity.SelfEvaluationEntity;
import com.talrivel.newdemo.exam.presenter.ExamAnalysisPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考试解析：交卷后的报告（得分、得分率、考点）和逐题的正确答案、解析；可纠错
 */
public class ExamAnalysisActivity extends BaseActivity<ExamAnalysisPresenter, SelfEvaluationEntity> implements ExamAnalysisContract.View {

    @BindView(R.id.analysis_viewpager)
    ViewPager analysisViewpager;
    @BindView(R.id.analysis_to_report_tv)
    TextView analysisToReportTv;
    @BindView(R.id.analysis_to_report)
    LinearLayout analysisToReport;
    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_bottom_eval)
    Button examBottomEval;
    @BindView(R.id.exam_bottom_btn)
    LinearLayout examBottomBtn;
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
     * The adapter receives this same list at construction, so the list is final and is only
     * changed in place. Reassigning it would leave the adapter showing the old list.
     */
    private final List<ExamQuestionEntity.QuestionBean> questions = new ArrayList<>();
    private ExamQuestionPagerAdapter adapter;
    private String examRecordId;
    /**
     * report stays null until showDataSuccess runs, and showReport does nothing before then.
     */
    private SelfEvaluationEntity.EntityBean.ExamRecordBean report;

    public static void start(Context context, int examRecordId) {
        Intent intent = new Intent(context, ExamAnalysisActivity.class);
        // The id is passed as an int extra, and initData reads it with getIntExtra under the same
        // key.
        intent.putExtra("examRecordId", examRecordId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_analysis;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.analysis_viewpager);
    }

    @Override
    public ExamAnalysisPresenter getPresenter() {
        return new ExamAnalysisPresenter(this);
    }

    @Override
    protected void initView() {
        // The view is attached before any presenter request, so every reply has a view to report
        // to.
        mPresenter.attachView(this, this);
        // The video area is hidden at start, and nothing in this class shows it again.
        examVideoContent.setVisibility(View.GONE);
        adapter = new ExamQuestionPagerAdapter(this, questions, true, null);
        analysisViewpager.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Presenter calls take string ids, so the int is converted once here; a missing extra
        // gives "0".
        examRecordId = String.valueOf(getIntent().getIntExtra("examRecordId", 0));
        reloadActivity();
    }

    @Override
    protected void reloadActivity() {
        // Clearing first keeps a reload from doubling the questions, because pages are appended.
        questions.clear();
        mPresenter.getExamReport(examRecordId);
        // The report and the first page are requested independently, so they can arrive in either
        // order.
        mPresenter.getAnalysis(examRecordId, 1);
    }

    @Override
    public void showDataSuccess(SelfEvaluationEntity entity) {
        report = entity.getEntity().getExamRecord();
        examTitleName.setText(report.getExamName());
        // %d needs an integer accuracy, and %% prints a literal percent sign: accuracy 85 gives
        // "得分率 85%". The two score parts come from ExamQuestionPagerAdapter.score.
        analysisToReportTv.setText(String.format("得分 %s/%s　得分率 %d%%", ExamQuestionPagerAdapter.score(report.getScore()),
                ExamQuestionPagerAdapter.score(report.getTotalScore()), report.getAccuracy()));
    }

    @Override
    public void setExamQuestion(ExamQuestionEntity entity) {
        // Pages are appended in arrival order. Because each next page is requested only after the
        // current one arrives, the pages land in order.
        questions.addAll(entity.getEntity().getQuestionList());
        adapter.notifyDataSetChanged();
        // This loads one page after another until the last: with totalPage 3, page 1 requests 2,
        // page 2 requests 3, and page 3 stops. With totalPage 0, page 1 is not below 0, so loading
        // stops there.
        if (entity.getEntity().getPage() < entity.getEntity().getTotalPage()) {
            mPresenter.getAnalysis(examRecordId, entity.getEntity().getPage() + 1);
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    private void showReport() {
        if (report == null) return;
        // examTime is in seconds: 125 gives 125 / 60 = 2 and 125 % 60 = 5, so "用时：2分5秒".
        StringBuilder message = new StringBuilder(String.format("得分：%s/%s\n得分率：%d%%\n用时：%d分%d秒\n交卷时间：%s",
                ExamQuestionPagerAdapter.score(report.getScore()), ExamQuestionPagerAdapter.score(report.getTotalScore()),
                report.getAccuracy(), report.getExamTime() / 60, report.getExamTime() % 60, report.getUpdateTime()));
        // Only the values of allPointMap are shown, each on its own line, in the map's iteration
        // order; the keys are unused.
        if (report.getAllPointMap() != null) {
            for (Map.Entry<String, String> point : report.getAllPointMap().entrySet()) {
                message.append('\n').append(point.getValue());
            }
        }
        new AlertDialog.Builder(this).setTitle("考试报告").setMessage(message).setPositiveButton("确定", null).show();
    }

    @OnClick({R.id.analysis_to_report, R.id.exam_bottom_eval, R.id.analysis_back, R.id.analysis_question_correction,
            R.id.analysis_question_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.analysis_back:
                finish();
                break;
            case R.id.analysis_to_report:
            case R.id.exam_bottom_eval:
                showReport();
                break;
            case R.id.analysis_question_card:
                // The labels follow the loaded questions. Item i shows as question i + 1 and jumps
                // the pager to position i.
                String[] items = new String[questions.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = "第" + (i + 1) + "题　" + (questions.get(i).isRight() ? "✓" : "✗");
                }
                new AlertDialog.Builder(this).setTitle("答题卡")
                        .setItems(items, (dialog, which) -> analysisViewpager.setCurrentItem(which))
                        .show();
                break;
            case R.id.analysis_question_correction:
                // With no questions loaded there is no current question to report, so nothing
                // opens.
                if (questions.isEmpty()) return;
                // The record id is taken when the dialog opens, from the page showing at that
                // moment.
                String questionRecordId = String.valueOf(questions.get(analysisViewpager.getCurrentItem()).getQuestionRecordId());
                EditText input = new EditText(this);
                input.setHint("请描述题目的错误");
                new AlertDialog.Builder(this).setTitle("纠错").setView(input)
                        .setPositiveButton("提交", (dialog, which) -> {
                            // Empty input sends nothing. The dialog still closes, as AlertDialog
                            // buttons dismiss it by default.
                            if (!TextUtils.isEmpty(input.getText())) {
                                mPresenter.questionCorrection(questionRecordId, input.getText().toString());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }
}
