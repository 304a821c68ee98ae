/*
 * Runs a chapter practice exam. initData reads the course and catalog ids, and reloadActivity then
 * asks the presenter for the exam record. showDataSuccess stores the record id and score percent
 * and starts fetching questions page by page into the list behind the ViewPager. Each answer is
 * saved at once under that record id, and the answer card comes back as a dialog that jumps to a
 * page. Submitting saves the exam; on success it opens CourseExamReportActivity with the original
 * extras plus the record data, then closes.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 随堂练习：课程某章节（COURSEID、CATALOG_ID）的练习题，作答即保存，交卷后进练习报告（带上课程的 extras）
 */
public class CourseExamActivity extends BaseActivity<ExamBeginPresenter, ExamQusDetailsEntity> implements ExamBeginContract.View {

    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_viewpager)
    ViewPager examViewpager;

    /**
     * This list backs the adapter and is filled by the paging calls; reloadActivity clears it
     * before refetching.
     */
    private final List<ExamQuestionEntity.QuestionBean> questions = new ArrayList<>();
    private ExamQuestionPagerAdapter adapter;
    private int courseId;
    private int catalogId;
    /**
     * Stays 0 until showDataSuccess, so a card or submit tap before then sends 0.
     */
    private int examRecordId;
    private String scorePercent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam;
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
        // Each answer the adapter reports is saved immediately, keyed by examRecordId and the
        // question's record id, both sent as strings.
        adapter = new ExamQuestionPagerAdapter(this, questions, false, (question, userAnswer) ->
                mPresenter.saveQuestionRecord(String.valueOf(examRecordId), String.valueOf(question.getQuestionRecordId()), userAnswer));
        examViewpager.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, 0);
        reloadActivity();
    }

    @Override
    protected void reloadActivity() {
        // The list is cleared before the fetch because setExamQuestion only appends.
        questions.clear();
        mPresenter.getCourseExam(String.valueOf(courseId), Constant.ORDER_COURSE, String.valueOf(catalogId));
    }

    @Override
    public void showDataSuccess(ExamForCourseEntity entity) {
        examRecordId = entity.getEntity().getId();
        scorePercent = entity.getEntity().getScorePercent();
        examTitleName.setText(entity.getEntity().getExamName());
        // Page 1 comes first, and setExamQuestion chains the following pages.
        mPresenter.getExamQuestion(1, examRecordId, 1);
    }

    @Override
    public void setExamQuestion(ExamQuestionEntity entity) {
        questions.addAll(entity.getEntity().getQuestionList());
        adapter.notifyDataSetChanged();
        // The next page is requested while page is below totalPage; with 3 pages this makes calls
        // for pages 1, 2 and 3 in sequence, each appended in turn.
        if (entity.getEntity().getPage() < entity.getEntity().getTotalPage()) {
            mPresenter.getExamQuestion(1, examRecordId, entity.getEntity().getPage() + 1);
        }
    }

    @Override
    public void setExamCard(ExamCardEntity2 entity) {
        List<ExamCardEntity2.CardBean> cards = entity.getEntity().getCardList();
        String[] items = new String[cards.size()];
        for (int i = 0; i < items.length; i++) {
            // Tapping row i sets the pager to page i, so card order is taken to match the order of
            // the loaded questions.
            items[i] = "第" + cards.get(i).getSort() + "题　" + (cards.get(i).isAnswered() ? "已答" : "未答");
        }
        new AlertDialog.Builder(this).setTitle("答题卡")
                .setItems(items, (dialog, which) -> examViewpager.setCurrentItem(which))
                .show();
    }

    @Override
    public void saveCourseExam(PublicEntity entity) {
        // The extras are copied into a new Bundle so this intent's own extras are left unchanged;
        // missing extras give an empty bundle.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        bundle.putString("examRecordId", String.valueOf(examRecordId));
        bundle.putString("scorePercent", scorePercent);
        // Formats the submit time in the pattern yyyy-MM-dd HH:mm, e.g. 2-digit month and 24-hour
        // clock.
        bundle.putString("examTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        bundle.putInt("catalogId", catalogId);
        startActivity(CourseExamReportActivity.class, bundle);
        finish();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @OnClick({R.id.exam_back, R.id.exam_question_card, R.id.exam_put_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_back:
                finish();
                break;
            case R.id.exam_question_card:
                mPresenter.getExamCard(examRecordId);
                break;
            case R.id.exam_put_question:
                mPresenter.saveCourseExam(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(examRecordId));
                break;
        }
    }
}
