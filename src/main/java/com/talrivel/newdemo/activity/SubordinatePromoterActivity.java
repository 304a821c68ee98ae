/*
 * Shows a paged, pull-to-refresh list fetched for the agent id passed in the intent, with a total
 * count in a header. getPresenter creates the presenter, initView attaches it, and initData asks
 * for page 1. Results come back through showDataSuccess or showDataError, which fill or extend the
 * adapter and stop the refresh layout's spinners. Pull-to-refresh resets to page 1. Load-more
 * advances the page only after a success, and applyResult blocks load-more until the next
 * pull-to-refresh.
 */
package com.talrivel.newdemo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.SubordinatePromoterAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.SubordinatePromoterContract;
import com.talrivel.newdemo.entity.AgentUserListBean;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.presenter.SubordinatePromoterPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RefreshUtil;

import java.util.ArrayList;

/**
 * 二级代理人
 */

public class SubordinatePromoterActivity extends BaseActivity<SubordinatePromoterPresenter, BaseBean<AgentUserListBean>> implements SubordinatePromoterContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.lower_promotion_member_num)
    TextView lowerPromotionMemberNum;
    @BindView(R.id.lower_promotion_member_recyclerView)
    RecyclerView lowerPromotionMemberRecyclerView;
    @BindView(R.id.lower_promotion_member_refresh)
    BGARefreshLayout lowerPromotionMemberRefresh;
    /**
     * Read in initView; it is -1 when the extra is absent, and that -1 is still sent to the
     * presenter.
     */
    private int agentId;
    private SubordinatePromoterPresenter subordinatePromoterPresenter;
    /**
     * Page number sent with every query; pull-to-refresh resets it to 1, and only load-more
     * advances it.
     */
    private int currentPage = 1;
    private SubordinatePromoterAdapter subordinatePromoterAdapter;
    private ArrayList<AgentUserListBean.AgentUserBean> mSubordDatas;
    /**
     * While true, load-more is refused. applyResult sets it, and only pull-to-refresh clears it.
     */
    private boolean isLoadMore;
    /**
     * Lets load-more retry a failed page instead of skipping it: if page 3 fails, the next
     * load-more asks for 3 again, not 4.
     */
    private boolean lastRequestFailed;

    @Override
    public void applyResult() {
        // Both spinners are ended because either a refresh or a load-more may be in progress.
        isLoadMore = true;
        lowerPromotionMemberRefresh.endRefreshing();
        lowerPromotionMemberRefresh.endLoadingMore();

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.lower_promotion_member_refresh);
    }

    @Override
    protected void reloadActivity() {
        // Repeats the query for the current page, not page 1.
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));

    }

    @Override
    public SubordinatePromoterPresenter getPresenter() {
        // The field is used by initView, initData and the refresh callbacks, so this must run
        // before them.
        subordinatePromoterPresenter = new SubordinatePromoterPresenter(this);
        return subordinatePromoterPresenter;
    }

    @Override
    protected void initView() {
        agentId = getIntent().getIntExtra(Constant.AGENTID, -1);
        subordinatePromoterPresenter.attachView(this, this);
        BGAMeiTuanRefreshViewHolder gaNormalRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        lowerPromotionMemberRefresh.setRefreshViewHolder(gaNormalRefreshViewHolder);
        lowerPromotionMemberRefresh.setDelegate(this);
        lowerPromotionMemberRecyclerView.setHasFixedSize(true);
        lowerPromotionMemberRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (mSubordDatas == null) {
            mSubordDatas = new ArrayList<>();
        }
        subordinatePromoterAdapter = new SubordinatePromoterAdapter(R.layout.subord_item, mSubordDatas);
        lowerPromotionMemberRecyclerView.setAdapter(subordinatePromoterAdapter);

    }

    @Override
    protected void initData() {
        showLoadingView();
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));

    }

    @Override
    public void showDataSuccess(BaseBean<AgentUserListBean> t) {
        // A total of 12, for example, displays "(12)".
        lowerPromotionMemberNum.setText("(" + t.getEntity().getTotalCount() + ")");
        // Page 1 replaces the adapter's data so a refresh does not duplicate rows; later pages
        // append.
        if (currentPage == 1) {
            subordinatePromoterAdapter.setNewData(t.getEntity().getList());
        } else {
            subordinatePromoterAdapter.addData(t.getEntity().getList());
        }
        lastRequestFailed = false;

        lowerPromotionMemberRefresh.endRefreshing();
        lowerPromotionMemberRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        lastRequestFailed = true;
        lowerPromotionMemberRefresh.endRefreshing();
        lowerPromotionMemberRefresh.endLoadingMore();
    }

    @Override
    public void setAdapter() {

    }

    @OnClick(R.id.lower_promotion_member_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The page is reset before the request is built, so a refresh always asks for page 1.
        currentPage = 1;
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to start loading more, and no request is sent.
        if (isLoadMore) {
            return false;
        }
        if (!lastRequestFailed) {
            currentPage++;
        }
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subordinate_promoter;
    }
}
