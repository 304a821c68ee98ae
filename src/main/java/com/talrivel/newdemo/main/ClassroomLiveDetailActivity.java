/*
 * Shows one live-classroom course: initData asks the presenter for the course detail, and
 * showDataSuccess fills the header, the price and stock area, the latest live lesson and the join
 * button. showDataSuccess also builds the tab fragments once and caches the status, buy state,
 * catalog ids, price, consult target and share data that the click handlers read later. Tapping
 * join asks the presenter for a play code, and onPlayCodeSuccess then opens a replay player, a web
 * replay, a parsed "CC" link or a room through open3TRoom, sometimes after a mobile-network
 * prompt. Whenever a playback screen opens, a one-second Handler counter in liveTime starts;
 * activity results, LiveResultEvent, room callbacks and onDestroy stop it. onRestart requests the
 * detail again so the buy state can refresh.
 */
package com.talrivel.newdemo.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.ccsskt.example.util.ParseMsgUtil;
import com.bokecc.room.ui.utils.LiveResultEvent;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetia.educationroom.Interface.RoomErrorInterface;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.ixdetia.educationroom.RoomManager;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.AdvisoryActivity;
import com.talrivel.newdemo.activity.FeedBackActivity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.SubmitOrderActivity;
import com.talrivel.newdemo.activity.WebBrowserActivity;
import com.talrivel.newdemo.adapter.CourseDetailViewPagerAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.LiveCourseDetailContract;
import com.talrivel.newdemo.course96k.LocalVideoPlayActivity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.entity.PlayCodeInfoEntity;
import com.talrivel.newdemo.presenter.LiveCourseDetailPresenter;
import com.talrivel.newdemo.util.AppBarStateChangeListener;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.NetWorkUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RecordStudyTools;
import com.talrivel.newdemo.util.ToastUtil;
import com.talrivel.newdemo.widget.BottomDialog;
import com.talrivel.newdemo.widget.OffLineCoursePop;
import com.talrivel.newdemo.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课堂直播详情
 */

