/*
 * Shows a course's comments, optionally narrowed to one catalog entry, in a short list, and passes
 * the first page to a comment dialog. initView needs the presenter that getPresenter creates; it
 * attaches that presenter and registers on the event bus, while initData sets up the adapter and
 * requests page 1. A page 1 reply fills the list with at most three comments and becomes the
 * dialog's data. Other pages are requested when a LoadMoreEvent arrives, and their result or
 * failure is posted back as a new LoadMoreEvent. Catalog changes, refresh events and
 * pull-to-refresh each send a new page-1 request with the current catalog id.
 */
package com.talrivel.newdemo.v2.coursedetail.coursefragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bokecc.ccsskt.example.recycle.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.CourseDetailContract;
import com.talrivel.newdemo.entity.CourseCouponEntity;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.DirectoryMessage;
import com.talrivel.newdemo.entity.LoadMoreEvent;
import com.talrivel.newdemo.entity.PlayInfoEntity;
import com.talrivel.newdemo.entity.RefreshCourseFeedBackEvent;
import com.talrivel.newdemo.entity.UpdateQusEvent;
import com.talrivel.newdemo.presenter.CourseDetailPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.ToastUtil;
import com.talrivel.newdemo.v2.coursedetail.adapter.CourseFeedBackAdapter;
import com.talrivel.newdemo.widget.CourseCommentDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailFeedbackV2Fragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {


    /**
     * Page sent by pull-to-refresh and load-more requests. It is reset to 1 on refresh and on a
     * catalog change, and raised by one per load-more. Pages requested through a LoadMoreEvent do
     * not change it.
     */
    private int currentPage = 1;

    private CourseDetailPresenter courseDetailPresenter;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private int courseId;
    /**
     * Set true by applyResult and back to false by pull-to-refresh; while true, load-more requests
     * are refused.
     */
    private boolean isLoadMore;
    private String courseType;


    @BindView(R.id.courseFeedbackListView)
    RecyclerView allFeedbackRecyclerView;
    private CourseFeedBackAdapter courseDeailFeedbackAdapter;

    private View headView;

    private ArrayList<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> mDataList;

    private CourseDetailEntity.DirectoryEntity directoryEntity;

    private int index;
    /**
     * Null until an UpdateQusEvent or a what-24 Message sets it; until then every request passes
     * null as the catalog.
     */
    private String catalogId;//目录id
    /**
     * 0 when the question filter is off. Otherwise it holds a teacher id plus one (teacher id 0
     * gives 1), or arg2 of a what-24 Message.
     */
    private int isQa;
    private TextView feedbackNum;

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so a user id stored while the fragment was in the background
        // is picked up.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Builds a new presenter on every call and keeps it in the field that initView and every
        // request path use, so this must run before initView.
        courseDetailPresenter = new CourseDetailPresenter(getActivity());
        return courseDetailPresenter;
    }

    /**
     * Sticky: the last posted CourseDetailToOtherMessage arrives as soon as the fragment
     * registers; only what 120 is kept.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        if (courseDetailToOtherMessage.what == 120) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    @Override
    protected void initView() {
        courseDetailPresenter.attachView(this, getActivity());
        // EventBus throws if the same subscriber registers twice, hence the check. Registering
        // delivers pending sticky events at once, so the sticky handlers below may run before
        // initData has created the adapter.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Bundle.getInt gives 0 when COURSEID is missing, and that 0 is then sent as the course
        // id.
        courseId = getArguments().getInt(Constant.COURSEID);
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY, "");
        // With nested scrolling off, the list leaves scrolling to an enclosing scrolling
        // container.
        allFeedbackRecyclerView.setNestedScrollingEnabled(false);
        allFeedbackRecyclerView.addItemDecoration(new RecycleViewDivider(requireActivity(), 0, R.drawable.list_divider_line));
        allFeedbackRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        courseFeedbackOpenAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only once page 1 has returned a non-empty list.
                if (dialogCommentData != null && !dialogCommentData.isEmpty()) {
                    CourseCommentDialog courseCommentDialog = new CourseCommentDialog();
                    Bundle bundle = new Bundle();
                    // A copy: the dialog appends its later pages to the list it is given.
                    bundle.putSerializable("commentData", new ArrayList<>(dialogCommentData));
                    courseCommentDialog.setArguments(bundle);
                    courseCommentDialog.show(getChildFragmentManager(), "CourseCommentDialog");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both null checks make initData repeatable: a second call keeps the existing list and
        // adapter and sends no second page-1 request.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        if (courseDeailFeedbackAdapter == null) {
            courseDeailFeedbackAdapter = new CourseFeedBackAdapter();
            courseDeailFeedbackAdapter.setOnItemClickListener(this);
            // The empty_feedback_view layout shows whenever the adapter holds no comments.
            courseDeailFeedbackAdapter.setEmptyView(R.layout.empty_feedback_view, allFeedbackRecyclerView);
            allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);

            //评论列表
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),catalogId==null?null:catalogId, String.valueOf(currentPage));
        }

    }

    @Override
    public void showDataError(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void applyResult() {
        // Blocks onBGARefreshLayoutBeginLoadingMore until the next pull-to-refresh.
        isLoadMore = true;
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {
    }

    /**
     * Presenter callback for one comment page. Page 1 drives the list and the open-all button; any
     * other page is not shown here but handed on over the event bus. feedBackEntity and its entity
     * must be non-null, since every path dereferences them.
     */
    @Override
    public void showCourseFeedBackData2(CourseDetailEntity.FeedBackEntity feedBackEntity, int currentPage) {
        // Only page 1 sets the dialog data; an empty or null page leaves the previous dialog data in place.
        if(currentPage == 1 && feedBackEntity.getEntity().getList()!=null&&!feedBackEntity.getEntity().getList().isEmpty()){
            dialogCommentData = feedBackEntity.getEntity().getList();
        }
        if (currentPage == 1) {
            // Unlike dialogCommentData, this takes page 1 as returned, even when it is null or
            // empty.
            dialogCommentNewData = feedBackEntity.getEntity().getList();
            if(feedBackEntity.getEntity().getList()!=null&&!feedBackEntity.getEntity().getList().isEmpty()){
                // more than three: show the first three, the rest is reachable through the dialog
                if (feedBackEntity.getEntity().getList().size()>3){
                    // Example: a page 1 of 5 comments shows items 0, 1 and 2 and makes the
                    // open-all button visible. The capacity of 2 is only a starting size; the list
                    // grows to hold the third item.
                    List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> newDataList = new ArrayList<>(2);
                    newDataList.add(feedBackEntity.getEntity().getList().get(0));
                    newDataList.add(feedBackEntity.getEntity().getList().get(1));
                    newDataList.add(feedBackEntity.getEntity().getList().get(2));
                    courseDeailFeedbackAdapter.setNewData(newDataList);
                    courseFeedbackOpenAll.setVisibility(View.VISIBLE);
                }else {
                    courseDeailFeedbackAdapter.setNewData(feedBackEntity.getEntity().getList());
                }

            }else {
                // A null or empty page 1 hides the open-all button.
                courseFeedbackOpenAll.setVisibility(View.GONE);
            }
        } else {
            //通知接口调用成功
            LoadMoreEvent loadMoreEvent = new LoadMoreEvent(true);
            loadMoreEvent.setSuccess(true);
            // Receivers learn from hasNextPage whether to ask for another page; the page's
            // comments travel as the event data.
            loadMoreEvent.setLoadMore(feedBackEntity.getEntity().isHasNextPage());
            loadMoreEvent.setData(feedBackEntity.getEntity().getList());
            EventBus.getDefault().post(loadMoreEvent);
        }
    }

    /**
     * A failure carries only success=false, with no data and no next-page flag.
     */
    @Override
    public void showCourseFeedBackData2Error() {
        //通知接口调用失败
        LoadMoreEvent loadMoreEvent = new LoadMoreEvent(true);
        loadMoreEvent.setSuccess(false);
        EventBus.getDefault().post(loadMoreEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreEvent(LoadMoreEvent loadMoreEvent) {
        // The fragment also receives LoadMoreEvents, including those it posts itself. Only events
        // whose isAddData() is false trigger a request, and it is for the page the event names,
        // not for currentPage.
        if (!loadMoreEvent.isAddData()) {
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),catalogId==null?null:catalogId, String.valueOf(loadMoreEvent.getCurrentPage()));
        }
    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {
    }

    @Override
    public void setAdapter() {
    }


    @Override
    public void showDataSuccess(CourseDetailEntity entityBean) {
    }

    /**
     * Sticky like getShareInfo; only what 21 replaces the stored directory entry.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage message) {
        if (message.what == 21) {
            this.directoryEntity = message.directoryEntity;
        }
    }

    @Override
    public void showBuyFeeResult(boolean isSuccess) {
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshCourseFeedBackEvent refreshCourseFeedBackEvent) {
        // Registering in initView can deliver this sticky event before initData creates the
        // adapter; that early delivery is skipped, and initData's own page-1 request covers it.
        if (courseDeailFeedbackAdapter != null) {
            if (mDataList != null) {
                mDataList.clear();
            }
            //评论列表
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),catalogId==null?null:catalogId, String.valueOf(1));
        }
    }

    /**
     * Only records the new catalog and question filter; no request goes out until a refresh, a
     * load-more or a catalog message. Example: isQa true with teacher id 7 and catalog 12 gives
     * isQa 8 and catalogId "12".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent updateQusEvent){
        if(updateQusEvent.isQa()){
            isQa = updateQusEvent.getTeacherId()+1;
        }else {
            isQa = 0;
        }
        catalogId = String.valueOf(updateQusEvent.getCatalogId());
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> entity) {

    }

    @Override
    public void takeCouponSuccess() {

    }

    /**
     * Catalog selection arrives as an android.os.Message. obj must be a non-null Integer or the
     * cast below throws; arg1 goes to index and arg2 straight to isQa.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        if (message.what == 24) {
            int catalogId = (int) message.obj;
            index = message.arg1;
            // The local int shadows the field, hence this.catalogId.
            this.catalogId = String.valueOf(catalogId);
            isQa = message.arg2;
            currentPage = 1;
            if (mDataList != null) {
                mDataList.clear();
            }
            //评论列表
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),this.catalogId==null?null:this.catalogId, String.valueOf(currentPage));
        }
    }

    /**
     * Pull-to-refresh: reloads page 1 with the current catalog and lifts the load-more block set
     * by applyResult.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        currentPage = 1;
        if (mDataList != null) {
            mDataList.clear();
        }
        //评论列表
        courseDetailPresenter.getCourseComment(String.valueOf(courseId),catalogId==null?null:catalogId, String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // While blocked, returns false and sends nothing, leaving currentPage unchanged. Otherwise
        // it advances the page and requests it; from page 1 it requests page 2.
        if (isLoadMore) {
            return false;
        }
        currentPage++;
        courseDetailPresenter.getCourseComment(String.valueOf(courseId),catalogId==null?null:catalogId, String.valueOf(currentPage));
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void doRetry() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail_feedback_v2;
    }

    @Override
    protected int injectTarget() {
        return R.id.courseFeedbackContent;
    }

    /**
     * Visible only after a page 1 with more than three comments and hidden after an empty one; its
     * click opens the dialog.
     */
    @BindView(R.id.courseFeedbackOpenAll)
    TextView courseFeedbackOpenAll;
    /**
     * The last non-empty page 1; the dialog receives a copy of it.
     */
    List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> dialogCommentData;
    List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> dialogCommentNewData;
}
