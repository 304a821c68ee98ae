/*
 * Lists past exam papers for the chosen subject, page by page, through
 * ExamPaperPresenter.getExamList, and starts an exam from a tapped paper. Bought or signed-up
 * papers start directly, free ones are first signed up through createFreeOrder, and paid unbought
 * ones only show a toast. Responses arrive in showPapers, which fills or extends the adapter, or
 * in startExam, which opens the exam. The first page reloads on every resume.
 */
package com.talrivel.newdemo.exam.acticity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.exam.adapter.ExamQuestionPagerAdapter;
import com.talrivel.newdemo.exam.contract.ExamPaperContract;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.exam.entity.ExamListEntity;
import com.talrivel.newdemo.exam.presenter.ExamPaperPresenter;
import com.talrivel.newdemo.util.PageUtil;

/**
 * 历年真题：所选科目的试卷（分页）；已报名/已购买的直接开考，免费的先报名，收费未购买的不能开考
 */
public class ExamRealTopicTestActivity extends BaseActivity<ExamPaperPresenter, Object> implements ExamPaperContract.View {
    /**
     * The adapter owns the paper list here; PageUtil fills it from each response.
     */
    private BaseQuickAdapter<ExamListEntity.ListBean, BaseViewHolder> adapter;
    /**
     * The page of the last response; load-more asks for page + 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_list);
    }

    @Override
    public ExamPaperPresenter getPresenter() {
        return new ExamPaperPresenter(this);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.toolbar_public_title)).setText("历年真题");
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.exam_list);
        adapter = new BaseQuickAdapter<ExamListEntity.ListBean, BaseViewHolder>(R.layout.item_exam_list) {
            @Override
            protected void convert(BaseViewHolder helper, ExamListEntity.ListBean item) {
                // Sale 1 marks a paid paper, so a price of 29.9 shows "¥29.9" and 30.0 shows
                // "¥30"; any other value shows as free.
                String price = item.getSale() == 1 ? "¥" + ExamQuestionPagerAdapter.score(item.getPrice()) : "免费";
                helper.setText(R.id.exam_list_item_name, item.getExamName())
                        .setText(R.id.exam_list_item_info, item.getYear() + "　" + item.getQuestionNum() + "题　" + price
                                + (item.isBuy() ? "　已报名" : ""));
            }
        };
        // Branch order matters: isBuy is checked first, so a paid paper that was bought starts
        // normally instead of hitting the purchase toast.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ExamListEntity.ListBean paper = adapter.getItem(position);
            if (paper.isBuy()) {
                mPresenter.startTrueExam(String.valueOf(paper.getId()));
            } else if (paper.getSale() == 1) {
                showShortToast("该试卷需购买后才能考试");
            } else {
                mPresenter.createFreeOrder(String.valueOf(paper.getId()), String.valueOf(paper.getSubjectId()));
            }
        });
        // The quick adapter calls this when the list reaches its end while more pages are allowed.
        adapter.setOnLoadMoreListener(() -> mPresenter.getExamList("", page + 1), list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first page loads in childOnResume, so a sign-up shows when coming back from the exam.
    }

    @Override
    public void childOnResume() {
        // Reloads page 1 each time, with the same empty first argument used by every call here.
        mPresenter.getExamList("", 1);
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getExamList("", 1);
    }

    @Override
    public void showPapers(ExamListEntity entity) {
        // More pages are allowed only while page < totalPage, so page 2 of 2 stops load-more.
        page = entity.getEntity().getPage();
        PageUtil.showPage(adapter, page, entity.getEntity().getList(), page < entity.getEntity().getTotalPage());
        // Checked on the adapter's whole data after the page is applied, so an empty later page
        // keeps earlier papers visible.
        if (adapter.getData().isEmpty()) {
            showEmptyView("暂无试卷");
        }
    }

    @Override
    public void startExam(CreateCustomExamEntity entity) {
        ExamBeginAcitivity.start(this, entity.getEntity());
    }

    @Override
    public void showDataError(String msg) {
        // A failed load-more is marked on the adapter so its footer can be retried; a failed first
        // load only shows the toast.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
        showShortToast(msg);
    }
}
