/*
 * Collects a question for a teacher and sends it through the presenter together with the ids the
 * caller supplied; applyResult shows a toast and closes the page, while showDataError only shows
 * the message and keeps the typed text.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.QuestionContract;
import com.talrivel.newdemo.entity.QuestionEntity;
import com.talrivel.newdemo.presenter.QuestionPresenter;
import com.talrivel.newdemo.util.Constant;

/**
 * 向讲师提问：TEACHERID_KEY 为讲师，课程中提问时还有 "courseId"（整数或长整数）、"packageId"、"catalogId"（章节，字符串或整数）
 */
public class PutQuestionActivity extends BaseActivity<QuestionPresenter, QuestionEntity> implements QuestionContract.View {
    private EditText questionEdit;

    @Override
    public QuestionPresenter getPresenter() {
        return new QuestionPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_put_question;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.toolbar_public_title)).setText("提问");
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        mPresenter.attachView(this, this);
        questionEdit = findViewById(R.id.put_question_edit);
        findViewById(R.id.put_question_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = questionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入您的问题");
            return;
        }
        // Falls back to an empty bundle so a page opened without extras still submits, with every
        // id as 0 and the chapter as an empty string.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Read as plain objects because callers store these ids with different types;
        // String.valueOf turns a chapter of 7 or "7" into "7" alike.
        Object catalogId = extras.get("catalogId");
        // Any Number is narrowed with intValue, e.g. 123L becomes 123; a value of another type, or
        // none, sends 0.
        Object courseId = extras.get("courseId");
        mPresenter.putQuestion(extras.getInt(Constant.TEACHERID_KEY), courseId instanceof Number ? ((Number) courseId).intValue() : 0, extras.getInt("packageId"),
                catalogId == null ? "" : String.valueOf(catalogId), content);
    }

    @Override
    public void applyResult() {
        showShortToast("提问成功");
        finish();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected void reloadActivity() {
    }
}
