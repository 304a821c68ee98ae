/*
 * Shows the user's exam records in a pull-to-refresh list with paging. The type filter is sent to
 * the server, while the time order is applied locally to whatever pages are loaded. Every fetch
 * goes through ExamMyHistoryPresenter.getExamHistory with the current type and a page number.
 * showDataSuccess and showDataError close both refresh indicators, and a success either replaces
 * or extends the records list, which the adapter displays directly. Row buttons open the report,
 * resume an unfinished exam, or ask the presenter to restart one, whose result arrives in
 * showAgainExam.
 */
package com.talrivel.newdemo.exam.acticity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.exam.adapter.ExamQuestionPagerAdapter;
import com.talrivel.newdemo.exam.contract.ExamMyHistoryContract;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamMyHistoryEntity;
import com.talrivel.newdemo.exam.presenter.ExamMyHistoryPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的考试：按类型筛选（服务端），按时间排序（已加载的记录）；已交卷的看解析和报告、再考一次，
 * 未交卷的继续考试。回到本页时刷新。
 */
public class ExamMyHistoryActivity extends BaseActivity<ExamMyHistoryPresenter, ExamMyHistoryEntity>
        implements ExamMyHistoryContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.exam_history_recyclerView)
    RecyclerView examHistoryRecyclerView;
    @BindView(R.id.exam_history_refresh)
    BGARefreshLayout examHistoryRefresh;
    @BindView(R.id.exam_history_type_tv)
    TextView examHistoryTypeTv;
    @BindView(R.id.exam_history_type_img)
    ImageView examHistoryTypeImg;
    @BindView(R.id.exam_history_order_tv)
    TextView examHistoryOrderTv;
    @BindView(R.id.exam_history_order_arrow)
    ImageView examHistoryOrderArrow;
    @BindView(R.id.exam_history_title_bottom_line)
    View examHistoryTitleBottomLine;

    /** 下标即服务端的 type，0 为全部 */
    private static final String[] TYPES = {"全部", "考点练习", "错题再练", "历年真题", "自由组卷", "随堂练习"};
    /**
     * Passed to the adapter by reference, so clearing, appending or sorting it here changes what
     * is shown once notifyDataSetChanged runs.
     */
    private final List<ExamMyHistoryEntity.ListBean> records = new ArrayList<>();
    private BaseQuickAdapter<ExamMyHistoryEntity.ListBean, BaseViewHolder> adapter;
    /**
     * Index into TYPES, sent to the server as a string such as "3"; it starts at 0, meaning all
     * types.
     */
    private int type;
    private boolean newestFirst = true;
    /**
     * Page and total page count come from the last successful response and decide whether
     * load-more may ask for page + 1.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_my_history;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_history_refresh);
    }

    @Override
    public ExamMyHistoryPresenter getPresenter() {
        return new ExamMyHistoryPresenter(this);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        adapter = new BaseQuickAdapter<ExamMyHistoryEntity.ListBean, BaseViewHolder>(R.layout.item_exam_history, records) {
            @Override
            protected void convert(BaseViewHolder helper, ExamMyHistoryEntity.ListBean item) {
                // Status 1 is a submitted exam; any other value is treated as unfinished.
                boolean done = item.getStatus() == 1;
                helper.setText(R.id.exam_history_item_name, item.getExamName())
                        .setText(R.id.exam_history_item_info, TYPES[item.getType()] + "　" + item.getCreateTime())
                        .setText(R.id.exam_history_item_score, done ? String.format("得分 %s/%s　得分率 %d%%",
                                ExamQuestionPagerAdapter.score(item.getScore()), ExamQuestionPagerAdapter.score(item.getTotalScore()),
                                item.getAccuracy()) : "未交卷")
                        .setText(R.id.exam_history_item_report, done ? "报告解析" : "继续考试")
                        .setGone(R.id.exam_history_item_again, done)
                        .addOnClickListener(R.id.exam_history_item_report, R.id.exam_history_item_again);
            }
        };
        // The position indexes records directly because that list is the adapter's data.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            ExamMyHistoryEntity.ListBean record = records.get(position);
            if (view.getId() == R.id.exam_history_item_again) {
                // Restarting goes through the presenter, and the new exam opens from
                // showAgainExam.
                mPresenter.startAgainExam(String.valueOf(record.getId()));
            } else if (record.getStatus() == 1) {
                ExamAnalysisActivity.start(this, record.getId());
            } else {
                ExamBeginAcitivity.start(this, record.getId());
            }
        });
        examHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        examHistoryRecyclerView.setAdapter(adapter);
        examHistoryRefresh.setDelegate(this);
        examHistoryRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    }

    @Override
    protected void initData() {
        // The first page loads in childOnResume, which also runs on coming back from an exam.
    }

    @Override
    public void childOnResume() {
        // Always reloads page 1 with the current type, which replaces the loaded records instead
        // of appending.
        mPresenter.getExamHistory(String.valueOf(type), 1);
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getExamHistory(String.valueOf(type), 1);
    }

    @Override
    public void showDataSuccess(ExamMyHistoryEntity entity) {
        // One callback serves both pull-to-refresh and load-more, so both indicators are closed
        // whichever one started the request.
        examHistoryRefresh.endRefreshing();
        examHistoryRefresh.endLoadingMore();
        page = entity.getEntity().getPage();
        totalPage = entity.getEntity().getTotalPage();
        // Page 1 replaces the list; later pages append, and the whole list is then re-sorted so
        // appended records fall into place under the current order.
        if (page == 1) {
            records.clear();
        }
        records.addAll(entity.getEntity().getList());
        sortRecords();
        // The empty view is chosen after merging, so an empty later page does not hide records
        // that are already loaded.
        if (records.isEmpty()) {
            showEmptyView("暂无考试记录");
        } else {
            showContentView();
        }
    }

    private void sortRecords() {
        // Records compare by their createTime strings, and equal times fall back to id so ties get
        // a fixed order. newestFirst flips the sign, putting larger values first.
        Collections.sort(records, (a, b) -> {
            int order = a.getCreateTime().compareTo(b.getCreateTime());
            if (order == 0) order = Integer.compare(a.getId(), b.getId());
            return newestFirst ? -order : order;
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDataError(String msg) {
        examHistoryRefresh.endRefreshing();
        examHistoryRefresh.endLoadingMore();
        showShortToast(msg);
    }

    @Override
    public void showAgainExam(CreateCustomExamEntity entity) {
        ExamBeginAcitivity.start(this, entity.getEntity());
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPresenter.getExamHistory(String.valueOf(type), 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With page 3 of 3 loaded, this returns false, so no request is made and the layout shows
        // no loading footer.
        if (page >= totalPage) {
            return false;
        }
        mPresenter.getExamHistory(String.valueOf(type), page + 1);
        return true;
    }

    @OnClick(R.id.exam_history_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.exam_history_type_layout, R.id.exam_history_order_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_history_type_layout:
                // The chosen row index becomes the server type, and the list reloads from page 1
                // under that filter.
                new AlertDialog.Builder(this).setItems(TYPES, (dialog, which) -> {
                    type = which;
                    examHistoryTypeTv.setText(TYPES[which]);
                    mPresenter.getExamHistory(String.valueOf(type), 1);
                }).show();
                break;
            case R.id.exam_history_order_layout:
                // Toggling the order only re-sorts the loaded records and makes no request; the
                // arrow is rotated 180 degrees for oldest first.
                newestFirst = !newestFirst;
                examHistoryOrderTv.setText(newestFirst ? "最新在前" : "最早在前");
                examHistoryOrderArrow.setRotation(newestFirst ? 0 : 180);
                sortRecords();
                break;
        }
    }
}
