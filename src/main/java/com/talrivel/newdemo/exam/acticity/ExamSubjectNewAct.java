/*
 * Lets the user pick an exam subject: ExamPaperPresenter.getSubjectList fills the list, and a tap
 * sends the subject id to saveExamSubject. The applyResult callback then returns RESULT_OK to the
 * caller and closes the screen. The response's majors are flattened into one row per child
 * subject, each showing its major's name underneath.
 */
package com.talrivel.newdemo.exam.acticity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.ExamMajorTvEntity;
import com.talrivel.newdemo.exam.contract.ExamPaperContract;
import com.talrivel.newdemo.exam.presenter.ExamPaperPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择考试科目：列出各专业的科目，选中后保存到服务端并以 RESULT_OK 返回
 */
public class ExamSubjectNewAct extends BaseActivity<ExamPaperPresenter, Object> implements ExamPaperContract.View {
    /**
     * Kept in parallel with majorNames: entry i of majorNames is the major that owns subjects[i].
     */
    private final List<ExamMajorTvEntity.ChildSubjectListBean> subjects = new ArrayList<>();
    private final List<String> majorNames = new ArrayList<>();
    private BaseQuickAdapter<ExamMajorTvEntity.ChildSubjectListBean, BaseViewHolder> adapter;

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
        ((TextView) findViewById(R.id.toolbar_public_title)).setText("选择科目");
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        // The adapter shares the subjects list, so showSubjects changes it in place and then
        // notifies.
        adapter = new BaseQuickAdapter<ExamMajorTvEntity.ChildSubjectListBean, BaseViewHolder>(R.layout.item_exam_list, subjects) {
            @Override
            protected void convert(BaseViewHolder helper, ExamMajorTvEntity.ChildSubjectListBean item) {
                // The row's layout position picks the matching major name, which relies on both
                // lists being filled in the same loop.
                helper.setText(R.id.exam_list_item_name, item.getSubjectName())
                        .setText(R.id.exam_list_item_info, majorNames.get(helper.getLayoutPosition()));
            }
        };
        // Only the subject id is sent; the screen stays open until applyResult runs.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                mPresenter.saveExamSubject(String.valueOf(subjects.get(position).getId())));
        RecyclerView list = findViewById(R.id.exam_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.getSubjectList();
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getSubjectList();
    }

    @Override
    public void showSubjects(ExamMajorTvEntity entity) {
        // Both lists are cleared together so a reload cannot leave them out of step.
        subjects.clear();
        majorNames.clear();
        // Two majors with 2 and 3 child subjects give 5 rows, in the response's order, with each
        // major name repeated for its children.
        for (ExamMajorTvEntity.EntityBean major : entity.getEntity()) {
            for (ExamMajorTvEntity.ChildSubjectListBean child : major.getChildSubjectList()) {
                subjects.add(child);
                majorNames.add(major.getSubjectName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void applyResult() {
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
