/*
 * Lists the question counts passed in the "custom" extra and, when one is tapped, asks
 * ExamPaperPresenter to build a random paper of that size from the chosen subjects. The startExam
 * callback opens the exam screen with the result, and showDataError shows a toast. An empty or
 * missing extra shows the empty view and builds no list.
 */
package com.talrivel.newdemo.exam.acticity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.exam.contract.ExamPaperContract;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.presenter.ExamPaperPresenter;

import java.util.Arrays;

/**
 * 自由组卷：extra "custom" 是可选的题数（逗号分隔），选一个就从所选科目随机组卷开考
 */
public class ExamFreeTestPaperActivity extends BaseActivity<ExamPaperPresenter, Object> implements ExamPaperContract.View {

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_list);
    }

    @Override
    public ExamPaperPresenter getPresenter() {
        return new ExamPaperPresenter(this);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.toolbar_public_title)).setText("自由组卷");
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The extra is a comma-separated list of counts, so "20,50" gives two rows, "20题" and
        // "50题".
        String custom = getIntent().getStringExtra("custom");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so split never
        // runs on null.
        if (TextUtils.isEmpty(custom)) {
            showEmptyView("暂无可组卷的题目");
            return;
        }
        // The adapter gets the split array directly and holds no other data, so the rows are fixed
        // once built.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_exam_list,
                Arrays.asList(custom.split(","))) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.exam_list_item_name, item + "题")
                        .setText(R.id.exam_list_item_info, "从所选科目随机抽取");
            }
        };
        // The tapped row's raw count string, such as "50", goes to the presenter unchanged.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> mPresenter.createCustomExam(adapter.getItem(position)));
        RecyclerView list = findViewById(R.id.exam_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void startExam(CreateCustomExamEntity entity) {
        // Only the inner entity of the response is handed to the exam screen.
        ExamBeginAcitivity.start(this, entity.getEntity());
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
