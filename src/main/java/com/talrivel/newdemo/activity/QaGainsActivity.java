/*
 * Shows question-and-answer earnings: the totals and a paged list of earning records, loaded
 * through the presenter, with pull-to-refresh and load-more driving currentPage. Every load goes
 * through getQaGains; showDataSuccess replaces the list for page 1 and appends otherwise, and
 * showDataError undoes a page step. Withdrawal calls cashQaGains, and applyResult then reloads
 * from page 1.
 */
package com.talrivel.newdemo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.QuestionContract;
import com.talrivel.newdemo.entity.QuestionEntity;
import com.talrivel.newdemo.presenter.QuestionPresenter;
import com.talrivel.newdemo.util.RefreshUtil;
import com.talrivel.newdemo.widget.UsualDialog;

/**
 * 问答收益：累计收益、可提现金额、分页的收益记录，可提现到账户
 */
public class QaGainsActivity extends BaseActivity<QuestionPresenter, QuestionEntity> implements QuestionContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.gains_title_back)
    ImageView gainsTitleBack;
    @BindView(R.id.gains_list_refresh)
    BGARefreshLayout gainsListRefresh;
    @BindView(R.id.gains_list)
    RecyclerView gainsList;
    @BindView(R.id.all_gains)
    TextView allGains;
    @BindView(R.id.ready_cash)
    TextView readyCash;
    @BindView(R.id.cash_to_account)
    TextView cashToAccount;

    private GainsAdapter adapter;
    /**
     * Page the latest request asked for; the response handlers read it to decide between replacing
     * and appending, so it must be set before each getQaGains call.
     */
    private int currentPage = 1;
    /**
     * Copied from each successful response; while false, load-more is refused.
     */
    private boolean hasNextPage;

    @Override
    public QuestionPresenter getPresenter() {
        return new QuestionPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qa_gains;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.gains_list_refresh);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        adapter = new GainsAdapter();
        gainsList.setLayoutManager(new LinearLayoutManager(this));
        gainsList.setAdapter(adapter);
        gainsListRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        gainsListRefresh.setDelegate(this);
        showLoadingView();
        mPresenter.getQaGains(currentPage);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        mPresenter.getQaGains(currentPage);
    }

    @Override
    public void showDataSuccess(QuestionEntity data) {
        showContentView();
        // Both end calls are made whatever started the request, since either a pull or a load-more
        // may be pending.
        gainsListRefresh.endRefreshing();
        gainsListRefresh.endLoadingMore();
        allGains.setText("累计收益：¥" + data.getEntity().getAllGains());
        readyCash.setText("可提现：¥" + data.getEntity().getReadyCash());
        hasNextPage = data.getEntity().isHasNextPage();
        // Example: pull-to-refresh sets page 1, so the list is replaced; a load-more from page 1
        // sets 2, so the returned records are appended below the first page.
        if (currentPage == 1) {
            adapter.setNewData(data.getEntity().getList());
        } else {
            adapter.addData(data.getEntity().getList());
        }
    }

    @Override
    public void showDataError(String msg) {
        showContentView();
        gainsListRefresh.endRefreshing();
        gainsListRefresh.endLoadingMore();
        // Steps back after a failed load-more, e.g. from 3 to 2, so the next load-more asks for
        // page 3 again instead of skipping it; page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        showShortToast(msg);
    }

    /**
     * 提现成功后重新加载第一页
     */
    @Override
    public void applyResult() {
        showShortToast("提现成功");
        currentPage = 1;
        mPresenter.getQaGains(currentPage);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        mPresenter.getQaGains(currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to start loading more, so nothing is requested past
        // the last page.
        if (!hasNextPage) {
            return false;
        }
        currentPage++;
        mPresenter.getQaGains(currentPage);
        return true;
    }

    @OnClick({R.id.gains_title_back, R.id.cash_to_account, R.id.my_account, R.id.gains_info})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gains_title_back:
                finish();
                break;
            case R.id.cash_to_account:
                mPresenter.cashQaGains();
                break;
            case R.id.my_account:
                // Appends the readyCash label as shown, including its prefix text, rather than the
                // raw amount.
                showMessage("提现金额将转入您的账户余额，" + readyCash.getText());
                break;
            case R.id.gains_info:
                showMessage("学员付费向您提问并获得回答后，提问费计入问答收益，可随时提现到账户。");
                break;
        }
    }

    private void showMessage(String message) {
        UsualDialog dialog = new UsualDialog();
        dialog.setMessage(message);
        dialog.setOnPositiveClickListener("知道了", null);
        dialog.show(getSupportFragmentManager(), "gainsDialog");
    }

    static class GainsAdapter extends BaseQuickAdapter<QuestionEntity.ItemBean, BaseViewHolder> {

        GainsAdapter() {
            super(R.layout.item_content_row);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionEntity.ItemBean item) {
            // setGone with false hides the row image; the row shows the record title, its creation
            // time and the amount prefixed with "+¥".
            helper.setGone(R.id.content_row_image, false)
                    .setText(R.id.content_row_title, item.getTitle())
                    .setText(R.id.content_row_info, item.getCreateTime())
                    .setText(R.id.content_row_extra, "+¥" + item.getPrice());
        }
    }
}
