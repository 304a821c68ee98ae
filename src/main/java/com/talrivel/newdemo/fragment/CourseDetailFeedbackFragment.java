/*
 * Shows a course's comments as a paged, pull-to-refresh list under a header with the comment
 * count, and forwards the bottom feedback, share and consult buttons to the hosting
 * LiveDetailNewAct. initView reads the course id from the fragment arguments; initData then
 * attaches the view and requests page 1. The presenter answers with showCourseFeedBackData2,
 * passing back the page it loaded, and that page drives both the choice between replace and append
 * and whether load-more may continue.
 */
package com.talrivel.newdemo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.CourseDetailFeedBackAdapter;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.CourseDetailContract;
import com.talrivel.newdemo.entity.CourseCouponEntity;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.PlayInfoEntity;
import com.talrivel.newdemo.main.LiveDetailNewAct;
import com.talrivel.newdemo.presenter.CourseDetailPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课详情的评论页：课程评论分页列表；底部评价 / 分享 / 咨询交给 LiveDetailNewAct
 */
public class CourseDetailFeedbackFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements
        CourseDetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private CourseDetailFeedBackAdapter adapter;
    private TextView feedbackNum;
    /**
     * The int course argument turned into a string; a missing argument gives "0", since
     * Bundle.getInt defaults to 0.
     */
    private String courseId;
    /**
     * Set from the page passed back by the presenter, not when a request is sent.
     */
    private int currentPage = 1;
    /**
     * False until the first response arrives, so load-more is refused before page 1 has loaded.
     */
    private boolean hasNextPage;

    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_feedback;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        View root = getView();
        // Read here and used by initData and the refresh callbacks, so they depend on initView
        // having run first.
        courseId = String.valueOf(getArguments().getInt(Constant.COURSEID));
        root.findViewById(R.id.include_ll_below).setVisibility(View.GONE);
        // The three bottom buttons cast the host to LiveDetailNewAct; inside any other activity a
        // click throws ClassCastException.
        root.findViewById(R.id.rb_feedback).setOnClickListener(v -> ((LiveDetailNewAct) getActivity()).feedback());
        root.findViewById(R.id.rb_share).setOnClickListener(v -> ((LiveDetailNewAct) getActivity()).share());
        root.findViewById(R.id.rb_consult).setOnClickListener(v -> ((LiveDetailNewAct) getActivity()).openAdvisory());
        refreshLayout = root.findViewById(R.id.course_deail_feedback_refresh);
        refreshLayout.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        refreshLayout.setDelegate(this);
        RecyclerView recyclerView = root.findViewById(R.id.all_feedback_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CourseDetailFeedBackAdapter(R.layout.item_feed_back, new ArrayList<>(), getContext());
        // Inflated against the list's parent for layout parameters but not attached; as an adapter
        // header it stays above the comments and holds the count view.
        View head = getLayoutInflater().inflate(R.layout.head_allfeedback, (ViewGroup) recyclerView.getParent(), false);
        feedbackNum = head.findViewById(R.id.feedbackNum);
        adapter.addHeaderView(head);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        // The middle argument is passed as null and the page as the string "1".
        mPresenter.getCourseComment(courseId, null, "1");
    }

    @Override
    public void showCourseFeedBackData2(CourseDetailEntity.FeedBackEntity entity, int page) {
        currentPage = page;
        // The server's flag decides whether the next load-more is allowed.
        hasNextPage = entity.getEntity().isHasNextPage();
        if (page == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        // The total from the response, in parentheses: a size of 12 shows "(12)".
        feedbackNum.setText("(" + entity.getEntity().getSize() + ")");
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    @Override
    public void showCourseFeedBackData2Error() {
        // On error, currentPage and hasNextPage stay as they were, so the next load-more asks for
        // the same page again.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPresenter.getCourseComment(courseId, null, "1");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!hasNextPage) {
            return false;
        }
        // Asks for the page after the last one shown: with currentPage 2 the request is for "3".
        mPresenter.getCourseComment(courseId, null, String.valueOf(currentPage + 1));
        return true;
    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {
    }

    @Override
    public void showBuyFeeResult(boolean isSuccess) {
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> entity) {
    }

    @Override
    public void takeCouponSuccess() {
    }

    @Override
    protected void doRetry() {
    }
}
