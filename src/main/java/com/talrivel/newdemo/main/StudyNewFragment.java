/*
 * Drives a learning home screen that fills its sections from several independent presenter
 * requests and turns taps into screen launches. initView and the pull-to-refresh listener start
 * the live-course, major, free-live and banner loads; onResume adds the unread-message and
 * last-play-history loads when a user is signed in. Each show…Success callback replaces its own
 * list fields and adapters, hides a section or shows its no-data view when the list is empty, and
 * dismisses the shared progress dialog and refresh spinner. Course taps go to one of three detail
 * screens chosen by a course type key, and free-live taps either log in through DWLive or open a
 * JoinEducationActivity room after a permission request.
 */
package com.talrivel.newdemo.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetia.educationroom.Interface.RoomErrorInterface;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.ixdetia.educationroom.RoomManager;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.ClassroomLiveListActivity;
import com.talrivel.newdemo.activity.CourseListActivity;
import com.talrivel.newdemo.activity.DateCheckInActivity;
import com.talrivel.newdemo.activity.H5Activity;
import com.talrivel.newdemo.activity.InformationDetailsActivity;
import com.talrivel.newdemo.activity.InformationListActivity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.MainActivity;
import com.talrivel.newdemo.activity.SearchResultsActivity;
import com.talrivel.newdemo.activity.SystemMessageActivity;
import com.talrivel.newdemo.activity.WebBrowserActivity;
import com.talrivel.newdemo.adapter.HomeClassLiveListAdapter;
import com.talrivel.newdemo.adapter.MainNewChoiceCourseAdapter;
import com.talrivel.newdemo.adapter.MainNewFreeLiveAdapter;
import com.talrivel.newdemo.adapter.MainNewHotCourseAdapter;
import com.talrivel.newdemo.adapter.MainNewHotLiveNewAdapter;
import com.talrivel.newdemo.adapter.MainNewProjectAdapter;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.StudyNewContract;
import com.talrivel.newdemo.entity.ChooseBannerEntity;
import com.talrivel.newdemo.entity.LastPlayHistoryEntity;
import com.talrivel.newdemo.entity.StudyNewEntity;
import com.talrivel.newdemo.entity.StudyNewFreeLiveEntity;
import com.talrivel.newdemo.entity.StudyNewMajorEntity;
import com.talrivel.newdemo.entity.UserUnreadMsgEntity;
import com.talrivel.newdemo.presenter.StudyNewPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.DensityUtil;
import com.talrivel.newdemo.util.GlideImageLoader;
import com.talrivel.newdemo.util.GlideUtil;
import com.talrivel.newdemo.util.NetWorkUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RecordStudyTools;
import com.talrivel.newdemo.util.ToastUtil;
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.newdemo.widget.VerticalTextview;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * View side of StudyNewContract. The presenter calls back into the show… methods, and every click
 * handler reads the list fields those callbacks last assigned, so a tap always acts on the data of
 * the most recent response.
 */
public class StudyNewFragment extends BaseFragment<StudyNewPresenter, StudyNewEntity> implements StudyNewContract.View {