public class ClassroomLiveDetailActivity extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity>
        implements LiveCourseDetailContract.View {


    /**
     * ButterKnife binds these views from the layout returned by getLayoutId. Some names differ
     * from what they show: titleName shows the live catalog name, titleCourseName is the course
     * name in the collapsed toolbar, and tvBuyCount shows the latest assistant.
     */
    @BindView(R.id.tv_title)
    TextView titleName;
    @BindView(R.id.title_name)
    TextView titleCourseName;
    @BindView(R.id.title)
    TextView titleHead;
    @BindView(R.id.back)
    Toolbar back;
    @BindView(R.id.live_detail_image)
    ImageView liveDetailImage;
    @BindView(R.id.live_detail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    @BindView(R.id.live_detail_viewpager)
    ViewPager courseDetailViewpager;
    @BindView(R.id.class_RMB_tv)
    TextView classRMBTv;
    @BindView(R.id.class_price_tv)
    TextView classPriceTv;
    @BindView(R.id.class_buy_now_tv)
    TextView classBuyNowTv;
    /**
     * Only one of classBuyLayout and classUnbuyLayout is visible at a time. showDataSuccess,
     * updateList and showBuyFeeResult each switch them from isBuy.
     */
    @BindView(R.id.class_buy_layout)
    RadioGroup classBuyLayout;
    @BindView(R.id.class_unbuy_layout)
    LinearLayout classUnbuyLayout;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_student_count)
    TextView tvStudentCount;
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;
    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;
    @BindView(R.id.classroom_appBarLayout)
    AppBarLayout classroomAppBarLayout;
    //标题
    private List titleNameList;
    /**
     * initTablayout fills both lists and passes them to CourseDetailViewPagerAdapter together.
     */
    private List fmList;
    /**
     * The three fragments are created together in initTablayout, and each gets the same argument
     * Bundle.
     */
    private ClassroomLiveDetailFragment descFrg;
    private ClassroomLiveCatalogFragment catalogFrg;
    private ClassroomLiveFeedbackFragment feedbackFrg;

    /**
     * courseId comes from the intent extra "courseId" and is 0 when the extra is missing.
     * catalogId stays 0 until a loaded detail has a live catalog, and feedback refuses values
     * below 1.
     */
    public int courseId;
    public int catalogId = 0;

    /**
     * getPresenter creates this instance and initData attaches this view to it; the join button
     * and onRestart send their requests through it.
     */
    public LiveCourseDetailPresenter presenter;
    /**
     * Set from the server in showDataSuccess, and set to true locally by updateList and
     * showBuyFeeResult. It gates both the join button and feedback.
     */
    boolean isBuy = false;


    /**
     * Used only in onRestart to format the time elapsed since onPause.
     */
    SimpleDateFormat format = new SimpleDateFormat("ss");


    /**
     * Built at the end of every showDataSuccess; share() does nothing while this is still null,
     * that is, before the first load.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    //价格
    private double realPrice;
    /**
     * isPhoneCall and webUrl come from the detail's customer URL. When isPhoneCall is "1",
     * openAdvisory opens webUrl in a browser screen; for any other value it dials webUrl as a
     * phone number.
     */
    private String isPhoneCall;
    private String webUrl;
    private String phoneNumber;
    /**
     * startTime is stamped in onPause and endTime in onRestart.
     */
    private long startTime;
    private long endTime;
    /**
     * Becomes true after the first setFragment, so later reloads never rebuild the tabs.
     */
    private boolean isInit;
    /**
     * Course status from the detail. The buy click handler and showDataSuccess treat 4 as sold out
     * and 5 as stopped.
     */
    private int status;
    /**
     * The catalogId as text, sent to getVideoPlayCode. It stays empty when the detail has no live
     * catalog.
     */
    private String liveCatalogId = "";
    /**
     * Set only when the stock string is empty or zero; the buy click then stops with a toast.
     */
    private boolean isFull;//名额满了
    private int materialId;//当前直播素材ID
    private int duration;//回放直播观看时长

    /**
     * onActivityResult compares against these codes to decide when to stop the liveTime counter.
     */
    private int LIVE_REQUEST_CODE = 100;//进入直播请求码
    private int LIVE_BACK_REQUEST_CODE = 200;//进入直播回放请求码
    /**
     * The Handler is created with the activity, so the runnable runs on the main thread.
     */
    private Handler liveHandler = new Handler();
    private int liveTime;
    /**
     * Each run adds one to liveTime and posts itself again one second later, so the counter keeps
     * running until removeCallbacks is called. Starting at 0, after five runs liveTime is 5, about
     * five seconds after the first post.
     */
    Runnable liveRunnable = new Runnable() {
        @Override
        public void run() {
            liveTime++;
            Log.i("wtf", "liveTime：run - " + liveTime);
            liveHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_live_detail_layout;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar becomes fully transparent, which is why initView pushes the toolbar down
        // by the status bar height.
        setStatusBarFullTransparent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id is re-read on every resume, so a login finished in another screen is seen by
        // the join and feedback checks, which compare it with Constant.USERDEFAULTID.
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }

    public void login() {
        startActivity(LoginActivity.class, bundleHere);
    }

    /*******************************************
     * 事件点击
     ***********************************************/
    @OnClick({R.id.back, R.id.class_buy_share, R.id.class_buy_consult, R.id.class_unbuy_consult,
            R.id.tv_joinBtn, R.id.class_go_buy_layout, R.id.class_feedback})
    public void onViewClicked(View view) {
        // The share, consult and feedback ids go to their own methods. Both consult buttons, for
        // bought and not bought, share openAdvisory.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.class_buy_share:
                share();
                break;
            case R.id.class_unbuy_consult:
            case R.id.class_buy_consult:
                openAdvisory();
                break;
            case R.id.class_feedback:
                feedback();
                break;
            case R.id.tv_joinBtn:
                // Checks run in this order: not logged in opens login, not bought shows a toast,
                // and otherwise the play code is requested. courseId is both the first and third
                // argument, and liveCatalogId is empty when there is no live lesson. The result
                // arrives in onPlayCodeSuccess.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    if (!isBuy) {
                        showShortToast("请先报名购买");
                        return;
                    }
                    presenter.getVideoPlayCode("" + courseId, liveCatalogId, "" + courseId, "0");
                }
                break;
            case R.id.class_go_buy_layout:   //立即购买
                // The buy checks run in order: sold out (4), stopped (5), quota full, then login.
                // Unlike the join branch, this one reads the user id from preferences; any id
                // below 1 opens login with TO_LOGIN_TYPE 2.
                if (status == 4) {   //已售罄
                    ToastUtil.show("课程已售罄", Toast.LENGTH_SHORT);
                    return;
                }
                if (status == 5) {   //已停售
                    ToastUtil.show("课程已停售", Toast.LENGTH_SHORT);
                    return;
                }
                if (isFull) {//报名名额已满
                    ToastUtil.show("名额已满，请关注其它", Toast.LENGTH_SHORT);
                    return;
                }
                if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1) {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    intent1.putExtra(Constant.TO_LOGIN_TYPE, 2);//报名返回登录
                    startActivity(intent1);
                } else {
                    applyCourse();
                }
                break;
        }
    }


    /**
     * The presenter contract requires this method; it has no body here.
     */
    @Override
    public void applyResult() {
    }

    public void applyCourse() {
        // The order comment joins the course id, the order type constant and "1" with dashes: for
        // course 57 it is "57-" + ORDER_COURSE + "-1". Only a price of exactly 0 creates a free
        // order; any other price opens SubmitOrderActivity with course type "VIDEO" and both
        // counts set to 0.
        String comment = courseId + "-" + Constant.ORDER_COURSE + "-" + "1";
        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", comment, "APP");
        } else {
            startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                    .putData(Constant.COURSEID, courseId)
                    .putData(Constant.COURSE_TYPE_KEY, "VIDEO")
                    .putData(Constant.COURSE_NUM, 0)
                    .putData(Constant.USE_NUM, 0)
                    .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                    .end());
        }
    }

    //意见反馈
    public void feedback() {

        // Checks run in this order: a catalog exists, the course is bought, then the user is
        // logged in. The first check fails whenever the loaded detail had no live catalog, because
        // catalogId is then left at 0.
        if (catalogId < 1) {
            showShortToast("请选择章节后再评价！");
            return;
        }
        if (!isBuy) {
            showShortToast("请购买后再评价！");
            return;
        }

        if (localUserId == com.talrivel.newdemo.util.Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
        } else {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra(com.talrivel.newdemo.util.Constant.COURSEID, courseId);
            intent.putExtra(Constant.CATALOG_ID, catalogId);
            startActivity(intent);
        }
    }

    public void share() {

        // The share dialog uses the URL, name, plain-text summary and large image URL saved by the
        // last showDataSuccess.
        if (courseDetailToOtherMessage != null) {
            BottomDialog bottomDialog = new BottomDialog(courseDetailToOtherMessage.shareUrl,
                    courseDetailToOtherMessage.courseName,
                    courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
            bottomDialog.show(ClassroomLiveDetailActivity.this, 0);
        }

    }

    /*******************************************
     * 页面数据加载
     ***********************************************/

    @Override
    protected void initView() {
        super.initView();
        // The cast requires the toolbar's parent to be a CollapsingToolbarLayout; any other parent
        // throws ClassCastException here.
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) back.getLayoutParams();
        //利用LayoutParams设置控件的Margin属性
        lp.setMargins(0, getStatusBarHeight(), 0, 0);
        back.setLayoutParams(lp);

        // The course name shows in the compact title only when the bar is fully collapsed; it is
        // hidden both when expanded and in between.
        classroomAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    titleCourseName.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    titleCourseName.setVisibility(View.VISIBLE);
                } else {
                    titleCourseName.setVisibility(View.GONE);
                }
            }

        });
    }


    @Override
    protected void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        // The view is attached before the first request so the presenter has a target for its
        // callbacks.
        presenter.attachView(this, this);
        if (mContext != null) {
            // The stored int id is turned into text and parsed back, so the request gets the same
            // int that preferences returned.
            String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
            presenter.getClassroomLiveDetail(Integer.parseInt(userId), courseId);
        }
        RecordStudyTools.getInstance().savePageCount("3");
    }

    private void setFragment(LiveCourseDetailEntity entity) {
        // The Bundle carries the catalogId value at this moment. On the first load that is 0,
        // because showDataSuccess assigns catalogId only after calling setFragment.
        if (!isInit) {
            Bundle mBundle = new Bundle();
            mBundle.putInt(Constant.COURSEID, courseId);
            mBundle.putInt(Constant.CATALOG_ID, catalogId);
            mBundle.putBoolean("isLive", true);
            mBundle.putString("from", "ClassroomLiveDetailActivity");
            mBundle.putSerializable("liveDetail", entity);

            initTablayout(mBundle);

        }
        isInit = true;
    }

    @Override
    public void showDataSuccess(LiveCourseDetailEntity entity) {
        // A status of 2 or 3 on a course that is not bought shows OffLineCoursePop, and its finish
        // button closes this activity. Any exception inside this block is printed, and the rest of
        // the method still runs.
        try {
            if (entity.getEntity().getStatus() == 2 || entity.getEntity().getStatus() == 3) {
                if (!entity.getEntity().getCourseBuyStatus().isBuy()) {
                    OffLineCoursePop offLineCoursePop = new OffLineCoursePop(ClassroomLiveDetailActivity.this);
                    offLineCoursePop.showPopupWindow();
                    offLineCoursePop.setOnFinishClickListener(() -> {
                        finish();
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setFragment(entity);
        status = entity.getEntity().getStatus();
        // The real price is shown first. Sold out, stopped or no stock then replace it with a
        // label and hide the currency sign and buy text.
        classPriceTv.setText(String.valueOf(entity.getEntity().getRealPrice()));

        if (status == 4) {//已售罄
            classRMBTv.setVisibility(View.GONE);
            classBuyNowTv.setVisibility(View.GONE);
            classPriceTv.setText("课程已售罄");
        } else if (status == 5) {//已停售
            classRMBTv.setVisibility(View.GONE);
            classBuyNowTv.setVisibility(View.GONE);
            classPriceTv.setText("课程已停售");
        } else if (TextUtils.isEmpty(entity.getEntity().getAvailableStock()) || Integer.parseInt(entity.getEntity().getAvailableStock()) == 0) {
            Log.i("wtf", "getAvailableStock：" + entity.getEntity().getAvailableStock());
            classRMBTv.setVisibility(View.GONE);
            classBuyNowTv.setVisibility(View.GONE);
            classPriceTv.setText("名额已满");
            isFull = true;
        }
        titleCourseName.setText(entity.getEntity().getCourseName());
        titleHead.setText(entity.getEntity().getCourseName());
        Glide.with(this).load(entity.getEntity().getImageMap().getMobileUrlMap().getLarge()).into(liveDetailImage);
        // Each link of the catalog, material and teacher chain is checked so that a missing part
        // shows the "none" label instead of throwing.
        if (entity.getEntity().getLiveCourseCatalog() != null
                && entity.getEntity().getLiveCourseCatalog().getMaterial() != null
                && entity.getEntity().getLiveCourseCatalog().getMaterial().getTeacher() != null) {
            tvTeacher.setText("最近授课：" + entity.getEntity().getLiveCourseCatalog().getMaterial().getTeacher());
        } else {
            tvTeacher.setText("最近授课：暂无");
        }


        // Only the first assistant's name is shown, and an empty list counts as none.
        if (entity.getEntity().getLiveCourseCatalog() != null
                && entity.getEntity().getLiveCourseCatalog().getMaterial() != null
                && entity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant() != null
                && !entity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant().isEmpty()) {
            tvBuyCount.setText("最近助教：" + entity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant().get(0).getTeacherName());
        } else {
            tvBuyCount.setText("最近助教：暂无");
        }

        // This label reads the same stock string: "12" gives "剩余12个名额", while empty or "0" gives
        // "名额已满".
        if (!TextUtils.isEmpty(entity.getEntity().getAvailableStock()) && Integer.parseInt(entity.getEntity().getAvailableStock()) > 0) {
            tvStudentCount.setText("剩余" + entity.getEntity().getAvailableStock() + "个名额");
        } else {
            tvStudentCount.setText("名额已满");
        }

        // catalogId and liveCatalogId are set only in this branch, so a reload without a live
        // catalog keeps the earlier values.
        if (entity.getEntity().getLiveCourseCatalog() != null) { // 有直播

            liveCatalogId = "" + entity.getEntity().getLiveCourseCatalog().getId();
            catalogId = entity.getEntity().getLiveCourseCatalog().getId();
            String lessonStartTime = entity.getEntity().getLiveCourseCatalog().getLessonStartTime();
            String lessonEndTime = entity.getEntity().getLiveCourseCatalog().getLessonEndTime();
            // Both times must hold a date and a time separated by one space, with parts split by
            // "-" and ":", or the array indexing throws. Month and day come from the end time
            // only. An end date with month M and day D, start time "19:30:00" and end time
            // "21:00:00" give "M月D日  19:30-21:00".
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {//开始时间、结束时间不为空
                String[] split1 = lessonStartTime.split(" ");
                String[] split2 = lessonEndTime.split(" ");
                String[] startDay = split1[0].split("-");
                String[] endDay = split2[0].split("-");
                String[] start = split1[1].split(":");
                String[] end = split2[1].split(":");
                String time = endDay[1] + "月" + endDay[2] + "日" + "  " + start[0] + ":" + start[1] + "-" + end[0] + ":" + end[1];
                tvLiveTime.setText(time);
            }
            titleName.setText(entity.getEntity().getLiveCourseCatalog().getCatalogName());
            // State 1 keeps the button's layout styling. State 3 shows the replay label only when
            // replay is 1, and other states leave the button as it was.
            int livePlayState = entity.getEntity().getLiveCourseCatalog().getLivePlayState();
            if (livePlayState == 1) {//直播中
                tvJoinBtn.setText("正在直播");
            } else if (livePlayState == 2) {//未开始
                tvJoinBtn.setText("未开始");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
            } else if (livePlayState == 3 && entity.getEntity().getLiveCourseCatalog().getReplay() == 1) {//直播结束,直播结束
                tvJoinBtn.setText("看回放");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
            } else if (livePlayState == 3) {
                tvJoinBtn.setText("已结束");
                tvJoinBtn.setBackgroundResource(R.drawable.live_over);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {//无直播
            titleName.setText("暂无直播");
            tvLiveTime.setText("暂无直播时间");
            tvJoinBtn.setText("暂无直播");
            tvJoinBtn.setBackgroundResource(R.drawable.live_over);
            tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // These reads have no null checks, so the detail must carry a buy status and a customer
        // URL.
        isBuy = entity.getEntity().getCourseBuyStatus().isBuy();
        webUrl = entity.getCustomerUrl().getContext();
        isPhoneCall = entity.getCustomerUrl().getType();
        if (isBuy) {
            classBuyLayout.setVisibility(View.VISIBLE);
            classUnbuyLayout.setVisibility(View.GONE);
        } else {
            classBuyLayout.setVisibility(View.GONE);
            classUnbuyLayout.setVisibility(View.VISIBLE);
        }
        realPrice = entity.getEntity().getRealPrice();

        //传值
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = entity.getShareUrl();
        courseDetailToOtherMessage.courseName = entity.getEntity().getCourseName();
        if (!TextUtils.isEmpty(entity.getEntity().getSummary())) {
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(entity.getEntity().getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = entity.getEntity().getImageMap().getMobileUrlMap().getLarge();
    }

    /**
     * The tab titles and fragments are matched by index in the adapter.
     */
    private void initTablayout(Bundle bundle) {
        //指标栏
        titleNameList = new ArrayList<>();
        titleNameList.add("详设");
        titleNameList.add("大纲");
        titleNameList.add("评论");
        titleNameList.add("介绍");

        //指标页对应的Fragment
        fmList = new ArrayList<>();
        descFrg = new ClassroomLiveDetailFragment();
        catalogFrg = new ClassroomLiveCatalogFragment();
        feedbackFrg = new ClassroomLiveFeedbackFragment();

        descFrg.setArguments(bundle);
        catalogFrg.setArguments(bundle);
        feedbackFrg.setArguments(bundle);

        fmList.add(descFrg);
        fmList.add(catalogFrg);
        fmList.add(feedbackFrg);

        CourseDetailViewPagerAdapter viewPagerAdapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList);
        courseDetailViewpager.setAdapter(viewPagerAdapter);
        //viewPager加载adapter
        courseDetailTablayout.setViewPager(courseDetailViewpager);
    }

    /**
     * 接收刷新数据广播
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message message) {
        // Subscribes to every EventBus Message, as updateRecordDuration also does. Each Message
        // posted reaches both methods, and each one filters on its own field: this one on what
        // being 1104.
        if (message.what == 1104) {
            isBuy = true;
            classBuyLayout.setVisibility(View.VISIBLE);
            classUnbuyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDataError(String message) {
        // The error text is compared with the logout string resource; on a match the logout dialog
        // appears instead of a toast.
        if (getResources().getString(R.string.logout).equals(message)) {
            showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        // BaseActivity gets the presenter through this method, and the same instance is kept in
        // the field for direct calls.
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public void showBuyFeeResult() {
        // After a successful free order, the buy bar switches to the bought layout without
        // reloading the detail.
        showShortToast("报名成功");
        isBuy = true;
        classBuyLayout.setVisibility(View.VISIBLE);
        classUnbuyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity entity) {
        // Routing depends on livePlayState. States 1 (live) and 3 (ended) may play; any other
        // state does nothing. The material must exist, and an empty student code stops the method
        // with a toast before any routing.
        int livePlayState = entity.getEntity().getLivePlayState();
        String materialTypeKey = entity.getEntity().getMaterialTypeKey();
        int replay = entity.getEntity().getReplay();
        materialId = entity.getEntity().getMaterial().getId();
        if (entity.getEntity().getCoursePlayRecord() != null) {
            // Without a play record, duration keeps its earlier value (0 at first) and is passed
            // to the replay player.
            duration = entity.getEntity().getCoursePlayRecord().getDuration();
        }
        if (TextUtils.isEmpty(entity.getEntity().getMaterial().getStudentCode())) {
            showShortToast("暂无可播放内容");
            return;
        }

        // On mobile data with the ONLY_WIFI preference on, a confirm dialog appears and its
        // positive button runs the same routing. Mobile data with the preference off, and any
        // other network, route at once.
        if (livePlayState == 1 || livePlayState == 3) {//直播中,直播结束
            if (NetWorkUtils.isMobileByType(this)) {
                if (PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
                    //显示提示弹窗
                    UsualDialog usualDialog = new UsualDialog();
                    usualDialog.setMessage("您正在使用移动网络，是否继续观看？");
                    usualDialog.setOnNegativeClickListener("取消", () -> {
                    });
                    usualDialog.setPositiveColor(R.color.main_color);
                    usualDialog.setOnPositiveClickListener("继续观看", () -> {
                        // A replay needs state 3 with replay 1. "VIDEO" material opens the local
                        // player with the back code and the saved duration. "LIVE" material opens
                        // the player URL in AdvisoryActivity, but only when the URL is not empty.
                        if (livePlayState == 3 && replay == 1) {//直播回放
                            if ("VIDEO".equals(materialTypeKey)) {
                                String catalogName = entity.getEntity().getCatalogName();
                                String backCode = entity.getEntity().getBackCode();
                                Bundle bundle = new Bundle();
                                bundle.putString(Constant.COURSE_NAME, catalogName);
                                bundle.putString(Constant.DOWNLOAD_VIDEOCODE, backCode);
                                bundle.putBoolean("isLiveBack", true);
                                bundle.putInt("duration", duration);
                                Log.i("wtf", "liveTime：start");
                                // The counter is reset and started right after the player opens;
                                // onActivityResult stops it only when this request code returns
                                // RESULT_OK.
                                startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                                liveTime = 0;
                                liveHandler.postDelayed(liveRunnable, 1000);
                            } else if ("LIVE".equals(materialTypeKey)) {
                                // This local webUrl hides the field of the same name, so the
                                // consult target is not changed.
                                String webUrl = entity.getPlayer();
                                if (!TextUtils.isEmpty(webUrl)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("WEB_URL", webUrl);
                                    bundle.putString("title", "在线回放");
                                    startActivityForResult(AdvisoryActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                                    liveTime = 0;
                                    Log.i("wtf", "liveTime：start");
                                    liveHandler.postDelayed(liveRunnable, 1000);
                                }
                            }
                        } else if (livePlayState == 1) {//直播中
                            // For the "CC" play type, ParseMsgUtil opens the student URL and code,
                            // with "Android用户" as the name when none is stored. The loading view
                            // shows until the parse succeeds or fails, and this path does not
                            // start the counter. Inside the lambda, this is still the activity.
                            if ("CC".equals(entity.getEntity().getMaterial().getPlayType())) {
                                String userName = PreferencesUtils.getString(ClassroomLiveDetailActivity.this, com.talrivel.newdemo.util.Constant.USER_NAME_KEY);
                                ParseMsgUtil.parseUrl(this,
                                        entity.getEntity().getMaterial().getStudentUrl(),
                                        entity.getEntity().getMaterial().getStudentCode(),
                                        TextUtils.isEmpty(userName) ? "Android用户" : userName,
                                        new ParseMsgUtil.ParseCallBack() {
                                            @Override
                                            public void onStart() {
                                                showLoadingView();
                                            }

                                            @Override
                                            public void onSuccess() {
                                                showContentView();
                                            }

                                            @Override
                                            public void onFailure(String msg) {
                                                showContentView();
                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else {
                                // Any other play type opens a room with the TliveParams values,
                                // and open3TRoom checks them.
                                String roomId = entity.getEntity().getTliveParams().getRoomId();
                                String userId = entity.getEntity().getTliveParams().getUserId();
                                String expiresIn = entity.getEntity().getTliveParams().getExpiresIn();
                                String safeKey = entity.getEntity().getTliveParams().getSafeKey();
                                String timeStamp = entity.getEntity().getTliveParams().getTimeStamp();
                                open3TRoom(roomId, userId, expiresIn, safeKey, timeStamp);
                            }
                        }
                    });
                    usualDialog.show(getSupportFragmentManager(), "UsualDialog");
                } else {
                    // Same replay routing as the dialog's positive button, used on mobile data
                    // when the Wi-Fi-only preference is off.
                    if (livePlayState == 3 && replay == 1) {//直播回放
                        if ("VIDEO".equals(materialTypeKey)) {
                            String catalogName = entity.getEntity().getCatalogName();
                            String backCode = entity.getEntity().getBackCode();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.COURSE_NAME, catalogName);
                            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, backCode);
                            bundle.putBoolean("isLiveBack", true);
                            bundle.putInt("duration", duration);
                            startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            liveTime = 0;
                            Log.i("wtf", "liveTime：start");
                            liveHandler.postDelayed(liveRunnable, 1000);
                        } else if ("LIVE".equals(materialTypeKey)) {
                            String webUrl = entity.getPlayer();
                            if (!TextUtils.isEmpty(webUrl)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", webUrl);
                                bundle.putString("title", "在线回放");
                                startActivityForResult(AdvisoryActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                                liveTime = 0;
                                Log.i("wtf", "liveTime：start");
                                liveHandler.postDelayed(liveRunnable, 1000);
                            }
                        }
                    } else if (livePlayState == 1) {//直播中
                        if ("CC".equals(entity.getEntity().getMaterial().getPlayType())) {
                            String userName = PreferencesUtils.getString(ClassroomLiveDetailActivity.this, com.talrivel.newdemo.util.Constant.USER_NAME_KEY);
                            ParseMsgUtil.parseUrl(this,
                                    entity.getEntity().getMaterial().getStudentUrl(),
                                    entity.getEntity().getMaterial().getStudentCode(),
                                    TextUtils.isEmpty(userName) ? "Android用户" : userName,
                                    new ParseMsgUtil.ParseCallBack() {
                                        @Override
                                        public void onStart() {
                                            showLoadingView();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            showContentView();
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            showContentView();
                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else {
                            String roomId = entity.getEntity().getTliveParams().getRoomId();
                            String userId = entity.getEntity().getTliveParams().getUserId();
                            String expiresIn = entity.getEntity().getTliveParams().getExpiresIn();
                            String safeKey = entity.getEntity().getTliveParams().getSafeKey();
                            String timeStamp = entity.getEntity().getTliveParams().getTimeStamp();
                            open3TRoom(roomId, userId, expiresIn, safeKey, timeStamp);
                        }
                    }
                }
            } else if (livePlayState == 3 && replay == 1) {//直播回放
                if ("VIDEO".equals(materialTypeKey)) {
                    String catalogName = entity.getEntity().getCatalogName();
                    String backCode = entity.getEntity().getBackCode();
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.COURSE_NAME, catalogName);
                    bundle.putString(Constant.DOWNLOAD_VIDEOCODE, backCode);
                    bundle.putBoolean("isLiveBack", true);
                    bundle.putInt("duration", duration);
                    startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                    liveTime = 0;
                    Log.i("wtf", "liveTime：start");
                    liveHandler.postDelayed(liveRunnable, 1000);
                } else if ("LIVE".equals(materialTypeKey)) {
                    String webUrl = entity.getPlayer();
                    if (!TextUtils.isEmpty(webUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_URL", webUrl);
                        bundle.putString("title", "在线回放");
                        startActivityForResult(AdvisoryActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        liveTime = 0;
                        Log.i("wtf", "liveTime：start");
                        liveHandler.postDelayed(liveRunnable, 1000);
                    }
                }
            } else if (livePlayState == 1) {//直播中
                if ("CC".equals(entity.getEntity().getMaterial().getPlayType())) {
                    String userName = PreferencesUtils.getString(ClassroomLiveDetailActivity.this, com.talrivel.newdemo.util.Constant.USER_NAME_KEY);
                    ParseMsgUtil.parseUrl(this,
                            entity.getEntity().getMaterial().getStudentUrl(),
                            entity.getEntity().getMaterial().getStudentCode(),
                            TextUtils.isEmpty(userName) ? "Android用户" : userName,
                            new ParseMsgUtil.ParseCallBack() {
                                @Override
                                public void onStart() {
                                    showLoadingView();
                                }

                                @Override
                                public void onSuccess() {
                                    showContentView();
                                }

                                @Override
                                public void onFailure(String msg) {
                                    showContentView();
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    String roomId = entity.getEntity().getTliveParams().getRoomId();
                    String userId = entity.getEntity().getTliveParams().getUserId();
                    String expiresIn = entity.getEntity().getTliveParams().getExpiresIn();
                    String safeKey = entity.getEntity().getTliveParams().getSafeKey();
                    String timeStamp = entity.getEntity().getTliveParams().getTimeStamp();
                    open3TRoom(roomId, userId, expiresIn, safeKey, timeStamp);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(LiveResultEvent event) {
        // A start event resets and starts the counter; any other event removes the pending
        // runnable, which stops counting.
        if (event.isStart()) {
            Log.i("wtf", "liveTime：start");
            liveTime = 0;
            liveHandler.postDelayed(liveRunnable, 1000);
        } else {
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：stop - " + liveTime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK stops the counter. Any other result code leaves it running until another
        // stop path or onDestroy.
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {//进入直播
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：stop - " + liveTime);
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {//进入回放
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：stop - " + liveTime);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every runnable and message queued on this handler, so the counter
        // stops with the activity.
        liveHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message msg) {
        // Acts only on messages whose obj is "StudyPlayRecord", and reads the watch time from
        // arg1. It returns when the user, course or catalog id is below 1, or when the watch time
        // is below 30, so 29 returns and 30 is logged.
        if (("StudyPlayRecord").equals(msg.obj)) {
            int watchDuration = msg.arg1;
            if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1 || courseId < 1 || catalogId < 1) {
                return;
            }
            if (watchDuration < 30)
                return;
            Log.i("qqqqqqqq", "updateRecordDuration:直播退出调用学习和播放记录接口" + watchDuration);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks when the screen left the foreground, for the elapsed time worked out in onRestart.
        startTime = new Date().getTime();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The detail is reloaded on return so that buy state, stock and live state changed
        // elsewhere show up. The pattern "ss" keeps only the seconds field of the difference:
        // 75000 ms formats as "15".
        presenter.getClassroomLiveDetail(PreferencesUtils.getInt(mContext, Constant.USERIDKEY), courseId);
        endTime = new Date().getTime();
        long diff = endTime - startTime;

        String timeTotal = format.format(diff);
    }

    //在线咨询
    public void openAdvisory() {
        // With an empty consult target, only a toast is shown.
        if (!TextUtils.isEmpty(webUrl)) {
            if ("1".equals(isPhoneCall)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", webUrl);
                bundle.putString("title", "在线咨询");
                startActivity(WebBrowserActivity.class, bundle);
            } else {
                // The dial action only opens the dialer with the number filled in; it needs no
                // call permission.
                Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + webUrl));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }

    }

    //跳转三体云
    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String timeStamp) {

        // RxPermissions emits a single true only when all four permissions are granted, so the
        // room opens only with full access.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            // The error handler is set before the room starts, so a failed join or
                            // an exit stops the counter. showShareWindow returns no window.
                            RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                @Override
                                public PopupWindow showShareWindow(Activity ac, String title, String descript, String thumb, String url, String apn, String appId) {
                                    return null;
                                }

                                @Override
                                public void onRoomError(int code) {
                                    liveHandler.removeCallbacks(liveRunnable);
                                    Toast.makeText(context, "进入直播间失败-" + code, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRoomSuccess(String username) {

                                }

                                @Override
                                public void onRoomExit(String username) {
                                    liveHandler.removeCallbacks(liveRunnable);
                                    Log.i("wtf", "liveTime：stop - " + liveTime);
                                }
                            });
                            // Room id, user id and expiresIn are required; safeKey and timeStamp
                            // may be empty. expiresIn must still parse as an int, or parseInt
                            // throws.
                            if (TextUtils.isEmpty(roomId)) {
                                Toast.makeText(mContext, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(userId)) {
                                Toast.makeText(mContext, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(expiresIn)) {
                                Toast.makeText(mContext, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The argument order is user id, safe key, time stamp, expiry as an
                            // int, then room id. The room is started without a request code, so
                            // the counter started here is stopped only by onRoomExit, onRoomError,
                            // a stop LiveResultEvent or onDestroy.
                            Intent intent = JoinEducationActivity.createIntent(ClassroomLiveDetailActivity.this, userId, safeKey,
                                    timeStamp, Integer.parseInt(expiresIn), roomId);
                            startActivity(intent);
                            Log.i("wtf", "liveTime：start");
                            liveTime = 0;
                            liveHandler.postDelayed(liveRunnable, 1000);

                        } else {
                            // If any permission is refused, the activity shows this toast and does
                            // not open the room.
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
