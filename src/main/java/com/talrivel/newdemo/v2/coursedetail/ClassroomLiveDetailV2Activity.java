/*
 * Shows the detail page of a live course and sends the viewer to purchase, sharing, advisory or
 * the live or replay screen. initData asks the presenter for the course detail. Each
 * showDataSuccess then fills the cover image, the pay button text, the purchase flag, the advisory
 * target and the share data, and the first call also builds the two-page tab pager. When play info
 * arrives in onPlayCodeSuccess, the activity opens a replay screen, a URL handed to ParseMsgUtil,
 * or a live room behind a permission request, and starts a one-second counter `times` along with a
 * periodic record sender. The EventBus handlers, onActivityResult and the room callbacks share
 * that counter. They stop both handlers and write the watch time to RecordStudyTools and
 * StudyRecordHelper, and before saving a final flow record they check that the count, or a
 * returned time, is at least 30.
 */
package com.talrivel.newdemo.v2.coursedetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.ccsskt.example.util.ParseMsgUtil;
import com.bokecc.room.ui.utils.LiveResultEvent;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetia.educationroom.Interface.RoomErrorInterface;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.ixdetia.educationroom.RoomManager;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.AdvisoryActivity;
import com.talrivel.newdemo.activity.FeedBackActivity;
import com.talrivel.newdemo.activity.H5Activity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.SubmitOrderActivity;
import com.talrivel.newdemo.activity.WebPlaybackActivity;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.LiveCourseDetailContract;
import com.talrivel.newdemo.course96k.LocalVideoPlayActivity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.entity.PlayCodeInfoEntity;
import com.talrivel.newdemo.presenter.LiveCourseDetailPresenter;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.DensityUtil;
import com.talrivel.newdemo.util.NetWorkUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RecordStudyTools;
import com.talrivel.newdemo.util.StudyRecordHelper;
import com.talrivel.newdemo.util.ToastUtil;
import com.talrivel.newdemo.v2.coursedetail.classroomfragment.ClassIntroductionFragment;
import com.talrivel.newdemo.v2.coursedetail.classroomfragment.ClassroomLiveCatalogV2Fragment;
import com.talrivel.newdemo.widget.CourseTabLayout;
import com.talrivel.newdemo.widget.OffLineCoursePop;
import com.talrivel.newdemo.widget.SlideViewPager;
import com.talrivel.newdemo.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View of LiveCourseDetailContract. BaseActivity is typed with the presenter and with
 * the detail entity this screen renders.
 */
public class ClassroomLiveDetailV2Activity extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View {