    @BindView(R.id.homeHistory)
    LinearLayout homeHistory;
    @BindView(R.id.homeHistoryImage)
    ImageView homeHistoryImage;
    @BindView(R.id.homeHistoryTitle)
    TextView homeHistoryTitle;
    @BindView(R.id.homeHistorySubtitle)
    TextView homeHistorySubtitle;
    @BindView(R.id.free_live_layout)
    LinearLayout freeLayout;
    @BindView(R.id.hot_live_layout)
    LinearLayout hotLiveLayout;
    @BindView(R.id.class_live_layout)
    LinearLayout classLiveLayout;
    @BindView(R.id.nodata_liveHot)
    LinearLayout nodata_liveHot;
    @BindView(R.id.nodata_class_live)
    LinearLayout nodataClassLive;
    @BindView(R.id.nodata_courseSelected)
    LinearLayout nodata_courseSelected;
    @BindView(R.id.nodata_free)
    LinearLayout nodata_free;
    @BindView(R.id.nodata_courseHot)
    LinearLayout nodata_courseHot;
    @BindView(R.id.homeRefresh)
    SwipeRefreshLayout homeRefresh;//刷新控件
    @BindView(R.id.messageHomeNum)
    TextView messageHomeNum;
    @BindView(R.id.broad_more)
    TextView broad_more;//更多新闻
    @BindView(R.id.course_hot_more)
    LinearLayout course_hot_more;//推荐课程更多
    @BindView(R.id.live_free_more)
    LinearLayout live_free_more;//免费直播
    @BindView(R.id.course_more)
    LinearLayout course_more;//精选课程更多
    @BindView(R.id.rec_live)
    RecyclerView recLive;
    @BindView(R.id.rec_type)
    RecyclerView recType;
    @BindView(R.id.rec_course_selected)
    RecyclerView recCourseSelected;
    @BindView(R.id.rec_course_hot)
    RecyclerView recCourseHot;
    @BindView(R.id.rec_course_free)
    RecyclerView recCourseFree;
    @BindView(R.id.course_tv_select)
    TextView courseTvSelect;
    @BindView(R.id.course_tv_hot)
    TextView courseTvHot;
    @BindView(R.id.homeBanner)
    Banner homeBanner;
    @BindView(R.id.broadcast_tv)
    VerticalTextview broadcast_tv;
    @BindView(R.id.class_live_list_view)
    RecyclerView classLiveListView;
    @BindView(R.id.hot_live_tv)
    TextView hotLiveTv;//热门直播课
    @BindView(R.id.to_live_list_icon)
    LinearLayout toLiveListIcon;//直播列表入口
    /**
     * Each of these lists is the list from the latest response and is reassigned on every load;
     * click listeners index into them by adapter position, so they must stay in step with the
     * adapter that shows them.
     */
    private List<StudyNewEntity.EntityBean.HotLiveCourseListBean> hotLiveList;
    private List<StudyNewEntity.EntityBean.ChoiceCourseListBean> choiceCourseList;
    private List<StudyNewEntity.EntityBean.HotCourseListBean> hotCourseList;
    private List<StudyNewFreeLiveEntity.EntityBean> freeLiveList;
    private MainNewHotLiveNewAdapter typeAdapter;
    private MainNewChoiceCourseAdapter choiceCourseAdapter;
    private MainNewFreeLiveAdapter freeLiveAdapter;
    private MainNewProjectAdapter projectAdapter;
    private List<StudyNewMajorEntity.EntityBean.SubjectListBean> subjectList;
    /**
     * A single shared "more" entry that showMajorListSuccess appends to the end of each new
     * subject list, so the horizontal subject row always ends with it.
     */
    StudyNewMajorEntity.EntityBean.SubjectListBean subjectListBean = new StudyNewMajorEntity.EntityBean.SubjectListBean();
    private MainNewHotCourseAdapter hotCourseAdapter;

    private StudyNewPresenter studyNewPresenter;//P层

    /**
     * Set by showHistorySuccess and read when the continue-studying button is tapped; null until a
     * history response with an entity arrives.
     */
    private LastPlayHistoryEntity.EntityBean palyHistoryData;//上次播放记录
    /**
     * Course type key of the last played course; picks the detail screen in onViewClicked, with
     * "SMALL" and "LIVE" handled specially and anything else, null included, going to
     * CourseDetailV2Activity.
     */
    private String historyType;
    /**
     * Resume position in milliseconds, computed from the history duration map just before the
     * detail screen is launched.
     */
    private long hTimess;
    /**
     * Set once the user closes the history card; from then on showHistorySuccess no longer makes
     * the card visible for this fragment instance.
     */
    private boolean notShowHomeHistory;
    /**
     * Created and shown in initView and dismissed by whichever callback returns first: a success
     * callback, showDataError or applyResult.
     */
    private ProgressDialog progressDialog;
    private boolean isHistoryData;
    private boolean isPlayData = false;
    private List<StudyNewMajorEntity.EntityBean.ArticleListBean> articleList;
    private int isDownNum = 0;
    private boolean isdown;
    /**
     * Headlines shown by the vertical ticker; onResume restarts scrolling only when it is
     * non-empty, that is, after a major list has loaded.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Created in initView before any data arrives so its click listener can be set up early;
     * showLiveCourseListSuccess attaches it to the list and feeds it data.
     */
    private HomeClassLiveListAdapter classLiveAdapter;

    @Override
    public StudyNewPresenter getPresenter() {
        // Stores the presenter as well as returning it; initView, doRetry and the refresh listener
        // all use this field, so this must have run before them.
        return studyNewPresenter = new StudyNewPresenter(getActivity());
    }

    @Override
    public void showDataError(String result) {
        // Only the logout message gets special handling: the host is cast to MainActivity, so this
        // fragment must live inside that activity for that path.
        if (getResources().getString(R.string.logout).equals(result)) {
            //退出登录
            ((MainActivity) getActivity()).showLogoutDialog();
        }
        // Any other error simply ends the loading dialog; the page keeps what it showed before.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_study_new;
    }

    @Override
    protected int injectTarget() {
        return R.id.homeContent;
    }

