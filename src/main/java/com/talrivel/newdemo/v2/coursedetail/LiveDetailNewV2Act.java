/*
 * Shows a live course's detail page and starts watching its current live session. initData asks
 * the presenter for course details, and showDataSuccess fills the header, join button, buy buttons
 * and share data, and builds the tab pages once. A join click asks the presenter for a play code,
 * and onPlayCodeSuccess sends the user to a DWLive room, a DWLiveReplay room, a local replay
 * player or a RoomManager education room. Watch time is counted in the shared field times while
 * sendRunnable saves partial records. Room callbacks, ReplayEvent events and onActivityResult
 * start and stop that counting, and EventBus messages update purchase, Q&A and record state.
 */
package com.talrivel.newdemo.v2.coursedetail;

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

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.livemodule.utils.ReplayEvent;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetia.educationroom.Interface.RoomErrorInterface;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.ixdetia.educationroom.RoomManager;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.AdvisoryActivity;
import com.talrivel.newdemo.activity.FeedBackActivity;
import com.talrivel.newdemo.activity.H5Activity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.PutQuestionActivity;
import com.talrivel.newdemo.activity.SubmitOrderActivity;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.LiveCourseDetailContract;
import com.talrivel.newdemo.course96k.LocalVideoPlayActivity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.entity.PlayCodeInfoEntity;
import com.talrivel.newdemo.entity.QaEvent;
import com.talrivel.newdemo.presenter.LiveCourseDetailPresenter;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.DensityUtil;
import com.talrivel.newdemo.util.GlideUtil;
import com.talrivel.newdemo.util.NetWorkUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RecordStudyTools;
import com.talrivel.newdemo.util.StudyRecordHelper;
import com.talrivel.newdemo.v2.coursedetail.livefragment.LiveDetailNewCatalogV2Frg;
import com.talrivel.newdemo.v2.coursedetail.livefragment.LiveIntroductionFragment;
import com.talrivel.newdemo.widget.CourseTabLayout;
import com.talrivel.newdemo.widget.OffLineCoursePop;
import com.talrivel.newdemo.widget.SlideViewPager;
import com.talrivel.newdemo.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播详情 v2
 */
//直播
public class LiveDetailNewV2Act extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View {

    /**
     * Assigned only in getPresenter, and initData, onRestart and the join click call it, so
     * getPresenter must have run before them. applyCourse calls the inherited mPresenter instead.
     */
    public LiveCourseDetailPresenter presenter;

