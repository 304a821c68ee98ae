/*
 * First step of subject choosing. initData shows the loading view and asks the presenter for the
 * vocation list. showDataSuccess fills the adapter, showDataError switches to the retry view, and
 * doRetry simply loads again. Tapping a row posts a Message carrying that entry's child list for
 * the next step.
 */
package com.talrivel.newdemo.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.GuideChooseLessonContract;
import com.talrivel.newdemo.entity.VocationNewEntity;
import com.talrivel.newdemo.presenter.GuideChooseLessonPresenter;
import com.talrivel.newdemo.util.Constant;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选科第一步：选择职业（考试方向），把它的科目列表交给第二步
 */
public class GuideChooseLessonOne extends BaseFragment<GuideChooseLessonPresenter, VocationNewEntity> implements GuideChooseLessonContract.View {
    private BaseQuickAdapter<VocationNewEntity.EntityBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_choose_one;
    }

    @Override
    public GuideChooseLessonPresenter getPresenter() {
        return new GuideChooseLessonPresenter(getActivity());
    }

    @Override
    protected int injectTarget() {
        return R.id.guide_one_list;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, getActivity());
        RecyclerView list = getView().findViewById(R.id.guide_one_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows only the subject name; GuideChooseLessonTwo reuses the same item layout.
        adapter = new BaseQuickAdapter<VocationNewEntity.EntityBean, BaseViewHolder>(R.layout.item_guide_subject) {
            @Override
            protected void convert(BaseViewHolder helper, VocationNewEntity.EntityBean item) {
                helper.setText(R.id.guide_subject_name, item.getSubjectName());
            }
        };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Message message = new Message();
            message.what = Constant.GUIDE_CHOOSE_EXAM_SUB;
            // The child list is copied into an ArrayList, which is Serializable, matching how
            // GuideChooseLessonTwo reads its subjects as a Serializable list. The copy also keeps
            // later adapter changes out of the posted message.
            message.obj = new ArrayList<>(adapter.getItem(position).getChildList());
            EventBus.getDefault().post(message);
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The loading view stays until the presenter answers through showDataSuccess or
        // showDataError.
        showLoadingView();
        mPresenter.getVocationList();
    }

    @Override
    protected void doRetry() {
        // Passing null is harmless because initData ignores savedInstanceState.
        initData(null);
    }

    @Override
    public void showDataSuccess(VocationNewEntity data) {
        showContentView();
        // setNewData replaces the whole list rather than appending, so a retry after a reload
        // shows no duplicate rows.
        adapter.setNewData(data.getEntity());
    }

    @Override
    public void showDataError(String msg) {
        showRetryView();
    }
}