    @Override
    protected void doRetry() {
        // Retry repeats the same four page loads as the first load; the unread count is only
        // requested for a signed-in user.
        studyNewPresenter.getLiveCourseListData();
        studyNewPresenter.getMajorList();
        studyNewPresenter.getFreeLive();
        studyNewPresenter.getBanner();
        // The default user id marks a signed-out user, who has no unread count, so the badge is
        // hidden instead of requested.
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getUserUnReadMsg();
        } else {
            messageHomeNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        homeRefresh.setColorSchemeResources(R.color.main_color);
        // Banner width is set to the full screen width and its height comes from DensityUtil, so
        // the images scale the same on every device.
        ViewGroup.LayoutParams layoutParams = homeBanner.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(requireActivity());
        layoutParams.height = (int) DensityUtil.getBannerHeight(requireActivity());
        homeBanner.setLayoutParams(layoutParams);
        // The dialog is created once and only re-shown on later calls, so repeated initView calls
        // reuse one dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("数据加载中...");
            progressDialog.show();
        } else {
            progressDialog.show();
        }

        // Records a page-view count through RecordStudyTools.
        RecordStudyTools.getInstance().savePageCount("1");
        // The view must be attached before the load calls below, because their results are
        // delivered back to this fragment.
        studyNewPresenter.attachView(StudyNewFragment.this, getActivity());
        // The small-class adapter exists before the live course list loads; its click listener is
        // set at the end of this method.
        classLiveAdapter = new HomeClassLiveListAdapter();
        homeBanner.setIndicatorGravity(6);
        homeBanner.setImageLoader(new GlideImageLoader());
        homeBanner.setBannerAnimation(Transformer.Default);
        // Banner auto-plays with a 5000 ms delay per image; onStart and onStop start and stop that
        // playback.
        homeBanner.isAutoPlay(true);
        homeBanner.setDelayTime(5000);
        // Four independent requests; each returns through its own show…Success callback, in any
        // order, and each callback dismisses the loading dialog on its own.
        studyNewPresenter.getLiveCourseListData();
        studyNewPresenter.getMajorList();
        studyNewPresenter.getFreeLive();
        studyNewPresenter.getBanner();
        // Pull-to-refresh repeats the four loads plus the unread count; the spinner is stopped by
        // the success callbacks or by applyResult.
        homeRefresh.setOnRefreshListener(() -> {
            studyNewPresenter.getLiveCourseListData();
            studyNewPresenter.getMajorList();
            studyNewPresenter.getFreeLive();
            studyNewPresenter.getBanner();
            if (localUserId != Constant.USERDEFAULTID) {
                studyNewPresenter.getUserUnReadMsg();
            } else {
                messageHomeNum.setVisibility(View.GONE);
            }
        });
        // The unread count is also requested in onResume, so on first display it can be requested
        // twice.
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getUserUnReadMsg();
        } else {
            messageHomeNum.setVisibility(View.GONE);
        }
        // Small-class items open the classroom detail screen with the item's data-type id as
        // "courseId"; a null item is ignored.
        classLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter itself, not from a field, so it always matches
                // the row that was tapped.
                StudyNewEntity.EntityBean.SmallClassListBean smallClassListBean = (StudyNewEntity.EntityBean.SmallClassListBean) adapter.getItem(position);
                if (smallClassListBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", smallClassListBean.getDataTypeMap().getId());
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the user id on each resume picks up a login or logout done on another screen.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // The ticker is stopped in onPause; it is restarted only when titles exist, since an empty
        // list has nothing to scroll.
        if (titleList.size() != 0) {
            broadcast_tv.startAutoScroll();
        }
        // Unread count and play history both need a signed-in user; for a signed-out user the
        // badge and the history card are hidden.
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getUserUnReadMsg();
        } else {
            messageHomeNum.setVisibility(View.GONE);
        }
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getPlayHistory();
        } else {
            homeHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the headline ticker while the page is not visible; onResume restarts it.
        broadcast_tv.stopAutoScroll();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void showFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        homeBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        homeBanner.stopAutoPlay();
    }

    @Override
    public void showDataSuccess(StudyNewEntity data) {

    }

    /**
     * One handler for all clickable controls bound by ButterKnife; each id maps to a screen to
     * open or, for the history card, a local action.
     */
    @OnClick({R.id.to_live_list_icon, R.id.broad_more, R.id.searchHome, R.id.messageHome, R.id.dailyHome, R.id.homeHistoryClose, R.id.homeHistoryToStudy, R.id.live_free_more, R.id.course_more, R.id.course_hot_more, R.id.to_class_live_list_icon})
    public void onViewClicked(View view) {
        // Shared by the history and free-live cases; the two course-list cases each build a fresh
        // Bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.to_live_list_icon:
                startActivity(LiveListNewAct.class);
                break;
            case R.id.to_class_live_list_icon:
                startActivity(ClassroomLiveListActivity.class);
                break;
            case R.id.broad_more:
                startActivity(InformationListActivity.class);
                break;
            case R.id.searchHome://跳转至搜索页面
                startActivity(SearchResultsActivity.class);
                break;
            case R.id.messageHome://跳转至消息页面
                // Signed-out users are sent to login with bundleHere instead of to the message
                // list.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    startActivity(SystemMessageActivity.class);
                }
                break;
            case R.id.dailyHome://跳转至签到中心
                // Check-in goes to the login screen only when the user is signed out and the
                // network is connected; a signed-out user who is offline still lands on
                // DateCheckInActivity.
                if (localUserId == Constant.USERDEFAULTID && NetWorkUtils.isNetConnected(getActivity())) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    startActivity(DateCheckInActivity.class);
                }
                break;
            // Hides the card now and sets the flag that keeps later history responses from showing
            // it again.
            case R.id.homeHistoryClose:
                homeHistory.setVisibility(View.GONE);
                notShowHomeHistory = true;
                break;
            case R.id.homeHistoryToStudy:
                // Without a history entity there is nothing to resume, so a toast is shown and
                // nothing is launched.
                if (palyHistoryData == null) {
                    ToastUtil.showShort("暂时没有学习记录");
                    return;
                }
                bundle.putInt(Constant.COURSEID, palyHistoryData.getBuyCourse().getId());
                bundle.putString(Constant.COURSE_TYPE_KEY, palyHistoryData.getBuyCourse().getCourseTypeKey());
                bundle.putString(Constant.COURSE_IMG_KEY, palyHistoryData.getBuyCourse().getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, palyHistoryData.getBuyCourse().getCourseName());
                bundle.putInt("catalogId", palyHistoryData.getCourseCatalog().getId());
                // Hours, minutes and seconds arrive as strings and are parsed and summed into
                // milliseconds; for example H "1", M "2", S "3" gives 3,600,000 + 120,000 + 3,000
                // = 3,723,000. With no duration map the course starts at 0.
                if (null != palyHistoryData.getDurationMap()) {
                    hTimess = (Long.parseLong(palyHistoryData.getDurationMap().getH()) * 60 * 60 * 1000) + (Long.parseLong(palyHistoryData.getDurationMap().getM
                            ()) * 60 * 1000) + (Long.parseLong(palyHistoryData.getDurationMap().getS()) * 1000);
                } else {
                    hTimess = 0;
                }
                bundle.putLong(Constant.COURSE_PLAY_HISTORY_TIME, hTimess);
                // Same routing rule as the course lists: "SMALL" goes to the classroom detail,
                // "LIVE" to the live detail, anything else to the general course detail.
                if ("SMALL".equals(historyType)) {
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                } else if ("LIVE".equals(historyType)) {
                    startActivity(LiveDetailNewV2Act.class, bundle);
                } else {
                    startActivity(CourseDetailV2Activity.class, bundle);
                }
                break;
            case R.id.live_free_more://免费直播
                // Opens the live schedule web page in H5Activity with tag 5 and a URL built from
                // Address.H5URL and Address.LIVE_SCHEDULE_URL.
                bundle.putInt("tag", 5);
                bundle.putString("url", Address.H5URL + Address.LIVE_SCHEDULE_URL);
                startActivity(H5Activity.class, bundle);
                break;
            case R.id.course_more://课程
                // Both course "more" buttons open the full course list with course id 0.
                bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, 0);
                startActivity(CourseListActivity.class, bundle);
                break;
            case R.id.course_hot_more://热门课程
                bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, 0);
                startActivity(CourseListActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showLiveCourseListSuccess(StudyNewEntity pageCourse) {
        // Each success callback ends the loading dialog, so the first response to arrive closes
        // it.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        // The previous response's lists are cleared before the fields are pointed at the new
        // lists.
        if (null != hotLiveList) {
            hotLiveList.clear();
        }
        if (null != choiceCourseList) {
            choiceCourseList.clear();
        }
        if (null != hotCourseList) {
            hotCourseList.clear();
        }
        homeRefresh.setRefreshing(false);
        // These three lists must be non-null; the size checks below call size() on them without a
        // null check.
        hotLiveList = pageCourse.getEntity().getHotLiveCourseList();
        choiceCourseList = pageCourse.getEntity().getChoiceCourseList();
        hotCourseList = pageCourse.getEntity().getHotCourseList();
        // One Intent and one Bundle per response are captured by the click listeners below, so
        // every tap in a list writes its keys onto the same object and then starts the screen.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classLiveListView.setLayoutManager(manager);
        classLiveListView.setAdapter(classLiveAdapter);
        // The small-class section is hidden for a null or empty list; otherwise the adapter
        // created in initView gets the new data.
        if (pageCourse.getEntity().getSmallClassList() == null || pageCourse.getEntity().getSmallClassList().isEmpty()) {
            classLiveLayout.setVisibility(View.GONE);
            classLiveListView.setVisibility(View.GONE);
        } else {
            classLiveLayout.setVisibility(View.VISIBLE);
            classLiveListView.setVisibility(View.VISIBLE);
            classLiveAdapter.setNewData(pageCourse.getEntity().getSmallClassList());
        }
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recLive.setLayoutManager(linearLayout);
        // Hot live section shown only with entries; a new adapter is made on each load, so the
        // listener always reads the current hotLiveList.
        if (hotLiveList.size() != 0) {
            hotLiveLayout.setVisibility(View.VISIBLE);
            recLive.setVisibility(View.VISIBLE);
            typeAdapter = new MainNewHotLiveNewAdapter(getActivity(), hotLiveList);
            recLive.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new MainNewHotLiveNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, MainNewHotLiveNewAdapter.ViewName viewName, int position) {
                    // An entry without a data-type map has no course id, so a toast is shown
                    // instead of opening the detail screen.
                    if (hotLiveList.get(position).getDataTypeMap() == null) {
                        Toast.makeText(mActivity, "该课程未添加数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.setClass(getActivity(), LiveDetailNewV2Act.class);
                    intent.putExtra("courseId", hotLiveList.get(position).getDataTypeMap().getId());
                    startActivity(intent);
                }
            });
        } else {
            hotLiveLayout.setVisibility(View.GONE);
            recLive.setVisibility(View.GONE);
        }
        // Vertical scrolling is turned off, together with nested scrolling, so the list lays out
        // all its rows and the outer page handles scrolling.
        recCourseSelected.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recCourseSelected.setNestedScrollingEnabled(false);
        // With no choice courses, the list is replaced by its no-data view.
        if (choiceCourseList.size() != 0) {
            recCourseSelected.setVisibility(View.VISIBLE);
            nodata_courseSelected.setVisibility(View.GONE);
            choiceCourseAdapter = new MainNewChoiceCourseAdapter(getActivity(), R.layout.item_main_new_selected_course, choiceCourseList);
            recCourseSelected.setAdapter(choiceCourseAdapter);
            // The tapped course's id, type key, large mobile image URL and name are put in the
            // shared bundle, and the type key picks the detail screen.
            choiceCourseAdapter.setOnItemClickListener((rv, view, position) -> {
                bundle.putInt(Constant.COURSEID, choiceCourseList.get(position).getDataTypeMap().getId());
                bundle.putString(Constant.COURSE_TYPE_KEY, choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey());
                bundle.putString(Constant.COURSE_IMG_KEY, choiceCourseList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, choiceCourseList.get(position).getDataTypeMap().getCourseName());
                // "SMALL" opens the classroom detail, "LIVE" the live detail, and every other key,
                // null included, the general course detail.
                if ("SMALL".equals(choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                } else if ("LIVE".equals(choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                    startActivity(LiveDetailNewV2Act.class, bundle);
                } else {
                    startActivity(CourseDetailV2Activity.class, bundle);
                }
            });
        } else {
            recCourseSelected.setVisibility(View.GONE);
            nodata_courseSelected.setVisibility(View.VISIBLE);
        }
        recCourseHot.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recCourseHot.setNestedScrollingEnabled(false);
        // Same pattern as the choice list: the list is shown with entries, otherwise its no-data
        // view is shown.
        if (hotCourseList.size() != 0) {
            recCourseHot.setVisibility(View.VISIBLE);
            nodata_courseHot.setVisibility(View.GONE);
            hotCourseAdapter = new MainNewHotCourseAdapter(getActivity(), R.layout.item_main_new_selected_course, hotCourseList);
            recCourseHot.setAdapter(hotCourseAdapter);
            // Unlike the choice list, items with a null data-type map are ignored here instead of
            // being dereferenced.
            hotCourseAdapter.setOnItemClickListener((rv, view, position) -> {
                if (hotCourseList.get(position).getDataTypeMap() != null) {
                    bundle.putInt(Constant.COURSEID, hotCourseList.get(position).getDataTypeMap().getId());
                    bundle.putString(Constant.COURSE_TYPE_KEY, hotCourseList.get(position).getDataTypeMap().getCourseTypeKey());
                    bundle.putString(Constant.COURSE_IMG_KEY, hotCourseList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
                    bundle.putString(Constant.COURSE_NAME, hotCourseList.get(position).getDataTypeMap().getCourseName());
                    // The item's status is passed as a string under "is_sold_out"; for a status of
                    // 1 the value is "1".
                    bundle.putString("is_sold_out", hotCourseList.get(position).getStatus() + "");
                    if ("SMALL".equals(hotCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    } else if ("LIVE".equals(hotCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        startActivity(LiveDetailNewV2Act.class, bundle);
                    } else {
                        startActivity(CourseDetailV2Activity.class, bundle);
                    }
                }
            });
        } else {
            recCourseHot.setVisibility(View.GONE);
            nodata_courseHot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取专业
     *
     * @param majorList
     */
    @Override
    public void showMajorListSuccess(StudyNewMajorEntity majorList) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        // The earlier subject and article lists are cleared before the new ones replace them.
        if (null != subjectList) {
            subjectList.clear();
        }
        if (null != articleList) {
            articleList.clear();
        }
        homeRefresh.setRefreshing(false);
        // Re-labelled on every load; the same object is appended to each new subject list below.
        subjectListBean.setSubjectName("更多");
        subjectList = majorList.getEntity().getSubjectList();
        // An empty subject list hides the row; any other list gets the "more" entry added at its
        // end, so a list of three subjects shows four items.
        if (subjectList != null && subjectList.isEmpty()) {
            recType.setVisibility(View.GONE);
        } else {
            recType.setVisibility(View.VISIBLE);
            subjectList.add(subjectListBean);
        }
        articleList = majorList.getEntity().getArticleList();
        recType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recType.setNestedScrollingEnabled(false);
        // The adapter is rebuilt on every load, so its click positions index into the current
        // subjectList.
        projectAdapter = new MainNewProjectAdapter(getActivity(), R.layout.item_main_new_type, subjectList);
        recType.setAdapter(projectAdapter);
        // Each subject, including the appended "more" entry, opens CourseListActivity with that
        // entry's id and name.
        projectAdapter.setOnItemClickListener((rv, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, subjectList.get(position).getId());
            bundle.putString(Constant.COURSE_NAME, subjectList.get(position).getSubjectName());
            startActivity(CourseListActivity.class, bundle);
        });

        // 轮播提示
        titleList.clear();
        // Ticker titles follow article order, so ticker position n matches articleList position n
        // in the click handler.
        for (int i = 0; i < articleList.size(); i++) {
            titleList.add(articleList.get(i).getDataTypeMap().getTitle());
        }
        // With no articles a single placeholder title is shown, so the ticker is never empty.
        if (articleList.isEmpty()) {
            titleList.add("暂无资讯");
        }
        broadcast_tv.setTextList(titleList);
        broadcast_tv.setText(12, 5, getResources().getColor(R.color.col_121212));//设置属性
        broadcast_tv.setTextStillTime(3000);//设置停留时长间隔
        broadcast_tv.setAnimTime(300);//设置进入和退出的时间间隔
        broadcast_tv.startAutoScroll();
        broadcast_tv.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When only the placeholder is shown there is no article behind it, so a tap does
                // nothing.
                if (articleList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("articleId", articleList.get(position).getDataTypeMap().getId());
                intent.setClass(getActivity(), InformationDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取免费直播列表
     *
     * @param freeLive
     */
    @Override
    public void showFreeLiveSuccess(StudyNewFreeLiveEntity freeLive) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        if (null != freeLiveList) {
            freeLiveList.clear();
        }
        homeRefresh.setRefreshing(false);
        // The free-live entity is the list itself and may be null; null and empty are both handled
        // below by hiding the section.
        freeLiveList = freeLive.getEntity();
        recCourseFree.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recCourseFree.setNestedScrollingEnabled(false);
        if (freeLiveList == null) {
            recCourseFree.setVisibility(View.GONE);
            freeLayout.setVisibility(View.GONE);
        } else {
            if (freeLiveList.size() != 0) {
                recCourseFree.setVisibility(View.VISIBLE);
                freeLayout.setVisibility(View.VISIBLE);
                freeLiveAdapter = new MainNewFreeLiveAdapter(R.layout.item_main_free_live_list, freeLiveList);
                recCourseFree.setAdapter(freeLiveAdapter);
                freeLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Joining a free live needs a signed-in user; otherwise login opens and no
                        // room is entered.
                        if (localUserId == Constant.USERDEFAULTID) {
                            startActivity(LoginActivity.class, bundleHere);
                            return;
                        }
                        // Play type "CC" uses the DWLive login with the item's room id, student
                        // code as token, stored user name or the "Android用户" fallback, and live
                        // account as user id.
                        if ("CC".equals(freeLiveList.get(position).getPlayType())) {
                            String userName = PreferencesUtils.getString(getActivity(), Constant.USER_NAME_KEY);
                            enterLiveRoom(freeLiveList.get(position).getRoomId(), freeLiveList.get(position).getStudentCode(),
                                    TextUtils.isEmpty(userName) ? "Android用户" : userName, freeLiveList.get(position).getLiveAccount());
                        } else {
                            // Any other play type opens a room through open3TRoom with the five
                            // values from the item's tliveParams.
                            open3TRoom(freeLiveList.get(position).getTliveParams().getRoomId(),
                                    freeLiveList.get(position).getTliveParams().getUserId(), freeLiveList.get(position).getTliveParams().getExpiresIn(),
                                    freeLiveList.get(position).getTliveParams().getSafeKey(), freeLiveList.get(position).getTliveParams().getTimeStamp());
                        }
                    }
                });
            } else {
                freeLayout.setVisibility(View.GONE);
                recCourseFree.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBannerSuccess(ChooseBannerEntity bannerEntity) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        homeRefresh.setRefreshing(false);
        // A null entity leaves the banner as it was, with its earlier images and listener.
        if (bannerEntity.getEntity() != null) {
            List<String> bannerImages = new ArrayList();
            final List<ChooseBannerEntity.EntityBean> bannerList;
            bannerList = bannerEntity.getEntity();
            // Image URLs are added in list order, so banner position n maps to bannerList entry n
            // in the click listener.
            for (int i = 0; i < bannerList.size(); i++) {
                bannerImages.add(bannerList.get(i).getImageMap().getUrl());
            }
            homeBanner.setImages(bannerImages);
            // The listener keeps this response's bannerList, so clicks stay consistent with the
            // images passed to setImages.
            homeBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    String courseTypeKey = "";
                    ChooseBannerEntity.EntityBean bean = bannerList.get(position);
                    int redirectType = bean.getRedirectType();
                    //1直播-跳转H5  2点播 3.文章-跳转H5  4 直播-APP内部跳转  7小班课APP内部
                    if (redirectType == 1 || redirectType == 3) {
                        //app跳转h5统计
                        RecordStudyTools.getInstance().savePageCount("8");
                        String pageUrl = bean.getPageUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", pageUrl);
                        startActivity(WebBrowserActivity.class, bundle);
                    } else {
                        int courseId = bean.getCourseId();
                        // Non-web banners need a positive course id; 0 or less shows a toast and
                        // opens nothing.
                        if (courseId <= 0) {
                            ToastUtil.show("该课程暂无数据", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Redirect types map to course type keys: 2 gives "VIDEO", 4 "LIVE", 5
                        // "COLUMNS", 6 "PACKAGE", 7 "SMALL"; any other value leaves the key empty.
                        if (redirectType == 2) {
                            courseTypeKey = "VIDEO";
                        } else if (redirectType == 4) {
                            courseTypeKey = "LIVE";
                        } else if (redirectType == 5) {
                            courseTypeKey = "COLUMNS";
                        } else if (redirectType == 6) {
                            courseTypeKey = "PACKAGE";
                        } else if (redirectType == 7) {
                            courseTypeKey = "SMALL";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.COURSEID, courseId);
                        bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
                        bundle.putString(Constant.COURSE_IMG_KEY, bean.getImageMap().getUrl());
                        // "LIVE" opens the live detail, "SMALL" the classroom detail, and
                        // everything else, including the empty key, the general course detail.
                        if ("LIVE".equals(courseTypeKey)) {
                            startActivity(LiveDetailNewV2Act.class, bundle);
                        } else if ("SMALL".equals(courseTypeKey)) {
                            startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                        } else {
                            startActivity(CourseDetailV2Activity.class, bundle);
                        }
                    }
                }
            });
            // start() is called after the images and listener are set, so the banner starts with
            // the new data.
            homeBanner.start();
        }
    }

    /**
     * 播放历史记录
     *
     * @param lastPlayHistoryEntity
     */
    @Override
    public void showHistorySuccess(LastPlayHistoryEntity lastPlayHistoryEntity) {
        // A response without an entity only clears isPlayData; the card keeps its current
        // visibility.
        if (lastPlayHistoryEntity.getEntity() != null) {
            isPlayData = true;
            palyHistoryData = lastPlayHistoryEntity.getEntity();
            // A history with a bought course fills the card; one without is treated as having no
            // history and the card is hidden.
            if (lastPlayHistoryEntity.getEntity().getBuyCourse() != null) {
                // The card is made visible only if the user has not closed it on this page.
                if (!notShowHomeHistory) {
                    homeHistory.setVisibility(View.VISIBLE);
                }
                isHistoryData = false;
                if (lastPlayHistoryEntity.getEntity().getBuyCourse().getCourseName() != null) {
                    homeHistoryTitle.setText(lastPlayHistoryEntity.getEntity().getBuyCourse().getCourseName());
                }
                historyType = lastPlayHistoryEntity.getEntity().getBuyCourse().getCourseTypeKey();
                // The subtitle is the catalog name; the catalog and the course image URL chain are
                // read without null checks.
                homeHistorySubtitle.setText(lastPlayHistoryEntity.getEntity().getCourseCatalog().getCatalogName());
                GlideUtil.loadMainTypeBg(requireActivity(), lastPlayHistoryEntity.getEntity().getBuyCourse().getImageMap().getMobileUrlMap().getLarge(), homeHistoryImage);
            } else {
                isHistoryData = true;
                homeHistory.setVisibility(View.GONE);
            }
        } else {
            isPlayData = false;
        }
    }

    /**
     * 获取播放历史记录错误
     */
    @Override
    public void showHistoryError() {
        homeHistory.setVisibility(View.GONE);
    }

    /**
     * 获取用户未读消息
     *
     * @param userUnreadMsgEntity
     */
    @Override
    public void showUserUnReadMsg(UserUnreadMsgEntity userUnreadMsgEntity) {
        // Badge rule: 0 hides it, 100 or more shows "99+", anything else shows the number; 150
        // shows "99+" and 42 shows "42".
        int unReadNum = userUnreadMsgEntity.getEntity();
        if (unReadNum == 0) {
            messageHomeNum.setVisibility(View.GONE);
        } else if (unReadNum >= 100) {
            messageHomeNum.setVisibility(View.VISIBLE);
            messageHomeNum.setText("99+");
        } else {
            messageHomeNum.setVisibility(View.VISIBLE);
            messageHomeNum.setText(unReadNum + "");
        }
    }

    @Override
    public void applyResult() {
        // Called to end loading without data, so it only closes the dialog and stops the refresh
        // spinner.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        homeRefresh.setRefreshing(false);
    }

    /**
     * 进入直播间
     */
    private void enterLiveRoom(String roomId, String viewerToken, String userName, String userId) {
        // Shows the loading view until the DWLive login either succeeds or fails.
        showLoadingView();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId(userId);
        loginInfo.setViewerName(userName);
        loginInfo.setViewerToken(viewerToken);
        // The login info and the listener are handed to DWLive first, then startLogin starts the
        // login.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // Loading state is reset on the UI thread, then LivePlayActivity is started on
                // success.
                getActivity().runOnUiThread(() -> showContentView());
                Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
                // A failed login only resets the loading view and writes a log line; the user sees
                // no message.
                getActivity().runOnUiThread(() -> showContentView());
                Log.i("wtf", "登录失败" + e.getLocalizedMessage());
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String
            timeStamp) {
        // All five room values must be non-empty, otherwise a parameter error toast is shown and
        // nothing is requested.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(expiresIn) || TextUtils.isEmpty(safeKey) || TextUtils.isEmpty(timeStamp)) {
            Toast.makeText(requireActivity(), "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // expiresIn must be all digits because it is parsed to an int before opening the room;
        // "3600" passes, "-1" and "1.5" do not.
        if (!isNumeric(expiresIn)) {
            Toast.makeText(requireActivity(), "参数类型错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // 进入直播间前申请所需权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean, true only when all four permissions are granted; only
        // then is the room opened.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The room error callback is registered before the room opens; an
                            // error shows a toast with its code, and the share, exit and success
                            // callbacks do nothing.
                            RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                @Override
                                public void onRoomError(int errCode) {
                                    Toast.makeText(requireActivity(), "进入直播间失败-" + errCode, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public PopupWindow showShareWindow(Activity activity, String shareTitle, String shareDescription,
                                                                   String shareLogo, String friendsMomentsContent, String webLinkURL,
                                                                   String friendsMomentsImages) {
                                    return null;
                                }

                                @Override
                                public void onRoomExit(String roomId) {
                                }

                                @Override
                                public void onRoomSuccess(String roomId) {

                                }
                            });
                            if (TextUtils.isEmpty(roomId)) {
                                Toast.makeText(mContext, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(userId)) {
                                Toast.makeText(mContext, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(expiresIn) && TextUtils.isEmpty(safeKey) && TextUtils.isEmpty(timeStamp)) {
                                Toast.makeText(mContext, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Turns the validated expiry string into the int that
                            // JoinEducationActivity.createIntent takes, together with user id,
                            // safe key, timestamp and room id.
                            int time = Integer.parseInt(expiresIn);
                            Intent intent = JoinEducationActivity.createIntent(requireActivity(), userId, safeKey, timeStamp, time, roomId);
                            startActivity(intent);
                        } else {
                            // With any permission denied, the room is not opened and the user is
                            // told permissions are needed.
                            Toast.makeText(requireActivity(), "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private boolean isNumeric(String str) {
        // Matches strings of ASCII digits only; a sign, a decimal point or a space makes the match
        // fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
