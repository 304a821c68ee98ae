/*
 * Lists teachers in a paged list with pull-to-refresh and load-more, using the
 * ChooseLessonExperFragment presenter and contract. The presenter created in getPresenter is kept
 * in a field that initData and the refresh callbacks use. Results come back through
 * showDataSuccess or showDataError, where currentPage decides whether to replace or append. The
 * isLoadMore flag, set by applyResult and cleared by a refresh, gates further load-more. Row taps
 * open the teacher detail; child-view taps open either the detail or, after a login check, the
 * question screen.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.ChooseLessonExperAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.ChooseLessonExperFragmentContract;
import com.talrivel.newdemo.entity.ExperListEntity;
import com.talrivel.newdemo.presenter.ChooseLessonExperFragmentPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAct extends BaseActivity<ChooseLessonExperFragmentPresenter, ExperListEntity> implements ChooseLessonExperFragmentContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.toolbar_public_back)
    ImageView back;
    @BindView(R.id.toolbar_public_title)
    TextView title;
    @BindView(R.id.chexper_rec)
    RecyclerView chexperRec;
    @BindView(R.id.chooselesson_exper_refresh)
    BGARefreshLayout chooselessonExperRefresh;

    private ChooseLessonExperFragmentPresenter chooseLessonExperFragmentPresenter;
    private List<ExperListEntity.EntityBean.ListBean> datasEntityList;
    private ChooseLessonExperAdapter adapter;
    /**
     * Once true, onBGARefreshLayoutBeginLoadingMore refuses to load more; only pull-to-refresh
     * sets it back to false.
     */
    private boolean isLoadMore;
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    /**
     * Page of the latest request. Page 1 replaces the list; higher pages append to it.
     */
    private int currentPage = 1;
    @BindView(R.id.title_lin)
    LinearLayout title_lin;

    /**
     * Ends both indicators and blocks further load-more until the next pull-to-refresh.
     */
    @Override
    public void applyResult() {
        isLoadMore = true;
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public void setAdapter() {

    }

    /**
     * Page 1 replaces the list and later pages are appended. The refresh and load-more indicators
     * are both stopped either way, so the layout is ready for the next gesture.
     */
    @Override
    public void showDataSuccess(ExperListEntity data) {
        if (currentPage == 1) {
            adapter.setNewData(data.getEntity().getList());
        } else {
            adapter.addData(data.getEntity().getList());
        }
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    /**
     * A failed page 1 leaves currentPage at 1. Rows already shown stay in place.
     */
    @Override
    public void showDataError(String error) {
        if (currentPage > 1) {
            currentPage--;
        }
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_chooselesson_exper;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.chooselesson_exper_stateView);
    }

    /**
     * The presenter is kept in a field because initData and the refresh callbacks call it
     * directly, so initData relies on this method having run first.
     */
    @Override
    public ChooseLessonExperFragmentPresenter getPresenter() {
        chooseLessonExperFragmentPresenter = new ChooseLessonExperFragmentPresenter(this);
        return chooseLessonExperFragmentPresenter;
    }

    @Override
    protected void initData() {
        // The title bar is made visible and given this screen's title.
        title_lin.setVisibility(View.VISIBLE);
        title.setText("业内名师");
        chooseLessonExperFragmentPresenter.attachView(this, this);
        chexperRec.setHasFixedSize(true);
        chexperRec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        chooselessonExperRefresh.setRefreshViewHolder(refreshHolder);
        chooselessonExperRefresh.setDelegate(this);
        // The list object is created once and handed to the adapter; later data arrives through
        // setNewData or addData.
        if (datasEntityList == null) {
            datasEntityList = new ArrayList<>();
        }
        adapter = new ChooseLessonExperAdapter(R.layout.item_chooselesson_exper, datasEntityList, this);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        chexperRec.setAdapter(adapter);
        // The first request is for page 1, with the page number sent as a string.
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * A refresh restarts at page 1 and clears isLoadMore, which re-enables load-more.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
        isLoadMore = false;
    }

    /**
     * Returning false tells the layout not to start loading more, which happens once applyResult
     * has set isLoadMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            return false;
        }
        // The page is raised before the request; showDataError lowers it again if the request
        // fails, so the failed page is retried.
        currentPage++;
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
        return true;
    }

    /**
     * A question flag of 0 just opens the detail screen. Any other value requires a logged-in user
     * and opens the question screen with that flag and the teacher id.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {//提问
        ExperListEntity.EntityBean.ListBean listBean = (ExperListEntity.EntityBean.ListBean) adapter.getItem(position);
        if (listBean.getIsQuestion() == 0) {
            moveToDetail(listBean);
        } else {
            if (checkLogin()) return;
            Bundle teacherBundle = new Bundle();
            teacherBundle.putInt(Constant.IS_QUESTION, listBean.getIsQuestion());
            teacherBundle.putInt(Constant.TEACHERID_KEY, listBean.getId());
            startActivity(PutQuestionActivity.class, teacherBundle);
        }
    }

    /**
     * Every row tap opens the detail screen, whatever the question flag is.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExperListEntity.EntityBean.ListBean chooseLessonBean = (ExperListEntity.EntityBean.ListBean) adapter.getItem(position);
        moveToDetail(chooseLessonBean);

    }

    /**
     * 跳转详情
     */
    private void moveToDetail(ExperListEntity.EntityBean.ListBean chooseLessonBean) {
        // The whole bean is passed as a Serializable, alongside its id and question flag as
        // separate extras.
        Bundle bundle = new Bundle();
        bundle.putSerializable("teacherBean", chooseLessonBean);
        bundle.putInt(Constant.TEACHERID_KEY, chooseLessonBean.getId());
        bundle.putInt(Constant.IS_QUESTION, chooseLessonBean.getIsQuestion());
        startActivity(ExpertDetailActivity.class, bundle);
    }

    /**
     * 检查登录状态
     */
    private boolean checkLogin() {
        // A user id equal to Constant.USERDEFAULTID counts as logged out. The login screen then
        // opens with bundleHere, and true tells the caller to stop.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return true;
        }
        return false;
    }

    @OnClick(R.id.toolbar_public_back)
    public void onViewClicked() {
        finish();
    }
}
