/*
 * Second step of subject choosing. It reads the subject list and TO_LOGIN_TYPE from the fragment
 * arguments and lets the user toggle subjects on and off. The chosen ids are saved through the
 * presenter as one comma-joined string. Chosen rows are drawn in main_color and the others in
 * start_text. applyResult shows a toast, asks the host to post to login when appType is set, opens
 * MainActivity when the type is 1, and finishes the host.
 */
package com.talrivel.newdemo.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.GuideChooseLessonActivity;
import com.talrivel.newdemo.activity.MainActivity;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.GuideChooseLessonContract;
import com.talrivel.newdemo.entity.VocationNewEntity;
import com.talrivel.newdemo.presenter.GuideChooseLessonPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ToastUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 选科第二步：勾选要学的科目并保存；保存后按 TO_LOGIN_TYPE 回首页（1）或关闭
 */
public class GuideChooseLessonTwo extends BaseFragment<GuideChooseLessonPresenter, VocationNewEntity> implements GuideChooseLessonContract.View {
    /**
     * A LinkedHashSet keeps each id once and in the order it was added, so the saved string
     * follows tap order.
     */
    private final Set<Integer> chosenIds = new LinkedHashSet<>();
    /**
     * -1 when the argument is absent; only 1 leads to MainActivity.
     */
    private int toLoginType;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_choose_two;
    }

    @Override
    public GuideChooseLessonPresenter getPresenter() {
        return new GuideChooseLessonPresenter(getActivity());
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        mPresenter.attachView(this, getActivity());
        // Expects the arguments to carry a serializable List of chilllBean under CHILD_SUB; the
        // unchecked cast is not verified until an element is used.
        List<VocationNewEntity.chilllBean> subjects = (List<VocationNewEntity.chilllBean>) getArguments().getSerializable(Constant.CHILD_SUB);
        toLoginType = getArguments().getInt(Constant.TO_LOGIN_TYPE, -1);
        RecyclerView list = getView().findViewById(R.id.guide_two_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        BaseQuickAdapter<VocationNewEntity.chilllBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<VocationNewEntity.chilllBean, BaseViewHolder>(R.layout.item_guide_subject, subjects) {
                    @Override
                    protected void convert(BaseViewHolder helper, VocationNewEntity.chilllBean item) {
                        helper.setText(R.id.guide_subject_name, item.getSubjectName());
                        // Colour comes from chosenIds at bind time, so a row changes colour only
                        // when it is rebound.
                        helper.setTextColor(R.id.guide_subject_name, ContextCompat.getColor(mContext,
                                chosenIds.contains(item.getId()) ? R.color.main_color : R.color.start_text));
                    }
                };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            int id = adapter.getItem(position).getId();
            // remove returns false when the id was not chosen, and then it is added; each tap
            // therefore toggles, and tapping id 7 twice leaves the set as it was.
            if (!chosenIds.remove(id)) {
                chosenIds.add(id);
            }
            // Only the tapped row is rebound, which reruns convert and updates its colour.
            adapter.refreshNotifyItemChanged(position);
        });
        list.setAdapter(adapter);
        getView().findViewById(R.id.guide_two_save).setOnClickListener(v -> {
            if (chosenIds.isEmpty()) {
                ToastUtil.showShort("请至少选择一个科目");
            } else {
                // Choosing ids 3 then 8 sends "3,8"; the empty case is stopped above with a toast
                // and never reaches the presenter.
                mPresenter.saveUserSubjects(TextUtils.join(",", chosenIds));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void applyResult() {
        ToastUtil.showShort("保存成功");
        // The host must be a GuideChooseLessonActivity; any other activity makes this cast throw.
        GuideChooseLessonActivity activity = (GuideChooseLessonActivity) mActivity;
        if (activity.appType != null) {
            activity.postToLogin();
        }
        // Independent of the appType branch above, so both can run before the host finishes.
        if (toLoginType == 1) {
            startActivity(MainActivity.class);
        }
        activity.finish();
    }

    @Override
    public void showDataError(String msg) {
        ToastUtil.showShort(msg);
    }
}
