/*
 * Shows the detail screen of a live or public course and launches the matching player when the
 * user joins. initData asks the presenter for course details, and showDataSuccess fills the
 * header. On the first success it also builds the four tab fragments, then records purchase state,
 * price, catalog ids, share data and the consult target. Tapping join, when logged in and bought,
 * requests a play code. onPlayCodeSuccess then opens one of four players, chosen by play state,
 * material type and play type: a local replay player, a DWLiveReplay room, a DWLive room or the
 * RoomManager education room. It may first ask for confirmation on a mobile network. Each launch
 * resets liveTime and posts liveRunnable, which counts seconds on liveHandler until a result, a
 * room callback or onDestroy removes it.
 */
package com.talrivel.newdemo.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetia.educationroom.Interface.RoomErrorInterface;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.ixdetia.educationroom.RoomManager;
import com.talrivel.newdemo.R;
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
import com.talrivel.newdemo.entity.QaEvent;
import com.talrivel.newdemo.fragment.CourseDetailFeedbackFragment;
import com.talrivel.newdemo.fragment.LiveInteractiveFragment;
import com.talrivel.newdemo.presenter.LiveCourseDetailPresenter;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.NetWorkUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RecordStudyTools;
import com.talrivel.newdemo.widget.BottomDialog;
import com.talrivel.newdemo.widget.OffLineCoursePop;
import com.talrivel.newdemo.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公开课/直播课详情
 */
public class LiveDetailNewAct extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View {


