/*
 * Paged list of the user's questions. currentPage holds the last page requested: initData and
 * pull-to-refresh load page 1, and load-more increments it before asking for the next page.
 * Results go to PageUtil.showPage with the page number, the rows and the hasNextPage flag. On
 * error, currentPage is replaced by what PageUtil.failPage returns. Tapping an item opens
 * QuestionDetailActivity with the question id.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.QuestionContract;
import com.talrivel.newdemo.entity.QuestionEntity;
import com.talrivel.newdemo.presenter.QuestionPresenter;
import com.talrivel.newdemo.util.PageUtil;

/**
 * 我的提问：分页，点一条看问题详情
 */
public class MyQuestionActivity extends BaseActivity<QuestionPresenter, QuestionEntity> implements QuestionContract.View {
    private SwipeRefreshLayout refreshLayout;
    private QuestionAdapter adapter;
    /**
     * Pages are numbered from 1.
     */
    private int currentPage = 1;

    @Override
    public QuestionPresenter getPresenter() {
        // Constructed without the activity; attachView in initData supplies the view and context.
        return new QuestionPresenter();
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
        ((TextView) findViewById(R.id.toolbar_public_title)).setText("我的提问");
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        mPresenter.attachView(this, this);
        RecyclerView listView = findViewById(R.id.content_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionAdapter();
        adapter.setEmptyView(R.layout.download_empty_layout, listView);
        listView.setAdapter(adapter);
        // The page number goes up before the request, so the request and the later showPage call
        // see the same number; e.g. after page 1, scrolling to the end requests page 2.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            mPresenter.getMyQuestionList(currentPage);
        }, listView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            QuestionEntity.ItemBean question = adapter.getItem(position);
            // BaseQuickAdapter.getItem returns null for a position outside its data, and the click
            // is then ignored.
            if (question != null) {
                Intent intent = new Intent(this, QuestionDetailActivity.class);
                intent.putExtra("questionId", question.getId());
                startActivity(intent);
            }
        });
        refreshLayout = findViewById(R.id.content_list_refresh);
        // Pull-to-refresh goes through reloadActivity, which resets to page 1.
        refreshLayout.setOnRefreshListener(this::reloadActivity);
        // The loading view is used only for the first load; later refreshes rely on the swipe
        // spinner.
        showLoadingView();
        mPresenter.getMyQuestionList(currentPage);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        mPresenter.getMyQuestionList(currentPage);
    }

    @Override
    public void showDataSuccess(QuestionEntity data) {
        showContentView();
        // The spinner is stopped on both success and error, whichever request caused it.
        refreshLayout.setRefreshing(false);
        PageUtil.showPage(adapter, currentPage, data.getEntity().getList(), data.getEntity().isHasNextPage());
    }

    @Override
    public void showDataError(String msg) {
        showContentView();
        refreshLayout.setRefreshing(false);
        // failPage's return value becomes the current page, so the next load-more counts on from
        // it.
        currentPage = PageUtil.failPage(adapter, currentPage);
        showShortToast(msg);
    }

    static class QuestionAdapter extends BaseQuickAdapter<QuestionEntity.ItemBean, BaseViewHolder> {

        QuestionAdapter() {
            super(R.layout.item_content_row);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionEntity.ItemBean item) {
            // Rows hide the image; the info line joins teacher name and time with two spaces, and
            // the extra line shows the answer count followed by "条回答".
            helper.setGone(R.id.content_row_image, false)
                    .setText(R.id.content_row_title, item.getContent())
                    .setText(R.id.content_row_info, item.getTeacherName() + "  " + item.getCreateTime())
                    .setText(R.id.content_row_extra, item.getCommentNum() + "条回答");
        }
    }
}
