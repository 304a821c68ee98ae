/*
 * Shows the result of a practice exam. initData reads a record id, a preset score rate, an exam
 * time and course details from the intent extras, then asks the presenter for the report.
 * showDataSuccess receives a SelfEvaluationEntity and fills in the accuracy, the time and a
 * score-rate line. It also builds a six-column grid of per-question scores and a rich-text list
 * built from the record's point map. The three buttons close the screen, restart the exam with the
 * same extras, or open the course detail screen.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.CourseExamReportContract;
import com.talrivel.newdemo.exam.adapter.ExamReportAdapter;
import com.talrivel.newdemo.exam.entity.ExamReportQuestionEntity;
import com.talrivel.newdemo.exam.entity.SelfEvaluationEntity;
import com.talrivel.newdemo.presenter.CourseExamReportPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 练习报告
 */
public class CourseExamReportActivity extends BaseActivity<CourseExamReportPresenter, SelfEvaluationEntity> implements CourseExamReportContract.View {

    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.course_exam_report_score)
    TextView courseExamReportScore;
    @BindView(R.id.course_exam_report_score_detail)
    TextView courseExamReportScoreDetail;
    @BindView(R.id.course_exam_report_time)
    TextView courseExamReportTime;
    @BindView(R.id.course_exam_report_again)
    TextView courseExamReportAgain;
    @BindView(R.id.course_exam_report_continue)
    TextView courseExamReportContinue;
    @BindView(R.id.course_exam_report_list_view)
    RecyclerView courseExamReportListView;
    @BindView(R.id.course_exam_report_test)
    TextView courseExamReportTest;

    /**
     * Shown exactly as received from the extras; it defaults to "0" when the key is missing.
     */
    private String examTime;
    /**
     * The preset score rate as text, placed next to the user's accuracy in the detail line.
     */
    private String scorePercent;
    /**
     * The course fields here are never displayed; they are only copied into the bundle for the
     * course detail screen.
     */
    private int courseId;
    private String courseTypeKey;
    private String courseImgKey;
    private String courseName;
    private int catalogId;
    private long coursePlayHistoryTime;

    /**
     * The key for every report request, both the first one and the one made on reload.
     */
    private String examRecordId;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_report_content);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam_report;
    }

    @Override
    public CourseExamReportPresenter getPresenter() {
        return new CourseExamReportPresenter(this);
    }

    /**
     * Repeats the request with the record id that initData stored, so a reload shows the same
     * report.
     */
    @Override
    protected void reloadActivity() {
        mPresenter.getExamReport(examRecordId);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, every field keeps its Java default (null strings, zero numbers), and the
        // request below goes out with a null record id.
        if (bundle != null) {
            examRecordId = bundle.getString("examRecordId", "");
            scorePercent = bundle.getString("scorePercent", "0");
            examTime = bundle.getString("examTime", "0");
            courseId = bundle.getInt(Constant.COURSEID, 0);
            courseTypeKey = bundle.getString(Constant.COURSE_TYPE_KEY, "");
            courseImgKey = bundle.getString(Constant.COURSE_IMG_KEY, "");
            courseName = bundle.getString(Constant.COURSE_NAME, "");
            catalogId = bundle.getInt("catalogId", 0);
            coursePlayHistoryTime = bundle.getLong(Constant.COURSE_PLAY_HISTORY_TIME, 0L);
        }
        mPresenter.attachView(this, this);
        toolbarPublicTitle.setText("随堂练习结果");
        // Lays out six question cells per row, so 14 questions take three rows of 6, 6 and 2. Both
        // scroll directions are turned off, so the grid itself never scrolls.
        courseExamReportListView.setLayoutManager(new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mPresenter.getExamReport(examRecordId);
    }




    @Override
    public void setAdapter() {

    }

    @Override
    public void setExamReport() {

    }

    @Override
    public void showDataSuccess(SelfEvaluationEntity results) {
        // Writes the accuracy value as String.valueOf renders it, without a percent sign; the
        // detail line below adds the sign.
        courseExamReportScore.setText(String.valueOf(results.getEntity().getExamRecord().getAccuracy()));
        courseExamReportTime.setText(String.format("最近练习时间：%s", examTime));
        // Each %% prints a literal percent sign. For example, a scorePercent of "60" and an
        // accuracy of 75 give "设定得分率 60%，你的得分率 75%".
        courseExamReportScoreDetail.setText(String.format("设定得分率 %s%%，你的得分率 %s%%",
                scorePercent, results.getEntity().getExamRecord().getAccuracy()));

        // Each card entry becomes one grid cell, in list order.
        List<SelfEvaluationEntity.EntityBean.CardDataBean.CardDataListBean> dataList = results.getEntity().getCardData().getCardDataList();

        // Only the question's full score and the user's score are copied into each cell entity.
        List<ExamReportQuestionEntity> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ExamReportQuestionEntity entity = new ExamReportQuestionEntity();
            entity.setScore(dataList.get(i).getQuestionScore());
            entity.setUserScore(dataList.get(i).getUserScore());
            list.add(entity);
        }
        ExamReportAdapter adapter = new ExamReportAdapter(R.layout.item_exam_report_option, list);
        courseExamReportListView.setAdapter(adapter);


        // A LinkedHashMap keeps insertion order, so the values appear in the order the report
        // supplied them. Each value goes on its own line and the keys are ignored. A null or empty
        // map leaves the text view unchanged.
        LinkedHashMap<String, String> allPointMap = results.getEntity().getExamRecord().getAllPointMap();
        if (allPointMap != null && !allPointMap.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : allPointMap.entrySet()) {
                stringBuilder.append(entry.getValue());
                stringBuilder.append("\n");
            }
            // Renders the joined string as rich text into the text view.
            RichText.from(stringBuilder.toString()).into(courseExamReportTest);
        }
    }

    @Override
    public void showDataError(String error) {

    }

    @OnClick({R.id.toolbar_public_back, R.id.course_exam_report_again, R.id.course_exam_report_continue})
    public void onViewClicked(View view) {
        // One handler serves all three buttons, told apart by the clicked view's id.
        switch (view.getId()) {
            case R.id.toolbar_public_back:
                finish();
                break;
            case R.id.course_exam_report_again:
                // Passes on the same extras this screen received, so the exam restarts with the
                // same record and course data. finish() removes the report, so pressing back from
                // the new exam does not return here.
                startActivity(CourseExamActivity.class, getIntent().getExtras());
                finish();
                break;
            case R.id.course_exam_report_continue:
                // Builds a fresh bundle holding only the course fields, with none of the exam
                // data. The report is not finished, so it stays in the back stack.
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);
                bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
                bundle.putString(Constant.COURSE_IMG_KEY, courseImgKey);
                bundle.putString(Constant.COURSE_NAME, courseName);
                bundle.putInt("catalogId", catalogId);
                bundle.putLong(Constant.COURSE_PLAY_HISTORY_TIME, coursePlayHistoryTime);
                startActivity(CourseDetailV2Activity.class, bundle);
                break;
        }
    }

}
