/*
 * Shows a paged, pull-to-refresh list of teachers. Tapping a row opens the teacher's detail
 * screen; tapping the ask button opens the question screen, or login when no user is signed in.
 * currentPage records the page in flight and noMorePages stops load-more; loadPage sets both
 * before asking the presenter, which answers through showDataSuccess, showDataError or
 * applyResult. Page 1 replaces the list while later pages append, and a failed later page rolls
 * currentPage back so the next load-more asks for it again.
 */
package com.talrivel.newdemo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.ExpertDetailActivity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.PutQuestionActivity;
import com.talrivel.newdemo.adapter.ChooseLessonExperAdapter;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.ChooseLessonExperFragmentContract;
import com.talrivel.newdemo.entity.ExperListEntity;
import com.talrivel.newdemo.presenter.ChooseLessonExperFragmentPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RefreshUtil;

import java.util.ArrayList;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 名师列表（TeacherActivity 里的页面）：分页、下拉刷新，点老师看详情，点“提问”向老师提问（须登录）
 */
public class ChooseLessonExperFragment extends BaseFragment<ChooseLessonExperFragmentPresenter, ExperListEntity>
        implements ChooseLessonExperFragmentContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout refreshLayout;
    private ChooseLessonExperAdapter adapter;
    /**
     * Page of the most recent request, set before the response arrives; the callbacks read it to
     * choose between replace and append.
     */
    private int currentPage = 1;
    /**
     * Set only by applyResult and cleared only by a page-1 load; while it is true, load-more is
     * refused.
     */
    private boolean noMorePages;

    /**
     * Creates the fragment with no arguments; nothing here reads any.
     */
    public static Fragment getInstance() {
        return new ChooseLessonExperFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_chooselesson_exper;
    }

    @Override
    public ChooseLessonExperFragmentPresenter getPresenter() {
        return new ChooseLessonExperFragmentPresenter(getActivity());
    }

    @Override
    protected int injectTarget() {
        return R.id.chooselesson_exper_stateView;
    }

    @Override
    protected void initView() {
        // The view is attached here, before initData sends the first request.
        mPresenter.attachView(this, getActivity());
        View root = getView();
        root.findViewById(R.id.title_lin).setVisibility(View.GONE);
        refreshLayout = root.findViewById(R.id.chooselesson_exper_refresh);
        refreshLayout.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        refreshLayout.setDelegate(this);
        RecyclerView list = root.findViewById(R.id.chexper_rec);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChooseLessonExperAdapter(R.layout.item_chooselesson_exper, new ArrayList<>(), getActivity());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> moveToDetail(adapter.getItem(position)));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            ExperListEntity.EntityBean.ListBean teacher = adapter.getItem(position);
            // A teacher whose isQuestion is 0 opens the detail screen instead of the question
            // screen.
            if (teacher.getIsQuestion() == 0) {
                moveToDetail(teacher);
            } else if (localUserId == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class, bundleHere);
            } else {
                Bundle bundle = new Bundle();
                // The question screen receives the teacher's isQuestion value and id.
                bundle.putInt(Constant.IS_QUESTION, teacher.getIsQuestion());
                bundle.putInt(Constant.TEACHERID_KEY, teacher.getId());
                startActivity(PutQuestionActivity.class, bundle);
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingView();
        loadPage(1);
    }

    @Override
    protected void doRetry() {
        // Retry repeats the first load: loading view, then page 1.
        initData(null);
    }

    private void loadPage(int page) {
        currentPage = page;
        // Only a page-1 load clears noMorePages, so pull-to-refresh re-enables load-more.
        if (page == 1) {
            noMorePages = false;
        }
        mPresenter.getExperListData(String.valueOf(page));
    }

    private void moveToDetail(ExperListEntity.EntityBean.ListBean teacher) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("teacherBean", teacher);
        bundle.putInt(Constant.TEACHERID_KEY, teacher.getId());
        bundle.putInt(Constant.IS_QUESTION, teacher.getIsQuestion());
        startActivity(ExpertDetailActivity.class, bundle);
    }

    @Override
    public void showDataSuccess(ExperListEntity data) {
        showContentView();
        if (currentPage == 1) {
            adapter.setNewData(data.getEntity().getList());
        } else {
            adapter.addData(data.getEntity().getList());
        }
        // Both indicators are ended because either a refresh or a load-more may have started this
        // request.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    /**
     * 没有更多页
     */
    @Override
    public void applyResult() {
        noMorePages = true;
    }

    @Override
    public void showDataError(String msg) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // A failed first page replaces the list with the retry view; a failed later page keeps the
        // list and only shows a toast.
        if (currentPage == 1) {
            showRetryView();
        } else {
            // Rolls back the page that failed: if loading page 3 fails, currentPage drops to 2 and
            // the next load-more requests page 3 again.
            currentPage--;
            showShortToast(msg);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadPage(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (noMorePages) {
            // Returning false declines the load-more, so no request is sent once the last page is
            // known.
            return false;
        }
        loadPage(currentPage + 1);
        return true;
    }
}