    @BindView(R.id.title)
    TextView titleHead;
    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_title)
    TextView titleName;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;
    @BindView(R.id.live_detail_image)
    ImageView liveDetailImage;
    @BindView(R.id.live_detail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    @BindView(R.id.live_detail_viewpager)
    ViewPager courseDetailViewpager;
    /**
     * Read from the "courseId" intent extra, defaulting to 0. It is reused for the order string,
     * the detail and play-code requests, and the fragment arguments.
     */
    public int courseId;
    /**
     * Assigned only in getPresenter, so initData and onRestart rely on getPresenter having run
     * first.
     */
    public LiveCourseDetailPresenter presenter;

    /**
     * Stays 0 until a detail response carries a live catalog. feedback() and updateRecordDuration
     * treat any value below 1 as no chapter chosen.
     */
    public int catalogId = 0;


    /**
     * Set from each detail response, and forced to true by updateList (what 1104) and
     * showBuyFeeResult. It gates the join button and feedback.
     */
    boolean isBuy = false;
    private List titleNameList;
    private List fmList;
    /**
     * Null until the first successful detail load, so share() does nothing before then.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private LiveDetailNewDescFrg descFrg;
    private LiveDetailNewCatalogFrg catalogFrg;
    private CourseDetailFeedbackFragment feedbackFrg;
    private LiveInteractiveFragment liveInteractiveFragment;
    /**
     * An exact 0 sends applyCourse down the free-order path; any other value opens the order
     * screen.
     */
    private double realPrice;
    SimpleDateFormat format = new SimpleDateFormat("ss");
    /**
     * startTime is stamped in onPause and endTime in onRestart, so their difference is the time
     * spent away from this screen.
     */
    private long startTime, endTime;
    /**
     * String form of the live catalog id passed to the play-code request. It stays empty when the
     * response has no live catalog.
     */
    private String liveCatalogId = "";
    /**
     * Result code for the DWLive room player. LIVE_BACK_REQUEST_CODE is shared by both replay
     * players, and onActivityResult tells the two flows apart by these codes.
     */
    private int LIVE_REQUEST_CODE = 100;
    private int LIVE_BACK_REQUEST_CODE = 200;
    /**
     * Last play-record duration from the play-code response, forwarded to replay players as
     * "duration". It keeps its previous value when the response has no play record.
     */
    private int duration;
    private int materialId;
    /**
     * Seconds counted by liveRunnable since the latest player launch; every launch path resets it
     * to 0.
     */
    private int liveTime;
    /**
     * Created during activity construction, so it runs on the main looper and shares the
     * activity's thread.
     */
    private Handler liveHandler = new Handler();
    private String isPhoneCall;
    private String webUrl;
    /**
     * Keeps setFragment from rebuilding the tabs when onRestart reloads the details.
     */
    private boolean isInit;

    /**
     * Reposts itself every 1000 ms, so once posted it keeps counting until removeCallbacks runs.
     * Posting it again while a chain is still pending starts a second chain, and each chain adds 1
     * per second.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#0084F0"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a login completed in LoginActivity takes effect when this
        // screen comes back to the front.
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content);
    }

    public void login() {
        startActivity(LoginActivity.class,bundleHere);
    }

    @OnClick({R.id.back, R.id.tv_joinBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_joinBtn:
                //判断是否登录
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class,bundleHere);
                    return;
                }
                // The login check runs before the purchase check; unbought users only see a toast.
                // The play-code request passes courseId twice, so courseId 12 with catalog 34
                // sends ("12", "34", "12", "0"). An empty catalog id is sent when no live catalog
                // was loaded.
                if (isBuy) {
                    //获取播放码,进房间
                    presenter.getVideoPlayCode(courseId + "", liveCatalogId, courseId + "", "0");
                } else {
                    showShortToast("请先报名购买");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_live_detail_new;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }
    public void applyCourse() {
        // Detects a stopped sale by comparing the price label with the text showDataSuccess writes
        // for status 5. This works only after data has loaded into the desc fragment's view.
        Boolean isApplyEnd = descFrg.tvApplyPrice.getText().toString().equals("课程已停售");
        if (isApplyEnd){
            Toast.makeText(context,"课程已停售",Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder buyOrderType = new StringBuilder();
        // Builds "<courseId>-<ORDER_COURSE>-1"; for example, course 57 gives "57-" followed by the
        // course order constant and "-1".
        buyOrderType.append(courseId).append("-").append(Constant.ORDER_COURSE).append("-").append("1");
        // Free courses are ordered directly through the presenter, and success comes back through
        // showBuyFeeResult. Paid courses go to SubmitOrderActivity as a "VIDEO" course type with
        // both counts set to 0.
        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", buyOrderType.toString(), "APP");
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

    public void feedback() {
        // Checks run in a fixed order: a chosen chapter, then purchase, then login. Only when all
        // three pass does FeedBackActivity get the course and catalog ids.
        if (catalogId < 1) {
            showShortToast("请选择章节后再评价！");
        } else if (!isBuy) {
            showShortToast("请购买后再评价！");
        } else {
            if (localUserId == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class,bundleHere);
                return;
            }
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra(Constant.COURSEID, courseId);
            intent.putExtra(Constant.CATALOG_ID, catalogId);
            startActivity(intent);
        }
    }

    public void share() {
        // Opens a share dialog with the data stored by the last showDataSuccess.
        if (courseDetailToOtherMessage != null) {
            BottomDialog bottomDialog = new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                    courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
            bottomDialog.show(this, 0);
        }
    }


    @Override
    public void applyResult() {

    }

    @Override
    protected void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        presenter.attachView(this, this);
        //获取直播课详情
        if (mContext != null) {
            // The stored int user id is turned into a string and parsed back, so the request gets
            // the same number.
            String userID = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
            presenter.getLiveDetailData(Integer.parseInt(userID), courseId);
        }
        //记录访问
        RecordStudyTools.getInstance().savePageCount("3");
    }

    /**
     * Creates the tabs only on the first successful load, and the catalogId in their arguments is
     * the value at that moment. On this first call it is still 0, since showDataSuccess sets
     * catalogId after calling setFragment.
     */
    private void setFragment(LiveCourseDetailEntity entity) {
        //初始化各Fragment
        if (!isInit) {
            Bundle arguments = new Bundle();
            arguments.putInt(Constant.COURSEID, courseId);
            arguments.putInt(Constant.CATALOG_ID, catalogId);
            arguments.putBoolean("isLive", true);
            arguments.putString("from", "LiveDetailNewAct");
            arguments.putSerializable("liveDetail", entity);
            initTablayout(arguments);
        }
        isInit = true;
    }

    @Override
    public void showDataSuccess(LiveCourseDetailEntity entity) {
        try {
            // Shows the offline popup only when status is 2 and the course is not bought; its
            // finish button closes this screen. The catch absorbs any exception from the entity
            // chain, such as a null buy status, so the rest of the method still runs.
            if (entity.getEntity().getStatus() == 2&&!entity.getEntity().getCourseBuyStatus().isBuy()) {
                //下架课程弹窗
                OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
                offLineCoursePop.showPopupWindow();
                offLineCoursePop.setOnFinishClickListener(() -> {
                    //点击退出界面
                    finish();
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Must run before any descFrg access below, because descFrg is created inside
        // initTablayout on the first call.
        setFragment(entity);
        titleHead.setText(entity.getEntity().getCourseName());
        Glide.with(this).load(entity.getEntity().getImageMap().getMobileUrlMap().getLarge()).into(liveDetailImage);
        //主讲老师
        if (entity.getEntity().getTeacherList() != null) {
            // Joins teacher names with commas. TextUtils.isEmpty checks the builder's length, so
            // ["A", "B"] becomes "A,B" with no leading comma.
            StringBuilder teacherName = new StringBuilder();
            for (LiveCourseDetailEntity.EntityBean.TeacherListBean teacherName1 : entity.getEntity().getTeacherList()) {
                if (TextUtils.isEmpty(teacherName)) {
                    teacherName.append(teacherName1.getTeacherName());
                } else {
                    teacherName.append(",");
                    teacherName.append(teacherName1.getTeacherName());
                }
            }
            tvTeacher.setText("主讲：" + teacherName.toString());
        }

        // The price label can still be null if the desc fragment has not inflated its view yet.
        // The status-5 branch below checks for this too.
        if (descFrg.tvApplyPrice != null) {
            descFrg.tvApplyPrice.setText(entity.getEntity().getRealPrice() + "");
        }
        //是否停售
        if (entity.getEntity().getStatus() == 5 && descFrg.tvApplyPrice != null) {
            descFrg.tvApplyPrice.setText("课程已停售");
            descFrg.tvRMBIcon.setVisibility(View.GONE);
            descFrg.tvApplyNow.setVisibility(View.GONE);
        }
        //购买数量
        tvBuyCount.setText((entity.getEntity().getInitBuyNum() + entity.getEntity().getCourseProfile().getBuyCount()) + "人加入");
        //公开课，直播课直播详情
        if (entity.getEntity().getLiveCourseCatalog() != null) {
            // Both catalog fields come from the same catalog id, as a string for the play-code
            // request and as an int for feedback and tabs.
            liveCatalogId = "" + entity.getEntity().getLiveCourseCatalog().getId();
            catalogId = entity.getEntity().getLiveCourseCatalog().getId();
            String lessonStartTime = entity.getEntity().getLiveCourseCatalog().getLessonStartTime();
            String lessonEndTime = entity.getEntity().getLiveCourseCatalog().getLessonEndTime();
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                // Expects each time as a date and a time separated by a space, with '-' in the
                // date and ':' in the time. It keeps month and day from each date and hour:minute
                // from each time, giving "MM月DD日-MM月DD日  HH:mm-HH:mm". It runs only when both
                // strings are non-empty.
                String[] s = lessonStartTime.split(" ");
                String[] s1 = lessonEndTime.split(" ");
                String[] split1 = s[0].split("-");
                String[] split2 = s1[0].split("-");
                String[] time1 = s[1].split(":");
                String[] time2 = s1[1].split(":");
                String timeStr = split1[1] + "月" + split1[2] + "日-" + split2[1] + "月" + split2[2] + "日  " +
                        time1[0] + ":" + time1[1] + "-" + time2[0] + ":" + time2[1];
                tvLiveTime.setText(timeStr);
            }
            titleName.setText(entity.getEntity().getLiveCourseCatalog().getCatalogName());

            // State 1 shows "正在直播" and state 2 shows "未开始". State 3 shows "看回放" when replay is 1,
            // and "已结束" otherwise. Any other state leaves the button as it was.
            int livePlayState = entity.getEntity().getLiveCourseCatalog().getLivePlayState();
            if (livePlayState == 1) {
                tvJoinBtn.setText("正在直播");
            } else if (livePlayState == 2) {
                tvJoinBtn.setText("未开始");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
            } else if (livePlayState == 3 && entity.getEntity().getLiveCourseCatalog().getReplay() == 1) {
                tvJoinBtn.setText("看回放");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
            } else if (livePlayState == 3) {
                tvJoinBtn.setText("已结束");
                tvJoinBtn.setBackgroundResource(R.drawable.live_over);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            // Without a live catalog, catalogId and liveCatalogId keep whatever an earlier
            // response set, so a reload does not clear them.
            titleName.setText("暂无直播");
            tvLiveTime.setText("暂无直播时间");
            tvJoinBtn.setText("暂无直播");
            tvJoinBtn.setBackgroundResource(R.drawable.live_over);
            tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        //是否报名购买
        isBuy = entity.getEntity().getCourseBuyStatus().isBuy();

        //在线咨询地址
        webUrl = entity.getCustomerUrl().getContext();
        // A type of "1" makes openAdvisory treat webUrl as a page to browse; any other value makes
        // it treat webUrl as a phone number to dial.
        isPhoneCall = entity.getCustomerUrl().getType();
        //把是否点击报名传值给DescFrg
        descFrg.isBuy(isBuy);
        //课程金额
        realPrice = entity.getEntity().getRealPrice();
        //分享的值
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        // Rebuilt on every load, so share() always uses the latest response.
        courseDetailToOtherMessage.shareUrl = entity.getShareUrl();
        courseDetailToOtherMessage.courseName = entity.getEntity().getCourseName();
        if (!TextUtils.isEmpty(entity.getEntity().getSummary())) {
            // The summary is HTML; Html.fromHtml strips it to plain text for the share
            // description, and an empty summary leaves courseDes unset.
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(entity.getEntity().getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = entity.getEntity().getImageMap().getMobileUrlMap().getLarge();

    }

    private void initTablayout(Bundle arguments) {
        // The string array needs at least four entries, and their order must match the fragment
        // order added below (description, catalog, feedback, interactive).
        String[] courseDetailTopTabs = getResources().getStringArray(R.array.LiveDetailTopTab);
        titleNameList = new ArrayList<>();
        titleNameList.add(courseDetailTopTabs[0]);
        titleNameList.add(courseDetailTopTabs[1]);
        titleNameList.add(courseDetailTopTabs[2]);
        titleNameList.add(courseDetailTopTabs[3]);

        fmList = new ArrayList<>();
        descFrg = new LiveDetailNewDescFrg();
        catalogFrg = new LiveDetailNewCatalogFrg();
        feedbackFrg = new CourseDetailFeedbackFragment();
        liveInteractiveFragment = new LiveInteractiveFragment();

        // The same Bundle instance is handed to all four fragments.
        descFrg.setArguments(arguments);
        catalogFrg.setArguments(arguments);
        feedbackFrg.setArguments(arguments);
        liveInteractiveFragment.setArguments(arguments);

        fmList.add(descFrg);
        fmList.add(catalogFrg);
        fmList.add(feedbackFrg);
        fmList.add(liveInteractiveFragment);
        // The adapter pairs fmList and titleNameList by position, and setViewPager ties the tab
        // strip to the pager.
        CourseDetailViewPagerAdapter viewPagerAdapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList);
        courseDetailViewpager.setAdapter(viewPagerAdapter);
        courseDetailTablayout.setViewPager(courseDetailViewpager);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message message) {
        // Only what 1104 marks the course as bought. Every EventBus Message also reaches
        // updateRecordDuration, which filters on obj instead.
        if (message.what == 1104) {
            descFrg.isBuy(true);
            isBuy = true;
        }
    }


    @Override
    public void showDataError(String data) {
        // A message equal to the logout string shows the logout dialog; any other error is just
        // toasted.
        if (getResources().getString(R.string.logout).equals(data)) {
            showLogoutDialog();
        } else {
            showShortToast(data);
        }
    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        // Each call makes a new presenter and replaces the field, so the field always holds the
        // latest one returned.
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public void showBuyFeeResult() {
        // The free-order success updates both the desc fragment and the local flag, the same as a
        // 1104 event.
        showShortToast("报名成功");
        descFrg.isBuy(true);
        isBuy = true;
    }


    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity data) {
        // Only play states 1 and 3 lead anywhere; state 2 or any other value posts the QaEvent and
        // stops.
        int livePlayState = data.getEntity().getLivePlayState();
        String materialTypeKey = data.getEntity().getMaterialTypeKey();
        //是否可以看回放
        int replay = data.getEntity().getReplay();
        materialId = data.getEntity().getMaterial().getId();
        if (data.getEntity().getCoursePlayRecord() != null) {
            duration = data.getEntity().getCoursePlayRecord().getDuration();
        }
        String playCode = data.getEntity().getMaterial().getStudentCode();
        //设置问答区数据
        EventBus.getDefault().postSticky(new QaEvent(data.getEntity().getId(), data.getEntity().getMaterial().getTeacherId(), data.getEntity().getMaterial().isTeacherQuestion()));

        if (livePlayState == 1 || livePlayState == 3) {
            // The confirmation dialog appears only on a mobile network with the wifi-only
            // preference on. Its positive action and the else branch below run the same routing,
            // and cancelling does nothing.
            if (NetWorkUtils.isMobileByType(this) && PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
                UsualDialog dialog = new UsualDialog();
                dialog.setMessage("您正在使用移动网络，是否继续观看？");
                dialog.setOnNegativeClickListener("取消", () -> {
                });
                dialog.setPositiveColor(R.color.main_color);
                dialog.setOnPositiveClickListener("继续观看", () -> {
                    //直播回放
                    if (livePlayState == 3 && replay == 1) {
                        //回放-本地视频
                        if ("VIDEO".equals(materialTypeKey)) {
                            // A local video replay plays the back code rather than the student
                            // code.
                            String courseName = data.getEntity().getCatalogName();
                            String playCode1 = data.getEntity().getBackCode();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.COURSE_NAME, courseName);
                            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, playCode1);
                            bundle.putBoolean("isLiveBack", true);
                            bundle.putInt("duration", duration);
                            startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            liveTime = 0;
                            liveHandler.postDelayed(liveRunnable, 1000);
                            //回放-回放码
                        } else if ("LIVE".equals(materialTypeKey)) {
                            String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                            // Digit runs are masked before the name is sent to the replay room, so
                            // "ab123c45" becomes "ab*c*". A name left empty falls back to
                            // "Android用户".
                            userName = userName.replaceAll("\\d+", "*");
                            enterReplayRoom(data.getLiveAccount(), data.getEntity().getMaterial().getRoomId(), data.getEntity().getLiveId()
                                    , data.getEntity().getRecordid(), TextUtils.isEmpty(userName) ? "Android用户" : userName, data.getEntity().getMaterial().getStudentCode());
                        }
                    } else if (livePlayState == 1) {
                        //CC直播
                        if ("CC".equals(data.getEntity().getMaterial().getPlayType())) {
                            // A CC live room needs a non-empty student code; without one the user
                            // gets a toast and nothing opens.
                            if (TextUtils.isEmpty(playCode)) {
                                showShortToast("暂无可播放内容");
                                return;
                            }
                            String name = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                            enterLiveRoom(data.getEntity().getMaterial().getRoomId(), data.getEntity().getMaterial().getStudentCode(), TextUtils.isEmpty(name) ? "Android用户" : name, data.getLiveAccount());
                        } else {
                            // Any play type other than "CC" opens the education room with the
                            // tlive parameters.
                            open3TRoom(data.getEntity().getTliveParams().getRoomId(), data.getEntity().getTliveParams().getUserId(), data.getEntity().getTliveParams().getExpiresIn()
                                    , data.getEntity().getTliveParams().getSafeKey(), data.getEntity().getTliveParams().getTimeStamp());
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "UsualDialog");
            } else {
                // Same routing as the dialog's positive action, run at once when no network
                // confirmation is needed.
                if (livePlayState == 3 && replay == 1) {
                    if ("VIDEO".equals(materialTypeKey)) {
                        String courseName = data.getEntity().getCatalogName();
                        String playCode1 = data.getEntity().getBackCode();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, courseName);
                        //本地视频播放，传课程名，视频地址
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, playCode1);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", duration);
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        liveTime = 0;
                        Log.i("wtf", "liveTime：start");
                        // The counter starts right after the player launch and is stopped in
                        // onActivityResult under LIVE_BACK_REQUEST_CODE.
                        liveHandler.postDelayed(liveRunnable, 1000);

                    } else if ("LIVE".equals(materialTypeKey)) {
                        String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        userName = userName.replaceAll("\\d+", "*");
                        enterReplayRoom(data.getLiveAccount(), data.getEntity().getMaterial().getRoomId(), data.getEntity().getLiveId()
                                , data.getEntity().getRecordid(), TextUtils.isEmpty(userName) ? "Android用户" : userName, data.getEntity().getMaterial().getStudentCode());
                    }

                } else if (livePlayState == 1) {
                    // Unlike the replay path, the live path sends the stored user name without
                    // masking its digits.
                    if ("CC".equals(data.getEntity().getMaterial().getPlayType())) {
                        if (TextUtils.isEmpty(playCode)) {
                            showShortToast("暂无可播放内容");
                            return;
                        }
                        String name = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        enterLiveRoom(data.getEntity().getMaterial().getRoomId(), data.getEntity().getMaterial().getStudentCode(), TextUtils.isEmpty(name) ? "Android用户" : name, data.getLiveAccount());
                    } else {
                        open3TRoom(data.getEntity().getTliveParams().getRoomId(), data.getEntity().getTliveParams().getUserId(), data.getEntity().getTliveParams().getExpiresIn()
                                , data.getEntity().getTliveParams().getSafeKey(), data.getEntity().getTliveParams().getTimeStamp());
                    }
                }
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message message) {
        // Acts only on messages whose obj is "StudyPlayRecord"; the local liveTime here is arg1
        // and hides the field. It returns when the user id, course id or catalog id is below 1, or
        // when fewer than 30 seconds were played.
        if ("StudyPlayRecord".equals(message.obj)) {


            int liveTime = message.arg1;

            if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1 || courseId < 1 || catalogId < 1 || liveTime < 30) {
                return;
            }
            Log.i("qqqqqqqq", "updateRecordDuration:直播退出调用学习和播放记录接口" + liveTime);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks when the screen went to the background, for the gap measured in onRestart.
        startTime = new Date().getTime();

    }

    /**
     * 用于刷新状态
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads details so purchase and play state are current after returning. isInit keeps the
        // tabs from being rebuilt, while the header and button are redrawn.
        presenter.getLiveDetailData(PreferencesUtils.getInt(mContext, Constant.USERIDKEY), courseId);
        //获取播放页返回时使用的时差时间
        endTime = new Date().getTime();
        // Milliseconds spent away from this screen, from the onPause stamp to now.
        long y = endTime - startTime;
        format.format(y);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result stops the counter; any other result code leaves liveRunnable running
        // until onDestroy.
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：stop - " + liveTime);
            int liveTimes = liveTime;
        }
        // The replay player may return a "time" extra; a missing intent counts as 0.
        if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：stop - " + liveTime);
            int intExtra = 0;
            if (data != null) {
                intExtra = data.getIntExtra("time", 0);
            }
            if (intExtra < 30) {
                int liveTimes = liveTime;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post on this handler, including any liveRunnable
        // chain, so no counting outlives the activity.
        liveHandler.removeCallbacksAndMessages(null);
    }

    private void enterLiveRoom(String roomId, String viewerToken, String viewerName, String userId) {
        // The loading view stays until one of the login callbacks switches back to content through
        // runOnUiThread.
        showLoadingView();
        LoginInfo loginInfo = new LoginInfo();
        // 直播间ID
        loginInfo.setRoomId(roomId);
        // The user id is the live account from the play-code response, and the viewer token is the
        // material's student code.
        loginInfo.setUserId(userId);
        // 查看者名称
        loginInfo.setViewerName(viewerName);
        // 授权码
        loginInfo.setViewerToken(viewerToken);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + userId);
        DWLiveLoginListener loginListener = new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                //登陆房间成功，开始上课。
                runOnUiThread(() -> showContentView());

                // The live player is opened for a result so onActivityResult can stop the counter
                // under LIVE_REQUEST_CODE.
                startActivityForResult(new Intent(LiveDetailNewAct.this, LivePlayActivity.class), LIVE_REQUEST_CODE);
                Log.i("wtf", "liveTime：start");
                liveTime = 0;
                liveHandler.postDelayed(liveRunnable, 1000);

            }

            @Override
            public void onException(final DWLiveException e) {
                //登陆异常。
                runOnUiThread(() -> showContentView());
                // A failed login only restores the content view and logs; the user sees no
                // message.
                Log.i("wtf", "登录失败" + e.getLocalizedMessage());
            }

        };
        // Login parameters must be set on the shared DWLive instance before startLogin is called.
        DWLive.getInstance().setDWLiveLoginParams(loginListener, loginInfo);
        //开始登录，成功之后回调 onLogin 事件，失败回调onException
        DWLive.getInstance().startLogin();
    }

    private void enterReplayRoom(String ccId, String roomId, String liveId, String recordId, String userName, String password) {
        showLoadingView();
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        // ccId is the live account, and password is the student code from the caller.
        loginInfo.setUserId(ccId);
        /**
         *   上级页面传递的roomId
         */
        loginInfo.setRoomId(roomId);
        /**
         * 上级页面传递的liveId
         */
        loginInfo.setLiveId(liveId);
        /**
         * 上级页面传递的recordId
         */
        loginInfo.setRecordId(recordId);
        loginInfo.setViewerName(userName);
        loginInfo.setViewerToken(password);
        Log.i("wtf", "ccId：" + ccId);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveId);
        Log.i("wtf", "recordId：" + recordId);
        Log.i("wtf", "userName：" + userName);
        DWLiveReplayLoginListener loginlistener = new DWLiveReplayLoginListener() {

            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> {
                    showContentView();
                    // Unlike the live-room path, a failed replay login also shows a toast.
                    Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                });
                Log.i("wtf", "登录回放失败：" + e.getMessage());
            }

            @Override
            public void onLogin(TemplateInfo arg0) {
                //登陆回放成功后，开始播放回放。
                runOnUiThread(() -> showContentView());
                Bundle bundle = new Bundle();
                bundle.putInt("duration", duration);
                // The replay player gets the saved duration and shares LIVE_BACK_REQUEST_CODE with
                // the local replay path.
                startActivityForResult(ReplayPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                liveTime = 0;
                Log.i("wtf", "liveTime：start");
                liveHandler.postDelayed(liveRunnable, 1000);
            }
        };
        DWLiveReplay.getInstance().setLoginParams(loginlistener, loginInfo);
        //开始登录
        DWLiveReplay.getInstance().startLogin();
    }

    public void openAdvisory() {
        // An empty webUrl means there is nothing to consult; otherwise isPhoneCall decides between
        // the in-app browser and the dialer.
        if (!TextUtils.isEmpty(webUrl)) {
            if ("1".equals(isPhoneCall)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", webUrl);
                bundle.putString("title", "在线咨询");
                startActivity(WebBrowserActivity.class, bundle);
            } else {
                //打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                // ACTION_DIAL only fills the dialer with "tel:" plus webUrl; the user still places
                // the call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }


    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String tliveTimeStamp) {
        //使用 RxPermission 动态授权
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions' request emits one boolean, true only when all four permissions are
        // granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    //已经获取权限，开始登录房间
                    //1.设置 RoomErrorInterface 监听房间状态
                    RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                        @Override
                        public void onRoomError(int errorCode) {
                            // A room error stops the seconds counter and shows the error code in a
                            // toast.
                            liveHandler.removeCallbacks(liveRunnable);
                            Toast.makeText(context, "进入直播间失败-" + errorCode, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRoomExit(String msg) {
                            // Leaving the room is what stops the counter on this path, because the
                            // room is started without a request code.
                            liveHandler.removeCallbacks(liveRunnable);
                            Log.i("wtf", "liveTime：stop - " + liveTime);
                            int liveTimes = liveTime;
                        }

                        @Override
                        public void onRoomSuccess(String msg) {
                            Toast.makeText(context, "进入直播间", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public PopupWindow showShareWindow(Activity activity, String shareTitle, String shareContent, String shareIcon, String shareUrl, String joinType, String courseId) {
                            // Returns null, so no share window is provided to the room.
                            return null;
                        }
                    });
                    //检查必要参数错误
                    if (TextUtils.isEmpty(roomId)) {
                        // The error listener is already registered at this point, even if a check
                        // below returns early.
                        Toast.makeText(mContext, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(userId)) {
                        Toast.makeText(mContext, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rejects the call when the expiry, which is parsed as an int below, is empty.
                    if (TextUtils.isEmpty(expiresIn)) {
                        Toast.makeText(mContext, " 数据不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //2.启动房间
                    Intent intent = JoinEducationActivity.createIntent(LiveDetailNewAct.this, userId, safeKey, tliveTimeStamp, Integer.parseInt(expiresIn), roomId);
                    startActivity(intent);
                    // The counter starts after the room is launched and stops only through
                    // onRoomExit, onRoomError or onDestroy.
                    liveTime = 0;
                    liveHandler.postDelayed(liveRunnable, 1000);
                } else {
                    Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
