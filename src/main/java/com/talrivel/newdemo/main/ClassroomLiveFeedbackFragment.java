/*
 * Shows a paged list of course feedback, optionally narrowed to one chapter, with download,
 * feedback, question, share and consult actions around it. Each getCourseComment request answers
 * through showCourseFeedBackData, which appends into mDataList, the list backing the adapter, and
 * updates the header count. Pull-to-refresh, load-more, chapter events and the error callbacks
 * share currentPage and isLoadMore. Each one either resets to page 1 or moves the page by one.
 * Chapter, directory and share data arrive through EventBus, so initView registers first, and
 * initData builds the adapter before making the first request.
 */
package com.talrivel.newdemo.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.AdvisoryActivity;
import com.talrivel.newdemo.activity.CourseDetailActivity;
import com.talrivel.newdemo.activity.DownloadSelectActivity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.PutQuestionActivity;
import com.talrivel.newdemo.adapter.CourseDetailFeedBackAdapter;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.CourseDetailContract;
import com.talrivel.newdemo.entity.CourseCouponEntity;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.DirectoryMessage;
import com.talrivel.newdemo.entity.PlayInfoEntity;
import com.talrivel.newdemo.entity.RefreshCourseFeedBackEvent;
import com.talrivel.newdemo.entity.UpdateQusEvent;
import com.talrivel.newdemo.presenter.CourseDetailPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RefreshUtil;
import com.talrivel.newdemo.util.ToastUtil;
import com.talrivel.newdemo.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 评价页
 */

public class ClassroomLiveFeedbackFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements
        CourseDetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.course_deail_feedback_refresh)
    BGARefreshLayout courseDeailFeedbackRefresh;
    @BindView(R.id.all_feedback_recyclerView)
    RecyclerView allFeedbackRecyclerView;
    /**
     * Built once in initData and kept across view recreation, so coming back to the fragment
     * reuses the loaded comments instead of fetching them again.
     */
    private CourseDetailFeedBackAdapter courseDeailFeedbackAdapter;

    private int courseId;
    private String courseType;
    /**
     * Set true by applyResult; while true, load-more sends no request. Only pull-to-refresh and
     * refreshEvent set it back to false, so a chapter change resets the page but leaves this flag
     * as it was.
     */
    private boolean isLoadMore;
    /**
     * Page number sent with each request, starting at 1. Load-more raises it before requesting,
     * and a failed load lowers it again so the same page is retried.
     */
    private int currentPage = 1;
    /**
     * This is the list handed to the adapter's constructor. It is changed in place, and
     * notifyDataSetChanged is called after new items are added.
     */
    private ArrayList<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> mDataList;
    private CourseDetailPresenter courseDetailPresenter;
    private View headView;
    private TextView feedbackNum;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Position taken from arg1 of the chapter-change message and forwarded to the download screen.
     */
    private int index;
    /**
     * Selected chapter as a decimal string. It stays null until a chapter event arrives, and until
     * then requests are sent with a null chapter.
     */
    private String catalogId;
    /**
     * Question permission with the teacher folded in: 0 means questions are off, and any other
     * value is the teacher ID plus one. For example, teacher 7 is stored as 8 and sent on as 7.
     */
    private int isQa;
    /**
     * Latest share and order info from a sticky event. While it is null, sharing does nothing and
     * the download screen gets a null order number.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    private static ClassroomLiveFeedbackFragment instance;
    /**
     * Returns one shared instance, created on the first call under the class lock so that two
     * concurrent first calls cannot each create one.
     */
    public static ClassroomLiveFeedbackFragment getInstance() {
        synchronized (ClassroomLiveFeedbackFragment.class) {
            if (instance == null) {
                instance = new ClassroomLiveFeedbackFragment();
            }
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a login or logout made on another screen is seen by the
        // click handlers, which treat Constant.USERDEFAULTID as not logged in.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Builds the presenter and also stores it in courseDetailPresenter, the reference that
        // every request in this class goes through.
        return courseDetailPresenter = new CourseDetailPresenter(getActivity());
    }

    /**
     * Sticky, so the latest share message posted before this fragment registered is still
     * delivered when it registers; only messages whose what is 120 are kept.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        if (courseDetailToOtherMessage.what == 120) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    private ClassroomLiveDetailActivity activity;//活动直播详情activity

    @BindView(R.id.include_ll_below)
    LinearLayout llBelow;
    @BindView(R.id.ll_top)
    RadioGroup radioGroup;

    @Override
    protected void initView() {
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getInt yields 0 when the argument is missing, and the empty default on courseType keeps
        // the later equals call from running on null.
        courseId = getArguments().getInt(Constant.COURSEID);
        Log.i("wtf_feedback", "courseId：" + courseId);
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY, "");

        // When hosted by the live classroom screen, the bottom bar and top radio group are hidden,
        // and the host is kept for the rb_feedback and rb_share handlers.
        if ("ClassroomLiveDetailActivity".equals(getArguments().getString("from"))) {
            activity = (ClassroomLiveDetailActivity) getActivity();
            llBelow.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
        }

        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        //设置刷新者
        courseDeailFeedbackRefresh.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);

        //设置监听事件
        courseDeailFeedbackRefresh.setDelegate(this);
        allFeedbackRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void initHead() {
        View headerView = getHeaderView();
        courseDeailFeedbackAdapter.addHeaderView(headerView);
    }

    private View getHeaderView() {
        // Inflated against the RecyclerView's parent so its layout params are resolved, but not
        // attached there, because the adapter adds it as a header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_allfeedback, (ViewGroup) allFeedbackRecyclerView.getParent(),
                false);
        feedbackNum = (TextView) headView.findViewById(R.id.feedbackNum);
        return headView;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Done before the first request below is issued.
        courseDetailPresenter.attachView(this, getActivity());
        // Created only once, so the adapter and this fragment keep sharing the same list object.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // On the first build this wires the click listener, header and animations, then requests
        // page currentPage for the current chapter. Later calls only reattach the existing adapter
        // to the new RecyclerView and send no request.
        if (courseDeailFeedbackAdapter == null) {
            courseDeailFeedbackAdapter = new CourseDetailFeedBackAdapter(R.layout.item_feed_back, mDataList,
                    getContext());
            courseDeailFeedbackAdapter.setOnItemClickListener(this);
            initHead();
            courseDeailFeedbackAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            courseDeailFeedbackAdapter.isFirstOnly(false);
            // The first three items appear without the load animation, and isFirstOnly(false) lets
            // items animate again each time they come into view.
            courseDeailFeedbackAdapter.setNotDoAnimationCount(3);
            allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);
            //请求评论
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        } else {
            allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);
        }


    }

    /**
     * Only feedback data is shown on this screen, so the other contract callbacks do nothing here.
     */
    @Override
    public void showDataSuccess(CourseDetailEntity entity) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity) {
        // Appends the page unless every returned item is already in the list, which keeps the same
        // page from being added twice. An empty page counts as contained, so nothing is added.
        // Both branches redraw.
        if (!mDataList.containsAll(entity.getEntity().getList())) {
            mDataList.addAll(entity.getEntity().getList());
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        } else {
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        // The header shows the total count reported with the page; for example, size 42 gives
        // "(42)".
        feedbackNum.setText("(" + entity.getEntity().getSize() + ")");

        //刷新的返回
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage message) {
        // Sticky, so directory data posted before registration still arrives; it is kept only when
        // what is 21, and later passed on to the download screen.
        if (message.what == 21) {
            directoryEntity = message.directoryEntity;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshCourseFeedBackEvent event) {
        // Skipped until initData has built the adapter. Reloads page 1 and restarts paging, so the
        // next load-more counts on from page 1.
        if (courseDeailFeedbackAdapter != null) {
            currentPage = 1;
            isLoadMore = false;
            if (mDataList != null)
                mDataList.clear();
            //请求评论
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(1));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void showBuyFeeResult(boolean buyResult) {

    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @Override
    public void takeCouponSuccess() {

    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> coupon) {

    }


    @OnClick({R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_feedback_rbt,
            R.id.course_detail_directory_share_rbt,R.id.rb_feedback,R.id.rb_share,R.id.rb_consult,R.id.course_detail_directory_advisory,R.id.course_detail_directory_question_rbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reads webUrl from the host cast to CourseDetailActivity, so this button expects that
            // activity as its host.
            case R.id.course_detail_directory_advisory://咨询老师
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", ((CourseDetailActivity) getActivity()).webUrl);
                startActivity(AdvisoryActivity.class, bundle);
                break;
            case R.id.course_detail_directory_download_rbt:
                // Not logged in: open the login screen and stop here.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                //下载
                Bundle bundle1 = new Bundle();
                bundle1.putInt(Constant.COURSEID, courseId);
                // directoryEntity and the order number can still be null if their sticky events
                // have not arrived.
                bundle1.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                bundle1.putInt(Constant.COURSE_DIR_INDEX, index);
                bundle1.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage == null ? null : courseDetailToOtherMessage.orderNo);
                startActivity(DownloadSelectActivity.class, bundle1);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // A chapter must be chosen first. catalogId is only ever set from String.valueOf
                // of an int, so parseInt here always gets a number.
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("请选择章节后再评价!");
                    return;
                }
                ((CourseDetailActivity) getActivity()).feedback();
                break;
            case R.id.course_detail_directory_question_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("请选择章节后再提问!");
                    return;
                }
                // isQa 0 means questions are off for this chapter; otherwise isQa - 1 below is the
                // teacher ID.
                if (isQa == 0) {
                    showShortToast("该章节不允许提问!");
                    return;
                }
                CourseDetailActivity activity = ((CourseDetailActivity) getActivity());
                Intent intent = new Intent();
                intent.setClass(getActivity(), PutQuestionActivity.class);
                intent.putExtra(Constant.TEACHERID_KEY, (isQa - 1));
                // For a package, the host's packCourseId is sent as the course and the host's
                // courseId as the package; otherwise only the host's courseId is sent. In both
                // cases the IDs come from the host activity, not from this fragment's courseId.
                if (courseType.equals("PACKAGE")) {
                    intent.putExtra("courseId", activity.packCourseId);
                    intent.putExtra("packageId", activity.courseId);
                } else {
                    intent.putExtra("courseId", activity.courseId);
                }
                intent.putExtra("catalogId", catalogId);
                startActivity(intent);
                break;
            case R.id.course_detail_directory_share_rbt:
                // Does nothing until share info has been received.
                if (courseDetailToOtherMessage != null) {
                    new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                            courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl).show(getActivity(), 0);
                }
                break;
            // rb_consult, rb_feedback and rb_share belong to the live classroom layout and act
            // through that host activity.
            case R.id.rb_consult:
                ((ClassroomLiveDetailActivity) getActivity()).openAdvisory();
                break;
            case R.id.rb_feedback:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // Uses the activity stored in initView, which is set only when the "from" argument
                // names the live classroom screen.
                this.activity.feedback();
                break;
            case R.id.rb_share:
                this.activity.share();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent event) {
        // Packs permission and teacher into isQa: for example, teacherId 5 with questions allowed
        // gives 6, and not allowed gives 0.
        if (event.isQa()) {
            isQa = event.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        // Changing the chapter here does not reload the comment list, unlike getDirCatalogId.
        catalogId = String.valueOf(event.getCatalogId());
    }

    /**
     * 接收activity传过来的章节id
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        // Only messages with what 24 are chapter selections. Here obj must be an Integer for the
        // cast to unbox, arg1 is the index, and arg2 is stored as isQa unchanged.
        if (message.what == 24) {
            int cId = (int) message.obj;
            index = message.arg1;
            catalogId = String.valueOf(cId);

            isQa = message.arg2;
            // Restarts from page 1 and clears the list before asking, so the response fills a
            // fresh list.
            currentPage = 1;
            if (mDataList != null)
                mDataList.clear();
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh does the same page-1 reload, and also re-enables any paging that
        // applyResult had stopped.
        currentPage = 1;
        if (mDataList != null)
            mDataList.clear();
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once paging has stopped, returns false without a request. Otherwise it moves to the next
        // page, for example from 2 to 3, requests that page and returns true.
        if (isLoadMore) {
            return false;
        } else {
            currentPage++;
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        }
        return true;
    }

    @Override
    public void showDataError(String message) {
        // Both indicators are ended because the failed call could have come from either a refresh
        // or a load-more.
        ToastUtil.showShort(message);
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void showCourseFeedBackData2Error() {
        // Undoes the load-more increment so the next load-more asks for the same page. For
        // example, if page 3 fails, currentPage goes back to 2 and the next try requests 3 again.
        // Page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Stops further paging until a refresh resets the flag.
        isLoadMore = true;
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void unRegisterSomething() {
        // Pairs with the registration in initView; the check skips unregistering when the
        // subscriber was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_feedback;
    }

    @Override
    protected int injectTarget() {
        return R.id.rl_rcl;
    }

}
