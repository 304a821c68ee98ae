/*
 * Shows the knowledge points of one subject as a two-level expandable list and starts a practice
 * exam for a tapped point. The subject id comes from the intent built by start. initData and
 * reloadActivity both ask the presenter for the tree, and showDataSuccess flattens the returned
 * top-level entries into a new ExamSitesAdapter and expands them. A tap on a point reaches
 * onLoreIdClick, which asks the presenter to create the exam, and showPointExam then opens
 * ExamBeginAcitivity.
 */
package com.talrivel.newdemo.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.exam.adapter.ExamSitesAdapter;
import com.talrivel.newdemo.exam.contract.ExamPracticeContract;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamSitesEntity;
import com.talrivel.newdemo.exam.presenter.ExamPracticePresenter;
import com.talrivel.newdemo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：考试练习
 */
public class ExamPracticeActivity extends BaseActivity<ExamPracticePresenter, ExamSitesEntity>
        implements ExamPracticeContract.View, ExamSitesAdapter.OnLoreIdClickListener {

    @BindView(R.id.exam_sites_back)
    ImageView examSitesBack;
    @BindView(R.id.exam_sites_recyclerView)
    RecyclerView examSitesRecyclerView;
    private ExamPracticePresenter presenter;
    private ExamSitesAdapter examSitesAdapter;
    private LinearLayoutManager layoutManager;
    private String subjectId;
    /**
     * Reused across responses: generateDatas clears and refills it, and the same list is handed to
     * the adapter.
     */
    private ArrayList<MultiItemEntity> leveloneDatas;

    /**
     * The extra key "subjectId" must match the key initData reads.
     */
    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, ExamPracticeActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_sites_state_view);
    }

    @Override
    protected void reloadActivity() {
        presenter.getExamPractice(String.valueOf(subjectId));
    }

    @Override
    public ExamPracticePresenter getPresenter() {
        // The presenter is stored here as well as returned because initView and reloadActivity
        // call it through this field, so this must run before initView.
        presenter = new ExamPracticePresenter(this);
        return presenter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_sites;
    }

    @Override
    protected void initView() {
        presenter.attachView(this, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * 功能：首次请求数据
     */
    @Override
    protected void initData() {
        subjectId = getIntent().getStringExtra("subjectId");

        // If the extra is missing, String.valueOf turns the null into the text "null" rather than
        // throwing.
        presenter.getExamPractice(String.valueOf(subjectId));
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(ExamSitesEntity examSitesEntity) {
        ArrayList<MultiItemEntity> list = generateDatas(examSitesEntity);
        examSitesAdapter = new ExamSitesAdapter(list);
        examSitesAdapter.setOnLoreIdClickListener(this);
        examSitesRecyclerView.setAdapter(examSitesAdapter);
        examSitesRecyclerView.setLayoutManager(layoutManager);
        // The list holds only top-level entries, and expandAll makes their sub items visible. For
        // example, two entries with three and zero points show as five rows.
        examSitesAdapter.expandAll();
    }

    private ArrayList<MultiItemEntity> generateDatas(ExamSitesEntity entity) {
        if (leveloneDatas == null) {
            leveloneDatas = new ArrayList<>();
        } else {
            leveloneDatas.clear();
        }

        List<ExamSitesEntity.EntityBean> beans = entity.getEntity();
        for (int i = 0; i < beans.size(); i++) {
            leveloneDatas.add(beans.get(i));
            // The hasSubItem check stops children from being added twice when the same entry
            // objects pass through here again, for example on a second call with the same entity.
            // Entries without sub points get no sub items.
            if (beans.get(i).getSonLoresetPoint() != null && !beans.get(i).hasSubItem()) {
                for (int j = 0; j < beans.get(i).getSonLoresetPoint().size(); j++) {
                    beans.get(i).addSubItem(beans.get(i).getSonLoresetPoint().get(j));
                }
            }
        }
        return leveloneDatas;
    }

    @Override
    public void showDataError(String error) {
        ToastUtil.show(error, 0);
    }


    @Override
    public void showPointExam(CreateCustomExamEntity createCustomExamEntity) {
        ExamBeginAcitivity.start(this, createCustomExamEntity.getEntity());
    }

    @Override
    public void onLoreIdClick(String loreId) {
        Log.i("wtf", "知识体系Id：" + loreId);
        mPresenter.startPointExam(loreId, subjectId);
    }

    @OnClick(R.id.exam_sites_back)
    public void onViewClicked() {
        finish();
    }
}
