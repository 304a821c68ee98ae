/*
 * Lets the user add a study subject. The presenter's vocation list is flattened into one row per
 * subject, each an array of {subject id, subject name, vocation name}. Tapping a row saves that
 * subject id through the presenter. On success, applyResult returns RESULT_OK and closes the
 * screen.
 */
package com.talrivel.newdemo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.GuideChooseLessonContract;
import com.talrivel.newdemo.entity.VocationNewEntity;
import com.talrivel.newdemo.presenter.GuideChooseLessonPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加学习科目：列出各职业下的科目，点一个保存为学习科目并以 RESULT_OK 返回
 */
public class LearningAddActivity extends BaseActivity<GuideChooseLessonPresenter, VocationNewEntity> implements GuideChooseLessonContract.View {
    private SubjectAdapter adapter;

    @Override
    public GuideChooseLessonPresenter getPresenter() {
        return new GuideChooseLessonPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_list;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content_list_refresh);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.toolbar_public_title)).setText("添加学习科目");
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        // Pull-to-refresh is turned off, so a reload only comes through reloadActivity.
        findViewById(R.id.content_list_refresh).setEnabled(false);
        mPresenter.attachView(this, this);
        RecyclerView listView = findViewById(R.id.content_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectAdapter();
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            String[] subject = adapter.getItem(position);
            // subject[0] is the id as a string, as built in showDataSuccess.
            if (subject != null) {
                mPresenter.saveUserSubjects(subject[0]);
            }
        });
        showLoadingView();
        mPresenter.getVocationList();
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getVocationList();
    }

    @Override
    public void showDataSuccess(VocationNewEntity data) {
        showContentView();
        List<String[]> subjects = new ArrayList<>();
        for (VocationNewEntity.EntityBean vocation : data.getEntity()) {
            // Vocations without a child list add no rows, and an empty entity list leaves the
            // adapter empty.
            if (vocation.getChildList() == null) continue;
            for (VocationNewEntity.chilllBean subject : vocation.getChildList()) {
                // Example: a vocation named A with a child of id 7 named B gives the row {"7",
                // "B", "A"}.
                subjects.add(new String[]{String.valueOf(subject.getId()), subject.getSubjectName(), vocation.getSubjectName()});
            }
        }
        // Replaces any earlier rows, so a reload does not add duplicates.
        adapter.setNewData(subjects);
    }

    @Override
    public void showDataError(String msg) {
        showContentView();
        showShortToast(msg);
    }

    @Override
    public void applyResult() {
        showShortToast("已添加");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 一行是 {科目 id, 科目名, 所属职业}
     */
    static class SubjectAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {

        /**
         * Rows start without data; showDataSuccess supplies them through setNewData.
         */
        SubjectAdapter() {
            super(R.layout.item_content_row);
        }

        @Override
        protected void convert(BaseViewHolder helper, String[] item) {
            // setGone with false hides the row image. The title shows the subject and the info
            // line shows its vocation.
            helper.setGone(R.id.content_row_image, false)
                    .setText(R.id.content_row_title, item[1])
                    .setText(R.id.content_row_info, item[2]);
        }
    }
}