    @BindView(R.id.live_detail_image)
    ImageView liveDetailImage;
    @BindView(R.id.live_detail_viewpager)
    SlideViewPager liveDetailViewpager;
    @BindView(R.id.live_detail_tablayout)
    CourseTabLayout liveDetailTablayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.liveComment)
    TextView liveComment;
    @BindView(R.id.liveQa)
    TextView liveQa;
    @BindView(R.id.livePay)
    TextView livePay;
    @BindView(R.id.liveAdvisoryBuy)
    TextView liveAdvisoryBuy;
    @BindView(R.id.classInviteBuy)
    TextView classInviteBuy;
    @BindView(R.id.liveAdvisory)
    TextView liveAdvisory;
    /**
     * The first visible row of the introduction list, updated only while the user drags.
     * onScrolled maps it to a tab index.
     */
    private int adapterNowPos;
    /**
     * Read from the "courseId" intent extra in initData, with 0 when the extra is missing. It goes
     * into every order, share and study-record call.
     */
    public int courseId;
    /**
     * The large mobile image URL from the latest detail load, used as the poster image for share
     * and invite.
     */
    private String courseImgUrl;
    /**
     * Holds a "date time" string, split on a space by share, the invite click and showDataSuccess.
     * Both lesson times must contain a space, or index 1 of the split is out of bounds.
     */
    private String lessonStartTime;
    private String lessonEndTime;
    /**
     * Stays null until the first showDataSuccess. The share and invite clicks return early while
     * it is null.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    /**
     * Assigned in getPresenter. initData and onRestart request the detail through this field,
     * while applyCourse goes through the base class's mPresenter.
     */
    public LiveCourseDetailPresenter presenter;
    /**
     * Material id from the latest play info. It stays 0 until onPlayCodeSuccess runs and is sent
     * with every flow record.
     */
    private int materialId;
    /**
     * Set true only when the user starts dragging the introduction list. A tab click resets it, so
     * the scroll that the click itself causes does not move the tab highlight back.
     */
    private boolean isScrolling;
    private final String LIVE_TAG = "classLiveTag";
    /**
     * Catalog id of the live lesson from the detail. feedback and updateRecordDuration both
     * require it to be at least 1. The fragment bundle is built before showDataSuccess updates
     * this value, so on the first load the fragments receive 0.
     */
    public int catalogId = 0;
    /**
     * Makes setFragment build the pager only once, however many times the detail reloads.
     */
    private boolean isInit;
    /**
     * Purchase flag. Each detail load overwrites it from the server, and a message with what 1104
     * or a successful free order sets it to true in between.
     */
    boolean isBuy = false;
    private String liveCatalogId = "";
    /**
     * Customer type from the detail. openAdvisory opens a web page when it is "1" and dials webUrl
     * for any other value.
     */
    private String isPhoneCall;
    /**
     * The customer URL context from the detail. Depending on isPhoneCall, it is either loaded as a
     * page or used as a phone number.
     */
    private String webUrl;
    /**
     * onActivityResult matches this code and LIVE_BACK_REQUEST_CODE. The replay screens are
     * started with LIVE_BACK_REQUEST_CODE.
     */
    private int LIVE_REQUEST_CODE = 100;
    private int LIVE_BACK_REQUEST_CODE = 200;
    /**
     * Course status code from the detail. Codes 2, 3, 4 and 5 each get their own pay-button text
     * and block the livePay click.
     */
    private int status;
    /**
     * Set when the available stock parses to 0 or less while the status is none of 2 to 5. The
     * livePay click then shows a toast instead of enrolling.
     */
    private boolean isFull;
    /**
     * Lets only the first purchased load jump to the outline tab, so a reload in onRestart keeps
     * whatever tab the user chose.
     */
    private boolean setOnce = true;
    /**
     * Read by applyCourse: exactly 0 takes the free-order path, and any other value opens the
     * order screen.
     */
    private double realPrice;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so feedback sees a login that happened in LoginActivity.
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.liveDetailContent);
    }


    /**
     * 登录的跳转
     */
    public void login() {
        startActivity(LoginActivity.class, bundleHere);
    }

    /**
     * 报名
     */
    public void applyCourse() {
        // Builds the order number as courseId-ORDER_COURSE-1. For example, courseId 42 gives "42-"
        // followed by the ORDER_COURSE constant and "-1".
        String orderNO = courseId + "-" + Constant.ORDER_COURSE + "-" + "1";
        // The double is compared to 0 exactly. A free course is ordered at once through the
        // presenter, and any priced course goes to SubmitOrderActivity with type "VIDEO" and both
        // counts set to 0.
        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", orderNO, "APP");
        } else {
            startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId).putData(Constant.COURSE_TYPE_KEY, "VIDEO")
                    .putData(Constant.COURSE_NUM, 0).putData(Constant.USE_NUM, 0).putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                    .end());
        }
    }

    /**
     * 评论
     */
    public void feedback() {
        // The checks run in order: a catalog must be loaded, then the course must be bought, then
        // the user must be logged in. Each failed check stops at its own toast or at the login
        // screen.
        if (catalogId < 1) {
            showShortToast("请选择章节后再评价！");
            return;
        }
        if (!isBuy) {
            showShortToast("请购买后再评价！");
        } else {
            // A localUserId equal to USERDEFAULTID means no user is logged in, so the login screen
            // opens instead of FeedBackActivity.
            if (localUserId == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class, bundleHere);
            } else {
                Intent intent = new Intent(this, FeedBackActivity.class);
                intent.putExtra(Constant.COURSEID, courseId);
                intent.putExtra(Constant.CATALOG_ID, catalogId);
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the poster text from the lesson times, for example "<date> 09:30:00" and "<date>
     * 11:00:00" give "<date> 09:30-11:00". substring(0, 5) assumes the time part has at least 5
     * characters. courseDetailToOtherMessage is set only by showDataSuccess, so the share tap does
     * nothing before a completed load.
     */
    public void share() {
        String liveStartTime = "";
        if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
            String[] startTimes = lessonStartTime.split(" ");
            String[] endTimes = lessonEndTime.split(" ");
            String startTime = startTimes[1].substring(0, 5);
            String endTime = endTimes[1].substring(0, 5);
            liveStartTime = startTimes[0] + " " + startTime + "-" + endTime;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 7);
        // The share URL also fills shareImageUrl, and an empty lessonStartTime leaves the poster
        // time as "".
        bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
        bundle.putString("title", courseDetailToOtherMessage.courseName);
        bundle.putString("info", courseDetailToOtherMessage.courseDes);
        bundle.putString("shareImageUrl", courseDetailToOtherMessage.shareUrl);
        bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseImgUrl, "邀请您一起去看直播", courseDetailToOtherMessage.shareUrl, liveStartTime));
        startActivity(H5Activity.class, bundle);
    }

    @Override
    protected void initView() {
        super.initView();

        // Sizes the cover image to DensityUtil's video height before any detail arrives, so the
        // header keeps its height while Glide loads.
        ViewGroup.LayoutParams layoutParams = liveDetailImage.getLayoutParams();
        layoutParams.height = (int) DensityUtil.getVideoHeight(this);
        liveDetailImage.setLayoutParams(layoutParams);

    }


    @Override
    protected void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        // The view must be attached before the detail request below, because the presenter reports
        // back through it.
        presenter.attachView(this,this);
        if (context != null) {
            // Turns the stored int user id into a String and parses it back, so the presenter gets
            // the same int that getInt returned.
            String userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
            presenter.getClassroomLiveDetail(Integer.parseInt(userId), courseId);
        }
        //存储页面统计
        RecordStudyTools.getInstance().savePageCount("3");
    }

    /**
     * 设置Fragment
     */
    private void setFragment(LiveCourseDetailEntity liveCourseDetailEntity) {
        // Only the first call builds the tabs. Later loads keep the existing fragments and their
        // original argument bundle.
        if (!isInit) {
            // The two fragments share this one bundle. It carries the whole detail entity as a
            // Serializable, plus flags that mark the source as a live course.
            Bundle dataBundle = new Bundle();
            dataBundle.putInt(Constant.COURSEID, courseId);
            dataBundle.putInt(Constant.CATALOG_ID, catalogId);
            dataBundle.putBoolean("isLive", true);
            dataBundle.putBoolean("comment", true);
            dataBundle.putString("from", "ClassroomLiveDetailActivity");
            dataBundle.putSerializable("liveDetail", liveCourseDetailEntity);

            initTablayout(dataBundle);
        }

        isInit = true;
    }

    @Override
    public void showDataSuccess(LiveCourseDetailEntity liveCourseDetailEntity) {
        // Only this status check sits inside the try. A null nested object here is printed and
        // skipped, but the same getters run again below without protection.
        try {
            // When a course with status 2 or 3 has not been bought, a pop-up opens whose finish
            // action closes this screen. A buyer can still open such a course.
            if ((liveCourseDetailEntity.getEntity().getStatus() == 2 || liveCourseDetailEntity.getEntity().getStatus() == 3) && !liveCourseDetailEntity.getEntity().getCourseBuyStatus().isBuy()) {
                OffLineCoursePop offLineCoursePop = new OffLineCoursePop(ClassroomLiveDetailV2Activity.this);
                offLineCoursePop.showPopupWindow();
                offLineCoursePop.setOnFinishClickListener(() -> {
                    finish();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds the pager before the catalog fields below are read, which is why the fragment
        // bundle carries the catalog id from before this load.
        setFragment(liveCourseDetailEntity);

        //更改报名按钮状态

        //是否售罄
        status = liveCourseDetailEntity.getEntity().getStatus();
        // The status decides the pay text first: 4 means sold out, 2 or 3 means taken off sale, 5
        // means sale stopped. Only for any other status is the stock checked; for example, a stock
        // of "0" shows the full text and sets isFull. A stock string that is not a number makes
        // parseInt throw.
        if (status == 4) {
            livePay.setText("课程已售罄");
        } else if (status == 2 || status == 3) {
            livePay.setText("课程已下架");
        } else if (status == 5) {
            livePay.setText("课程已停售");
        } else {
            if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getAvailableStock()) && Integer.parseInt(liveCourseDetailEntity.getEntity().getAvailableStock()) <= 0) {
                livePay.setText("名额已满");
                isFull = true;
            }
        }
        //课程图片
        courseImgUrl = liveCourseDetailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge();
        // Glide loads the same large URL that was just stored for the poster.
        Glide.with(this).load(liveCourseDetailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge()).into(liveDetailImage);

        //授课教师名字

        if (liveCourseDetailEntity.getEntity().getLiveCourseCatalog() != null
                && liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial() != null) {
            String teacherName = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial().getTeacher();
        }
        //助教
        if (liveCourseDetailEntity.getEntity().getLiveCourseCatalog() != null
                && liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial() != null
                && liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant() != null
                && !liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant().isEmpty()) {

        }
        //剩余名额
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getAvailableStock())) {
            int num = Integer.parseInt(liveCourseDetailEntity.getEntity().getAvailableStock());

        }
        //课程内定位的章节

        if (liveCourseDetailEntity.getEntity().getLiveCourseCatalog() != null) {
            // The catalog id is stored both as text and as an int. catalogId is what feedback, the
            // fragments and every study record use.
            liveCatalogId = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getId() + "";
            catalogId = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getId();
            lessonStartTime = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getLessonStartTime();
            lessonEndTime = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getLessonEndTime();
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                String[] startTimes = lessonStartTime.split(" ");
                String[] endTimes = lessonEndTime.split(" ");
                String[] downLoadData = startTimes[0].split("-");
                String[] data = endTimes[0].split("-");
                String[] time1 = startTimes[1].split(":");
                String[] time2 = endTimes[1].split(":");
                String times = data[1] + "月" + data[2] + "日  " + time1[0] + ":" + time1[1] + "-" + time2[0] + ":" + time2[1];
            }
            int livePlayState = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getLivePlayState();
            if (livePlayState == 1 || livePlayState == 2) {
            } else if (livePlayState == 3) {
                int replay = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getReplay();
            }
        }
        //是否报名
        isBuy = liveCourseDetailEntity.getEntity().getCourseBuyStatus().isBuy();
        webUrl = liveCourseDetailEntity.getCustomerUrl().getContext();
        isPhoneCall = liveCourseDetailEntity.getCustomerType();
        // A buyer no longer needs the buy, invite-to-buy and pay buttons, so they are hidden. They
        // are never shown again here, even if a later load reports the course as not bought.
        if (isBuy) {
            liveAdvisoryBuy.setVisibility(View.GONE);
            classInviteBuy.setVisibility(View.GONE);
            livePay.setVisibility(View.GONE);
            // On the first purchased load, page 1 and tab 1 are both selected, so the pager and
            // the tab strip show the outline together.
            if (setOnce) {
                liveDetailViewpager.setCurrentItem(1);
                liveDetailTablayout.setCurrentTab(1);
            }
            setOnce = false;
        }
        realPrice = liveCourseDetailEntity.getEntity().getRealPrice();
        // A new share object is made on every load. courseDes stays null when the summary is
        // empty, and Html.fromHtml otherwise turns the summary's markup into plain text.
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = liveCourseDetailEntity.getShareUrl();
        courseDetailToOtherMessage.courseName = liveCourseDetailEntity.getEntity().getCourseName();
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getSummary())) {
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(liveCourseDetailEntity.getEntity().getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = liveCourseDetailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge();
    }

    private void initTablayout(Bundle bundle) {
        // There are three tab titles but only two pages. The third tab reuses page 0 and scrolls
        // its list to row 1.
        final List<String> tabs = new ArrayList<>();
        tabs.add("详情");
        tabs.add("大纲");
        tabs.add("评论");

        ClassroomLiveCatalogV2Fragment catalogV2Fragment = new ClassroomLiveCatalogV2Fragment();
        catalogV2Fragment.setArguments(bundle);
        ClassIntroductionFragment introductionFragment = new ClassIntroductionFragment();
        introductionFragment.setArguments(bundle);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(introductionFragment);//详情
        fragments.add(catalogV2Fragment);//大纲
        // A limit equal to the page count keeps both fragments alive, so introductionFragment's
        // list stays usable for the tab and scroll listeners.
        liveDetailViewpager.setOffscreenPageLimit(fragments.size());
        liveDetailViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        liveDetailTablayout.setTabTitle(tabs.toArray(new String[]{}));//下划线
        liveDetailTablayout.setOnTabClickListener(new CourseTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) introductionFragment.courseDetailListView.getLayoutManager();
                // The list's scroll is stopped and isScrolling cleared before the programmatic
                // scroll. Without this, onScrolled would feed the scroll back into the tab
                // highlight.
                introductionFragment.courseDetailListView.stopScroll();
                isScrolling = false;
                switch (position) {
                    case 0://详情
                        liveDetailViewpager.setCurrentItem(0);
                        layoutManager.scrollToPositionWithOffset(0, 0);
                        layoutManager.setStackFromEnd(false);
                        // Each tab collapses the app bar, so the chosen content starts right under
                        // the tab strip.
                        appBarLayout.setExpanded(false);
                        break;
                    case 1://大纲
                        liveDetailViewpager.setCurrentItem(1);
                        appBarLayout.setExpanded(false);
                        break;
                    case 2://评论
                        liveDetailViewpager.setCurrentItem(0);
                        // Brings row 1 of the introduction list to the top with no offset, so the
                        // third tab shows the list from that row.
                        layoutManager.scrollToPositionWithOffset(1, 0);
                        layoutManager.setStackFromEnd(false);
                        appBarLayout.setExpanded(false);
                        break;
                }
            }
        });

        introductionFragment.courseDetailListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only SCROLL_STATE_DRAGGING starts tab syncing. Settling after a fling keeps
                // whatever flag the drag left.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScrolling) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Row 0 highlights tab 0, and any later row n highlights tab n+1. For example,
                    // row 1 highlights tab 2, the third title.
                    adapterNowPos = layoutManager.findFirstVisibleItemPosition();
                    if (adapterNowPos == 0) {
                        liveDetailTablayout.setCurrentTab(adapterNowPos);
                    } else {
                        liveDetailTablayout.setCurrentTab(adapterNowPos + 1);
                    }
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message msg) {
        // EventBus delivers every posted Message to both this method and updateRecordDuration.
        // This one acts only on what 1104.
        if (msg.what == 1104) {
            isBuy = true;
        }
    }

    @Override
    public void showDataError(String message) {
        // A message equal to the logout string resource opens the logout dialog instead of a
        // toast.
        if (getResources().getString(R.string.logout).equals(message)) {
            showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        // Each call makes a new presenter and stores it in the field that initData and onRestart
        // use.
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public void showBuyFeeResult() {
        showShortToast("报名成功");
        // Only the flag changes here. The buy buttons are hidden on the next showDataSuccess.
        isBuy = true;
    }


    /**
     * Duration from the play record, passed to the local replay player. A play info without a
     * record keeps the previous value.
     */
    private int duration;


    /**
     * Seconds counted by timeRunnable since the last start. Every start path resets it to 0.
     */
    private int times;

    //计时
    private Handler timeHandler = new Handler();
    /**
     * Adds one and reposts itself every 1000 ms, so it runs until a removeCallbacks or onDestroy
     * clears it. For example, 90 reposts leave times at 90.
     */
    Runnable timeRunnable = new Runnable() {

        @Override

        public void run() {

            times++;

            Log.i(LIVE_TAG, "tick times=" + times);

            timeHandler.postDelayed(this, 1000);// 1秒执行一次

        }

    };

    //定时提交消费时长
    private Handler sendHandler = new Handler();
    /**
     * The send period comes from Address.INTERVAL_SEND_RECORD, and sendRunnable reposts itself at
     * this interval.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    /**
     * On each tick it saves a flow record with the current count as both duration and position.
     * Unlike the stop paths, it applies no 30-second check.
     */
    Runnable sendRunnable = new Runnable() {

        @Override
        public void run() {
            Log.i(LIVE_TAG, "sendRecord：times=" + times);
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                    String.valueOf(times), "LIVE", Constant.FINISH_YES,
                    String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);

        }

    };

    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity playCodeInfoEntity) {
        // Only livePlayState 1 and 3 lead anywhere. State 3 also needs replay equal to 1, and any
        // other combination does nothing.
        int livePlayState = playCodeInfoEntity.getEntity().getLivePlayState();
        String materialTypeKey = playCodeInfoEntity.getEntity().getMaterialTypeKey();
        int replay = playCodeInfoEntity.getEntity().getReplay();
        // getMaterial() is dereferenced without a null check, so the play info must always carry a
        // material.
        materialId = playCodeInfoEntity.getEntity().getMaterial().getId();
        if (playCodeInfoEntity.getEntity().getCoursePlayRecord() != null) {
            duration = playCodeInfoEntity.getEntity().getCoursePlayRecord().getDuration();
        }
        String contactName = playCodeInfoEntity.getEntity().getMaterial().getStudentCode();
        if (livePlayState == 1 || livePlayState == 3) {
            // On a mobile network with the Wi-Fi-only preference on, a confirm dialog asks first.
            // Its positive action runs the same routing as the branch below, and the negative
            // action does nothing.
            if (NetWorkUtils.isMobileByType(this) && PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
                UsualDialog usualDialog = new UsualDialog();
                usualDialog.setMessage("您正在使用移动网络，是否继续观看？");
                usualDialog.setOnNegativeClickListener("取消", () -> {
                });
                usualDialog.setPositiveColor(R.color.main_color);
                usualDialog.setOnPositiveClickListener("继续观看", () -> {
                    // 直播回放
                    if (livePlayState == 3 && replay == 1) {
                        // A "VIDEO" replay opens LocalVideoPlayActivity with the back code and the
                        // stored duration. A "LIVE" replay opens WebPlaybackActivity, but only
                        // when the player URL is non-empty.
                        if ("VIDEO".equals(materialTypeKey)) {//96K直播

                            String courseName = playCodeInfoEntity.getEntity().getCatalogName();
                            String videoCode = playCodeInfoEntity.getEntity().getBackCode();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.COURSE_NAME, courseName);
                            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, videoCode);
                            bundle.putBoolean("isLiveBack", true);
                            bundle.putInt("duration", duration);
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", courseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId", playCodeInfoEntity.getEntity().getId());
                            startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            // Both runnables are removed before being posted again, so a second
                            // start never leaves two timers counting at once.
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            Log.i(LIVE_TAG, "liveBack96kWatch start");
                        } else if ("LIVE".equals(materialTypeKey)) {//第三方直播
                            String webUrl = playCodeInfoEntity.getPlayer();
                            if (!TextUtils.isEmpty(webUrl)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", webUrl);
                                bundle.putString("title", "在线回放");
                                bundle.putInt("materialId", materialId);
                                bundle.putInt("packCourseId", courseId);
                                bundle.putInt("courseId", courseId);
                                bundle.putInt("catalogId", playCodeInfoEntity.getEntity().getId());
                                startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                                times = 0;
                                timeHandler.removeCallbacks(timeRunnable);
                                sendHandler.removeCallbacks(sendRunnable);
                                timeHandler.postDelayed(timeRunnable, 1000);
                                sendHandler.postDelayed(sendRunnable, sendInterval);
                                Log.i(LIVE_TAG, "liveBackWebWatch start");
                            }
                        }
                    } else if (livePlayState == 1) {
                        // The "CC" play type passes the student URL and code to ParseMsgUtil,
                        // using "Android用户" when no user name is stored. The loading view shows
                        // until the callback reports success or failure.
                        if ("CC".equals(playCodeInfoEntity.getEntity().getMaterial().getPlayType())) {
                            String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                            ParseMsgUtil.parseUrl(this, playCodeInfoEntity.getEntity().getMaterial().getStudentUrl(), playCodeInfoEntity.getEntity().getMaterial().getStudentCode(),
                                    TextUtils.isEmpty(userName) ? "Android用户" : userName
                                    , new ParseMsgUtil.ParseCallBack() {

                                        @Override
                                        public void onStart() {
                                            showLoadingView();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            showContentView();
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            showContentView();
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else {
                            // Every other play type enters the room through open3TRoom with the
                            // tlive parameters, once permissions are granted.
                            open3TRoom(playCodeInfoEntity.getEntity().getTliveParams().getRoomId(),
                                    playCodeInfoEntity.getEntity().getTliveParams().getUserId(),
                                    playCodeInfoEntity.getEntity().getTliveParams().getExpiresIn(),
                                    playCodeInfoEntity.getEntity().getTliveParams().getSafeKey(),
                                    playCodeInfoEntity.getEntity().getTliveParams().getTimeStamp(), 0L);

                        }
                    }
                });
                usualDialog.show(getSupportFragmentManager(), "UsualDialog");
            } else {
                // 直播回放
                if (livePlayState == 3 && replay == 1) {
                    if ("VIDEO".equals(materialTypeKey)) {//96K直播
                        String courseName = playCodeInfoEntity.getEntity().getCatalogName();
                        String videoCode = playCodeInfoEntity.getEntity().getBackCode();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, courseName);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, videoCode);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", duration);
                        bundle.putInt("materialId", materialId);
                        bundle.putInt("packCourseId", courseId);
                        bundle.putInt("courseId", courseId);
                        bundle.putInt("catalogId", playCodeInfoEntity.getEntity().getId());
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        // The replay timer starts here at launch. onActivityResult with
                        // LIVE_BACK_REQUEST_CODE stops it.
                        times = 0;
                        timeHandler.removeCallbacks(timeRunnable);
                        sendHandler.removeCallbacks(sendRunnable);
                        timeHandler.postDelayed(timeRunnable, 1000);
                        sendHandler.postDelayed(sendRunnable, sendInterval);
                        Log.i(LIVE_TAG, "liveBack96kWatch start");
                    } else if ("LIVE".equals(materialTypeKey)) {//第三方直播
                        String webUrl = playCodeInfoEntity.getPlayer();
                        if (!TextUtils.isEmpty(webUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", webUrl);
                            bundle.putString("title", "在线回放");
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", courseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId", playCodeInfoEntity.getEntity().getId());
                            startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            Log.i(LIVE_TAG, "liveBackWebWatch start");
                        }
                    }
                } else if (livePlayState == 1) {
                    // Same "CC" handling as in the dialog branch, with the same fallback display
                    // name.
                    if ("CC".equals(playCodeInfoEntity.getEntity().getMaterial().getPlayType())) {
                        String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        ParseMsgUtil.parseUrl(this, playCodeInfoEntity.getEntity().getMaterial().getStudentUrl(), playCodeInfoEntity.getEntity().getMaterial().getStudentCode(),
                                TextUtils.isEmpty(userName) ? "Android用户" : userName
                                , new ParseMsgUtil.ParseCallBack() {

                                    @Override
                                    public void onStart() {
                                        showLoadingView();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        showContentView();
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        showContentView();
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        open3TRoom(playCodeInfoEntity.getEntity().getTliveParams().getRoomId(),
                                playCodeInfoEntity.getEntity().getTliveParams().getUserId(),
                                playCodeInfoEntity.getEntity().getTliveParams().getExpiresIn(),
                                playCodeInfoEntity.getEntity().getTliveParams().getSafeKey(),
                                playCodeInfoEntity.getEntity().getTliveParams().getTimeStamp(), 0L);
                    }
                }
            }
        }
    }


    /**
     * 在线直播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(LiveResultEvent event) {
        // On start, the counter and timers restart and the interval listener is removed before
        // being added, so it is registered once. The item and the record are inserted before the
        // update engine starts, so the engine has rows to update.
        if (event.isStart()) {
            //直播开始
            times = 0;
            //计时
            timeHandler.removeCallbacks(timeRunnable);
            //提交消费时长定时器
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
            Log.i(LIVE_TAG, "liveWatch start");
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId, "LIVE", 1, materialId, 1);
            StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId, "LIVE", 1, 1, 1);
            StudyRecordHelper.getHelper().startUpdateEngine();
        } else {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch stop_" + times + "s");
            // On stop, a final flow record is saved only when at least 30 seconds were counted.
            // For example, 25 seconds skips RecordStudyTools, but StudyRecordHelper is still
            // updated with flag 2 and posted.
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES,
                        String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：" + "times=" + times + "_" + "playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        }
    }


    /**
     * 直播回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK. A different result code leaves the timers as they are.
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES,
                        String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：" + "times=" + times + "_" + "playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
            int watchTime = 0;
            if (data != null) {
                watchTime = data.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().updateItem(times, 1);
                StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 1);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
            }
            // With watchTime 45 and times 40, the record is saved with duration 40 and position
            // 45. With watchTime 10 and times 40, the fallback saves 40 for both. With both below
            // 30, nothing is saved.
            if (watchTime >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES,
                        String.valueOf(courseId), String.valueOf(materialId), String.valueOf(watchTime));
                Log.i(LIVE_TAG, "sendRecord：" + "times=" + times + "_" + "playerPosition=" + times);
            } else {
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                            String.valueOf(times), "LIVE", Constant.FINISH_YES,
                            String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                    Log.i(LIVE_TAG, "sendRecord：" + "times=" + times + "_" + "playerPosition=" + times);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so neither runnable fires after the
        // activity is gone.
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        // Clears all interval listeners on the shared helper and stops its engine, not only the
        // ones this screen added.
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
    }

    /**
     * One fixed instance, so the remove-then-add calls find the same object and never register it
     * twice. On each engine interval it writes the current count with flag 1, the in-progress
     * value the stop paths replace with 2.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, 1);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 1);
        }
    };

    /**
     * 更新学习记录信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message event) {
        // Acts only on messages whose obj equals "StudyPlayRecord", and takes arg1 as the player
        // position.
        if ("StudyPlayRecord".equals(event.obj)) {
            int playerPosition = (int) event.arg1;
            // Saves only for a logged-in user id of at least 1, a loaded course and catalog, and a
            // position of at least 30. For example, a position of 29 saves nothing.
            if (PreferencesUtils.getInt(context, Constant.USERIDKEY) >= 1
                    && courseId >= 1
                    && catalogId >= 1
                    && playerPosition >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES,
                        String.valueOf(courseId), String.valueOf(materialId), String.valueOf(playerPosition));
                Log.i(LIVE_TAG, "sendRecord：" + "times=" + times + "_" + "playerPosition=" + playerPosition);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the detail on return, so the purchase state and buttons catch up after an order.
        // isInit keeps the pager from being rebuilt, and setOnce keeps the tab from jumping again.
        presenter.getClassroomLiveDetail(PreferencesUtils.getInt(context, Constant.USERIDKEY), courseId);
    }

    public void openAdvisory() {
        // An empty webUrl, including before any load, only shows a toast. isPhoneCall is set in
        // the same showDataSuccess step as webUrl.
        if (!TextUtils.isEmpty(webUrl)) {
            if (isPhoneCall.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", webUrl);
                startActivity(AdvisoryActivity.class, bundle);
            } else {
                // ACTION_DIAL only fills the dialer with the number from webUrl and leaves placing
                // the call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //打开拨号界面
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }

    /**
     * Binds the bottom bar and the header buttons. liveComment runs the feedback checks, and both
     * advisory buttons share openAdvisory.
     */
    @OnClick({R.id.liveDetailBack, R.id.liveDetailShare, R.id.liveComment, R.id.liveAdvisoryBuy, R.id.liveAdvisory, R.id.classInviteBuy, R.id.classInvite, R.id.livePay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liveDetailBack:
                //返回
                finish();
                break;
            case R.id.liveDetailShare:
                //分享
                if (null == courseDetailToOtherMessage) return;
                share();
                break;
            case R.id.liveComment:
                //评论
                feedback();
                break;
            case R.id.liveAdvisoryBuy:
                openAdvisory();
                //在线咨询
                break;
            case R.id.liveAdvisory:
                //在线咨询
                openAdvisory();
                break;
            case R.id.classInviteBuy:
            case R.id.classInvite:
                //邀请
                if (null == courseDetailToOtherMessage) return;
                // Builds the same poster time text as share(), so it has the same need for a space
                // in both lesson times.
                String liveStartTime = "";
                if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                    String[] startTimes = lessonStartTime.split(" ");
                    String[] endTimes = lessonEndTime.split(" ");
                    String startTime = startTimes[1].substring(0, 5);
                    String endTime = endTimes[1].substring(0, 5);
                    liveStartTime = startTimes[0] + " " + startTime + "-" + endTime;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 7);
                bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
                bundle.putString("title", courseDetailToOtherMessage.courseName);
                bundle.putString("info", courseDetailToOtherMessage.courseDes);
                bundle.putString("shareImageUrl", courseDetailToOtherMessage.shareUrl);
                bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseImgUrl, "邀请您一起去看直播", courseDetailToOtherMessage.shareUrl, liveStartTime));
                startActivity(H5Activity.class, bundle);
                break;
            case R.id.livePay:
                // The status checks repeat the order used for the pay text in showDataSuccess.
                // Only after them come the stock check and then the login check.
                if (status == 2 || status == 3) {
                    Toast.makeText(this, "课程已下架", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (status == 4) {
                    Toast.makeText(this, "课程已售罄", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (status == 5) {
                    Toast.makeText(this, "课程已停售", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isFull) {
                    ToastUtil.show("名额已满，请关注其它", Toast.LENGTH_SHORT);
                } else {
                    // A stored user id below 1 opens LoginActivity with TO_LOGIN_TYPE 2 instead of
                    // enrolling.
                    if (PreferencesUtils.getInt(context, Constant.USERIDKEY) < 1) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                        startActivity(intent);
                    } else {
                        applyCourse();
                    }
                }
                break;
        }

    }

    /**
     * 申请权限后进入3T互动直播间
     */
    private void open3TRoom(String lessonLiveRoomId, String lessonUserId, String expiresIn, String safeKey, String timeStamp, long reserved) {

        // RxPermissions emits one combined Boolean for the four permissions, true only when all of
        // them are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA
                        , Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean agress) throws Exception {
                        if (agress) {//权限被允许后

                            // The room callbacks are registered on the shared RoomManager before
                            // the arguments are checked. onRoomSuccess starts timing the same way
                            // onLiveResult does, and onRoomExit runs the same 30-second stop path.
                            RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                @Override
                                public PopupWindow showShareWindow(Activity activity, String title, String info, String url, String picUrl, String scale, String platform) {
                                    // Returns null, so the room gets no share window from this
                                    // screen.
                                    return null;
                                }

                                @Override
                                public void onRoomError(int errorCode) {
                                    Toast.makeText(context, "进入直播间失败-" + errorCode, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRoomSuccess(String playCode) {
                                    times = 0;
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    timeHandler.postDelayed(timeRunnable, 1000);
                                    sendHandler.postDelayed(sendRunnable, sendInterval);
                                    Log.i(LIVE_TAG, "liveWatch start");
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId, "LIVE", 1, materialId, 1);
                                    StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId, "LIVE", 1, 1, 1);
                                    StudyRecordHelper.getHelper().startUpdateEngine();
                                }

                                @Override
                                public void onRoomExit(String exitRoomCode) {
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
                                    if (times >= 30) {
                                        RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                                                String.valueOf(times), "LIVE", Constant.FINISH_YES,
                                                String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                                        Log.i(LIVE_TAG, "sendRecord：" + "times=" + times + "_" + "playerPosition=" + times);
                                    }
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().updateItem(times, 2);
                                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
                                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                                }
                            });

                            // Room id, user id and expiresIn must be non-empty, each failing with
                            // its own toast. safeKey and timeStamp are passed on without a check.
                            if (TextUtils.isEmpty(lessonLiveRoomId)) {
                                Toast.makeText(context, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(lessonUserId)) {
                                Toast.makeText(context, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                return;

                            }
                            // The stop happens when expiresIn is empty, which also covers all three
                            // being empty. If expiresIn is not a number, the parseInt below throws.
                            if (TextUtils.isEmpty(expiresIn)) {
                                Toast.makeText(context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;


                            }
                            // expiresIn is passed as a parsed int. The room id and user id go
                            // through as they arrived.
                            Intent intent = JoinEducationActivity.createIntent(ClassroomLiveDetailV2Activity.this
                                    , lessonUserId
                                    , safeKey
                                    , timeStamp
                                    , Integer.parseInt(expiresIn)
                                    , lessonLiveRoomId);
                            startActivity(intent);
                        } else {//权限被拒绝
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that holds liveDetailContent, the view injectTarget returns.
        return R.layout.activity_classroom_live_detail_layout_v2;
    }

    @Override
    protected void reloadActivity() {
    }

}
