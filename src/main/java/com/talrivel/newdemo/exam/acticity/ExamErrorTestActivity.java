/*
 * Mistake-review screen that lets a user start a practice exam in one of three modes for one
 * subject. start passes the subject id as the "subjectId" extra, and initData reads it back. Each
 * mode button sends the presenter that id and a mode code. The presenter replies through
 * showErrorExam, which opens ExamBeginAcitivity with the exam it received. A user whose
 * localUserId equals Constant.USERDEFAULTID is sent to LoginActivity instead.
 */
package com.talrivel.newdemo.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.exam.contract.ExamErrorTestContract;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.QuestionContentEntity;
import com.talrivel.newdemo.exam.presenter.ExamErrorTestPresenter;
import com.talrivel.newdemo.util.Constant;

/**
 * 错题模考
 */
public class ExamErrorTestActivity extends BaseActivity<ExamErrorTestPresenter, QuestionContentEntity>
        implements ExamErrorTestContract.View {

    /**
     * Null when the activity was opened without the "subjectId" extra; it is passed to
     * startErrorExam as it is.
     */
    private String subjectId;
    private ExamErrorTestPresenter examErrorTestPresenter;

    /**
     * The extra key must stay "subjectId" to match the read in initData.
     */
    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, ExamErrorTestActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.error_state_view);
    }

    /**
     * Builds a new presenter on each call and keeps it, because initView attaches through this
     * field; initView therefore depends on getPresenter having run first.
     */
    @Override
    public ExamErrorTestPresenter getPresenter() {
        this.examErrorTestPresenter = new ExamErrorTestPresenter(this);
        return examErrorTestPresenter;
    }

    @Override
    protected void initView() {
        examErrorTestPresenter.attachView(this, this);
    }

    @Override
    protected void initData() {
        subjectId = getIntent().getStringExtra("subjectId");
    }

    @Override
    public void showDataSuccess(QuestionContentEntity questionContentEntity) {

    }

    @Override
    public void showDataError(String alertStr) {
        showShortToast(alertStr);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_error_test;
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * These four ids must match the views that ExamErrorTestActivity_ViewBinding wires to this
     * method.
     */
    @OnClick({R.id.exam_error_test_back, R.id.error_sort, R.id.error_random, R.id.error_high_frequency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_error_test_back:
                finish();
                break;
            case R.id.error_sort:
                //顺序考试
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // Mode code "1" is sent for the ordered exam; the random and high-frequency
                    // buttons below send "2" and "3".
                    mPresenter.startErrorExam(subjectId, String.valueOf(1));
                }
                break;
            case R.id.error_random:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    mPresenter.startErrorExam(subjectId, String.valueOf(2));
                }
                break;
            case R.id.error_high_frequency:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    mPresenter.startErrorExam(subjectId, String.valueOf(3));
                }
                break;
        }
    }

    /**
     * Called by the presenter once an exam has been created; only the inner entity is handed to
     * the exam screen.
     */
    @Override
    public void showErrorExam(CreateCustomExamEntity entity) {
        ExamBeginAcitivity.start(this, entity.getEntity());
    }
}
