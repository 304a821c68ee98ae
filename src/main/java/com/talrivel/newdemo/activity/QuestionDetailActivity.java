/*
 * Shows one question, chosen by the "questionId" extra, above a paged list of its comments, with
 * counts and like state in a bottom bar. Every load goes through getQuestionDetail(questionId,
 * currentPage); each response rewrites the question header and the bar, then replaces the list for
 * page 1 or appends for later pages. Commenting and liking call the presenter, and applyResult
 * reloads page 1 so the counts and like state come back from the server rather than being changed
 * locally.
 */
package com.talrivel.newdemo.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 问题详情：问题与分页的回答，可评论、点赞（再点取消）
 */
public class QuestionDetailActivity extends BaseActivity<QuestionPresenter, QuestionEntity> implements QuestionContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.question_detail_back)
    ImageView questionDetailBack;
    @BindView(R.id.question_detail_like_img)
    ImageView questionDetailLikeImg;
    @BindView(R.id.question_detail_recyclerView)
    RecyclerView questionDetailRecyclerView;
    @BindView(R.id.question_detail_refresh)
    BGARefreshLayout questionDetailRefresh;
    @BindView(R.id.question_detail_commentNum)
    TextView questionDetailCommentNum;
    @BindView(R.id.question_detail_comment)
    LinearLayout questionDetailComment;
    @BindView(R.id.question_detail_islike)
    TextView questionDetailIslike;
    @BindView(R.id.question_detail_like)
    LinearLayout questionDetailLike;
    @BindView(R.id.question_detail_botoom_btn)
    LinearLayout questionDetailBotoomBtn;

    /**
     * Defaults to 0 when the extra is missing; it is sent unchanged with every detail, comment and
     * like request.
     */
    private int questionId;
    /**
     * Page of the latest request; showDataSuccess reads it to choose replace or append, and
     * showDataError lowers it after a failed load-more.
     */
    private int currentPage = 1;
    private boolean hasNextPage;
    /**
     * Header view created in code, not from the layout, so it scrolls with the comments and only
     * its text changes between responses.
     */
    private TextView questionView;
    private CommentAdapter adapter;

    @Override
    public QuestionPresenter getPresenter() {
        return new QuestionPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.question_detail_refresh);
    }

    @Override
    protected void initData() {
        questionId = getIntent().getIntExtra("questionId", 0);
        mPresenter.attachView(this, this);
        adapter = new CommentAdapter();
        questionView = new TextView(this);
        questionView.setPadding(32, 32, 32, 32);
        questionView.setBackgroundColor(0xFFFFFFFF);
        adapter.addHeaderView(questionView);
        questionDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        questionDetailRecyclerView.setAdapter(adapter);
        questionDetailRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        questionDetailRefresh.setDelegate(this);
        showLoadingView();
        mPresenter.getQuestionDetail(questionId, currentPage);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        mPresenter.getQuestionDetail(questionId, currentPage);
    }

    @Override
    public void showDataSuccess(QuestionEntity data) {
        showContentView();
        questionDetailRefresh.endRefreshing();
        questionDetailRefresh.endLoadingMore();
        QuestionEntity.ItemBean question = data.getEntity().getQuestion();
        // Built as the question content, a blank line, then the teacher name and creation time
        // separated by two spaces.
        questionView.setText(question.getContent() + "\n\n" + question.getTeacherName() + "  " + question.getCreateTime());
        questionDetailCommentNum.setText(String.valueOf(question.getCommentNum()));
        // Label and icon follow the server's isLike: liked shows "已赞" at full opacity, otherwise
        // "点赞" with the icon at 0.4 alpha; the like count follows the label.
        questionDetailIslike.setText((question.isLike() ? "已赞 " : "点赞 ") + question.getLikeNum());
        questionDetailLikeImg.setAlpha(question.isLike() ? 1f : 0.4f);
        hasNextPage = data.getEntity().isHasNextPage();
        // Page 1 replaces the comments, e.g. after a refresh or a new comment; page 2 and later
        // append.
        if (currentPage == 1) {
            adapter.setNewData(data.getEntity().getList());
        } else {
            adapter.addData(data.getEntity().getList());
        }
    }

    @Override
    public void showDataError(String msg) {
        showContentView();
        questionDetailRefresh.endRefreshing();
        questionDetailRefresh.endLoadingMore();
        // After a failed load-more from page 2 the page returns to 1, so the next attempt asks for
        // 2 again.
        if (currentPage > 1) {
            currentPage--;
        }
        showShortToast(msg);
    }

    /**
     * 评论或点赞后重新加载第一页
     */
    @Override
    public void applyResult() {
        currentPage = 1;
        mPresenter.getQuestionDetail(questionId, currentPage);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        mPresenter.getQuestionDetail(questionId, currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!hasNextPage) {
            return false;
        }
        currentPage++;
        mPresenter.getQuestionDetail(questionId, currentPage);
        return true;
    }

    @OnClick({R.id.question_detail_back, R.id.question_detail_comment, R.id.question_detail_like})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.question_detail_back:
                finish();
                break;
            case R.id.question_detail_comment:
                // The input is built fresh each time the comment bar is tapped, so no text carries
                // over between dialogs.
                EditText input = new EditText(this);
                input.setHint("写下你的评论");
                new AlertDialog.Builder(this).setView(input).setNegativeButton("取消", null)
                        .setPositiveButton("发表", (dialog, which) -> {
                            String content = input.getText().toString().trim();
                            // Blank or whitespace-only text is refused with a toast and nothing is
                            // sent; the dialog closes in both cases.
                            if (TextUtils.isEmpty(content)) {
                                showShortToast("请输入评论内容");
                            } else {
                                mPresenter.commentQuestion(questionId, content);
                            }
                        }).show();
                break;
            case R.id.question_detail_like:
                // Only the request is sent here; the like label changes when applyResult reloads
                // page 1.
                mPresenter.likeQuestion(questionId);
                break;
        }
    }

    static class CommentAdapter extends BaseQuickAdapter<QuestionEntity.ItemBean, BaseViewHolder> {

        CommentAdapter() {
            super(R.layout.item_content_row);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionEntity.ItemBean item) {
            // Rows reuse the generic row layout with the image hidden, showing the comment text
            // and the commenter name with its time.
            helper.setGone(R.id.content_row_image, false)
                    .setText(R.id.content_row_title, item.getContent())
                    .setText(R.id.content_row_info, item.getUserName() + "  " + item.getCreateTime());
        }
    }
}
