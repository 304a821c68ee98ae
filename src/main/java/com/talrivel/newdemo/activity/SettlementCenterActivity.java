/*
 * Shows a paged list of an agent's settlement periods, with pull-to-refresh and load-more. The
 * currentPage counter drives every request. A refresh resets it to 1 and replaces the list,
 * load-more advances it and appends, and a failed page steps it back. showDataSuccess and
 * showDataError close both refresh states, whichever one started the request. Tapping a row opens
 * the interval screen for that settlement's id.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.SettlenmentCenterAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.SettlementCenterContract;
import com.talrivel.newdemo.entity.SettlementListEntity;
import com.talrivel.newdemo.presenter.SettlementCenterPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算中心
 */
public class SettlementCenterActivity extends BaseActivity<SettlementCenterPresenter, SettlementListEntity> implements SettlementCenterContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.total_cycle)
    TextView totalCycle;
    @BindView(R.id.settlemnent_recyclerView)
    RecyclerView settlemnentRecyclerView;
    @BindView(R.id.settlemnent_refresh)
    BGARefreshLayout settlemnentRefresh;
    private int agentId;
    private SettlenmentCenterAdapter settlenmentCenterAdapter;
    /**
     * Checked before loading more; only a refresh writes it, setting it to false.
     */
    private boolean isLoadMore;
    /**
     * Pages are 1-based, and page 1 is the one that replaces the list instead of appending to it.
     */
    private int currentPage = 1;

    private SettlementCenterPresenter settlementCenterPresenter;
    /**
     * The same list is handed to the adapter, which shows its contents.
     */
    private ArrayList<SettlementListEntity.EntityBean.SettlementListBean> mSettlementDatas;


    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_center;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.settlemnent_refresh);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public SettlementCenterPresenter getPresenter() {
        return settlementCenterPresenter = new SettlementCenterPresenter(this);
    }

    @Override
    protected void initView() {
        settlementCenterPresenter.attachView(this, this);

        // -1 when the extra is absent; every list request sends this value as a string.
        agentId = getIntent().getIntExtra(Constant.AGENTID, -1);

        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        settlemnentRefresh.setRefreshViewHolder(refreshViewHolder);
        settlemnentRefresh.setDelegate(this);

        settlemnentRecyclerView.setHasFixedSize(true);
        settlemnentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Created only when still null, so the adapter gets an existing list instead of a new one.
        if (mSettlementDatas == null)
            mSettlementDatas = new ArrayList<>();


        settlenmentCenterAdapter = new SettlenmentCenterAdapter(R.layout.settlement_item, mSettlementDatas);
        settlenmentCenterAdapter.setOnItemClickListener(this);
        settlemnentRecyclerView.setAdapter(settlenmentCenterAdapter);
    }

    @Override
    protected void initData() {
        // Only the first load shows the loading view; refresh and load-more rely on the layout's
        // own indicators.
        showLoadingView();
        settlementCenterPresenter.querySettlementList(String.valueOf(agentId), String.valueOf(currentPage));
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(SettlementListEntity settlementListEntity) {
        List<SettlementListEntity.EntityBean.SettlementListBean> settlementList = settlementListEntity.getEntity().getSettlementList();
        // With a total count of 7 the header reads "共(7)期".
        totalCycle.setText("共(" + settlementListEntity.getEntity().getTotalCount() + ")期");
        // Page 1 replaces the adapter data, which is how a refresh clears old rows; later pages
        // are appended.
        if (currentPage == 1)
            settlenmentCenterAdapter.setNewData(settlementList);
        else
            settlenmentCenterAdapter.addData(settlementList);

        // Both are ended because the same callback serves refresh and load-more, and the code does
        // not track which one is running.
        settlemnentRefresh.endRefreshing();
        settlemnentRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String s) {
        showShortToast(s);
        // Undoes the increment made before a load-more request; if page 3 fails the counter
        // returns to 2. Page 1 is never decremented.
        if (currentPage > 1)
            currentPage--;
        settlemnentRefresh.endRefreshing();
        settlemnentRefresh.endLoadingMore();
    }

    @OnClick(R.id.settlement_cycle_back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resets to the first page before the request, so the reply replaces the list.
        currentPage = 1;
        settlementCenterPresenter.querySettlementList(String.valueOf(agentId), String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the refresh layout not to enter its loading-more state.
        if (isLoadMore) {
            return false;
        }

        // The page is advanced before the request; showDataError steps it back if the load-more
        // fails, so the next attempt asks for the same page again.
        currentPage++;
        settlementCenterPresenter.querySettlementList(String.valueOf(agentId), String.valueOf(currentPage));


        // Returning true keeps the layout loading until showDataSuccess or showDataError ends it.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter's current data, so the position matches the list as it
        // stands after refreshes and appends.
        int settlementId = ((SettlementListEntity.EntityBean.SettlementListBean) adapter.getData().get(position)).getId();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.SETTLEMENTID, settlementId);
        startActivity(SettlementIntervalActivity.class, bundle);
    }
}