    @BindView(R.id.live_detail_image)
    ImageView liveDetailImage;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.live_detail_tablayout)
    CourseTabLayout liveDetailTablayout;
    @BindView(R.id.live_detail_viewpager)
    SlideViewPager liveDetailViewpager;
    /**
     * First visible item of the introduction list during a user drag, mapped to a tab index by the
     * scroll listener in initTablayout.
     */
    private int adapterNowPos;
    /**
     * Set true only when the user starts dragging the introduction list and cleared on every tab
     * click, so scrolls caused by a tab click do not move the tab highlight.
     */
    private boolean isScrolling;
    /**
     * Makes setFragment build the tabs and pages only on the first showDataSuccess; onRestart
     * reloads the data and would otherwise add a second adapter.
     */
    private boolean isInit;
    /**
     * Filled from the customer URL context and customerType in showDataSuccess and read by
     * openAdvisory, where isPhoneCall "1" means a web page and anything else means a phone number.
     */
    private String webUrl, isPhoneCall;
    //分享实体
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    //咨询 报名 评论
    @BindView(R.id.liveAdvisory)
    TextView liveAdvisory;
    @BindView(R.id.liveAdvisoryBuy)
    TextView liveAdvisoryBuy;
    @BindView(R.id.courseInviteBuy)
    TextView courseInviteBuy;
    @BindView(R.id.liveQa)
    TextView liveQa;
    @BindView(R.id.liveComment)
    TextView liveComment;
    @BindView(R.id.livePay)
    TextView livePay;
    //直播布局
    @BindView(R.id.tv_title)
    TextView titleName;
    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;

    /**
     * Read from the "courseId" intent extra, 0 when it is missing, and sent to the presenter, the
     * record tools and every screen started from here.
     */
    public int courseId;
    /**
     * Taken from the play code response in onPlayCodeSuccess. Records saved before any play code
     * has arrived carry 0.
     */
    private int materialId;
    /**
     * Catalog used for study records and feedback. showDataSuccess sets it to the live catalog and
     * the join click sets it back to catalogIdFinal; it is public, so other code can change it in
     * between.
     */
    public int catalogId = 0;

    /**
     * Live catalog id from the detail data, 0 when the course has no live catalog; the join click
     * always requests the play code for this catalog.
     */
    public int catalogIdFinal = 0;
    /**
     * Purchase flag from the detail data. showBuyFeeResult and a Message with what 1104 also set
     * it true, and the join and feedback actions require it.
     */
    boolean isBuy = false;
    /*记录分享开始时间*/
    private String lessonStartTime, lessonEndTime;
    /**
     * Price from the detail data. Exactly 0 sends applyCourse down the free order path, and any
     * other value opens the order screen.
     */
    private double realPrice;
    /*分享图片URL*/
    private String courseImgUrl;
    /*直播答疑所需*/
    private final String LIVE_TAG = "liveTag";
    /**
     * String form of the catalog that Q&A is allowed for. It starts at "0", which liveQa rejects,
     * and showDataSuccess and onQaEvent overwrite it.
     */
    private String liveCatalogId = "0";
    /**
     * Whether questions are allowed for the current catalog. It is set only from a QaEvent, so it
     * stays false until one arrives.
     */
    private boolean isLiveQa;
    private int liveTeacherId;

    /**
     * Request code for LivePlayActivity, checked in onActivityResult to close a live viewing
     * record.
     */
    private int LIVE_REQUEST_CODE = 100;
    /**
     * Request code shared by LocalVideoPlayActivity and ReplayPlayActivity, checked in
     * onActivityResult to close a replay viewing record.
     */
    private int LIVE_BACK_REQUEST_CODE = 200;
    //刷新记录时长
    private int times;
    /**
     * Earlier play duration from the play code's course record; it stays at the previous value
     * when that record is null, and it is passed to both replay players.
     */
    private int duration;

    /**
     * Created while the activity is constructed on the main thread, so its runnables run on the
     * main looper even when posted from SDK callbacks, and times changes only on that thread.
     */
    private Handler timeHandler = new Handler();
    /**
     * Adds one to times and posts itself again one second later, so counting goes on until its
     * callbacks are removed. Each start path removes it before posting, because two queued copies
     * would count two seconds per second.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            Log.i(LIVE_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Separate handler for the periodic record upload, so uploads can be stopped without touching
     * the second counter, and the other way round.
     */
    private Handler sendHandler = new Handler();
    private int sendInterval = Address.INTERVAL_SEND_RECORD;//发送学习记录的频率，单位毫秒
    /**
     * Every sendInterval milliseconds it saves a flow record with times as both duration and
     * position, then posts itself again until removed.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(LIVE_TAG, "sendRecord：times=" + times);
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times),
                    "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    /**
     * Registered with StudyRecordHelper while a session runs. On each interval callback it writes
     * the current times into the item and the record with flag 1, while the stop paths write flag
     * 2.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, 1);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 1);
        }
    };
    /**
     * Lets the first purchased load jump to the outline page; later reloads from onRestart leave
     * the current page alone.
     */
    private boolean setOnce = true;

    @Override
    protected void onResume() {
        super.onResume();
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_detail_new_v2;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.liveDetailContent);
    }

    public void login() {
        startActivity(LoginActivity.class, bundleHere);
    }

    @OnClick({R.id.liveComment, R.id.liveQa, R.id.tv_joinBtn, R.id.livePay, R.id.liveAdvisory, R.id.courseInvite, R.id.liveAdvisoryBuy, R.id.courseInviteBuy, R.id.liveDetailBack, R.id.liveDetailShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Join needs a logged-in user and a purchase. catalogId is reset to the live catalog
            // so the records made for the room started from onPlayCodeSuccess use that catalog.
            case R.id.tv_joinBtn:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (!isBuy) {
                    showShortToast("请先报名购买");
                    return;
                }
                catalogId = catalogIdFinal;
                presenter.getVideoPlayCode(courseId + "", catalogIdFinal + "", courseId + "", "0");
                break;
            case R.id.livePay:
                // The label written by the status switch in showDataSuccess decides the action:
                // the three unavailable labels only show a toast, and any other text proceeds to
                // purchase.
                switch (livePay.getText().toString()) {
                    case "课程已下架":
                        Toast.makeText(this, "课程已下架", Toast.LENGTH_SHORT).show();
                        break;
                    case "课程已停售":
                        Toast.makeText(this, "课程已停售", Toast.LENGTH_SHORT).show();
                        break;
                    case "课程已售罄":
                        Toast.makeText(this, "课程已售罄", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        if (localUserId == Constant.USERDEFAULTID) {
                            startActivity(LoginActivity.class, bundleHere);
                            return;
                        }
                        applyCourse();
                        break;
                }
                break;
            case R.id.liveQa:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                liveQa();
                break;
            case R.id.liveComment:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                feedback();
                break;
            // Both invite buttons open the same H5 poster page as share(). The time range needs
            // both times in the form "day HH:mm:ss", so start "D1 19:00:00" and end "D2 20:30:00"
            // give "D1 19:00-20:30", and only the start's day is kept.
            case R.id.courseInvite:
            case R.id.courseInviteBuy:
                if (null == courseDetailToOtherMessage) return;
                // Stays empty when either lesson time is missing, and the poster URL is then built
                // with an empty time.
                String time = "";
                if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                    String[] startYear = lessonStartTime.split(" ");
                    String[] endYear = lessonEndTime.split(" ");
                    String startHH = startYear[1].substring(0, 5);
                    String endHH = endYear[1].substring(0, 5);
                    time = startYear[0] + " " + startHH + "-" + endHH;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 7);
                bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
                bundle.putString("title", courseDetailToOtherMessage.courseName);
                bundle.putString("info", courseDetailToOtherMessage.courseDes);
                bundle.putString("shareImageUrl", courseDetailToOtherMessage.shareUrl);
                bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseImgUrl, "邀请您一起去看直播", courseDetailToOtherMessage.shareUrl, time));
                startActivity(H5Activity.class, bundle);
                break;
            case R.id.liveAdvisory:
            case R.id.liveAdvisoryBuy:
                openAdvisory();
                break;
            case R.id.liveDetailBack:
                finish();
                break;
            case R.id.liveDetailShare:
                if (null == courseDetailToOtherMessage) return;
                share();
                break;
        }
    }


    public void applyCourse() {
        // The order key is courseId, ORDER_COURSE and "1" joined by dashes; course 42 gives "42-"
        // + ORDER_COURSE + "-1". A free course is ordered directly and the result arrives in
        // showBuyFeeResult. Paid courses go to SubmitOrderActivity, which builds its own order
        // from the bundle.
        String order = courseId + "-" + Constant.ORDER_COURSE + "-" + "1";
        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", order, "APP");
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

    /**
     * Checks run in order: a selected catalog (catalogId of 1 or more), then purchase, then login;
     * the first failing check shows its message and stops.
     */
    public void feedback() {
        if (catalogId < 1) {
            showShortToast("请选择章节后再评价！");
            return;
        } else if (!isBuy) {
            showShortToast("请购买后再评价！");
            return;
        } else if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.CATALOG_ID, catalogId);
        startActivity(intent);
    }

    /**
     * Called only after onViewClicked has checked courseDetailToOtherMessage for null. It builds
     * the same time text and poster bundle as the invite case.
     */
    public void share() {
        String time = "";
        if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
            String[] startYear = lessonStartTime.split(" ");
            String[] endYear = lessonEndTime.split(" ");
            String startHH = startYear[1].substring(0, 5);
            String endHH = endYear[1].substring(0, 5);
            time = startYear[0] + " " + startHH + "-" + endHH;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 7);
        bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
        bundle.putString("title", courseDetailToOtherMessage.courseName);
        bundle.putString("info", courseDetailToOtherMessage.courseDes);
        bundle.putString("shareImageUrl", courseDetailToOtherMessage.shareUrl);
        bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseImgUrl, "邀请您一起去看直播", courseDetailToOtherMessage.shareUrl, time));
        startActivity(H5Activity.class, bundle);
    }

    /**
     * Sizes the header image to the video height, reads the course id and attaches the view before
     * requesting details, because showDataSuccess runs against this view. The page visit is
     * recorded with index "3", which the code's comment marks as the live detail type.
     */
    @Override
    protected void initData() {
        ViewGroup.LayoutParams params = liveDetailImage.getLayoutParams();
        params.height = (int) DensityUtil.getVideoHeight(this);
        liveDetailImage.setLayoutParams(params);
        courseId = getIntent().getIntExtra("courseId", 0);
        presenter.attachView(this, this);
        int userId = PreferencesUtils.getInt(context, Constant.USERIDKEY);
        String str = String.valueOf(userId);
        presenter.getLiveDetailData(Integer.parseInt(str), courseId);
        //记录页面访问，此处为直播详情类型
        String index = "3";
        RecordStudyTools.getInstance().savePageCount(index);
    }

    /**
     * Builds the pages only once, then sets isInit. It runs before showDataSuccess assigns
     * catalogId, so the first bundle carries whatever catalogId held then, 0 on a first load.
     */
    private void setFragment(LiveCourseDetailEntity data) {
        if (!isInit) {
            //跳转数据
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, courseId);
            bundle.putInt(Constant.CATALOG_ID, catalogId);
            bundle.putBoolean("isLive", true);
            bundle.putBoolean("comment", true);//是否可评论
            bundle.putBoolean("interactive", true);//是否可互动
            bundle.putString("from", "LiveDetailNewAct");
            bundle.putSerializable("liveDetail", data);
            initTablayout(bundle);
        }
        isInit = true;
    }

    @Override
    public void showDataSuccess(LiveCourseDetailEntity data) {
        // An offline course (status 2 or 3) that was not bought shows a popup whose finish button
        // closes the page. The try block means a missing nested object here is only printed and
        // the rest still runs.
        try {
            if (data.getEntity().getStatus() == 2 || data.getEntity().getStatus() == 3) {
                if (!data.getEntity().getCourseBuyStatus().isBuy()) {
                    OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
                    offLineCoursePop.showPopupWindow();
                    offLineCoursePop.setOnFinishClickListener(() -> finish());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setFragment(data);
        //设置课程封面
        courseImgUrl = data.getEntity().getImageMap().getMobileUrlMap().getLarge();
        GlideUtil.loadImage(this, data.getEntity().getImageMap().getMobileUrlMap().getLarge(), liveDetailImage);
        //讲师
        List<LiveCourseDetailEntity.EntityBean.TeacherListBean> teacherList = data.getEntity().getTeacherList();
        // Joins teacher names with commas: "A", "B" gives "A,B".
        if (teacherList != null) {
            StringBuilder teacherName = new StringBuilder("");
            for (LiveCourseDetailEntity.EntityBean.TeacherListBean teacherListBean : teacherList) {
                if (TextUtils.isEmpty(teacherName)) {
                    teacherName.append(teacherListBean.getTeacherName());
                } else {
                    teacherName.append(",");
                    teacherName.append(teacherListBean.getTeacherName());
                }
            }
        }
        //直播列表详情状态设置
        if (data.getEntity().getLiveCourseCatalog() != null) {//判断是否有直播
            liveCatalogId = data.getEntity().getLiveCourseCatalog().getId() + "";
            catalogId = data.getEntity().getLiveCourseCatalog().getId();
            catalogIdFinal = data.getEntity().getLiveCourseCatalog().getId();
            lessonStartTime = data.getEntity().getLiveCourseCatalog().getLessonStartTime();
            lessonEndTime = data.getEntity().getLiveCourseCatalog().getLessonEndTime();
            // Reformats the lesson times to month-day and hour-minute. Start "Y-M1-D1 19:00:00"
            // and end "Y-M2-D2 20:30:00" give "M1月D1日-M2月D2日  19:00-20:30"; each time needs a
            // space and a dash-separated date of three parts.
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                //将时分秒切割开
                String[] startYear = lessonStartTime.split(" ");
                String[] endYear = lessonEndTime.split(" ");
                String[] startTime = startYear[0].split("-");
                String[] endTime = endYear[0].split("-");
                //切割时分
                String[] startHHmm = startYear[1].split(":");
                String[] endHHmm = endYear[1].split(":");
                String time = startTime[1] + "月" + startTime[2] + "日-" + endTime[1] + "月" + endTime[2] + "日" + "  " + startHHmm[0] + ":" + startHHmm[1] + "-" + endHHmm[0] + ":" + endHHmm[1];
                tvLiveTime.setText(time);
            }
            titleName.setText(data.getEntity().getLiveCourseCatalog().getCatalogName());
            //livePlayState: 1-正在直播, 2-未开始, 3-直播结束, 4-提前进入
            int liveState = data.getEntity().getLiveCourseCatalog().getLivePlayState();
            // State 1 keeps the button's layout background. State 3 shows the replay label only
            // when replay is 1. Any other state leaves the button as it was.
            if (liveState == 1) {//正在直播
                tvJoinBtn.setText("正在直播");
            } else if (liveState == 2) {//未开始
                tvJoinBtn.setText("未开始");
                tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.main_color));
            } else if (liveState == 3 && data.getEntity().getLiveCourseCatalog().getReplay() == 1) {//直播结束
                tvJoinBtn.setText("看回放");
                tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_AFAFAF));
            } else if (liveState == 3) {//直播结束
                tvJoinBtn.setText("已结束");
                tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_AFAFAF));
            } else if (liveState == 4) {//提前进入
                tvJoinBtn.setText("提前进入");
                tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.main_color));
            }
        } else {
            titleName.setText("暂无直播");
            tvLiveTime.setText("暂无直播时间");
            tvJoinBtn.setText("暂无直播");
            tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
            tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_AFAFAF));
        }
        //是否购买
        isBuy = data.getEntity().getCourseBuyStatus().isBuy();
        if (isBuy) {
            liveAdvisoryBuy.setVisibility(View.GONE);
            courseInviteBuy.setVisibility(View.GONE);
            livePay.setVisibility(View.GONE);
            if (setOnce) {
                liveDetailViewpager.setCurrentItem(1);
                liveDetailTablayout.setCurrentTab(1);
            }
            setOnce = false;
        }
        // Stores the customer contact and type for openAdvisory; getCustomerUrl() is dereferenced,
        // so the response must include it.
        webUrl = data.getCustomerUrl().getContext();
        isPhoneCall = data.getCustomerType();
        realPrice = data.getEntity().getRealPrice();
        //分享页面
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = data.getShareUrl();
        courseDetailToOtherMessage.courseName = data.getEntity().getCourseName();
        // The summary is HTML; Html.fromHtml strips the tags so the share description is plain
        // text. An empty summary leaves courseDes null.
        if (!TextUtils.isEmpty(data.getEntity().getSummary())) {
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(data.getEntity().getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = data.getEntity().getImageMap().getMobileUrlMap().getLarge();
        //课程状态 status 1-立即报名 2-已下架 3-已下架  4-已售罄 5-已停售
        switch (data.getEntity().getStatus()) {
            case 1:

                break;
            case 2:
            case 3:
                livePay.setText("课程已下架");
                break;
            case 4:
                livePay.setText("课程已售罄");
                break;
            case 5:
                livePay.setText("课程已停售");
                break;
        }
    }

    /**
     * Four tab titles sit over two pages. Tab 1 shows the outline page, while tabs 0, 2 and 3 show
     * the introduction page scrolled to list items 0, 1 and 2.
     */
    private void initTablayout(Bundle bundle) {
        List<String> strings = new ArrayList<>();
        strings.add("详情");
        strings.add("大纲");
        strings.add("评价");
        strings.add("互动");
        //大纲
        LiveDetailNewCatalogV2Frg liveDetailCatalogV2Frg = new LiveDetailNewCatalogV2Frg();
        liveDetailCatalogV2Frg.setArguments(bundle);
        //介绍
        LiveIntroductionFragment introductionFragment = new LiveIntroductionFragment();
        introductionFragment.setArguments(bundle);
        //创建fragment集合
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(introductionFragment);
        fragments.add(liveDetailCatalogV2Frg);

        // Setting the limit to the page count keeps both fragments' views alive, so the scroll
        // listener on the introduction list is not lost when paging.
        liveDetailViewpager.setOffscreenPageLimit(fragments.size());
        liveDetailViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        //tabLayout和ViewPager绑定
        liveDetailTablayout.setTabTitle(strings.toArray(new String[0]));
        // courseDetailListView is dereferenced in this listener and below, so it must already be
        // set when initTablayout runs.
        liveDetailTablayout.setOnTabClickListener(new CourseTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) introductionFragment.courseDetailListView.getLayoutManager();
                // Stopping the fling and clearing isScrolling keeps the scroll listener from
                // moving the tab back while the list jumps.
                introductionFragment.courseDetailListView.stopScroll();
                isScrolling = false;
                switch (index) {
                    case 0:
                        liveDetailViewpager.setCurrentItem(0);
                        // Offset 0 puts the chosen item at the top, and turning off stack-from-end
                        // keeps it anchored there; collapsing the app bar leaves room for the
                        // content.
                        layoutManager.scrollToPositionWithOffset(0, 0);
                        layoutManager.setStackFromEnd(false);
                        appBarLayout.setExpanded(false);
                        break;
                    case 1:
                        liveDetailViewpager.setCurrentItem(1);
                        appBarLayout.setExpanded(false);
                        break;
                    case 2:
                        liveDetailViewpager.setCurrentItem(0);
                        layoutManager.scrollToPositionWithOffset(1, 0);
                        layoutManager.setStackFromEnd(false);
                        appBarLayout.setExpanded(false);
                        break;
                    case 3:
                        liveDetailViewpager.setCurrentItem(0);
                        layoutManager.scrollToPositionWithOffset(2, 0);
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
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only user drags update the tab. First visible item 0 selects tab 0, and item n
                // from 1 up selects tab n+1, so item 1 selects tab 2 and item 2 selects tab 3; tab
                // 1 belongs to the other page.
                if (isScrolling) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    adapterNowPos = linearLayoutManager.findFirstVisibleItemPosition();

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
        if (msg.what == 1104) {
            isBuy = true;
        }
    }

    @Override
    public void showDataError(String error) {

        if (getResources().getString(R.string.logout).equals(error)) {
            showLogoutDialog();
        } else {
            showShortToast(error);
        }


    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public void showBuyFeeResult() {
        showShortToast("报名成功");
        liveAdvisoryBuy.setVisibility(View.GONE);
        courseInviteBuy.setVisibility(View.GONE);
        livePay.setVisibility(View.GONE);
        isBuy = true;
    }


    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity data) {
        int livePlayState = data.getEntity().getLivePlayState();
        String materialType = data.getEntity().getMaterialTypeKey();
        int replay = data.getEntity().getReplay();
        // Keeps the earlier play duration so the replay players can resume from it; without a play
        // record, duration keeps its previous value.
        if (data.getEntity().getCoursePlayRecord() != null) {
            duration = data.getEntity().getCoursePlayRecord().getDuration();
        }
        materialId = data.getEntity().getMaterial().getId();
        String student = data.getEntity().getMaterial().getStudentCode();
        //设置问答区数据
        EventBus.getDefault().postSticky(new QaEvent(data.getEntity().getId(), data.getEntity().getMaterial().getTeacherId(), data.getEntity().getMaterial().isTeacherQuestion()));
        if (livePlayState == 1 || livePlayState == 3) {
            if (NetWorkUtils.isMobileByType(this) && PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
                final UsualDialog dialog = new UsualDialog();
                dialog.setMessage("您正在使用移动网络，是否继续观看？");
                dialog.setOnNegativeClickListener("取消",
                        () -> {
                        });
                dialog.setPositiveColor(R.color.main_color);
                dialog.setOnPositiveClickListener("继续观看",
                        () -> {
                            // An ended lesson with replay 1 opens a local video player for "VIDEO"
                            // material or the DWLiveReplay room for "LIVE" material. An ended
                            // lesson without replay does nothing.
                            if (livePlayState == 3 && replay == 1) {
                                if ("VIDEO".equals(materialType)) {//回看视频
                                    String catalogName = data.getEntity().getCatalogName();
                                    String videoPlayCode = data.getEntity().getBackCode();
                                    Bundle bu = new Bundle();
                                    bu.putString(Constant.COURSE_NAME, catalogName);
                                    bu.putString(Constant.DOWNLOAD_VIDEOCODE, videoPlayCode);
                                    bu.putBoolean("isLiveBack", true);
                                    bu.putInt("duration", duration);
                                    bu.putInt("materialId", materialId);
                                    bu.putInt("packCourseId", courseId);
                                    bu.putInt("courseId", courseId);
                                    bu.putInt("catalogId", data.getEntity().getId());
                                    startActivityForResult(LocalVideoPlayActivity.class, bu, LIVE_BACK_REQUEST_CODE);
                                } else if ("LIVE".equals(materialType)) {//第三方直播回看
                                    // Each run of digits in the saved user name becomes one star,
                                    // so "ab12c3" becomes "ab*c*"; an empty result falls back to
                                    // "Android用户".
                                    String liveBackName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY).replaceAll("\\d+", "*");
                                    enterReplayRoom(data.getLiveAccount(), data.getEntity().getMaterial().getRoomId(), data.getEntity().getLiveId(), data.getEntity().getRecordid(), TextUtils.isEmpty(liveBackName) ? "Android用户" : liveBackName, data.getEntity().getMaterial().getStudentCode());
                                }
                            } else {
                                // A running lesson with play type "CC" enters the DWLive room, but
                                // only when a student code exists. Any other play type opens the
                                // education room with the play code's room parameters.
                                if (livePlayState == 1) {
                                    if ("CC".equals(data.getEntity().getMaterial().getPlayType())) {//CC直播
                                        if (TextUtils.isEmpty(student)) {
                                            showShortToast("暂无可播放内容");
                                            return;
                                        }
                                        String userNameKey = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                                        enterLiveRoom(data.getEntity().getMaterial().getRoomId(), data.getEntity().getMaterial().getStudentCode(), TextUtils.isEmpty(userNameKey) ? "Android用户" : userNameKey, data.getLiveAccount());
                                    } else {//3T直播
                                        open3TRoom(data.getEntity().getTliveParams().getRoomId(), data.getEntity().getTliveParams().getUserId(), data.getEntity().getTliveParams().getExpiresIn(), data.getEntity().getTliveParams().getSafeKey(), data.getEntity().getTliveParams().getTimeStamp());
                                    }
                                }
                            }
                        });
                dialog.show(getSupportFragmentManager(), "UsualDialog");
            } else {
                // Same routing as the dialog's continue branch, run at once when no confirmation
                // is needed.
                if (livePlayState == 3 && replay == 1) {
                    if ("VIDEO".equals(materialType)) {//回看视频
                        String catalogName = data.getEntity().getCatalogName();
                        String videoPlayCode = data.getEntity().getBackCode();
                        Bundle bu = new Bundle();
                        bu.putString(Constant.COURSE_NAME, catalogName);
                        bu.putString(Constant.DOWNLOAD_VIDEOCODE, videoPlayCode);
                        bu.putBoolean("isLiveBack", true);
                        bu.putInt("duration", duration);
                        bu.putInt("materialId", materialId);
                        bu.putInt("packCourseId", courseId);
                        bu.putInt("courseId", courseId);
                        bu.putInt("catalogId", data.getEntity().getId());
                        startActivityForResult(LocalVideoPlayActivity.class, bu, LIVE_BACK_REQUEST_CODE);
                    } else if ("LIVE".equals(materialType)) {//第三方直播回看
                        String liveBackName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY).replaceAll("\\d+", "*");
                        enterReplayRoom(data.getLiveAccount(), data.getEntity().getMaterial().getRoomId(), data.getEntity().getLiveId(), data.getEntity().getRecordid(), TextUtils.isEmpty(liveBackName) ? "Android用户" : liveBackName, data.getEntity().getMaterial().getStudentCode());
                    }
                } else {
                    if (livePlayState == 1) {
                        if ("CC".equals(data.getEntity().getMaterial().getPlayType())) {//CC直播
                            if (TextUtils.isEmpty(student)) {
                                showShortToast("暂无可播放内容");
                                return;
                            }
                            String userNameKey = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                            // Arguments are room id, the student code as viewer token, the display
                            // name (digits kept, unlike the replay path) and the live account as
                            // user id.
                            enterLiveRoom(data.getEntity().getMaterial().getRoomId(),
                                    data.getEntity().getMaterial().getStudentCode(),
                                    TextUtils.isEmpty(userNameKey) ? "Android用户" : userNameKey,
                                    data.getLiveAccount());
                        } else {//3T直播
                            open3TRoom(data.getEntity().getTliveParams().getRoomId(),
                                    data.getEntity().getTliveParams().getUserId(),
                                    data.getEntity().getTliveParams().getExpiresIn(),
                                    data.getEntity().getTliveParams().getSafeKey(),
                                    data.getEntity().getTliveParams().getTimeStamp());
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent replayEvent) {
        int status = replayEvent.getStatus();
        switch (status) {
            case 1:
                // Same start sequence as the room login callbacks: reset the count, restart both
                // timers, re-register the interval listener, insert the item and record, and start
                // the update engine.
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveBackRoomWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId, "LIVE", 1, materialId, 1);
                StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId, "LIVE", 1, 1, 1);
                StudyRecordHelper.getHelper().startUpdateEngine();
                break;
            case 2:
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                break;
            case 3:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                break;
            case 4:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
                // A flow record is saved only for sessions of 30 seconds or more, and the study
                // record is closed with flag 2 only when at least one second was counted; a
                // 20-second session closes the record but saves no flow.
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times),
                            "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId),
                            String.valueOf(times));
                    Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                }
                if (times > 0) {
                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                    StudyRecordHelper.getHelper().updateItem(times, 2);
                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                }
                times = 0;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {//直播
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times),
                        "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId),
                        String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {//回放
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
            // Without a result intent, the position stays 0 and the record is updated with flag 1
            // rather than the flag 2 used by the live branch.
            int playerPosition = 0;
            if (data != null) {
                playerPosition = data.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().updateItem(times, 1);
                StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 1);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
            }
            // The player position is preferred. Times 10 with position 120 saves duration 10 and
            // position 120; times 45 with position 20 saves 45 for both; below 30 for both,
            // nothing is saved.
            if (playerPosition >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times),
                        "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId),
                        String.valueOf(playerPosition));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times),
                        "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId),
                        String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message msg) {
        if ("StudyPlayRecord".equals(msg.obj)) {
            int playerPosition = msg.arg1;
            if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) >= 1
                    && courseId >= 1
                    && catalogId >= 1
                    && playerPosition >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times),
                        "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId),
                        String.valueOf(playerPosition));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.getLiveDetailData(PreferencesUtils.getInt(mContext, Constant.USERIDKEY), courseId);
    }

    public void openAdvisory() {
        //customerType 为 "1" 时打开网页咨询，否则拨打电话
        if (!TextUtils.isEmpty(webUrl)) {
            if (isPhoneCall.equals("1")) {
                //网页
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", webUrl);
                startActivity(AdvisoryActivity.class, bundle);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }


    //---------------------------------------------------------------------------------------------------------开始直播

    //直播答疑
    private void liveQa() {
        // liveCatalogId must be a number string; it is checked against 1 first, then against the
        // permission carried by the last QaEvent.
        if (Integer.parseInt(liveCatalogId) < 1) {
            Toast.makeText(this, "只能向正在播放的章节问答专家提问", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isLiveQa) {
            Toast.makeText(this, "该章节不允许提问!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opens the question screen for the teacher and catalog set by the last QaEvent.
        Intent intent = new Intent();
        intent.setClass(this, PutQuestionActivity.class);
        intent.putExtra(Constant.TEACHERID_KEY, liveTeacherId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("catalogId", liveCatalogId);
        startActivity(intent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQaEvent(QaEvent qaEvent) {
        this.liveCatalogId = String.valueOf(qaEvent.getLiveCatalogId());
        this.liveTeacherId = qaEvent.getLiveTeacherId();
        this.isLiveQa = qaEvent.isLiveQa();
    }

    /**
     * 进入CC直播房
     */

    private void enterLiveRoom(String roomId, String viewerToken, String viewerName, String userId) {
        showLoadingView();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId(userId);
        loginInfo.setViewerName(viewerName);
        loginInfo.setViewerToken(viewerToken);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + userId);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            // 登录房间成功
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // After login, LivePlayActivity opens for LIVE_REQUEST_CODE, and counting restarts
                // from 0; onActivityResult closes this session when the player returns RESULT_OK.
                runOnUiThread(() -> showContentView());
                Intent intent = new Intent(LiveDetailNewV2Act.this, LivePlayActivity.class);
                startActivityForResult(intent, LIVE_REQUEST_CODE);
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
                runOnUiThread(() -> {
                    showContentView();
                    StudyRecordHelper.getHelper().startUpdateEngine();
                });
            }

            // 登录房间出错
            @Override
            public void onException(DWLiveException exception) {
                runOnUiThread(() -> showContentView());
                Log.i(LIVE_TAG, "登录失败" + exception.getLocalizedMessage());
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    /**
     * 进入回放房间
     */
    private void enterReplayRoom(String userId, String roomId, String liveId, String recordId, String viewerName, String viewerToken) {
        showLoadingView();
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId(userId);
        replayLoginInfo.setRoomId(roomId);
        replayLoginInfo.setLiveId(liveId);
        replayLoginInfo.setRecordId(recordId);
        replayLoginInfo.setViewerName(viewerName);
        replayLoginInfo.setViewerToken(viewerToken);
        Log.i("wtf", "ccId：" + userId);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveId);
        Log.i("wtf", "recordId：" + recordId);
        Log.i("wtf", "userName：" + viewerName);
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException exception) {
                // Failures hide the loading view and show a toast on the UI thread; the exception
                // message is only logged.
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(LiveDetailNewV2Act.this.context, "回放失败", Toast.LENGTH_SHORT).show();
                });
                Log.i(LIVE_TAG, "登录回放失败：" + exception.getMessage());
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUiThread(() -> showContentView());
                Bundle bu = new Bundle();
                bu.putInt("duration", duration);
                startActivityForResult(ReplayPlayActivity.class, bu, LIVE_BACK_REQUEST_CODE);//进入直播回放
            }
        }, replayLoginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * Opens the education room after asking for storage, camera, microphone and phone state
     * permissions; with RxPermissions the result is true only if all four are granted.
     */
    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String timeStamp) {
        new RxPermissions(LiveDetailNewV2Act.this)
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The room callbacks are registered before the parameters are checked,
                            // and an early return leaves them registered. onRoomSuccess starts
                            // counting and onRoomExit closes the session, because this room is not
                            // started for a result.
                            RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                @Override
                                public void onRoomSuccess(String result) {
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
                                public void onRoomError(int error) {
                                    Toast.makeText(LiveDetailNewV2Act.this.context, "进入直播间失败-" + error, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public PopupWindow showShareWindow(Activity activity, String WXshareUrl, String
                                        WXshareImage, String WXshareTitle, String WXshareMessage, String friendshareUrl, String friendshareImage) {
                                    // Returns null, so the room gets no share window from this
                                    // page.
                                    return null;
                                }

                                @Override
                                public void onRoomExit(String result) {
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
                                    // Same closing rule as live results: a flow is saved for 30 or
                                    // more seconds, then the record is closed with flag 2 whatever
                                    // the count.
                                    if (times >= 30) {
                                        RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times),
                                                "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId),
                                                String.valueOf(times));
                                        Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                                    }
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().updateItem(times, 2);
                                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
                                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                                }
                            });
                            // Room id, user id and expiresIn must be non-empty. expiresIn is then
                            // parsed as an int, so a non-numeric value throws inside this
                            // callback.
                            if (TextUtils.isEmpty(roomId)) {
                                Toast.makeText(LiveDetailNewV2Act.this.context, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (TextUtils.isEmpty(userId)) {
                                Toast.makeText(LiveDetailNewV2Act.this.context, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (TextUtils.isEmpty(expiresIn)) {
                                Toast.makeText(LiveDetailNewV2Act.this.context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Intent intent = JoinEducationActivity.createIntent(LiveDetailNewV2Act.this, userId, safeKey, timeStamp, Integer.parseInt(expiresIn), roomId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(LiveDetailNewV2Act.this.context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    //------------------------------------------------------------------------------------------------------结束直播

    @Override
    protected void reloadActivity() {

    }
}
