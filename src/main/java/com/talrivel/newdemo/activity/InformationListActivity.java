/*
 * Shows a paged list of articles loaded through InformationListFragmentPresenter. currentPage
 * decides which page is requested. initData loads page 1, load-more increments it, and
 * pull-to-refresh resets it to 1. The result callbacks pass currentPage to PageUtil together with
 * the returned rows. Tapping an article opens InformationDetailsActivity with its id.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.InformationDetailsAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.InformationListFragmentContract;
import com.talrivel.newdemo.entity.InformationListEntity;
import com.talrivel.newdemo.presenter.InformationListFragmentPresenter;
import com.talrivel.newdemo.util.PageUtil;

/**
 * 资讯列表：分页，点一条打开文章
 */
public class InformationListActivity extends BaseActivity<InformationListFragmentPresenter, InformationListEntity> implements InformationListFragmentContract.View {
    private SwipeRefreshLayout refreshLayout;
    private InformationDetailsAdapter adapter;
    /**
     * Starts at 1 and is advanced before each load-more request, so it names the page being
     * fetched, not the last page shown.
     */
    private int currentPage = 1;

    @Override
    public InformationListFragmentPresenter getPresenter() {
        return new InformationListFragmentPresenter(this);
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
        ((TextView) findViewById(R.id.toolbar_public_title)).setText("资讯");
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        mPresenter.attachView(this, this);
        RecyclerView listView = findViewById(R.id.content_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InformationDetailsAdapter(R.layout.item_information_list, null);
        adapter.setEmptyView(R.layout.download_empty_layout, listView);
        listView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // Example: after page 1 is shown, scrolling to the end sets currentPage to 2 and
            // requests page 2.
            currentPage++;
            mPresenter.getArticleList(currentPage);
        }, listView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            InformationListEntity.EntityBean.RecommendListBean article = adapter.getItem(position);
            // getItem can return null for a position outside the data, so this check avoids
            // opening a detail screen without an id.
            if (article != null) {
                Intent intent = new Intent(this, InformationDetailsActivity.class);
                intent.putExtra("articleId", article.getId());
                startActivity(intent);
            }
        });
        refreshLayout = findViewById(R.id.content_list_refresh);
        // Pull-to-refresh goes through reloadActivity, so it uses the same page reset.
        refreshLayout.setOnRefreshListener(this::reloadActivity);
        showLoadingView();
        mPresenter.getArticleList(currentPage);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        mPresenter.getArticleList(currentPage);
    }

    @Override
    public void showDataSuccess(InformationListEntity data) {
        showContentView();
        // Both callbacks stop the refresh spinner, whether or not the request came from
        // pull-to-refresh.
        refreshLayout.setRefreshing(false);
        PageUtil.showPage(adapter, currentPage, data.getEntity().getRecommendList(), data.getEntity().isHasNextPage());
    }

    @Override
    public void showDataError(String msg) {
        showContentView();
        refreshLayout.setRefreshing(false);
        // currentPage was already advanced for the failed request, so the page to continue from is
        // taken from PageUtil.
        currentPage = PageUtil.failPage(adapter, currentPage);
        showShortToast(msg);
    }
}
